package ch.veltavan.awtExt.helpers;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class TextComponentHelper {

  /**
   * Inserts the given text at the last position of the caret of the graphical TextComponent 
   * <br>
   * @param target The component where the text must be copied
   * @param textToInsert The text which should be copied
   */
  public static void insertText(JTextComponent target, String textToInsert) {
    insertText(target, textToInsert, false);
  }

  /**
   * Inserts the given text at the last position of the caret of the graphical TextComponent or
   * sets the text as actual text of the text component <br>
   * 
   * @param target The component where the text must be copied
   * @param textToInsert The text which should be copied
   * @param clearOldText If this option is used, the old text from the
   *          <code>JTextComponent</code> will be erased
   */
  public static void insertText(JTextComponent target, String textToInsert,
          boolean clearOldText) {
    String textBeforeInserting;
    int selStart;
    int selEnd;

    if (target == null) {
      assert false : "Can't insert text into a null object..."; //$NON-NLS-1$

      return;
    } else if ((textToInsert == null) || (!clearOldText && (textToInsert.length() == 0))) {
      return;
    }

    if (clearOldText) {
      // Reset the JTextComponent
      target.setText(textToInsert);
      // After a reset the caret sits at the end and the whole new text is selected.
      target.setCaretPosition(textToInsert.length());
      target.setSelectionStart(0);
      target.setSelectionEnd(textToInsert.length());
    } else {
      textBeforeInserting = target.getText();
      selStart = target.getSelectionStart();
      selEnd = target.getSelectionEnd();
      int caretBeforeInserting = target.getCaretPosition();

      try {
        // The current selection is replaced by the new text; with no selection the length is zero
        // and the text is inserted at the caret.
        target.getDocument().remove(selStart, selEnd - selStart);
        target.getDocument().insertString(selStart, textToInsert, null);

        // The caret goes right after the inserted text: the old selection end shifted by the
        // length change. Example: old length 10, selection 2..5, inserting "abcd" gives new length
        // 11 and caret 11 + 5 - 10 = 6.
        target.setCaretPosition(target.getText().length()
                  + selEnd - textBeforeInserting.length());

        // select the inserted text if it replaced a selection
        if ((selEnd - selStart) > 0) {
          // Reselects exactly the inserted span; with the example above, 6 - 4 = 2 to 6.
          target.setSelectionStart(target.getText().length()
                    + selEnd
                    - textBeforeInserting.length() - textToInsert
                    .length());
          target.setSelectionEnd(target.getText().length()
                    + selEnd - textBeforeInserting.length());
        }
      } catch (Exception ex) { // BadLocationException
        assert false : "An exception occured here.\n" + ex;
        // On failure the old text is restored and the caret goes back where it was.
        target.setText(textBeforeInserting);
        target.setCaretPosition(caretBeforeInserting);
      }

      // If this component belongs to a scrollpane, then we have to resize
      // manually the text component...
      if (target.getParent() != null) {
        // Invalidate plus validating the parent makes an enclosing scroll pane pick up the new
        // preferred size.
        target.invalidate();
        target.getParent().validate();
      }

      if (target.getTopLevelAncestor() != null) {
        target.getTopLevelAncestor().requestFocus();
      }

      target.requestFocus();
    }
  }

  public static void insertTextDocument(JTextComponent target,
          Document docToInsert, String titleToDisplay) {
    if (target == null) {
      assert false : "Can't insert Document into a null object..."; //$NON-NLS-1$

      return;
    } else if (docToInsert == null) {
      return;
    }

    // The new document replaces the component's previous one; the setText calls below then
    // overwrite its content with the title or the document's toString.
    target.setDocument(docToInsert);

    if (titleToDisplay != null) {
      target.setText(titleToDisplay);
    } else {
      target.setText(docToInsert.toString());
    }

    target.setCaretPosition(target.getText().length());
    target.setSelectionStart(0);
    target.setSelectionEnd(target.getText().length());

    // If this component belongs to a scrollpane, then we have to resize
    // manually the text component...
    if (target.getParent() != null) {
      target.invalidate();
      target.getParent().validate();
    }

    if (target.getTopLevelAncestor() != null) {
      target.getTopLevelAncestor().requestFocus();
    }

    target.requestFocus();
  }

}
