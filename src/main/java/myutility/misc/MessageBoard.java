package myutility.misc;

import java.awt.BorderLayout;
import java.awt.Font;
import java.lang.reflect.Array;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Text window that analysis results are written to; one board is shared by the windows of a
 * session. The text can be selected and copied, and arrays come out tab separated.
 */
public class MessageBoard extends JFrame {
	private JTextArea textArea = new JTextArea();

	public MessageBoard() {
		super("Message Board");
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		setSize(600, 400);
	}

	/**
	 * Appends s as it is (callers add their own line ends) and scrolls to it.
	 */
	public void messageDisplay(String s) {
		textArea.append(s);
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}

	/** Empties the board (a window's File > Clear Text). */
	public void clear() {
		textArea.setText("");
	}

	public void display_wo_ret(String s) {
		messageDisplay(s);
	}

	public void display(String s) {
		messageDisplay(s + "\n");
	}

	public void display(String s, float value) {
		display(s + " " + value);
	}

	/** One line: the elements tab separated. */
	public void display(String[] s) {
		display(row(s));
	}

	/** One line: s, then the elements tab separated. */
	public void display(String s, String[] d) {
		display(s + "\t" + row(d));
	}

	public void display(String s, float[] d) {
		display(s + "\t" + row(d));
	}

	public void display(String s, int[] d) {
		display(s + "\t" + row(d));
	}

	/** s on its own line, then one line per row of d. */
	public void display(String s, int[][] d) {
		display(s);
		for (int i = 0; i < d.length; i++)
			display(row(d[i]));
	}

	/** The elements of array a joined by tabs. */
	private String row(Object a) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < Array.getLength(a); i++)
			b.append(i == 0 ? "" : "\t").append(Array.get(a, i));
		return b.toString();
	}
}
