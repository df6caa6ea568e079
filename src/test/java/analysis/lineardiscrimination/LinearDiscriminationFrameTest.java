package analysis.lineardiscrimination;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import datatable.DataSetTableFrame;
import myutility.plot2D.DataPlot;
import myutility.plot2D.PlotPanel;
import testsupport.Gui;
import util.Java3DSetup;

/**
 * Linear discrimination from the program's start: main window on a small file, Analysis > Data
 * set classification, then the window's controls. Groups A and B of three samples; genes s1 vs s2
 * part them by a line (A near (1,1), B near (5,5)), genes x1 vs x2 lay them out as an XOR
 * (A on (1,1),(5,5), B on (1,5),(5,1)): no line parts them, the xy term does.
 */
class LinearDiscriminationFrameTest {

    @TempDir Path dir;
    LinearDiscriminationFrame frame;
    JTextArea board;
    DataPlot plot;

    @BeforeEach
    void start() throws Exception {
        File f = dir.resolve("ld.txt").toFile();
        Files.writeString(f.toPath(), "ID\tA1\tA2\tA3\tB1\tB2\tB3\ngroup\tA\tA\tA\tB\tB\tB\n"
                + "s1\t1\t2\t1\t5\t6\t5\ns2\t1\t1\t2\t5\t5\t6\n"
                + "x1\t1\t5\t1\t1\t5\t5\nx2\t1\t5\t1.5\t5\t1\t1.5\n");
        SwingUtilities.invokeAndWait(() -> {
            DataSetTableFrame.main(new String[]{f.getPath()});
            Gui.button(Gui.frameOf(DataSetTableFrame.class), "Data set classification").doClick();
        });
        frame = Gui.frameOf(LinearDiscriminationFrame.class);
        board = Gui.board();
        plot = (DataPlot) Gui.field(frame, LinearDiscriminationFrame.class, "dataPlot");
    }

    @AfterEach
    void stop() throws Exception {
        Gui.disposeAll();
    }

    /** Clicks the control named by the frame field; returns what the MessageBoard gained. */
    String click(String name) throws Exception {
        int from = board.getText().length();
        AbstractButton b = (AbstractButton) Gui.field(frame, LinearDiscriminationFrame.class, name);
        SwingUtilities.invokeAndWait(b::doClick);
        return board.getText().substring(from);
    }

    float text(String name) throws Exception {
        return Float.parseFloat(((JTextField) Gui.field(frame, LinearDiscriminationFrame.class, name)).getText());
    }

