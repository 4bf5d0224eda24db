package ch.veltavan.awtExt.treetable;

/**
 * filters by edited fields - only fields with length > 0 are searched
 */
public class EdittedFieldModelFilter extends BaseMapModelFilter
{

  public EdittedFieldModelFilter(IModelFilter parentFilter)
  {
    // Parents are shown too, so the path down to every edited field stays visible.
    super(parentFilter, true);
  }

  public boolean filterNode(IFilterableNode visibleNode)
  {
    String filterValue = visibleNode.getFilterableValue();    
    // Values made only of whitespace count as not edited.
    if (filterValue != null && filterValue.trim().length() > 0)
    {
      return true;
    }
    return false;
  }
  
}
