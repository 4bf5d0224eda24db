package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;

/**
 * Runs GUI steps on the event thread, answers modal dialogs from the test thread and closes
 * every window a test leaves open.
 */
public abstract class GuiTestSupport
{
  /**
   * Bounds every wait, so a dialog that never shows or never closes fails the test after ten
   * seconds instead of hanging the run.
   */
  private static final long TIMEOUT_MS = 10000;

  /**
   * Runs after each test, so a window left open cannot be matched by waitForWindow in the next
   * one.
   */
  @AfterEach
  void closeWindows() throws Exception
  {
    onEdt(() -> {
      for (Window window : Window.getWindows())
      {
        window.dispose();
      }
      return null;
    });
  }

  /**
   * Exceptions from the step are rethrown unchanged. An Error such as a failed assertion arrives
   * wrapped in InvocationTargetException. Must not be called on the event thread, where
   * invokeAndWait throws.
   */
  public static <T> T onEdt(Callable<T> step) throws Exception
  {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        result.set(step.call());
      }
      catch (Exception ex)
      {
        failure.set(ex);
      }
    });
    if (failure.get() != null)
    {
      throw failure.get();
    }
    return result.get();
  }

  public static void onEdt(Runnable step) throws Exception
  {
    SwingUtilities.invokeAndWait(step);
  }

  /**
   * Starts a call that blocks on a modal dialog on its own thread.
   */
  public static <T> CompletableFuture<T> inBackground(Callable<T> call)
  {
    // The call blocks a common-pool thread, which leaves the test thread free to answer its
    // dialog; await reports a failure as ExecutionException.
    return CompletableFuture.supplyAsync(() -> {
      try
      {
        return call.call();
      }
      catch (Exception ex)
      {
        throw new IllegalStateException(ex);
      }
    });
  }

  public static <T> T await(CompletableFuture<T> future) throws Exception
  {
    return future.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
  }

  public static Window waitForWindow(Predicate<Window> match) throws Exception
  {
    long end = System.currentTimeMillis() + TIMEOUT_MS;
    while (System.currentTimeMillis() < end)
    {
      Window found = onEdt(() -> {
        for (Window window : Window.getWindows())
        {
          // Disposed windows can still be listed, so only showing ones count.
          if (window.isShowing() && match.test(window))
          {
            return window;
          }
        }
        return null;
      });
      if (found != null)
      {
        return found;
      }
      Thread.sleep(50);
    }
    fail("no such window showed");
    // fail always throws; this return only satisfies the compiler.
    return null;
  }

  /**
   * Depth-first in component order and never searches inside a match; null when nothing matches.
   */
  public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> match)
  {
    for (Component component : container.getComponents())
    {
      if (type.isInstance(component) && match.test(type.cast(component)))
      {
        return type.cast(component);
      }
      if (component instanceof Container)
      {
        T found = find((Container)component, type, match);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Shows the component in a frame of its own, so that it can take key strokes.
   */
  public static JFrame showInFrame(Component component) throws Exception
  {
    return onEdt(() -> {
      JFrame frame = new JFrame();
      frame.getContentPane().add(component);
      frame.pack();
      frame.setVisible(true);
      return frame;
    });
  }

  /**
   * Sends a key event to the component, as the keyboard would, on the event thread.
   */
  public static void key(Component target, int id, int keyCode, char keyChar, int modifiers) throws Exception
  {
    // KEY_TYPED events need key code VK_UNDEFINED, or the KeyEvent constructor throws.
    onEdt(() -> target.dispatchEvent(new KeyEvent(target, id, System.currentTimeMillis(), modifiers, keyCode, keyChar)));
  }

  /**
   * Presses the button with the given text in the window, on the event thread.
   */
  public static void press(Window window, String buttonText) throws Exception
  {
    onEdt(() -> SwingUtil.findButton(window, buttonText).doClick());
  }
}
