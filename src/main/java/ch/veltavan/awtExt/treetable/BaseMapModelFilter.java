package ch.veltavan.awtExt.treetable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Base class for all model filters.
 * Class extending this class should override the filter method.
 * The filter method returns true if the visible node is OK to be seen in the 
 * filtered model, false otherwise.
 * When a new filter occurs, it takes the result of the previous filter i.e the first 
 * filter takes the result of the complete model, the second filter takes the result 
 * of the first filter etc.
 * In this way the row index of MapModelFilter never refers to the filtered model table 
 * row index, but rather to the one of the previously filtered model.
 */
public  abstract class BaseMapModelFilter implements IModelFilter
{
  protected List<Integer> fList = new ArrayList<Integer>();
  private IModelFilter fParentFilter;
  private final boolean fShowAllParents;

  public BaseMapModelFilter(IModelFilter parentFilter, boolean showAllParents)
  {
    fParentFilter = parentFilter;
    fShowAllParents = showAllParents;
    init();
  }

  /**
   * Goes through all the nodes in the tree model and filters them with
   * the abstract function filter. Also filters parents of matching node if flag fShowAllParents is set.
   * Called on construction and by reInit().
   */
  private void init()
  {
    fList.clear();    
    int count = fParentFilter.filterGetRowCount();
    boolean[] visible = new boolean[count];
    HashSet<IFilterableNode> visibleParents = new HashSet<IFilterableNode>(count);
    // Rows are scanned from last to first so that a matching child, seen before its parent, has
    // already marked that parent as visible; each shown parent then also marks its own parent, so
    // the whole ancestor chain is kept.
    for (int i = count-1; i >= 0; i--)
    {
      TreeTableInfo treeTableinfo = (TreeTableInfo)fParentFilter.filterGetValueAt(i, 0);
      IFilterableNode visibleNode = (IFilterableNode)treeTableinfo.getNode();
      if(visibleParents.contains(visibleNode) || filterNode(visibleNode))
      {
        visible[i] = true;
        if (fShowAllParents)
        {
          IFilterableNode visibleParent = visibleNode.getFilterableParent();
          if (visibleParent != null)
          {
            visibleParents.add(visibleParent);
          }
        }
      }
      else
      {
        visible[i] = false;
      }
    }
    // A second forward pass keeps fList in ascending order of parent rows, so row i here maps to
    // fList.get(i) in the parent filter; for example, visible rows 0, 3 and 4 give filtered row 1
    // mapping to parent row 3.
    for (int i=0; i<count; i++)
    {
      if (visible[i])
      {
        fList.add(Integer.valueOf(i));
      }      
    }
  }
  
  public void reInit()
  {
    // The parent chain is rebuilt first, because init reads the parent's row count and values.
    IModelFilter parentFilter = getParentFilter();
    if(parentFilter != null)
    {
      parentFilter.reInit();
    }
    init();
  }

  /**
   * This is the abstract filter method. 
   * returns true if the visible node will be usable in the filtered tree, false otherwise.
   */
  public abstract boolean filterNode(IFilterableNode visibleNode);
  
  /**
   * this implements IModelFilter.filterGetRowCount()
   */
  public synchronized int filterGetRowCount()
  {
    return fList.size();
  }
  
  /**
   * this implements IModelFilter.filterExpandOrCollapse()
   */
  public void filterExpandOrCollapse(int rowIndex)
  {
    fParentFilter.filterExpandOrCollapse(fList.get(rowIndex));
  }
  
  /**
   * this implements IModelFilter.filterGetValueAt()
   */
  public synchronized Object filterGetValueAt(int rowIndex, int columnIndex)
  {
    return fParentFilter.filterGetValueAt(fList.get(rowIndex), columnIndex);
  }

  /**
   * this implements IModelFilter.filterSetValueAt()
   */
  public void filterSetValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    fParentFilter.filterSetValueAt(aValue, fList.get(rowIndex), columnIndex);
  }
  
  /**
   * this implements IModelFilter.getParentFilter()
   */
  public IModelFilter getParentFilter()
  {
    return fParentFilter;
  }  

  /**
   * this implements IModelFilter.setParentFilter()
   */
  public void setParentFilter(IModelFilter parentFilter)
  {
    fParentFilter = parentFilter;
  }

  /**
   * method for model filters that cut connections to path
   * 
   * @param displayableNodeName
   * @return "dots" separated name of nodes
   */
  public static String convertFilterNameToDisplayString(String displayableNodeName)
  {
    // Only a leading "root." is removed: "root.a.b" gives "a.b", and other names are returned
    // unchanged.
    if (displayableNodeName.startsWith("root."))
    {
      displayableNodeName = displayableNodeName.substring(5);
    }
    return displayableNodeName;
  }

  /**
   * this implements IModelFilter.filterGetIndexFor()
   */
  public int filterGetIndexFor(Object node)
  {
    // The parent's row index is looked up in fList; a node hidden here, or a -1 from the parent,
    // gives -1.
    return fList.indexOf(fParentFilter.filterGetIndexFor(node));
  }
  
}
