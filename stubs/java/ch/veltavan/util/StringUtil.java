package ch.veltavan.util;

import java.util.regex.Pattern;

/**
 * Stand-in for the maker's util module: string helpers that this library calls.
 */
public class StringUtil
{
  /**
   * Turns a search string into a pattern: '*' stands for any text, '?' for one character, and
   * everything else is taken literally.
   */
  public static Pattern convertSearchStringToRegExPattern(String searchString)
  {
    StringBuilder regEx = new StringBuilder();
    StringBuilder literal = new StringBuilder();
    for (char ch : searchString.toCharArray())
    {
      if (ch == '*' || ch == '?')
      {
        if (literal.length() > 0)
        {
          regEx.append(Pattern.quote(literal.toString()));
          literal.setLength(0);
        }
        regEx.append(ch == '*' ? ".*" : ".");
      }
      else
      {
        literal.append(ch);
      }
    }
    if (literal.length() > 0)
    {
      regEx.append(Pattern.quote(literal.toString()));
    }
    return Pattern.compile(regEx.toString());
  }
}
