package unnamed;

/**
 * Control screen
 *
 */
public final class ControlScreen extends MapItem {
    private MiniMapWidget scroller;

    /**
     * Creates the screen with its mini map
     */
    public ControlScreen() {
        scroller = new MiniMapWidget(this);
        add(scroller);
    }

    /**
     * Subclasses may override this method to process widget's notifications.
     *
     * @param type Type of message
     * @param parameter Notification data
     */
    public final void handleEvent(int type, Object parameter) {
        if (type == 8) {
            // Type 8 places the mini map as a square near the top-right corner. Example: line
            // height 16 and a 240x320 screen give margin 8, top 32 and size min(60 - 8, 80 - 32) =
            // 48.
            int textHeight = getFont().getLineHeight() >> 1;
            int width = getFont().getLineHeight() << 1;
            int size = Math.min((getWidth() >> 2) - textHeight, (getHeight() >> 2) - width);
            // The y position is the fixed offset, not relative to this screen's bounds.
            scroller.setBounds(getBounds().getX() + getBounds().getWidth() - size - textHeight, width, size, size);
        }
    }
}
