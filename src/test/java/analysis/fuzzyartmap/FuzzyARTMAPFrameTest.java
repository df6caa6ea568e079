/*
 * Drives the Fuzzy ARTMAP window through Swing from program start. Setup writes a tab-separated
 * file with a sample-ID row, a group row and three gene rows, then points FileIO.path at the temp
 * folder so written outputs land there. It launches DataSetTableFrame.main on the event thread and
 * clicks the menu item that opens the window. Each test clicks menu items and buttons through
 * invokeAndWait, then checks the Message Board text, the dated log file and files in the temp
 * folder. Helpers search component trees and the AWT window lists, and each test ends by disposing
 * every window and deleting the log.
 */
package analysis.fuzzyartmap;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import datatable.DataSetTableFrame;
import myutility.arrayObject.ColorStringClassIO;
import myutility.io.FileIO;
import testsupport.Gui;

/**
 * Each test starts the program on a small file of three well separated replicate groups (samples 1-3
 * A, 4-6 B, 7-9 C), opens Analysis > Fuzzy ART and works the Fuzzy ARTMAP window's controls.
 */
class FuzzyARTMAPFrameTest {
    /**
     * JUnit makes a fresh folder for each test, so out.nor and saved nets never carry over between
     * tests.
     */
    @TempDir
    Path dir;
    /**
     * The data table window; closeDisposesOnlyThisWindow checks that it outlives the Fuzzy ARTMAP
     * window.
     */
    JFrame main;
    FuzzyARTMAPFrame fam;
    /**
     * Log file in the working folder, named from IO's date string; runs write lines such as the
     * vigilance and voter count into it.
     */
    File log;

    @BeforeEach
    void openFromProgramStart() throws Exception {
        Path data = dir.resolve("groups.txt");
        // Each gene peaks in one group (g1 in A, g2 in B, g3 in C), so held-out samples are
        // classified without error.
        Files.writeString(data, "ID\ta1\ta2\ta3\tb1\tb2\tb3\tc1\tc2\tc3\n"
                + "group\tA\tA\tA\tB\tB\tB\tC\tC\tC\n"
                + "g1\t9.1\t9.0\t9.2\t1.0\t1.1\t0.9\t5.0\t5.1\t4.9\n"
                + "g2\t1.0\t1.2\t0.9\t9.0\t9.1\t8.9\t5.1\t5.0\t5.2\n"
                + "g3\t2.0\t2.1\t1.9\t2.0\t2.2\t1.8\t9.0\t9.2\t8.8\n");
        // Set before main runs, because out.nor is read from this folder in
        // openLoadsNormalisesAndShowsTheSamples.
        FileIO.path = dir.toString();
        // invokeAndWait returns only after main has built and shown the table window, so frame can
        // find it.
        edt(() -> DataSetTableFrame.main(new String[] {data.toString()}));
        main = frame("groups.txt");
        edt(() -> item(main.getJMenuBar(), "Fuzzy ART").doClick());
        fam = (FuzzyARTMAPFrame) frame("Fuzzy ARTMAP");
        // The log is not created here, only named; a run writes it.
        log = new File(new IO(null).getDate() + ".log");
    }

    @AfterEach
    void closeAll() throws Exception {
        Gui.disposeAll();
        // Deleted so a later test's contains checks cannot match text logged by an earlier one.
        log.delete();
    }

    @Test
    void openLoadsNormalisesAndShowsTheSamples() throws Exception {
        // One line per sample, nine in all: three gene values scaled to 0..1 across all samples,
        // then three class slots.
        List<String> nor = Files.readAllLines(dir.resolve("out.nor"));
        assertEquals(9, nor.size());
        // g1 is largest in a3 and smallest in b3; the class slots are one-hot A, B, C
        assertEquals("1.0\t0.0\t0.013513518\t1.0\t0.0\t0.0\t", nor.get(2));
        assertTrue(nor.get(5).startsWith("0.0\t") && nor.get(5).endsWith("0.0\t1.0\t0.0\t"));
        FAM_display_table t = find(fam, FAM_display_table.class).get(0);
        assertEquals(9, t.getRowCount());
        // Column 0 holds the sample ID and column 1 its group; row 8 is the last sample.
        assertEquals("c3", t.getValueAt(8, 0).toString());
        assertEquals("C", t.getValueAt(8, 1).toString());
        assertTrue(board().contains("Data was successfully loaded."));
    }

