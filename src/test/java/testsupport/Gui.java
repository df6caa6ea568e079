package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Small Swing helpers the GUI tests share: finding frames and components, clicking, answering dialogs. */
public final class Gui {

    private Gui() {
    }

    /** The displayable frames of class c, in Frame.getFrames() order. */
    public static <T> List<T> frames(Class<T> c) {
        List<T> r = new ArrayList<>();
        for (Frame f : Frame.getFrames()) if (c.isInstance(f) && f.isDisplayable()) r.add(c.cast(f));
        return r;
    }

    /** The first displayable frame of class c, or null. */
    public static <T> T frameOf(Class<T> c) {
        return frameOf(c, 0);
    }

    /** The n-th displayable frame of class c, or null. */
    public static <T> T frameOf(Class<T> c, int n) {
        List<T> r = frames(c);
        return n < r.size() ? r.get(n) : null;
    }

    /** The last displayable frame of class c, or null. */
    public static <T> T lastFrame(Class<T> c) {
        List<T> r = frames(c);
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    /** The first component of class c under root (a button or menu item: with this text), menu bars and menus included. */
    public static <T> T find(Container root, Class<T> c, String text) {
        List<Component> all = new ArrayList<>(Arrays.asList(root.getComponents()));
        if (root instanceof JFrame && ((JFrame) root).getJMenuBar() != null) all.add(((JFrame) root).getJMenuBar());
        if (root instanceof JMenu) all.addAll(Arrays.asList(((JMenu) root).getMenuComponents()));
        for (Component k : all) {
            if (c.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return c.cast(k);
            T t = k instanceof Container ? find((Container) k, c, text) : null;
            if (t != null) return t;
        }
        return null;
    }

    /** The button or menu item with this text under root. */
    public static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, text);
    }

    /** Clicks the button or menu item with this text on the event thread and waits. */
    public static void click(Container root, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> button(root, text).doClick());
    }

    /** Clicks as {@link #click(Container, String)}; returns what the board (the MessageBoard's text) gained. */
    public static String click(Container root, String text, JTextArea board) throws Exception {
        int from = board.getText().length();
        click(root, text);
        return board.getText().substring(from);
    }

    /** Clicks the button or menu item with this text later on the event thread (it may open a modal dialog). */
    public static void clickLater(Container root, String text) {
        SwingUtilities.invokeLater(() -> button(root, text).doClick());
    }

    /** The text area of the (first) MessageBoard. */
    public static JTextArea board() {
        return find(frameOf(MessageBoard.class), JTextArea.class, null);
    }

    /** Disposes every window, on the event thread. */
    public static void disposeAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /** Waits up to 10 s for a showing JDialog with this title (null: any); null if none shows. */
    public static JDialog dialog(String title) throws Exception {
        JDialog d = null;
        for (int i = 0; i < 100 && d == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && (title == null || title.equals(((JDialog) w).getTitle()))) d = (JDialog) w;
        return d;
    }

    /** Presses the button with this text in the dialog on the event thread, then lets the event queue settle. */
    public static void press(JDialog d, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> button(d.getContentPane(), text).doClick());
        SwingUtilities.invokeAndWait(() -> {});
    }

    /** Runs clicking later on the event thread, picks file f in the file dialog that opens (up to 10 s), and waits. */
    public static void chooseFile(Runnable clicking, File f) throws Exception {
        SwingUtilities.invokeLater(clicking);
        JFileChooser fc = null;
        for (int i = 0; i < 100 && fc == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && fc == null) fc = find((Container) w, JFileChooser.class, null);
        JFileChooser chooser = fc;
        SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(f); chooser.approveSelection(); });
        SwingUtilities.invokeAndWait(() -> {});
    }

    /** The value of the field with this name declared in class c, read from o (private or not). */
    public static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The value of the field with this name declared in o's own class. */
    public static Object field(Object o, String name) throws Exception {
        return field(o, o.getClass(), name);
    }

    /** A test step that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Checks that help/pdf exists under FileIO.docPath, then runs clicking (the Help item) with
     * docPath pointed at the empty folder dir, so no viewer opens; docPath is put back after.
     */
    public static void help(String pdf, File dir, Step clicking) throws Exception {
        assertTrue(new File(FileIO.docPath, "help/" + pdf).exists());
        String doc = FileIO.docPath;
        FileIO.docPath = dir + File.separator;
        try {
            clicking.run();
        } finally {
            FileIO.docPath = doc;
        }
    }
}
