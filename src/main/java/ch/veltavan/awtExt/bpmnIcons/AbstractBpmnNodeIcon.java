/*
 * Paints a BPMN node icon as a rounded rectangle in a fixed order: an optional fill, a border
 * drawn with an overridable stroke, subclass-drawn markers, then the decorator, so each later
 * layer covers the earlier ones. Subclasses supply the markers and may reuse the cross marker,
 * which sits centred in the bottom LOWER_INSET pixels of the shape.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

/**
 *  This class handles the drawing scheme of a BPMN Node. 
 *  Minimum required painting Elements are
 *  <ul>
 *    <li>Shape</li>
 *    <li>Marker Icon</li>
 *    <li>Decorator Icon on top of the Shape</li>
 *  </ul>
 *  If other elements are needed to be drawn, feel free to override
 */
public abstract class AbstractBpmnNodeIcon extends BpmnIcon
{
  public static final int LOWER_INSET = 10;
  private static final int SHAPE_DIAMETER = 10;
  private static final int LR_INSET = 5;
  private static final int CROSS_LENGTH = 3;

  protected AbstractBpmnNodeIcon(BpmnParams params)
  {
    super(params);
  }
  
  @Override
  public void paintElement(Component c, Graphics2D g2, int x, int y)
  {
    // The order matters because each step paints over the previous one, so the decorator always
    // ends up on top.
    paintShapeBackground(g2, x, y);
    paintShapeBorder(g2, x, y);
    paintMarkers(g2, x, y);
    paintDecorator(c, g2, x, y);
  }
  
  private void paintShapeBackground(Graphics2D g2, int x, int y)
  {
    Paint paint = getPaint(y);
    if (paint != null)
    {
      g2.setPaint(paint);
      g2.fillRoundRect(x, y, getIconWidth(), getIconHeight(), SHAPE_DIAMETER, SHAPE_DIAMETER);
    }
  }

  private void paintShapeBorder(Graphics2D g2, int x, int y)
  {
    g2.setPaint(getBorderColor());
    Stroke stroke = g2.getStroke();
    // The caller's stroke is saved and put back after the border, so markers and the decorator
    // draw with the stroke they had before.
    g2.setStroke(getBorderStroke());
    g2.drawRoundRect(x, y, getIconWidth(), getIconHeight(), SHAPE_DIAMETER, SHAPE_DIAMETER);
    g2.setStroke(stroke);
  }
  
  protected abstract void paintMarkers(Graphics2D g2, int x, int y);

  protected void paintCrossMarker(Graphics2D g2, int x, int y, boolean withBorder)
  {
    // Example: x=0, y=0, width 40, height 30 gives xm=20, yb=30 and ym=25, so the cross spans
    // 17..23 across and 22..28 down, and the optional box runs from 15 to 25 with its top at 20.
    int xm = x + (getIconWidth() >> 1);
    int yb = y + getIconHeight();
    int ym = yb - (LOWER_INSET >> 1);
    
    if (withBorder)
    {
      int xl = xm - LR_INSET;
      int xr = xm + LR_INSET;
      int yt = yb - LOWER_INSET;
      // The box is open at the bottom and rests on the shape's lower edge, using the graphics'
      // current paint and stroke.
      g2.drawPolyline(new int[]{xl, xl, xr, xr}, new int[]{yb, yt, yt, yb}, 4);
    }
    
    g2.drawLine(xm - CROSS_LENGTH, ym, xm + CROSS_LENGTH, ym);
    g2.drawLine(xm, ym + CROSS_LENGTH, xm, ym - CROSS_LENGTH);
  }

  protected Stroke getBorderStroke()
  {
    // A fresh one-pixel default stroke is returned on each call, and subclasses can override it
    // for a different border.
    return new BasicStroke();
  }

}
