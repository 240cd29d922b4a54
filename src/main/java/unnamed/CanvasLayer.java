package unnamed;

/**
 *
 * Root layer that forwards repaint requests to the screen canvas.
 *
 */
final class CanvasLayer extends Widget {
    private final ScreenCanvas canvas;

    public CanvasLayer(ScreenCanvas canvas) {
        this.canvas = canvas;
        // Always selectable and focusable as the root layer.
        setSelectable(true);
        setLayout(new DefaultLayout());
    }

    public final boolean isFocusable() {
        return true;
    }

    /**
     * Passes the same rectangle straight to the canvas repaint.
     */
    public final void repaintRegion(int x, int y, int width, int height) {
        canvas.repaint(x, y, width, height);
    }
}
