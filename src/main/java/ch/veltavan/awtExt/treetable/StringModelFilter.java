/*
 * Filter that accepts a node when its display name fully matches a regular expression built from a
 * search string. With no valid pattern set, every node passes.
 */
package ch.veltavan.awtExt.treetable;

import ch.veltavan.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringModelFilter extends BaseMapModelFilter {
  
  private Matcher fFilterMatcher;
  
  public StringModelFilter(IModelFilter parentFilter) {
    super(parentFilter, true);
  }

  public boolean filterNode(IFilterableNode visibleNode) {
    String name = visibleNode.getFilterableName();
    name = BaseMapModelFilter.convertFilterNameToDisplayString(name);
    
    // Without a pattern set, or after a failed conversion, the node is accepted.
    if (fFilterMatcher != null) {
      return verifyMatch(name);
    }
    
    return true;
  }
  
  private boolean verifyMatch(String name) {
    // matches() needs the whole name to match, not just part of it; the single Matcher is reset
    // for each name.
    return fFilterMatcher.reset(name).matches();
  }

  public void setFilterPattern(String filterPatternString, String filterNameOffset) {

    String patternString = filterPatternString;
    
    // A non-empty offset is put in front of the search string before conversion.
    if ((filterNameOffset != null) && (filterNameOffset.length() > 0)) {
      patternString = filterNameOffset + filterPatternString;
    }
    
    try {
      Pattern filterPattern = StringUtil.convertSearchStringToRegExPattern(patternString);
      fFilterMatcher = filterPattern.matcher("");
    }
    catch (Throwable th) {
      fFilterMatcher = null;
    }
  }
}
