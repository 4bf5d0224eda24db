/*
 * Wraps a named ISimpleBpmnIcon and produces resized, restyled, filtered or re-decorated variants
 * of it through the icon's modifier. Decorator handling applies only when the wrapped icon is an
 * IBpmnIcon; other icons pass through those methods without a decorator change.
 */
package ch.veltavan.awtExt.icons;

import ch.veltavan.awtExt.bpmnIcons.BpmnIconColorStyle;
import ch.veltavan.awtExt.bpmnIcons.BpmnIconFactory;
import ch.veltavan.awtExt.bpmnIcons.IBpmnIcon;
import ch.veltavan.awtExt.bpmnIcons.ISimpleBpmnIcon;
import ch.veltavan.awtExt.bpmnIcons.decorator.DecoratorIcon;

import java.awt.Dimension;
import java.awt.image.RGBImageFilter;

import javax.swing.Icon;

/**
 * BPMN Icon
 */
public class BpmnIcon
{
  /**
   * Through IvyGrayFilter, this keeps 75% of each pixel's saturation and maps brightness b to 0.15
   * + 0.6*b, so white ends at 0.75 and black at 0.15.
   */
  public static final IvyGrayFilter GRAY_FILTER = new IvyGrayFilter(0.75f, 0.6f, 0.15f);
  
  private final String name;
  private final ISimpleBpmnIcon icon;

  public BpmnIcon(String name, ISimpleBpmnIcon bpmnIcon)
  {
    this.name = name;
    this.icon = bpmnIcon;
  }

  
  public String getName()
  {
    return name;
  }
  
  public BpmnIcon decorate(DecoratorIcon newDecorator)
  {
    // Only an IBpmnIcon carries a decorator; for any other icon the call returns this instance
    // unchanged.
    if (!(icon instanceof IBpmnIcon))
    {
      return this;
    }
    // Returns a new BpmnIcon with the same name instead of changing this one.
    return new BpmnIcon(name, ((IBpmnIcon)icon).modify().decorator(newDecorator).toIcon());
  }
  
  /**
   * @return gives you the decorator or <code>null</code> 
   */
  public DecoratorIcon decorator()
  {
    if (icon instanceof IBpmnIcon)
    {
      return ((IBpmnIcon)icon).getDecorator();
    }
    return null;
  }
  
  public Icon getIcon(BpmnIconColorStyle type)
  {
    // Uses the wrapped icon's own size, with no filter and no decorator wrapping.
    return this.getIcon(getDefaultSize(),type, null, false);
  }
  
  @Override
  public String toString()
  {
    if (name != null)
    {
      return getClass().getSimpleName()+'('+name+')';
    }
    return super.toString();
  }

  public Dimension getDefaultSize()
  {
    return new Dimension(icon.getIconWidth(), icon.getIconHeight());
  }

  public ISimpleBpmnIcon getIcon(Dimension iconSize, BpmnIconColorStyle type, RGBImageFilter rgbFilter, boolean decorationWrapper)
  {
    ISimpleBpmnIcon.ISimpleModifier modifier = icon.modify()
            .dimension(iconSize);
    // With a null style, the filter is not applied to the style, but it can still reach the
    // decorator below.
    if (type != null)
    {
      type = type.filter(rgbFilter);
      modifier = modifier.style(type);
    }
    if (modifier instanceof IBpmnIcon.IBpmnModifier)
    {
      IBpmnIcon.IBpmnModifier bpmnModifier = (IBpmnIcon.IBpmnModifier) modifier;
      if (rgbFilter != null)
      {
        // apply the filter to the decorator as well
        BpmnIconFactory.fiterDecorator((IBpmnIcon) icon, bpmnModifier, rgbFilter);
      }
      // Set on every decorated-icon modifier, whether the flag is true or false.
      bpmnModifier.wrapDecorator(decorationWrapper);
    }
    return modifier.toIcon();
  }

  public ISimpleBpmnIcon getIcon(Dimension iconSize)
  {
    return icon.modify().dimension(iconSize).toIcon();
  }
  
  public ISimpleBpmnIcon getIcon(boolean decorationWrapper)
  {
    if (icon instanceof IBpmnIcon)
    {
      return ((IBpmnIcon)icon).modify().wrapDecorator(decorationWrapper).toIcon();
    }
    return icon;
  }
  
  public ISimpleBpmnIcon getIcon()
  {
    return icon;
  }

}
