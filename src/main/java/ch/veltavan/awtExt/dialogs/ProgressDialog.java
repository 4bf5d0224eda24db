/*
 * A modal dialog shows an info icon, a text label, a progress bar and an optional button panel
 * while a subclass's run() executes on a low-priority background thread. show() starts that worker
 * and then blocks in the modal show. The worker waits until the dialog is visible, runs the task,
 * stores any Throwable, sets the finished flag and hides the dialog on the event thread, and
 * show() then disposes it. The range, value and text setters forward to the shared bar and label.
 * Callers read getException() and isFinished() once show() has returned.
 */
package ch.veltavan.awtExt.dialogs;

import ch.veltavan.awtExt.AWTUtil;
import ch.veltavan.awtExt.ButtonPanel;
import ch.veltavan.awtExt.icons.IconFactory;
import ch.veltavan.icons.Size;
import ch.veltavan.log.Logger;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public abstract class ProgressDialog extends JDialog implements ActionListener
{
  private final static Logger LOGGER = Logger.getPackageLogger(ProgressDialog.class);

  /** label */
  private JLabel       label;
  /** progressBar */
  private JProgressBar progressBar;
  /** exception */
  private Throwable    exception;
  /** finished */
  private boolean      finished = false;
  
  /**
   * Same as the four-argument form with no button panel, so only the label and the bar are laid
   * out.
   */
  public ProgressDialog(Dialog parent, String title, String text)
  {
    this(parent, title, text, null);
  }

  public ProgressDialog(Dialog parent, String title, String text,
                        ButtonPanel buttonPanel)
  {
    // The dialog is modal, which is what makes show() block until the worker hides it.
    super(parent, title, true);
    init(text, buttonPanel);
    // Centering comes after init, because init's pack() is what gives the dialog its size.
    AWTUtil.centerOn(this, parent);    
  }

  public ProgressDialog(Frame parent, String title, String text)
  {
    this(parent, title, text, null);
  }  
  public ProgressDialog(Frame parent, String title, String text,
                        ButtonPanel buttonPanel)
  {
    super(parent, title, true);
    init(text, buttonPanel);  
    AWTUtil.centerOn(this, parent);
        
  }
  
  /**
   * GridBag layout: the icon sits at column 0 and the label at column 1 of row 0. The bar spans
   * both columns on row 1 and alone takes horizontal weight 1.0, so it stretches. The buttons span
   * row 2.
   */
  private void init(String text, ButtonPanel buttonPanel)
  {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    label = new JLabel(text);
    progressBar = new JProgressBar();
    getContentPane().setLayout(new GridBagLayout());

    // add controls
    AWTUtil.constrain(
      getContentPane(), new JLabel(IconFactory.SINGLETON.getInfo(Size.SIZE_32)), 0, 0, 1, 1, 20, 20, 10, 10);
    AWTUtil.constrain(
      getContentPane(), label, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 20, 10, 10, 20);
    AWTUtil.constrain(
      getContentPane(), progressBar, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 10, 20, 20, 20);
    if(buttonPanel != null)
    {
      AWTUtil.constrain(
          getContentPane(), buttonPanel, 0, 2, 2, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 20, 20, 20);
      // Button clicks reach actionPerformed, which is empty here, so a subclass must override it
      // to react to them.
      buttonPanel.addActionListener(this);
    }
    pack();    
  }
  public void actionPerformed(ActionEvent e)
  {
  }
  /**
   * This method must be implemented and do the actual thread logic
   * @throws Throwable
   */
  public abstract void run() throws Throwable;

  /** @return progressBar */
  public JProgressBar getProgressBar()
  {
    return progressBar;
  }
  /** @return exception */
  public Throwable getException()
  {
    // Stays null when run() completed without throwing.
    return exception;
  }
  public void setMinimum(int minValue)
  {
    progressBar.setMinimum(minValue);
  }
  
  public void setIndeterminate(boolean newValue)
  {
    progressBar.setIndeterminate(newValue);
  }
  public void setMaximum(int maxValue)
  {
    progressBar.setMaximum(maxValue);
  }
  public void setValue(int newValue)
  {
    progressBar.setValue(newValue);
  }
  public void bump()
  {
    // Adds one to the current value; the bar's model keeps the result within the minimum and
    // maximum.
    progressBar.setValue(progressBar.getValue()+1);
  }
  public void setText(String text)
  {
    label.setText(text);    
  }
  
  public void show()
  {
    // The worker starts before the modal show blocks. It polls with a growing back-off (20, 40, 60
    // ms...) until the dialog is visible, and hides it on the event thread, which a show started
    // there serves only once its modal loop runs, so that the hiding cannot be lost.
    Thread th = new Thread("Progress Dialog Thread started "+new Date())
    {
      public void run()
      {
        int delay = 0;
        while (!isVisible())
        {
          try
          {
            delay += 20;
            sleep(delay);
          }
          catch (InterruptedException ex)
          {
          }
        }
        // Every Throwable is caught, so finished is still set and the dialog is still hidden when
        // the task fails.
        try
        {
          ProgressDialog.this.run();
        }
        catch(Throwable ex)
        {
          exception = ex;
          LOGGER.error(ex);
        }
        // Set before the hide is queued, so it is already true when the modal show returns.
        finished = true;
        SwingUtilities.invokeLater(() -> ProgressDialog.this.setVisible(false));
      }
    };
    th.setPriority(Thread.MIN_PRIORITY);
    th.start();

    // Returns only after the worker's queued setVisible(false) has ended the modal loop.
    super.show();
    dispose();
  }
  public boolean isFinished()
  {
    return finished;
  }
}
