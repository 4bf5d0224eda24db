/*
 * Declares a single callback that is handed a JPopupMenu.
 */
package ch.veltavan.awtExt.menus;

import javax.swing.JPopupMenu;

public interface IPopupMenuListener
{
  public void menuAboutToShow(JPopupMenu mnuPopupMenu);


}
