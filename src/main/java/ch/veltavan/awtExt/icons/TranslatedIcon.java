/*
 * Delegates its size to the wrapped icon and paints that icon shifted by a fixed offset;
 * StandardDecorators uses it for the trigger decorator.
 */
package ch.veltavan.awtExt.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Translates (moves) the wrapped icon
 */
public class TranslatedIcon implements Icon
{
  private int deltaX;
  private int deltaY;
  private Icon myIcon;
  
  public TranslatedIcon(Icon _icon, int _deltaX, int _deltaY)
  {
    deltaX = _deltaX;
    deltaY = _deltaY;
    myIcon = _icon;
  }
  
  @Override
  public int getIconHeight()
  {
    return myIcon.getIconHeight();
  }

  @Override
  public int getIconWidth()
  {
    return myIcon.getIconWidth();
  }

  /**
   * {@inheritDoc}
   * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
   */
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // The reported size ignores the offset, so a shift such as (-2, -4) can paint outside the area
    // the caller reserved.
    myIcon.paintIcon(c, g, x+deltaX, y+deltaY);
  }
}
