/*
 * Exercises BasicIvyEditor: a JTextField by default or a JTextArea given a row count, and actions
 * turned into text-less buttons, popup menu items and key bindings. It covers validation that
 * colours, underlines and sets a tooltip on the text, mandatory checks, property change events
 * with forwarding to a parent, editor start and stop listeners, and Ctrl+Z/Ctrl+Y undo and redo.
 * Most steps run on the event thread, and key-driven tests first show the editor in a frame.
 */
package ch.veltavan.awtExt.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.AwtColorConstants;
import ch.veltavan.awtExt.GuiTestSupport;
import ch.veltavan.awtExt.HighlightPainterUnderliner;
import ch.veltavan.awtExt.helpers.PropertyChangeForwarder;
import ch.veltavan.validation.ValidationError;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * The editor with its actions, validation, change events and undo/redo.
 */
class BasicIvyEditorTest extends GuiTestSupport
{
  private static JMenuItem menuItem(BasicIvyEditor editor, String text)
  {
    // Searches the editor's popup menu recursively for an item with exactly this text, giving null
    // if there is none.
    return find(editor.getPopup(), JMenuItem.class, item -> text.equals(item.getText()));
  }

  @Test
  void actionsBecomeButtonsMenuItemsAndKeys() throws Exception
  {
    BasicIvyEditor editor = onEdt(() -> new BasicIvyEditor());
    showInFrame(editor);
    onEdt(() -> {
      assertInstanceOf(JTextField.class, editor.getTextComponent());
      // Given a row count, the editor uses a JTextArea instead.
      assertInstanceOf(JTextArea.class, new BasicIvyEditor(3).getTextComponent());
      assertNotNull(menuItem(editor, "Copy"));

      Action clear = new AbstractAction("Clear")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          editor.setText("");
        }
      };
      clear.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
      // An added action becomes a button with no text and the action name as its tooltip, and also
      // a popup menu item.
      AbstractButton button = editor.addAction(clear);
      assertNull(button.getText());
      assertEquals("Clear", button.getToolTipText());
      assertNotNull(menuItem(editor, "Clear"));

      editor.setText("some text");
      JTextComponent text = editor.getTextComponent();
      // F5 pressed on the text component runs the action through its accelerator and clears the
      // text.
      text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
      assertEquals("", editor.getText());

      // A read-only editor disables the action's button. Removing the action takes away both the
      // menu item and the button, which is left without a parent.
      editor.setEditable(false);
      assertFalse(button.isEnabled());
      editor.removeAction(clear);
      assertNull(menuItem(editor, "Clear"));
      assertFalse(button.getParent() != null);

      editor.setEditable(true);
      // With a maximum length of 5, "abcdefgh" is cut to "abcde".
      editor.setMaximumInputLength(5);
      editor.setText("abcdefgh");
      assertEquals("abcde", editor.getText());
    });
  }

  @Test
  void validationMarksTheEditor() throws Exception
  {
    onEdt(() -> {
      BasicIvyEditor editor = new BasicIvyEditor();
      List<PropertyChangeEvent> events = new ArrayList<>();
      editor.addPropertyChangeListener(ev -> {
        if (IValidatableEditor.VALIDATION_ERRORS_PROPERTY_NAME.equals(ev.getPropertyName()))
        {
          events.add(ev);
        }
      });
      // The validator reports the first 'x' as an error one character long; EMPTY means no errors.
      editor.setValidator(value -> value.contains("x")
          ? ValidationError.single("no x here", value.indexOf('x'), value.indexOf('x') + 1)
          : ValidationError.EMPTY);
      JTextComponent text = editor.getTextComponent();

      // In "abxc" the error covers offsets 2 to 3. Validation fails, the background turns to the
      // error colour, the message becomes the tooltip, and one underline highlight starts at 2.
      editor.setText("abxc");
      assertFalse(editor.validateValues());
      assertTrue(editor.hasValidationErrors());
      assertEquals(AwtColorConstants.BG_COLOR_ERROR, text.getBackground());
      assertEquals("no x here", text.getToolTipText());
      assertEquals(1, text.getHighlighter().getHighlights().length);
      assertInstanceOf(HighlightPainterUnderliner.class, text.getHighlighter().getHighlights()[0].getPainter());
      assertEquals(2, text.getHighlighter().getHighlights()[0].getStartOffset());
      // The component is given a size so the underliner can paint into an image's Graphics, and
      // paintLayer is expected to return a non-null shape for offsets 2 to 3.
      text.setSize(200, 30);
      Graphics g = new BufferedImage(200, 30, BufferedImage.TYPE_INT_ARGB).getGraphics();
      HighlightPainterUnderliner underliner = (HighlightPainterUnderliner)text.getHighlighter().getHighlights()[0].getPainter();
      assertNotNull(underliner.paintLayer(g, 2, 3, text.getBounds(), text, null));
      // One validation-errors event is fired when the error appears. After "abc" validates clean,
      // a second one follows for its clearing.
      assertEquals(1, events.size());

      editor.setText("abc");
      assertTrue(editor.validateValues());
      assertFalse(editor.hasValidationErrors());
      assertNotEquals(AwtColorConstants.BG_COLOR_ERROR, text.getBackground());
      assertEquals(2, events.size());
    });
  }

  @Test
  void aMandatoryValueClearsItsErrorOnceEntered() throws Exception
  {
    onEdt(() -> {
      BasicIvyEditor editor = new BasicIvyEditor();
      // A mandatory editor with empty text fails validation and shows the error background until
      // text is entered.
      editor.setMandatory(true);
      assertFalse(editor.validateValues());
      assertTrue(editor.hasValidationErrors());
      assertEquals(AwtColorConstants.BG_COLOR_ERROR, editor.getTextComponent().getBackground());

      editor.setText("value");
      assertTrue(editor.validateValues());
      assertFalse(editor.hasValidationErrors());
      assertNotEquals(AwtColorConstants.BG_COLOR_ERROR, editor.getTextComponent().getBackground());
    });
  }

  @Test
  void changesAreReportedToListenersAndForwarded() throws Exception
  {
    onEdt(() -> {
      BasicIvyEditor editor = new BasicIvyEditor();
      List<String> heard = new ArrayList<>();
      // The dirty event is expected to carry the old and new text, here "" and "ab", recorded as
      // ">ab".
      editor.addPropertyChangeListener(IValidatableEditor.DIRTY_PROPERTY_NAME,
                                       ev -> heard.add(ev.getOldValue() + ">" + ev.getNewValue()));
      JPanel parent = new JPanel();
      parent.addPropertyChangeListener(ev -> heard.add("parent:" + ev.getPropertyName()));
      editor.addPropertyChangeListener("validationErrors", ev -> heard.add("errors:" + ev.getPropertyName()));
      // Only the first forwarder passes "dirty" to the parent. The second's predicate rejects
      // every event, and the third is tied to the property "other", so the parent hears "dirty"
      // exactly once.
      editor.addPropertyChangeListener(BasicIvyEditor.createPropertyChangeForwarder(parent));
      editor.addPropertyChangeListener(BasicIvyEditor.createPropertyChangeForwarder(parent, ev -> false));
      editor.addPropertyChangeListener(new PropertyChangeForwarder(parent, "other"));
      editor.setText("ab");
      assertTrue(heard.contains(">ab"), heard.toString());
      assertTrue(heard.contains("parent:dirty"), heard.toString());
      assertEquals(1, heard.stream().filter("parent:dirty"::equals).count(), heard.toString());
      // The listener registered for "validationErrors" is filtered by name and never hears
      // "dirty".
      assertFalse(heard.contains("errors:dirty"), heard.toString());

      List<String> own = new ArrayList<>();
      JPanel source = new JPanel();
      // A forwarder whose target is its own source: after one change of "state", the listener
      // hears "b" exactly once.
      source.addPropertyChangeListener(new PropertyChangeForwarder(source, "state"));
      source.addPropertyChangeListener("state", ev -> own.add((String)ev.getNewValue()));
      source.putClientProperty("state", "b");
      assertEquals(List.of("b"), own);

      List<String> editing = new ArrayList<>();
      editor.addEditorListener(new IEditorListener()
      {
        @Override
        public void editingStopped()
        {
          editing.add("stopped");
        }

        @Override
        public void editingStarted()
        {
          editing.add("started");
        }
      });
      // startEditing and stopEditing notify the editor listeners in that order.
      editor.startEditing();
      editor.stopEditing();
      assertEquals(List.of("started", "stopped"), editing);
    });
  }

  @Test
  void ctrlZUndoesAndCtrlYRedoes() throws Exception
  {
    BasicIvyEditor editor = onEdt(() -> new BasicIvyEditor());
    showInFrame(editor);
    JTextComponent text = editor.getTextComponent();
    onEdt(() -> {
      // The text is set first and " typed" is inserted afterwards. Ctrl+Z therefore undoes only
      // the insertion, back to "start", and Ctrl+Y redoes it.
      editor.setText("start");
      text.setCaretPosition(5);
      text.replaceSelection(" typed");
    });
    key(text, KeyEvent.KEY_PRESSED, KeyEvent.VK_Z, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
    assertEquals("start", editor.getText());
    key(text, KeyEvent.KEY_PRESSED, KeyEvent.VK_Y, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
    assertEquals("start typed", editor.getText());
  }
}