    @Test
    void popupSetAsTestMarksSelectedRowsAndResetUnmarks() throws Exception {
        // Rows 0 and 1 inclusive are selected, so both turn red and row 2 stays black.
        popup(0, 1, "Set as test");
        assertEquals(Color.red, color(0));
        assertEquals(Color.red, color(1));
        assertEquals(Color.black, color(2));
        // Only row 0 is selected, yet both rows go black, so Reset clears marks outside the
        // selection too.
        popup(0, 0, "Reset");
        assertEquals(Color.black, color(0));
        assertEquals(Color.black, color(1));
    }

    @Test
    void runTrainsOnMarkedRowsWithVigilanceFromSliderAndField() throws Exception {
        // Marks rows 0–1, 3–4 and 6–7; the board then lists the unmarked samples 3, 6 and 9 as the
        // test set, and the log reports six training patterns.
        for (int r : new int[] {0, 3, 6}) popup(r, r + 1, "Set as test");
        // Slider value 90 appears in the log as vigilance 0.9.
        edt(() -> find(fam, JSlider.class).get(0).setValue(90));
        edt(() -> button(fam, "run").doClick());
        String b = board();
        assertTrue(b.contains("List of test set:\n\n3 6 9 \n"));
        // Diagonal matrix: each of the three test samples is predicted in its own group.
        assertTrue(b.contains("A              :\t1\t0\t0\nB              :\t0\t1\t0\nC              :\t0\t0\t1\n"));
        assertTrue(Files.readString(log.toPath()).contains("(Vigilance is set to 0.9."));
        // A value typed in the vigilance field is used by the RUN menu item, as the log's 0.3
        // shows.
        edt(() -> field(fam).setText("0.3"));
        edt(() -> item(fam.getJMenuBar(), "RUN").doClick());
        String l = Files.readString(log.toPath());
        assertTrue(l.contains("6 training patterns. 3 test patterns.\n"));
        assertTrue(l.contains("(Vigilance is set to 0.3."));
    }

    @Test
    void validationLeaveOneOutClassifiesAllAndRejectsABadVigilance() throws Exception {
        // Leave-one-out over nine samples: nine right gives 100.0%.
        edt(() -> item(fam.getJMenuBar(), "Validation").doClick());
        assertTrue(board().contains("There is total 9 right prediction 100.0%\n"));
        edt(() -> field(fam).setText("high"));
        edt(() -> button(fam, "Validation").doClick());
        // A non-numeric vigilance is reported as the last board message rather than raising an
        // exception.
        assertTrue(board().endsWith("vigilance is not a decimal.\n\n"));
    }

