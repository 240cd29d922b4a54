package unnamed;

/**
 * A vertical list of widgets, each as wide as the container and as high as it measures, scrolled
 * so that the focused child stays in view.
 */
public class Container extends Widget {
    private int offset;

    public void add(Widget child) {
        super.add(child);
        child.addListener(new FocusScroller(this));
    }

    public void handleEvent(int id, Object data) {
        if (id == 8 || id == 13) {
            int y = offset;
            for (int i = 0; i < getChildCount(); i++) {
                Widget c = getChild(i);
                int h = c.measureHeight(getWidth());
                c.setBounds(0, y, getWidth(), h);
                y += h;
            }
        }
    }

    /** Moves the children down by dy (up when negative). */
    static void scroll(Container target, int dy) {
        target.offset += dy;
        target.relayout();
    }
}
