/*
 * Call-sub-process node icon: a node box whose border is drawn with a 1.5-wide stroke and that
 * carries a cross marker, painted with true passed to paintCrossMarker. It has no decorator.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * BPMN Call Sub Process Icon.
 * Painted with a thicker border and a cross marker.
 */
public class CallSubProcessIcon extends AbstractBpmnNodeIcon
{
  /**
   * One stroke instance is shared by every call-sub-process icon.
   */
  private final static BasicStroke STROKE = new BasicStroke(1.5f);
  
  CallSubProcessIcon(int width, int height, Color upperBgColor, Color lowerBgColor)
  {
    super(new BpmnParams()
          .width(width)
          .height(height)
          .upperBackgroundColor(upperBgColor)
          .lowerBackgroundColor(lowerBgColor));
  }

  private CallSubProcessIcon(BpmnParams params)
  {
    super(params);
  }
    
  /**
   * Rebuilds an icon from new params; as in the other node icons, these must be BpmnParams.
   */
  @Override
  protected IBpmnIcon create(SimpleParams<?> params)
  {
    return new CallSubProcessIcon((BpmnParams)params);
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
