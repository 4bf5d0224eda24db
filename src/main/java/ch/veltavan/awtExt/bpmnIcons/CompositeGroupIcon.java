/*
 * Group node icon: a node box with a cross marker, painted with true, and a border drawn with a
 * default BasicStroke. It has no decorator.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Icon for a group of BPMN modules
 */
public class CompositeGroupIcon extends AbstractBpmnNodeIcon
{
  /**
   * A default BasicStroke, so its line width is 1.0. It is public and shared by every group icon.
   */
  public final static Stroke STROKE = new BasicStroke();
  
  CompositeGroupIcon(int width, int height, Color upperBgColor, Color lowerBgColor)
  {
    super(new BpmnParams()
          .width(width)
          .height(height)
          .upperBackgroundColor(upperBgColor)
          .lowerBackgroundColor(lowerBgColor));
  }
  
  private CompositeGroupIcon(BpmnParams params)
  {
    super(params);
  }

  @Override
  protected IBpmnIcon create(SimpleParams<?> params)
  {
    return new CompositeGroupIcon((BpmnParams)params);
  }

  @Override
  protected void paintMarkers(Graphics2D g2, int x, int y)
  {
    paintCrossMarker(g2, x, y, true);
  }
  
  @Override
  protected Stroke getBorderStroke()
  {
    return STROKE;
  }
}
