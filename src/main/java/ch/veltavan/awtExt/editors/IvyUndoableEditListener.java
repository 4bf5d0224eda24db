/*
 * Records each undoable edit from a document in the undo manager, then refreshes both actions.
 * Adding an edit can change both whether undo is possible and whether redo is possible, so both
 * actions must update.
 */
package ch.veltavan.awtExt.editors;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

public class IvyUndoableEditListener implements UndoableEditListener
{
  private UndoManager fUndoManager;
  private UndoAction fUndoAction;
  private RedoAction fRedoAction;
  
  public IvyUndoableEditListener(UndoManager undoManager, UndoAction undoAction, RedoAction redoAction)
  {
    fUndoManager = undoManager;
    fUndoAction = undoAction;
    fRedoAction = redoAction;
  }
  
  public void undoableEditHappened(UndoableEditEvent e)
  {
    fUndoManager.addEdit(e.getEdit());
    fUndoAction.updateUndoState();
    fRedoAction.updateRedoState();
  }
  
}
