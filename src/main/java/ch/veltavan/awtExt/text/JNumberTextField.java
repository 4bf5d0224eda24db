/*
 * A text field that filters keystrokes: processKeyEvent hands an event to normal JTextField
 * handling only when allowedKey accepts it, and consumes it otherwise. Digits, optionally minus
 * and period, navigation and editing keys, and Ctrl+C or Ctrl+X are accepted.
 */
package ch.veltavan.awtExt.text;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * A Swing textfield which only accepts user input of numbers.
 */
public class JNumberTextField extends JTextField
{
    private boolean fAllowMinus;
    private boolean fAllowPeriod;

    public JNumberTextField(boolean allowMinus, boolean allowPeriod)
    {
        fAllowMinus = allowMinus;
        fAllowPeriod = allowPeriod;
    }

    public void processKeyEvent(KeyEvent ev)
    {
        if (allowedKey(ev) == true)
        {
            super.processKeyEvent(ev);
        }
        else
        {
            // Rejected keys never reach the superclass handling, so they leave the text unchanged.
            ev.consume();
        }
    }

    private boolean allowedKey(KeyEvent ev)
    {
        // Both are read because typed events carry a character but an undefined key code, while
        // arrow and editing keys carry a code, so either test can accept an event.
        char ch = ev.getKeyChar();
        int code = ev.getKeyCode();


        if (Character.isDigit(ch) == true)        return true;
        if (fAllowMinus && ch == '-')        return true;
        if (fAllowPeriod && ch == '.')        return true;

        if (code == KeyEvent.VK_LEFT)        return true;
        if (code == KeyEvent.VK_RIGHT)        return true;
        if (code == KeyEvent.VK_UP)        return true;
        if (code == KeyEvent.VK_DOWN)        return true;

        if (code == KeyEvent.VK_HOME)        return true;
        if (code == KeyEvent.VK_END)        return true;
        if (code == KeyEvent.VK_ENTER)        return true;
        // Ctrl counts only together with C or X; other Ctrl combinations fall through to false.
        if (ev.isControlDown() && (code == KeyEvent.VK_C || code == KeyEvent.VK_X)) return true;

        if (code == KeyEvent.VK_DELETE)        return true;
        if (code == KeyEvent.VK_INSERT)        return true;
        
        if (code == KeyEvent.VK_BACK_SPACE)        return true;
        return false;
    }
}
