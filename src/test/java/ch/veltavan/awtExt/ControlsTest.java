/*
 * Tests small controls. Disabling a panel reaches nested components, and a multi-line label passes
 * its foreground to each line. It also covers tooltip HTML, icon-switching buttons, releasing a
 * cached dialog and the tooltip delays set while hovering. The scroll panes are checked to add
 * only their own bar to the view's size.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.buttons.BButton;
import ch.veltavan.awtExt.buttons.ExtendedButton;
import ch.veltavan.awtExt.buttons.JToggleButton2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;

import org.junit.jupiter.api.Test;

/**
 * The small controls.
 */
class ControlsTest extends GuiTestSupport
{
  @Test
  void panelsLabelsAndTooltipsShowTheirContent() throws Exception
  {
    onEdt(() -> {
      IvyPanel panel = new IvyPanel();
      JPanel inner = new JPanel();
      JButton deep = new JButton();
      inner.add(deep);
      panel.add(inner);
      panel.setEnabled(false);
      // The button two levels down is disabled along with the panel.
      assertFalse(deep.isEnabled());

      // The empty line between "two" and "three" is part of the text, and each non-empty line
      // becomes its own JLabel.
      MultiLineLabel label = new MultiLineLabel("one\ntwo\n\nthree");
      label.setForeground(Color.RED);
      JLabel[] lines = {find(label, JLabel.class, l -> "one".equals(l.getText())),
                        find(label, JLabel.class, l -> "three".equals(l.getText()))};
      assertEquals(Color.RED, lines[0].getForeground());
      assertEquals(Color.RED, lines[1].getForeground());
      // The colour set on the label also reaches each line label.
      assertEquals(Color.RED, label.getForeground());

      ToolTipArea tip = new ToolTipArea();
      tip.setTipText("first\r\nsecond");
      // The CRLF line break becomes " <br>" after an "<html><body>" prefix.
      assertEquals("<html><body>first <br>second", tip.getTipText());
      assertInstanceOf(ToolTipArea.class, new JToggleButton2("t").createToolTip());
    });
  }

  @Test
  void buttonsSwitchIconsAndReleaseTheirDialog() throws Exception
  {
    onEdt(() -> {
      ImageIcon first = new ImageIcon();
      ImageIcon second = new ImageIcon();
      ExtendedButton button = new ExtendedButton(first, second);
      // A newly built button shows its second icon until showFirstIcon is called.
      assertSame(second, button.getIcon());
      button.showFirstIcon();
      assertSame(first, button.getIcon());

      BButton owner = new BButton("b");
      JDialog dialog = new JDialog();
      dialog.setVisible(true);
      owner.setCachedDialog(dialog);
      owner.clearCachedDialog();
      // Clearing the cached dialog both disposes it, so it is no longer displayable, and drops the
      // reference.
      assertFalse(dialog.isDisplayable());
      assertNull(owner.getCachedDialog());

      // The shared ToolTipManager is global state, so the initial delay is saved to check that it
      // is restored.
      ToolTipManager manager = ToolTipManager.sharedInstance();
      int initial = manager.getInitialDelay();
      JLabel target = new JLabel();
      ToolTipMouseAdapter adapter = new ToolTipMouseAdapter(target, 9000, 10);
      adapter.mouseEntered(new MouseEvent(target, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
      // While the mouse is inside, the adapter's 10 ms initial delay and 9000 ms dismiss delay
      // apply.
      assertEquals(10, manager.getInitialDelay());
      assertEquals(9000, manager.getDismissDelay());
      adapter.mouseExited(new MouseEvent(target, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
      assertEquals(initial, manager.getInitialDelay());
    });
  }

  @Test
  void scrollPanesAddOnlyTheirOwnBarToTheView() throws Exception
  {
    onEdt(() -> {
      JLabel view = new JLabel();
      view.setPreferredSize(new Dimension(223, 40));
      VerticalScrollPane vertical = new VerticalScrollPane(view, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      // The preferred width is the view's 223 plus the vertical bar's width plus 2. For example, a
      // 15-pixel bar gives 240.
      assertEquals(2 + 223 + vertical.getVerticalScrollBar().getPreferredSize().width,
                   vertical.getPreferredSize().width);
      JTable table = new JTable(2, 2);
      assertTrue(new VerticalScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS).getMaximumSize().width
                 >= table.getMaximumSize().width);

      JLabel wide = new JLabel();
      wide.setPreferredSize(new Dimension(500, 30));
      HorizontalScrollPane horizontal = new HorizontalScrollPane(wide, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      // The border is removed, yet the expected height still adds 2 to the view's 30 and the bar's
      // height.
      horizontal.setBorder(null);
      assertEquals(2 + 30 + horizontal.getHorizontalScrollBar().getPreferredSize().height,
                   horizontal.getPreferredSize().height);
      JTextArea area = new JTextArea();
      assertTrue(new HorizontalScrollPane(area, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS).getMaximumSize().height
                 >= area.getMaximumSize().height);
    });
  }
}
