/*
 * Subclasses ProgressDialog with work that records whether it runs off the event thread while the
 * dialog shows, bumps the progress bar once and may throw. The test shows the dialog from the
 * event thread and then checks what the dialog holds afterwards: finished flag, bar value, kept
 * exception and visibility.
 */
package ch.veltavan.awtExt.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.GuiTestSupport;

import java.awt.Frame;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A subclass's run() runs on a worker thread under the modal progress dialog.
 */
class ProgressDialogTest extends GuiTestSupport
{
  private static class Work extends ProgressDialog
  {
    /**
     * Thrown by run() when not null.
     */
    private final Throwable failure;
    boolean ranOnWorker;

    Work(Throwable failure)
    {
      super((Frame)null, "Working", "Please wait");
      this.failure = failure;
    }

    @Override
    public void run() throws Throwable
    {
      // True only if the work runs on a thread other than the event thread while the dialog is
      // visible.
      ranOnWorker = isVisible() && !SwingUtilities.isEventDispatchThread();
      // Expected to raise the bar's value by one, from 0 to 1.
      bump();
      if (failure != null)
      {
        throw failure;
      }
    }
  }

  @Test
  void runsTheWorkWhileShownAndKeepsItsFailure() throws Exception
  {
    Work work = new Work(null);
    // The modal show() returns only after the work has finished and the dialog has closed, so the
    // state can be read at once.
    onEdt(() -> work.show());
    assertTrue(work.isFinished());
    assertTrue(work.ranOnWorker);
    assertNull(work.getException());
    assertEquals(1, work.getProgressBar().getValue());
    assertFalse(work.isShowing());

    IOException failure = new IOException("gone");
    Work failing = new Work(failure);
    onEdt(() -> failing.show());
    assertTrue(failing.isFinished());
    // A throwable from run() is kept as the same object for getException rather than escaping from
    // show().
    assertSame(failure, failing.getException());
  }
}
