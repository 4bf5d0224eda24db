package ch.veltavan.awtExt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.View;

/**
 * HighlightPainter to highlight text by underlining it.
 */
public class HighlightPainterUnderliner extends LayeredHighlighter.LayerPainter
{
  private static final BasicStroke STROKE = 
    new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.0f, new float[] { 2.0f, 2.0f }, 0f);
  
  private Color color;

  /**
   * Creates a highlighter with a specified color.
   * 
   * @param c the color for the highlight
   */
  public HighlightPainterUnderliner(final Color c)
  {
    color = c;
  }

  /**
   * Returns the highlight color.
   */
  public Color getColor()
  {
    return color;
  }

  /**
   * Paints a portion of a highlight.
   * 
   * @param gr the graphics context
   * @param offs0 the starting model offset >= 0
   * @param offs1 the ending model offset >= offs0
   * @param bounds the bounding box of the view
   * @param c the editor
   */
  @Override
  public void paint(final Graphics gr, final int offs0, final int offs1, final Shape bounds, final JTextComponent c)
  {
    Rectangle p0;
    Rectangle p1;

    try
    {
      TextUI mapper = c.getUI();
      p0 = mapper.modelToView(c, offs0);
      p1 = mapper.modelToView(c, offs1);

      Graphics2D g2 = initGraphics(gr);

      if (color == null)
      {
        g2.setColor(c.getSelectionColor());
      }
      else
      {
        g2.setColor(color);
      }

      // When both ends map to the same y, the span lies on one line and their union covers it.
      if (p0.y == p1.y) // same line but multiple rectangles
      {
        // we need to combine the tailing rectangles into one rectangle
        Rectangle r = p0.union(p1);
        paintLine(g2, r);
      }
      else // different lines
      {
        // Walks offset by offset and groups consecutive offsets with the same y into one rectangle
        // per visual line. Each offset is mapped separately, so the cost grows with the length of
        // the range.
        int start = offs0;
        while (start <= offs1)
        {
          // p0 is the first rectangle of the current line, and p1 is the last one found on that
          // line.
          p1 = mapper.modelToView(c, start);
          p0 = p1;
          int next = start + 1;
          while (next <= offs1)
          {
            Rectangle pn = mapper.modelToView(c, next);
            if (p0.y != pn.y)
            {
              break;
            }
            next += 1;
            p1 = pn;
          }
          start = next;
          Rectangle r = p0.union(p1);
          paintLine(g2, r);
        }
      }
      g2.dispose();
    }
    catch (BadLocationException e)
    {
      // can't render
    }

  }
  
  @Override
  public Shape paintLayer(final Graphics gr, final int offs0, final int offs1, final Shape bounds, 
      final JTextComponent c, final View view)
  {
    Rectangle shape = null;
    Rectangle p0;
    Rectangle p1;

    try
    {
      Graphics2D g2 = initGraphics(gr);
      TextUI mapper = c.getUI();
      p0 = mapper.modelToView(c, offs0);
      p1 = mapper.modelToView(c, offs1);

      if (color == null)
      {
        g2.setColor(c.getSelectionColor());
      }
      else
      {
        g2.setColor(color);
      }

      // The painted area is reported to the caller in both cases.
      if (p0.y == p1.y) // same line but different rectangles
      {
        // we need to combine the tailing rectangles into one rectangle
        Rectangle r = p0.union(p1);
        shape = r;
        paintLine(g2, r);
      }
      else // different lines
      {
        // Starts from p0 so that the returned shape covers every painted line rectangle.
        shape = p0;
        int start = offs0;
        while (start <= offs1)
        {
          p1 = mapper.modelToView(c, start);
          p0 = p1;
          int next = start + 1;
          while (next <= offs1)
          {
            Rectangle pn = mapper.modelToView(c, next);
            if (p0.y != pn.y)
            {
              break;
            }
            next += 1;
            p1 = pn;
          }
          start = next;
          Rectangle r = p0.union(p1);
          shape = shape.union(r);
          paintLine(g2, r);
        }
      }
      g2.dispose();
      return shape;
    }
    catch (BadLocationException e)
    {
      // can't render
      return null;
    }
  }

  private void paintLine(final Graphics2D g2, final Rectangle rect)
  {
    // Draws two dashed lines at the bottom of the rectangle; the second is one pixel higher and
    // starts two pixels in, giving a doubled underline.
    int x1 = rect.x;
    int x2 = x1 + rect.width - 1;
    int y = rect.y + rect.height - 1;
    g2.drawLine(x1, y, x2, y);
    
    x1 += 2;
    y -= 1;
    g2.drawLine(x1, y, x2, y);
  }
  
  private Graphics2D initGraphics(final Graphics g) 
  {
    // Works on a copy so that the stroke and color changes do not leak into the caller's Graphics.
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setStroke(STROKE);
    return g2;
  }
}
