/*
 * Holds a group's BooleanItems in a Vector in the order they were added; adding one twice stores a
 * duplicate, and removeButton drops only the first match.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class RadioGroup {
	private Vector buttons = new Vector();

	public final void addButton(BooleanItem button) {
		buttons.addElement(button);
	}

	public final void removeButton(BooleanItem button) {
		buttons.removeElement(button);
	}

	public final Enumeration getButtons() {
		return (buttons.elements());
	}
}
