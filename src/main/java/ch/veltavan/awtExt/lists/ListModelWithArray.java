/*
 * Shows an object array as a Swing list model, reading size and elements straight from the array
 * held.
 */
package ch.veltavan.awtExt.lists;

import javax.swing.AbstractListModel;

/**
 * Wraps an Array to a Swing ListModel
 */
public class ListModelWithArray extends AbstractListModel<Object>
{
  /**
   * Never null: a null array is replaced by an empty one.
   */
  private Object[] items; 
  
  public ListModelWithArray()
  {
    this(new Object[0]);
  }
  
  public ListModelWithArray(Object[] items)
  {
    replaceItemsQuiet(items);
  }
  
  public Object[] getItems()
  {
    // Returns the held array itself, so changes made through it fire no event.
    return items; 
  }
  
  public void replaceItems(Object[] newItems)
  {
    replaceItemsQuiet(newItems);
    fireContentsChanged(this, 0, items.length);
  }

  /**
   * Fires no event, which suits the constructors, where no listener is registered yet.
   */
  protected void replaceItemsQuiet(Object[] newItems)
  {
    this.items = newItems == null ? new Object[0] : newItems;
  }
  
  @Override
  public int getSize()
  {
    return items.length;
  }

  @Override
  public Object getElementAt(int index)
  {
    return items[index];
  }
  
}
