package ch.veltavan.util;

/**
 * Stand-in for the maker's util module: exception helpers that this library calls.
 */
public class ExceptionUtil
{
  /**
   * @return the throwable nested in the given one, or null
   */
  public static Throwable getInnerThrowable(Throwable throwable)
  {
    return throwable.getCause();
  }
}
