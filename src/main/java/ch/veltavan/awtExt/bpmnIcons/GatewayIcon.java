/*
 * Draws a BPMN gateway as a diamond inside a square of the given diameter. The diamond is filled
 * with the background paint from the base class and outlined in the border colour, and an optional
 * decorator icon is centred inside it; create lets a modifier rebuild a GatewayIcon from changed
 * parameters.
 */
package ch.veltavan.awtExt.bpmnIcons;

import ch.veltavan.awtExt.bpmnIcons.decorator.DecoratorIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.Icon;

public class GatewayIcon extends BpmnIcon
{
  GatewayIcon(int diameter, DecoratorIcon decorator, Color upperBgColor, Color lowerBgColor)
  {
    super(new BpmnParams()
            .width(diameter).height(diameter)
            .decorator(decorator)
            .upperBackgroundColor(upperBgColor)
            .lowerBackgroundColor(lowerBgColor));
  }

  private GatewayIcon(BpmnParams params)
  {
    super(params);
  }

  @Override
  protected IBpmnIcon create(SimpleParams<?> params)
  {
    return new GatewayIcon((BpmnParams) params);
  }

  @Override
  protected void paintElement(Component c, Graphics2D g2, int x, int y)
  {
    int xm = x + (getIconWidth() >> 1);
    int ym = y + (getIconHeight() >> 1);

    // Vertices run clockwise from the top middle: with x=0, y=0 and diameter 20 the points are
    // (10,0), (20,10), (10,20), (0,10).
    int xx[] = { xm, x + getIconWidth(), xm, x };
    int yy[] = { y, ym, y + getIconHeight(), ym };

    Paint paint = getPaint(y);
    if (paint != null)
    {
      g2.setPaint(paint);
      g2.fillPolygon(xx, yy, 4);
    }

    g2.setPaint(getBorderColor());
    g2.drawPolygon(xx, yy, 4);

    if (getDecorator() != null)
    {
      Icon icon = getDecorator().icon();
      // Subtracting half the decorator size centres it, so a 9-pixel decorator in a 20-pixel
      // gateway at 0,0 is painted from (6,6).
      icon.paintIcon(c, g2, xm - (icon.getIconWidth() / 2), ym - (icon.getIconHeight() / 2));
    }
  }

}
