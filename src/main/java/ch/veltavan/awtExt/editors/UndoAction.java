/*
 * Undoes the last edit through a shared UndoManager. It keeps itself, and its paired redo action,
 * enabled only while the manager can act.
 */
package ch.veltavan.awtExt.editors;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class UndoAction extends AbstractAction
{
  private final JTextComponent fEditor;

  private UndoManager fUndoManager;
  private RedoAction fRedoAction;

  public UndoAction(JTextComponent textComp, UndoManager undoManager)
  {
    super("Undo");
    fEditor = textComp;
    fUndoManager = undoManager;
    // Starts disabled; the edit listener enables it once there is history.
    setEnabled(false);
  }
  
  public void setRedoAction(RedoAction redoAction)
  {
    fRedoAction = redoAction;
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      fUndoManager.undo();
      // If the undo leaves the text empty and more is undoable, one more step is taken.
      if (fEditor.getText().length() <= 0 && fUndoManager.canUndo())
        fUndoManager.undo(); // undo again if the text is now empty
    }
    catch (CannotUndoException ex)
    {}
    updateUndoState();
    // setRedoAction must have been called before the first action, or this dereferences null.
    fRedoAction.updateRedoState();
  }

  protected void updateUndoState()
  {
    setEnabled(fUndoManager.canUndo());
  }
  
}
