package ch.veltavan.awtExt;

import ch.veltavan.util.Flag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultEditorKit;

/**
 * CommonDialogs.
 * Provides common functions to display user dialogs.
 **/
public class CommonDialogs
{
  //----------------------------------------------------------------------
  // UTIL 
  //----------------------------------------------------------------------

  /**
   * Internal structure for possible user options.
   **/
  public static enum Option
  {
    Yes(Messages.CommonDialogs_Yes),
    YesAll(Messages.CommonDialogs_YesAll),
    No(Messages.CommonDialogs_No),
    NoAll(Messages.CommonDialogs_NoAll),
    Ok(Messages.CommonDialogs_Ok),
    Cancel(Messages.CommonDialogs_Cancel);
    
    private String fLabel;
    
    Option(String label)
    {
      fLabel = label;
    }
    
    @Override
    public String toString()
    {
      return fLabel;
    }
  }

  /**
   * Selects one option out of the buttons/dialog event.
   **/
  private static Option selectOption (Object returnValue)
  {
    // used to select a Option from the pressed button; a closed dialog (null, or the Integer
    // that Esc leaves) counts as Cancel
    return (returnValue instanceof Option) ? (Option)returnValue : Option.Cancel;
  }

  //----------------------------------------------------------------------
  // USER DIALOGS  
  //----------------------------------------------------------------------

  /**
   * Ask the user a Yes/No/Cancel question. Shown modal dialog.
   * @return the selected option, Cancel if the dialog was closed
   **/
  public static Option getYesNoCancelFromUser (Component parent, 
                                               String title, 
                                               String message)
  {
    JOptionPane optionPane = new JOptionPane(message); 
    Option[] options = new Option[]{ Option.Yes, Option.No, Option.Cancel };
    optionPane.setOptions(options);
    optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
    JDialog dialog = optionPane.createDialog(parent, title);    
    // Yes is the default button, so Enter answers Yes.
    setDefaultButton(dialog, Option.Yes.toString());
    showDialogAndWait(dialog);
    return selectOption(optionPane.getValue());
  }

  /**
   * Prompt user for generic string input. Shown modal dialog.
   * @return the text entered
   **/
  public static final String promptDialog (Component parent, String message)
  {
    return promptDialog(parent, message, "");
  }

  /**
   * Let the user choose one of the given objects.
   * Shown modal dialog.
   * @param objects the objects to be chosen out of
   * @return the chosen object
   **/
  public static Object chooseDialog(Component parent,
                                    final String message,
                                    Object[] objects)
  {
    // Build the list datastructure
    DefaultListModel<Object> listModel = new DefaultListModel<>();
    final JList<Object> list = new JList<>(listModel);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    
    for(int i=0; i<objects.length; i++)
    {
      listModel.addElement(objects[i]);
    }
    
    // Build the dialog
    Object[] msgArr= { message, new JScrollPane(list) };
    final JOptionPane optionPane = new JOptionPane(msgArr);
    final JButton okButton = new JButton("ok");
    // The cancel entry is a plain string, matched by identity below to detect cancel.
    Object[] options = new Object[]{ okButton, "cancel" };
    optionPane.setOptions(options);
    optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
    final JDialog dialog = optionPane.createDialog(parent, Messages.CommonDialogs_Choose);        
    list.requestFocus();    
    setDefaultButton(dialog, okButton);
    
    list.addMouseListener(new MouseAdapter() 
    {
      @Override
      public void mouseClicked (MouseEvent me)
      {
        Object obj = list.getSelectedValue();
        // A double click on a real selection acts like pressing ok.
        if (me.getClickCount() == 2 && obj != null)
        {
          okButton.doClick();
        }
      }
    });
    
    // The ok button is a custom component, so the pane does not close the dialog itself; this
    // listener has to.
    okButton.addActionListener(new ActionListener() 
    {
      @Override
      public void actionPerformed(ActionEvent ev) 
      {
        dialog.setVisible(false);
        dialog.dispose();        
      }
    });
    
    // Display the dialog
    showDialogAndWait(dialog);
        
    // Closing the window leaves a value other than the cancel string, so the current selection is
    // returned then as well, or null if none.
    if (optionPane.getValue() == options[1]) 
    { 
      return null;
    }
    return list.getSelectedValue();
  }

