package ch.veltavan.awtExt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComponent;

/**
 * Layout, window and label helpers for AWT and Swing.
 */
public class AWTUtil
{
  /**
   * Marks the mnemonic in a label: "#Save" shows "Save" with the mnemonic 'S'.
   */
  private static final char MNEMONIC_MARKER = '#';

  private AWTUtil()
  {
  }

  /**
   * @return the label without its mnemonic marker
   */
  public static String getWithoutMnemonic(String label)
  {
    int index = getMarkerIndex(label);
    // "Save #As" gives "Save As": the marker at index 5 is dropped and the two halves are joined.
    return index < 0 ? label : label.substring(0, index) + label.substring(index + 1);
  }

  /**
   * @return the character after the mnemonic marker, or 0 if the label has none
   */
  public static char getMnemonic(String label)
  {
    int index = getMarkerIndex(label);
    // The character is returned as written, so "Save #as" gives 'a'.
    return index < 0 ? 0 : label.charAt(index + 1);
  }

  /**
   * @return the index of the mnemonic marker, or -1 if no character follows one
   */
  private static int getMarkerIndex(String label)
  {
    int index = label == null ? -1 : label.indexOf(MNEMONIC_MARKER);
    // Only the first marker counts. A marker as the last character counts as none, so getMnemonic
    // never reads past the end: "Save#" gives -1.
    return index < 0 || index == label.length() - 1 ? -1 : index;
  }

  /**
   * Adds the component to a container with a GridBagLayout.
   */
  public static void constrain(Container container, Component component, int gridx, int gridy,
                               int gridwidth, int gridheight, int fill, int anchor, double weightx,
                               double weighty, int top, int left, int bottom, int right)
  {
    // GridBagConstraints takes anchor before fill, the reverse of this method's parameter order.
    // Internal padding is always 0.
    container.add(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx,
        weighty, anchor, fill, new Insets(top, left, bottom, right), 0, 0));
  }

  /**
   * Adds the component to a container with a GridBagLayout, with the default fill, anchor and
   * weights.
   */
  public static void constrain(Container container, Component component, int gridx, int gridy,
                               int gridwidth, int gridheight, int top, int left, int bottom, int right)
  {
    constrain(container, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE,
        GridBagConstraints.CENTER, 0.0, 0.0, top, left, bottom, right);
  }

  /**
   * Gives every component the preferred and maximum width of the widest one.
   */
  public static void makeAllLargestWidth(JComponent[] components)
  {
    int width = 0;
    for (JComponent component : components)
    {
      // The widest width must be known before any component is resized, hence two passes.
      width = Math.max(width, component.getPreferredSize().width);
    }
    for (JComponent component : components)
    {
      component.setPreferredSize(new Dimension(width, component.getPreferredSize().height));
      // Only the width changes; preferred and maximum heights stay as they were.
      component.setMaximumSize(new Dimension(width, component.getMaximumSize().height));
    }
  }

  /**
   * Centers the window over its owner, or on the screen when it has no showing owner.
   */
  public static void center(Window window)
  {
    centerOn(window, window.getOwner());
  }

  /**
   * Centers the window over another one, or on the screen when that is null or not showing.
   */
  public static void centerOn(Window window, Window on)
  {
    // A null or hidden owner falls back to the usable screen area.
    Rectangle area = (on != null && on.isShowing()) ? on.getBounds() : getScreenBounds();
    // Owner at (100,100), 400x300, window 100x100 gives (250,200). A window larger than the area
    // gets a negative offset and sticks out on both sides.
    window.setLocation(area.x + (area.width - window.getWidth()) / 2,
                       area.y + (area.height - window.getHeight()) / 2);
  }

  public static void centerWindowOnScreen(Window window)
  {
    centerOn(window, null);
  }

  /**
   * @return the frame or dialog that holds the component, the component itself if it is one, or
   *         null
   */
  public static Window getTopLevelWindow(Component component)
  {
    Component current = component;
    // Stops at the first Frame or Dialog, so a component in a dialog yields the dialog, not the
    // dialog's owner.
    while (current != null && !(current instanceof Frame) && !(current instanceof Dialog))
    {
      current = current.getParent();
    }
    return (Window)current;
  }

  /**
   * @return the frame that holds the component, also through the owners of dialogs, or null
   */
  public static Frame getTopLevelFrame(Component component)
  {
    Component current = component;
    // Dialogs are passed over. A window's parent is its owner, so the walk goes on to the frame
    // that owns the dialog.
    while (current != null && !(current instanceof Frame))
    {
      current = current.getParent();
    }
    return (Frame)current;
  }

  /**
   * Sizes the window between min and max (max may be null) and places it at the location, moved
   * as far as needed to keep it on the screen.
   */
  public static void adjustWindowLocationAndSizeToFitScreen(Window window, Point location,
      Dimension size, Dimension min, Dimension max)
  {
    Rectangle screen = getScreenBounds();
    // Min is applied first, then max, then the screen: max wins over min, and the screen wins over
    // both.
    int width = Math.max(size.width, min.width);
    int height = Math.max(size.height, min.height);
    if (max != null)
    {
      width = Math.min(width, max.width);
      height = Math.min(height, max.height);
    }
    width = Math.min(width, screen.width);
    height = Math.min(height, screen.height);
    // Capped so the right edge stays on screen, then raised to the left edge. Width is at most the
    // screen width, so both hold. A 120-wide window asked for at right edge minus 10 lands at
    // right edge minus 120.
    int x = Math.max(screen.x, Math.min(location.x, screen.x + screen.width - width));
    int y = Math.max(screen.y, Math.min(location.y, screen.y + screen.height - height));
    window.setBounds(x, y, width, height);
  }

  /**
   * Enables or disables all components inside the container, at every depth.
   */
  public static void setEnabledToAll(boolean enabled, Container container)
  {
    for (Component component : container.getComponents())
    {
      // The container itself is not changed, only what it holds, at every depth.
      component.setEnabled(enabled);
      if (component instanceof Container)
      {
        setEnabledToAll(enabled, (Container)component);
      }
    }
  }

  private static Rectangle getScreenBounds()
  {
    // The main screen's usable area, without task bars.
    return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
  }
}
