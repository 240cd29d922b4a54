package unnamed;

/**
 * An overlay (popup, on-screen keyboard); showAt puts it on the canvas root layer below a widget,
 * and it leaves its parent when hidden.
 */
public abstract class BaseCanvas extends Widget {
    /** The style the overlay paints with, e.g. a keyboard's KeyboardNavigationStyle. */
    protected BaseStyle painter;
    private Widget anchor;

    public BaseStyle getPainter() {
        return painter;
    }

    /** The widget that shows the overlay's result; it is repainted when the overlay hides. */
    public void setAnchor(Widget anchor) {
        this.anchor = anchor;
    }

    /**
     * Adds the overlay to the root layer at (dx, dy) from the widget's origin, in its preferred
     * size and moved up as far as it must be to end on the root, and focuses it.
     */
    public void showAt(Widget widget, int dx, int dy) {
        Widget root = widget;
        for (; root.parent != null; root = root.parent) {
            dx += root.getX();
            dy += root.getY();
        }
        root.add(this);
        Point size = getPreferredSize();
        setBounds(dx, Math.min(dy, root.getHeight() - size.getRow()), size.getColumn(), size.getRow());
        requestFocus();
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible && parent != null) {
            parent.removeChild(this);
            if (anchor != null) {
                anchor.requestRepaint();
            }
        }
    }
}
