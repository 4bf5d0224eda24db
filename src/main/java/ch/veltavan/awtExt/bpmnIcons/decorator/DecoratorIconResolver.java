/*
 * Resolver base for icon decorators that can build small variants of normal decorators.
 */
package ch.veltavan.awtExt.bpmnIcons.decorator;

import ch.veltavan.icons.Size;
import ch.veltavan.ivy.icon.decorator.Decorator;
import ch.veltavan.ivy.icon.decorator.DecoratorResolver;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URI;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.lang3.StringUtils;

public abstract class DecoratorIconResolver extends DecoratorResolver<Icon>
{
  
  /**
   * Only URIs whose scheme-specific part ends in ?small are handled: the suffix is stripped, the
   * normal decorator is resolved, and its icon is returned scaled down. Any other URI gives null.
   */
  protected Icon createSmallIcon(URI uri)
  {
    if (uri.getSchemeSpecificPart().endsWith("?small"))
    {
      URI normalUri = toUri(uri.getScheme(), StringUtils.removeEnd(uri.getSchemeSpecificPart(), "?small"));
      Decorator<Icon> normalDecorator = resolve(normalUri);
      Icon normalIcon = normalDecorator.icon();
      Image smallImage = scaleIcon(normalIcon);
      return new ImageIcon(smallImage);
    }
    return null;
  }

  private Image scaleIcon(Icon icon)
  {
    Image image;
    if (icon instanceof ImageIcon)
    {
      image = ((ImageIcon)icon).getImage();
    }
    else
    {
      // Icons that are not ImageIcons are first painted into a SIZE_24 square ARGB image, so
      // anything drawn outside that square is cut off.
      image = new BufferedImage(Size.SIZE_24.toNumber(), Size.SIZE_24.toNumber(), BufferedImage.TYPE_INT_ARGB);
      var gr = image.getGraphics();
      icon.paintIcon(null, gr, 0, 0);
    }
    // Scales to SIZE_16 in both directions, ignoring the source's aspect ratio.
    return image.getScaledInstance(Size.SIZE_16.toNumber(), Size.SIZE_16.toNumber(), Image.SCALE_SMOOTH);
  }
}
