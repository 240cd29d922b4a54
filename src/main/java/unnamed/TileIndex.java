package unnamed;

/**
 * A tile of a zoom level's grid and the pixel offset of a point from that tile's centre.
 */
public final class TileIndex {
	private final int col, row, offsetX, offsetY;

	public TileIndex(int col, int row, int offsetX, int offsetY) {
		this.col = col;
		this.row = row;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public final int getCol() { return col; }
	public final int getRow() { return row; }
	public final int getOffsetX() { return offsetX; }
	public final int getOffsetY() { return offsetY; }
}
