/*
 * Swing table model backed by public arrays: cell values in data, an expression text per cell in
 * expr, and one editability code per cell in editable. Only the first visibleRows rows are exposed
 * to the table; the arrays may hold spare rows, and growToVisibleRows reallocates them when more
 * rows are made visible. A row is inserted or deleted by shifting the following rows and firing
 * the matching row event. Editability codes are the characters '2' editable, '1' read-only and '0'
 * disabled.
 */
package ch.veltavan.awtExt.tables;

import javax.swing.table.AbstractTableModel;

  /**
   *   Helper class for IvyTable that holds the data, 
   *   fires events and allow or disallow
   *   the "change cell value" function.
   */

public class InscrTableModel extends AbstractTableModel {
    /**
     * Its length defines the column count reported to the table.
     */
    public String[]   columnNames;
    public Object[][] data;
    public String[][] expr;
    public byte[][]   editable;
    /**
     * Number of rows reported to the table through getRowCount.
     */
    public int visibleRows;
    /**
     * Allocated row count used by init; may exceed visibleRows, leaving spare rows.
     */
    public int     nb_rows;
    public int     nb_cols;
    
  /**
   * Creates a model with the given number of rows and columns and initializes it.
   */
	public InscrTableModel( int rows, int columns )
  {
    super();
    nb_rows = rows;
    nb_cols = columns;
    columnNames = new String[ nb_cols ];
    init();
  } // InscrTableModel
   
	/**
	 * Leaves every array null; the fields must be set and init called before use.
	 */
	public InscrTableModel()
  {
    super();
  } // InscrTableModel
  
  
  public void init()
	{
		// A freshly initialised model reports no rows until rows are made visible.
		visibleRows = 0;
      
    data   = new Object[nb_rows][nb_cols];
    expr   = new String[nb_rows][nb_cols];
    editable   = new byte[nb_rows][nb_cols];
    
    for (int r=0; r<nb_rows; ++r) {
      // Column 0 starts disabled, all other columns editable.
      editable[r][0] = '0';
      for (int c=1; c<nb_cols; ++c)
        editable[r][c] = '2';

      // expressions are not yet initialized 
    }
    fireTableDataChanged();
	}
  
  /**
   * Returns the number of colums
   */
  @Override
  public int getColumnCount() { 
    return columnNames.length;  
  }
	
  /**
   * Returns the number of colums
   */
  public int getNumColumns() {
    return columnNames.length;  
  }
 
  /**
   * Returns the number of rows
   */
  
  public int getRowCount() { 
    return visibleRows;  
  }	
  
  
  
  /**
   * Increases the number of visible rows, growing the arrays if needed
   */
    public void addVisibleRows(int nb){

	visibleRows += nb;
	if (visibleRows > nb_rows)
	    growToVisibleRows();
	// Example: with 2 visible rows, addVisibleRows(3) makes 5 and fires an insert of rows 2 to 4;
	// if only 4 rows are allocated the arrays are first grown to 5.
	fireTableRowsInserted(visibleRows-nb,visibleRows-1);
    }

  /**
   * Grows the arrays to visibleRows rows, keeping the rows they hold; the caller reports the insert.
   */
    protected void growToVisibleRows(){

	// Old arrays are saved before init replaces them; init also sets visibleRows to 0, hence the
	// restore at the end.
	Object[][] olddata=data;
	String[][] oldexpr=expr;
	byte[][]   oldeditable=editable;
	nb_rows=visibleRows;
	nb_cols= columnNames.length;
	init();
	// Copies row references, so earlier rows keep their arrays and contents; the new rows at the
	// end come from init with default codes.
	System.arraycopy(olddata,0,data,0,olddata.length);
	if (oldexpr!=null) {
	    System.arraycopy(oldexpr,0,expr,0,oldexpr.length);
	}
	System.arraycopy(oldeditable,0,editable,0,oldeditable.length);
	visibleRows=nb_rows;
	
    }

  /**
   * Insert a new row in the table
   *
   * @param pos the row where to insert the new row
   */
  
  public void addRowAt(int pos)
    {
      
      // Grows the visible count only while spare rows exist; with none left the count stays and
      // the last visible row is shifted out.
      if (visibleRows < nb_rows)
      	visibleRows += 1;
        
      /* shift rows down */
	    
      for (int r=this.getRowCount()-1; r>pos; --r){
        // Rows are copied from the bottom up, so each source row is intact until it has been
        // moved, and all columns move, including column 0.
        for (int c=0; c<this.getColumnCount(); ++c){
          data[r][c]=data[r-1][c];
          expr[r][c]=expr[r-1][c];
          editable[r][c]=editable[r-1][c];
        }    
      }    
      // Only values and expressions are cleared; the inserted row keeps its editability codes.
      for (int c=0; c<this.getNumColumns();++c) {
        data[pos][c] = "";
        expr[pos][c] = null;
      }
    
      this.fireTableRowsInserted(pos,pos);
    }

