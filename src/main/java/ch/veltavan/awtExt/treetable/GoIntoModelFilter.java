package ch.veltavan.awtExt.treetable;

/**
 * Shows only the nodes below the parent element, or all nodes if no parent
 * element is set.
 */
public class GoIntoModelFilter extends BaseMapModelFilter
{
  private IFilterableNode fParentElement;
  
  public GoIntoModelFilter(IModelFilter parentFilter)
  {
    super(parentFilter, false);
  }
  
  public boolean filterNode(IFilterableNode visibleNode)
  {
    String name = visibleNode.getFilterableName();
    // With no element set, every node passes, so this filter changes nothing.
    if (fParentElement != null)
    {
      return verifyMatch(name);
    }
    return true;
  }
  
  private boolean verifyMatch(String name)
  {
    String filterableName = fParentElement.getFilterableName();
    // Only strict descendants by name match; the element itself is excluded, and a plain prefix
    // such as "a.bc" under "a.b" also matches.
    if (name.startsWith(filterableName) && !name.equals(filterableName))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public void setParentElement(IFilterableNode parentElement)
  {
    this.fParentElement = parentElement;
  }

  public IFilterableNode getParentElement()
  {
    return fParentElement;
  }
  
}