  /**
   * Prompt user for a Yes/No decision. Shown modal dialog.
   * @return true if user selected Yes.
   **/
  public static boolean confirmDialog (Component parent, String title, String message)
  {
    JOptionPane optionPane = new JOptionPane(message); 
    Option[] options = new Option[]{ Option.Yes, Option.No };
    optionPane.setOptions(options);
    optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
    JDialog dialog = optionPane.createDialog(parent, title);
    // No is the default so that Enter does not confirm by accident.
    setDefaultButton(dialog, Option.No.toString());
    showDialogAndWait(dialog);
    return selectOption(optionPane.getValue()).equals(Option.Yes);
  }

  /**
   * Prompt user for a Yes/No decision. Shown modal dialog.
   * @return true if user selected Yes.
   **/
  public static boolean confirmDialog (Component parent, String message)
  {
    return confirmDialog(parent, Messages.CommonDialogs_Confirm, message);
  }

  /**
   * Prompt user for a Yes/No decision. Shown modal dialog.
   * @return true if user selected Yes.
   **/
  public static boolean confirmWarningDialog (Component parent, String title, String message)
  {
    JOptionPane optionPane = new JOptionPane(message); 
    Option[] options = new Option[]{ Option.Yes, Option.No };
    optionPane.setOptions(options);
    optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
    JDialog dialog = optionPane.createDialog(parent, title); 
    // No is the default so that Enter does not confirm the warning by accident.
    setDefaultButton(dialog, Option.No.toString());
    showDialogAndWait(dialog);
    return selectOption(optionPane.getValue()).equals(Option.Yes);
  }

  //------------------------------------------------------------------------
  // COLOR
  //------------------------------------------------------------------------


  /**
   * Create a simple color chooser with a preview panel.
   **/
  public static JColorChooser createSimpleColorChooser (final Color initColor)
  {
    final JColorChooser chooser = new JColorChooser(initColor);
    
    final JPanel previewPanel = new JPanel()
    {
      @Override
      public Dimension getMinimumSize () 
      { 
        return new Dimension(20, 20); 
      }
      
      @Override
      public Dimension getPreferredSize () 
      { 
        return new Dimension(100, 30); 
      }
    };    
    previewPanel.setBackground(initColor);
    
    chooser.setPreviewPanel(previewPanel);    
    
    // Keeps the preview panel's background in step with every color change.
    chooser.getSelectionModel().addChangeListener(new ChangeListener() 
      {
        @Override
        public void stateChanged (ChangeEvent ev) 
        {
          previewPanel.setBackground(chooser.getColor());
        } 
      });
    
    return chooser;     
  }

  //------------------------------------------------------------------------
  // MESSAGES
  //------------------------------------------------------------------------

  /**
   * Edit text in text area dialog. Shown modal dialog.
   * @return the text edited.
   **/
  public static String editTextDialog (Component parent, String title, String text, boolean editable)
  {
    final JTextArea tf = new JTextArea();
    tf.setEditable(editable);
    tf.setText(text);
    tf.setCaretPosition(0);
    
    final JPopupMenu context = new JPopupMenu();
    tf.addMouseListener(new MouseAdapter() 
    {
      @Override
      public void mousePressed (MouseEvent e) 
      {
        // The popup opens on the platform popup trigger or when the middle button is held.
        if (e.isPopupTrigger() || ((e.getModifiersEx() & MouseEvent.BUTTON2_DOWN_MASK) != 0)) 
          context.show(tf, e.getPoint().x, e.getPoint().y); 
      }
    });
    if (editable) 
    {
      JMenuItem item;
      context.add(item = new JMenuItem(Messages.CommonDialogs_Cut));
      item.addActionListener(new DefaultEditorKit.CutAction());
      context.add(item = new JMenuItem("Copy"));
      item.addActionListener(new DefaultEditorKit.CopyAction());
      context.add(item = new JMenuItem(Messages.CommonDialogs_Paste));
      item.addActionListener(new DefaultEditorKit.PasteAction());
    } 
    else 
    {
      JMenuItem item;
      context.add(item = new JMenuItem(Messages.CommonDialogs_Copy));
      item.addActionListener(new DefaultEditorKit.CopyAction());
    }
    
    JScrollPane sourceScroller = new JScrollPane();
    JViewport sourcePort = sourceScroller.getViewport();
    sourcePort.add(tf);
    Object[] msgArr = { sourceScroller };      
          
    JOptionPane optionPane = new JOptionPane(msgArr);
    Option[] options;
    if (editable) 
    {
      options = new Option[] { Option.Ok, Option.Cancel };   
    } 
    else 
    {
      // A read-only text offers only Ok; the result then is always the original text.
      options = new Option[] { Option.Ok };   
    }
    optionPane.setOptions(options);
    JDialog dialog = optionPane.createDialog(parent, title);

    tf.requestFocus();
    setDefaultButton(dialog, Option.Ok.toString());       
    dialog.setSize(new Dimension(580, 450));
    dialog.setResizable(true);
    AWTUtil.center(dialog); 
    showDialogAndWait(dialog);
    // Any answer but Ok returns the text unchanged, so cancel loses the edits.
    return selectOption(optionPane.getValue()).equals(Option.Ok)
             ? tf.getText() : text;
  }

