package ch.veltavan.awtExt.tables;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * JTable whose columns can't be reordered by dragging the table header.
 */
public class IvyTable extends JTable {

  /**
   * Constructs a default <code>IvyTable</code> that is initialized with a default
   * data model, a default column model, and a default selection
   * model.
   * 
   * @see #createDefaultDataModel()
   * @see #createDefaultColumnModel()
   * @see #createDefaultSelectionModel()
   */
  public IvyTable() {
    super();
    getTableHeader().setReorderingAllowed(false);
  }
	
  /**
   * Constructs a <code>IvyTable</code> with <code>numRows</code>
   * and <code>numColumns</code> of empty cells using default table models.
   * The columns will have names of the form "A", "B", "C", etc.
   * 
   * @param numColumns	the number of columns the table holds
   * @param numRows			the number of rows the table holds
   * 
   */
  public IvyTable(int numRows, int numColumns) {
		super(numRows, numColumns);
    getTableHeader().setReorderingAllowed(false);
	}	
	
  /**
   * Constructs a <code>IvyTable</code> to display the values in the two dimensional array,
   * <code>rowData</code>, with column names, <code>columnNames</code>.
   * <code>rowData</code> is an array of rows, so the value of the cell at row 1,
   * column 5 can be obtained with the following code:
   * <p>
   * <code> rowData[1][5]; </code>
   * <p> All rows must be of the same length as <code>columnNames</code>.
   * 
   * @see #createDefaultDataModel()
   * 
   * @param rowData							the data for the new table
   * @param columnNames					names of each column
   * 
   */
	public IvyTable(final Object[][] rowData, final Object[] columnNames) {
    super(rowData, columnNames);
    getTableHeader().setReorderingAllowed(false);
	}
	
  /**
   * Constructs a <code>IvyTable</code> to display the values in the
   * <code>Vector</code> of <code>Vectors</code>, <code>rowData</code>,
   * with column names, <code>columnNames</code>.  The
   * <code>Vectors</code> contained in <code>rowData</code>
   * should contain the values for that row. In other words,
   * the value of the cell at row 1, column 5 can be obtained
   * with the following code:
   * <p>
   * <code>((Vector)rowData.elementAt(1)).elementAt(5);</code>
   * 
   * @see #createDefaultDataModel()
   * 
   * @param rowData        		the data for the new table
   * @param columnNames    		names of each column
   * 
   */
	public IvyTable(final Vector<? extends Vector> rowData, final Vector<String> columnNames) {
    super(rowData, columnNames);
    getTableHeader().setReorderingAllowed(false);
	}
 
  /**
   * Constructs a <code>IvyTable</code> that is initialized with
   * <code>tm</code> as the data model and default column and selection models.
   *
   * @param tm      the data model for the table
   */
  public IvyTable(final TableModel tm) {
    super(tm);
    getTableHeader().setReorderingAllowed(false);
  }

  /**
   * Constructs a <code>IvyTable</code> that is initialized with
   * <code>tm</code> as the data model, <code>cm</code>
   * as the column model, and a default selection model. 
   *
   * @param tm      the data model for the table
   * @param cm      the column model for the table
   * 
   */
  public IvyTable(final TableModel tm, final TableColumnModel cm) {
    super(tm, cm);
    getTableHeader().setReorderingAllowed(false);
  }	
	
  /**
   * Constructs a <code>IvyTable</code> that is initialized with
   * <code>tm</code> as the data model, <code>cm</code> 
   * as the column model, and <code>sm</code> as the selectionModel.
   * If any of the parameters are <code>null</code> this method
   * will initialize the table with the corresponding default model.
   * The <code>autoCreateColumnsFromModel</code> flag is set to false
   * if <code>cm</code> is non-null, otherwise it is set to true
   * and the column model is populated with suitable
   * <code>TableColumns</code> for the columns in <code>tm</code>.
   * 
   *  @param tm     the data model for the table
   *  @param cm     the column model for the table
   *  @param sm     the row selection model for the table
   * 
   *  @see #createDefaultDataModel()
   *  @see #createDefaultColumnModel()
   *  @see #createDefaultSelectionModel()
   * 
   */
  public IvyTable(final TableModel tm, final TableColumnModel cm, final ListSelectionModel sm) {
    super(tm, cm, sm);
    getTableHeader().setReorderingAllowed(false);
  }
	
	@Override
  public void columnMarginChanged(final ChangeEvent e) {
    // hide the editor so the superclass doesn't stop editing while resizing
    final TableCellEditor editor = cellEditor;
		cellEditor = null;
		super.columnMarginChanged(e);
    cellEditor = editor;
		// This repaints with the restored editor, because the superclass skipped that step while
		// cellEditor was null.
		resizeAndRepaint();
	}	
}
