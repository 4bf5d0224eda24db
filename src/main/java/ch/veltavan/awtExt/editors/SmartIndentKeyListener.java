/*
 * Keeps code indented in a JTextArea; the event source is cast, so it must be one. On key press,
 * TAB with a selection of two or more characters adds one leading tab to every line the selection
 * touches, and shift-TAB removes one from each. On a typed newline, the new line gets the leading
 * tabs of the line before it, plus one more when that line ends with "{".
 */
package ch.veltavan.awtExt.editors;

import ch.veltavan.log.Logger;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Keylistener which adds indentation information to newLines and handles
 * the TAB and shift-TAB keystrokes for code formatting.
 */
public class SmartIndentKeyListener implements KeyListener
{
  private final static Logger LOGGER = Logger.getPackageLogger(SmartIndentKeyListener.class);

  /**
   * Indents (TAB) or unindents (shift-TAB) all lines of a block selection
   */
  public void keyPressed(KeyEvent e)
  {
    JTextArea textArea = (JTextArea)e.getSource();
    String selectedText = textArea.getSelectedText();
    // A selection of zero or one character falls through to the area's normal tab handling.
    if (e.getKeyCode() == KeyEvent.VK_TAB &&
        selectedText != null &&
        selectedText.length() > 1)
    {
      //Its a block selection.
      //disable default behavior
      e.consume();
      try
      {
        int oldSelectionStart = textArea.getSelectionStart();
        int oldSelectionEnd = textArea.getSelectionEnd();
        // Line numbers are fixed from the original offsets. Inserting tabs moves offsets but not
        // line numbers, so the loop still covers the same lines.
        int startLine = textArea.getLineOfOffset(oldSelectionStart);
        int endLine = textArea.getLineOfOffset(oldSelectionEnd);
        for (int currentLine = startLine; currentLine <= endLine; ++currentLine)
        {
          // Re-read on each pass, so it reflects tabs already inserted on earlier lines.
          int lineStartOffset = textArea.getLineStartOffset(currentLine);       
          if (!e.isShiftDown())
          {
            //add a tab
            textArea.insert("\t", lineStartOffset);
          }
          else if (lineStartOffset < textArea.getText().length() &&
                   textArea.getText().charAt(lineStartOffset)== '\t')
          {
            //remove a tab if available at beginning
            textArea.replaceRange("", lineStartOffset, lineStartOffset + 1);
          }
        }
      }
      catch (BadLocationException ex)
      {
        LOGGER.error("Unexpected exception in code editor key listener", ex);
      }
    }
  }

  /**
   * Keeps the indentation of the previous line in a new line and adds a tab
   * after an opening code block
   */
  public void keyTyped(KeyEvent e)
  {
    JTextArea textArea = (JTextArea)e.getSource();
    if (e.getKeyChar() == '\n')
    {
      try
      {
        int currentPos = textArea.getCaretPosition();
        int currentLine = textArea.getLineOfOffset(currentPos);
        int lastLine = currentLine - 1;
        if (currentLine > 0)
        {
          String lastLineText = getLineText(textArea, lastLine);
          int tabsToInsert = countTabsAtLineStart(lastLineText);
          // trim drops the trailing line break and blanks, so a "{" followed by spaces still
          // counts. For example, "\t\tif (x) {\n" gives 2 tabs plus 1, so 3 tabs are inserted.
          lastLineText = lastLineText.trim().replaceAll("\\r\\n|\\r|\\n", "");
          if (lastLineText.endsWith("{"))
          {
            ++tabsToInsert;
          }
          for (int i = 0; i < tabsToInsert; i++)
          {
            textArea.insert("\t", currentPos);
          }
          // Each tab is inserted at the same offset, so the caret is moved explicitly to just past
          // all of them.
          textArea.setCaretPosition(currentPos+tabsToInsert);
        }
      }
      catch (BadLocationException ex)
      {
        LOGGER.error("Unexpected exception in code editor key listener", ex);
      }
    }
  }
  
  private String getLineText(JTextArea textArea, int lineNumber) throws BadLocationException
  {
    int lineStart = textArea.getLineStartOffset(lineNumber);
    int lineLength = textArea.getLineEndOffset(lineNumber) - lineStart;
    return textArea.getText(lineStart, lineLength);
  }

  private int countTabsAtLineStart(String line)
  {
    int tabCount = 0;
    // Only leading tab characters count; a space stops the count, so "\t \tx" gives 1.
    for (int i = 0; i < line.length() && line.charAt(i) == '\t'; i++)
    {
      tabCount++;
    }
    return tabCount;
  }
  
  public void keyReleased(KeyEvent e)
  {
  }
}
