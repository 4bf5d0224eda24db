package ch.veltavan.icons;

import java.net.URL;

/**
 * Stand-in for the maker's icons module: finds a stock image on the class path, as
 * ch/veltavan/icons/&lt;category&gt;/&lt;size&gt;/&lt;name&gt;.png.
 */
public class IconResource
{
  /**
   * @return the image's URL, or null when there is no such image
   */
  public static URL getURL(Category category, String name, IconType type, int size)
  {
    return IconResource.class.getResource(category.getKey() + "/" + size + "/" + name + ".png");
  }
}
