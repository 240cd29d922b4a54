/*
 * Non-focusable widget that fills a bar of the given thickness, centred vertically; its preferred
 * size keeps the current width and adds 4 pixels to the thickness.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A horizontal line of the given thickness across the widget.
 */
public class HorizontalRule extends Widget {
    private final int thickness;

    public HorizontalRule(int thickness) {
        this.thickness = thickness;
        setFocusable(false);
    }

    public Point getPreferredSize() {
        return new Point(getWidth(), thickness + 4);
    }

    protected void paint(Graphics g) {
        g.setColor(getForeground());
        g.fillRect(0, (getHeight() - thickness) / 2, getWidth(), thickness);
    }
}
