package ch.veltavan.awtExt.treetable;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the tree column of a TreeTable: each row is indented by its level and shows the
 * expanded or collapsed handle of its node (none for a leaf) before the node's text.
 */
public class TreeTableRenderer extends DefaultTableCellRenderer
{
  private static final int INDENT = 16;
  private static final int MIN_ROW_HEIGHT = 16;

  private final Icon expandedIcon = UIManager.getIcon("Tree.expandedIcon");
  private final Icon collapsedIcon = UIManager.getIcon("Tree.collapsedIcon");

  public TreeTableRenderer()
  {
    super();
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
  {
    // Every value in the tree column must be a TreeTableInfo; anything else throws
    // ClassCastException.
    TreeTableInfo info = (TreeTableInfo)value;
    // The superclass sets the text, colours and border. The icon and border are set after it so
    // they are not overwritten.
    super.getTableCellRendererComponent(table, info.getValue(), isSelected, hasFocus, row, column);
    // Level 2 gives 32 pixels before the handle.
    int indent = info.getLevel() * INDENT;
    if (info.getType() == TreeTableInfo.EXPANDED)
    {
      setIcon(expandedIcon);
    }
    else if (info.getType() == TreeTableInfo.COLLAPSED)
    {
      setIcon(collapsedIcon);
    }
    else
    {
      // a leaf keeps the room of the handle, so its text lines up with its siblings'
      setIcon(null);
      // With a 9-pixel handle and a 4-pixel gap, a level-1 leaf starts at 16 + 13 = 29 pixels.
      indent += getHandleWidth() + getIconTextGap();
    }
    setBorder(BorderFactory.createEmptyBorder(0, indent, 0, 0));
    return this;
  }

  /**
   * @return the height a row needs to show the handle
   */
  public int getRowHeight()
  {
    // Without a collapsed-handle icon in the look and feel, rows are 16 high.
    return Math.max(MIN_ROW_HEIGHT, collapsedIcon == null ? 0 : collapsedIcon.getIconHeight());
  }

  private int getHandleWidth()
  {
    return collapsedIcon == null ? 0 : collapsedIcon.getIconWidth();
  }
}
