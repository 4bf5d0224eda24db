/*
 * Scroll pane that never shows a vertical bar and sizes its height to fit its whole view, so it
 * scrolls only horizontally. Each size getter keeps the superclass width and replaces the height
 * with the view's height, a fixed 2 pixels, the column header and the horizontal bar.
 */
package ch.veltavan.awtExt;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

/**
 * Vertically sized JScrollPane, horizontally scroll bar.
 */
public class HorizontalScrollPane extends JScrollPane
{

  public HorizontalScrollPane(Component comp, int horizontalScrollbarPolicy)
  {
    super(comp, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, horizontalScrollbarPolicy);
  }
  
  @Override
  public Dimension getPreferredSize()
  {
    Dimension dim = super.getPreferredSize();
    // The height comes from the view, not the viewport, so the pane asks for the full view height.
    dim.height = 2 + getViewport().getView().getPreferredSize().height;
    
    if (getColumnHeader()!=null)
    {
      dim.height += getColumnHeader().getView().getPreferredSize().height;
    }
    // The bar counts only while it is visible, so with an as-needed policy the preferred height
    // changes when the bar appears.
    if (getHorizontalScrollBar()!=null && getHorizontalScrollBar().isVisible())
    {
      dim.height += getHorizontalScrollBar().getPreferredSize().height;
    }
    
    Border border = getBorder();
    if (border!=null)
    {
      // Only the preferred size adds the border's top and bottom insets.
      dim.height += border.getBorderInsets(this).top;
      dim.height += border.getBorderInsets(this).bottom;
    }
 
    return dim;
  }
  
  @Override
  public Dimension getMinimumSize()
  {
    Dimension dim = super.getMinimumSize();
    dim.height = 2 + getViewport().getView().getMinimumSize().height;
    
    if (getColumnHeader()!=null)
    {
      dim.height += getColumnHeader().getView().getMinimumSize().height;
    }
    if (getHorizontalScrollBar()!=null && getHorizontalScrollBar().isVisible())
    {
      dim.height += getHorizontalScrollBar().getMinimumSize().height;
    }
 
    return dim;
  }
  
  @Override
  public Dimension getMaximumSize()
  {
    Dimension dim = super.getMaximumSize();
    // Summed as a long, because a view's maximum height, such as a text area's, can be
    // Integer.MAX_VALUE.
    long height = 2L + getViewport().getView().getMaximumSize().height;
    
    if (getColumnHeader()!=null)
    {
      height += getColumnHeader().getView().getMaximumSize().height;
    }
    // Unlike the other two sizes, the maximum always reserves room for the bar, whether or not it
    // is visible.
    if (getHorizontalScrollBar()!=null)
    {
      height += getHorizontalScrollBar().getMaximumSize().height;
    }
    dim.height = (int)Math.min(Integer.MAX_VALUE, height);
 
    return dim;
  }
}
