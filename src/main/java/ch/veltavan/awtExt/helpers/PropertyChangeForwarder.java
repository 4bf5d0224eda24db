package ch.veltavan.awtExt.helpers;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.util.Arrays;
import java.util.List;

/**
 * Forwards PropertyChangeEvents to all Listeners registrered to the source
 * of the PropertyChangeSupport.
 * You can use this helper class to forward all Events reached to a Source Component
 * to any Listeners of that Source. The names listed are the names which you set on
 * the source to pass to the listeners.
 */
public class PropertyChangeForwarder implements PropertyChangeListener
{
  private Component fListenerSource;
  private IPropertyChangeFilter fFilter;

  /**
   * Shared stateless instance used whenever no property names are given, so every event passes.
   */
  private static final IPropertyChangeFilter EVERYTHING_FILTER = new EveryThingFilter();

  /**
   * Constructs the PropertyChangeForwarder with a List of namesOfPropertiesToForward.
   * <p>
   * While the listener is registrered on the source component, all events occurred
   * there will be past on if you use the addPropertyChangeListener(this) to register
   * this as Listener on that component.
   * The List of namesOfPropertiesToForward will only pass accordingly named properties.
   * <p>
   * @param listenerSource   will be the PropertyChangeSupport for all to be passed on listeners
   * @param namesOfPropertiesToForward the names of the properties to pass them
   *          on to the listeners of the PropertyChangeSupport
   *
   * @see PropertyChangeSupport
   */
  public PropertyChangeForwarder(Component listenerSource, String... namesOfPropertiesToForward)
  {
    assert listenerSource != null : "Parameter listenerSource must not be null";

    fListenerSource = listenerSource;

    // A null or empty name list means no name restriction; only a non-empty list narrows the
    // events.
    if (namesOfPropertiesToForward != null && namesOfPropertiesToForward.length > 0)
    {
      fFilter = new PropertyNamesFilter(Arrays.asList(namesOfPropertiesToForward));
    }
    else
    {
      fFilter = EVERYTHING_FILTER;
    }
  }

  /**
   * Constructs the PropertyChangeForwarder with a List of namesOfPropertiesToForward.
   * <p>
   * While the listener is registrered on the source component, all events occurred
   * there will be past on if you use the addPropertyChangeListener(this) to register
   * this as Listener on that component.
   * The List of namesOfPropertiesToForward will only pass accordingly named properties.
   * <p>
   * @param listenerSource   will be the PropertyChangeSupport for all to be passed on listeners
   * @param namesOfPropertiesToForward the names of the properties to pass them
   *          on to the listeners of the PropertyChangeSupport
   *
   * @see PropertyChangeSupport
   */
  public PropertyChangeForwarder(Component listenerSource, IPropertyChangeFilter filter,
          String... namesOfPropertiesToForward)
  {
    assert listenerSource != null : "Parameter listenerSource must not be null";

    fListenerSource = listenerSource;

    // Names are combined with the given filter by AND, so an event must pass both. With no names
    // the given filter is used alone; if that filter is null, propertyChange will fail on the
    // first event.
    if (namesOfPropertiesToForward != null && namesOfPropertiesToForward.length > 0)
    {
      fFilter = new AndFilter(filter, new PropertyNamesFilter(Arrays.asList(namesOfPropertiesToForward)));
    }
    else
    {
      fFilter = filter;
    }
  }

  /**
   * This is equivalent to a 'forward' function.
   * <p>
   * This Method should be registrered as listener on the handy given source.
   * All events allowed will then be passed on to any listener registrered
   * on the source.
   *
   * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Listeners are fetched for every event rather than cached, so listeners added to or removed
    // from the source later are honoured. An event of the source itself has reached them already,
    // so a forwarder registered on its own source does not hand it on again to itself.
    if (evt.getSource() != fListenerSource && fFilter.filter(evt))
    {
      for (PropertyChangeListener listener : fListenerSource.getPropertyChangeListeners())
      {
        // A listener registered for one property name hears only the events of that name.
        if (!(listener instanceof PropertyChangeListenerProxy)
            || ((PropertyChangeListenerProxy)listener).getPropertyName().equals(evt.getPropertyName()))
        {
          listener.propertyChange(evt);
        }
      }
    }
  }

  private static class PropertyNamesFilter implements IPropertyChangeFilter
  {
    private List<String> fNamesOfPropertiesToFilter;

    public PropertyNamesFilter(List<String> namesOfPropertiesToFilter)
    {
      fNamesOfPropertiesToFilter = namesOfPropertiesToFilter;
    }

    @Override
    public boolean filter(PropertyChangeEvent event)
    {
      // Matches by equals on the property name; an event with a null name passes only if the list
      // contains null.
      return fNamesOfPropertiesToFilter.contains(event.getPropertyName());
    }
  }

  private static class EveryThingFilter implements IPropertyChangeFilter
  {
    @Override
    public boolean filter(PropertyChangeEvent event)
    {
      return true;
    }
  }

  private static class AndFilter implements IPropertyChangeFilter
  {
    private IPropertyChangeFilter fFirstFilter;
    private IPropertyChangeFilter fSecondFilter;

    public AndFilter(IPropertyChangeFilter firstFilter, IPropertyChangeFilter secondFilter)
    {
      fFirstFilter = firstFilter;
      fSecondFilter = secondFilter;
    }

    @Override
    public boolean filter(PropertyChangeEvent event)
    {
      // Short-circuits: the second filter is not consulted when the first rejects the event.
      if (fFirstFilter.filter(event) && fSecondFilter.filter(event))
      {
        return true;
      }

      return false;
    }
  }
}
