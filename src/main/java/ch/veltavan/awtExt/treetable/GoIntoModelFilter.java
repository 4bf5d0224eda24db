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
    // Only strict descendants by name match: below "a.b" that is "a.b.c", not "a.b" or "a.bc".
    if (name.startsWith(filterableName + ".") && !name.equals(filterableName))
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
