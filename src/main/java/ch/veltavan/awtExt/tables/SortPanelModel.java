package ch.veltavan.awtExt.tables;

import ch.veltavan.util.MutablePair;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a SortPanel: a column name and its sort direction, shown as the name and two
 * marks, up and down, of which one is set.
 */
public class SortPanelModel extends AbstractTableModel
{
  public enum Direction
  {
    UP,
    DOWN
  }

  private static final int NAME_COLUMN = 0;
  /**
   * Column 2 is the down mark; any column other than 0 and 1 is read and written as down.
   */
  private static final int UP_COLUMN = 1;

  private final String header;
  private List<MutablePair<String, Direction>> rows = new ArrayList<>();

  public SortPanelModel(String header)
  {
    this.header = header;
  }

  @Override
  public int getRowCount()
  {
    return rows.size();
  }

  @Override
  public int getColumnCount()
  {
    // Name, up mark, down mark.
    return 3;
  }

  @Override
  public String getColumnName(int column)
  {
    return column == NAME_COLUMN ? header : "";
  }

  @Override
  public Class<?> getColumnClass(int column)
  {
    return column == NAME_COLUMN ? String.class : Boolean.class;
  }

  @Override
  public boolean isCellEditable(int row, int column)
  {
    return true;
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    MutablePair<String, Direction> pair = rows.get(row);
    if (column == NAME_COLUMN)
    {
      return pair.getLeft();
    }
    // Exactly one of the two mark columns is true in each row.
    return pair.getRight() == (column == UP_COLUMN ? Direction.UP : Direction.DOWN);
  }

  /**
   * Setting one mark clears the other.
   */
  @Override
  public void setValueAt(Object value, int row, int column)
  {
    MutablePair<String, Direction> pair = rows.get(row);
    if (column == NAME_COLUMN)
    {
      pair.setLeft((String)value);
    }
    else
    {
      // Checking up or unchecking down sets UP; checking down or unchecking up sets DOWN. Clearing
      // a mark therefore sets the other, and a row never has both clear.
      boolean up = (column == UP_COLUMN) == Boolean.TRUE.equals(value);
      pair.setRight(up ? Direction.UP : Direction.DOWN);
    }
    fireTableRowsUpdated(row, row);
  }

  /**
   * Appends a row without a name, sorted up.
   */
  public void addRow()
  {
    // The name starts as null until it is edited.
    rows.add(new MutablePair<>(null, Direction.UP));
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  /**
   * Removes the last row, if there is one.
   */
  public void removeRow()
  {
    if (!rows.isEmpty())
    {
      removeRow(rows.size() - 1);
    }
  }

  public void removeRow(int row)
  {
    rows.remove(row);
    fireTableRowsDeleted(row, row);
  }

  public void removeAllRows()
  {
    rows.clear();
    fireTableDataChanged();
  }

  public List<MutablePair<String, Direction>> getValues()
  {
    // The list is copied but the pairs are shared; changing a returned pair changes the row
    // without a table event.
    return new ArrayList<>(rows);
  }

  public void setValues(List<MutablePair<String, Direction>> values)
  {
    // The list is copied; the pairs themselves are kept.
    rows = new ArrayList<>(values);
    fireTableDataChanged();
  }
}
