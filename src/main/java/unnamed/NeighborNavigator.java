package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * 
 * This class is for image map panel, wraps a layer of hitbox objects and navigate user.
 *
 */
public final class NeighborNavigator extends MapItem {
    private SpatialQuery searcher;
    /**
     * Only a positive threshold makes onViewChanged change visibility; the initial -1 leaves it
     * alone.
     */
    private float magnifyThreshold = -1f;

    /**
     * Creates the navigator over a spatial query
     *
     * @param query Query that returns the items inside the visible bounds
     */
    public NeighborNavigator(SpatialQuery query) {
        searcher = query;
    }

    public final boolean isRightToLeft() {
        return false;
    }

    /**
     * Returns a value from the nearest item's latitude or longitude in the given direction, scaled
     * by 10000; 10 for FIRE, or -1 when there is none.
     */
    public final int depthAt(int gameAction) {
        // Returns -1 when there are no visible bounds, no items, or an unknown direction.
        // getLat() is measured against the Y bounds and getLng() against the X bounds, as in
        // onViewChanged.
        GeoBounds bounds = getMapView().getViewBounds();
        if (bounds == null) {
            return -1;
        }

        if (getChildCount() == 0)
        {
            return -1;
        }

        HitBox item = null;
        int depth = -1;
        switch (gameAction) {
        case Canvas.UP: {
            item = findAbove();
            if (item != null) {
                // Scaled by 10000 and truncated, e.g. minY 0, maxY 2, lat 0.5 gives 10000 * 1.5 =
                // 15000.
                depth = (int) (10000 * (bounds.getMinY() - item.getLat() + bounds.getMaxY()));
            }
        }
            break;
        case Canvas.DOWN: {
            item = findBelow();
            if (item != null) {
                // e.g. lat 0.25 gives 2500.
                depth = (int) (10000 * item.getLat());
            }
        }
            break;
        case Canvas.LEFT: {
            item = findLeft();
            if (item != null) {
                depth = (int) (10000 * item.getLng());
            }
        }
            break;
        case Canvas.RIGHT: {
            item = findRight();
            if (item != null) {
                depth = (int) (10000 * (bounds.getMinX() - item.getLng() + bounds.getMaxX()));
            }
        }
            break;
        case Canvas.FIRE:
            // FIRE reports a constant without looking for an item.
            depth = 10;
            break;
        }
        return depth;
    }

    /**
     * Find above items
     */
    private HitBox findAbove() {
        HitBox targetItem = null;
        // Double.MIN_VALUE is the smallest positive double, so with no hot box only boxes with a
        // positive getLat() qualify.
        double maxLat = Double.MAX_VALUE, currentLat = Double.MIN_VALUE, currentLng = Double.MIN_VALUE;
        HitBox currentHotBox = getMapView().getFocus();
        if (getMapView().getFocus() != null) {
            currentLng = currentHotBox.getLng();
            currentLat = currentHotBox.getLat();
        }

        Enumeration iter = getChildren();
        while (iter.hasMoreElements()) {
            Widget item = (Widget) iter.nextElement();
            if ((item instanceof HitBox)) {
                HitBox box = (HitBox) item;
                if (box.hasAction() && !item.equals(currentHotBox)) {
                    if (box.getLat() >= currentLat && box.getLat() <= maxLat && box.getLng() != currentLng) {
                        targetItem = box;
                        maxLat = box.getLat();
                    }
                }
            }
        }
        return targetItem;
    }

    /**
     * Find below items
     */
    private HitBox findBelow() {
        HitBox targetItem = null;
        // minLat starts at -1, so boxes with getLat() below -1 never qualify.
        double minLat = -1, currentLat = Double.MAX_VALUE, currentLng = Double.MAX_VALUE;
        HitBox currentHotBox = getMapView().getFocus();
        if (getMapView().getFocus() != null) {
            currentLng = currentHotBox.getLng();
            currentLat = currentHotBox.getLat();
        }

        Enumeration iter = getChildren();
        while (iter.hasMoreElements()) {
            Widget item = (Widget) iter.nextElement();
            if ((item instanceof HitBox)) {
                HitBox box = (HitBox) item;
                if (box.hasAction() && !item.equals(currentHotBox)) {
                    if (box.getLat() <= currentLat && box.getLat() >= minLat && box.getLng() != currentLng) {
                        targetItem = box;
                        minLat = box.getLat();
                    }
                }
            }
        }
        return targetItem;
    }

    /**
     * Find left items
     */
    private HitBox findLeft() {
        HitBox targetItem = null;
        double minLng = -1, currentLat = Double.MAX_VALUE, currentLng = Double.MAX_VALUE;
        HitBox currentHotBox = getMapView().getFocus();
        if (currentHotBox != null) {
            currentLng = currentHotBox.getLng();
            currentLat = currentHotBox.getLat();
        }

        Enumeration iter = getChildren();
        while (iter.hasMoreElements()) {
            Widget item = (Widget) iter.nextElement();
            if ((item instanceof HitBox)) {
                HitBox box = (HitBox) item;
                if (box.hasAction()) {
                    if (box.getLng() <= currentLng && box.getLng() >= minLng && box.getLat() != currentLat) {
                        targetItem = box;
                        minLng = box.getLng();
                    }
                }
            }
        }
        return targetItem;
    }

