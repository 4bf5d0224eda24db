package ch.veltavan.awtExt;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The ButtonPanel class should provide an easy to
 * use and manage panel for standard button sets. (based on JButton)<BR>
 * <BR>
 * Some constraints of this button panel:
 * <UL>
 * <LI>all buttons of this panel have equal width.</LI>
 * <LI>addActionListeners on this panel add the listener to
 *     all buttons, e.g. the same listener can listen to all
 *     buttons.</LI>
 * <LI>This panel should only react on button clicks and not
 *     draw buttons by itself. Therefore, this class does not
 *     have a stateLabel that shows "yet not saved", etc.</LI>
 * </UL>
 * <BR>
 * The buttons are generated from left to right in the order specified.
 * The buttons are kept in a hashtable keyed by their command.
 **/
public class ButtonPanel extends JPanel {
  private static final long serialVersionUID = 2032005525251097166L;

  // define the predefined button labels
  public static final String OK      = Messages.ButtonPanel_ok;
  public static final String CANCEL  = Messages.ButtonPanel_cancel;
  public static final String YES     = Messages.ButtonPanel_yes;
  public static final String NO      = Messages.ButtonPanel_no;
  public static final String YESALL     = Messages.ButtonPanel_yesall;
  public static final String NOALL  = Messages.ButtonPanel_noall;
  public static final String NEXT    = Messages.ButtonPanel_next;
  public static final String BACK    = Messages.ButtonPanel_back;
  public static final String FINISH  = Messages.ButtonPanel_finish;
  public static final String OPEN    = Messages.ButtonPanel_open;
  public static final String SAVE    = Messages.ButtonPanel_save;
  public static final String SAVEAS   = Messages.ButtonPanel_saveas;
  public static final String HTML_EXPORT  = Messages.ButtonPanel_html_export;
  public static final String TEXT_EXPORT  = Messages.ButtonPanel_text_export;
  public static final String ABORT   = Messages.ButtonPanel_abort;
  public static final String RETRY   = Messages.ButtonPanel_retry;
  public static final String UNDO    = Messages.ButtonPanel_undo;
  public static final String REDO    = Messages.ButtonPanel_redo;
  public static final String REVERT    = Messages.ButtonPanel_revert;
  public static final String RESET    = Messages.ButtonPanel_reset;
  public static final String CLOSE    = Messages.ButtonPanel_close;
  public static final String HELP    = Messages.ButtonPanel_help;
  public static final String UPLOAD  = Messages.ButtonPanel_upload;
  public static final String REFRESH  = Messages.ButtonPanel_refresh;
  public static final String ADD   = Messages.ButtonPanel_add;
  public static final String EDIT   = Messages.ButtonPanel_edit;
  public static final String REMOVE  = Messages.ButtonPanel_remove;
  public static final String APPLY  = Messages.ButtonPanel_apply;
  public static final String MORE  = Messages.ButtonPanel_more;

  // define the button positions
  public static final int RIGHT   = 0;
  public static final int CENTER  = 1;
  public static final int LEFT    = 2;

  // button instances
  protected Hashtable<String, JButton> jButtons;

  //------------------------------------------------------------------------
  /**
   *
   * A constructor with arbitrary pixels between buttons, left and right.
   * The alignment paramter is one of RIGHT, LEFT, CENTER.
   **/
  public ButtonPanel (String[] buttons, int alignment, int pixBetweenButtons,
                      int pixLeftAndRight, boolean withMnemonics) {
    init(buttons, alignment, pixBetweenButtons, pixLeftAndRight, withMnemonics);
  }

  //------------------------------------------------------------------------
  /**
   *
   * A constructor with arbitrary pixels between buttons, left and right and
   * with mnemonics.
   * The alignment paramter is one of RIGHT, LEFT, CENTER.
   **/
  public ButtonPanel (String[] buttons, int alignment, int pixBetweenButtons,
                      int pixLeftAndRight) {
    this(buttons, alignment, pixBetweenButtons, pixLeftAndRight, true);
  }

  //------------------------------------------------------------------------
  /**
   *
   * A special version for 0 pixels left and right from the outer buttons.
   * The alignment paramter is one of RIGHT, LEFT or CENTER.
   **/
  public ButtonPanel (String[] buttons, int alignment, int pixBetweenButtons) {
    this(buttons, alignment, pixBetweenButtons, 0);
  }

