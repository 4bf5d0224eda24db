/*
 * Paints an icon, then overlays a second image scaled to half the base icon's width and height, in
 * the corner chosen by Location. The reported size is always the base icon's, so the overlay stays
 * inside its bounds. main opens a demo window that shows one folder icon decorated at each corner.
 */
package ch.veltavan.awtExt.icons;

import ch.veltavan.awtExt.AWTUtil;
import ch.veltavan.icons.Size;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class DecoratedIcon implements Icon
{

  public enum Location
  {
    UPPER_LEFT,
    UPPER_RIGHT,
    LOWER_LEFT,
    LOWER_RIGHT
  }

  private Icon fOriginalIcon;
  private ImageIcon fDecorationIcon;
  private Location fLocation;


  public DecoratedIcon(Icon original, ImageIcon decoration)
  {
    this(original, decoration, Location.LOWER_RIGHT);
  }

  /**
   * corner must not be null, since paintIcon calls equals on it.
   */
  public DecoratedIcon(Icon original, ImageIcon decoration, Location corner)
  {
    this.fLocation = corner;
    this.fOriginalIcon = original;
    this.fDecorationIcon = decoration;
  }
  
  /**
   *  {@inheritDoc}
   * @see javax.swing.Icon#getIconHeight()
   */
  @Override
  public int getIconHeight()
  {
    return fOriginalIcon.getIconHeight();
  }
  
  /**
   * {@inheritDoc}
   * @see javax.swing.Icon#getIconWidth()
   */
  @Override
  public int getIconWidth()
  {
    return fOriginalIcon.getIconWidth();
  }

  /**
   * {@inheritDoc}
   * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
   */
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    fOriginalIcon.paintIcon(c, g, x, y);
    
    // UPPER_LEFT keeps the icon origin
    int mx = x;
    int my = y;
    // These are integer halves. A 16x16 base drawn at (0,0) with LOWER_RIGHT gets an 8x8 overlay
    // at (8,8); a 15-pixel width gives a 7-pixel overlay starting 7 pixels in.
    int w = fOriginalIcon.getIconWidth()/2;
    int h = fOriginalIcon.getIconHeight()/2;
    
    if(fLocation.equals(Location.UPPER_RIGHT))
    {
      mx = x+(fOriginalIcon.getIconWidth()/2);
      my = y;
    }
    else if(fLocation.equals(Location.LOWER_LEFT))
    {
      mx = x;
      my = y+(fOriginalIcon.getIconHeight()/2);
    }
    else if(fLocation.equals(Location.LOWER_RIGHT))
    {
      mx = x+(fOriginalIcon.getIconWidth()/2);
      my = y+(fOriginalIcon.getIconHeight()/2);
    }
    
    // Passing a width and height to drawImage scales the decoration image to the quarter size
    // instead of drawing it at its natural size.
    g.drawImage(fDecorationIcon.getImage(), mx, my, w, h ,null);
  }
  
  public static void main(String[] args)
  {
    JFrame f = new JFrame("DecoratedIcon Demo");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.getContentPane().setLayout(new FlowLayout());
    f.add(new JLabel("Original", IconFactory.SINGLETON.getFolderClosed(Size.SIZE_16),
                     SwingConstants.RIGHT));
    // Adds one label per Location value, each decorating a fresh folder icon with the ok icon.
    for(Location l : Location.values())
    {
      DecoratedIcon icon = new DecoratedIcon(IconFactory.SINGLETON.getFolderClosed(Size.SIZE_16), 
                                             IconFactory.SINGLETON.getOk(Size.SIZE_16),
                                             l);
      f.add(new JLabel(l.toString(), icon, SwingConstants.RIGHT));
    }
    f.pack();
    AWTUtil.centerWindowOnScreen(f);
    f.setVisible(true);
  }



}
