/*
 * Attaches a Completer key listener to a JTextField, using a stub analyzer that offers "length",
 * "lower" and "upper", and drives it with synthetic key events. It checks the CompletionChoice
 * popup: opening on "." or Ctrl+Space, narrowing and backspace as keys reach the list, Enter
 * inserting, and Ctrl+Enter replacing up to the argument list. It also checks the prefix lengths
 * told to the renderer, the dialog as popup owner, and that no new non-daemon pool thread outlives
 * a completion.
 */
package ch.veltavan.awtExt.completor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.GuiTestSupport;
import ch.veltavan.util.Pair;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * "." or Ctrl+Space opens the choice popup, typing narrows it, Enter inserts.
 */
class CompleterTest extends GuiTestSupport
{
  /**
   * The candidate names; tests narrow them by the typed prefix.
   */
  private static final String[] MEMBERS = {"length", "lower", "upper"};

  /** Offers the members that start with the text typed after the last '.'. */
  private static class Analyzer implements IInscriptionAnalyzer
  {
    @Override
    public Object[] analyze(String content, int position)
    {
      // Keeps the members that start with the text between the last '.' before the caret and the
      // caret. An empty prefix keeps all three.
      String prefix = getSearchPrefix(content, position);
      return Arrays.stream(MEMBERS).filter(m -> m.startsWith(prefix)).toArray();
    }

    @Override
    public Pair<String, String> extractScript(String content, int position)
    {
      // Splits the content at the caret into the text before and after it.
      return new Pair<>(content.substring(0, position), content.substring(position));
    }

    @Override
    public String toString(Object field)
    {
      return field.toString();
    }

    @Override
    public void cycleVisibilityLevel()
    {
    }

    @Override
    public String getVisibilityLevelName()
    {
      return "all";
    }

    @Override
    public String getHelpText(Object field)
    {
      return "Help on " + field;
    }

    @Override
    public String getSearchPrefix(String content, int position)
    {
      // Searching from position - 1 finds the last '.' before the caret. For "s.u" at 3,
      // lastIndexOf gives 1 and the prefix is substring(2, 3) = "u". With no '.', -1 + 1 = 0 makes
      // the whole text up to the caret the prefix.
      return content.substring(content.lastIndexOf('.', position - 1) + 1, position);
    }
  }

  /** Remembers the prefix lengths it is told. */
  private static class Renderer extends DefaultListCellRenderer implements ICompletorCellRenderer<Object>
  {
    /**
     * Holds every prefix length the completer reports, in order, so tests can read the latest one.
     */
    final List<Integer> prefixLengths = new ArrayList<>();
    String contextMode;

    @Override
    public void setPrefixLength(int prefixLength)
    {
      prefixLengths.add(prefixLength);
    }

    @Override
    public void setContextMode(String mode)
    {
      contextMode = mode;
    }
  }

  private static JList<?> choiceList() throws Exception
  {
    Window popup = waitForWindow(w -> w instanceof CompletionChoice);
    // Waits for the popup window and returns the first JList inside it.
    return onEdt(() -> find(popup, JList.class, l -> true));
  }

  private static JTextField completedField(Renderer renderer) throws Exception
  {
    // The field is built on the event thread, then the Completer is added to it as a key listener.
    JTextField field = onEdt(() -> new JTextField(20));
    field.addKeyListener(new Completer(field, new Analyzer(), renderer));
    return field;
  }

  /** Tells whether a worker thread started since the snapshot still keeps the JVM alive. */
  private static boolean workersLeft(Set<Thread> before)
  {
    // "pool-" is the prefix of threads from the default executor thread factory. A thread counts
    // only if it is new since the snapshot and is not a daemon.
    return Thread.getAllStackTraces().keySet().stream()
        .anyMatch(t -> !before.contains(t) && !t.isDaemon() && t.getName().startsWith("pool-"));
  }

