/*
 * Task node icon that relies on the shared node base for its shape and adds a cross marker,
 * calling paintCrossMarker with false where the call-sub-process and group icons pass true.
 */
package ch.veltavan.awtExt.bpmnIcons;

import ch.veltavan.awtExt.bpmnIcons.decorator.DecoratorIcon;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Simple BPMN Task Icon.
 */
public class BpmnTaskIcon extends AbstractBpmnNodeIcon
{
  BpmnTaskIcon(int width, int height, DecoratorIcon decorator, Color upperBgColor, Color lowerBgColor)
  {
    super(new BpmnParams()
          .width(width)
          .height(height)
          .decorator(decorator)
          .upperBackgroundColor(upperBgColor)
          .lowerBackgroundColor(lowerBgColor));
  }

  private BpmnTaskIcon(BpmnParams params)
  {
    super(params);
  }
    
  /**
   * The cast means create must receive BpmnParams; any other SimpleParams subtype throws
   * ClassCastException.
   */
  @Override
  protected IBpmnIcon create(SimpleParams<?> params)
  {
    return new BpmnTaskIcon((BpmnParams)params);
  }

  @Override
  protected void paintMarkers(Graphics2D g2, int x, int y)
  {
    paintCrossMarker(g2, x, y, false);
  }
}
