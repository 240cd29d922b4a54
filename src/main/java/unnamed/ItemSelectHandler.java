/*
 * Finds the first list item whose command equals the event data, attaches that item to the event
 * and passes the event to the owner's onItemSelected. When no item matches, nothing happens.
 */
package unnamed;

import java.util.Enumeration;

final class ItemSelectHandler implements ActionListener {

	private final ListBase owner;

	ItemSelectHandler(ListBase owner) {
		this.owner = owner;
	}

	public final void onAction(ActionEvent evt) {
		Enumeration en = ListBase.getItems(owner).elements();
		while (en.hasMoreElements()) {
			SampleItem item = (SampleItem) en.nextElement();
			if (item.command.equals(evt.getData())) {
				evt.setItem(item);
				owner.onItemSelected(evt);
				break;
			}
		}
	}
}
