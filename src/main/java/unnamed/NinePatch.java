/*
 * Paints a frame around a box from up to twelve images and reports the space inside it. The
 * constructor derives the margins from the edge images. paint fills the interior with the color
 * when the color's alpha byte is non-zero, tiles the edges between the corners, and draws the
 * corners over the edge tiles. Last, it centres each side piece whose side is long enough. measure
 * uses the same margins to give the inner content box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image frame: 0-3 top, right, bottom and left edges, 4-7 top-left, top-right,
 * bottom-right and bottom-left corners, 8-11 centered pieces on the top, right,
 * bottom and left sides.
 */
 public final class NinePatch implements Renderable {
    private Image[] images;
    private int color;
    private Margins insets;

    public NinePatch(Image[] images, int color) {
        // Exactly 13 entries are required, although paint reads only indexes 0 to 11, and any
        // entry may be null.
        if(images.length != 13) {
            throw new IllegalArgumentException();
        } else if(images == null) {
            throw new IllegalArgumentException("null");
        } else {
            this.images = images;
            // The margins are the heights of the top and bottom edge images and the widths of the
            // left and right ones, with 0 where an image is null.
            this.insets = new Margins(images[0] == null?0:images[0].getHeight(), images[3] == null?0:images[3].getWidth(), images[2] == null?0:images[2].getHeight(), images[1] == null?0:images[1].getWidth());
            this.color = color;
        }
    }

    public final void paint(Graphics g, int x, int y, int width, int height) {
        int left = this.insets.left;
        int top = this.insets.top;
        int right = this.insets.right;
        int bottom = this.insets.bottom;
        // An alpha byte of zero means no fill. For example, 0x00FFFFFF draws nothing, while
        // 0xFF336699 fills the area inside the margins.
        if((this.color & 0xFF000000) != 0) {
            g.setColor(this.color);
            g.fillRect(x + left, y + top, width - left - right, height - top - bottom);
        }

        // Tiles the top edge from the right side of the top-left corner up to the top-right
        // corner. The last tile starts before that limit and may reach past it.
        if(this.images[0] != null) {
            int end = x + width - (this.images[5] == null?0:this.images[5].getWidth());
            int step = this.images[0].getWidth();
            for(int pos = x + (this.images[4] == null?0:this.images[4].getWidth()); pos < end; pos += step) {
                // The bottom and right edges are anchored on the far side, so they lie inside the box.
                g.drawImage(this.images[0], pos, y, Graphics.TOP | Graphics.LEFT);
            }
        }

        // The bottom edge runs between the bottom-left and bottom-right corners. Its BOTTOM anchor
        // at y + height keeps it inside the box.
        if(this.images[2] != null) {
            int end = x + width - (this.images[6] == null?0:this.images[6].getWidth());
            int step = this.images[2].getWidth();
            for(int pos = x + (this.images[7] == null?0:this.images[7].getWidth()); pos < end; pos += step) {
                g.drawImage(this.images[2], pos, y + height, Graphics.BOTTOM | Graphics.LEFT);
            }
        }

        // The left edge runs down from below the top-left corner to the bottom-left corner.
        if(this.images[3] != null) {
            int end = y + height - (this.images[7] == null?0:this.images[7].getHeight());
            int step = this.images[3].getHeight();
            for(int pos = y + (this.images[4] == null?0:this.images[4].getHeight()); pos < end; pos += step) {
                g.drawImage(this.images[3], x, pos, Graphics.TOP | Graphics.LEFT);
            }
        }

        // The right edge is anchored at x + width with RIGHT, so it lies inside the box.
        if(this.images[1] != null) {
            int end = y + height - (this.images[6] == null?0:this.images[6].getHeight());
            int step = this.images[1].getHeight();
            for(int pos = y + (this.images[5] == null?0:this.images[5].getHeight()); pos < end; pos += step) {
                g.drawImage(this.images[1], x + width, pos, Graphics.TOP | Graphics.RIGHT);
            }
        }

        // The corners are drawn after the edges, so they cover any edge tile that ran into them.
        if(this.images[4] != null) {
            g.drawImage(this.images[4], x, y, Graphics.TOP | Graphics.LEFT);
        }

        if(this.images[5] != null) {
            g.drawImage(this.images[5], x + width, y, Graphics.TOP | Graphics.RIGHT);
        }

        if(this.images[6] != null) {
            g.drawImage(this.images[6], x + width, y + height, Graphics.BOTTOM | Graphics.RIGHT);
        }

        if(this.images[7] != null) {
            g.drawImage(this.images[7], x, y + height, Graphics.BOTTOM | Graphics.LEFT);
        }

        // The top piece is drawn only if the width is greater than the piece plus both top
        // corners. For example, width 100 with a 30-pixel piece and 10-pixel corners draws it at x
        // + 35. MIDP treats anchor 0 as TOP|LEFT.
        if(this.images[8] != null && width > this.images[8].getWidth() + (this.images[4] == null?0:this.images[4].getWidth()) + (this.images[5] == null?0:this.images[5].getWidth())) {
            g.drawImage(this.images[8], x + (width - this.images[8].getWidth()) / 2, y, 0);
        }

        if(this.images[9] != null && height > this.images[9].getHeight() + (this.images[5] == null?0:this.images[5].getHeight()) + (this.images[6] == null?0:this.images[6].getHeight())) {
            // The right piece sits flush with the right side and is centred vertically when the
            // height is greater than the piece plus both right corners.
            g.drawImage(this.images[9], x + width - this.images[9].getWidth(), y + (height - this.images[9].getHeight()) / 2, 0);
        }

        if(this.images[10] != null && width > this.images[10].getWidth() + (this.images[6] == null?0:this.images[6].getWidth()) + (this.images[7] == null?0:this.images[7].getWidth())) {
            // The bottom piece sits flush with the bottom and is centred horizontally, on the same
            // length test as the top piece but using the bottom corners.
            g.drawImage(this.images[10], x + (width - this.images[10].getWidth()) / 2, y + height - this.images[10].getHeight(), 0);
        }

        // The left piece is centred vertically on the left side when the height is greater than
        // the piece plus the left corners.
        if(this.images[11] != null && height > this.images[11].getHeight() + (this.images[7] == null?0:this.images[7].getHeight()) + (this.images[4] == null?0:this.images[4].getHeight())) {
            g.drawImage(this.images[11], x, y + (height - this.images[11].getHeight()) / 2, 0);
        }

    }

    public final int getFillColor() {
        return this.color;
    }

    public final Margins getMargins() {
        return this.insets;
    }

    /**
     * Ignores the position of bounds. The result is offset by the left and top margins and shrunk
     * by both margins on each axis, so 100x50 with 4-pixel margins gives a 92x42 box at (4,4).
     */
    public final Bounds measure(Bounds bounds) {
        return new Bounds(this.insets.left, this.insets.top, bounds.getWidth() - this.insets.right - this.insets.left, bounds.getHeight() - this.insets.top - this.insets.bottom);
    }
}
