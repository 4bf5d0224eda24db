package ch.veltavan.api;

/**
 * Stand-in for the maker's api module: parameter checks of public methods.
 */
public class API
{
  public static void checkParameterNotNull(Object value, String name)
  {
    if (value == null)
    {
      throw new IllegalArgumentException("Parameter " + name + " must not be null");
    }
  }
}
