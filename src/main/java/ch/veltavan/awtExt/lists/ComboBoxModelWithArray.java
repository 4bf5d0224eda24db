/*
 * Keeps the combo box selection next to the inherited array of items and tells listeners when
 * either changes.
 */
package ch.veltavan.awtExt.lists;

import javax.swing.ComboBoxModel;

public class ComboBoxModelWithArray extends ListModelWithArray implements ComboBoxModel<Object>
{
  private Object selectedObject;
  
  public ComboBoxModelWithArray()
  {
    
  }
  
  public ComboBoxModelWithArray(Object[] items)
  {
    super(items);
  }

  public ComboBoxModelWithArray(Object[] items, Object selectedObject)
  {
    this(items);
    this.selectedObject = selectedObject;
  }
  
  @Override
  public void setSelectedItem(Object newSelection)
  {
    this.selectedObject = newSelection;
    // The range -1 to -1 reports a change of the selection rather than of any item.
    fireContentsChanged(this, -1, -1);
  }

  @Override
  public Object getSelectedItem()
  {
    return selectedObject;
  }
  
  @Override
  public void replaceItems(Object[] newItems)
  {
    // Replacing the items without naming a selection clears it to null.
    replaceItems(newItems, null);
  }
  
  public void replaceItems(Object[] newItems, Object newSelection)
  {
    // The selection is set before the items change, so listeners of the change event already see
    // it.
    this.selectedObject = newSelection;
    super.replaceItems(newItems);
  }
}
