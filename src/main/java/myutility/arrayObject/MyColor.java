package myutility.arrayObject;

import java.awt.Color;

/**
 * Basic colours for series and groups, picked by index.
 */
public class MyColor {
	private static final Color[] basic = { Color.blue, Color.red, new Color(0, 150, 0), Color.magenta,
			Color.orange, Color.cyan.darker(), Color.pink.darker(), Color.darkGray, new Color(128, 0, 128),
			new Color(128, 128, 0) };

	/**
	 * Colour number i; the ten colours repeat for larger indices.
	 */
	public static Color getGeneColorBasic(int i) {
		return basic[i % basic.length];
	}
}