  @Test
  void dotOpensTheChoiceTypingNarrowsItAndEnterInserts() throws Exception
  {
    // Snapshot of the live threads, so that workers started by this test can be told apart.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    Renderer renderer = new Renderer();
    JTextField field = completedField(renderer);
    showInFrame(field);
    onEdt(() -> field.setText("s"));
    // A "." typed after "s" opens the popup with all three members, since the prefix after the dot
    // is empty.
    key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '.', 0);
    JList<?> list = choiceList();
    assertEquals(3, (int)onEdt(() -> list.getModel().getSize()));
    assertEquals("PROCESS_DATA", renderer.contextMode);

    // Keys typed into the list are written into the field: "s." becomes "s.u", and only "upper"
    // remains.
    key(list, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'u', 0);
    assertEquals("s.u", field.getText());
    assertEquals(1, (int)onEdt(() -> list.getModel().getSize()));
    // Enter completes the field to "s.upper" and hides the popup.
    key(list, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '\n', 0);
    assertEquals("s.upper", field.getText());
    assertFalse(onEdt(() -> list.isShowing()));
    // Gives worker threads up to 40 × 50 ms = 2 seconds to end before asserting that none remain.
    for (int i = 0; i < 40 && workersLeft(before); i++)
    {
      Thread.sleep(50);
    }
    assertFalse(workersLeft(before));
  }

  @Test
  void ctrlEnterReplacesTheNameUpToItsArguments() throws Exception
  {
    Renderer renderer = new Renderer();
    JTextField field = completedField(renderer);
    showInFrame(field);
    onEdt(() -> {
      field.setText("s.l(a.b)");
      // Caret 3 sits after "s.l", just before "(a.b)".
      field.setCaretPosition(3);
    });
    key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ' ', InputEvent.CTRL_DOWN_MASK);
    JList<?> list = choiceList();
    // Ctrl+Enter is expected to replace the whole name up to "(" with the first match. "l" matches
    // "length" and "lower", and "length" is listed first, so the arguments stay and
    // "s.length(a.b)" results.
    key(list, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '\n', InputEvent.CTRL_DOWN_MASK);
    assertEquals("s.length(a.b)", field.getText());
  }

  @Test
  void theRendererLearnsThePrefixAsItChanges() throws Exception
  {
    Renderer renderer = new Renderer();
    JTextField field = completedField(renderer);
    showInFrame(field);
    onEdt(() -> field.setText("s."));
    key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ' ', InputEvent.CTRL_DOWN_MASK);
    JList<?> list = choiceList();
    // Ctrl+Space right after "s." reports a prefix of 0. Each typed letter adds one, and backspace
    // removes one as well as the last letter from the field.
    assertEquals(0, renderer.prefixLengths.get(renderer.prefixLengths.size() - 1));
    key(list, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'l', 0);
    assertEquals(1, renderer.prefixLengths.get(renderer.prefixLengths.size() - 1));
    key(list, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'o', 0);
    assertEquals(2, renderer.prefixLengths.get(renderer.prefixLengths.size() - 1));
    key(list, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '\b', 0);
    assertEquals(1, renderer.prefixLengths.get(renderer.prefixLengths.size() - 1));
    assertEquals("s.l", field.getText());
  }

  @Test
  void insideADialogTheDialogOwnsThePopup() throws Exception
  {
    JTextField field = completedField(new Renderer());
    JDialog dialog = onEdt(() -> {
      JDialog d = new JDialog();
      d.getContentPane().add(field);
      d.pack();
      d.setVisible(true);
      return d;
    });
    onEdt(() -> field.setText("s."));
    key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ' ', InputEvent.CTRL_DOWN_MASK);
    Window popup = waitForWindow(w -> w instanceof CompletionChoice);
    // Inside a dialog the popup's owner is that dialog.
    assertSame(dialog, popup.getOwner());
    assertTrue(popup.isShowing());
  }
}