    @Test
    void showAllParametersUpdateTakesEffectAndCloseDisposes() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Show All the Parameters").doClick());
        // The all-parameters window has an empty title; frame returns the last matching one.
        JFrame p = frame("");
        assertTrue(p instanceof DisplaySfamParameter);
        edt(() -> labelled(p, "Number voters").setText("1"));
        edt(() -> button(p, "Update").doClick());
        assertTrue(board().contains("Parameters are updated successfully."));
        // Marks rows 0–5 so the run has a training set.
        popup(0, 5, "Set as test");
        edt(() -> button(fam, "run").doClick());
        String l = Files.readString(log.toPath());
        // Checks the voter count changed, not merely that the new value also appears.
        assertTrue(l.contains("With 1 voters") && !l.contains("With 2 voters"));
        edt(() -> button(p, "Close").doClick());
        assertFalse(p.isDisplayable());
    }

    @Test
    void clearTextEmptiesTheMessageBoard() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Clear Text").doClick());
        assertEquals("", board());
    }

    @Test
    void closeDisposesOnlyThisWindow() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Close").doClick());
        assertFalse(fam.isDisplayable());
        assertTrue(main.isDisplayable());
    }

    /** Exit asks first; answering No leaves the program running. */
    @Test
    void exitAsksForConfirmation() throws Exception {
        // invokeLater, not invokeAndWait: the confirmation dialog is modal and would block the
        // call until answered, so dialog polls for it instead.
        SwingUtilities.invokeLater(() -> item(fam.getJMenuBar(), "Exit").doClick());
        Window d = dialog("Exit Confirmation");
        edt(() -> button(d, "No").doClick());
        // An empty task on the event thread flushes the events that follow No, so isDisplayable
        // shows the outcome.
        edt(() -> {});
        assertTrue(fam.isDisplayable());
    }

    @Test
    void setParametersApplyTakesEffectOnNextBenchmarkAndBadSetIsRefused() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Set Parameters").doClick());
        JFrame s = frame("Adjust Parameters");
        // The pattern field opens with the default range 1-6.
        assertEquals("1-6", field(s).getText());
        // A nonzero width proves the button was laid out, not just added.
        assertTrue(button(s, "Apply").getWidth() > 0, "Apply laid out");
        edt(() -> field(s).setText("1,2,4,5,7,8"));
        edt(() -> button(s, "Apply").doClick());
        JTextArea area = find(s, JTextArea.class).get(0);
        // Entering 1,2,4,5,7,8 lists the remaining samples 3, 6 and 9 as the test set.
        assertTrue(area.getText().contains("List of test set:\n3 6 9 \n"));
        edt(() -> item(fam.getJMenuBar(), "Benchmark").doClick());
        assertTrue(board().contains("A              :\t1\t0\t0\nB              :\t0\t1\t0\nC              :\t0\t0\t1\n"));
        // Done in one event-thread task so the field text and Apply cannot interleave with other
        // events.
        edt(() -> { button(s, "Clear").doClick(); field(s).setText("1-40,45"); button(s, "Apply").doClick(); });
        // The error replaces the area text, and the line below shows the earlier selection kept.
        assertEquals("40 should not be larger than total number of patterns 9\n", area.getText());
        assertArrayEquals(new int[] {3, 6, 9}, fam.getDataHolder().selectTestSet);
        edt(() -> button(s, "Default").doClick());
        assertEquals("1-6", field(s).getText());
        edt(() -> button(s, "Close").doClick());
        // Close only hides this window, so visibility is checked rather than disposal.
        assertFalse(s.isVisible());
    }

    @Test
    void trainAndTestSetParametersApplyTakeEffectOnNextBenchmark() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Training Set Parameters").doClick());
        // Title matched exactly as the window spells it.
        JFrame tr = frame("Select trainning set");
        edt(() -> { field(tr).setText("1,2,4,5,7,8"); button(tr, "Apply").doClick(); });
        edt(() -> item(fam.getJMenuBar(), "Test Set Parameters").doClick());
        JFrame te = frame("");
        assertTrue(te instanceof TestSetParameters);
        edt(() -> { field(te).setText("3,9"); button(te, "Apply").doClick(); });
        edt(() -> item(fam.getJMenuBar(), "Benchmark").doClick());
        assertTrue(Files.readString(log.toPath()).contains("6 training patterns. 2 test patterns.\n"));
        // B's row is all zero because sample 6, the only B in the test list 3,9, is not tested.
        assertTrue(board().contains("A              :\t1\t0\t0\nB              :\t0\t0\t0\nC              :\t0\t0\t1\n"));
    }

    /** A range end typed with a leading zero ends the range as the plain number does. */
    @Test
    void rangeEndWithLeadingZeroIsExpanded() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Set Parameters").doClick());
        JFrame s = frame("Adjust Parameters");
        JTextArea area = find(s, JTextArea.class).get(0);
        edt(() -> { field(s).setText("2-06"); button(s, "Apply").doClick(); });
        // 2-06 expands to 2..6; the list shows the complement among 1..9: 1 7 8 9.
        assertTrue(area.getText().contains("List of test set:\n1 7 8 9 \n"), area.getText());
        edt(() -> { field(s).setText("1,3-05"); button(s, "Apply").doClick(); });
        // 1,3-05 gives 1,3,4,5, whose complement is 2 6 7 8 9.
        assertTrue(area.getText().contains("List of test set:\n2 6 7 8 9 \n"), area.getText());
        edt(() -> item(fam.getJMenuBar(), "Training Set Parameters").doClick());
        JFrame tr = frame("Select trainning set");
        edt(() -> { field(tr).setText("3-05"); button(tr, "Apply").doClick(); });
        // Here the entered numbers themselves are stored as the training set.
        assertArrayEquals(new int[] {3, 4, 5}, fam.getDataHolder().selectTrainSet);
    }

    /** A lone test pattern number beyond the total is refused like one in a range or list. */
    @Test
    void testSetParametersRefuseALoneNumberBeyondTheTotal() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Test Set Parameters").doClick());
        // lastFrame finds it by class, since its title is empty.
        JFrame te = Gui.lastFrame(TestSetParameters.class);
        // Ten exceeds the nine patterns.
        edt(() -> { field(te).setText("10"); button(te, "Apply").doClick(); });
        assertEquals("10 should not be larger than total number of patterns 9\n", find(te, JTextArea.class).get(0).getText());
    }

    /** "All Parameters" in each of the three parameter windows opens the all-parameters window on the holder's values. */
    @Test
    void allParametersButtonsOpenTheParameterWindow() throws Exception {
        String[] menus = {"Set Parameters", "Training Set Parameters", "Test Set Parameters"};
        Class<?>[] windows = {SetParameters.class, TrainSetParameters.class, TestSetParameters.class};
        for (int i = 0; i < 3; i++) {
            // Copied into a local because the lambda needs an effectively final value.
            String menu = menus[i];
            edt(() -> item(fam.getJMenuBar(), menu).doClick());
            JFrame w = (JFrame) Gui.lastFrame(windows[i]);
            // Counting before and after proves the button opened a new window rather than reusing
            // one.
            int before = Gui.frames(DisplaySfamParameter.class).size();
            edt(() -> button(w, "All Parameters").doClick());
            assertEquals(before + 1, Gui.frames(DisplaySfamParameter.class).size(), menu);
            JFrame p = Gui.lastFrame(DisplaySfamParameter.class);
            // The shown voter count must match the data holder's value.
            assertEquals("" + fam.getDataHolder().getNum_voters(), labelled(p, "Number voters").getText());
        }
    }

    /** With "Display confusion matrix" 0, Validation still counts the nine right predictions. */
    @Test
    void validationCountsWithoutTheConfusionMatrix() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Show All the Parameters").doClick());
        JFrame p = Gui.lastFrame(DisplaySfamParameter.class);
        edt(() -> { labelled(p, "Display confusion matrix").setText("0"); button(p, "Update").doClick(); });
        edt(() -> item(fam.getJMenuBar(), "Validation").doClick());
        assertTrue(board().contains("There is total 9 right prediction 100.0%\n"), board());
    }

    /** The net trained by a run is saved, loaded back and saved again unchanged. */
    @Test
    void saveNetAndLoadNetRoundTrip() throws Exception {
        edt(() -> item(fam.getJMenuBar(), "Benchmark").doClick());
        File net = dir.resolve("net.txt").toFile(), again = dir.resolve("again.txt").toFile();
        // Benchmark above trains the net that Save Net writes.
        choose("Save Net", net);
        List<String> lines = Files.readAllLines(net.toPath());
        assertEquals("6\t6", lines.get(0));
        choose("Load Net", net);
        assertTrue(board().endsWith("net was successfully loaded."));
        choose("Save Net", again);
        // Saving the loaded net must give the same lines as the first save.
        assertEquals(lines, Files.readAllLines(again.toPath()));
    }

    // ---- helpers

    static void edt(Runnable r) throws Exception {
        // invokeAndWait wraps any exception, assertion failures included, in
        // InvocationTargetException, so a failing step fails the test.
        SwingUtilities.invokeAndWait(r);
    }

    /** the newest shown frame with this title */
    static JFrame frame(String title) {
        JFrame found = null;
        for (java.awt.Frame f : java.awt.Frame.getFrames())
            if (f.isShowing() && f.getTitle().equals(title)) found = (JFrame) f;
        assertNotNull(found, "no window " + title);
        return found;
    }

    static Window dialog(String title) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, because a modal dialog opens only
        // once the event thread reaches it.
        for (int i = 0; i < 100; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof java.awt.Dialog && (title == null || ((java.awt.Dialog) w).getTitle().equals(title))) return w;
        // fail's generic return type lets the call stand as the return value.
        return fail("no dialog " + title);
    }

    /** Clicks the menu item, then picks the file in the file chooser it opens. */
    void choose(String menu, File f) throws Exception {
        // invokeLater, because the file chooser blocks its caller while it is open.
        SwingUtilities.invokeLater(() -> item(fam.getJMenuBar(), menu).doClick());
        JFileChooser c = find(dialog(null), JFileChooser.class).get(0);
        edt(() -> { c.setSelectedFile(f); c.approveSelection(); });
        // Flushes the event queue so the save or load is finished before the caller reads files or
        // the board.
        edt(() -> {});
    }

    /**
     * Depth-first search through menus and submenus; returns the first item with this text, or
     * null.
     */
    static JMenuItem item(MenuElement root, String text) {
        for (MenuElement e : root.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
            JMenuItem m = item(e, text);
            if (m != null) return m;
        }
        return null;
    }

    /**
     * Pre-order walk: a component comes before its children, so get(0) picks the outermost,
     * earliest match.
     */
    static <T> List<T> find(Container c, Class<T> type) {
        List<T> l = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) l.add(type.cast(x));
            if (x instanceof Container) l.addAll(find((Container) x, type));
        }
        return l;
    }

    static AbstractButton button(Container c, String text) {
        // get() throws NoSuchElementException when no button has this text.
        return find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /** the first text field: vigilance in the Fuzzy ARTMAP window, the pattern set in the parameter windows */
    static JTextField field(Container c) {
        return find(c, JTextField.class).get(0);
    }

    /** the field right of the label in a GridBagLayout */
    static JTextField labelled(Container c, String label) {
        JLabel l = find(c, JLabel.class).stream().filter(x -> label.equals(x.getText())).findFirst().get();
        GridBagLayout g = (GridBagLayout) l.getParent().getLayout();
        // Requires the label's parent to use GridBagLayout, otherwise the cast above throws.
        GridBagConstraints lc = g.getConstraints(l);
        for (Component x : l.getParent().getComponents()) {
            GridBagConstraints xc = g.getConstraints(x);
            // The field sits one column right of the label on the same row.
            if (x instanceof JTextField && xc.gridx == lc.gridx + 1 && xc.gridy == lc.gridy) return (JTextField) x;
        }
        return null;
    }

    static String board() {
        // The Message Board is its own window, so it is found by title rather than inside fam.
        return find(frame("Message Board"), JTextArea.class).get(0).getText();
    }

    Color color(int row) {
        // Column 0 holds a ColorStringClassIO whose colour shows the mark: red marked, black not.
        return ((ColorStringClassIO) find(fam, FAM_display_table.class).get(0).getValueAt(row, 0)).getColor();
    }

    /** Selects rows from..to, right-clicks the table and clicks the popup's item. */
    void popup(int from, int to, String text) throws Exception {
        FAM_display_table t = find(fam, FAM_display_table.class).get(0);
        edt(() -> {
            t.setRowSelectionInterval(from, to);
            // A synthetic right-click with the popup-trigger flag set, so the table's mouse
            // listener opens its popup menu.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
        // A second task, so the popup is open and its path set before it is read.
        edt(() -> {
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            item(path[0], text).doClick();
            // Closing the menu path leaves no popup open for the next call.
            MenuSelectionManager.defaultManager().clearSelectedPath();
        });
    }
}
