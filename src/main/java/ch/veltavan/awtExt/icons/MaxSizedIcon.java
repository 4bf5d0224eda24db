package ch.veltavan.awtExt.icons;

import ch.veltavan.awtExt.bpmnIcons.BpmnIconColorStyle;

import java.awt.Dimension;
import java.awt.image.RGBImageFilter;

import javax.swing.Icon;

public class MaxSizedIcon
{
  /**
   * Creates the icon scaled down to fit into the given maximum size, keeping its aspect ratio.
   */
  public static Icon create(int maxWidth, int maxHeight, BpmnIcon icon, BpmnIconColorStyle colorStyle, RGBImageFilter filter, boolean wrap)
  {
    Dimension d = icon.getDefaultSize();

    double zoom = getZoom(icon, maxWidth, maxHeight);
    // The cast truncates, so a side may come out one pixel under the exact product.
    Dimension dim = new Dimension((int) (d.width * zoom), (int) (d.height * zoom));
    return icon.getIcon(dim, colorStyle, filter, wrap);
  }

  /**
   * @param icon the icon
   * @param maxWidth the max width
   * @param maxHeight the max height
   * @return the zoom
   */
  private static double getZoom(BpmnIcon icon, int maxWidth, int maxHeight)
  {
    int w = icon.getDefaultSize().width;
    int h = icon.getDefaultSize().height;

    // Icons are only ever shrunk, never enlarged.
    if (w <= maxWidth && h <= maxHeight)
    {
      return 1.0;
    }
    
    
    // Takes the smaller of the two ratios so both sides fit. For example, 48x24 into 24x24 gives
    // min(1.0, 0.5) = 0.5, which is 24x12.
    double zoom = (double) maxHeight / (double) h;
    if (zoom > (double) maxWidth / (double) w)
    {
      zoom = (double) maxWidth / (double) w;
    }
    return zoom;
  }
}