  //------------------------------------------------------------------------
  /**
   * initialization routine
   **/
  protected void init (String[] buttons, int alignment, int pixBetweenButtons,
                       int pixLeftAndRight, boolean withMnemonics) {
    JButton jBut;
    String  currentButtonName;
    int     i;
    JButton[] jButArr;

    jButtons = new Hashtable<>();

    // allocate space for the buttons of this panel
    jButArr = new JButton[buttons.length];

    // the buttonpanel has a horizontal BoxLayout
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    // Glue on the left pushes the buttons right for RIGHT and, with the trailing glue, centers
    // them for CENTER; only LEFT omits it.
    if (alignment != LEFT)
      add(Box.createHorizontalGlue());

    // put all buttons in this ButtonPanel
    for (i=0;i<buttons.length;i++) {
      currentButtonName = buttons[i];

      // The outer margins are added only beside the first and last button, so an empty array
      // yields just glue and no margins.
      if (i==0)
        // separate some buttons to the left
        add(Box.createRigidArea(new Dimension(pixLeftAndRight, 5)));

      // create the button
      jBut = new JButton(AWTUtil.getWithoutMnemonic(currentButtonName));

      if (withMnemonics)
        jBut.setMnemonic(AWTUtil.getMnemonic(currentButtonName));
      // The action command keeps the raw label, mnemonic marker included, so listeners, setEnabled
      // and doClick must use the same string that was passed in, not the displayed text.
      jBut.setActionCommand(buttons[i]);

      jButArr[i] = jBut;
      add(jBut);

      // put the button in the hashtable
      jButtons.put(buttons[i], jBut);

      // Gaps go only between neighbours: n buttons get n-1 gaps, so three buttons with 5 pixels
      // spacing add 10 pixels of gaps.
      if (i<buttons.length-1)
        // put a small gap between buttons
        add(Box.createRigidArea(new Dimension(pixBetweenButtons, 5)));

      // For a single button this runs in the same pass as the left margin, giving it both margins.
      if (i==buttons.length-1)
        // separate some buttons to the right
        add(Box.createRigidArea(new Dimension(pixLeftAndRight, 5)));
    }

    // Trailing glue keeps LEFT buttons at the left edge and balances the leading glue for CENTER.
    if (alignment != RIGHT)
      add(Box.createHorizontalGlue());


    // Widths are equalized after all buttons exist, because the widest label is known only then.
    AWTUtil.makeAllLargestWidth(jButArr);
  }

  //------------------------------------------------------------------------
  /**
   * redirect all addActionListeners to each button
   **/
  public void addActionListener (ActionListener l) {
    // The listener is attached to every button in the table, so one listener receives all
    // commands; duplicate labels keep only the last button in the table, and earlier ones get no
    // listener.
    Enumeration<JButton> bEnum;

    for (bEnum=jButtons.elements();bEnum.hasMoreElements();)
      bEnum.nextElement().addActionListener(l);
  }

  //------------------------------------------------------------------------
  /**
   * redirect all removeActionListeners to each button
   **/
  public void removeActionListener (ActionListener l) {
    Enumeration<JButton> bEnum;

    for (bEnum=jButtons.elements();bEnum.hasMoreElements();)
      bEnum.nextElement().removeActionListener(l);
  }

  //------------------------------------------------------------------------
  /**
   * set enable for the button of given label
   **/
  public void setEnabled (String button, boolean enable) {
    // Unknown labels are ignored silently instead of raising an error.
    JButton jButton;

    jButton = jButtons.get(button);
    if (jButton != null)
      jButton.setEnabled(enable);
  }

  //------------------------------------------------------------------------
  /**
   * Do a click for any button by its identifying command.
   **/
  public void doClick (String button) {
    JButton jButton;

    // A label not in this panel does nothing.
    jButton = jButtons.get(button);
    if (jButton != null)
      jButton.doClick();
  }

  //------------------------------------------------------------------------
  /**
   * A test.
   **/
  public static void main (String[] args) {
    JFrame dlg = new JFrame();
    final JPanel pane = new JPanel();
    final JTextField txt = new JTextField();

    String[] buttons1 = new String[] { ABORT, BACK, CANCEL,
                                       FINISH, HELP, REVERT };
    String[] buttons2 = new String[] { NEXT, NO, NOALL,
                                       OK, HTML_EXPORT, TEXT_EXPORT };
    String[] buttons3 = new String[] { OPEN, RETRY, SAVE,
                                       SAVEAS, YES, YESALL };

    ButtonPanel bp1 = new ButtonPanel(buttons1, CENTER, 5);
    ButtonPanel bp2 = new ButtonPanel(buttons2, LEFT, 10);
    ButtonPanel bp3 = new ButtonPanel(buttons3, RIGHT, 15);

    pane.setLayout(new GridBagLayout());
    dlg.getContentPane().add(pane);

    AWTUtil.constrain(pane, bp1, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
    AWTUtil.constrain(pane, bp2, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
    AWTUtil.constrain(pane, bp3, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
    AWTUtil.constrain(pane, txt, 0, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
    txt.setColumns(20);
    bp1.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
          txt.setText(e.getActionCommand());
        }
      });
    bp2.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
          txt.setText(e.getActionCommand());
        }
      });
    bp3.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
          txt.setText(e.getActionCommand());
        }
      });
    dlg.pack();
    dlg.setResizable(true);
    dlg.setVisible(true);
  }

}
