package ch.veltavan.awtExt.editors;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * A generic code text area.
 * It has a monospace font and will supplied with an IvyUndoManager for the
 * undo/redo functionality.
 * By default line wrap is disabled, you can set it with setLineWrap(boolean).
 * Default IvyUndoManager is created with the component, you can get fetch your
 * edit actions with getUndoManager().  
 * @see JTextArea
 * @see IvyUndoManager
 */
public class CodeTextArea extends JTextArea
{
  private IvyUndoManager fUndoManager;
  
  /**
   * Creates a new CodeTextArea.
   * Default is no line wrap and a tab size of 2
   * @see #CodeTextArea(boolean, int)
   */
  public CodeTextArea()
  {
    this(false, 2);
  }

  /**
   * Creates a new CodeTextArea
   * @see #setLineWrap(boolean)
   * @param lineWrap enables / disables line wrap 
   * @param tabSize the size of tabs in spaces
   */
  public CodeTextArea(boolean lineWrap, int tabSize)
  {
    // Keeps the inherited font size and switches only to a monospaced family, so tabs and code
    // line up.
    setFont(new Font(Font.MONOSPACED, Font.PLAIN, getFont().getSize()));
    setLineWrap(lineWrap);
    setTabSize(tabSize);
    // Installs auto-indent on Enter and block indent or unindent on TAB and shift-TAB.
    addKeyListener(new SmartIndentKeyListener());
    // Create an undo controller to manage undo and redo actions.
    fUndoManager = new IvyUndoManager(this);
  }
  
  /**
   * Get the undoManager
   * @return the undo manager
   */
  public IvyUndoManager getUndoManager()
  {
    return fUndoManager;
  }

  /**
   * Creates the scroller
   * @return a scroll pane with the editor
   */
  public JScrollPane createScroller()
  {
    // The vertical bar is always shown, so the width does not jump when the text grows past one
    // screen.
    return createScroller(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }
  
  /**
   * Creates the scroller
   * @param verticalPolicy scrollbars preference
   * @param horizontalPolicy scrollbars preference
   * @return a scroll pane with the editor
   * @see #createScroller()
   */
  public JScrollPane createScroller(int verticalPolicy, int horizontalPolicy)
  {
    return new JScrollPane(this, verticalPolicy, horizontalPolicy);
  }
}
