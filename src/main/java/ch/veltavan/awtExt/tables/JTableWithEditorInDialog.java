package ch.veltavan.awtExt.tables;

import ch.veltavan.awtExt.AWTUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * JTable with a floating editor component.
 */
public class JTableWithEditorInDialog extends JTable
{
  /**
   * Placeholder that stays inside the table while the real editor sits in the dialog, so JTable
   * still has an editor component to size and remove.
   */
  private JLabel dummyEditorComponent = new JLabel("");
  private JDialog editorDialog = null;
  private Component editorComponentInDialog;
  /**
   * Set once the dialog has gained focus; only then does reactivating the owner window end the
   * edit, so the activation that follows opening the dialog does not stop it at once.
   */
  private boolean editorDialogActivated = false;

  private WindowListener windowCloseListener = new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Closing the dialog with the window button commits the value the same way as a normal
        // stop of editing.
        getCellEditor().stopCellEditing();
      }
    };

  public JTableWithEditorInDialog(TableModel tableModel)
  {
    super(tableModel);
    setSurrendersFocusOnKeystroke(true);
  }

  /**
   * Starts the normal edit first and then moves the editor component out of the table into a
   * floating dialog placed over the cell.
   */
  public boolean editCellAt(int row, int column, EventObject e)
  {
    if (!super.editCellAt(row, column, e))
    {
      return false;
    }
    if (!shouldEditInDialog(row, column))
    {
      return true;
    }
    
    // The dialog is fetched before the editor component so a subclass that returns null ends the
    // edit attempt with false.
    editorDialog = getEditorDialog(row, column);
    editorComponentInDialog = getEditorComponent();
    if (editorDialog == null)
    {
      return false;
    }
    
    remove(editorComponentInDialog);
    dummyEditorComponent.setBounds(editorComponentInDialog.getBounds());
    add(dummyEditorComponent);
    // editorComp is reassigned so JTable works on the placeholder; the real editor is only
    // reachable through editorComponentInDialog.
    editorComp = dummyEditorComponent;

    Rectangle cellRect = getCellRect(row, column, true);
    Point location = cellRect.getLocation();

    // The cell rectangle is in table coordinates; the dialog needs screen coordinates.
    SwingUtilities.convertPointToScreen(location, this);

    editorDialog.setLocation(location);
    editorDialog.getContentPane().add(editorComponentInDialog, BorderLayout.CENTER);

    // pack must come before the screen fit, which reads the packed size.
    editorDialog.pack();
    
    adjustDialogLocationAndSizeToFitScreen(editorDialog);
    editorComponentInDialog.validate();
    editorComponentInDialog.repaint();

    editorDialog.setTitle(getEditorDialogTitle(row, column));
    editorDialog.addWindowListener(windowCloseListener);
    editorDialog.setVisible(true);
    
    return true;
  }

  /**
   * Grows the packed height by 15 pixels and keeps the size between 300x70 and 600x400; a packed
   * 250x40 dialog becomes 250x55 before the limits are applied.
   */
  private void adjustDialogLocationAndSizeToFitScreen(JDialog dialog)
  {
    Dimension size = dialog.getSize();
    size.height += 15;
    Dimension minSize = new Dimension(300, 70);
    Dimension maxSize = new Dimension(600, 400);

    AWTUtil.adjustWindowLocationAndSizeToFitScreen(dialog, dialog.getLocation(), size, minSize, maxSize);
  }
  
  /**
   * The close listener is taken off before hiding so hiding the dialog does not call
   * editingStopped again while the editor is being removed.
   */
  public void removeEditor()
  {
    if (editorDialog != null)
    {
      editorDialog.removeWindowListener(windowCloseListener);
      editorDialog.setVisible(false);  // triggers windowDeactivated()
      // Cleared here so the owner window's next activation does not stop an edit that is already
      // over.
      editorDialogActivated = false;
      if (editorComponentInDialog != null)
      {
        editorDialog.remove(editorComponentInDialog);
        editorComponentInDialog = null;
      }
    }
    super.removeEditor();
  }

  /** 
   * Create or find a (new) dialog which will display the editor. 
   */  
  public JDialog getEditorDialog(int row, int column)
  {
    if (editorDialog == null)
    {
      editorDialog = createEditorDialog(); 
    }
    return editorDialog;     
  }
  
  /** 
   * Get a title for the editor dialog. 
   */  
  public String getEditorDialogTitle(int row, int column)
  {
    // Rows are shown one-based: row 0 of column "Name" gives "1 : Name".
    return (row+1)+" : "+getColumnName(column);
  }

  /** 
   * This method is called if the cell is edited.<br>
   * By default the result is true and the cell is edited in a floating dialog.<br>
   * If the result is false the cell is edited in the usual way.<br>
   * Override this method to decide in which situation the cell should be edited in a dialog.
   */
  public boolean shouldEditInDialog(int row, int column)
  {
    return true;
  }

  private JDialog createEditorDialog()
  {
    JDialog dialog;
    // The owner must be a Frame or a Dialog; any other window type makes the cast fail, and a
    // table not yet in a window gives null and fails here.
    Window window = SwingUtilities.windowForComponent(this);
    if (window instanceof Frame)
    {
      dialog = new JDialog((Frame)window);
    }
    else
    {
      dialog = new JDialog((Dialog)window);
    }
    // Returning to the owner window after the dialog had focus means the user left the editor, so
    // the edit is committed; an activation that arrives after the edit is over does nothing.
    window.addWindowListener(new WindowAdapter()
                             {
                               public void windowActivated(WindowEvent e)
                               {
                                 if (editorDialogActivated && isEditing())
                                 {
                                   getCellEditor().stopCellEditing();
                                 }
                               }
                             });
    dialog.addWindowListener(new WindowAdapter()
                             {
                               public void windowActivated(WindowEvent e)
                               {
                                 editorDialogActivated = true;
                               }
                               // Left empty so the dialog stays visible when it loses focus.
                               public void windowDeactivated(WindowEvent e)
                               {
                                 // don't hide!
                               }
                             });

    dialog.getContentPane().setLayout(new BorderLayout());
    
    return dialog;    
  }
  
}
