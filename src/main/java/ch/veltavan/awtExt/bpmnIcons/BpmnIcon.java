package ch.veltavan.awtExt.bpmnIcons;

import ch.veltavan.awtExt.bpmnIcons.decorator.DecoratorIcon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Abstract base class for BPMN icons. Is used in ui- and image-generation 
 * of BPMN elements. Uses Anti-Aliasing for drawing and includes support for a Decorator Icon which
 * by default is drawn directly on top of the icon.
 * <p>
 * 
 * Implements the ivy {@link IBpmnIcon} interface.
 * <p>
 * 
 * To finalize usage, the {@link #paintElement(Component, Graphics2D, int, int)} method needs to be implemented.   
 */
public abstract class BpmnIcon extends SimpleBpmnIcon implements IBpmnIcon
{
  private final DecoratorIcon decorator;
  private final boolean wrapDecorator;

  /**
   * Deriver that can modify IBpmnIcon attributes
   */
  protected class BpmnDeriver extends SimpleDeriver implements IBpmnModifier
  {
    protected BpmnDeriver()
    {
      // Starts from a copy of this icon's parameters, so unchanged attributes carry over to the
      // derived icon.
      super(new BpmnParams(BpmnIcon.this));
    }

    @Override
    public IBpmnModifier decorator(DecoratorIcon newDecorator)
    {
      params().decorator = newDecorator;
      return this;
    }

    @Override
    public IBpmnModifier wrapDecorator(boolean newWrapDecorator)
    {
      params().wrapDecorator = newWrapDecorator;
      return this;
    }

    @Override
    public IBpmnIcon toIcon()
    {
      return (IBpmnIcon)super.toIcon();
    }

    @Override
    protected BpmnParams params()
    {
      return (BpmnParams)super.params();
    }
  }
  
  /**
   * Constructor for Decorator Icon.
   *
   * @param params parameters holding the decorator icon and the flag whether it is wrapped around the paintable area
   */
  protected BpmnIcon(BpmnParams params)
  {
    super(params);
    this.decorator = params.decorator;
    this.wrapDecorator = params.wrapDecorator;
  }
  
  @Override
  public DecoratorIcon getDecorator()
  {
    return decorator;
  }
  
  @Override
  public boolean isWrappingDecorator()
  {
    return wrapDecorator;
  }

  @Override
  public IBpmnModifier modify()
  {
    return new BpmnDeriver();
  }

  @Override
  public final void paintIcon(Component c, Graphics g, int x, int y)
  {
    // Draws on a copy of the graphics so the antialiasing hint and paint changes do not leak to
    // the caller's context.
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    paintElement(c, g2, x, y);
    g2.dispose();
  }
  
  /**
   * Method to be overridden that actually draws the element. Inside it does call
   * the predefined methods to draw
   */
  protected abstract void paintElement(Component c, Graphics2D g2, int x, int y);
  
  /**
   * Does nothing when no decorator is set.
   */
  protected final void paintDecorator(Component c, Graphics2D g2, int x, int y)
  {
    if (decorator != null)
    {
      decorator.icon().paintIcon(c, g2, x + getDecoratorXOffset(), y + getDecoratorYOffset());
    }
  }
  
  /**
   * @return if a decorator icon is set returns the x drawing offset needed by it
   */
  public int getDecoratorXOffset()
  {
    // An unwrapped decorator is shifted left by a quarter of its width so it overhangs the shape's
    // corner; e.g. a 16 pixel wide decorator is drawn 4 pixels left of x. A wrapped or absent
    // decorator gets no offset.
    return decorator == null || wrapDecorator ? 0 : -decorator.icon().getIconWidth() / 4;
  }

  /**
   * @return if a decorator icon is set returns the y drawing offset needed by it
   */
  public int getDecoratorYOffset()
  {
    // Same rule vertically: an unwrapped decorator moves up by a quarter of its height.
    return decorator == null || wrapDecorator ? 0 : -decorator.icon().getIconHeight() / 4;
  }
  
  protected static class BpmnParams extends SimpleParams<BpmnParams>
  {
    private DecoratorIcon decorator;
    /**
     * Decorators are wrapped by default, so they are drawn at the icon origin without offset.
     */
    private boolean wrapDecorator = true;
    
    private BpmnParams(BpmnIcon icon)
    {
      super(icon);
      this.decorator = icon.decorator;
      this.wrapDecorator = icon.wrapDecorator;
    }
    
    protected BpmnParams()
    {
      super();
    }

    protected BpmnParams decorator(DecoratorIcon newDecorator)
    {
      decorator = newDecorator;
      return this;
    }

    protected BpmnParams wrapDecorator(boolean wrap)
    {
      wrapDecorator = wrap;
      return this;
    }
  }
}
