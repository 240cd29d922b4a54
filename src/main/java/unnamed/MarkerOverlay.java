/*
 * A focusable hit box for one map marker. It takes the marker's latitude and longitude as its
 * position and draws a tile from its icon sheet anchored at bottom center. When selected it also
 * draws a dotted outline. Its preferred size is one tile of the sheet, or zero without a sheet,
 * and equality compares markers by list index and icon index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MarkerOverlay extends HitBox {

    private MapMarker marker;

    private TileSheet icon;

    public MarkerOverlay(MapMarker marker) {
        setFocusable(true);

        // Without a marker no position is set, and the marker field stays null.
        if (marker != null) {
            setMarker(marker);
        }
    }

    public MarkerOverlay() {
        this(null);
    }

    /**
     * Copies the marker's latitude and longitude into this overlay's position.
     */
    private void setMarker(MapMarker marker) {
        if (marker == null) {
            throw new IllegalArgumentException("null marker");
        }
        this.marker = marker;
        setLat(marker.getLatitude());
        setLng(marker.getLongitude());
    }

    protected final boolean hasAction() {
        return true;
    }

    protected final void paint(Graphics g) {
        if (icon != null) {
            // The tile index comes from the marker. Anchoring at (width/2, height) puts the tile's
            // bottom center on the overlay's bottom edge; for example, a 24x32 overlay anchors at
            // (12, 32).
            icon.drawTileAnchored(g, marker.getIconIndex(), getWidth() >> 1, getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
        }
        if (isSelected()) {
            // The color and stroke style are saved and restored afterwards, so later drawing with
            // the same Graphics is unaffected.
            int before = g.getColor();
            int style = g.getStrokeStyle();
            g.setColor(getForeground());
            g.setStrokeStyle(Graphics.DOTTED);
            // Using width - 1 and height - 1 keeps the outline inside the widget.
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g.setColor(before);
            g.setStrokeStyle(style);
        }
    }

    public final Point getPreferredSize() {
        int iconWidth = 0;
        int iconHeight = 0;

        if (icon != null) {
            iconWidth = icon.getTileWidth();
            iconHeight = icon.getTileHeight();
        }
        return new Point(iconWidth, iconHeight);
    }

    public final void setIcon(TileSheet icon) {
        this.icon = icon;
    }

    /**
     * Two overlays are equal when their markers share list and icon index, or neither has a marker.
     */
    public final boolean equals(Object o) {
        if (o instanceof MarkerOverlay) {
            MarkerOverlay mo = (MarkerOverlay) o;
            // The same reference, including both being null, matches first. Otherwise both
            // overlays need a marker, with equal list and icon indexes.
            if (mo.marker == marker || mo.marker != null && marker != null && mo.marker.getListIndex() == marker.getListIndex() && mo.marker.getIconIndex() == marker.getIconIndex()) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int hash = 7;
        // Combines the marker's own hash and its icon index with multiplier 83 from seed 7. With
        // no marker the result is 83 * 83 * 7 = 48223.
        hash = 83 * hash + (marker != null ? marker.hashCode() : 0);
        hash = 83 * hash + (marker != null ? marker.getIconIndex() : 0);
        return hash;
    }
}
