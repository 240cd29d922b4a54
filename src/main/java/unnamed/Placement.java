/*
 * A mutable record of a child widget and its x, y position. set overwrites all three fields, and
 * the constructor does not keep its layout argument.
 */
package unnamed;

public final class Placement {

    public Widget child;
    public int x;
    public int y;

    public Placement(Layout layout) {}

    public final void set(Widget child, int x, int y) {
        this.child = child;
        this.x = x;
        this.y = y;
    }
}
