package ch.veltavan.awtExt.treetable;

import ch.veltavan.log.Logger;

import javax.swing.SwingUtilities;

public class FilteredInternalModel extends InternalModel implements IModelFilter
{
  private IModelFilter fFilter;
  private static final Logger LOGGER = Logger.getPackageLogger(FilteredInternalModel.class);
  public FilteredInternalModel(TreeTable table, TreeTableModel _innerModel, boolean rootVisible)
  {
    super(table, _innerModel, rootVisible);
    // By default the model is its own filter, ending every filter chain; its filter* methods go
    // straight to InternalModel.
    setDefaultFilter();        
  }
  
  public void setDefaultFilter()
  {
    this.setFilter(this);
  }

  //////////// overridden methods from super class
  public int getRowCount()
  {
    assert SwingUtilities.isEventDispatchThread() : "Must be called in event dispatching thread only!";
    assert fFilter != null : "Filter must not be null";
    return fFilter.filterGetRowCount();
  }
  
  void expandOrCollapse(int rowIndex)
  {
    assert SwingUtilities.isEventDispatchThread() : "Must be called in event dispatching thread only!";
    fFilter.filterExpandOrCollapse(rowIndex);
  }
  
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    assert SwingUtilities.isEventDispatchThread() : "Must be called in event dispatching thread only!";
    return fFilter.filterGetValueAt(rowIndex, columnIndex);
  }
  
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    assert SwingUtilities.isEventDispatchThread() : "Must be called in event dispatching thread only!";
    fFilter.filterSetValueAt(aValue, rowIndex, columnIndex);
  }
  
  int getIndexFor(Object node)
  {
    return fFilter.filterGetIndexFor(node);
  }

  Object getVisibleNode(int rowIndex)
  {
    return ((TreeTableInfo)getValueAt(rowIndex, 0)).getNode();
  }

  /**
   * Takes a row of the filtered table; InternalModel's expand(int), collapse(int) and
   * expandOrCollapse read their path through this.
   */
  Object[] getPathFor(int row)
  {
    return super.getPathFor(getUnfilteredRow(row));
  }

  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return super.isCellEditable(getUnfilteredRow(rowIndex), columnIndex);
  }

  /**
   * The row that the node of the filtered row has among the unfiltered rows.
   */
  private int getUnfilteredRow(int rowIndex)
  {
    return super.getIndexFor(getVisibleNode(rowIndex));
  }

  ////////// filter functionality
  public IModelFilter getFilter()
  {
    return fFilter;
  }

  public void removeFilter(IModelFilter modelFilterToRemove)
  {
    // The chain runs from the outermost filter at fFilter down to this model, whose parent filter
    // is null.
    IModelFilter filter = getFilter();
    
    // simple case: the filter to remove is the first one in the chain
    if (filter.equals(modelFilterToRemove))
    {
      // Removing the outermost filter makes its parent the active filter; this model itself is
      // never removed that way, since that would leave a null filter.
      setFilter(filter.getParentFilter());
      LOGGER.debug("filter: " + getFilter());
      LOGGER.debug("parentFilter: " + getFilter().getParentFilter());
    }
    else
    {
      IModelFilter parentFilter;

      while(true)
      {
        if (filter.getParentFilter() == null)
        {
          // filter not found
          return;
        }
        parentFilter = filter; 
        filter = filter.getParentFilter();

        if (filter.equals(modelFilterToRemove))
        {
          break;
        }
      }
      
      // The filter before the removed one is linked past it; rows are not recomputed here, so
      // reInit is needed for the mapping to change.
      parentFilter.setParentFilter(filter.getParentFilter());
      LOGGER.debug("filter: " + getFilter());
      LOGGER.debug("parentFilter: " + getFilter().getParentFilter());
    }
  }

  public void setFilter(IModelFilter filter)
  {
    this.fFilter = filter;
  }
  
  /////////// implementing of interface IModelFilter
  // These methods are meant to be called only from a child filter,
  // that's why they start with "filter". They delegate to the base class.
  
  public int filterGetRowCount()
  {
    return super.getRowCount();
  }
  
  public Object filterGetValueAt(int rowIndex, int columnIndex)
  {
    return super.getValueAt(rowIndex, columnIndex);
  }
  
  public int filterGetIndexFor(Object node)
  {
    return super.getIndexFor(node);
  }

  /**
   * this filter implementation must always reInit the current filter
   */
  public void computeVisibleRowsUser()
  {
    // Base rows must be recomputed before the filter chain is reinitialised, since every filter
    // maps onto the rows below it.
    super.computeVisibleRowsUser();
    if (fFilter != null)
    {
      fFilter.reInit();
    }
  }
  
  public void filterExpandOrCollapse(int rowIndex)
  {
    // The filters hand on an unfiltered row, and expandOrCollapse takes the row of the filtered table.
    super.expandOrCollapse(getIndexFor(super.getVisibleNode(rowIndex)));
  }
  
  public void filterSetValueAt(Object value, int rowIndex, int columnIndex)
  {
    super.setValueAt(value, rowIndex, columnIndex);
  }

  public IModelFilter getParentFilter()
  {
    return null;
  }

  public void setParentFilter(IModelFilter parentFilter)
  {
    assert false: "call to this method is not allowed";
  }

  public void refresh()
  {
    treeStructureChanged(null);
  }

  /**
   * Nothing to rebuild: as the end of the chain this model has no mapping of its own, and its rows
   * come from computeVisibleRowsUser.
   */
  @Override
  public void reInit()
  {
    // do nothing here
  }
}
