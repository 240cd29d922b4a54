package unnamed;

/**
 * Item bound to a screen canvas, sized to the canvas width.
 *
 */
public abstract class CanvasItem extends BaseCanvas {
    private ScreenCanvas owner;

    /**
     * Constructs
     *
     * @param owner Owner
     */
    public CanvasItem(final ScreenCanvas owner) {
        // A null owner is rejected, so getPreferredSize can always read it.
        if (owner == null) {
            throw new IllegalArgumentException("null");
        }
        this.owner = owner;
        setSelectable(false);
    }

    /**
     * Get title
     *
     * @return Title
     */
    public abstract String getTitle();

    /**
     * Get owner
     *
     * @return Owner
     */
    public final ScreenCanvas getOwner() {
        return owner;
    }

    /**
     * Get preferred size
     *
     * @return Point, width and height
     */
    public final Point getPreferredSize() {
        // Recomputed on each call from the owner's current width; the height comes from
        // measureHeight at that width.
        return new Point(owner.getWidth(), measureHeight(owner.getWidth()));
    }
}
