package unnamed;

/**
 * Control screen
 *
 */
public final class ControlScreen extends MapItem {
    private MiniMapWidget miniMap;

    /**
     * Creates the screen with its mini map
     */
    public ControlScreen() {
        miniMap = new MiniMapWidget(this);
        add(miniMap);
    }

    /**
     * Lays out the mini map when the bounds change.
     *
     * @param id Type of message
     * @param data Notification data
     */
    public final void handleEvent(int id, Object data) {
        if (id == 8) {
            // Type 8 places the mini map as a square near the top-right corner. Example: line
            // height 16 and a 240x320 screen give margin 8, top 32 and size min(60 - 8, 80 - 32) =
            // 48.
            int margin = getFont().getLineHeight() >> 1;
            int top = getFont().getLineHeight() << 1;
            int size = Math.min((getWidth() >> 2) - margin, (getHeight() >> 2) - top);
            // The y position is the fixed offset, not relative to this screen's bounds.
            miniMap.setBounds(getBounds().getX() + getBounds().getWidth() - size - margin, top, size, size);
        }
    }
}
