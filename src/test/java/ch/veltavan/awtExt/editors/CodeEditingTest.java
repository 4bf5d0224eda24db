/*
 * Checks the code text area and the validatable combo box, using real key events and direct calls.
 * Keys are sent with the inherited key helper to an area that has first been shown with
 * showInFrame. Swing state is read or changed inside onEdt. The area tests cover the indent added
 * on Enter, block indent and unindent with Tab and Shift+Tab, undo and redo with Ctrl+Z and
 * Ctrl+Y, and the scroller the area builds. The combo tests build a box that is never shown and
 * check its placeholder texts, enabled state, dirty and validation-error events, and its error
 * colour.
 */
package ch.veltavan.awtExt.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.AwtColorConstants;
import ch.veltavan.awtExt.GuiTestSupport;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.junit.jupiter.api.Test;

/**
 * Smart indent, the code text area and the validatable combo box.
 */
class CodeEditingTest extends GuiTestSupport
{
  @Test
  void enterKeepsTheIndentAndTabShiftsTheSelectedLines() throws Exception
  {
    CodeTextArea area = onEdt(() -> new CodeTextArea());
    showInFrame(area);
    onEdt(() -> {
      area.setText("\tif (a) {");
      area.setCaretPosition(area.getText().length());
    });
    // Enter arrives as a KEY_PRESSED followed by a KEY_TYPED, the pair a real keystroke produces.
    // The expected text has two tabs after the newline, where the line had one. So the new line
    // gets one more level than the line before it, which ends in an opening brace.
    key(area, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n', 0);
    key(area, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '\n', 0);
    assertEquals("\tif (a) {\n\t\t", area.getText());
    // The caret must sit after the inserted indent, at the very end of the text.
    assertEquals(area.getText().length(), (int)onEdt(() -> area.getCaretPosition()));

    onEdt(() -> {
      area.setText("a\nb\nc");
      // Offsets 0 to 3 cover "a\nb", so only the first two lines are indented and "c" stays as it
      // is.
      area.select(0, 3);
    });
    // Tab is sent only as KEY_PRESSED, so the block shift has to happen on the press.
    key(area, KeyEvent.KEY_PRESSED, KeyEvent.VK_TAB, '\t', 0);
    assertEquals("\ta\n\tb\nc", area.getText());
    // In "\ta\n\tb\nc", offsets 0 to 5 span both indented lines, so Shift+Tab removes one tab from
    // each of them.
    onEdt(() -> area.select(0, 5));
    key(area, KeyEvent.KEY_PRESSED, KeyEvent.VK_TAB, '\t', InputEvent.SHIFT_DOWN_MASK);
    assertEquals("a\nb\nc", area.getText());
  }

  @Test
  void codeTextAreaUndoesWithCtrlZAndScrolls() throws Exception
  {
    CodeTextArea area = onEdt(() -> new CodeTextArea());
    showInFrame(area);
    // Typing into the empty area records one undoable edit, so a single Ctrl+Z returns the text to
    // "".
    onEdt(() -> area.replaceSelection("x = 1;"));
    assertTrue(area.getUndoManager().canUndo());
    assertSame(area, area.getUndoManager().getTextComponent());
    key(area, KeyEvent.KEY_PRESSED, KeyEvent.VK_Z, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
    assertEquals("", area.getText());
    // Ctrl+Y redoes the edit that Ctrl+Z just undid.
    key(area, KeyEvent.KEY_PRESSED, KeyEvent.VK_Y, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
    assertEquals("x = 1;", area.getText());

    onEdt(() -> {
      assertEquals("Monospaced", area.getFont().getFamily());
      assertEquals(2, area.getTabSize());
      // The scroller wraps this same area as its viewport view and always shows a vertical scroll
      // bar.
      JScrollPane scroller = area.createScroller();
      assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, scroller.getVerticalScrollBarPolicy());
      assertSame(area, scroller.getViewport().getView());
    });
  }

  private static String shownText(ValidatableComboBox<String> box, String value)
  {
    // Index -1 asks for the combo's own display slot rather than a list row. The cast requires the
    // renderer to return a JLabel.
    Component cell = box.getRenderer().getListCellRendererComponent(new JList<String>(), value, -1, false, false);
    return ((JLabel)cell).getText();
  }

  @Test
  void comboShowsPlaceholdersAndReportsChanges() throws Exception
  {
    onEdt(() -> {
      ValidatableComboBox<String> box = new ValidatableComboBox<>();
      // An empty list both disables the box and makes a null value render as the "no entries"
      // placeholder.
      box.setListData(List.of());
      assertFalse(box.isEnabled());
      assertEquals("<no entries available>", shownText(box, null));
      box.setListData(List.of("a", "b"));
      assertTrue(box.isEnabled());
      // With entries present but nothing selected, the placeholder changes and isEmpty reports
      // true.
      box.setSelectedItem(null);
      assertEquals("<please select an entry>", shownText(box, null));
      assertTrue(box.isEmpty());

      List<PropertyChangeEvent> events = new ArrayList<>();
      box.addPropertyChangeListener(IValidatableEditor.DIRTY_PROPERTY_NAME, events::add);
      box.setListEntry("b");
      assertEquals("b", box.getListEntry());
      // The dirty event carries the newly set entry as its new value.
      assertEquals("b", events.get(events.size() - 1).getNewValue());

      // Forcing an invalid selection swaps the placeholder and raises the validation-error flag.
      box.setInvalidSelection(true);
      assertEquals("<invalid selection>", shownText(box, null));
      assertTrue(box.hasValidationErrors());
    });
  }

  @Test
  void aValidSelectionClearsAnInvalidOne() throws Exception
  {
    onEdt(() -> {
      ValidatableComboBox<String> box = new ValidatableComboBox<>();
      box.setListData(List.of("a", "b"));
      List<PropertyChangeEvent> events = new ArrayList<>();
      box.addPropertyChangeListener(IValidatableEditor.VALIDATION_ERRORS_PROPERTY_NAME, events::add);

      // "gone" is not among the list data, so validation fails, keeps the text and paints the box
      // in the error colour.
      box.setSelectedItem("gone");
      assertFalse(box.validateValues());
      assertEquals("gone", box.getInvalidSelectionText());
      assertEquals(AwtColorConstants.FG_COLOR_ERROR, box.getForeground());

      box.setSelectedItem("b");
      assertTrue(box.validateValues());
      assertFalse(box.hasValidationErrors());
      assertFalse(AwtColorConstants.FG_COLOR_ERROR.equals(box.getForeground()));
      // Exactly two validation-error events arrive across the invalid selection and the later
      // valid one.
      assertEquals(2, events.size());
    });
  }
}
