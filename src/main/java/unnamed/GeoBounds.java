package unnamed;

/**
 * Geographic rectangle (longitude as x, latitude as y). Min and max are kept as given, so minY is
 * greater than maxY when latitude falls down the screen.
 */
public final class GeoBounds {
	private final double minX, minY, maxX, maxY;

	public GeoBounds(double minX, double minY, double maxX, double maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public final double getMinX() { return minX; }
	public final double getMinY() { return minY; }
	public final double getMaxX() { return maxX; }
	public final double getMaxY() { return maxY; }
}
