/*
 * Lets an object report and change whether it is enabled.
 */
package ch.veltavan.awtExt.menus;

public interface Disablable
{
  public void setEnabled(boolean e);
  public boolean isEnabled();

}
