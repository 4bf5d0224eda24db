/*
 * Adds the three clipboard entries to a popup menu. Each entry gets a shared icon, a Ctrl-key
 * accelerator and a DefaultEditorKit action, which works on whichever text component has the
 * focus, so one menu can serve several text fields.
 */
package ch.veltavan.awtExt.helpers;

import ch.veltavan.awtExt.Messages;
import ch.veltavan.awtExt.icons.IconFactory;
import ch.veltavan.icons.Size;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

/**
 * Helper Class for Menus
 */
public class MenuHelper
{

  /**
   * Add Cut, Copy and Paste Entries to the PopupMenu
   * @param popup to add entries
   */
  public static void addCutCopyPaste(JPopupMenu popup)
  {
    JMenuItem item;
    // A separator goes in only when the popup already holds entries, so an empty popup does not
    // start with a divider.
    if (popup.getComponents() != null && popup.getComponents().length > 0)
    {
      popup.addSeparator();
    }
    // The same item variable is reused, so each listener and accelerator set below belongs to the
    // entry added just before it.
    popup.add(item = new JMenuItem(Messages.CommonDialogs_Cut, IconFactory.SINGLETON.getCut(Size.SIZE_16)));
    item.addActionListener(new DefaultEditorKit.CutAction());
    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
    popup.add(item = new JMenuItem(Messages.CommonDialogs_Copy, IconFactory.SINGLETON.getCopy(Size.SIZE_16)));
    item.addActionListener(new DefaultEditorKit.CopyAction());
    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
    popup.add(item = new JMenuItem(Messages.CommonDialogs_Paste, IconFactory.SINGLETON.getPaste(Size.SIZE_16)));
    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
    item.addActionListener(new DefaultEditorKit.PasteAction());
  }
}
