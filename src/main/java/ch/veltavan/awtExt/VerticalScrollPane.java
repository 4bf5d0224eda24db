package ch.veltavan.awtExt;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Horizontally sized JScrollPane, vertical scroll bar.
 */
public class VerticalScrollPane extends JScrollPane
{

  public VerticalScrollPane(Component comp, int verticalScrollbarPolicy)
  {
    super(comp, verticalScrollbarPolicy, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
  }
  
  @Override
  public Dimension getPreferredSize()
  {
    Dimension dim = super.getPreferredSize();
    // The width follows the view's content, plus 2, because there is never a horizontal bar. The
    // view must be non-null.
    dim.width = 2 + getViewport().getView().getPreferredSize().width;
    
    if (getColumnHeader()!=null)
    {
      dim.width += getColumnHeader().getView().getPreferredSize().width;
    }
    // This adds the width of the horizontal scroll bar, not the vertical one, even though the
    // horizontal bar policy is NEVER.
    if (getHorizontalScrollBar()!=null)
    {
      dim.width += getHorizontalScrollBar().getPreferredSize().width;
    }
    return dim;
  }
  
  @Override
  public Dimension getMinimumSize()
  {
    Dimension dim = super.getMinimumSize();
    dim.width = 2 + getViewport().getView().getMinimumSize().width;
    
    if (getColumnHeader()!=null)
    {
      dim.width += getColumnHeader().getView().getMinimumSize().width;
    }
    if (getHorizontalScrollBar()!=null)
    {
      dim.width += getHorizontalScrollBar().getMinimumSize().width;
    }
    return dim;
  }
  
  @Override
  public Dimension getMaximumSize()
  {
    Dimension dim = super.getMaximumSize();
    dim.width = 2 + getViewport().getView().getMaximumSize().width;
    
    if (getColumnHeader()!=null)
    {
      dim.width += getColumnHeader().getView().getMaximumSize().width;
    }
    if (getHorizontalScrollBar()!=null)
    {
      dim.width += getHorizontalScrollBar().getMaximumSize().width;
    }
    return dim;
  }
}
