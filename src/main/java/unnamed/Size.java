package unnamed;

/**
 * A width and height in map units (degrees).
 */
public final class Size {
	private final double width, height;

	public Size(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public final double getWidth() { return width; }
	public final double getHeight() { return height; }
}
