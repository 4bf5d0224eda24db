package ch.veltavan.awtExt.trees;

import java.util.Iterator;
import java.util.Stack;

import javax.swing.tree.TreeModel;

/**
 * Traverse a tree containing nodes of the type N.
 */
abstract class TreeTraverserBase<N> implements Iterator<N>
{
  TreeModel model;
  Stack<N> path;

  /**
   * Starts the traversal at the root of the model.
   */
  public TreeTraverserBase(TreeModel _model)
  {
    model = _model;
    path = new Stack<N>();
    // The path always holds root first and the current node on top; hasNext is true until the root
    // is popped.
    path.push(getRoot());
  }

  /**
   * Starts the traversal at the last node of the given path, which must begin
   * with the root of the model.
   */
  public TreeTraverserBase(TreeModel _model, N[] startPath)
  {
    model = _model;
    path = new Stack<N>();
    // Only checked with assertions on; an empty startPath fails here with an index exception, and
    // an empty path would end the iteration at once.
    assert startPath[0] == model.getRoot() : "Illegal path";
    for (N node : startPath)
    {
      path.add(node);
    }
  }

  /**
   * Implement Iterator<N>.hasNext().
   */
  @Override
  public boolean hasNext()
  {
    return !path.isEmpty();
  }

  /**
   * Should not be called.
   */
  @Override
  public void remove()
  {
    throw new UnsupportedOperationException(
      "Method remove() not allowed in a TreeTraverser.");
  }

  /**
   * Returns whether the children of the given node are traversed. Can be
   * overridden to skip subtrees.
   */
  protected boolean traverseChildren(N node)
  {
    return true;
  }

  /**
   * Unchecked cast: nodes returned by the model are taken to be of type N, so a wrong N fails only
   * where the caller uses the node.
   */
  N getRoot()
  {
    return (N)model.getRoot();
  }

  N getChild(N parent, int index)
  {
    return (N)model.getChild(parent, index);
  }
}
