/*
 * One cell of a tile layer's grid, whose column, row, image key and image are set by TileLayer.
 * paint draws the cell's image at the cell origin, or the tile source's shared image when the cell
 * has none.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class Tile extends Widget {

	int col;
	int row;
	Image image;
	String key;
	private final TileLayer owner;

	Tile(TileLayer owner) {
		this.owner = owner;
	}

	protected final void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, 0);
		} else {
			TileSource source = owner.getTileSource();
			if (source.getImage() != null) {
				g.drawImage(source.getImage(), 0, 0, 0);
			}
		}
	}
}
