/*
 * A drop-down selector made of a text label and a button side by side, holding a list of items and
 * a selected index. Pressing FIRE opens a popup screen that lists the items and preselects the one
 * whose text matches the label. ChoiceSelectHandler later closes the popup and records the choice
 * through the static accessors at the bottom. The popup field also acts as an open flag: while it
 * is non-null, openPopup does nothing.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class ChoiceBox extends Widget {

	/**
	 * The value -1 means nothing is chosen, and getSelectedItem then returns null.
	 */
	private int selected = -1;
	private Vector items = new Vector();
	private TextInput label;
	private Button button;
	private CanvasScreen popup;

	public ChoiceBox() {
		this.popup = null;
		label = new TextInput();
		button = new Button();
		setFocusable(true);

		label.stopEditing(false);
		try {
			button.setIcon(new TileSheet("/res/down.png"), 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The label and the button are not focusable, so focus stays on the box itself.
		button.addListener(new BackListener(this));
		button.setFocusable(false);
		label.setFocusable(false);
		this.add(label);
		this.add(button);
	}

	public final Point getPreferredSize() {
		Point labelPrefSize = label.getPreferredSize();
		Point butPrefSize = button.getPreferredSize();
		// The width adds the two parts and the height takes the taller one. For example, a 60x14
		// label and a 16x16 button give 76x16.
		return new Point(labelPrefSize.getColumn() + butPrefSize.getColumn(),
				Math.max(labelPrefSize.getRow(), butPrefSize.getRow()));
	}

	public final void handleKey(int type, int keyCode, int action, boolean repeated) {
		// A press of FIRE opens the popup.
		if (type == 1 && action == Canvas.FIRE) {
			openPopup();
		}
	}

	public final void handleEvent(int id, Object data) {
		// On event id 8 the children are laid out: the button gets a square on the right whose
		// side equals the box height, and the label gets the rest. For example, 100x20 bounds at
		// (0, 0) give an 80-wide label and a button at x = 80.
		if (id == 8) {
			Bounds bounds = getBounds();
			label.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth() - bounds.getHeight(),
					bounds.getHeight());
			button.setBounds(label.getX() + label.getWidth(), label.getY(),
					bounds.getHeight(), bounds.getHeight());
		}
	}

	public final int getItemCount() {
		return items.size();
	}

	public final void addItem(Object item) {
		items.addElement(item);
	}

	public final void selectItem(int index) {
		// Out-of-range indexes throw, and the message shows the item count followed by the bad
		// index.
		if (index >= 0 && index < items.size()) {
			this.selected = index;
			// The label shows the item's toString text, which openPopup later matches against to
			// preselect a row.
			label.setText(items.elementAt(index).toString(), true);
			requestRepaint();
		} else {
			throw new IllegalArgumentException("Index is out of range: "
					+ items.size() + " < " + index);
		}
	}

	public final Object getSelectedItem() {
		if (selected > -1 && selected < items.size()) {
			return items.elementAt(selected);
		}
		return null;
	}

	private void openPopup() {
		// Nothing happens when there are no items or a popup is already open.
		if (popup == null && items.size() > 0) {
			popup = new CanvasScreen(this);
			Enumeration itemenum = items.elements();
			while (itemenum.hasMoreElements()) {
				Object item = itemenum.nextElement();
				// Each row carries the item itself as its value, so the handler can look up its
				// index with indexOf.
				CanvasScreen.getList(popup).addItem(
						new SampleItem(-1, item.toString(), null, item));
			}
			CanvasScreen.getList(popup).addListener(new ChoiceSelectHandler(this));

			// The popup is shown just below the box (y equals the box height), as wide as the box
			// and 100 pixels tall.
			popup.showAt(this, 0, getHeight());
			popup.setSize(getWidth(), 100);
			popup.setAnchor(label);
			if (label.getText() != null) {
				// The first item whose text equals the label text is preselected, so duplicate
				// texts resolve to the earliest one.
				for (int i = 0; i < items.size(); i++) {
					if (items.elementAt(i).toString().equals(label.getText())) {
						CanvasScreen.getList(popup).select(i);
						break;
					}
				}
			}
		}
	}

	static CanvasScreen getPopup(ChoiceBox box) {
		return box.popup;
	}

	/**
	 * The popup argument is ignored, and the method always returns null.
	 */
	static CanvasScreen clearPopup(ChoiceBox box, CanvasScreen popup) {
		box.popup = null;
		return null;
	}

	static TextInput getLabel(ChoiceBox box) {
		return box.label;
	}

	/**
	 * Returns the index it stored, unchanged.
	 */
	static int setSelected(ChoiceBox box, int index) {
		box.selected = index;
		return index;
	}

	static Vector getItems(ChoiceBox box) {
		return box.items;
	}

	static void showPopup(ChoiceBox box) {
		box.openPopup();
	}
}
