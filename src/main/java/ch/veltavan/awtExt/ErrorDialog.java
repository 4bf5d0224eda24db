/*
 * Shows a modal error dialog with a message, an optional reason and, when a throwable is given, a
 * hidden details area holding its stack trace and the reporting thread's name. The static
 * showError overloads all lead to createAndShowDialog, which starts the MemorySOS emergency, runs
 * createAndShowDialogRaw on the event dispatch thread (directly or through invokeAndWait), and
 * stops the emergency when that returns. The raw method picks an owner window and calls a
 * constructor, whose init stores the texts, joins the details text and lays out the panel. The
 * Close, Copy and More buttons then work on the fields that init stored.
 */
package ch.veltavan.awtExt;

import ch.veltavan.util.ExceptionUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Class that displays standard error messages. */
public class ErrorDialog extends JDialog
{
  private String message;
  private String reason;
  private boolean serious;
  /**
   * Text of the details area: the callstack, then a separator line if both parts exist, then a
   * newline and the thread info. It stays null when neither part is given, and then no More button
   * or details area is built.
   */
  private String extended;
  /**
   * Kept apart from extended so that copy can report the callstack and the thread as separate
   * sections.
   */
  private String callstack;
  private String threadInfo;
  private JButton moreButton;

  /**
   * Shows no details area, because callstack and thread info are null, and is never marked
   * serious.
   */
  public static void showError(Component parent, String message)
  {
    createAndShowDialog(parent, message, null, null, null,  false);
  }

  public static void showError(Component parent, String message, String reason)
  {
    createAndShowDialog(parent, message, reason, null, null,  false);
  }

  /**
   * The stack trace goes to standard error before anything else, so t must not be null. The reason
   * row shows the throwable's localized message, or "No message"; if reading it throws, the reason
   * is null and no reason row is built.
   */
  public static void showError(Component parent, String message, Throwable t, boolean ser)
  {
    t.printStackTrace();
    String errorMessage;
    try
    {
        errorMessage = getErrorMessage(t);
    }
    catch (Throwable th)
    {
        errorMessage = null;
    }
    // Read on the calling thread, before any hand-off to the event dispatch thread, so it names
    // the thread that reported the error.
    String threadInfo = Thread.currentThread().toString();
    createAndShowDialog(parent, message, errorMessage, getTrace(t), threadInfo, ser);
  }

  /*************************************************************************************
   * private constructor
   *
   * Use showError() method instead
   **/

  private boolean isDetailVisible = false;
  /**
   * Built only when extended is non-null. switchDetails uses it without a null check, which holds
   * because only the More button calls switchDetails, and that button exists only in the same
   * case.
   */
  private JScrollPane detailScrollPane;

  private ErrorDialog(Frame parent, String msg, String rs, String _callstack, String _threadInfo, boolean ser)
  {
    // The true flag makes the dialog modal, so setVisible(true) blocks its caller until the dialog
    // closes.
    super(parent, true);
    init(parent, msg, rs, _callstack, _threadInfo, ser);
  }

  private ErrorDialog(Dialog parent, String msg, String rs, String callstack, String threadInfo, boolean ser)
  {
    super(parent, true);
    init(parent, msg, rs, callstack, threadInfo, ser);
  }

