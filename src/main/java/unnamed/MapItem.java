package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A layer of the map view: it covers the whole view, hears of every change of the pan point or
 * zoom, and may claim keys and presses. Layers are kept in order, the lowest first.
 */
public abstract class MapItem extends Widget {
	private NoticeView owner;
	private int order;

	final void setOwner(NoticeView owner) { this.owner = owner; }
	public final NoticeView getMapView() { return owner; }

	public final int getOrder() { return order; }
	protected final void setOrder(int order) { this.order = order; }

	/**
	 * The children as they are now, so that items can be removed while enumerating.
	 */
	final Enumeration getItems() {
		Vector items = new Vector();
		for(int i = 0; i < getChildCount(); i++)
			items.addElement(getChild(i));
		return items.elements();
	}

	/**
	 * Index of the first child equal to the item, or -1.
	 */
	final int indexOfItem(Widget item) {
		for(int i = 0; i < getChildCount(); i++)
			if(item.equals(getChild(i)))
				return i;
		return -1;
	}

	final void removeAllItems() {
		while(getChildCount() > 0)
			removeChild(getLastChild());
	}

	/**
	 * Called when the view's pan point or zoom changed and after its bounds changed.
	 */
	public void onViewChanged(double panX, double panY, float zoom) {}

	/**
	 * Whether a press at the point (local coordinates) is this layer's; by default presses go on
	 * to the map, which drags.
	 */
	public boolean containsPoint(int x, int y) { return false; }

	/**
	 * The layer's claim on a key of the given game action; the highest claim above -1 gets the
	 * key, and with none the map handles it.
	 */
	public int depthAt(int gameAction) { return -1; }
}
