/*
 * Adapts a TreeTableModel to a flat Swing TableModel by keeping the currently visible nodes in
 * visibleRows, with each node's depth at the same index in levels. expandedNodes records which
 * nodes are open. Every expand, collapse or tree model event rebuilds both arrays through
 * computeVisibleRows, which then tells each table listener. Expansion changes are also reported to
 * the owning TreeTable's TreeExpansionListeners. Column 0 yields a TreeTableInfo holding node,
 * depth and open state for the tree renderer, and other columns go straight to the inner model by
 * node. Most row-based methods assert they run on the event dispatch thread.
 */
package ch.veltavan.awtExt.treetable;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

public class InternalModel implements TableModel, TreeModelListener {
  private TreeTable treeTable;
  /**
   * Open nodes, matched by equals/hashCode; a node stays here while an ancestor is collapsed, so
   * its subtree reopens as it was.
   */
  private HashSet<Object> expandedNodes = new HashSet<Object>();
  TreeTableModel innerModel;
  /**
   * Depth of the node at the same index in visibleRows: 0 for the root or, with a hidden root, for
   * its children.
   */
  private int[] levels;
  private Vector<TableModelListener> tableModelListeners = new Vector<TableModelListener>();
  /**
   * Nodes in display order; null until the first computeVisibleRows when the root is hidden, in
   * which case getRowCount reports 0.
   */
  private Object[] visibleRows;
  private boolean rootVisible = true;
  
