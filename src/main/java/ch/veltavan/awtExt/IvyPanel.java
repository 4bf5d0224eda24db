/*
 * Panel whose setEnabled also enables or disables every descendant component, recursing through
 * nested containers.
 */
package ch.veltavan.awtExt;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel that extend the default JPanel
 */
public class IvyPanel extends JPanel
{

  public IvyPanel()
  {
    super();
  }
  
  public IvyPanel(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
  }
  
  public IvyPanel(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
  }
  
  public IvyPanel(LayoutManager layout)
  {
    super(layout);
  }

  /**
   * Overriden to set all child components enabled/disabled
   */
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    setEnabled(enabled, this);
  }
  
  /**
   * Walks the tree depth-first, and each child is set before its own children. A child that is
   * itself an IvyPanel also recurses through its own override, so its subtree is visited twice
   * with the same value.
   */
  private void setEnabled(boolean enabled, Container cont)
  {
    Component[] comps = cont.getComponents();
    for (int index = 0; index < comps.length; index++)
    {
      comps[index].setEnabled(enabled);
      if (comps[index] instanceof Container)
      {
        setEnabled(enabled, (Container)comps[index]);
      }
    }
  }
}
