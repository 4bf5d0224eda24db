/*
 * Checks InscrTableModel and its subclass ExtInscrTableModel. These are grids whose rows count as
 * table rows only after addVisibleRows or addRowAt makes them visible. Cells hold values, editable
 * flags and expressions. The extended model puts a read-only "#" column with the 1-based row
 * number before its user columns. For it, table column n is user column n-1, and setCell, getCell,
 * setColumnLabel, setColumnEnabled and getExpr count user columns. An INSERT-only listener records
 * the row range each call reports.
 */
package ch.veltavan.awtExt.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

/**
 * The grid models with visible rows, cell states and the extra "#" column.
 */
class InscrTableModelTest
{
  /** Records insert events as "first-last". */
  private static List<String> inserts(InscrTableModel model)
  {
    List<String> events = new ArrayList<>();
    // Only INSERT events are kept, as "firstRow-lastRow".
    model.addTableModelListener(e -> {
      if (e.getType() == TableModelEvent.INSERT)
      {
        events.add(e.getFirstRow() + "-" + e.getLastRow());
      }
    });
    return events;
  }

  @Test
  void cellsHoldValuesAndStates()
  {
    InscrTableModel model = new InscrTableModel(3, 2);
    model.setColumnLabel(1, "Value");
    model.addVisibleRows(2);
    model.setValueAt("x", 0, 1);
    assertEquals("x", model.getCell(0, 1));
    // A cell that was never set reads as an empty string.
    assertEquals("", model.getValueAt(1, 1));
    // In the plain model column 0 is not editable while column 1 is.
    assertFalse(model.isCellEditable(0, 0));
    assertTrue(model.isCellEditable(0, 1));
    model.setEditable(0, 1, false);
    assertFalse(model.isCellEditable(0, 1));
    model.setExpr(0, 1, "in.x");
    assertTrue(model.isCellWithExpr(0, 1));
    // A cell can take a non-string value and returns it unchanged.
    model.setValueAt(7, 1, 1);
    assertEquals(7, model.getValueAt(1, 1));
    model.deleteRow(0);
    // Deleting one of the two visible rows leaves one.
    assertEquals(1, model.getRowCount());

    ExtInscrTableModel ext = new ExtInscrTableModel(3, 2);
    ext.setColumnLabel(0, "Name");
    // Table column 0 is the "#" column, so the label set for user column 0 shows at table column
    // 1.
    assertEquals("#", ext.getColumnName(0));
    assertEquals("Name", ext.getColumnName(1));
    assertEquals(2, ext.getNumColumns());
    ext.addVisibleRows(2);
    ext.setCell(1, 0, "b");
    ext.setCell(0, 1, 42);
    assertEquals(42, ext.getCell(0, 1));
    // The "#" column shows the row index plus one as a string: row 1 gives "2".
    assertEquals("2", ext.getValueAt(1, 0));
    assertEquals("b", ext.getValueAt(1, 1));
    ext.setColumnEnabled(1, false);
    // Disabling user column 1 makes table column 2 read-only and leaves table column 1 editable.
    assertFalse(ext.isCellEditable(0, 2));
    assertTrue(ext.isCellEditable(0, 1));
  }

  @Test
  void insertEventsNameTheInsertedRows()
  {
    InscrTableModel model = new InscrTableModel(5, 2);
    List<String> events = inserts(model);
    model.addVisibleRows(2);
    model.addRowAt(1);
    // addVisibleRows reports the whole new range at once, and addRowAt reports the single inserted
    // row.
    assertEquals(List.of("0-1", "1-1"), events);

    ExtInscrTableModel ext = new ExtInscrTableModel(5, 2);
    List<String> extEvents = inserts(ext);
    ext.addVisibleRows(3);
    ext.addRowAt(0);
    // With 4 rows, an index past the end appends, at row 4 and then row 5, for 6 rows in all.
    ext.addRowAt(99);
    ext.addRowAt(99);
    assertEquals(List.of("0-2", "0-0", "4-4", "5-5"), extEvents);
    assertEquals(6, ext.getRowCount());
  }

  @Test
  void addRowAtUsesTheLastSpareRow()
  {
    ExtInscrTableModel ext = new ExtInscrTableModel(3, 2);
    ext.addVisibleRows(2);
    ext.setCell(1, 0, "second");
    // Inserting at row 1 leaves the new row empty and moves the old row 1 down to row 2.
    ext.addRowAt(1);
    assertEquals(3, ext.getRowCount());
    assertEquals("", ext.getCell(1, 0));
    assertEquals("second", ext.getCell(2, 0));
    ext.addRowAt(0);
    // A further insert grows the model to 4 rows, past the 3 given to the constructor.
    assertEquals(4, ext.getRowCount());
  }

  @Test
  void expressionsMoveWithTheirRows()
  {
    InscrTableModel model = new InscrTableModel(4, 2);
    ExtInscrTableModel ext = new ExtInscrTableModel(4, 1);
    for (InscrTableModel m : List.of(model, ext))
    {
      // The extended model counts its user columns from 0, past its "#" column.
      int col = m == ext ? 0 : 1;
      m.addVisibleRows(2);
      m.setCell(0, col, "a");
      m.setExpr(0, col, "in.a");
      // Inserting above the row moves its expression down to row 1 with it.
      m.addRowAt(0);
      assertEquals("", m.getExpr(0, col));
      assertEquals("in.a", m.getExpr(1, col));
      // Deleting the new row moves the expression back to row 0 and leaves no expression in the
      // freed row 2.
      m.deleteRow(0);
      assertEquals("in.a", m.getExpr(0, col));
      assertEquals("", m.getExpr(2, col));
    }
  }

  @Test
  void setRowsEditableChangesTheUserColumnsOnly()
  {
    ExtInscrTableModel ext = new ExtInscrTableModel(3, 2);
    ext.addVisibleRows(1);
    ext.setColumnEditable(1, false);
    ext.setRowsEditable(1, true);
    // The "#" column stays read-only, while cellEditable, which takes user columns, reports user
    // column 1 as editable again after setRowsEditable.
    assertFalse(ext.isCellEditable(0, 0));
    assertTrue(ext.cellEditable(0, 0));
    assertTrue(ext.cellEditable(0, 1));
  }

  @Test
  void deleteRowClearsEveryColumnOfTheFreedRow()
  {
    ExtInscrTableModel ext = new ExtInscrTableModel(3, 2);
    ext.addVisibleRows(2);
    ext.setCell(0, 0, "a");
    ext.setCell(0, 1, "b");
    ext.setCell(1, 0, "c");
    ext.setCell(1, 1, "d");
    // Deleting row 0 moves row 1's values up.
    ext.deleteRow(0);
    assertEquals(1, ext.getRowCount());
    assertEquals("c", ext.getCell(0, 0));
    assertEquals("d", ext.getCell(0, 1));
    ext.addVisibleRows(1);
    // A row made visible again shows empty cells in both columns, so no old values come back.
    assertEquals("", ext.getCell(1, 0));
    assertEquals("", ext.getCell(1, 1));
  }
}
