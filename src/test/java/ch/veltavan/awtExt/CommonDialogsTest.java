/*
 * Each modal dialog is opened through the inherited inBackground helper, so the test can find the
 * dialog by its title and press a button or Esc. It then takes the result from the future with
 * await. The tests cover yes/no/cancel, prompt, choose, confirm, edit, error and colour dialogs.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.CompletableFuture;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The common modal dialogs, answered by pressing their buttons.
 */
class CommonDialogsTest extends GuiTestSupport
{
  /**
   * Matches the first dialog whose title equals the given text exactly.
   */
  private static Window dialogTitled(String title) throws Exception
  {
    return waitForWindow(w -> w instanceof Dialog && title.equals(((Dialog)w).getTitle()));
  }

  /** Does what Esc does in an option pane. */
  private static void pressEscape(Window dialog) throws Exception
  {
    onEdt(() -> {
      JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
      // Invokes the option pane's "close" action directly, in place of a key press.
      pane.getActionMap().get("close").actionPerformed(new ActionEvent(pane, 0, "close"));
    });
  }

  @Test
  void answersComeFromThePressedButtons() throws Exception
  {
    CompletableFuture<CommonDialogs.Option> answer =
        inBackground(() -> CommonDialogs.getYesNoCancelFromUser(null, "Question", "Go on?"));
    Window dialog = dialogTitled("Question");
    // Yes is the default button of the yes/no/cancel dialog.
    assertEquals("Yes", onEdt(() -> ((JDialog)dialog).getRootPane().getDefaultButton().getText()));
    press(dialog, "No");
    assertEquals(CommonDialogs.Option.No, await(answer));

    // The prompt dialog's title is "Input" whatever the question says, and its field starts with
    // the text "x".
    CompletableFuture<String> text = inBackground(() -> CommonDialogs.promptDialog(null, "Name?", "x"));
    Window prompt = dialogTitled("Input");
    onEdt(() -> find(prompt, JTextField.class, f -> true).setText("Anna"));
    press(prompt, "OK");
    assertEquals("Anna", await(text));

    CompletableFuture<Object> chosen = inBackground(() -> CommonDialogs.chooseDialog(null, "Pick", new Object[] {"a", "b"}));
    Window choose = dialogTitled("Choose");
    onEdt(() -> find(choose, JList.class, l -> true).setSelectedIndex(1));
    // The choose dialog's button is captioned in lower case "ok".
    press(choose, "ok");
    assertEquals("b", await(chosen));

    CompletableFuture<Boolean> confirmed = inBackground(() -> CommonDialogs.confirmWarningDialog(null, "Warn", "Sure?"));
    press(dialogTitled("Warn"), "Yes");
    assertTrue(await(confirmed));

    CompletableFuture<String> edited = inBackground(() -> CommonDialogs.editTextDialog(null, "Edit", "old", true));
    Window editor = dialogTitled("Edit");
    press(editor, "Cancel");
    // Cancelling the edit dialog returns the original text, not null.
    assertEquals("old", await(edited));

    // userErrorDialog returns nothing, so the lambda returns a marker value that shows the call
    // has finished.
    CompletableFuture<Object> shown = inBackground(() -> { CommonDialogs.userErrorDialog(null, "Oops", "Failed"); return "closed"; });
    press(dialogTitled("Oops"), "OK");
    assertEquals("closed", await(shown));
  }

  @Test
  void escapeCountsAsCancel() throws Exception
  {
    CompletableFuture<CommonDialogs.Option> answer =
        inBackground(() -> CommonDialogs.getYesNoCancelFromUser(null, "Question", "Go on?"));
    pressEscape(dialogTitled("Question"));
    // Esc on the yes/no/cancel dialog gives Cancel, on the confirm dialog gives false, and on the
    // prompt gives null.
    assertEquals(CommonDialogs.Option.Cancel, await(answer));

    CompletableFuture<Boolean> confirmed = inBackground(() -> CommonDialogs.confirmDialog(null, "Sure?"));
    pressEscape(dialogTitled("Confirm"));
    assertFalse(await(confirmed));

    CompletableFuture<String> text = inBackground(() -> CommonDialogs.promptDialog(null, "Name?"));
    pressEscape(dialogTitled("Input"));
    assertNull(await(text));
  }

  @Test
  void colorDialogRevertsAndReturnsTheChosenColor() throws Exception
  {
    CompletableFuture<Color> color = inBackground(() -> CommonDialogs.colorDialog(null, "Colour", Color.WHITE));
    Window dialog = dialogTitled("Colour");
    JColorChooser chooser = onEdt(() -> find(dialog, JColorChooser.class, c -> true));
    onEdt(() -> chooser.setColor(Color.RED));
    // The preview panel follows the chooser's current colour.
    assertEquals(Color.RED, onEdt(() -> chooser.getPreviewPanel().getBackground()));
    press(dialog, "Revert");
    // Revert restores the initial white, not the last colour chosen.
    assertEquals(Color.WHITE, onEdt(() -> chooser.getColor()));
    onEdt(() -> chooser.setColor(Color.BLUE));
    press(dialog, "Ok");
    assertEquals(Color.BLUE, await(color));

    CompletableFuture<Color> cancelled = inBackground(() -> CommonDialogs.colorDialog(null, "Colour", Color.WHITE));
    press(dialogTitled("Colour"), "Cancel");
    // Cancel yields null instead of a colour.
    assertNull(await(cancelled));
  }
}
