/*
 * Round BPMN event icon whose outline is chosen by its EventTypes value, with the optional
 * decorator centered inside. The type is not part of the params, so create passes it along by hand
 * to keep copies of the same kind.
 */
package ch.veltavan.awtExt.bpmnIcons;

import ch.veltavan.awtExt.bpmnIcons.decorator.DecoratorIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.Icon;

/**
 * BPMN Event Icon (Start, Intermediate, End)
 * diameter 26 by default  
 */
public class EventIcon extends BpmnIcon
{
  /**
   * Fixed at construction; chooses the single, double or thick ring in paintElement.
   */
  private final EventTypes type;
  
  EventIcon(EventTypes type, int diameter, DecoratorIcon decorator, Color upperBgColor, Color lowerBgColor)
  {
    super(new BpmnParams()
          .width(diameter)
          .height(diameter)
          .decorator(decorator)
          .upperBackgroundColor(upperBgColor)
          .lowerBackgroundColor(lowerBgColor));
    this.type = type;
  }
  
  private EventIcon(BpmnParams params, EventTypes type)
  {
    super(params);
    this.type = type;
  }

  @Override
  protected IBpmnIcon create(SimpleParams<?> params)
  {
    return new EventIcon((BpmnParams)params, type);
  }
  
  @Override
  protected void paintElement(Component c, Graphics2D g2, int x, int y)
  {
    // A null paint skips the fill, so only the outline and the decorator are drawn.
    Paint paint = getPaint(y);
    if (paint != null)
    {
      g2.setPaint(paint);
      g2.fillOval(x, y, getIconWidth(), getIconHeight());
    }
    g2.setPaint(getBorderColor());
    switch (type)
    {
      case START_EVENT:
        g2.drawOval(x, y, getIconWidth(), getIconHeight());
        break;
      case INTERMEDIATE_EVENT:
        // Inner ring inset by 3 pixels on each side: for diameter 26 it is 20 wide, drawn inside
        // the outer ring.
        g2.drawOval(x + 3, y + 3, getIconWidth() - 6, getIconHeight() - 6);
        g2.drawOval(x, y, getIconWidth(), getIconHeight());
        break;
      case END_EVENT:
        // The 2.75 stroke is drawn 1 pixel inside the bounds, 24 wide for diameter 26, so the
        // thick line stays within the icon.
        BasicStroke bs = new BasicStroke(2.75f);
        g2.setStroke(bs);
        g2.drawOval(x + 1, y + 1, getIconWidth() - 2, getIconHeight() - 2);
        break;
    }
    if (getDecorator() != null)
    {
      Icon icon = getDecorator().icon();
      // Centers the decorator with a halving shift: a 16-pixel decorator in a 26-pixel event is
      // offset by (26-16)>>1 = 5.
      icon.paintIcon(c, g2, x + ((this.getIconWidth() - icon.getIconWidth()) >> 1), y + ((this.getIconHeight() - icon.getIconHeight()) >> 1));
    }
  }
  
  public EventTypes getType()
  {
    return type;
  }
}
