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
    
    if (getRowHeader()!=null)
    {
      dim.width += getRowHeader().getView().getPreferredSize().width;
    }
    // The row header and the vertical bar sit beside the view, so their widths are added.
    if (getVerticalScrollBar()!=null)
    {
      dim.width += getVerticalScrollBar().getPreferredSize().width;
    }
    return dim;
  }
  
  @Override
  public Dimension getMinimumSize()
  {
    Dimension dim = super.getMinimumSize();
    dim.width = 2 + getViewport().getView().getMinimumSize().width;
    
    if (getRowHeader()!=null)
    {
      dim.width += getRowHeader().getView().getMinimumSize().width;
    }
    if (getVerticalScrollBar()!=null)
    {
      dim.width += getVerticalScrollBar().getMinimumSize().width;
    }
    return dim;
  }
  
  @Override
  public Dimension getMaximumSize()
  {
    Dimension dim = super.getMaximumSize();
    // Summed as a long, because a view's maximum width, such as a table's, can be Integer.MAX_VALUE.
    long width = 2L + getViewport().getView().getMaximumSize().width;
    
    if (getRowHeader()!=null)
    {
      width += getRowHeader().getView().getMaximumSize().width;
    }
    if (getVerticalScrollBar()!=null)
    {
      width += getVerticalScrollBar().getMaximumSize().width;
    }
    dim.width = (int)Math.min(Integer.MAX_VALUE, width);
    return dim;
  }
}
