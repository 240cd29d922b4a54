package unnamed;

/**
 * Plain holder for a position with a weight and a scale; no value is checked or derived.
 */
public final class Bounds {

	private int x, y;
	
	private double weight, scale;

	public final int getX() {
		return x;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final int getY() {
		return y;
	}

	public final void setY(int y) {
		this.y = y;
	}
	
	public final double getWeight() {
		return weight;
	}

	public final void setWeight(double weight) {
		this.weight = weight;
	}

	public final double getScale() {
		return scale;
	}

	public final void setScale(double wScale) {
		this.scale = wScale;
	}
}
