package myutility.plot2D;

/**
 * A named point in data coordinates.
 */
public class DataPoint {
	private float x, y;
	private String name;

	public DataPoint(float _x, float _y, String _name) {
		x = _x;
		y = _y;
		name = _name;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
