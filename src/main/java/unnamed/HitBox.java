package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A selectable widget positioned by latitude and longitude.
 */
public class HitBox extends Widget {

    private double lat, lng;
    protected NeighborNavigator group;
    private boolean selected;

    public final double getLat() {
        return lat;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final double getLng() {
        return lng;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * @return false
     */
    protected boolean hasAction() {
        return false;
    }
    
    /**
     * Sets the selected state of this Widget.
     * 
     * @param value true if this Widget is seleced, otherwise false
     */
    protected final void setSelected(final boolean value) {
        // Setting an unchanged value does nothing; "Selected" fires only when becoming selected.
        if (selected != value) {
            selected = value;
            if (value) {
                firePropertyChanged("Selected");
            }
            requestRepaint();
        }
    }

    /**
     * Returns true if this Wdiget is selected.
     * 
     * @return True if this Widget is selected, otherwise false
     */
    protected final boolean isSelected() {
        return selected;
    }

    public final boolean isInside(GeoBounds box) {
        // Strict comparisons: the point (lng as x, lat as y, as NeighborNavigator places it)
        // must lie inside the box, whose y runs from minY down to maxY; a point on its edge gives
        // false.
        if (box.getMinY() > lat
            && box.getMaxX() > lng
            && box.getMaxY() < lat
            && box.getMinX() < lng) {
            return true;
        }
        
        return false;
    }

    /**
     * Activates this Widget when the matching key is pressed.
     * 
     * @param type the key event type of this event
     * @param keyCode the key code of this event
     * @param action the game action of this event
     * @param repeated whether the key is repeated
     */
    public final void handleKey(
            final int type, 
            final int keyCode, 
            final int action, 
            final boolean repeated) {
        // Only a press of FIRE activates.
        if (1 == type && action == Canvas.FIRE) {
            fireAction(null);
        }
    }

    /**
     * Selects and activates this Widget when the pointer is pressed.
     *
     * @param type the type of this event
     * @param x the x coordinate of this event
     * @param y the y coordinate of this event
     * @param extra 1 on a click
     */
    public final void handleInput(
                final int type, 
                final int x, 
                final int y, 
                final int extra) {
        if (4 == type) {
            // Selection through the group happens only when the group is on a map, but
            // activation happens in either case.
            if (group != null && group.getMapView() != null) {
                group.getMapView().setFocus(this);
                requestRepaint();
            }
            
            fireAction(null);
        }
    }
}