    /** Picks gene X = row x, gene Y = row x + 1, category 1 = A, category 2 = B, and clicks Plot. */
    void plotGenes(int x) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (String[] s : new String[][]{{"jList_exp1", "" + x}, {"jList_exp2", "" + (x + 1)}, {"jList_cat1", "0"}, {"jList_cat2", "1"}})
                    ((JList<?>) Gui.field(frame, LinearDiscriminationFrame.class, s[0])).setSelectedIndex(Integer.parseInt(s[1]));
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        click("plotData");
    }

    List<?> series() throws Exception {
        return (List<?>) Gui.field(plot.getPlot(), PlotPanel.class, "series");
    }

    float[][] series(int k) throws Exception {
        Object s = series().get(k);
        return new float[][]{(float[]) Gui.field(s, s.getClass(), "x"), (float[]) Gui.field(s, s.getClass(), "y")};
    }

    /** g = c + a x + b y (+ xy·x·y) from the shown fields at each sample of series k. */
    float[] g(int k, boolean xy) throws Exception {
        float[][] p = series(k);
        float[] g = new float[p[0].length];
        for (int i = 0; i < g.length; i++)
            g[i] = text("jTextc") + text("jTexta") * p[0][i] + text("jTextb") * p[1][i] + (xy ? text("jTextxy") * p[0][i] * p[1][i] : 0);
        return g;
    }

    /** The shown line parts the sets (A positive, B negative) and is drawn as the last series, its ends on it. */
    void assertLineSeparates(String out) throws Exception {
        assertTrue(out.contains("The pattern is separable."), out);
        for (float v : g(0, false)) assertTrue(v > 0, out);
        for (float v : g(1, false)) assertTrue(v < 0, out);
        assertEquals(3, series().size());
        for (float v : g(2, false)) assertEquals(0, v, 0.02);
    }

    /** At opening every coefficient and setting field has its full width, so its number shows. */
    @Test
    void opensWideEnoughForItsFields() throws Exception {
        for (String name : new String[]{"jTexta", "jTextb", "jTextc", "jTextxy", "jTextx2", "jTexty2", "jTextalpha", "jTextkmax", "jTextr", "jTextm", "jTextt"}) {
            JTextField f = (JTextField) Gui.field(frame, LinearDiscriminationFrame.class, name);
            assertTrue(f.getWidth() >= f.getPreferredSize().width, name + " is " + f.getWidth() + " wide");
        }
    }

    /** Plot draws gene s1 against s2: A blue (series 0), B red (series 1). */
    @Test
    void plotDrawsBothCategories() throws Exception {
        plotGenes(0);
        assertEquals(2, series().size());
        assertArrayEquals(new float[][]{{1, 2, 1}, {1, 1, 2}}, series(0));
        assertArrayEquals(new float[][]{{5, 6, 5}, {5, 5, 6}}, series(1));
    }

    @Test
    void perceptronApplySingleSampleFindsLine() throws Exception {
        plotGenes(0);
        assertLineSeparates(click("act1"));
    }

    @Test
    void perceptronRunBatchFindsLine() throws Exception {
        plotGenes(0);
        click("jRadioBatch");
        assertLineSeparates(click("jButton_perceptionRun"));
    }

    @Test
    void gradientApplyFindsLine() throws Exception {
        plotGenes(0);
        assertLineSeparates(click("jButtonGradient"));
    }

    @Test
    void gradientRunFindsLine() throws Exception {
        plotGenes(0);
        assertLineSeparates(click("jButton_GradientRun"));
    }

    /** On the XOR no line parts the sets: the run stops at k max and reports the wrong sides. */
    @Test
    void notSeparableIsReported() throws Exception {
        plotGenes(2);
        ((JTextField) Gui.field(frame, LinearDiscriminationFrame.class, "jTextkmax")).setText("200");
        String out = click("act1");
        assertTrue(out.contains("iteration number reach to maximum 201"), out);
        assertTrue(out.contains("Or the pattern is not separable."), out);
        assertTrue(out.matches("(?s).*Total wrong side for categories is [1-6]\\..*"), out);
    }

    /** Quadratic with the xy term parts the XOR sets; the curve is drawn. */
    @Test
    void perceptronQuadraticXyFindsCurve() throws Exception {
        plotGenes(2);
        click("jRadioQuadratic");
        click("jCheckxy");
        String out = click("act1");
        assertTrue(out.contains("The pattern is separable."), out);
        for (float v : g(0, true)) assertTrue(v > 0, out);
        for (float v : g(1, true)) assertTrue(v < 0, out);
        assertTrue(series().size() > 2);
    }

    /** With alpha 2 the xy weight w is trained on 2·x·y, so the drawn curve is where c + a x + b y + 2·w·x·y is 0. */
    @Test
    void perceptronQuadraticCurveTakesAlpha() throws Exception {
        plotGenes(2);
        ((JTextField) Gui.field(frame, LinearDiscriminationFrame.class, "jTextalpha")).setText("2");
        click("jRadioQuadratic");
        click("jCheckxy");
        String out = click("act1");
        float[] w = (float[]) Gui.field(frame, LinearDiscriminationFrame.class, "qw1");
        float[][] p = series(2);
        for (int i = 0; i < p[0].length; i++)
            assertEquals(0, w[0] + w[1] * p[0][i] + w[2] * p[1][i] + 2 * w[3] * p[0][i] * p[1][i], 1e-4, out);
    }

    /**
     * Gradient quadratic: the xy term parts the XOR sets; with x² alone Y'Y is singular (x1 takes
     * only the values 1 and 5), which the code reports.
     */
    @Test
    void gradientQuadraticFindsCurveOrReportsSingular() throws Exception {
        plotGenes(2);
        click("jRadioQuadraticG");
        click("jCheckxy");
        String out = click("jButtonGradient");
        assertTrue(out.contains("The pattern is separable."), out);
        for (float v : g(0, true)) assertTrue(v > 0, out);
        for (float v : g(1, true)) assertTrue(v < 0, out);
        click("jCheckxy");
        click("jCheckx2");
        assertTrue(click("jButtonGradient").contains("Matrix inverse is singular."));
    }

    @Test
    void singleAndBatchSetTheRate() throws Exception {
        click("jRadioBatch");
        assertEquals(0.5f, text("jTextr"));
        click("jRadioSingle");
        assertEquals(1.8f, text("jTextr"));
    }

    /** Action > 3D plot opens the 3D setup on the six samples. */
    @Test
    void plot3DOpensJava3DSetup() throws Exception {
        click("jMenuItem_3DPlot");
        Java3DSetup setup = Gui.frameOf(Java3DSetup.class);
        assertNotNull(setup);
        assertTrue(setup.isVisible());
    }

    /** Closing the window asks first: No keeps it, Yes disposes it; the Close button disposes at once. */
    @Test
    void closeAsksToConfirm() throws Exception {
        for (String answer : new String[]{"No", "Yes"}) {
            SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
            JDialog dialog = Gui.dialog("Confirm");
            assertNotNull(dialog);
            Gui.press(dialog, answer);
            assertEquals(answer.equals("No"), frame.isDisplayable());
        }
        Gui.click(Gui.frameOf(DataSetTableFrame.class), "Data set classification");
        frame = Gui.frameOf(LinearDiscriminationFrame.class);
        click("jButton2");
        assertFalse(frame.isDisplayable());
        assertNotNull(Gui.frameOf(DataSetTableFrame.class));
    }

    /** Help asks for help/LinearDiscrimination.pdf under docPath (pointed at an empty folder, so no viewer opens). */
    @Test
    void helpOpensTheHelpNote() throws Exception {
        Gui.help("LinearDiscrimination.pdf", dir.toFile(), () -> click("jMenuItem_help"));
        assertTrue(frame.isDisplayable());
    }
}
