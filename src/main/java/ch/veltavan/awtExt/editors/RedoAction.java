/*
 * Redoes the last undone edit through a shared UndoManager. It keeps itself, and its paired undo
 * action, enabled only while the manager can act.
 */
package ch.veltavan.awtExt.editors;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

public class RedoAction extends AbstractAction
{
  private final JTextComponent fEditor;

  private UndoManager fUndoManager;
  private UndoAction fUndoAction;

  public RedoAction(JTextComponent textComp, UndoManager undoManager)
  {
    super("Redo");
    fEditor = textComp;
    fUndoManager = undoManager;
    // Starts disabled; the edit listener enables it once there is history.
    setEnabled(false);
  }
  
  public void setUndoAction(UndoAction undoAction)
  {
    fUndoAction = undoAction;
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      fUndoManager.redo();
      // If the redo leaves the text empty and more is redoable, one more step is taken.
      if (fEditor.getText().length() <= 0 && fUndoManager.canRedo())
        fUndoManager.redo(); // redo again if the text is now empty
    }
    catch (CannotRedoException ex)
    {}
    updateRedoState();
    // setUndoAction must have been called before the first action, or this dereferences null.
    fUndoAction.updateUndoState();
  }

  protected void updateRedoState()
  {
    setEnabled(fUndoManager.canRedo());
  }
}
