package ch.veltavan.awtExt.trees;

import javax.swing.tree.TreeModel;

/**
 * Traverse a tree containing nodes of the type N backwards.
 */
public class TreeTraverserBackward<N> extends TreeTraverserBase<N>
{
  /**
   * @see TreeTraverserBase#TreeTraverserBase(TreeModel)
   */
  public TreeTraverserBackward(TreeModel _model)
  {
    super(_model);
    // Backward order begins at the rightmost deepest node, not at the root, so the path descends
    // before the first next().
    gotoLeaf();
  }

  /**
   * @see TreeTraverserBase#TreeTraverserBase(TreeModel,Object[])
   */
  public TreeTraverserBackward(TreeModel _model, N[] startPath)
  {
    // No descent happens here: the last node of startPath is returned first as it stands.
    super(_model, startPath);
  }

  @Override
  public N next()
  {
    N result = path.peek();
    gotoPredecessor();
    return result;
  }

  /**
   * Jump to predecessor (last child of predecessor sibling or, if no
   * predecessor, the parent of current node). At end of iteration the current
   * node gets popped out from path.
   */
  private void gotoPredecessor()
  {
    // Reverse pre-order: the predecessor is the rightmost leaf of the previous sibling, or the
    // parent when there is no previous sibling; the parent is already on the stack, so nothing is
    // pushed then.
    Object removed = path.pop();
    if (path.isEmpty())
      return;
    N parent = path.peek();
    assert model.getIndexOfChild(parent, removed)>= 0 : "Illegal path";
    int index = model.getIndexOfChild(parent, removed);
    if (index > 0)
    {
      path.push(getChild(parent, index - 1));
      gotoLeaf();
      return;
    }
  }

  /**
   * Search down to right most leaf or until traverseChildren returns false.
   */
  private void gotoLeaf()
  {
    int c;
    N node = path.peek();
    // Descent stops at a leaf, at a node whose children are skipped, or at a node with zero
    // children.
    while (!model.isLeaf(node) && traverseChildren(node) &&
          (c = model.getChildCount(node)) > 0)
    {
      node = getChild(node, c - 1);
      path.push(node);
    }
  }
}
