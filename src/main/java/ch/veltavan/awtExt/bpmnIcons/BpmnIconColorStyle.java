/*
 * Holds the three colours of a BPMN icon style: upper, lower and border. The colours can be run
 * through an image filter into a new style, and two styles compare equal by those colours.
 */
package ch.veltavan.awtExt.bpmnIcons;

import ch.veltavan.awtExt.icons.IvyGrayFilter;

import java.awt.Color;
import java.awt.image.RGBImageFilter;
import java.util.Objects;

public class BpmnIconColorStyle
{
  public Color upperColor;
  public Color lowerColor;
  public Color borderColor;

  public BpmnIconColorStyle(Color upperColor, Color lowerColor, Color borderColor)
  {
    this.upperColor = upperColor;
    this.lowerColor = lowerColor;
    this.borderColor = borderColor;
  }
  
  public BpmnIconColorStyle filter(RGBImageFilter filter)
  {
    if (filter == null)
    {
      // A null filter returns this same instance, not a copy.
      return this;
    }
    
    // Null colours stay null, so a style without a fill keeps having none after filtering.
    Color uc = upperColor == null ? null : IvyGrayFilter.filterColor(upperColor, filter);
    Color lc = lowerColor == null ? null : IvyGrayFilter.filterColor(lowerColor, filter);
    Color bc = borderColor == null ? null : IvyGrayFilter.filterColor(borderColor, filter);
    
    return new BpmnIconColorStyle(uc, lc, bc);
  }
  
  @Override
  public boolean equals(Object object)
  {
    // Classes must match exactly, so an instance of a subclass never equals a base-class style.
    if (object == null || getClass() != object.getClass())
    {
      return false;
    }
    
    BpmnIconColorStyle style = (BpmnIconColorStyle)object;
    if (!Objects.equals(upperColor, style.upperColor) || !Objects.equals(lowerColor, style.lowerColor) || !Objects.equals(borderColor, style.borderColor))
    {
      return false;
    }
    
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Each colour is XOR-ed in with a different multiplier (1, 7, 13), so the same colour in
    // different slots usually hashes differently. A null colour adds nothing, so a style with all
    // colours null hashes to 12321.
    int hashCode = 12321;
    
    if (upperColor != null)
    {
      hashCode ^= upperColor.hashCode();
    }
    if (lowerColor != null)
    {
      hashCode ^= (7 * lowerColor.hashCode());
    }
    if (borderColor != null)
    {
      hashCode ^= (13 * borderColor.hashCode());
    }
    
    return hashCode;
  }
}