    /**
     * Returns the number of rows
     */
    public int getNumRows() {
      int rr=0;
      // Counts leading rows with a non-blank first column across the whole array, independent of
      // visibleRows.
      for(rr=0;
	  rr < data.length && data[rr][0]!=null && data[rr][0].toString().trim().length() >0 ; ++rr)
	  {}
      return rr;  
    }	
    
    @Override
    public String getColumnName(int col) { 
      return columnNames[col]; 
    }	
    
    public String getColumnLabel(int col) { 
      return columnNames[col]; 
    }	
    
    public void setColumnLabel(int col, String name) {
      columnNames[col]=name;
    }
    
    public String[] getColumnLabels() {
      String[] names = new String[getNumColumns()];
      for(int c=0;c < getNumColumns();++c) {
        names[c] = columnNames[c];
      }
      return names;
    }	
    
    @Override
    public Object getValueAt(int row, int col) {
      if (data[row][col] == null) {
        return ""; 
      } else {
      	return data[row][col]; 
      }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
      return editable[row][col]=='2';
    }

    public boolean isCellDisabled(int row, int col) {
      return editable[row][col]=='0';
    }
    
    public boolean isCellWithExpr(int row, int col){
      // True only for a non-empty expression that differs from the cell value and isn't the text
      // "null"; an expression equal to the shown value counts as none.
      return (expr[row][col]!=null
	      && expr[row][col].length() != 0 
	      && !expr[row][col].equals(data[row][col]) 
	      && !expr[row][col].equals("null"));
    }
    

    
    public boolean cellEditable(int row, int col) {
      return editable[row][col]=='2';
    }

    public void setEditable(int row, int col, boolean se) {
      if (se) {
	editable[row][col]='2';
      } else {
	editable[row][col]='1';
      }
    }

    public void setDisabled(int row, int col) {
      editable[row][col]='0';
    }

    public void setColumnEnabled(int col, boolean se) {
      byte bt = '0';
      if (se) {
	bt = '2';
      }
      for(int r=0; r < editable.length; ++r)
        editable[r][col] = bt;
    }

    public void setColumnEditable(int col, boolean se) {
      byte bt = '1';
      if (se) {
	bt = '2';
      }
      for(int r=0; r < editable.length; ++r)
        editable[r][col] = bt;
    }

    public void setRowsEditable(int nb, boolean se) {
      byte bt = '1';
      if (se) {
	bt = '2';
      }
      for(int r=0; r < nb; ++r) {
        for (int c=0; c<getNumColumns();++c)
          editable[r][c] = bt;
      }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
      data[row][col] = value;
      // Unlike setCell, this stores null too and notifies listeners.
      fireTableCellUpdated(row, col);
    }

    /**
     * Ignores null and fires no event; callers must fire one themselves, for example through
     * fireTableContentChanged.
     */
    public void setCell(int row, int col, Object value) {
      if (value != null) {
      	data[row][col] = value;
      }
    }

    public void setExpr(int row, int col, String value) {
      if (value != null) {
      	expr[row][col] = value;
      }
    }

    public String getExpr(int row, int col) {
      if (expr[row][col] == null) {
	return "";
      }
      else {
      	return expr[row][col];
      }
    }
    
    /**
     * Overload without arguments that reports a structure change, making the table rebuild its
     * columns.
     */
    public void fireTableChanged() {
      fireTableStructureChanged();
    }
    
    public void fireTableContentChanged() {
      fireTableDataChanged();
    }
    
    /**
     * Returns the value or an empty string
     */
    public Object getCell(int row, int col)
    {
      if (data[row][col] == null) {
			  return "";
      }
      else {
        return data[row][col];
      }
    }
    
  public void deleteRow(int row)
  {
      int r = 0;
      // Moves each following row up by one; r ends on the last visible row, or on row itself when
      // it is the last one.
      for (r = row; r < this.getRowCount() - 1; ++r)
      {
        for (int c = 0; c < this.getColumnCount(); ++c)
        {
          data[r][c] = data[r + 1][c];
          expr[r][c] = expr[r + 1][c];
          editable[r][c] = editable[r + 1][c];
        }
      }
      // The freed row's values and expressions are cleared, its editability codes are left as they
      // were.
      for (int c = 0; c < this.getNumColumns(); ++c)
      {
        data[r][c] = "";
        expr[r][c] = null;
      }
      visibleRows--;
      this.fireTableRowsDeleted(row, row);      		
  }
} // InscrTableModel
