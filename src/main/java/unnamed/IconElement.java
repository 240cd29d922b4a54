/*
 * A non-focusable widget that draws one image centered in its bounds and sizes itself to the image
 * plus its padding margins. Setting an icon notifies property listeners under the name "Icon" and
 * requests a repaint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IconElement extends Widget {

    private ImageHolder icon;

    public IconElement() {
        this(null);
    }

    public IconElement(ImageHolder icon) {
        this.icon = icon;
        setFocusable(false);
    }

    public final ImageHolder getIcon() {
        return icon;
    }

    public final void setIcon(ImageHolder icon) {
        this.icon = icon;
        firePropertyChanged("Icon");
        requestRepaint();
    }

    public final void handleInput(int type, int x, int y, int extra) {}

    public final void paint(Graphics g) {
        if(icon != null) {
            Bounds bounds = getBounds();
            // Each offset is half the leftover space. For example, a 40-wide widget and a 16-wide
            // icon place the icon 12 pixels in, and an icon larger than the widget gets a negative
            // offset.
            icon.draw(g, bounds.getX() + ((getWidth() - this.icon.getWidth()) >> 1), bounds.getY() + ((getHeight() - this.icon.getHeight()) >> 1), 0);
        }
    }

    public final Point getPreferredSize() {
        // With no icon the size is the padding alone, so margins of 2 give 4x4. An icon adds its
        // own size to that.
        int height = getPadding().getMargins().top + getPadding().getMargins().bottom;
        int width = getPadding().getMargins().left + getPadding().getMargins().right;

        if (icon == null) {
            return new Point(width, height);
        } else {
            Point iconPrefSize = icon.getSize();
            height += iconPrefSize.getRow();
            width += iconPrefSize.getColumn();
            return new Point(width, height);
        }
    }

    /**
     * The given height is ignored.
     */
    public final int getPreferredWidth(int height) {
        return getPreferredSize().getColumn();
    }
}
