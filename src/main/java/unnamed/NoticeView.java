package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class NoticeView
extends Widget
{
	private double	panX, panY;

	private float zoom = -1;
	private boolean bounded;

	// resources
	private Vector layers = new Vector();
	private TileSource model;

	// inputs
	private HitBox focused;
	private MapItem pressedItem;
	private int pressX, pressY;
	private long lastClickTime;
	private int clickCount, dragX, dragY;

	/**
	 * Creates a new <code>NoticeView</code> instance.
	 */
	public NoticeView() {
		setFocusable(true);
	}

	/**
	 * Scans children from last to first and inserts right after the last MapItem whose order is
	 * less than or equal to the new child's order, so items of equal order keep the order they
	 * were added in. If none qualifies, the child goes to index 0.
	 */
	public final void addChild(MapItem child) {
		// find proper insert index
		int insert = 0;
		if(getChildCount() > 0) {
			for(int i = getChildCount() - 1; i >= 0; i--) {
				Widget w = getChild(i);
				if(w instanceof MapItem) {
					MapItem item = (MapItem) w;
					if(child.getOrder() >= item.getOrder()) {
						insert = i + 1;
						break;
					}
				}
			}
		}

		child.setOwner(this);
		// layers holds only MapItems and drives view updates and key dispatch; the widget child
		// list also holds non-item widgets.
		layers.addElement(child);
		insertChild(child, insert);

		relayout();
	}

	public final void handleEvent(int id, Object data) {
		if(id == 8) { // bounds property
			Bounds bounds = getBounds();
			int x = bounds.getX();
			int y = bounds.getY();
			int w = bounds.getWidth();
			int h = bounds.getHeight();

			// Without a model, items are neither resized nor told about the view.
			if(model == null)
				return;

			for(Enumeration e = layers.elements(); e.hasMoreElements();) {
				MapItem item = (MapItem) e.nextElement();
				item.setBounds(x, y, w, h);
				item.onViewChanged(panX, panY, zoom);
			}
		}
	}

	/**
	 * Requires a model. Returns the geographic rectangle centred on the pan point, e.g. pan (10,
	 * 20) and a converted size of 4×2 give (8, 19, 12, 21). Returns null when the pixel conversion
	 * yields null.
	 */
	public final GeoBounds getViewBounds() {
		Size size = model.fromPixel(getSize(), zoom);
		return size != null
				? new GeoBounds(panX - size.getWidth() / 2.0,
								panY - size.getHeight() / 2.0,
								panX + size.getWidth() / 2.0,
								panY + size.getHeight() / 2.0)
				: null;
	}

	public final void setPan(double x, double y) {
		// Clamping applies only when bounded and the model has a tile for the current zoom; x is
		// kept in [left, right] and y between top and bottom (latitude falls down the map).
		if(bounded && model != null) {
			GeoBounds tile = model.getZoomTile(zoom);
			if(tile != null) {
				x = Math.max(x, tile.getMinX());
				x = Math.min(x, tile.getMaxX());

				y = Math.max(y, tile.getMaxY());
				y = Math.min(y, tile.getMinY());
			}
		}

		panX = x;
		panY = y;
		updateChildren();
	}

	public final double getPanX() { return panX; }
	public final double getPanY() { return panY; }
	public final float getZoom() { return zoom; }

	/**
	 * Children are notified only when the level actually changes; the comparison is exact float
	 * equality.
	 */
	public final void setZoom(float level) {
		if(zoom != level) {
			zoom = level;
			updateChildren();
		}
	}

	public final void setBounded(boolean bounded) { this.bounded = bounded; }

	/**
	 * Returns the model associated with this view.
	 */
	public final TileSource getModel() { return model; }

	public final float[] getZoomLevels() {
		return model == null
				? null
				: model.getZoomLevels();
	}

	/**
	 * Requires a model. Returns -1 when the zoom equals no level exactly, as with the initial -1.
	 */
	public final int indexOfZoom() {
		float[] levels = model.getZoomLevels();
		for(int i = 0; i < levels.length; i++)
			if(levels[i] == zoom)
				return i;
		return -1;
	}

	/**
	 * Associates the view with a model.
	 * @param model tile source of the view
	 */
	public final void setModel(TileSource model) {
		this.model = model;
	}

	private void updateChildren() {
		for(Enumeration e = layers.elements(); e.hasMoreElements();) {
			MapItem item = (MapItem) e.nextElement();
			item.onViewChanged(panX, panY, zoom);
		}
	}

	public final void handleKey(int type, int keyCode, int action, boolean repeated) {
		int h = 0, v = 0;

		switch(type) {
		case 1: // key down
		case 3: // key repeat

			// zoom only on the initial key press
			if(type == 1)
			switch(keyCode) {
			// next zoom level
			case Canvas.KEY_POUND:
				if(model != null) {
					float[] levels = model.getZoomLevels();
					// At the last level, or when the zoom matches no level, this picks levels[0],
					// so repeated presses cycle through the levels.
					int zoomIndex = 0;
					for(int i = 0; i < levels.length - 1; i++)
						if(levels[i] == zoom) {
							zoomIndex = i + 1;
							break;
						}
					setZoom(levels[zoomIndex]);
				}
				break;

			// previous zoom level
			case Canvas.KEY_STAR:
				if(model != null) {
					float[] levels = model.getZoomLevels();
					// At the first level, or with no match, this picks the last level, so this key
					// also cycles.
					int zoomIndex = levels.length - 1;
					for(int i = levels.length - 1; i > 0; i--)
						if(levels[i] == zoom) {
							zoomIndex = i - 1;
							break;
						}
					setZoom(levels[zoomIndex]);
				}
				break;
			}

			switch(action) {
			case Canvas.LEFT:	h = -15; break;
			case Canvas.RIGHT:	h = +15; break;
			case Canvas.DOWN:	v = +15; break;
			case Canvas.UP:		v = -15; break;
			}
			break;
		}

		// Each arrow press or repeat pans 15 pixels, converted to map units at the current zoom; a
		// model must be set here.
		if((h | v) != 0) {
			Size delta = model.fromPixel(new Point(h, v), zoom);
			setPan(panX + delta.getWidth(), panY + delta.getHeight());
		}
	}

	public final void handleDrag(int type, int x, int y, int code) {
		switch(type) {
		case 7: // pointer drag
			// Moves of 5 pixels or less on both axes keep the old origin, so slow drags build up
			// until they pass the threshold. The delta is origin minus current position, so the
			// map follows the pointer.
			if(Math.abs(dragX - x) > 5 || Math.abs(dragY - y) > 5) {
				Size pan = model.fromPixel(new Point(dragX - x, dragY - y), zoom);
				if(pan != null)
					setPan(panX + pan.getWidth(), panY + pan.getHeight());
				dragX = x;
				dragY = y;
			}
			break;

		case 4: // pointer down
			dragX = x;
			dragY = y;
			break;

		case 5: // pointer up
			break;
		}
	}

	public final void handlePointer(int type, int x, int y, long time, Placement location) {
		if(type == 4) {
			pressX = x;
			pressY = y;

			// dispatch touch event to every intersecting MapItem
			boolean selected = false;
			// Walks from the last child to the first; every visible MapItem whose bounds and shape
			// both contain the point receives the press.
			for(int i = getChildCount() - 1; i >= 0; i--) {
				final Widget w = getChild(i);
				if(w instanceof MapItem) {
					final MapItem item = (MapItem) w;
					// In mirrored layout the child's x is measured from the right edge, e.g. view
					// width 240, child width 40 at x 10 gives 190.
					int childX = isRightToLeft()
							? getWidth() - w.getWidth() - w.getX()
							: w.getX();
					int localX = x - childX, localY = y - w.getY();
					if(w.isVisible() && w.getBounds().contains(x, y) && item.containsPoint(localX, localY)) {
						selected = true;
						w.handlePointer(type, x - childX, y - w.getY(), time, location);
					}
				}
			}

			// The drag origin is recorded only when no item took the press.
			if(!selected) {
				// dispatch touch event to all children
				for(int i = 0; i < getChildCount(); i++) {
					Widget w = getChild(i);
					w.handlePointer(type, x - (
							isRightToLeft()
							? getWidth() - w.getWidth() - w.getX()
							: w.getX()), y - w.getY(), time, location);
				}

				// record the drag origin
				location.set(this, x, y);
				handleDrag(type, x, y, 0);
			}
		}
		else {
			handleDrag(type, x, y, 0);

			if(type == 5) {
				// A release counts as a click only inside the view and within 6 pixels of the
				// press. Clicks within 500 ms of the previous one raise the count, giving 1, 2, 3
				// and so on.
				if(getBounds().containsLocal(x, y) && Math.abs(pressX - x) < 7 && Math.abs(pressY - y) < 7) { // ignore dragging
					if(time - lastClickTime <= 500) // 500ms threshold
						++clickCount;
					else
						clickCount = 1;

					lastClickTime = time;
					handleDrag(6, x, y, clickCount);
				}
			}
		}
	}

	/**
	 * The map takes the arrows and the zoom keys before its page; fire and the soft keys go on.
	 */
	public final boolean wantsKey(int keyCode, int action) {
		return action != 0 && action != Canvas.FIRE || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR;
	}

	public final void dispatchKey(int type, int keyCode, int action, boolean repeated) {
		// On key down the visible item with the highest depthAt value above -1 is chosen. It keeps
		// receiving repeats and releases until the next key down; if there is none, the map
		// handles the key.
		if(1 == type) {
			pressedItem = null;
			int priority = -1;
			for(Enumeration i = layers.elements(); i.hasMoreElements();) {
				MapItem item = (MapItem) i.nextElement();
				if(item.isVisible()) {
					int depth = item.depthAt(action);
					if(depth > priority) {
						pressedItem = item;
						priority = depth;
					}
				}
			}
		}

		if(pressedItem != null)
			pressedItem.dispatchKey(type, keyCode, action, repeated);
		else
			handleKey(type, keyCode, action, repeated);
	}

	protected final void setFocus(HitBox item) {
		// The old focus is deselected before the new item is checked, so on the exception it is
		// already deselected while focused still refers to it.
		if(focused != null)
			focused.setSelected(false);
		if(item != null) {
			if(item.hasAction())
				item.setSelected(true);
			else
				throw new IllegalArgumentException("Overly widget is not selectable");
		}
		focused = item;
	}

	protected final HitBox getFocus() { return focused; }
}
