package unnamed;

/**
 * Insets of a painter or widget.
 */
public class Margins {
    public int top, left, bottom, right;

    public Margins(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
