/*
 * A fixed 4 by 4 icon with default colours that paints nothing and only takes up space in a
 * layout.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.Component;
import java.awt.Graphics;

public class MessageGateIcon extends SimpleBpmnIcon
{
  public MessageGateIcon()
  {
    this(new SimpleParams()
            .width(4).height(4)
            );
  }

  private MessageGateIcon(SimpleParams<?> params)
  {
    super(params);
  }

  @Override
  protected ISimpleBpmnIcon create(SimpleParams<?> params)
  {
    return new MessageGateIcon(params);
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    //no icon
  }

}
