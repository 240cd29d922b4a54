package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;

/**
 * Opens the transfer menu of a text screen, as its key 3 does.
 */
final class ValueChangeListener implements ActionListener {

	private final TransferTextScreen screen;

	ValueChangeListener(TransferTextScreen screen) {
		this.screen = screen;
	}

	public void onAction(ActionEvent e) {
		this.screen.openTransferMenu();
	}
}
