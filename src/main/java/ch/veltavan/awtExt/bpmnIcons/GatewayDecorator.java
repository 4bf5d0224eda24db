/*
 * Paints a black, partly gray, gateway-type mark into a square of size pixels, for use as a
 * decoration on gateway icons. The private constructor means only the five shared constants exist:
 * four 9-pixel marks and a 17-pixel task-switch mark. paintIcon draws on a translated copy of the
 * Graphics and disposes it, so the caller's stroke, color and origin stay unchanged.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.Icon;

/**
 * Decoration icon to render gateway types of gateway icons.
 */
public class GatewayDecorator implements Icon
{
  /**
   * Strokes are shared by every instance and only read during painting.
   */
  private static Stroke THICK_LINE = new BasicStroke(3f);
  private static Stroke THIN_LINE = new BasicStroke(1f);
  
  public static final GatewayDecorator XOR = new GatewayDecorator(GatewayTypes.T_XOR, 9);
  public static final GatewayDecorator SPLIT = new GatewayDecorator(GatewayTypes.T_SPLIT, 9);
  public static final GatewayDecorator JOIN = new GatewayDecorator(GatewayTypes.T_JOIN, 9);
  public static final GatewayDecorator AND = new GatewayDecorator(GatewayTypes.T_AND, 9);
  public static final GatewayDecorator TASK_SWITCH = new GatewayDecorator(GatewayTypes.T_TASK_SWITCH, 17);

  
  private enum GatewayTypes 
  { 
    T_XOR, 
    T_JOIN, 
    T_SPLIT, 
    T_AND, 
    T_TASK_SWITCH
  };
  private GatewayTypes type;
  private int size;
  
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
    // Coordinates derive from size: for 9, center is 4 and max is 7; for 17, center is 8 and max
    // is 15.
    int center = ((size - 1) >> 1);
    int max = size - 1 - 1;
    Graphics2D g2 = (Graphics2D)g.create();
    g2.translate(x, y);    

    g2.setStroke(THICK_LINE);
    switch (type)
    {
      case T_XOR:
        g2.setColor(Color.BLACK);
        g2.drawLine(1, 1, max, max);
        g2.drawLine(1, max, max, 1);
        break;
      case T_JOIN:
        g2.setColor(Color.GRAY);
        // The gray lower half ends at the fixed 7, which equals max only for the 9-pixel size that
        // JOIN uses.
        g2.drawLine(center, center, center, 7);
        g2.setColor(Color.BLACK);
        g2.drawLine(center, center, center, 1);
        g2.drawLine(1, center, max, center);
        break;
      case T_SPLIT:
        g2.setColor(Color.GRAY);
        // SPLIT mirrors JOIN: the upper half is gray and the lower half black.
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
      case T_TASK_SWITCH:
        g2.setColor(Color.BLACK);
        // For size 17 the cross runs from 5 to 11, keeping it inside the inner ring.
        g2.drawLine(5, center, max-4, center);
        g2.drawLine(center, 5, center, max-4);
        g2.setStroke(THIN_LINE);
        // The outer ring spans 0 to 16 and the inner ring starts at 2 with diameter 12, both drawn
        // with the thin stroke.
        g2.drawOval(0, 0, max+1, max+1);
        g2.drawOval(2, 2, max-3, max-3);
        break;
    }
    g2.dispose();
  }

}
