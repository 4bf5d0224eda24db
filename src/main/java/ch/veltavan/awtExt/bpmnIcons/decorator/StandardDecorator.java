/*
 * A decorator that holds a fixed icon under a URI with the std scheme. The nested Resolver
 * registers its single instance with DecoratorFactory for that scheme when its class is
 * initialised, and createAndRegister builds a decorator and stores it with that instance. The
 * resolver's create accepts only URIs ending in ?small, built by scaling down the matching normal
 * decorator; for any other URI it throws IllegalStateException.
 */
package ch.veltavan.awtExt.bpmnIcons.decorator;

import ch.veltavan.ivy.icon.decorator.DecoratorFactory;

import java.net.URI;
import java.util.Set;

import javax.swing.Icon;

public class StandardDecorator implements DecoratorIcon
{
  
  private final Icon icon;
  private final URI uri;
  
  public static final class Resolver extends DecoratorIconResolver
  {
    public static final String SCHEME = "std";
    private static final Resolver INSTANCE = new Resolver();
    /**
     * Runs once when Resolver is first used, for example by createAndRegister, so the factory
     * knows the scheme before any decorator is stored.
     */
    static
    {
      DecoratorFactory.registerResolver(SCHEME, Icon.class, INSTANCE);
    }
    
    static DecoratorIcon createAndRegister(String name, Icon icon)
    {
      URI uri = toUri(SCHEME, name);
      var decorator = new StandardDecorator(uri, icon);
      INSTANCE.register(uri, decorator);
      return decorator;
    }
    
    @Override
    protected DecoratorIcon create(URI uri)
    {
      var smallIcon = createSmallIcon(uri);
      if (smallIcon != null)
      {
        return new StandardDecorator(uri, smallIcon);
      }
      throw new IllegalStateException("No standard decorator known with uri " + uri);
    }

    /**
     * Uses the object's toString as the name, so two objects with the same text map to the same
     * URI.
     */
    public URI createUri(Object object)
    {
      return toUri(SCHEME, object.toString());
    }

    static Set<DecoratorIcon> all()
    {
      return INSTANCE.decorators();
    }
  }
  
  public StandardDecorator(URI uri, Icon icon)
  {
    this.uri = uri;
    this.icon = icon;
  }
  
  @Override
  public Icon icon()
  {
    return this.icon;
  }
  
  @Override
  public URI uri()
  {
    return this.uri;
  }
  
  @Override
  public String toString()
  {
    return "StandardDecorator [uri=" + uri() + "]";
  }
}
