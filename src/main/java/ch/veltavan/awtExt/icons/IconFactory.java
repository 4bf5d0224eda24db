/*
 * Supplies Swing ImageIcons to the shared AbstractIconFactory lookup. It loads them either from
 * category resources located by IconResource or from entries inside an OSGi bundle named at the
 * start of the path. The single instance is SINGLETON, and getIconCache exposes a string-keyed map
 * of ImageIcons held by that instance.
 */
package ch.veltavan.awtExt.icons;

import ch.veltavan.icons.AbstractIconFactory;
import ch.veltavan.icons.Category;
import ch.veltavan.icons.IconResource;
import ch.veltavan.icons.IconType;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Class for get Icons.
 */
public final class IconFactory extends AbstractIconFactory<ImageIcon>
{
  public static final IconFactory SINGLETON = new IconFactory();
  private Map<String, ImageIcon> iconCache = new HashMap<String, ImageIcon>();

  private IconFactory()
  {}

  @Override
  protected ImageIcon createIcon(Category category, String imagename, IconType type, int size)
  {
    final URL url = IconResource.getURL(category, imagename, type, size);
    // A missing resource fails at once instead of yielding an empty icon; the message names the
    // category key, image name and size.
    if (url == null)
    {
      throw new IllegalArgumentException("Can't find icon for category key: '"+category.getKey()+"', image name: '"+imagename+"', size: '"+size+"'");
    }
    return new ImageIcon(url);
  }

  @Override
  protected ImageIcon createEclipseStandardIcon(String imagename)
  {
    throw new UnsupportedOperationException("The method createEclipseStandardIcon is not implemented");
  }

  @Override
  protected ImageIcon createPluginIcon(String imagePath)
  {
    // The shortest accepted path has the form a/b; a path without a slash cannot name a bundle.
    if (imagePath == null || imagePath.length() < 3 || imagePath.indexOf('/') < 0)
    {
      throw new IllegalArgumentException("imagePath must must be of the following form: [pluginId/imagePath].");
    }
    // Splits at the first slash: org.example.ui/icons/run.png gives bundle org.example.ui and
    // entry icons/run.png, so any later slashes stay in the entry path.
    final String pluginId = imagePath.substring(0, imagePath.indexOf('/'));
    final String iconPath = imagePath.substring(imagePath.indexOf('/')+1);
    
    // Platform.getBundle returns null for an unknown bundle id, which is turned into an
    // IllegalArgumentException below.
    final Bundle bundle = Platform.getBundle(pluginId);
    
    if (bundle == null)
    {
      throw new IllegalArgumentException("Could not load bundle "+pluginId+" of image "+imagePath);
    }
    
    final URL entry = bundle.getEntry(iconPath);
    if (entry == null)
    {
      throw new IllegalArgumentException("Could not find image "+ imagePath + " in bundle " + pluginId);
    }
    return new ImageIcon(entry);
  }

  @Override
  protected ImageIcon getIconInternal(Category category, String imageName,
          int size)
  {
    return super.getIconInternal(category, imageName, size);
  }

  @Override
  protected ImageIcon getIconInternal(Category category, String imageName,
          IconType type, int size)
  {
    return super.getIconInternal(category, imageName, type, size);
  }

  protected Map<String, ImageIcon> getIconCache()
  {
    return this.iconCache; 
  }
}
