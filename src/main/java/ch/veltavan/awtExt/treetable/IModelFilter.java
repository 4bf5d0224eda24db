package ch.veltavan.awtExt.treetable;

/**
 * This interface is implemented by all tree model filter
 * interface is intended to be used  by FilteredInternalModel
 * implementing InternalModel with all functions (methods) on specific tree filter (searching, column filter,...)
 */
public interface IModelFilter
{
  // terminator functions
  
  /**
   * Returns the number of rows in the subtree tree this filter reduces to.
   */
  int filterGetRowCount();
  
  /**
   * toggles the expand, resp. collapse state of the specified row index
   * 
   * @param rowIndex the row index which expand, resp. collapse state is to be toggled
   */  
  void filterExpandOrCollapse(int rowIndex);
  
  /**
   * Returns the value for the cell at columnIndex and rowIndex.
   *
   * @param rowIndex the row whose value is to be looked up.
   * @param columnIndex the column whose value is to be looked up.
   * @see #filterSetValueAt
   */
  Object filterGetValueAt(int rowIndex, int columnIndex);

  /**
   * @param node the node which we look for in the row and colum model (ie this model)
   * @return the row index of the given node in the filtered model. returns -1 if there is no mapping
   */
  int filterGetIndexFor(Object node);

  // non terminator functions
  
  void filterSetValueAt(Object value, int rowIndex, int columnIndex);

  /**
   * @return Returns the filter Parent.
   */
  IModelFilter getParentFilter();
  
  /**
   * @param parentFilter The parentFilter to set.
   */
  void setParentFilter(IModelFilter parentFilter);
  
  /**
   * ReInits the parent and all its upper parents
   */
  void reInit();

}
