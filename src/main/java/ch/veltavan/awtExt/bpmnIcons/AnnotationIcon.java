package ch.veltavan.awtExt.bpmnIcons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Icon representing BPMN annotations: a filled area with a bracket-shaped
 * border on the left side.
 */
public class AnnotationIcon extends SimpleBpmnIcon
{
  public AnnotationIcon(int width, int height)
  {
    this(new SimpleParams().width(width).height(height));
  }
  
  private AnnotationIcon(SimpleParams<?> params)
  {
    super(params);
  }
  
  @Override
  protected ISimpleBpmnIcon create(SimpleParams<?> params)
  {
    return new AnnotationIcon(params);
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    Paint paint = getPaint(y);
    // The fill is one pixel wider than the icon so it reaches the right edge that the open bracket
    // border leaves undrawn. Without a background colour it is left unfilled.
    if (paint != null)
    {
      ((Graphics2D)g).setPaint(paint);
      g.fillRect(x, y, getIconWidth() + 1, getIconHeight());
    }
    
    g.setColor(getBorderColor());
    // The border is a bracket: top, left and bottom edges, with the right side left open.
    g.drawPolyline(new int[]{x + getIconWidth(), x, x, x + getIconWidth()},
            new int[]{y,y, y + getIconHeight(), y + getIconHeight()}, 4);
  }

}
