/*
 * Opens an error dialog in the background, since showError does not return until the dialog
 * closes. It checks the title, copies the report to the system clipboard and inspects its content.
 * It then toggles the details and closes the dialog.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

/**
 * The error dialog with its texts from TextRes, details and the report on the clipboard.
 */
class ErrorDialogTest extends GuiTestSupport
{
  @Test
  void showsTheErrorAndCopiesTheReport() throws Exception
  {
    CompletableFuture<Object> shown = inBackground(() -> {
      // The last argument true makes the dialog's title "Fatal Error".
      ErrorDialog.showError(null, "Saving failed", new IllegalStateException("disk full"), true);
      return "closed";
    });
    Window dialog = waitForWindow(w -> w instanceof ErrorDialog);
    assertEquals("Fatal Error", ((Dialog)dialog).getTitle());
    assertNotNull(SwingUtil.findButton(dialog, "Close"));

    press(dialog, "Copy");
    // The copied report holds the heading, the message, the exception text and the test class
    // name.
    String report = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    assertTrue(report.contains("Serious Error"), report);
    assertTrue(report.contains("Saving failed"), report);
    assertTrue(report.contains("disk full"), report);
    assertTrue(report.contains("ErrorDialogTest"), report);

    press(dialog, "More >>");
    // Pressing "More >>" changes that button to "<< Less".
    assertNotNull(SwingUtil.findButton(dialog, "<< Less"));
    press(dialog, "Close");
    assertEquals("closed", await(shown));
    // Once Close is pressed, showError returns and the dialog is no longer showing.
    assertFalse(dialog.isShowing());
  }
}
