package ch.veltavan.awtExt.editors;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized strings of the editors, from the bundle ch.veltavan.awtExt.editors.messages.
 */
public class Messages
{
  private static final String BUNDLE_NAME = "ch.veltavan.awtExt.editors.messages"; //$NON-NLS-1$

  /**
   * Loaded once, when the class is first used; a missing bundle makes class initialization fail.
   */
  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

  private Messages()
  {
  }

  /**
   * @return the text of the key, or "!key!" when the bundle has no such key
   */
  public static String getString(String key)
  {
    try
    {
      return RESOURCE_BUNDLE.getString(key);
    }
    catch (MissingResourceException e)
    {
      // A missing key shows as "!key!" in the text instead of throwing.
      return '!' + key + '!';
    }
  }
}
