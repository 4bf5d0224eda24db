/*
 * Label that shows multi-line text as one JLabel per line, stacked in a one-column GridLayout
 * inside an inner container, which the outer GridBagLayout places. Every setText variant ends in
 * the array form, which rebuilds the line labels. The foreground color is set on, and read back
 * from, those labels.
 */
package ch.veltavan.awtExt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;

/* Class MultiLineLabel - extends JComponent
 * An multi line label that displays multi line text.
 * Has a auto updating layout.
 */
public class MultiLineLabel extends JComponent
{
  // -----------------------------------------------------------------------------
  // Inner Container
  // -----------------------------------------------------------------------------
  private Container innerContainer;
  
  // -----------------------------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------------------------
  public MultiLineLabel()
  {
    super();
    setLayout(new GridBagLayout());
    innerContainer = new Container();
    AWTUtil.constrain(this, innerContainer, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
        1.0, 0.0, 0, 0, 0, 0);
  }

  public MultiLineLabel(String[] lines)
  {
    this();
    setText(lines);
  }

  public MultiLineLabel(String lines)
  {
    this();
    setText(lines);
  }

  public MultiLineLabel(String lines, String delim)
  {
    this();
    setText(lines, delim);
  }

  // -----------------------------------------------------------------------------
  // Interface Properties
  // -----------------------------------------------------------------------------
  public void setText(String[] lines)
  {
    innerContainer.removeAll();
    // There is one row per line, so each line gets an equal-height row. An empty array gives zero
    // rows, which GridLayout accepts because it has one column.
    innerContainer.setLayout(new GridLayout(lines.length, 1));
    for (int i = 0; i < lines.length; i++)
    {
      innerContainer.add(new JLabel(lines[i]));
    }
    // This only marks the layout stale; the new labels are placed at the next validation.
    invalidate();
  }

  public void setText(String lines, String delim)
  {
    // StringTokenizer treats each character of delim as a separator and skips empty tokens, so
    // "a\n\nb" yields two lines, not three.
    StringTokenizer st = new StringTokenizer(lines, delim);
    String[] lineArray = new String[st.countTokens()];

    for (int i = 0; i < lineArray.length; i++)
    {
      lineArray[i] = st.nextToken();
    }

    setText(lineArray);
  }

  public void setText(String lines)
  {
    setText(lines, "\n");
  }

  @Override
  public void setForeground(Color fg)
  {
    for (Component c : innerContainer.getComponents())
    {
      if (c instanceof JLabel)
      {
        ((JLabel)c).setForeground(fg);
      }
    }
  }

  @Override
  public Color getForeground()
  {
    Component[] components = innerContainer.getComponents();
    // Returns the first line's color, or the component's own color when there are no lines.
    if (components.length >= 1)
    {
      return components[0].getForeground();
    }
    else
    {
      return super.getForeground();
    }
  }
}
