package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;

/**
 * Opens the transfer view of the parent page when an action occurs.
 */
final class RefreshListener implements ActionListener {

	private final TransferPage owner;

	/**
	 * Creates a new listener by specifying the parent page.
	 * @param owner the parent page
	 */
	RefreshListener(TransferPage owner) {
		this.owner = owner;
	}

	/**
	 * Opens the transfer view of the parent page.
	 * @param e the action event instance
	 */
	public void onAction(ActionEvent e) {
		// Every action, whatever its source or command, opens the transfer view of the owning
		// page.
		owner.openTransferView();
	}
	
}
