/*
 * Checks four helpers. The first is a number field that filters typed characters. The second is
 * TextComponentHelper.insertText and the selection and caret it leaves. The third is the cut, copy
 * and paste entries that MenuHelper adds to a popup. The fourth is TreePopupListener's handling of
 * a right click. Typing goes through events sent to shown fields, while the other helpers are
 * called directly inside onEdt.
 */
package ch.veltavan.awtExt.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.GuiTestSupport;
import ch.veltavan.awtExt.text.JNumberTextField;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

import org.junit.jupiter.api.Test;

/**
 * The number field, inserting text, the cut/copy/paste menu and the tree popup.
 */
class TextHelpersTest extends GuiTestSupport
{
  private static void type(Component target, String chars) throws Exception
  {
    // Each character is sent as a lone KEY_TYPED with VK_UNDEFINED, the form Swing text components
    // take character input in. No press or release events are sent.
    for (char ch : chars.toCharArray())
    {
      key(target, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch, 0);
    }
  }

  @Test
  void numberFieldsTakeOnlyDigitsAndTheAllowedSigns() throws Exception
  {
    // With both flags false only digits pass. With both true the minus sign and the point pass as
    // well. Letters are dropped in both cases.
    JNumberTextField digits = onEdt(() -> new JNumberTextField(false, false));
    JNumberTextField signed = onEdt(() -> new JNumberTextField(true, true));
    showInFrame(digits);
    showInFrame(signed);
    type(digits, "a1-2.3");
    type(signed, "-1.5x");
    assertEquals("123", digits.getText());
    assertEquals("-1.5", signed.getText());
  }

  @Test
  void insertedTextReplacesTheSelection() throws Exception
  {
    onEdt(() -> {
      JTextField field = new JTextField("hello world");
      // Offsets 6 to 11 select "world".
      field.select(6, 11);
      TextComponentHelper.insertText(field, "there");
      assertEquals("hello there", field.getText());
      // The inserted text is left selected, covering the same 6 to 11 range.
      assertEquals(6, field.getSelectionStart());
      assertEquals(11, field.getSelectionEnd());

      field.setCaretPosition(5);
      // With no selection the text goes in at the caret, and the caret moves to just after it,
      // from 5 to 6.
      TextComponentHelper.insertText(field, ",");
      assertEquals("hello, there", field.getText());
      assertEquals(6, field.getCaretPosition());

      // The true argument replaces the whole content, even though nothing is selected, and selects
      // the new text.
      TextComponentHelper.insertText(field, "new", true);
      assertEquals("new", field.getText());
      assertEquals("new", field.getSelectedText());
    });
  }

  @Test
  void cutCopyPasteEntriesFollowASeparator() throws Exception
  {
    onEdt(() -> {
      JPopupMenu popup = new JPopupMenu();
      popup.add(new JMenuItem("Other"));
      MenuHelper.addCutCopyPaste(popup);
      // One existing item plus a separator and three entries gives 5, which puts Copy at index 3
      // and Paste at index 4.
      assertEquals(5, popup.getComponentCount());
      JMenuItem copy = (JMenuItem)popup.getComponent(3);
      assertEquals("Copy", copy.getText());
      assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), copy.getAccelerator());
      assertEquals(16, copy.getIcon().getIconWidth());
      // The first listener is Swing's CopyAction, which acts on whichever text component has
      // focus.
      assertInstanceOf(DefaultEditorKit.CopyAction.class, copy.getActionListeners()[0]);
      assertEquals("Paste", ((JMenuItem)popup.getComponent(4)).getText());

      JPopupMenu empty = new JPopupMenu();
      MenuHelper.addCutCopyPaste(empty);
      // On an empty popup no separator comes first, so Cut is at index 0.
      assertEquals("Cut", ((JMenuItem)empty.getComponent(0)).getText());
    });
  }

  @Test
  void aRightClickOnATreeSelectsTheNodeAndShowsTheMenu() throws Exception
  {
    // A JTree built with no arguments has Swing's sample model, so row 2 exists once the tree is
    // shown.
    JTree tree = onEdt(() -> new JTree());
    JPopupMenu menu = onEdt(() -> {
      JPopupMenu m = new JPopupMenu();
      m.add(new JMenuItem("Rename"));
      return m;
    });
    showInFrame(tree);
    onEdt(() -> {
      TreePopupListener listener = new TreePopupListener(tree, menu);
      Rectangle row = tree.getRowBounds(2);
      // A right click, flagged as a popup trigger, a few pixels inside row 2.
      listener.mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK,
                                           row.x + 5, row.y + 2, 1, true, MouseEvent.BUTTON3));
      assertEquals(2, tree.getLeadSelectionRow());
      assertTrue(menu.isVisible());
      // Hiding the menu lets the next click be judged on its own.
      menu.setVisible(false);

      // A click below the last row clears the selection instead of selecting a node.
      listener.mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK,
                                           5, tree.getHeight() + 50, 1, true, MouseEvent.BUTTON3));
      assertTrue(tree.isSelectionEmpty());
      menu.setVisible(false);
    });
  }
}
