/*
 * Builds a window with a BPMN icon label, a mandatory digits-only editor and an OK/Cancel bar. It
 * prints the entered text and closes once Cancel is pressed or OK passes validation.
 */
import ch.veltavan.awtExt.AWTUtil;
import ch.veltavan.awtExt.ButtonPanel;
import ch.veltavan.awtExt.bpmnIcons.BpmnIconFactory;
import ch.veltavan.awtExt.editors.BasicIvyEditor;
import ch.veltavan.validation.ValidationError;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A window as a caller of the library builds it: a BPMN icon, an editor that accepts only digits,
 * and a button bar.
 */
public class EditorExample
{
  public static void main(String[] args)
  {
    // Swing components are built and shown on the event dispatch thread, as Swing requires.
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame("awtExt example");
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

      JLabel title = new JLabel("Amount (digits only):", BpmnIconFactory.getIcon("StepIcon"), JLabel.LEFT);

      BasicIvyEditor editor = new BasicIvyEditor();
      editor.setColumns(20);
      // The pattern also matches the empty string, so an empty value is left to setMandatory;
      // "12a" fails with an error spanning 0 to 3.
      editor.setValidator(value -> value.matches("\\d*")
          ? ValidationError.EMPTY
          : ValidationError.single("Only digits are allowed here.", 0, value.length()));
      editor.setMandatory(true);

      ButtonPanel buttons = new ButtonPanel(new String[] {ButtonPanel.OK, ButtonPanel.CANCEL}, ButtonPanel.RIGHT, 5);
      buttons.addActionListener(ev -> {
        // Cancel closes without validating; OK closes only when validateValues returns true,
        // otherwise the window stays open.
        if (ButtonPanel.CANCEL.equals(ev.getActionCommand()) || editor.validateValues())
        {
          System.out.println(ev.getActionCommand() + ": " + editor.getText());
          frame.dispose();
        }
      });

      frame.getContentPane().add(title, BorderLayout.NORTH);
      frame.getContentPane().add(editor, BorderLayout.CENTER);
      frame.getContentPane().add(buttons, BorderLayout.SOUTH);
      // Packing first gives the frame its size, which centerWindowOnScreen reads to compute the
      // location.
      frame.pack();
      AWTUtil.centerWindowOnScreen(frame);
      frame.setVisible(true);
    });
  }
}
