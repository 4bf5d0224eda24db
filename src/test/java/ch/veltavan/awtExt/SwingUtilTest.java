/*
 * Drives the real SwingUtil file choosers from a background thread, because each call blocks on a
 * modal dialog. The test thread meanwhile finds that dialog by its title, sets a file, approves it
 * and then awaits the returned file. It also checks the widget factory's '#' mnemonic markers, the
 * default-button lookup by text and invokeNowOrWait.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File choosers and the widget factory with mnemonic markers.
 */
class SwingUtilTest extends GuiTestSupport
{
  /**
   * Waits for a showing dialog with exactly this title, then returns the first JFileChooser found
   * inside it. The search runs on the event thread, where Swing component trees belong.
   */
  private static JFileChooser chooserTitled(String title) throws Exception
  {
    Window dialog = waitForWindow(w -> w instanceof Dialog && title.equals(((Dialog)w).getTitle()));
    return onEdt(() -> find(dialog, JFileChooser.class, c -> true));
  }

  /**
   * Selecting and approving on the event thread closes the chooser as if the user had confirmed,
   * which lets the blocked background call return.
   */
  private static void approve(JFileChooser chooser, File file) throws Exception
  {
    onEdt(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  @Test
  void saveAddsTheExtensionAndAsksBeforeOverwriting(@TempDir File dir) throws Exception
  {
    File existing = new File(dir, "report.xml");
    assertTrue(existing.createNewFile());
    // Started in the background because selectFileToSave does not return until its chooser and any
    // confirmation dialog are closed.
    CompletableFuture<File> chosen =
        inBackground(() -> SwingUtil.selectFileToSave(null, dir, "Save report", "xml", null, "Overwrite?"));
    // The name is given without an extension. The call is expected to add ".xml", find that
    // report.xml already exists and ask "Overwrite?" in a dialog titled "Confirm".
    approve(chooserTitled("Save report"), new File(dir, "report"));
    press(waitForWindow(w -> w instanceof Dialog && "Confirm".equals(((Dialog)w).getTitle())), "Yes");
    // After "Yes", the result is the existing file, extension included.
    assertEquals(existing, await(chosen));
  }

  @Test
  void openOffersTheExtensionFilter(@TempDir File dir) throws Exception
  {
    File text = new File(dir, "notes.TXT");
    assertTrue(text.createNewFile());
    CompletableFuture<File> chosen = inBackground(() -> SwingUtil.selectFileToOpen(null, "Open notes", "txt"));
    JFileChooser chooser = chooserTitled("Open notes");
    FileExtFilter filter = (FileExtFilter)chooser.getFileFilter();
    // The filter's description is the extension followed by " Files".
    assertEquals("txt Files", filter.getDescription());
    // Matching ignores case, so "notes.TXT" passes a "txt" filter while ".doc" does not.
    // Directories pass so the user can still browse into them.
    assertTrue(filter.accept(text));
    assertFalse(filter.accept(new File(dir, "notes.doc")));
    assertTrue(filter.accept(dir));
    approve(chooser, text);
    assertEquals(text, await(chosen));

    // Here a start directory and an empty extension list are given. The test moves to the parent
    // directory before approving the file by its full path, and still expects that file back.
    CompletableFuture<File> any = inBackground(() -> SwingUtil.selectFileToOpen(null, dir, "Open any", "x", new String[0]));
    JFileChooser anyChooser = chooserTitled("Open any");
    onEdt(() -> anyChooser.setCurrentDirectory(dir.getParentFile()));
    approve(anyChooser, text);
    assertEquals(text, await(any));

    // With a null title the directory chooser is expected to carry the title "choose dir".
    CompletableFuture<File> folder = inBackground(() -> SwingUtil.selectDirToOpen(null, dir, null));
    approve(chooserTitled("choose dir"), dir);
    assertEquals(dir, await(folder));
  }

  @Test
  void widgetsTakeTheirMnemonicFromTheMarker() throws Exception
  {
    onEdt(() -> {
      // '#' marks the next letter as the mnemonic and is dropped from the text: "#Save" gives
      // "Save" with S, and "Re#member" gives "Remember" with M.
      JButton button = SwingUtil.createJButton("#Save");
      assertEquals("Save", button.getText());
      assertEquals(KeyEvent.VK_S, button.getMnemonic());
      JCheckBox box = SwingUtil.createJCheckBox("Re#member");
      assertEquals("Remember", box.getText());
      assertEquals(KeyEvent.VK_M, box.getMnemonic());
      // A label made for a component takes the marked mnemonic as its displayed mnemonic and
      // points at that component through labelFor.
      JLabel label = SwingUtil.createJLabelFor("Na#me", box);
      assertEquals("Name", label.getText());
      assertEquals(KeyEvent.VK_M, label.getDisplayedMnemonic());
      assertSame(box, label.getLabelFor());
      // Without a marker the displayed mnemonic stays 0.
      assertEquals(0, SwingUtil.createJLabel("Plain").getDisplayedMnemonic());
      // A newline in a description becomes an html line break.
      assertEquals("<html>a<br>b", SwingUtil.createDescriptionField("a\nb").getText());

      JDialog dialog = new JDialog();
      dialog.getContentPane().add(button);
      // The default button is looked up by its text inside the dialog and set on the dialog's root
      // pane.
      SwingUtil.setDefaultButton(dialog, "Save");
      assertSame(button, dialog.getRootPane().getDefaultButton());
      dialog.dispose();
    });

    AtomicBoolean ranOnEdt = new AtomicBoolean();
    // Called from the test thread, invokeNowOrWait is expected to run the step on the event thread
    // and return only after it has run, so the flag can be read at once.
    SwingUtil.invokeNowOrWait(() -> ranOnEdt.set(SwingUtilities.isEventDispatchThread()));
    assertTrue(ranOnEdt.get());
  }
}
