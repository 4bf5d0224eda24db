/*
 * Checks IvyTable's fixed column order and its editor surviving a margin change. It checks
 * VariableRowHeightJTable's row heights and numbered row header, and the dialog
 * JTableWithEditorInDialog edits in. It also checks the fixed widths from TableHelper, and
 * SortPanel's rows, direction boxes and buttons. Tests that need window activation or real mouse
 * input show the component in a frame and wait for the window they expect. Swing state is handled
 * inside onEdt. The last test clicks the screen with Robot, so it needs a display it can drive.
 */
package ch.veltavan.awtExt.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.GuiTestSupport;
import ch.veltavan.util.MutablePair;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * The table classes.
 */
class TablesTest extends GuiTestSupport
{
  private static DefaultCellEditor tallEditor(int height)
  {
    JTextField field = new JTextField();
    // Only the preferred height matters to the checks: it sets how tall the editor asks its row to
    // be.
    field.setPreferredSize(new Dimension(50, height));
    return new DefaultCellEditor(field);
  }

  @Test
  void ivyTableKeepsItsColumnsAndItsEditor() throws Exception
  {
    onEdt(() -> {
      Vector<Vector<Object>> rows = new Vector<>();
      rows.add(new Vector<>(List.of("a", "b")));
      IvyTable table = new IvyTable(rows, new Vector<>(List.of("A", "B")));
      // Both constructors turn off column reordering in the header.
      assertFalse(table.getTableHeader().getReorderingAllowed());
      assertFalse(new IvyTable(new DefaultTableModel(1, 1)).getTableHeader().getReorderingAllowed());
      table.editCellAt(0, 0);
      // JTable's own handling of a margin change stops or cancels the current edit. Here editing
      // must go on.
      table.columnMarginChanged(new ChangeEvent(table));
      assertTrue(table.isEditing());
    });
  }

  @Test
  void rowsGrowForATallerEditorAndTheRowHeaderFollows() throws Exception
  {
    onEdt(() -> {
      ExtInscrTableModel model = new ExtInscrTableModel(5, 2);
      model.addVisibleRows(3);
      VariableRowHeightJTable<ExtInscrTableModel> table =
          new VariableRowHeightJTable<>(model, new VariableRowHeightJTable.NumberedRowHeader<>(model));
      table.setDefaultEditor(Object.class, tallEditor(40));
      // The row header shows 1-based numbers, so its element 1 is "2".
      assertEquals("2", table.getRowHeader().getModel().getElementAt(1));

      assertTrue(table.editCellAt(1, 1));
      // Starting to edit row 1 raises that row to the editor's 40 pixels.
      assertEquals(40, table.getRowHeight(1));
      assertEquals(40, table.getPreferedRowHeight(1));
      ((JTextField)table.getEditorComponent()).setText("x");
      table.getCellEditor().stopCellEditing();
      // Table column 1 is user column 0 of the extended model, so the committed text lands in cell
      // (1, 0).
      assertEquals("x", model.getCell(1, 0));
      // Once editing stops, the row drops back below the editor's height.
      assertTrue(table.getRowHeight(1) < 40);

      model.addRowAt(1);
      assertEquals(4, table.getRowCount());
      // Inserting into the model grows both the table and its row header, and moves "x" down to
      // row 2.
      assertEquals(4, table.getRowHeader().getModel().getSize());
      assertEquals("x", table.getValueAt(2, 1));

      JTable noHeader = new VariableRowHeightJTable<>(
          new DefaultTableModel(new Object[][] {{"<html>1<br>2<br>3</html>"}}, new Object[] {"A"}));
      // Without a row header the row still grows to fit a three-line HTML value.
      assertTrue(noHeader.getRowHeight(0) > 30);
    });
  }

