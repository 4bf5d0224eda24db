package ch.veltavan.awtExt.editors;

/**
 * Interface for all Editors that have to be validated
 * and fires PropertyChanges for "validationErrors" and "dirty"
 * 
 */
public interface IValidatableEditor
{
  /**
   * Bound property name for editor has been edited/deedited.
   * The editor should deliver fired objects as following:
   * oldValue =  (Boolean) true=dirty, false not dirty
   * newValue =  (Boolean) true=dirty, false not dirty
    */
  public final static String DIRTY_PROPERTY_NAME = "dirty";

  /**
   * Bound property name for editor has validation messages.
   * Messages are either errors or warnings.
   * The editor should deliver fired objects as following:
   * oldValue = all previous messages (list<ValidationError>)
   * newValue = new messages (list<ValidationError>)
   */
  public final static String VALIDATION_ERRORS_PROPERTY_NAME = "validationErrors";  

  /**
   * Method validates the current value of editor
   * @return true if valid, false if invalid
   */
  public boolean validateValues();
  
  /**
   * True when the editor currently holds error messages.
   */
  public boolean hasValidationErrors();
    
  /**
   * True when the editor currently holds warning messages.
   */
  public boolean hasValidationWarnings();
  
  /**
   * Help method for deciding if the editor is empty or has a value in it
   * @return true if editor is empty, false otherwise
   */
  public boolean isEmpty();
}
