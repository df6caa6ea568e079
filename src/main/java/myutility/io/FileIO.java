package myutility.io;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * Shared file helpers: the output folder, the help folder, the window icon and 3D background
 * images, file dialogs, and reading and writing text files.
 */
public class FileIO {
	/** Output folder: the user's working folder. */
	public static String path = System.getProperty("user.dir");
	/** Folder holding the help PDFs (under help), ending with a separator. */
	public static String docPath = path + File.separator + "doc" + File.separator;
	public static URL backgroundImageURL = FileIO.class.getResource("background.png");
	public static ImageIcon imageIcon;

	static {
		URL u = FileIO.class.getResource("icon.png");
		if (u != null) imageIcon = new ImageIcon(u);
	}

	/**
	 * Open dialog starting in path; null when cancelled.
	 */
	public static File openSingleFile() {
		JFileChooser fc = new JFileChooser(path);
		return fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
	}

	/**
	 * Save dialog starting in path; null when cancelled.
	 */
	public static File saveSingleFile() {
		JFileChooser fc = new JFileChooser(path);
		return fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
	}

	/**
	 * The lines of a text file, or null when it cannot be read.
	 */
	public static String[] readFile(File f) {
		ArrayList<String> lines = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new FileReader(f))) {
			for (String s = in.readLine(); s != null; s = in.readLine())
				lines.add(s);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			return null;
		}
		return lines.toArray(new String[0]);
	}

	/**
	 * Splits each line into its cells at the delimiter (a regular expression). Rows keep their
	 * own lengths, and trailing empty cells are dropped.
	 */
	public static String[][] displayData(String[] lines, String delimiter) {
		String[][] cells = new String[lines.length][];
		for (int i = 0; i < lines.length; i++)
			cells[i] = lines[i].split(delimiter);
		return cells;
	}

	public static void saveResult(String name, String text) {
		saveResult(path, name, text);
	}

	/**
	 * Writes text to the file name in the folder dir.
	 */
	public static void saveResult(String dir, String name, String text) {
		try (FileWriter wrt = new FileWriter(new File(dir, name))) {
			wrt.write(text);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Hands the file to the desktop's viewer. Backslashes in the name are taken as separators.
	 */
	public static void openPDF(String fileName) {
		File f = new File(fileName.replace("\\", File.separator));
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				Desktop.getDesktop().open(f);
			else
				new ProcessBuilder("xdg-open", f.getPath()).start();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
