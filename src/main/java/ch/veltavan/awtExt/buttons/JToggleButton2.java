/*
 * Provides a JToggleButton whose constructors all funnel into the three-argument form and whose
 * tooltips are ToolTipArea instances.
 */
package ch.veltavan.awtExt.buttons;

import ch.veltavan.awtExt.ToolTipArea;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;

public class JToggleButton2 extends JToggleButton {
    
    public JToggleButton2() {
        this(null, null, false);
    }
    
    public JToggleButton2(Icon icon) {
        this(null, icon, false);
    }
    
    public JToggleButton2(Icon icon, boolean selected) {
        this(null, icon, selected);
    }
    
    public JToggleButton2(String text) {
        this(text, null, false);
    }
    
    public JToggleButton2(String text, boolean selected) {
       this(text, null, selected);
    }
    
    public JToggleButton2(String text, Icon icon) {
        this(text, icon, false);
    }
    
    /**
     * All other constructors delegate here, using null for missing text or icon and false for the
     * selected state.
     */
    public JToggleButton2(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }
    
    
    /**
     * Swing calls this whenever it needs a tooltip, so every tip for this button uses ToolTipArea.
     */
    public JToolTip createToolTip() {
        return new ToolTipArea();
    }

}
