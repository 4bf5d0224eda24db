package ch.veltavan.awtExt.completor;

import ch.veltavan.util.Pair;

/**
 * Supplies completion entries, names, help texts and the search prefix for a text position; the
 * popup calls it again after each edit.
 */
public interface IInscriptionAnalyzer
{
   /**
    * Analyze a position in script.
    * @param content the script content.
    * @param position a position in script.
    * @return the selectable field names suitable for this position.
    */
   Object[] analyze(String content, int position);

   /**
    * Extracts the script section for the script in which the cursor is
    * @param content the script content.
    * @param position a position in script.
    * @return Pair(leftContent, rightContent) for script position, where the left content is all up to
    * the cursor and the rightContent starts at the cursor position
    */
   Pair<String, String> extractScript(String content, int position);

   /**
    * Converts the field to a String representation.
    *
    * @param field the field to be converted
    * @return a string representation of the field.
    */
   String toString(Object field);

   /**
    * is called by the Completor if CTRL+SPACE is pressed. This indicates, that
    * the next visibility level should be used.
    */
   void cycleVisibilityLevel();

   /**
    * Gets the name of the current visibility level, shown in the ui of the completor.
    *
    * @return the name of the current visibility level
    */
   String getVisibilityLevelName();

   /**
    * This is the long help text showing detailed information about the selected member (Method, Field, etc.).
    * @param field the member to get the help text for.
    * @return help text of the currently selected member.
    */
   String getHelpText(Object field);

   /**
    * Search prefix to be used to show the suitable completions.
    * @param content the script content.
    * @param position a position in script.
    * @return search prefix.
    */
   String getSearchPrefix(String content, int position);
}
