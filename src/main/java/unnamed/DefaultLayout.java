package unnamed;

/**
 * Gives every child the container's full area (the canvas root: paging, splash, dialogs).
 */
public class DefaultLayout implements Layout {
    public void layout(Widget container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChild(i).setBounds(0, 0, container.getWidth(), container.getHeight());
        }
    }
}
