/*
 * A combo box that reports a rejected or forced-invalid selection as a validation error through
 * property-change events. The renderer shows placeholder text for a null value: the
 * invalid-selection text, the empty-source text when the model has no items, or the
 * empty-selection text otherwise. Entering the invalid state turns the foreground to the error
 * color and publishes a single ValidationError. Selecting a real item or setting a new model
 * clears it again. Each item event also fires the dirty property.
 */
package ch.veltavan.awtExt.editors;

import ch.veltavan.awtExt.AwtColorConstants;
import ch.veltavan.validation.ValidationError;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;

public class ValidatableComboBox<T> extends JComboBox<T>
        implements
        IValidatableEditor
{
  private String emptySelectionText = "<please select an entry>";
  private String emptySelectionTooltip = null;
  private String emptySourceText = "<no entries available>";
  private String emptySourceTooltip = null;
  private String invalidSelectionText = "<invalid selection>";
  private String invalidSelectionTooltip = null;

  private boolean mandatory;
  private boolean invalidSelection;

  private Color defaultForeground;
  /**
   * validateValues and hasValidationErrors depend only on whether this list is empty.
   */
  private List<ValidationError> validationErrors = ValidationError.EMPTY;

  public ValidatableComboBox()
  {
    super.setRenderer(new ListEntryRenderer());

    addItemListener(new ItemListener()
    {

      // Captured when the listener is created, then updated on every item event.
      private Object oldValue;
  

      {
        oldValue = getSelectedItem();
      }

      @Override
      public void itemStateChanged(ItemEvent e)
      {
        // Both the DESELECTED and SELECTED events pass through here. When A is replaced by B, the
        // first event fires with old A and new A, which the property-change support drops as
        // equal. The second event fires with old A and new B.
        firePropertyChange(DIRTY_PROPERTY_NAME, oldValue, e.getItem());
        oldValue = e.getItem();
        // Once a real item is selected, any invalid state is cleared.
        if (getSelectedItem() != null)
          deactivateInvalidSelection();
      }
    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public void setSelectedItem(Object anObject)
  {
    super.setSelectedItem(anObject);
    // A non-editable JComboBox ignores an object that is not in its model, and then the selection
    // differs from the argument. For example, with [A, B] and A selected, asking for C leaves A
    // selected, so the invalid text becomes "C".
    if (ObjectUtils.equals(getSelectedItem(), anObject))
    {
      deactivateInvalidSelection();
    }
    else
    {
      if (anObject != null)
        setInvalidSelectionText(getCellDisplayText((T) anObject));
      activateInvalidSelection();
    }
  }

  @SuppressWarnings("unchecked")
  public void setListData(List<T> listData)
  {
    // A null or empty list gives an empty model, which setModel then disables.
    if (CollectionUtils.isNotEmpty(listData))
    {
      Object[] array = listData.toArray();
      setModel(new DefaultComboBoxModel<T>((T[]) array));
    }
    else
    {
      setModel(new DefaultComboBoxModel<T>());
    }
  }

  @Override
  public void setModel(ComboBoxModel<T> newDataModel)
  {
    // Any invalid state is cleared first, so the new model starts without an error.
    deactivateInvalidSelection();
    super.setModel(newDataModel);
    // Enablement follows the model size, replacing any earlier setEnabled call.
    setEnabled(newDataModel.getSize() > 0);
  }

  private class ListEntryRenderer extends DefaultListCellRenderer
  {

    @SuppressWarnings("unchecked")
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      // A non-null value always wins. For null, the branches are checked in order: invalid state
      // first, then an empty model, then the plain empty-selection text.
      if (value != null)
      {
        super.getListCellRendererComponent(list, getCellDisplayText((T) value), index, isSelected, cellHasFocus);
        // The tooltip is set on the combo box itself, so it follows the most recently rendered
        // cell.
        ValidatableComboBox.this.setToolTipText(getCellDisplayTooltip((T) value));
        setIcon(getCellDisplayIcon((T) value));
      }
      else if (invalidSelection)
      {
        super.getListCellRendererComponent(list, getInvalidSelectionText(), index, isSelected, cellHasFocus);
        ValidatableComboBox.this.setToolTipText(getInvalidSelectionTooltip());
      }
      else if (getModel().getSize() == 0)
      {
        super.getListCellRendererComponent(list, getEmptySourceText(), index, isSelected, cellHasFocus);
        ValidatableComboBox.this.setToolTipText(getEmptySourceTooltip());
      }
      else
      {
        super.getListCellRendererComponent(list, getEmptySelectionText(), index, isSelected, cellHasFocus);
        ValidatableComboBox.this.setToolTipText(getEmptySelectionTooltip());
      }
      return this;
    }
  }

  public void setInvalidSelection(boolean invalid)
  {
    if (invalid)
    {
      invalidSelection = true;
      // This calls the super method, which skips this class's membership check, so null is
      // selected directly.
      super.setSelectedItem(null);
      activateInvalidSelection();
    }
    else if (invalidSelection)
    {
      deactivateInvalidSelection();
      super.setSelectedItem(null);
    }
  }

  private void activateInvalidSelection()
  {
    invalidSelection = true;
    // The normal color is saved only on the first activation, so repeated activations never save
    // the error color.
    if (defaultForeground == null)
      defaultForeground = this.getForeground();
    this.setForeground(AwtColorConstants.FG_COLOR_ERROR);
    List<ValidationError> oldValue = validationErrors;
    String message = "";
    // The message prefers the tooltip, then the text, then an empty string. The error spans the
    // whole message, for example 0 to 19 for "<invalid selection>".
    if (getInvalidSelectionTooltip() != null)
      message = getInvalidSelectionTooltip();
    else if (getInvalidSelectionText() != null)
      message = getInvalidSelectionText();
    validationErrors = ValidationError.single(message, 0, message.length());
    firePropertyChange(VALIDATION_ERRORS_PROPERTY_NAME, oldValue, validationErrors);
  }

  private void deactivateInvalidSelection()
  {
    // When the box is not invalid this does nothing, so no event fires.
    if (invalidSelection)
    {
      invalidSelection = false;
      this.setForeground(defaultForeground);
      List<ValidationError> oldValue = validationErrors;
      validationErrors = ValidationError.EMPTY;
      firePropertyChange(VALIDATION_ERRORS_PROPERTY_NAME, oldValue, validationErrors);
    }
  }

  protected String getCellDisplayText(T value)
  {
    return value == null ? "" : value.toString();
  }
  
  protected String getCellDisplayTooltip(T value)
  {
    return null;
  }
  
  protected Icon getCellDisplayIcon(T value)
  {
    return null;
  }

  @SuppressWarnings("unchecked")
  public T getListEntry()
  {
    return (T) this.getSelectedItem();
  }
    
  public void setListEntry(T entry)
  {
    setSelectedItem(entry);    
  }
  
  @Override
  public boolean hasValidationErrors()
  {
    if (validationErrors.size() > 0)
       return true;
    return false;
  }

  @Override
  public boolean hasValidationWarnings()
  {
    return false;
  }
  
  @Override
  public boolean isEmpty()
  {
    // A selected item whose string equals the invalid-selection text also counts as empty.
    if ((this.getSelectedItem() == null)
            || (this.getSelectedItem().toString().equals(getInvalidSelectionText())))
      return true;
    return false;
  }

  @Override
  public boolean validateValues()
  {
    if (validationErrors.size() == 0)
      return true;
    return false;
  }

  public boolean isMandatory()
  {
    return mandatory;
  }

  public void setMandatory(boolean mandatory)
  {
    this.mandatory = mandatory;
  }

  /**
   * The placeholder texts and tooltips are read each time a cell renders; the setters themselves
   * trigger no repaint.
   */
  public String getEmptySelectionText()
  {
    return emptySelectionText;
  }

  public void setEmptySelectionText(String emptySelectionText)
  {
    this.emptySelectionText = emptySelectionText;
  }

  public String getEmptySelectionTooltip()
  {
    return emptySelectionTooltip;
  }

  public void setEmptySelectionTooltip(String emptySelectionTooltip)
  {
    this.emptySelectionTooltip = emptySelectionTooltip;
  }

  public String getEmptySourceText()
  {
    return emptySourceText;
  }

  public void setEmptySourceText(String emptySourceText)
  {
    this.emptySourceText = emptySourceText;
  }

  public String getEmptySourceTooltip()
  {
    return emptySourceTooltip;
  }

  public void setEmptySourceTooltip(String emptySourceTooltip)
  {
    this.emptySourceTooltip = emptySourceTooltip;
  }

  public String getInvalidSelectionText()
  {
    return invalidSelectionText;
  }

  /**
   * Also overwritten by setSelectedItem with the display text of a rejected object.
   */
  public void setInvalidSelectionText(String invalidSelectionText)
  {
    this.invalidSelectionText = invalidSelectionText;
  }

  public String getInvalidSelectionTooltip()
  {
    return invalidSelectionTooltip;
  }

  public void setInvalidSelectionTooltip(String invalidSelectionTooltip)
  {
    this.invalidSelectionTooltip = invalidSelectionTooltip;
  }
}
