package ch.veltavan.awtExt.tables;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * This helper class allows to more easily customize table column width and such.
 */
public class TableHelper
{

  /**
   * Fix width of passed columns.
   * @param table
   * @param columnNumbers list with column numbers to fix
   */
  public static void fixColumnWidthes(JTable table, int[] columnNumbers)
  {
    JTableHeader header = table.getTableHeader();
    if (header == null)
    {
      return;
    }

    for (int i = 0; i < columnNumbers.length; i++)
    {
      int col = columnNumbers[i];
      // Starts from the header text width, so an empty column is still wide enough for its name.
      int width = header.getDefaultRenderer().getTableCellRendererComponent(table, table.getModel().getColumnName(col), false, false, 0,
              col).getPreferredSize().width;
      for (int row = 0; row < table.getModel().getRowCount(); row++)
      {
        width = Math.max(
                width,
                table.getCellRenderer(row, col).getTableCellRendererComponent(table, table.getModel().getValueAt(row, col),
                        false, false, row, col).getPreferredSize().width);
      }
      // Adds 2 pixels of slack; a widest cell of 48 pixels fixes the column at 50. Equal min and
      // max make the column fixed in width.
      width = width + 2;
      table.getColumnModel().getColumn(col).setMinWidth(width);
      table.getColumnModel().getColumn(col).setMaxWidth(width);
    }
  }

}
