package ch.veltavan.ivy.icon.decorator;

import java.net.URI;

/**
 * Stand-in for the maker's decorator module: looks up the decorator of a URI through the resolver
 * registered for its scheme and icon type.
 */
public class DecoratorBuilder<T, D extends Decorator<T>>
{
  private final URI uri;
  private final Class<T> type;

  public DecoratorBuilder(URI uri, Class<T> type)
  {
    this.uri = uri;
    this.type = type;
  }

  /**
   * @return the decorator for the URI
   * @throws IllegalArgumentException when no resolver serves the URI's scheme
   */
  @SuppressWarnings("unchecked")
  public D build()
  {
    DecoratorResolver<T> resolver = DecoratorFactory.getResolver(uri.getScheme(), type);
    if (resolver == null)
    {
      throw new IllegalArgumentException("No decorator resolver for " + uri);
    }
    return (D)resolver.resolve(uri);
  }
}