  /**
   * The fields must be set before createPanel, which reads them. pack must follow createPanel so
   * the size fits the components, and centerOn must follow pack so it centres the final size.
   */
  private void init(Window parent, String msg, String rs, String _callstack, String _threadInfo, boolean ser)
  {
    getContentPane().setLayout(new GridBagLayout());
    setTitle(getResString(ser ? "FatalError" : "Error"));
    message = msg;
    reason = rs;
    callstack = _callstack;
    threadInfo = _threadInfo;
    // With callstack "A" and thread info "T" the details read "A", the underscore line, a newline,
    // then "T". With only "T" they read a newline, then "T".
    if (_callstack != null || _threadInfo != null)
    {
        extended = "";
        if (_callstack != null)
        {
            extended += _callstack;
        }
        if (_threadInfo != null)
        {
          if (extended.length() > 0)
          {
              extended += "__________________________________________";
          }
          extended += '\n';
          extended += _threadInfo;
        }
    }
    serious = ser;
    createPanel();
    pack();
    AWTUtil.centerOn(this, parent);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  /****************************************************************
   * Builds the panel containing the message. **/
  private void createPanel()
  {
    // Counts the rows of labelArea: 1 after the message, 3 if a reason was added. The icon label
    // later uses it as its row span.
    int index = 0;
    // One listener serves both the Close button and the Escape key.
    ActionListener closeAction = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            setVisible(false);
            dispose();
        }
    };
    JButton closeButton = SwingUtil.createJButton(getResString("Close"));
    SwingUtil.setDefaultButton(this, closeButton);
    closeButton.addActionListener(closeAction);
    // Registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
    // whichever component has focus.
    getRootPane().registerKeyboardAction(closeAction, "close", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    ActionListener copyAction = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            copy();
        }
    };
    JButton copyButton = SwingUtil.createJButton(getResString("Copy"));
    copyButton.addActionListener(copyAction);
    // Ctrl+C copies the whole report, not a text selection, from anywhere in the focused dialog.
    getRootPane().registerKeyboardAction(copyAction, "copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

    JPanel labelArea = new JPanel();
    labelArea.setLayout(new GridBagLayout());
    AWTUtil.constrain(labelArea, SwingUtil.createDescriptionField(message), 1, index++, 1, 1,
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                  1.0, 0.0, 0, 10, 0, 0);
    if (reason != null)
    {
        JLabel lbl = new JLabel(getResString("Reason"));
        AWTUtil.constrain(labelArea, lbl, 1, index++, 1, 1,
                  GridBagConstraints.NONE, GridBagConstraints.WEST,
                  0.0, 0.0, 10, 10, 0, 0);
        // Read-only area of 5 rows by 40 columns inside a scroll pane. It takes no focus, and the
        // caret is set to 0 so the start of a long reason is shown.
        JTextArea ta = new JTextArea(reason, 5, 40);
        ta.setEditable(false);
        ta.setRequestFocusEnabled(false);
        ta.setOpaque(false);
        ta.setCaretPosition(0);
        JScrollPane scrp = new JScrollPane(ta);
        AWTUtil.constrain(labelArea, scrp, 1, index++, 1, 1,
                  GridBagConstraints.BOTH, GridBagConstraints.WEST,
                  1.0, 1.0, 0, 10, 0, 0);
    }

    JLabel iconLbl = new JLabel();
    // Occupies column 0 of labelArea across every row counted in index, anchored to the top.
    AWTUtil.constrain(labelArea, iconLbl, 0, 0, 1, index,
                  GridBagConstraints.NONE, GridBagConstraints.NORTH,
                  0.0, 0.0, 0, 0, 0, 0);

    // labelArea covers column 0, rows 0 to 4, so the buttons in column 1, rows 0 to 4, line up
    // beside it.
    AWTUtil.constrain(getContentPane(), labelArea, 0, 0, 1, 5,
                GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                0.6, 1.0, 10, 10, 10, 10);

    /* Add buttons */
    AWTUtil.constrain(getContentPane(), closeButton, 1, 0, 1, 1,
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                  0.0, 0.0, 10, 10, 0, 10);
    AWTUtil.constrain(getContentPane(), copyButton, 1, 1, 1, 1,
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                  0.0, 0.0, 10, 10, 0, 10);
    // Empty filler in row 3 with vertical weight 1. It keeps Close and Copy at the top and pushes
    // More down to row 4.
    AWTUtil.constrain(getContentPane(), new JPanel(), 1, 3, 1, 1,
                  GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                  0.0, 1.0, 10, 10, 0, 10);

    if (extended != null)
    {
      moreButton = SwingUtil.createJButton(getResString("More"));
      moreButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          switchDetails();
        }
      });
      AWTUtil.constrain(getContentPane(), moreButton, 1, 4, 1, 1,
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                    0.0, 0.0, 10, 10, 10, 10);

      // Details area in row 5, spanning both columns. It is hidden before the dialog is packed, so
      // the first size leaves it out.
      JTextArea ta = new JTextArea(extended, 8, 40);
      ta.setEditable(false);
      ta.setRequestFocusEnabled(false);
      detailScrollPane = new JScrollPane(ta);
      AWTUtil.constrain(getContentPane(), detailScrollPane, 0, 5, 2, 1,
                    GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                    1.0, 1.0, 10, 10, 10, 10);
      detailScrollPane.setVisible(false);
    }
    // Creates the native peer before focus is requested on the Copy button, which then starts with
    // focus.
    addNotify();
    copyButton.requestFocus();
  }

  /**
   * Toggles the details area and resizes the dialog by hand. With a height of 300 and a preferred
   * details height of 150, opening makes it 300 + 150 + 20 = 470. Closing subtracts the area's
   * current height plus 20. The button text and mnemonic switch between the More and Less
   * resources.
   */
  private void switchDetails()
  {
    if (isDetailVisible)
    {
      detailScrollPane.setVisible(false);
      // Uses the laid-out height, not the preferred height, because the area was visible and sized
      // until this call.
      setSize(getSize().width, getSize().height - detailScrollPane.getHeight() - 20);
      doLayout();
      isDetailVisible = false;
      moreButton.setText(AWTUtil.getWithoutMnemonic(getResString("More")));
      moreButton.setMnemonic(AWTUtil.getMnemonic(getResString("More")));
      validate();
    }
    else
    {
        setSize(getSize().width, getSize().height + detailScrollPane.getPreferredSize().height + 20);
        detailScrollPane.setVisible(true);
        isDetailVisible = true;
        moreButton.setText(AWTUtil.getWithoutMnemonic(getResString("Less")));
        moreButton.setMnemonic(AWTUtil.getMnemonic(getResString("Less")));
        validate();
    }
  }

  /**
   * Builds a plain-text report with sections for error kind, message, reason, callstack and
   * thread, and puts it on the system clipboard. A null or empty reason, callstack or thread
   * prints a "No ... available" line. The message is added as it is.
   */
  private void copy()
  {
    Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
    String txt = "---------------------------------------------------------------------------";
    txt += "\nError Report";
    txt += "\n---------------------------------------------------------------------------";
    txt += "\nError Kind:";
    if (serious)
    {
      txt += "\nSerious Error";
    }
    else
    {
      txt += "\nMinor error";
    }
    txt += "\n---------------------------------------------------------------------------";
    txt += "\nError Message:";
    txt += "\n" + message;
    txt += "\n---------------------------------------------------------------------------";
    txt += "\nError Reason:";
    if (reason != null && reason.length() > 0)
    {
        txt += "\n" + reason;
    }
    else
    {
        txt += "\nNo reason available";
    }
    txt += "\n---------------------------------------------------------------------------";
    txt += "\nCallstack:";
    if (callstack != null && callstack.length() > 0)
    {
      txt += "\n" + callstack;
    }
    else
    {
      txt += "\nNo callstack available";
    }
    txt += "\n---------------------------------------------------------------------------";
    txt += "\nThread:";
    if (threadInfo != null && threadInfo.length() > 0)
    {
      txt += "\n" + threadInfo;
    }
    else
    {
      txt += "\nNo thread information available";
    }
    txt += "\n---------------------------------------------------------------------------";
    StringSelection ss = new StringSelection(txt);
    // The StringSelection also acts as its own clipboard owner.
    cb.setContents(ss, ss);
  }

    /**
   * Get the stack trace from an exception as a string
   */
  private static String getTrace( Throwable throwable )
  {
    //to use in JTextArea
    CharArrayWriter caw = new CharArrayWriter();
    // Collects the printed trace in memory so it can be returned as a string for the text area.
    PrintWriter pw = new PrintWriter( caw );

    addTrace(pw, throwable);

    pw.flush();

    String ret  = caw.toString();
    String lineSeparator = System.getProperty("line.separator");
    // For a two-character separator such as "\r\n", the first character becomes a space, leaving
    // "\n" as the only line break. For example, "at X\r\n" becomes "at X \n". A one-character
    // separator is left as it is.
    if (lineSeparator.length() > 1)
    {
        // we had a \r\n return or so. Replace this
        ret = ret.replace(lineSeparator.charAt(0), ' ');
    }
    // Tabs become single spaces so trace lines stay narrow in the details area.
    ret = ret.replace('\t', ' ');
    return ret;
  }

  /**
   * Prints the innermost throwable first and then works outward, each level after its inner ones.
   * The inner throwable comes from ExceptionUtil, or else from a reflective getInnerThrowable
   * method; a self-reference is skipped. When ExceptionUtil gives no inner throwable, a reflective
   * getInnerMessage and getInnerStacktrace are printed too, when present. A missing method is
   * ignored.
   */
  private static void addTrace(PrintWriter pw, Throwable throwable)
  {
      Throwable th2 = ExceptionUtil.getInnerThrowable(throwable);
      if (th2 != null)
      {
          addTrace(pw, th2);
      }
      else
      {
          try
          {
              Method m = throwable.getClass().getMethod("getInnerThrowable");
              th2 = (Throwable) m.invoke(throwable);
              if (th2 != null && th2 != throwable)
              {
                  addTrace(pw, th2);
              }
          }
          catch (Throwable th)
          {
              // no inner throwable support
          }
          try
          {
              Method m = throwable.getClass().getMethod("getInnerMessage");
              String innerMessage = (String) m.invoke(throwable);
              if (innerMessage != null)
              {
                  pw.println(innerMessage);
              }
              // Shares the try with getInnerMessage, so getInnerStacktrace is not tried when
              // getInnerMessage is missing.
              m = throwable.getClass().getMethod("getInnerStacktrace");
              String innerStacktrace = (String) m.invoke(throwable);
              if (innerStacktrace != null)
              {
                  pw.println(innerStacktrace);
              }
          }
          catch (Throwable th)
          {
              // no inner stacktrace support
          }
      }
      throwable.printStackTrace( pw );
  }

  private static String getErrorMessage(Throwable th)
  {
      // Falls back to "No message" when the localized message is null.
      String errmsg = th.getLocalizedMessage();
      if (errmsg != null)
      {
          return errmsg;
      }
      return "No message";
  }

  /**
   * Loads the TextRes bundle for the default locale on each call. If the bundle or the key is
   * missing, the key itself is returned, so "Close" shows as "Close".
   */
  private static String getResString(String key)
  {
      try
      {
          ResourceBundle res = ResourceBundle.getBundle("ch.veltavan.awtExt.TextRes", Locale.getDefault());
          return res.getString(key);
      }
      catch (Throwable e)
      {
          return key;
      }
  }

  /*******************************************************************************************************
   * Creates an error dialog.
   *
   * This method can be safely called from any thread.
   *
   * @param msg A short message describing the error.
   **/
  private static void createAndShowDialog(final Component parent, final String msg,
                                          final String rs, final String callstack,
                                          final String threadInfo,
                                          final boolean ser)
  {
      // The emergency stays on while the modal dialog is open. It ends when the dialog closes or
      // the dialog cannot be shown.
      ch.veltavan.util.MemorySOS.getDefault().startEmergency();
      // The finally block stops the emergency on every path, including a failed hand-off or an
      // exception from the dialog code.
      try
      {
          // On the event dispatch thread the modal dialog is shown directly. From any other thread
          // invokeAndWait blocks the caller until the dialog has closed.
          if (SwingUtilities.isEventDispatchThread())
          {
              createAndShowDialogRaw(parent, msg, rs, callstack, threadInfo, ser);
          }
          else
          {
              try
              {
                  SwingUtilities.invokeAndWait(new Runnable()
                  {
                      public void run()
                      {
                        createAndShowDialogRaw(parent, msg, rs, callstack, threadInfo, ser);
                      }
                  });
              }
              catch (Exception ex)
              {
                  // A failed hand-off prints the error it was to show, keeps an interrupt, and
                  // fails when assertions are enabled.
                  System.err.println("Cannot show ErrorDialog " + ex + "\n" + msg + "\n" + callstack);
                  // invokeAndWait was interrupted, so the thread's interrupt flag is set again for
                  // its callers.
                  if (ex instanceof InterruptedException)
                  {
                      Thread.currentThread().interrupt();
                  }
                  assert false : "Cannot show ErrorDialog " + ex;
              }
          }
      }
      finally
      {
          ch.veltavan.util.MemorySOS.getDefault().stopEmergency();
      }
  }

  /*******************************************************************************************************
   * Creates an error dialog.
   *
   * This method can only be called in the event dispatch thread. (AWT) Use createAndShowDialog()
   * method instead if you cant be sure that you are in the AWT thread.
   *
   * @param msg A short message describing the error.
   **/
  private static void createAndShowDialogRaw(Component parent, String msg, String rs, String callstack, String threadInfo, boolean ser)
  {
    // Uses the top-level window of parent, or the shared JOptionPane root frame when there is
    // none, such as for a null parent.
    Window parentWindow = AWTUtil.getTopLevelWindow(parent);
    if (parentWindow == null)
    {
      parentWindow = JOptionPane.getRootFrame();
    }
    // Any owner that is not a Frame is cast to Dialog, the only other owner type the constructors
    // take.
    if (parentWindow instanceof Frame)
    {
        new ErrorDialog((Frame) parentWindow, msg, rs, callstack, threadInfo, ser).setVisible(true);
    }
    else
    {
        new ErrorDialog((Dialog) parentWindow, msg, rs, callstack, threadInfo, ser).setVisible(true);
    }
  }

  /**
   * Demo that shows each kind of dialog in turn. Each call blocks until its modal dialog is
   * closed.
   */
  public static void main(String[] argv)
  {
    try
    {
        // Look-and-feel failures are ignored, and the default look and feel stays.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Throwable e)
    {
        // ignore
    }
    ErrorDialog.showError(null, "Hello World\nSomething went wrong\nNot serious", new Exception("Extended message"), false);
    ErrorDialog.showError(null, "Hello World\nSomething went wrong\nSerious", new Exception("Extended message"), true);
    ErrorDialog.showError(null, "Only one simple message");
    ErrorDialog.showError(null, "message", "reason");
    ErrorDialog.showError(null, "Hello World\nSomething went wrong\nWith help id", new Exception("Extended message"), true);

    // Asks for a key that is not expected to exist, so the lookup throws and its exception is
    // shown as a serious error.
    try
    {
      ResourceBundle res = ResourceBundle.getBundle("ch.veltavan.awtExt.TextRes", Locale.getDefault());
      res.getString("jjajjajjaj");
    }
    catch (Exception e)
    {
       ErrorDialog.showError(null, "Missing Resource?", e, true);
    }

    // Wraps one exception in another to show the inner-throwable path of addTrace.
    Exception innerEx = new Exception("InnerException");
    Exception outerEx = new Exception("OuterException", innerEx);
    ErrorDialog.showError(null, "With inner throwable", outerEx, false);

    outerEx = new Exception("OuterException");
    ErrorDialog.showError(null, "With inner message/trace", outerEx, false);

    // Exits explicitly because the AWT threads would otherwise keep the JVM running.
    System.exit(0);
  }
}
