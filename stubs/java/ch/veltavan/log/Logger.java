package ch.veltavan.log;

import java.util.logging.Level;

/**
 * Stand-in for the maker's log module, handed on to java.util.logging.
 */
public class Logger
{
  private final java.util.logging.Logger logger;

  private Logger(String name)
  {
    logger = java.util.logging.Logger.getLogger(name);
  }

  public static Logger getPackageLogger(Class<?> clazz)
  {
    return new Logger(clazz.getPackageName());
  }

  public static Logger getLogger(Class<?> clazz)
  {
    return new Logger(clazz.getName());
  }

  public static Logger getClassLogger(Class<?> clazz)
  {
    return getLogger(clazz);
  }

  public void debug(String message)
  {
    logger.log(Level.FINE, message);
  }

  public void debug(String message, Throwable throwable)
  {
    logger.log(Level.FINE, message, throwable);
  }

  public void warn(String message)
  {
    logger.log(Level.WARNING, message);
  }

  public void warn(String message, Throwable throwable)
  {
    logger.log(Level.WARNING, message, throwable);
  }

  public void error(String message)
  {
    logger.log(Level.SEVERE, message);
  }

  public void error(String message, Throwable throwable)
  {
    logger.log(Level.SEVERE, message, throwable);
  }

  public void error(Throwable throwable)
  {
    logger.log(Level.SEVERE, String.valueOf(throwable), throwable);
  }
}
