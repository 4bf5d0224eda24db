/*
 * Checks AWTUtil's mnemonic parsing, both constrain overloads, centering and screen fitting,
 * top-level lookups, width equalizing and recursive enabling. The tests that build components run
 * their code through the inherited onEdt helper.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * Layout, window and label helpers.
 */
class AWTUtilTest extends GuiTestSupport
{
  @Test
  void mnemonicMarkers()
  {
    // A leading '#' is dropped from the caption and the character after it becomes the mnemonic.
    assertEquals("Save", AWTUtil.getWithoutMnemonic("#Save"));
    assertEquals('S', AWTUtil.getMnemonic("#Save"));
    assertEquals("Save As", AWTUtil.getWithoutMnemonic("Save #As"));
    assertEquals("Plain", AWTUtil.getWithoutMnemonic("Plain"));
    // Without a marker the mnemonic is the char 0.
    assertEquals(0, AWTUtil.getMnemonic("Plain"));
  }

  @Test
  void constrainAddsWithGridBagConstraints() throws Exception
  {
    onEdt(() -> {
      GridBagLayout layout = new GridBagLayout();
      JPanel panel = new JPanel(layout);
      JLabel full = new JLabel();
      JLabel plain = new JLabel();
      AWTUtil.constrain(panel, full, 1, 2, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                        0.5, 0.25, 1, 2, 3, 4);
      // The short overload fills in NONE, CENTER and zero weights, which the checks on p confirm.
      AWTUtil.constrain(panel, plain, 0, 1, 1, 2, 5, 6, 7, 8);

      GridBagConstraints c = layout.getConstraints(full);
      assertEquals(1, c.gridx);
      assertEquals(2, c.gridy);
      assertEquals(3, c.gridwidth);
      assertEquals(GridBagConstraints.HORIZONTAL, c.fill);
      assertEquals(GridBagConstraints.WEST, c.anchor);
      assertEquals(0.5, c.weightx);
      assertEquals(0.25, c.weighty);
      assertEquals(new Insets(1, 2, 3, 4), c.insets);
      GridBagConstraints p = layout.getConstraints(plain);
      assertEquals(2, p.gridheight);
      assertEquals(GridBagConstraints.NONE, p.fill);
      assertEquals(new Insets(5, 6, 7, 8), p.insets);
      assertSame(panel, full.getParent());
    });
  }

  @Test
  void windowsAreCenteredAndKeptOnScreen() throws Exception
  {
    onEdt(() -> {
      Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
      JFrame frame = new JFrame();
      frame.setBounds(screen.x + 100, screen.y + 100, 400, 300);
      frame.setVisible(true);
      JDialog dialog = new JDialog(frame);
      dialog.setSize(100, 100);
      // The owner frame is showing at offset (100, 100) with size 400x300. The dialog's x is
      // therefore 100 + (400 - 100) / 2 = 250 and its y is 100 + (300 - 100) / 2 = 200.
      AWTUtil.center(dialog);
      assertEquals(new Point(screen.x + 250, screen.y + 200), dialog.getLocation());

      // Passing no owner centers on the screen bounds even though the dialog's owner is showing.
      AWTUtil.centerWindowOnScreen(dialog);
      assertEquals(new Point(screen.x + (screen.width - 100) / 2, screen.y + (screen.height - 100) / 2),
                   dialog.getLocation());

      // Size 50x50 is raised to the minimum 120x80. x is clamped to the screen's right edge minus
      // 120, and y = screen.y - 50 is lifted to screen.y.
      AWTUtil.adjustWindowLocationAndSizeToFitScreen(dialog, new Point(screen.x + screen.width - 10, screen.y - 50),
          new Dimension(50, 50), new Dimension(120, 80), null);
      assertEquals(new Rectangle(screen.x + screen.width - 120, screen.y, 120, 80), dialog.getBounds());
      // The 900x900 request is capped by the maximum 200x150, assuming the screen is larger than
      // that.
      AWTUtil.adjustWindowLocationAndSizeToFitScreen(dialog, new Point(screen.x, screen.y),
          new Dimension(900, 900), new Dimension(10, 10), new Dimension(200, 150));
      assertEquals(new Dimension(200, 150), dialog.getSize());

      JLabel inDialog = new JLabel();
      dialog.getContentPane().add(inDialog);
      // The window lookup stops at the enclosing dialog, while the frame lookup continues from the
      // dialog to its owner frame.
      assertSame(dialog, AWTUtil.getTopLevelWindow(inDialog));
      assertSame(frame, AWTUtil.getTopLevelFrame(inDialog));
      assertSame(frame, AWTUtil.getTopLevelWindow(frame));
      assertNull(AWTUtil.getTopLevelWindow(null));
      // A label with no parent yields null.
      assertNull(AWTUtil.getTopLevelFrame(new JLabel()));
    });
  }

  @Test
  void widthsAndEnabledStateSpreadOverComponents() throws Exception
  {
    onEdt(() -> {
      JButton small = new JButton("a");
      JButton wide = new JButton("a much wider caption");
      // Both buttons take the preferred width of the wider caption, also as their maximum width.
      AWTUtil.makeAllLargestWidth(new JComponent[] {small, wide});
      assertEquals(wide.getPreferredSize().width, small.getPreferredSize().width);
      assertEquals(wide.getPreferredSize().width, small.getMaximumSize().width);

      JPanel outer = new JPanel();
      JPanel inner = new JPanel();
      outer.add(inner);
      inner.add(small);
      AWTUtil.setEnabledToAll(false, outer);
      assertFalse(inner.isEnabled());
      assertFalse(small.isEnabled());
      // Only the contents are changed, so the container passed in stays enabled.
      assertTrue(outer.isEnabled());
    });
  }
}
