package ch.veltavan.awtExt.bpmnIcons;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Paint;

public class StyleChooserIcon extends BpmnIcon
{
  /**
   * A fixed 15 by 15 swatch that shows the border and background colours of the given style.
   */
  public StyleChooserIcon(BpmnIconColorStyle colorStyle)
  {
    super(new BpmnIcon.BpmnParams().width(15).height(15).borderColor(colorStyle.borderColor)
            .upperBackgroundColor(colorStyle.upperColor).lowerBackgroundColor(colorStyle.lowerColor));
  }

  private StyleChooserIcon(BpmnIcon.BpmnParams params)
  {
    super(params);
  }

  @Override
  protected IBpmnIcon create(SimpleParams<?> params)
  {
    return new StyleChooserIcon((BpmnIcon.BpmnParams) params);
  }

  @Override
  protected void paintElement(Component c, Graphics2D g2, int x, int y)
  {
    Paint paint = getPaint(y);
    if (paint != null)
    {
      g2.setPaint(paint);
      g2.fillRect(x, y, getIconWidth(), getIconHeight());
    }
    g2.setColor(getBorderColor());
    g2.drawRect(x, y, getIconWidth(), getIconHeight());
  }
}