  /**
   * Edit in a dialog provided by a panel.
   * Shown modal dialog.
   * @return the edited panel or null if cancel was pressed.
   **/
  public static JPanel editSourceDialog (Component parent, String title, JPanel editPane)
  {
    Object[] msgArr;      
          
    msgArr = new Object[] { editPane };      
    JOptionPane optionPane = new JOptionPane(msgArr);
    Option[] options = new Option[] { Option.Ok, Option.Cancel };
    optionPane.setOptions(options);
    JDialog dialog = optionPane.createDialog(parent, title);
    
    editPane.requestFocus();
    setDefaultButton(dialog, Option.Ok.toString());       
    dialog.setSize(new Dimension(780, 580));  
    dialog.setResizable(true);
    AWTUtil.center(dialog); 
    showDialogAndWait(dialog);
    // The same panel instance is returned, so callers read its edited state from it.
    return selectOption(optionPane.getValue()).equals(Option.Ok) ? editPane : null;
  }

  /**
   * Display a message monolog. Shown modal dialog.
   **/
  public static void messageMonolog (Component parent, String title, String message)
  {
    monolog(parent, JOptionPane.INFORMATION_MESSAGE, title, message);
  }

  /**
   * Display a message monolog. Shown modal dialog.
   **/
  public static void messageMonolog (Component parent, String message)
  {
    monolog(parent, JOptionPane.INFORMATION_MESSAGE, Messages.CommonDialogs_Message, message);
  }

  /**
   * Tell user that something has gone wrong. Shown modal dialog.
   **/
  public static void userErrorDialog (Component parent, String title, String message)
  {
    monolog(parent, JOptionPane.ERROR_MESSAGE, title, message);
  }

  /**
   * Tell user that something has gone wrong. Shown modal dialog.
   **/
  public static void userErrorDialog (Component parent, String message)
  {
    monolog(parent, JOptionPane.ERROR_MESSAGE, Messages.CommonDialogs_Message, message);
  }

  /**
   * Display a monolog with an Ok button. Shown modal dialog.
   * @param type the swing message type, must be conform with JDK
   **/
  private static void monolog(Component parent, int type, String title, String message)
  {
    JOptionPane optionPane = new JOptionPane(message);
    Option[] options = new Option[]{ Option.Ok };
    optionPane.setOptions(options);
    optionPane.setMessageType(type);
    JDialog dialog = optionPane.createDialog(parent, title);    
    setDefaultButton(dialog, Option.Ok.toString());
    showDialogAndWait(dialog);    
  }  

  /**
   * Prompt user for generic string input. Shown modal dialog.
   * @return the text entered
   **/
  public static String promptDialog (Component parent, String message, String def)
  {
    return promptDialog(parent, Messages.CommonDialogs_Prompt, message, def);
  }

  /**
   * Prompt user for a generic string input. Shown modal dialog.
   * @param def the default input
   * @return the text entered
   **/
  public static String promptDialog (Component parent,
                                     String title,
                                     String message,
                                     String def)
  {
    JTextField tf = new JTextField(20);
    tf.setText(def);
    Object[] msgArr = { message, tf };
    JOptionPane optionPane = new JOptionPane(msgArr);
    Option[] options = new Option[]{ Option.Ok, Option.Cancel };
    optionPane.setOptions(options);
    optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
    JDialog dialog = optionPane.createDialog(parent, title);
    tf.requestFocus();
    setDefaultButton(dialog, Option.Ok.toString());
    showDialogAndWait(dialog);
    // Cancel or closing the dialog yields null rather than the default text.
    return selectOption(optionPane.getValue()).equals(Option.Ok) ? tf.getText() : null;
  }

