/*
 * Paints a rectangle in coordinates translated to (x, y): a fill in the inherited fill color, then
 * a one-pixel outline in the border color. Each part is drawn only when its color's top byte is
 * nonzero. The translation is undone at the end so the caller's Graphics origin is unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BorderPainter extends Element {

    /**
     * Shared by every instance, so measure insets the content by 2 pixels on each side.
     */
    private static final Margins DEFAULT_MARGINS = new Margins(2, 2, 2, 2);

    private int borderColor;

    public BorderPainter(int borderColor) {
        super(DEFAULT_MARGINS);
        this.borderColor = borderColor;
    }

    public final void paint(Graphics g, int x, int y, int width, int height) {
        g.translate(x, y);
        // A zero top byte skips the fill. For example, 0x00FFFFFF draws nothing and 0xFF000000
        // fills.
        if ((getFillColor() & 0xFF000000) != 0) {
            g.setColor(getFillColor());
            g.fillRect(0, 0, width, height);
        }
        if ((borderColor & 0xFF000000) != 0) {
            g.setColor(borderColor);
            // The left, top, bottom and right edges end at width - 1 and height - 1, so the
            // outline stays inside the given area.
            g.drawLine(0, 0, 0, height - 1);
            g.drawLine(1, 0, width - 1, 0);
            g.drawLine(0, height - 1, width - 1, height - 1);
            g.drawLine(width - 1, 0, width - 1, height - 1);
        }
        g.translate(-x, -y);
    }
}
