package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * <p>A TileSheet object splits an image into equally sized tiles and paints
 * single tiles of it.</p>
 * <p>Each <code>TileSheet</code> is organized into a set of rows and columns,
 * where the tile width and height are fixed for a specific
 * <code>TileSheet</code> instance. The image must hold an integer number of
 * tiles in both directions.</p>
 * <p>Tiles are indexed starting from the upper-left corner and proceeding
 * row by row towards the bottom-right. The top left tile is 0, while the
 * bottom-right tile is the last. Tiles with negative or too large indexes
 * are not painted.</p>
 * <p>Sample Layout. Bear in mind that dimensions are only samples:<br>
 * <table border="1"><tr>
 * <td><table border="1"><tr>
 * <td>0</td><td>1</td><td>2</td>
 * </tr><tr>
 * <td>3</td><td>4</td><td>5</td>
 * </tr><tr>
 * <td>6</td><td>7</td><td>8</td>
 * </tr></table></td><td>
 * <code>tile.drawTile(g, 7, 10, 10);</code><br>
 * In this case, the tile with index 7 will be rendered at position
 * (10, 10).
 * </td>
 * </tr></table></p>
 */
public final class TileSheet {
	/** Underlying image used for tiling. */
	private Image image;

	/** Number of columns in the sheet. */
	private int columns;

	/** Number of rows in the sheet. */
	private int rows;

	/** Width of one tile. */
	private int tileWidth;

	/** Height of one tile. */
	private int tileHeight;

	/**
	 * Creates a new <code>TileSheet</code> based on the image
	 * <code>path</code> so that each tile has dimensions
	 * <code>tw</code>&times; <code>th</code>.
	 * @param path resource path to image
	 * @param tw width of a single tile
	 * @param th height of a single tile
	 */
	public TileSheet(String path, int tw, int th) {
		// Tile sizes must be positive, since the image size is divided and taken modulo by them.
		if(tw < 1 ||  th < 1)
			throw new IllegalArgumentException("illegal icon size: " + tw + "," + th);

		tileWidth = tw;
		tileHeight = th;
		// On a missing image the sheet keeps a null image and zero rows and columns, so every
		// drawTile call draws nothing.
		try {
 			setImage(Image.createImage(path));
		}
		catch(IOException e) {
			System.out.println("Image not found: " + path);
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new <code>TileSheet</code> based on a one-tile image
	 * <code>path</code>.
	 * @param path resource path to image
	 */
	public TileSheet(String path) {
		// The tile is the whole image, so after setImage there is one column and one row. If
		// loading fails, the sizes stay 0 and nothing is drawn.
		try {
 			image = Image.createImage(path);
 			tileWidth = image.getWidth();
			tileHeight = image.getHeight();
			setImage(image);
		}
		catch(IOException e) {
			System.out.println("Image not found: " + path);
			e.printStackTrace();
		}
	}

	/**
	 * Private local helper method to initialize a new image for the
	 * TileSheet implementation.
	 *
	 * @param image image used for this TileSheet
	 */
	private void setImage(Image image) {
		this.image = image;
		// The image is assigned before the checks, and the exception is not caught by either
		// constructor. Example: a 90×60 image with 30×20 tiles gives 3 columns and 3 rows.
		if(image.getWidth() % tileWidth != 0)
			throw new IllegalArgumentException("Illegal size of image with this tile size");
		if(image.getHeight() % tileHeight != 0)
			throw new IllegalArgumentException("Illegal size of image with this tile size");
		columns = image.getWidth() / tileWidth;
		rows = image.getHeight() / tileHeight;
	}

	/**
	 * <p>Paints the specified tile with its upper-left corner at
	 * <code>[x, y]</code>.</p>
	 * <p>For example, consider a tile sheet <code>tile</code>, which renders
	 * in a 30&times; 20 pixel grid. Calling:<br>
	 * <pre>tile.drawTile(g, 4, 100, 100);</pre>
	 * renders the 30&times;20 pixel tile with index 4 at screen location
	 * <code>[100, 100]</code>.</p>
	 * @param g <code>Graphics</code> context used for painting
	 * @param index tile index; first is 0 starting in upper-left corner.
	 */
	public final void drawTile(Graphics g, int index, int x, int y) {
		drawTileAnchored(g, index, x, y, 0);
	}

	/**
	 * Paints the specified tile with reference <code>x</code> and
	 * <code>y</code>. The reference point of the tile is selected with the
	 * <code>Graphics</code> anchor bits.
	 *
	 * @param g <code>Graphics</code> context used for painting
	 * @param index index of the tile that will be rendered
	 * @param x x-coordinate of the reference pixel that will be rendered
	 * @param y y-coordinate of the reference pixel that will be rendered
	 * @param anchor the reference point for rendering
	 */
	public final void drawTileAnchored(Graphics g, int index, int x, int y, int anchor) {
		// Example: with 3 columns and 30×20 tiles, index 7 gives column 1 and row 2, so the source
		// region starts at (30, 40).
		if(index < 0 || index >= columns * rows)
			return;
		int col = index % columns;
		int row = index / columns;
		// The shift halves the tile size, rounding down for odd sizes.
		if((anchor & Graphics.HCENTER) > 0)
			x -= tileWidth >> 1;
		else if((anchor & Graphics.RIGHT) > 0)
			x -= tileWidth;
		if((anchor & Graphics.VCENTER) > 0)
			y -= tileHeight >> 1;
		else if((anchor & Graphics.BOTTOM) > 0)
			y -= tileHeight;
		// x and y are already shifted to the top-left corner, so the region is drawn without a
		// transform and with anchor 0, which MIDP treats as top-left.
		g.drawRegion(image, col * tileWidth, row * tileHeight,
					 tileWidth, tileHeight, Sprite.TRANS_NONE, x, y, 0);
	}

	/**
	 * Returns the width of a graphical tile.
	 * @return width of individual sub-image
	 */
	public final int getTileWidth() { return tileWidth; }

	/**
	 * Returns the height of a graphical tile.
	 * @return height of individual sub-image
	 */
	public final int getTileHeight() { return tileHeight; }
}
