package myutility.arrayObject;

import java.awt.Color;

/**
 * A table cell value with a colour; black until set. toString gives the value's text.
 */
public class ColorStringClassIO {
	private Object data;
	private Color color = Color.black;

	public ColorStringClassIO(String s) {
		data = s;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object o) {
		data = o;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color c) {
		color = c;
	}

	public String toString() {
		return String.valueOf(data);
	}
}
