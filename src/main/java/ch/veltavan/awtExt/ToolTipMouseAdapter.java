package ch.veltavan.awtExt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * Mouseadapter to register at JComponents, to set a different initialinterval and dismissdelay
 * during the mouse is over.
 */
public class ToolTipMouseAdapter extends MouseAdapter
{
    /**
     * These start values are overwritten on every mouseEntered, so the values restored are the
     * ones in effect at the last enter.
     */
    private int originalInitialDelay = ToolTipManager.sharedInstance().getInitialDelay();
    private int originalDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
    private int tooltipDismissDelay;
    private int tooltipInitialDelay;

    /**
     * @param component the component that will display the tooltip 
     * @param _dismissDelay the delay at which the tooltip should disappear (ms)
     * @param _initialDelay the delay at which the tooltip should appear (ms)
     */
    public ToolTipMouseAdapter(JComponent component, int _dismissDelay, int _initialDelay)
    {
        this.tooltipDismissDelay = _dismissDelay;
        this.tooltipInitialDelay = _initialDelay;
        // Registering the component is needed so that the shared manager shows its tooltip at all.
        ToolTipManager.sharedInstance().registerComponent(component);
    }

    @Override
    synchronized public void mouseEntered(MouseEvent e)
    {
        this.originalInitialDelay = ToolTipManager.sharedInstance().getInitialDelay();
        this.originalDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
        // The shared ToolTipManager is global, so these delays apply to every tooltip until
        // mouseExited restores them.
        ToolTipManager.sharedInstance().setDismissDelay(tooltipDismissDelay);
        ToolTipManager.sharedInstance().setInitialDelay(tooltipInitialDelay);
    }

    @Override
    synchronized public void mouseExited(MouseEvent e)
    {
        // If an exit is missed, for example when the component is removed while the pointer is
        // over it, the global delays stay changed.
        ToolTipManager.sharedInstance().setDismissDelay(originalDismissDelay);
        ToolTipManager.sharedInstance().setInitialDelay(originalInitialDelay);
    }
}
