package ch.veltavan.awtExt.helpers;

import java.beans.PropertyChangeEvent;

/**
 * Filter can be used to filter PropertyChangeEvents.
 */
public interface IPropertyChangeFilter {

  /**
   * The filter defined with to apply
   * @param event
   * @return true if the event fulfills filter and should be passed, false if it should not pass.
   */
  public boolean filter(PropertyChangeEvent event);
}