  InternalModel(TreeTable table, TreeTableModel _innerModel, boolean rootVisible) {
    treeTable = table;
    innerModel = _innerModel;
    this.rootVisible = rootVisible;
    // With a visible root the table starts with the single collapsed root row at level 0 without
    // walking the tree.
    if (rootVisible) {
      visibleRows = new Object[] {_innerModel.getRoot()};
      levels = new int[1];
    }
  }
  /**
   * Column 0 values are TreeTableInfo objects built by makeInfo, not the inner model's own column
   * 0 value.
   */
  public Class<?> getColumnClass(int columnIndex) {
    if (columnIndex == 0) {
      return TreeTableInfo.class;
    } else {
      return innerModel.getColumnClass(columnIndex);
    }
  }
  public int getColumnCount() {
    return innerModel.getColumnCount();
  }
  public String getColumnName(int columnIndex) {
    return innerModel.getColumnName(columnIndex);
  }
  public int getRowCount() {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    return visibleRows == null?0:visibleRows.length;
  }
  public Object getValueAt(int rowIndex, int columnIndex) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    assert visibleRows != null &&  visibleRows.length > rowIndex && rowIndex >=0: "Ops, looking for rowindex "+rowIndex+" in "+Arrays.toString(visibleRows);
    Object node = visibleRows[rowIndex];
    if (columnIndex == 0) {
      // The TreeTableInfo is rebuilt on each call, so it always reflects the current expansion
      // state.
      return makeInfo(node, levels[rowIndex]);
    } else {
      return innerModel.getValueAt(node, columnIndex);
    }
  }
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    return innerModel.isCellEditable(visibleRows[rowIndex], columnIndex);
  }
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    innerModel.setValueAt(aValue, visibleRows[rowIndex], columnIndex);
  }
  public void addTableModelListener(final TableModelListener l) {
    tableModelListeners.addElement(l);
    // The tree model is only listened to while at least one table listener exists; the first
    // registration subscribes.
    if (tableModelListeners.size()==1) {
      innerModel.addTreeModelListener(this);
    }
  }
  public void removeTableModelListener(final TableModelListener l) {
    tableModelListeners.removeElement(l);
    // Dropping the last table listener also unsubscribes from the tree model.
    if (tableModelListeners.size()==0) {
      innerModel.removeTreeModelListener(this);
    }
  }
  public void treeNodesChanged(final TreeModelEvent e) {
    treeStructureChanged(e);
  }
  
  public void treeNodesInserted(final TreeModelEvent e) {
    treeStructureChanged(e);
  }
  
  public void treeNodesRemoved(final TreeModelEvent e) {
    treeStructureChanged(e);
  }
  
  /**
   * Every kind of tree change is handled by rebuilding all visible rows and sending a whole-table
   * change event, whatever part of the tree the event names.
   */
  public void treeStructureChanged(final TreeModelEvent e) {
    TableModelEvent ev = new TableModelEvent(this);
    computeVisibleRows();
    Enumeration<TableModelListener> enumeration = tableModelListeners.elements();
    while (enumeration.hasMoreElements()) {
      TableModelListener l = enumeration.nextElement();
      l.tableChanged(ev);
    }
  }
  
  TreeTableModel getInnerModel() {
    return innerModel;
  }

  /**
   * Rebuilds the root-to-row path by scanning upward for each ancestor, using the fact that a
   * parent always appears above its children. Example: rows [root, A, A1] and row 2 give [A1],
   * then A (it has A1 as a child), then root, reversed to [root, A, A1].
   */
  Object[] getPathFor(int row) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    Vector<Object> path = new Vector<Object>();
    Object node = visibleRows[row];
    path.addElement(node);
    for (int i=row-1;i>=0;i--) {
      Object pNode = visibleRows[i];
      for (int c=0;c<innerModel.getChildCount(pNode);c++) {
        // Children are compared by identity, so the inner model must return the same node objects
        // it placed in visibleRows.
        if (innerModel.getChild(pNode, c) == node) {
          path.addElement(pNode);
          node = pNode;
          break;
        }
      }
    }
    // The path was collected leaf first, so it is copied in reverse to start at the root.
    Object[] result = new Object[path.size()];
    int j = 0;
    for (int i=result.length-1;i>=0;i--) {
      result[j] = path.elementAt(i);
      j++;
    }
    return result;
  }
  
  /**
   * An index outside the visible rows yields null; with assertions enabled it fails the assertion
   * instead.
   */
  Object getVisibleNode(int rowIndex) {
    try {
      return visibleRows[rowIndex];
    } catch (Exception e) {
      assert(false):"Unexpected exception occured "+e.getMessage();
    }
    return null;
  }
  
  /**
   * Linear identity search; -1 means the node is not visible, for example because an ancestor is
   * collapsed.
   */
  int getIndexFor(Object node) {
    for (int i=0;i<visibleRows.length;i++) {
      if (visibleRows[i] == node)
        return i;
    }
    return -1;
  }
  
  boolean isExpanded(Object node) {
    return expandedNodes.contains(node);
  }
  /**
   * Every node on the path is marked open so the last one becomes visible, not just expanded
   * behind a collapsed ancestor.
   */
  void expand(Object[] path) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    for (int i = 0; i < path.length; i++) {
      expandedNodes.add(path[i]);
    }
    computeVisibleRows();
    notifyExpanded(new TreePath(path));
  }
  
  /**
   * Walks from the last component up through getParentPath, opening each ancestor including the
   * root.
   */
  void expand(TreePath path) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    TreePath p = path;
    
    while (p != null) {
      expandedNodes.add(p.getLastPathComponent());
      p = p.getParentPath();
    }
    computeVisibleRows();
    notifyExpanded(path);
  }

  /**
   * Leaves are ignored because they have no children to show or hide, and no event is sent for
   * them.
   */
  void expandOrCollapse(int rowIndex) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    Object[] path = getPathFor(rowIndex);
    if (path.length == 0)
      return;
    Object node = path[path.length - 1];
    if (innerModel.isLeaf(node))
      return;
    if (expandedNodes.contains(node)) {
      expandedNodes.remove(node);
      computeVisibleRows();
      notifyCollapsed(new TreePath(path));
    } else {
      expandedNodes.add(node);
      computeVisibleRows();
      notifyExpanded(new TreePath(path));
    }
  }

  public void collapsAll() {
    // The rows are recomputed in every case, before the collapse event, which is sent only if
    // something was expanded.
    boolean wasExpanded = !expandedNodes.isEmpty();
    expandedNodes.clear();
    computeVisibleRows();
    if (wasExpanded) {
      notifyCollapsed(new TreePath(innerModel.getRoot()));
    }
  }
  
  void collapse(int rowIndex) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    Object[] path = getPathFor(rowIndex);
    if (path.length == 0)
      return;
    Object node = path[path.length - 1];
    if (innerModel.isLeaf(node))
      return;
    expandedNodes.remove(node);
    computeVisibleRows();
    notifyCollapsed(new TreePath(path));
  }

  
  private void notifyCollapsed(TreePath path) {
    TreeExpansionEvent ev = new TreeExpansionEvent(treeTable, path);
    TreeExpansionListener[] listeners = treeTable.getTreeExpansionListeners();
    for (int i = 0; i < listeners.length; i++) {
      listeners[i].treeCollapsed(ev);
    }    
  }

  void expand(int rowIndex) {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    Object[] path = getPathFor(rowIndex);
    if (path.length == 0)
      return;
    Object node = path[path.length - 1];
    if (innerModel.isLeaf(node))
      return;
    expandedNodes.add(node);
    computeVisibleRows();
    notifyExpanded(new TreePath(path));
  }
  
  private void notifyExpanded(TreePath path) {
    TreeExpansionEvent ev = new TreeExpansionEvent(treeTable, path);
    TreeExpansionListener[] listeners = treeTable.getTreeExpansionListeners();
    for (int i = 0; i < listeners.length; i++) {
      listeners[i].treeExpanded(ev);
    }
  }

  /**
   * Iterator over all model values as TreeTableInfo!
   * @return Iterator over TreeTableInfo nodes.
   */
  Iterator<TreeTableInfo> iterateInfos() {
    // The root is always pushed at level 0, regardless of rootVisible.
    final Stack<Object> stack = new Stack<Object>();
    stack.push(makeInfo(innerModel.getRoot(), 0));
    return new Iterator<TreeTableInfo>() {

      public boolean hasNext() {
        return !stack.isEmpty();
      }

      public TreeTableInfo next() {
        // Pre-order, depth-first walk over the whole tree, ignoring expansion. Children are pushed
        // in index order, so the last child is returned first: for root with children A and B the
        // order is root, B, A.
        TreeTableInfo info = (TreeTableInfo)stack.pop();
        Object node = info.getNode();
        int childCount = innerModel.getChildCount(node);
        for (int i=0;i<childCount;i++) {
          stack.push(makeInfo(innerModel.getChild(node, i), info.getLevel()+1));
        }
        return info;
      }

      public void remove() {
        throw new UnsupportedOperationException("No remove");
      }
    };
  }
  
  /**
   * The state is chosen in order: leaf first, then expanded or collapsed by expandedNodes; the
   * displayed value is the inner model's column 0 value.
   */
  TreeTableInfo makeInfo(Object node, int level) {
    if (innerModel.isLeaf(node)) {
      return new TreeTableInfo(TreeTableInfo.LEAF, level, 
          innerModel.getValueAt(node, 0), node);
    } else {
      if (expandedNodes.contains(node)) {
        return new TreeTableInfo(TreeTableInfo.EXPANDED, level, 
            innerModel.getValueAt(node, 0), node);
      } else {
        return new TreeTableInfo(TreeTableInfo.COLLAPSED, level, 
            innerModel.getValueAt(node, 0), node);
      }
    }
  }
  
  private void addVisibleRow(Object node, int level, Vector<Object> rows, Vector<Integer> newLevels) {
    rows.addElement(node);
    newLevels.addElement(new Integer(level));
    // Children of a collapsed node are not visited at all, so their own expansion state is kept
    // but hidden. A hidden root, at level -1, always shows its children.
    if (level >= 0 && !expandedNodes.contains(node))
      return;
    level++;
    int count = innerModel.getChildCount(node);
    for (int i=0;i<count;i++) {
      addVisibleRow(innerModel.getChild(node, i), level, rows, newLevels);
    }                 
  }
  
  /**
   * Rebuilds visibleRows and levels from the root down, descending only into expanded nodes, then
   * runs the hook and notifies listeners.
   */
  protected void computeVisibleRows() {
    assert SwingUtilities.isEventDispatchThread() :"Must be called in event dispatching thread only!";
    Vector<Object> newVisible = new Vector<Object>();
    Vector<Integer> newLevels = new Vector<Integer>();
    if (rootVisible) {
      addVisibleRow(innerModel.getRoot(), 0, newVisible, newLevels);
    } else {
      // A hidden root is walked at level -1 so its children land at level 0, then its own entry is
      // dropped. Example: root with children A and B gives [root, A, B] at [-1, 0, 0], then [A, B]
      // at [0, 0].
      addVisibleRow(innerModel.getRoot(), -1, newVisible, newLevels);
      newVisible.remove(0);
      newLevels.remove(0);
    }
    visibleRows = new Object[newVisible.size()];
    newVisible.copyInto(visibleRows);
    levels = new int[visibleRows.length];
    for (int i=0;i<levels.length;i++) {
      levels[i] = newLevels.elementAt(i).intValue();
    }
    TableModelEvent ev = new TableModelEvent(this);
    computeVisibleRowsUser();
    Enumeration<TableModelListener> enumeration = tableModelListeners.elements();
    while (enumeration.hasMoreElements()) {
      TableModelListener listener =  enumeration.nextElement();
      listener.tableChanged(ev);
    }
  }
  /**
   * Hook called after the visible rows were recomputed, before the listeners are notified.
   */
  public void computeVisibleRowsUser() {
    
  }
  
  /**
   * @return Returns the rootVisible.
   */
  protected boolean isRootVisible() {
    return rootVisible;
  }
  /**
   * @param _rootVisible The rootVisible to set.
   */
  protected void setRootVisible(boolean _rootVisible) {
    this.rootVisible = _rootVisible;
  }
}
