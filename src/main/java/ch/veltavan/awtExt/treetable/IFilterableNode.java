package ch.veltavan.awtExt.treetable;

/**
 * Interface that can be implemented to support a filterable node.<br>
 * Per convention, the name of a filterable node is the concatenation of all its predecessters names, separated by dots.
 * <br><br>
 * <b>Warning:</b> Generally the perfomance of the filteration depends on the implementation of the getFilterableName() method, 
 * which should not be lengthy. If it is needed to call getFilterableName() several times, use an instance attribute and compute it only once.
 */
public interface IFilterableNode
{

  /**
   * Return the node's name in the filterable tree representation.
   * Per convention, names of nodes composed of path built with their parents names, separated by dots
   * In this way e.g a node named X who is child of Y who is under Z's branch, will have the name: 
   * "Z.Y.X".
   */
  public String getFilterableName();

  /**
   * Returns the node's children
   * This method should not return null (instead, an empty array can be returned): The implementation
   * can therefore check faster if node has childs or not.
   */
  public IFilterableNode[] getFilterableChildren();

  /**
   * returns the node's value. In this value the filter will search the 
   * attribute values.
   */
  public String getFilterableValue();
  
  /**
   * returns true if children of this node have been modified by a user.
   */
  public boolean filterHasUserModifiedChilds();

  /**
   * Returns the parent filterable node
   */
  public IFilterableNode getFilterableParent();
}