    /**
     * Find right items
     */
    private HitBox findRight() {
        HitBox targetItem = null;
        double maxLng = Double.MAX_VALUE, currentLat = Double.MIN_VALUE, currentLng = Double.MIN_VALUE;
        HitBox currentHotBox = getMapView().getFocus();
        if (currentHotBox != null) {
            currentLng = currentHotBox.getLng();
            currentLat = currentHotBox.getLat();
        }
        Enumeration iter = getChildren();
        while (iter.hasMoreElements()) {
            Widget item = (Widget) iter.nextElement();
            if ((item instanceof HitBox)) {
                HitBox box = (HitBox) item;
                if (box.hasAction()) {
                    if (box.getLng() >= currentLng && box.getLng() <= maxLng && box.getLat() != currentLat) {
                        targetItem = box;
                        maxLng = box.getLng();
                    }
                }
            }
        }
        return targetItem;
    }

    /**
     * Moves the hot box to the neighbor in the given direction.
     *
     * @param type Key event type
     * @param keyCode Key code
     * @param action Game action of the key
     * @param repeated Flag passed on to the hot box
     */
    public final void handleKey(int type, int keyCode, int action, boolean repeated) {
        // Only a press moves the hot box; other types are ignored.
        if (type == 1) {
            HitBox item = null;
            switch (action) {
            case Canvas.UP: {
                item = findAbove();

                if (item != null) {
                    getMapView().setFocus(item);
                }
            }
                break;
            case Canvas.DOWN: {
                item = findBelow();

                if (item != null) {
                    getMapView().setFocus(item);
                }
            }
                break;
            case Canvas.RIGHT: {
                item = findRight();

                if (item != null) {
                    getMapView().setFocus(item);
                }
            }
            // fall through
            case Canvas.FIRE: {
                // Reached from RIGHT too, so moving right also forwards the command to the hot
                // box, which may be the one just chosen.
                if (getMapView().getFocus() != null) {
                    getMapView().getFocus().handleKey(type, keyCode, action, repeated);
                }
            }
                break;
            case Canvas.LEFT: {
                item = findLeft();

                if (item != null) {
                    getMapView().setFocus(item);
                }
            }
                break;
            }
        }
    }

    /**
     * Refreshes the items for the visible bounds and places them in view coordinates.
     *
     * @param panX Unused
     * @param panY Unused
     * @param zoom Current zoom, compared with the magnify threshold
     */
    public final void onViewChanged(double panX, double panY, float zoom) {
        GeoBounds visible = getMapView().getViewBounds();
        if (visible == null) {
            return;
        }

        if (searcher == null) {
            return;
        }
        // Asks for the items inside the visible rectangle; a null result clears every item below.
        Vector result = searcher.query(visible.getMinX(), visible.getMinY(), visible.getMaxX(), visible.getMaxY());

        if (result != null) {
            // Remove items that are no longer in the query result or the visible bounds
            Enumeration enu = null;
            for (enu = getItems(); (enu != null) && (enu.hasMoreElements());) {
                HitBox item = (HitBox) enu.nextElement();

                // An item stays only while it is in the query result and still lies inside the
                // visible bounds.
                if ((result.indexOf(item) == -1) || !item.isInside(visible)) {
                    removeChild(item);

                    // Clear the hot box if it was removed
                    if (item.equals(getMapView().getFocus())) {
                        getMapView().setFocus(null);
                    }
                }
            }

            // Add newly found items
            for (enu = result.elements(); enu.hasMoreElements();) {
                HitBox item = (HitBox) enu.nextElement();
                if ((indexOfItem(item)) == -1) {
                    // Attach it to this group
                    item.group = this;
                    add(item);
                    // Sized after it is added to this group.
                    item.setSize(item.getPreferredSize().getColumn(), item.getPreferredSize().getRow());
                }
            }

            Point size = getMapView().getSize();

            for (enu = getChildren(); (enu != null) && (enu.hasMoreElements());) {
                HitBox item = (HitBox) enu.nextElement();

                // Transform to local view coordinates
                int x = (int) ((item.getLng() - visible.getMinX()) * (size.getColumn())
                        / (visible.getMaxX() - visible.getMinX()));
                int y = (int) ((item.getLat() - visible.getMinY()) * (size.getRow()) / (visible.getMaxY() - visible
                        .getMinY()));

                // Anchors each item at its bottom centre on the projected point.
                item.setPosition(x - item.getWidth() / 2, y - item.getHeight());
            }
        } else {
            removeAllItems();
        }

        if (magnifyThreshold > 0) {
            // Visible only while the current scale is at least the threshold.
            setVisible(magnifyThreshold <= zoom);
        }
    }
}
