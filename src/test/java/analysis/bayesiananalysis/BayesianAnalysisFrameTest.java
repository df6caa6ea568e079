package analysis.bayesiananalysis;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import datatable.DataSetTableFrame;
import testsupport.Gui;

/**
 * Naive Bayes from the program's start: main window on a small file with three well-separated
 * replicate groups A, B, C of three samples (g1 and g2 tell them apart, g3 is noise), then
 * Analysis > Bayesian classification and the window's controls.
 */
class BayesianAnalysisFrameTest {

    @TempDir Path dir;
    BayesianAnalysisFrame frame;
    JTable table;
    JTextArea board;

    @BeforeEach
    void start() throws Exception {
        File f = dir.resolve("ba.txt").toFile();
        Files.writeString(f.toPath(), "ID\tA1\tA2\tA3\tB1\tB2\tB3\tC1\tC2\tC3\ngroup\tA\tA\tA\tB\tB\tB\tC\tC\tC\n"
                + "g1\t1.0\t1.2\t0.8\t5.0\t5.3\t4.8\t9.0\t9.1\t8.7\n"
                + "g2\t8.0\t8.4\t7.7\t1.0\t1.3\t0.9\t4.9\t5.2\t5.1\n"
                + "g3\t3.0\t3.2\t2.9\t3.1\t2.8\t3.3\t3.0\t2.9\t3.1\n");
        SwingUtilities.invokeAndWait(() -> {
            DataSetTableFrame.main(new String[]{f.getPath()});
            Gui.button(Gui.frameOf(DataSetTableFrame.class), "Bayesian classification").doClick();
        });
        frame = Gui.frameOf(BayesianAnalysisFrame.class);
        table = Gui.find(frame, JTable.class, null);
        board = Gui.board();
    }

    @AfterEach
    void stop() throws Exception {
        Gui.disposeAll();
    }

    String click(Container c, String text) throws Exception {
        return Gui.click(c, text, board);
    }

    /** Selects the rows and right-clicks the table; returns the popup that shows. */
    JPopupMenu rightClick(int... rows) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            table.clearSelection();
            for (int r : rows) table.addRowSelectionInterval(r, r);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
        return (JPopupMenu) Gui.field(frame, BayesianAnalysisFrame.class, "jPopupMenu1");
    }

    /** Marks the rows through the popup's "Set as test" item. */
    void mark(int... rows) throws Exception {
        click(rightClick(rows), "Set as test");
    }

    /** Colour a cell is drawn in. */
    Color drawn(int row, int col) {
        return table.prepareRenderer(table.getCellRenderer(row, col), row, col).getForeground();
    }

    /**
     * Right click shows the popup; "Set as test" draws the selected rows red in both columns (the
     * rows that train), Reset draws all rows black again.
     */
    @Test
    void popupMarksAndResetsRows() throws Exception {
        JPopupMenu p = rightClick(0, 3);
        assertTrue(p.isVisible());
        click(p, "Set as test");
        assertEquals(Color.red, drawn(0, 0));
        assertEquals(Color.red, drawn(3, 1));
        assertEquals(Color.black, drawn(1, 0));
        click(rightClick(), "Reset");
        assertEquals(Color.black, drawn(0, 0));
        assertEquals(Color.black, drawn(3, 1));
    }

    /**
     * Two marked rows of each group train, A3, B3 and C3 are tested: each block ranks the
     * test sample's own group first (lowest normalised -log score), and the scores sum to 1.
     */
    @Test
    void runClassifiesTheUnmarkedRows() throws Exception {
        mark(0, 1, 3, 4, 6, 7);
        List<float[]> scores = new ArrayList<>();
        List<String[]> b = blocks(click(frame, "RUN Bayesian Analysis"), scores);
        assertEquals(3, b.size());
        for (int i = 0; i < 3; i++) {
            String[] c = b.get(i);
            assertEquals(Arrays.asList("2 A3 A", "5 B3 B", "8 C3 C").get(i), c[0]);
            assertEquals(c[0].substring(c[0].length() - 1), c[1]);
            float[] s = scores.get(i);
            assertEquals(1, s[0] + s[1] + s[2], 1e-5);
            assertTrue(s[0] < s[1] && s[1] <= s[2]);
        }
    }

    /** Leave-one-out over all nine rows, marked or not: every sample is ranked into its own group. */
    @Test
    void validationLeavesEachRowOut() throws Exception {
        List<float[]> scores = new ArrayList<>();
        List<String[]> b = blocks(click(frame, "RUN Validation"), scores);
        assertEquals(9, b.size());
        for (int i = 0; i < 9; i++) {
            String[] c = b.get(i);
            assertTrue(c[0].startsWith(i + " "));
            assertEquals(c[0].substring(c[0].length() - 1), c[1], c[0]);
            assertEquals(3, c.length - 1);
        }
    }

    @Test
    void closeDisposesOnlyTheWindow() throws Exception {
        click(frame, "Close");
        assertFalse(frame.isDisplayable());
        assertNotNull(Gui.frameOf(DataSetTableFrame.class));
    }

    /** Exit asks first; answering No keeps the window (Yes would end the JVM, so it is not tried). */
    @Test
    void exitAsksForConfirmation() throws Exception {
        Gui.clickLater(frame, "Exit");
        JDialog dialog = Gui.dialog("Exit Confirmation");
        assertNotNull(dialog);
        Gui.press(dialog, "No");
        assertFalse(dialog.isShowing());
        assertTrue(frame.isDisplayable());
    }

    /** Help asks for help/BayesianAnalysis.pdf under docPath (pointed at an empty folder, so no viewer opens). */
    @Test
    void helpOpensTheHelpNote() throws Exception {
        Gui.help("BayesianAnalysis.pdf", dir.toFile(), () -> click(frame, "Help Note"));
        assertTrue(frame.isDisplayable());
    }

    /** The categories of each "test data set" block in ranked order, and their scores. */
    static List<String[]> blocks(String out, List<float[]> scores) {
        List<String[]> r = new ArrayList<>();
        for (String b : out.split("test data set: ")) {
            if (!b.contains("Category\tPercentRanking\n")) continue;
            String[] lines = b.split("Category\tPercentRanking\n")[1].split("\n\n")[0].split("\n");
            String[] cat = new String[lines.length + 1];
            float[] s = new float[lines.length];
            cat[0] = b.split("\n")[0];
            for (int i = 0; i < lines.length; i++) {
                cat[i + 1] = lines[i].split("\t")[0];
                s[i] = Float.parseFloat(lines[i].split("\t")[1]);
            }
            r.add(cat);
            scores.add(s);
        }
        return r;
    }
}
