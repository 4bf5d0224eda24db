package ch.veltavan.ivy.icon.decorator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's decorator module: keeps the decorators of one URI scheme and creates
 * those that are asked for but not registered.
 */
public abstract class DecoratorResolver<T>
{
  private final Map<URI, Decorator<T>> decorators = new LinkedHashMap<>();

  protected static URI toUri(String scheme, String schemeSpecificPart)
  {
    try
    {
      return new URI(scheme, schemeSpecificPart, null);
    }
    catch (URISyntaxException ex)
    {
      throw new IllegalArgumentException(ex);
    }
  }

  protected abstract Decorator<T> create(URI uri);

  public synchronized Decorator<T> resolve(URI uri)
  {
    Decorator<T> decorator = decorators.get(uri);
    if (decorator == null)
    {
      decorator = create(uri);
      register(uri, decorator);
    }
    return decorator;
  }

  public synchronized void register(URI uri, Decorator<T> decorator)
  {
    decorators.put(uri, decorator);
  }

  @SuppressWarnings("unchecked")
  public synchronized <D extends Decorator<T>> Set<D> decorators()
  {
    return new LinkedHashSet<>((Collection<D>)(Collection<?>)decorators.values());
  }
}
