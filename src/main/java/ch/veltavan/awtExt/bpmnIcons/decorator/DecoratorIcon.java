/*
 * Decorators whose payload is a Swing Icon; uri registers the standard decorators before returning
 * a builder for the URI.
 */
package ch.veltavan.awtExt.bpmnIcons.decorator;

import ch.veltavan.ivy.icon.decorator.Decorator;
import ch.veltavan.ivy.icon.decorator.DecoratorBuilder;

import java.net.URI;

import javax.swing.Icon;

public interface DecoratorIcon extends Decorator<Icon>
{
  public static DecoratorBuilder<Icon, DecoratorIcon> uri(URI uri)
  {
    StandardDecorators.ensureRegistered();
    return new DecoratorBuilder<>(uri, Icon.class);
  }
}
