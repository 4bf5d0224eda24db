/*
 * Provides a JButton that starts with the second icon and switches between two fixed icons on
 * request.
 */
package ch.veltavan.awtExt.buttons;

import javax.swing.Icon;
import javax.swing.JButton;

public class ExtendedButton extends JButton {
	
	private Icon fIcon1;
	private Icon fIcon2;
	
	public ExtendedButton(Icon icon1, Icon icon2) {
		super(icon2);
		this.fIcon1 = icon1;
		this.fIcon2 = icon2;
	}
	
	public void showFirstIcon() {
		this.setIcon(this.fIcon1);
	}
	
	public void showSecondIcon() {
		this.setIcon(this.fIcon2);
	}
}
