/*
 * Paints a BPMN pool as a rectangle of the given width and height, filled with the base-class
 * paint when there is one and then outlined in the border colour.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Paint;

public class PoolIcon extends BpmnIcon
{
  public PoolIcon(int width, int height)
  {
    super(new BpmnParams().width(width).height(height));
  }

  private PoolIcon(BpmnParams params)
  {
    super(params);
  }

  @Override
  protected IBpmnIcon create(SimpleParams<?> params)
  {
    return new PoolIcon((BpmnParams) params);
  }

  @Override
  protected void paintElement(Component c, Graphics2D g2, int x, int y)
  {
    // getPaint returns null when there is no upper background colour; the icon is left unfilled
    // then.
    Paint paint = getPaint(y);
    if (paint != null)
    {
      g2.setPaint(paint);
      g2.fillRect(x, y, getIconWidth(), getIconHeight());
    }
    g2.setColor(getBorderColor());
    // drawRect covers width+1 by height+1 pixels, so the outline reaches one pixel past the filled
    // area on the right and bottom.
    g2.drawRect(x, y, getIconWidth(), getIconHeight());
  }

}
