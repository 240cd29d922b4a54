/*
 * Wraps an LCDUI Image, drawing it at a point with a Graphics anchor and reporting its size; the
 * image must not be null, since every method dereferences it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image to show in a widget.
 */
public class ImageHolder {
    private final Image image;

    public ImageHolder(Image image) {
        this.image = image;
    }

    public void draw(Graphics g, int x, int y, int anchor) {
        g.drawImage(image, x, y, anchor);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public Point getSize() {
        return new Point(image.getWidth(), image.getHeight());
    }
}
