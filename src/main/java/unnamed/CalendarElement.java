/*
 * A widget cell that can draw two theme icons and a centered text value. It draws a background
 * icon while its cursor is visible, a selection icon over it while focused, and then the text. A
 * press clears the text. The icons are taken from the registry in applyStyle, and paint relies on
 * that call having set them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CalendarElement extends Widget {

	/**
	 * Package-visible, and paint checks it for null before reading its visible flag.
	 */
	CalendarCursor cursor;
	private String value;
	private Renderable selectedIcon;
	private Renderable freeIcon;

	public CalendarElement() {
		value = "0";
		cursor = new CalendarCursor();
	}

	/**
	 * Missing theme parts fall back to Defaults.defaultRenderable, so paint needs no null checks on the icons.
	 */
	public final void applyStyle(Registry registry) {
		Renderable select = registry.getComponent("CALENDAR-SELECT");
		this.selectedIcon = select == null ? Defaults.defaultRenderable : select;

		Renderable free = registry.getComponent("CALENDAR-FREE");
		this.freeIcon = free == null ? Defaults.defaultRenderable : free;

		super.applyStyle(registry);
	}

	protected final void paint(Graphics g) {
		Bounds bounds = getBounds();
		if (cursor != null && cursor.visible) {
			freeIcon.paint(g, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
		}
		if (isFocused()) {
			selectedIcon.paint(g, bounds.getX(), bounds.getY(), bounds.getWidth(),
					bounds.getHeight());
		}
		if (value != null) {
			g.setColor(getForeground());
			// The text is anchored at half the widget's width and height. For example, a 40x20
			// cell centers it at (20, 10).
			this.getFont().drawTextAnchored(g, value, this.getWidth() >> 1, this.getHeight() >> 1,
					false, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void handleInput(int type, int x, int y, int extra) {
		// A press (type 4) clears the element.
		if (type == 4) {
			clear();
		}
	}

	private void clear() {
		// A null value makes paint skip the text branch, and the repaint makes the cleared cell
		// show.
		value = null;
		requestRepaint();
	}
}
