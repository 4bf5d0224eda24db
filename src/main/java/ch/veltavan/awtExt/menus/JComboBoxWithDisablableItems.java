/*
 * Combo box that honors items implementing Disablable: each constructor installs a renderer that
 * draws disabled items greyed and never highlighted, and setSelectedItem ignores requests to
 * select them.
 */
package ch.veltavan.awtExt.menus;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A JComboBox that looks at the enable state of its items. Disabled items can't be selected and are shown disabled in the combo dropdown list.
 */
public class JComboBoxWithDisablableItems<E> extends JComboBox<E>
{
  public JComboBoxWithDisablableItems()
  {
    super();
    setRenderer(new MyComboRenderer());
  }
  
  public JComboBoxWithDisablableItems(E[] items)
  {
    super(items);
    setRenderer(new MyComboRenderer());
  }
  
  public JComboBoxWithDisablableItems(Vector<E> items)
  {
    super(items);
    setRenderer(new MyComboRenderer());
  }

  public JComboBoxWithDisablableItems(ComboBoxModel<E> aModel)
  {
    super(aModel);
    setRenderer(new MyComboRenderer());
  }

  @Override
  public void setSelectedItem(Object item)
  {
    // A disabled item is silently ignored and the previous selection stays.
    if (isEnabled(item))
    {
      super.setSelectedItem(item);
    }
  }
  
  /**
   * True unless the item is a Disablable reporting itself disabled, so plain objects and null
   * count as enabled.
   */
  static boolean isEnabled(Object item)
  {
    if (item instanceof Disablable && !((Disablable)item).isEnabled())
    {
      return false;
    }
    return true;
  }
  
  private static class MyComboRenderer extends DefaultListCellRenderer
  {
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      boolean enabled = JComboBoxWithDisablableItems.isEnabled(value);
      // isSelected is masked with enabled so a disabled row is never painted with the selection
      // colors.
      Component result = super.getListCellRendererComponent(list, value, index, isSelected & enabled, cellHasFocus);
      result.setEnabled(enabled);
      return result;
    }
  }
}
