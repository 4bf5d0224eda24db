package ch.veltavan.awtExt.helpers;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * PopupListener for Trees.
 * Adds Selection of a node if right clicked and the contextMenu.
 */
public class TreePopupListener extends MouseAdapter {

  private JTree fTree;
  private JPopupMenu fContextMenu;

  /**
   * Constructs the PopupListener with two essential sources: The Tree
   * which holds the nodes and the Menu which pops up on a node.
   * <b>Both sources has to be not null</b>
   *
   * @param tree
   *          the Tree on which search for nodes
   * @param contextMenu
   *          the contextMenu for this Tree
   */
  public TreePopupListener(JTree tree, JPopupMenu contextMenu) {
    super();

    assert contextMenu != null : "ContextMenu must not be null";
    assert tree != null : "Tree must not be null";

    fContextMenu = contextMenu;
    fTree = tree;
  }

  /**
   * Handles the Right Click and Context Menu open Event.
   * <br>
   * Opens the ContextMenu at the clicked Point and selects the node found there,
   * or clears the selection if there is no node at that Point.
   *
   * @param e
   *          the JTree source parent mouse event
   *
   * @see MouseAdapter#mouseClicked(MouseEvent)
   */
  @Override
  public void mouseClicked(MouseEvent e) {
    // The popup-trigger flag alone is unreliable on a click on some platforms, so the right button
    // mask is checked as well.
    if (e.isPopupTrigger() || (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
      Point pt = e.getPoint();

      // The menu is shown before the selection changes, so menu actions reading the selection see
      // the clicked node only after this method returns.
      fContextMenu.show(fTree, pt.x, pt.y);
      TreePath path = fTree.getPathForLocation(pt.x, pt.y);
      if (path != null) {
        fTree.setSelectionPath(path);
      } else {
        // A click on empty space clears the selection so that no stale node is acted upon.
        fTree.clearSelection();
      }
    }
  }
}
