package ch.veltavan.ivy.icon.decorator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's decorator module: the registry of resolvers by URI scheme and icon
 * type.
 */
public class DecoratorFactory
{
  private static final Map<String, DecoratorResolver<?>> RESOLVERS = new ConcurrentHashMap<>();

  public static <T> void registerResolver(String scheme, Class<T> type, DecoratorResolver<T> resolver)
  {
    RESOLVERS.put(key(scheme, type), resolver);
  }

  @SuppressWarnings("unchecked")
  static <T> DecoratorResolver<T> getResolver(String scheme, Class<T> type)
  {
    return (DecoratorResolver<T>)RESOLVERS.get(key(scheme, type));
  }

  private static String key(String scheme, Class<?> type)
  {
    return scheme + ':' + type.getName();
  }
}
