package myutility.misc;

/**
 * Console output for progress and debugging lines.
 */
public class Display {

	public static void display(String s) {
		System.out.println(s);
	}

	public static void display(String s, float value) {
		System.out.println(s + " " + value);
	}
}
