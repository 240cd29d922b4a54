package unnamed;

/**
 * Places a widget's children when its bounds change or a child is appended.
 */
public interface Layout {
    public void layout(Widget container);
}