  @Test
  void theEditorOpensInADialogOverTheCell() throws Exception
  {
    DefaultTableModel model = new DefaultTableModel(new Object[][] {{"old"}}, new Object[] {"Name"});
    JTableWithEditorInDialog table = onEdt(() -> new JTableWithEditorInDialog(model));
    Window frame = showInFrame(table);
    // The frame must be active before editing starts, so the dialog opens over it.
    waitForWindow(w -> w == frame && w.isActive());
    onEdt(() -> assertTrue(table.editCellAt(0, 0)));
    // The dialog title is made of the 1-based row number and the column name.
    Window dialog = waitForWindow(w -> w instanceof Dialog && "1 : Name".equals(((Dialog)w).getTitle()));
    onEdt(() -> {
      JTextField editor = find(dialog, JTextField.class, f -> true);
      editor.setText("new");
      table.getCellEditor().stopCellEditing();
    });
    assertEquals("new", model.getValueAt(0, 0));
    // Stopping the edit writes the value to the model and hides the dialog.
    assertFalse(dialog.isVisible());

    // closing the dialog with its window button, or going back to the table's window, keeps the text
    for (Runnable leave : new Runnable[] {
        () -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)),
        () -> {
          dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_ACTIVATED));
          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_ACTIVATED));
        }})
    {
      onEdt(() -> {
        assertTrue(table.editCellAt(0, 0));
        JTextField editor = find(dialog, JTextField.class, f -> true);
        // Each pass adds one "q" to the current text, so the final "newqq" shows that both ways of
        // leaving committed.
        editor.setText(editor.getText() + "q");
        leave.run();
        assertFalse(table.isEditing());
      });
    }
    assertEquals("newqq", model.getValueAt(0, 0));
  }

  @Test
  void fixedColumnsAreAsWideAsTheirWidestCell() throws Exception
  {
    onEdt(() -> {
      JTable table = new JTable(new Object[][] {{"a", "x"}, {"a much longer value", "y"}}, new Object[] {"A", "B"});
      TableHelper.fixColumnWidthes(table, new int[] {0});
      int widest = table.getCellRenderer(1, 0)
          .getTableCellRendererComponent(table, "a much longer value", false, false, 1, 0).getPreferredSize().width;
      // Column 0 is fixed at the renderer's preferred width for its widest value plus 2 pixels, as
      // both its minimum and its maximum.
      assertEquals(widest + 2, table.getColumnModel().getColumn(0).getMinWidth());
      assertEquals(widest + 2, table.getColumnModel().getColumn(0).getMaxWidth());
    });
  }

  @Test
  void sortPanelEditsTheSortOrder() throws Exception
  {
    onEdt(() -> {
      SortPanel panel = new SortPanel("Column");
      panel.setComboValues(new String[] {"name", "age"});
      panel.setValues(List.of(new MutablePair<>("name", SortPanelModel.Direction.UP),
                              new MutablePair<>("age", SortPanelModel.Direction.DOWN)));
      JTable table = find(panel, JTable.class, t -> true);
      assertEquals("Column", table.getColumnName(0));
      // Column 1 is the UP box and column 2 the DOWN box, so "name" shows TRUE and FALSE.
      assertEquals(Boolean.TRUE, table.getValueAt(0, 1));
      assertEquals(Boolean.FALSE, table.getValueAt(0, 2));
      table.setValueAt(Boolean.TRUE, 0, 2);
      // Ticking DOWN clears UP, so the two boxes in a row exclude each other.
      assertEquals(Boolean.FALSE, table.getValueAt(0, 1));

      find(panel, JButton.class, b -> "Add".equals(b.getText())).doClick();
      assertEquals(3, table.getRowCount());
      // Add appends a row and starts editing it at once.
      assertTrue(table.isEditing());
      find(panel, JButton.class, b -> "Remove".equals(b.getText())).doClick();
      List<MutablePair<String, SortPanelModel.Direction>> values = panel.getValues();
      assertEquals(2, values.size());
      assertEquals("name", values.get(0).getLeft());
      // Remove without a row selection drops the added row and leaves the two earlier rows, the
      // first one now DOWN.
      assertEquals(SortPanelModel.Direction.DOWN, values.get(0).getRight());
      assertEquals("age", values.get(1).getLeft());
      assertInstanceOf(String[].class, panel.getComboValues());

      table.setRowSelectionInterval(0, 0);
      find(panel, JButton.class, b -> "Remove".equals(b.getText())).doClick();
      // With row 0 selected, Remove deletes it and leaves "age" first.
      assertEquals("age", panel.getValues().get(0).getLeft());
      panel.removeAllRows();
      assertEquals(0, table.getRowCount());
    });
  }

  @Test
  void aMouseClickOnADirectionBoxSetsIt() throws Exception
  {
    SortPanel panel = onEdt(() -> new SortPanel("Column"));
    onEdt(() -> panel.setValues(List.of(new MutablePair<>("name", SortPanelModel.Direction.UP))));
    Window frame = showInFrame(panel);
    waitForWindow(w -> w == frame && w.isActive());
    Point box = onEdt(() -> {
      JTable table = find(panel, JTable.class, t -> true);
      Rectangle cell = table.getCellRect(0, 2, true);
      Point center = new Point((int)cell.getCenterX(), (int)cell.getCenterY());
      // Robot works in screen coordinates, so the centre of the DOWN cell is converted from table
      // coordinates.
      SwingUtilities.convertPointToScreen(center, table);
      return center;
    });
    Robot robot = new Robot();
    robot.mouseMove(box.x, box.y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    // Waiting for the event queue to go idle lets the click be handled before the direction is
    // read.
    robot.waitForIdle();
    assertEquals(SortPanelModel.Direction.DOWN, onEdt(() -> panel.getValues().get(0).getRight()));
  }
}
