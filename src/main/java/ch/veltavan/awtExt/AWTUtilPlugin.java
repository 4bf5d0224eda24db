/*
 * Records the plug-in instance that the Eclipse runtime creates in a static field, which
 * getDefault returns; it is null before construction.
 */
package ch.veltavan.awtExt;

import org.eclipse.core.runtime.Plugin;

public class AWTUtilPlugin extends Plugin
{
  private static AWTUtilPlugin sInstance;
  
  public AWTUtilPlugin()
  {
    assert sInstance == null : "There is already an AWTUtilPlugin instance";
    sInstance = this;
  }
  
  public static AWTUtilPlugin getDefault()
  {
    return sInstance;
  }
}
