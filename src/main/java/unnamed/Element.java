/*
 * Base for renderable decorations that carry margins and a fill color, whose default paint draws
 * nothing. measure returns the inner area left after the margins, placed at the left and top
 * margin offsets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Element implements Renderable {

    private Margins margins;

    private int background;

    public Element(Margins margins) {
        this.margins = margins;
    }

    public void paint(Graphics g, int x, int y, int width, int height) {}


    public final void setBackground(int color) {
        background = color;
    }

    public final int getFillColor() {
        return background;
    }

    public final Margins getMargins() {
        return margins;
    }

    /**
     * For example, margins of 2 on all sides and 50x30 bounds give (2, 2, 46, 26). The input's x
     * and y are not used.
     */
    public final Bounds measure(Bounds bounds) {
        return new Bounds(
                margins.left,
                margins.top,
                bounds.getWidth() - margins.right - margins.left,
                bounds.getHeight() - margins.top - margins.bottom
        );
    }
}
