/*
 * Table model that puts a row-number column "#" in front of the user columns, so every public row
 * and column method takes a user column index and adds one before touching the arrays inherited
 * from InscrTableModel. init fills column 0 with 1-based numbers and marks it disabled; rows are
 * shown only after addRowAt or addVisibleRows raises the visible count, growing the arrays when no
 * spare row is left. Editability uses the parent's byte codes: '2' editable, '1' read-only, '0'
 * disabled.
 */
package ch.veltavan.awtExt.tables;

import javax.swing.event.TableModelEvent;

/**
 *   Helper class for InscrTableModel that holds 
 *   the data, fires events and allow or disallow
 *   the "change cell value" function.
 *
 *   The user can hide/show rows dynamically.
 */
public class ExtInscrTableModel extends InscrTableModel implements IExtInscrTableModel
{
    
	
	public ExtInscrTableModel(int rows, int columns) {
	    nb_rows = rows;
        // One extra array column for the row numbers; columnNames has the same length, which the
        // inherited getColumnCount and growToVisibleRows rely on.
        nb_cols = columns+1;
        columnNames = new String[nb_cols];

        columnNames[0]        = "#";
        init();
	}
  
	/**
	 * No arrays or column names exist until the fields are set and init is called.
	 */
	public ExtInscrTableModel() {
	  super();
	}
	


	public void init()
	{
		visibleRows = 0;
      
	    // Replaces all arrays, dropping previous content; visibleRows is reset to 0, and
	    // growToVisibleRows restores it afterward.
	    data   = new Object[nb_rows][nb_cols];
	    expr   = new String[nb_rows][nb_cols];
	    editable   = new byte[nb_rows][nb_cols];
	    
	    for (int r=0; r<nb_rows; ++r) {
	    	// Example: row index 0 is labelled 1, row index 4 is labelled 5.
	    	data  [r][0]  = (r+1) + "";
	        editable[r][0] = '0';
	        for (int c=1; c<nb_cols; ++c)
	        	editable[r][c] = '2';

	        // expressions are not yet initialized 
	    }
	    fireTableDataChanged();
	}
	
	public int getNumColumns()
	{
	  return columnNames.length - 1;
	}
	
	public int getNumRows()
	{
	  // Counts leading rows whose first user column is non-blank, over the whole array rather than
	  // only visible rows, stopping at the first blank one.
	  int rr=0;
	  for(rr=0;
	      rr < data.length && data[rr][1]!=null && data[rr][1].toString().trim().length() >0 ; ++rr)
	  {}
	  return rr;
	}
	
	public String getColumnLabel(int col)
	{
	  // Example: user column 0 reads columnNames[1], since index 0 holds the "#" label.
	  return columnNames[col+1];
	}
	
  public void setColumnLabel(int col, String name)
  {
    columnNames[col+1] = name;
  }
	
	public String[] getColumnLabels()
	{
	  String[] names = new String[getNumColumns()];
	  for(int c=0;c < getNumColumns();++c)
	    names[c] = columnNames[c+1];
	    
	  return names;  
	}

    public boolean cellEditable(int row, int col)
    {
      if (editable[row][col+1] == '2')
		  	return true;
	  	else
      	return false;
    }


    public void setEditable(int row, int col, boolean se)
    {
	  	if (se)
      	editable[row][col+1] = '2';
	  	else
      	editable[row][col+1] = '1';
    }

    public void setDisabled(int row, int col)
    {
      	editable[row][col+1] = '0';
    }

    public void setColumnEnabled(int col, boolean se)
    {
		  // Enabling gives '2'; disabling gives '0', marking the cells disabled rather than merely
		  // read-only as setColumnEditable does.
		  byte bt = '0';
	  	if (se)
		  	bt = '2';

    	for(int r=0; r < editable.length; ++r)
        editable[r][col+1] = bt;
    }

    public void setColumnEditable(int col, boolean se)
    {
		  byte bt = '1';
	  	if (se)
		  	bt = '2';

    	for(int r=0; r < editable.length; ++r)
        editable[r][col+1] = bt;
    }

    public void setRowsEditable(int nb, boolean se)
    {
		  byte bt = '1';
	  	if (se)
		  	bt = '2';

    	for(int r=0; r < nb; ++r)
        for (int c=0; c<getNumColumns();++c)
          editable[r][c+1] = bt;
    }

    
	
    public void setCell(int row, int col, Object value)
    {
        if (value != null)
        {
        	data[row][col+1] = value;
        }
        // The change event is fired even when a null value is ignored.
        fireTableChanged(new TableModelEvent(this, row, row, col+1));
    }

    public void setExpr(int row, int col, String value)
    {
        if (value != null)
        {
        	expr[row][col+1] = value;
        }
    }

    public String getExpr(int row, int col)
    {
      if (expr[row][col+1] == null)
			  return "";
      else
      	return expr[row][col+1];
    }


   
	
    /**
     * Returns the value or an empty string
     */
    public Object getCell(int row, int col)
    {
      if (data[row][col+1] == null)
			  return "";
      else
      	return data[row][col+1];
    }

    /**
     * Insert a new row in the table
     *
     * @param n the row where to insert the new row
     */
	  public void addRowAt(int n)
    {
      // A spare row is made visible; without one the arrays grow by a row.
      visibleRows += 1;
      // Growing runs init, which renumbers all rows, and then puts back the earlier row arrays.
      if (visibleRows > nb_rows)
      	growToVisibleRows();

      // A position past the end is clamped, so the row is appended as the last visible one.
      if (n >= visibleRows)
        n = visibleRows - 1;
	    
      // Shifts from the bottom up so no row is overwritten before it is copied; column 0 is
      // skipped, keeping each number in place. Example with 3 visible rows, addRowAt(1): the count
      // becomes 4, rows 2 and 1 move to 3 and 2, then row 1 is cleared.
      for (int r=this.getRowCount()-1; r>n; --r){
        for (int c=1; c<this.getColumnCount(); ++c){

          try{
            data[r][c]=data[r-1][c];
            expr[r][c]=expr[r-1][c];
            editable[r][c]=editable[r-1][c];
          }catch(Exception e){
            assert false :"Exception during copying of array in ExtInscrTableModel...";
          }        
        }
      }    
      // The inserted row keeps the editability codes it had before the shift.
      for (int c=1; c<=this.getNumColumns();++c) {
        data[n][c] = "";
        expr[n][c] = null;
      }
    
      this.fireTableRowsInserted(n,n);
    }

      public void deleteRow(int row)
      {
        int r = 0;
    // Moves rows below the deleted one up by one, again leaving column 0 in place; r ends on the
    // last visible row, which is then freed.
    for (r=row; r<this.getRowCount()-1; ++r){
          for (int c=1; c<this.getColumnCount(); ++c){
            data[r][c]=data[r+1][c];
            expr[r][c]=expr[r+1][c];
            editable[r][c]=editable[r+1][c];
      }    
    }    
    // Every user column of the freed row is cleared, up to and including the last one.
    for (int c=1; c<=this.getNumColumns(); ++c) {
      data[r][c] = "";
      expr[r][c] = null;
    }
        visibleRows--;
    
    this.fireTableRowsDeleted(row,row);      
  }
  
  
} // class ExtInscrTableModel
