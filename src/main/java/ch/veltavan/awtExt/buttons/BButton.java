/*
 * Extends JButton so it can own at most one cached JDialog. Replacing the cache, clearing it,
 * removing the button from its ancestor hierarchy and finalizing the button each hide and dispose
 * the previously cached dialog.
 */
package ch.veltavan.awtExt.buttons;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class BButton extends JButton {

    private JDialog cachedDialog;

    public BButton() {
        this(null, null);
    }

    public BButton(Icon icon) {
        this(null, icon);
    }

    public BButton(String text) {
        this(text, null);
    }

    public BButton(Action action) {
        super(action);

        initialize();
    }

    public BButton(String text, Icon icon) {
        super(text, icon);

        initialize();
    }

    private void initialize() {
        // Removing the button or any ancestor from the containment hierarchy drops the dialog, so
        // it cannot outlive its place in the UI.
        this.addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent event) {}

            public void ancestorMoved(AncestorEvent event) {}

            public void ancestorRemoved(AncestorEvent event) {
                clearCachedDialog();
            }
        });
    }

	public JDialog getCachedDialog() {
		return cachedDialog;
	}

	public void setCachedDialog(JDialog cachedDialog) {
		// The old dialog is hidden and disposed before the new one is stored; passing the
		// currently cached dialog therefore disposes it and still keeps the reference.
		if (this.cachedDialog != null) {
			this.cachedDialog.setVisible(false);
			this.cachedDialog.dispose();
		}
		this.cachedDialog = cachedDialog;
	}

	public void clearCachedDialog() {
		setCachedDialog(null);
	}

	public void finalize() throws Throwable {
		clearCachedDialog();
		super.finalize();
	}
}