  //------------------------------------------------------------------------
  /**
   * Service for modal dialogs.
   * Display the dialog in event dispatch thread.
   **/
  public static void showDialogAndWait (final Dialog dialog)
  {
    // On the event thread the modal setVisible blocks in place; invokeAndWait there would throw,
    // so it is called directly.
    if (SwingUtilities.isEventDispatchThread())
    {
      dialog.setVisible(true);
      return;
    }    
    try
    {
      SwingUtilities.invokeAndWait(new Runnable() 
      {
        @Override
        public void run ()
        {
          dialog.setVisible(true);
        }
      });
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  //------------------------------------------------------------------------
  /**
   * Service for JDialogs.
   * Set default Button.
   **/
  private static void setDefaultButton (JDialog dialog, JButton defaultButton)
  {
    dialog.getRootPane().setDefaultButton(defaultButton);
  }

  /**
   * Service for JDialogs.
   * Set default Button.
   **/
  private static void setDefaultButton (JDialog dialog, String defaultButtonText)
  {
    // Locates the button by its label; if none matches, null is set and there is no default
    // button.
    JButton defaultButton = findButton(dialog.getContentPane(), defaultButtonText);
    dialog.getRootPane().setDefaultButton(defaultButton);
  }

  /**
   * Find a button in a container.
   **/
  private static JButton findButton (Container container, String buttonText)
  {
    Component[] components = container.getComponents();
    for (int pos = 0; pos < components.length; pos++)
    {
      // Buttons with a null label are skipped to avoid a null pointer on equals.
      if ((components[pos] instanceof JButton) && (((JButton)components[pos]).getText() != null) && (((JButton)components[pos]).getText().equals(buttonText)))
      {
        return (JButton)components[pos];
      }
      // JButton is itself a Container, so a non-matching button is searched too before moving on.
      if (components[pos] instanceof Container)
      {
        JButton button = findButton((Container)components[pos], buttonText);
        if (button != null)
        {
          return button;
        }
      }
    }
    return null;
  }

  //------------------------------------------------------------------------
  // COLOR DIALOG
  //------------------------------------------------------------------------

  /**
   * A color dialog that supports a preview-panel with live-preview. It will be 
   * opened modal. 
   * @param owner the owner of dialog
   * @param title the title of dialog
   * @param initColor the initial color to be shown
   * @return a Color or null if cancel button pressed.
   **/    
   public static Color colorDialog (Component owner, String title, Color initColor) 
   {
     owner = AWTUtil.getTopLevelWindow(owner);
     // The owner is cast to Frame whenever it is not a Dialog, so the top-level window must be one
     // of these two or null.
     final JDialog dialog = (owner instanceof Dialog) 
     ? new JDialog((Dialog)owner, title, true)
       : new JDialog((Frame)owner, title, true);
   
     dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

     JPanel panel = new JPanel(new BorderLayout());
     final JColorChooser chooser = createSimpleColorChooser(initColor);

     panel.add("Center", chooser); 

     dialog.getContentPane().add(panel);
     JPanel bp = new JPanel(new FlowLayout(FlowLayout.CENTER));
     final JButton ok = new JButton("Ok"); 
     final JButton revert = new JButton(Messages.CommonDialogs_Revert);
     JButton cancel = new JButton("Cancel");
     final Flag flag = new Flag(false);
     ActionListener l = new ActionListener() {
         @Override
         public void actionPerformed (ActionEvent ev) 
         {
           // Revert restores the initial color and keeps the dialog open.
           if (ev.getSource() == revert) 
           {
             chooser.setColor(initColor);
             return;
           }
           // Only ok sets the flag; cancel and closing the window leave it false, so null is
           // returned.
           if (ev.getSource() == ok) 
           {
             flag.setValue(true);
           }
           dialog.setVisible(false);
           dialog.dispose();
         }
       };

     ok.addActionListener(l);
     cancel.addActionListener(l);
     revert.addActionListener(l);
     bp.add(ok);
     bp.add(revert);
     bp.add(cancel);
     panel.add("South", bp);
     dialog.pack();
     AWTUtil.centerOn(dialog, (Window)owner);
     showDialogAndWait(dialog);
     return flag.getValue()
              ? chooser.getColor() : null;
   }

  //------------------------------------------------------------------------
  /**
   * show a color dialog.
   **/
  public static void main (String[] args) {
    System.out.println("You selected: " +
                       colorDialog(null, "ColorDialog Demo", Color.white));
  }

}//CommonDialogs
