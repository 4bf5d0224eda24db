package ch.veltavan.awtExt.treetable;

import ch.veltavan.awtExt.tables.IVariableRowHeightTable;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;

/**
 * A TreeTable which recalculates the rowheight of the individual rows.
 */
public class VariableRowHeightTreeTable extends TreeTable implements IVariableRowHeightTable {

  /**
   * Whether removeEditor is allowed or not. <br>
   * It is suppressed while the column margins change.
   */
  private boolean removeEditorAllowed = true;

  /**
   * Constructor.
   * 
   * @param tableTreeModel The model for this table
   * @param showRoot Defines whether the root of the tree is shown.
   * @param treeRenderer The tree renderer used for this tree table.
   */
  public VariableRowHeightTreeTable(TreeTableModel tableTreeModel, boolean showRoot, TreeTableRenderer treeRenderer) {
    super(tableTreeModel, showRoot, treeRenderer);
  }

  /**
   * @see javax.swing.event.TableModelListener#tableChanged(TableModelEvent)
   */
  public void tableChanged(TableModelEvent e) {
    super.tableChanged(e);
    calculateRowHeights();
  }

  /**
   * @see javax.swing.JTable#columnMarginChanged(javax.swing.event.ChangeEvent)
   */
  public void columnMarginChanged(ChangeEvent e) {
    try {
      removeEditorAllowed = false;
      super.columnMarginChanged(e);
    }
    finally {
      removeEditorAllowed = true;
    }
  }

  /**
   * @see javax.swing.JTable#removeEditor()
   */
  public void removeEditor() {
    if (removeEditorAllowed) {
      int row = getEditingRow();
      super.removeEditor();
      // The row that was edited is measured again, since it may have grown for its editor.
      calculateRowHeight(row);
    }
  }

  /**
   * @see javax.swing.JTable#editCellAt(int, int, java.util.EventObject)
   */
  public boolean editCellAt(int row, int column, EventObject e) {
    boolean result = super.editCellAt(row, column, e);
    if (result) {
      calculateEditingRowHeight();
    }
    return result;
  }

  /**
   * calculates the row heights for all rows in this table. If a row height changes, it will be set to the row
   */
  public void calculateRowHeights() {
    for (int row = 0; row < getRowCount(); row++) {
      calculateRowHeight(row);
    }
  }

  /**
   * recalculates the row heights for the given row. If row height changes, it will be set to the row
   */
  public void calculateRowHeight(int row) {
    int height = getRowHeight();
    Component renderer = null;

    // Column 0 is left out, so the height of the tree column is not measured here.
    for (int column = 1; column < getModel().getColumnCount(); column++) {
      if ((getEditingRow() == row) && (getEditingColumn() == column) && (getEditorComponent() != null)) {
        height = Math.max(height, (int) (getEditorComponent().getPreferredSize().getHeight()));
      }
      else {
        boolean rowIsAnchor = (getSelectionModel().getAnchorSelectionIndex() == row);
        boolean colIsAnchor = (column == getColumnModel().getSelectionModel().getAnchorSelectionIndex());
        boolean hasFocus = rowIsAnchor && colIsAnchor && hasFocus();
        renderer = getCellRenderer(row, column).getTableCellRendererComponent(this,
                getModel().getValueAt(row, column), isCellSelected(row, column), hasFocus, row, column);
        height = Math.max(height, (int) (renderer.getPreferredSize().getHeight()));
      }
    }

    // setRowHeight is only called when the height differs, to avoid needless resize and repaint
    // events.
    if (getRowHeight(row) != height) {
      setRowHeight(row, height);
    }
  }

  /**
   * calculates the row heights for the row, where the editor currently works.
   */
  public void calculateEditingRowHeight() {
    // A row never gets smaller than the table's default row height; the editor can only make it
    // taller.
    int height = getRowHeight();
    if (getEditorComponent() != null) {
      height = Math.max(height, (int) (getEditorComponent().getPreferredSize().getHeight()));
      int row = getEditingRow();
      if (getRowHeight(row) != height) {
        setRowHeight(row, height);
      }
    }
  }
}
