/*
 * Callbacks told when editing starts and when it stops.
 */
package ch.veltavan.awtExt.editors;

import java.util.EventListener;

public interface IEditorListener extends EventListener
{  
  public void editingStopped();
  
  public void editingStarted();
}
