/*
 * Builds a ButtonPanel from label constants and checks the shown captions, mnemonics and equal
 * widths. It also checks that clicks report the constant as the action command and that a disabled
 * button reports nothing.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/**
 * A bar of equal-width buttons from the label constants.
 */
class ButtonPanelTest extends GuiTestSupport
{
  @Test
  void showsCaptionsWithMnemonicsAndFiresTheLabelConstant() throws Exception
  {
    onEdt(() -> {
      ButtonPanel panel = new ButtonPanel(new String[] {ButtonPanel.OK, ButtonPanel.SAVEAS, ButtonPanel.CANCEL},
                                          ButtonPanel.RIGHT, 5);
      // The caption is the constant with its '#' marker removed, and the mnemonic is the letter
      // after the marker.
      JButton saveAs = SwingUtil.findButton(panel, "Save As...");
      assertEquals(KeyEvent.VK_A, saveAs.getMnemonic());
      assertEquals(ButtonPanel.SAVEAS, saveAs.getActionCommand());
      JButton ok = SwingUtil.findButton(panel, "OK");
      // All buttons share the width of the widest caption.
      assertEquals(saveAs.getPreferredSize().width, ok.getPreferredSize().width);

      List<String> commands = new ArrayList<>();
      panel.addActionListener(ev -> commands.add(ev.getActionCommand()));
      panel.doClick(ButtonPanel.SAVEAS);
      panel.setEnabled(ButtonPanel.CANCEL, false);
      // Cancel is disabled before its click, so only the Save As command reaches the listener.
      panel.doClick(ButtonPanel.CANCEL);
      assertEquals(List.of("Save #As..."), commands);
      assertFalse(SwingUtil.findButton(panel, "Cancel").isEnabled());
    });
  }
}
