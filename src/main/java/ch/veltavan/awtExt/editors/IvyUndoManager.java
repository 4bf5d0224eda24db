package ch.veltavan.awtExt.editors;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * The IvyUndoManager handles the Undo and Redo commands.
 * It is created with the CodeTextArea and will tracks the changes made to
 * the text area.
 * 
 * @see CodeTextArea
 * @see UndoAction
 * @see RedoAction
 */
public class IvyUndoManager extends UndoManager
{
  
  // Listener for undoable edits.
  private UndoableEditListener fListener;
  // Undo and Redo actions.
  private UndoAction           fUndoAction;
  private RedoAction           fRedoAction;
  // Text Component to which this UndoManager is associated
  private JTextComponent       fTextComponent;

  /**
   * Constructor for IvyUndoManager.
   * Use this class only if you have to implement a complete new textcomponent.
   * @see CodeTextArea
   * @param comp textcomponent to get controlled.
   */
  public IvyUndoManager(JTextComponent comp)
  {
    // Create the undo and redo actions.
    fUndoAction = new UndoAction(comp, this);
    fRedoAction = new RedoAction(comp, this);
    // Tell them about each other.
    fRedoAction.setUndoAction(fUndoAction);
    fUndoAction.setRedoAction(fRedoAction);

    // Set the key bindings for those actions.
    InputMap inputMap = comp.getInputMap();
    // Ctrl+Z undoes and Ctrl+Y redoes. The bindings go into the component's default input map.
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
    inputMap.put(key, fUndoAction);
    key = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);
    inputMap.put(key, fRedoAction);

    // Listen for undoable edits to activate the Undo/Redo actions.
    fListener = new IvyUndoableEditListener(this, fUndoAction, fRedoAction);
    // Registers on the document present now. A document set later with setDocument is not tracked.
    comp.getDocument().addUndoableEditListener(fListener);
    fTextComponent = comp;
  }
  
  /**
   * Get the associated textcomponent
   * @return JTextComponent which is handled by this undo manager
   */
  public JTextComponent getTextComponent()
  {
    return fTextComponent;
  }
}
