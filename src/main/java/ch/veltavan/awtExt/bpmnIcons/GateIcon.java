/*
 * Round gate icon: a white disc with an outline that is thick and inset when fill is true, thin
 * otherwise. It paints on a copy of the graphics context, which it disposes afterwards.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Gate Icon dot with border
 */
public class GateIcon extends SimpleBpmnIcon
{
  /**
   * Only selects the border style; the disc is white either way.
   */
  private final boolean fill;

  public GateIcon(boolean fill, int size)
  {
    this(fill, size, size);
  }
  
  public GateIcon(boolean fill, int width, int height)
  {
    this(new SimpleParams().width(width).height(height), fill);
  }

  private GateIcon(SimpleParams<?> params, boolean fill)
  {
    super(params);
    this.fill = fill;
  }
  
  @Override
  protected ISimpleBpmnIcon create(SimpleParams<?> params)
  {
    // Passes fill along, because it is not part of the params and would otherwise be lost when the
    // icon is copied.
    return new GateIcon(params, fill);
  }
  
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // Working on a copy keeps the antialiasing hint and the thick stroke out of the caller's
    // Graphics.
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // background
    g2.setPaint(Color.WHITE);
    // The background is always white and does not use the shared node colors.
    g2.fillOval(x, y, this.getIconWidth(), this.getIconHeight());
    // border, thick when filled
    g2.setPaint(getBorderColor());
    if (fill)
    {
      BasicStroke bs = new BasicStroke(2.75f);
      g2.setStroke(bs);
      // Inset by 1 pixel so the 2.75 stroke stays inside the bounds: an 18-pixel gate draws a
      // 16-pixel ring.
      g2.drawOval(x+1, y+1, getIconWidth()-2, getIconHeight()-2);
    }
    else
    {
      g2.drawOval(x, y, getIconWidth(), getIconHeight());
    }
    g2.dispose();
  }

  public boolean getFill()
  {
    return fill;
  }
}
