package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Widget;

/**
 * Handles the selection of the items on the menu for transferring the text
 * of a text screen.
 */
final class MenuCommandListener implements ActionListener {

	private final TransferTextScreen owner;

	/**
	 * Creates a new handler with the specified parent text screen.
	 * @param owner the parent screen
	 */
	MenuCommandListener(TransferTextScreen owner) {
		this.owner = owner;
	}

	/**
	 * Called when a menu item on the main transfer menu is selected.
	 * @param event the event instance
	 */
	public void onAction(ActionEvent event) {
		Widget source = (Widget)event.getSource();
		Object command = source.getCommandName();
		if ("back".equals(command)) {
			Midlet.instance.doCommand("back", null);
		} else {
			// Every command except back builds a text source. "view" gives mode 1, "page" mode 2,
			// and any other command, such as "total", mode 3 for all text.
			TextContentSource textSource = new TextContentSource(this.owner);
			textSource.mode = "view".equals(command)? 1 :
							"page".equals(command)? 2 : 3;
			TransferTextScreen.pushTransferMenu(this.owner, textSource);
		}
    }
	
}
