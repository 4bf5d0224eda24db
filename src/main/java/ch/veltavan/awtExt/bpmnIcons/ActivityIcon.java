/*
 * Draws a BPMN activity as a rounded rectangle with an optional fill, a border and a decorator
 * painted last on top. Its parameters are collected in BpmnParams, which also lets derived copies
 * be rebuilt through create.
 */
package ch.veltavan.awtExt.bpmnIcons;

import ch.veltavan.awtExt.bpmnIcons.decorator.DecoratorIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Icon representing a task or other activity elements in a BPMN diagram.
 */
public class ActivityIcon extends BpmnIcon
{
  private static final int ARC_DIAMETER = 10;

  public ActivityIcon(int width, int height, DecoratorIcon decorator, boolean wrapDecorator)
  {
    this(new BpmnParams().width(width).height(height).decorator(decorator).wrapDecorator(wrapDecorator));
  }
  
  /**
   * This constructor is visible only inside the package and also sets the upper and lower
   * background colours that getPaint uses for the fill.
   */
  ActivityIcon(int width, int height, DecoratorIcon decorator, boolean wrapDecorator, Color upperBgColor, Color lowerBgColor)
  {
    super(new BpmnParams()
            .width(width)
            .height(height)
            .decorator(decorator)
            .wrapDecorator(wrapDecorator)
            .upperBackgroundColor(upperBgColor)
            .lowerBackgroundColor(lowerBgColor));
  }
  
  private ActivityIcon(BpmnParams params)
  {
    super(params);
  }
  
  @Override
  protected ISimpleBpmnIcon create(SimpleParams<?> params)
  {
    // The params handed in must be a BpmnParams so that the decorator settings carry over to the
    // new icon.
    return new ActivityIcon((BpmnParams)params);
  }
  
  @Override
  protected void paintElement(Component c, Graphics2D g2, int x, int y)
  {
    // When getPaint returns null the shape is left unfilled and only its outline is drawn.
    Paint paint = getPaint(y);
    if (paint != null)
    {
      g2.setPaint(paint);
      g2.fillRoundRect(x, y, getIconWidth(), getIconHeight(), ARC_DIAMETER, ARC_DIAMETER);
    }
    
    g2.setPaint(getBorderColor());
    g2.drawRoundRect(x, y, getIconWidth(), getIconHeight(), ARC_DIAMETER, ARC_DIAMETER);

    paintDecorator(c, g2, x, y);
  }

}
