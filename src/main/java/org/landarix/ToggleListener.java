package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;

/**
 * Adds or removes the virtual keyboard from the view of the user. Toggles
 * its state between added and removed.
 */
final class ToggleListener implements ActionListener {

	private final Page owner;

	/**
	 * Creates a new listener for adding and removing keyboards.
	 * @param owner the parent page
	 */
	ToggleListener(Page owner) {
		this.owner = owner;
	}

	/**
	 * Adds the keyboard if it is not linked, removes it otherwise.
	 * @param e the action event instance
	 */
	public void onAction(ActionEvent e) {
		// Nothing happens when the page has no active keyboard. A keyboard without a linked target
		// is activated and added; a linked one is removed. The page is laid out again either way.
		if (Page.getActiveKeyboard(this.owner) != null) {
			if (Page.getActiveKeyboard(this.owner).getLinkedTarget() == null) {
				Page.getActiveKeyboard(this.owner).setActive(true);
				this.owner.addKeyboard(Page.getActiveKeyboard(this.owner));
			} else {
				this.owner.removeKeyboard(Page.getActiveKeyboard(this.owner));
			}
			this.owner.relayout();
		}
	}
	
}
