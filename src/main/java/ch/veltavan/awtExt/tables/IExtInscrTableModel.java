package ch.veltavan.awtExt.tables;

import javax.swing.table.TableModel;

/**
 * Get/Set data in an InscrTableModel
 */
public interface IExtInscrTableModel extends TableModel
{
	
	/**
     * Set a value at row/col in the table
     */
	void setCell(int row, int col, Object value); 	
	
	/**
     * Get a value at row/col in the table
     */
	Object getCell(int row, int col);
	
	
	
}
