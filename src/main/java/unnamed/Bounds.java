/*
 * Immutable rectangle, given by its top-left corner and its size, with point tests in the parent's
 * coordinates (contains) or in its own coordinates (containsLocal).
 */
package unnamed;

/**
 * A rectangle: x, y, width, height.
 */
public class Bounds {
    private final int x, y, width, height;

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Tests x..x+width, y..y+height. */
    public boolean contains(int px, int py) {
        // Right and bottom edges are exclusive: with x=10 and width=5, px from 10 to 14 hits and
        // 15 misses.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /** Tests 0..width, 0..height. */
    public boolean containsLocal(int px, int py) {
        return px >= 0 && py >= 0 && px < width && py < height;
    }
}
