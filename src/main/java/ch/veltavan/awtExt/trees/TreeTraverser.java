package ch.veltavan.awtExt.trees;

import javax.swing.tree.TreeModel;

/**
 * Traverse a tree containing nodes of the type N. This class uses an intuitive
 * approch down the tree but traversal up the tree requires lot of
 * path-calculation, so it's less performant.
 */
public class TreeTraverser<N> extends TreeTraverserBase<N>
{
  /**
   * @see TreeTraverserBase#TreeTraverserBase(TreeModel)
   */
  public TreeTraverser(TreeModel _model)
  {
    super(_model);
  }

  /**
   * @see TreeTraverserBase#TreeTraverserBase(TreeModel,Object[])
   */
  public TreeTraverser(TreeModel _model, N[] startPath)
  {
    super(_model, startPath);
  }

  @Override
  public N next()
  {
    N result = path.peek();
    // Pre-order step: when the current node has children to descend into, the first child becomes
    // the next node and the path grows by one.
    if (traverseChildren(result) && model.getChildCount(result) > 0)
    {
      path.add(getChild(result, 0));
      return result;
    }
    Object visited;
    int index;
    // Climb up until an ancestor has a following sibling; popping the root empties the path, which
    // ends the iteration.
    do
    {
      visited = path.pop();
      if (path.isEmpty())
        return result;
      // The sibling index is looked up through the model on each step, which is the path
      // calculation the class comment warns about.
      index = 1 + model.getIndexOfChild(path.peek(), visited);
    } while (index >= model.getChildCount(path.peek()));
    path.push(getChild(path.peek(), index));
    return result;
  }
}
