/*
 * Draws the symbol placed inside a gateway diamond: an X, a plus with one half of the vertical bar
 * grey, or a plus inside two circles, each on a square of fixed size. The instances are shared
 * constants. paintIcon draws on a copy of the Graphics, translated to the icon origin and disposed
 * afterwards, so the caller's stroke, colour and translation stay unchanged.
 */
package ch.veltavan.awtExt.bpmnIcons.decorator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.Icon;

public class GatewayDecorator implements Icon
{
  private enum GatewayTypes
  {
    T_XOR,
    T_JOIN,
    T_SPLIT,
    T_AND,
    T_TASK_SWITCH
  }

  private static Stroke THICK_LINE = new BasicStroke(3);
  private static Stroke THIN_LINE = new BasicStroke(1);

  public static final GatewayDecorator XOR = new GatewayDecorator(GatewayTypes.T_XOR, 9);
  public static final GatewayDecorator SPLIT = new GatewayDecorator(GatewayTypes.T_SPLIT, 9);
  public static final GatewayDecorator JOIN = new GatewayDecorator(GatewayTypes.T_JOIN, 9);
  public static final GatewayDecorator TASK_SWITCH = new GatewayDecorator(GatewayTypes.T_TASK_SWITCH, 17);

  private final GatewayTypes type;
  private final int size;

  private GatewayDecorator(GatewayTypes type, int size)
  {
    this.type = type;
    this.size = size;
  }

  @Override
  public int getIconHeight()
  {
    return size;
  }

  @Override
  public int getIconWidth()
  {
    return size;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // For size 9, center is 4 and max is 7, so the thick lines run from 1 to 7 around the middle
    // pixel; for size 17, center is 8 and max is 15.
    int center = ((size - 1) >> 1);
    int max = size - 2;

    Graphics2D g2 = (Graphics2D) g.create();
    g2.translate(x, y);
    g2.setStroke(THICK_LINE);
    switch (type)
    {
      case T_XOR:
        g2.setColor(Color.BLACK);
        g2.drawLine(1, 1, max, max);
        g2.drawLine(1, max, max, 1);
        break;
      // The grey segment runs from the centre down to the fixed 7, the black one from the centre
      // up to 1, and a black bar crosses at the centre; at size 9 the fixed 7 equals max.
      case T_JOIN:
        g2.setColor(Color.GRAY);
        g2.drawLine(center, center, center, 7);
        g2.setColor(Color.BLACK);
        g2.drawLine(center, center, center, 1);
        g2.drawLine(1, center, max, center);
        break;
      // Mirror of the join: the upper half is grey and the black segment runs from the centre down
      // to max.
      case T_SPLIT:
        g2.setColor(Color.GRAY);
        g2.drawLine(center, center, center, 1);
        g2.setColor(Color.BLACK);
        g2.drawLine(center, center, center, max);
        g2.drawLine(1, center, max, center);
        break;
      case T_AND:
        g2.setColor(Color.BLACK);
        g2.drawLine(1, center, max, center);
        g2.drawLine(center, 1, center, max);
        break;
      // At size 17 the thick plus spans 5 to 11 in both directions, the thin outer circle fills
      // the whole 0 to 16 square, and the inner circle is inset by 2 with a diameter of 12.
      case T_TASK_SWITCH:
        g2.setColor(Color.BLACK);
        g2.drawLine(5, center, max - 4, center);
        g2.drawLine(center, 5, center, max - 4);
        g2.setStroke(THIN_LINE);
        g2.drawOval(0, 0, max + 1, max + 1);
        g2.drawOval(2, 2, max - 3, max - 3);
        break;
    }
    g2.dispose();
  }
}
