/*
 * JTable that shows a TreeTableModel as rows through a FilteredInternalModel, drawing column 0
 * with a tree renderer. Left clicks in column 0 open or close the clicked node. Right clicks there
 * rebuild a popup menu from the registered IPopupMenuListeners and record the row for
 * getCurrentRow. Expansion listeners are kept in the component's listenerList, where InternalModel
 * reads them when it reports changes. The expand and collapse methods pass through to the internal
 * model.
 */
package ch.veltavan.awtExt.treetable;

import ch.veltavan.awtExt.menus.IPopupMenuListener;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

/**
 * Simple TreeTable.
 */
public class TreeTable extends JTable {
  private TreeTableRenderer renderer;
  private JPopupMenu fPopupMenu;
  private List<IPopupMenuListener> fPopupMenuListeners = new ArrayList<IPopupMenuListener>(1);
  private int fCurrentRow = -1;
  
  public TreeTable(TreeTableModel treeModel) {
    this(treeModel, true, new TreeTableRenderer());
  }

  public TreeTable(TreeTableModel treeModel, TreeTableRenderer treeRenderer) {
    this(treeModel, true, treeRenderer);
  }

  public TreeTable(TreeTableModel treeModel, boolean rootVisible, TreeTableRenderer treeRenderer) {
    InternalModel internalModel = new FilteredInternalModel(this, treeModel, rootVisible);
    // setModel registers the table as a table listener, which also makes the internal model
    // subscribe to the tree model.
    setModel(internalModel);
    // A hidden root's children are shown from the start.
    if (!rootVisible)
      internalModel.computeVisibleRows();
    getTableHeader().setReorderingAllowed(false);
    renderer = treeRenderer;
    getColumnModel().getColumn(0).setCellRenderer(renderer);
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent me) {
        Point p = me.getPoint();
        // Only clicks in the tree column are handled and consumed; other columns keep normal table
        // behaviour.
        if (columnAtPoint(p) != 0)
          return;
        me.consume();
        if (me.getButton() == MouseEvent.BUTTON1) {
          getInternalModel().expandOrCollapse(rowAtPoint(p));
        } else if (me.getButton() == MouseEvent.BUTTON3) {
          // Remembered so that menu actions can find the clicked row through getCurrentRow.
          fCurrentRow = rowAtPoint(p);
          // The menu is emptied and refilled on each click, so listeners add fresh items each
          // time.
          fPopupMenu.removeAll();
          for (IPopupMenuListener listener : fPopupMenuListeners) {
            listener.menuAboutToShow(fPopupMenu);
          }
          // Shown only if at least one listener added an item.
          if (fPopupMenu.getComponentCount() > 0) {
            fPopupMenu.pack();
            fPopupMenu.show(me.getComponent(), me.getX(), me.getY());
          }
        }
      }
    });
    // Keeps the larger of the default height and the renderer's height so the tree column fits.
    setRowHeight(Math.max(getRowHeight(), renderer.getRowHeight()));
    fPopupMenu = new JPopupMenu();
  }
  
  public void addPopupMenuListener(IPopupMenuListener listener) {
    fPopupMenuListeners.add(listener);
  }
  
  public void removePopupMenuListener(IPopupMenuListener listener) {
    fPopupMenuListeners.remove(listener);
  }
  
  
  /**
   * @return The underlying TreeTableModel.
   */
  public TreeTableModel getInnerModel() {
    return getInternalModel().getInnerModel();
  }

  /**
   * Returns path for given row index.
   */
  public Object[] getPathFor(int row) {
    return getInternalModel().getPathFor(row);
  }


  public TreeTableModel getTreeTableModel() {
    return getInternalModel().getInnerModel();
  }
  
  public TreeTableRenderer getTreeRenderer() {
    return renderer;
  }

  public Object getVisibleNode(int rowIndex) {
    return getInternalModel().getVisibleNode(rowIndex);
  }
  
  public int getIndexFor(Object node) {
    return getInternalModel().getIndexFor(node);
  }
  
  public boolean isRootVisible() {
    return getInternalModel().isRootVisible();
  }
  
  public void setRootVisible(boolean rootVisible) {
    if (isRootVisible() != rootVisible) {
      getInternalModel().setRootVisible(rootVisible);
      // The rows are recomputed, which tells the table of the change.
      getInternalModel().computeVisibleRows();
    }
  }
  
  /**
   * Returns the internal model only for internal usage.
   */
  public InternalModel getInternalModel() {
    // Cast that holds because the constructors install an InternalModel as the model.
    return (InternalModel)getModel();
  }
  
  public void expandNode(Object[] path) {
    getInternalModel().expand(path);
  }
  
  public void expandNode(TreePath path) {
    getInternalModel().expand(path);
  }
  
  public void expandOrCollapse(int rowIndex) {
    getInternalModel().expandOrCollapse(rowIndex);
  }

  public void collapse(int rowIndex) {
    getInternalModel().collapse(rowIndex);
  }
  public void expand(int rowIndex) {
    getInternalModel().expand(rowIndex);
  }
  
  public void addTreeExpansionListener(TreeExpansionListener tel) {
    // Stored in JComponent's shared listenerList under their own class, apart from other listener
    // types.
    listenerList.add(TreeExpansionListener.class, tel);
  }

  public void removeTreeExpansionListener(TreeExpansionListener tel) {
    listenerList.remove(TreeExpansionListener.class, tel);
  }

  public TreeExpansionListener[] getTreeExpansionListeners() {
    return listenerList.getListeners(
        TreeExpansionListener.class);
  }
  
  /**
   * will return the row that is triggered by the popup menu
   */
  public int getCurrentRow() {
    // -1 until the first right click in the tree column.
    return fCurrentRow;
  }
}
