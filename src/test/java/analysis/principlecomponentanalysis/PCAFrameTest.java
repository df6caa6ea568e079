package analysis.principlecomponentanalysis;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import datatable.DataSetTableFrame;
import myutility.io.FileIO;
import myutility.plot2D.DataPlot;
import myutility.plot2D.PlotPanel;
import testsupport.Gui;
import util.Java3DSetup;
import util.Java3D.J3D;

/**
 * PCA from the program's start: main window on a small file, Analysis > PCA, then the window's
 * controls. Genes (variables) g1..g3 over samples S1..S4 (groups A A B B); centred rows
 * (4,-4,0,0), (0,0,2,-2), (1,1,-1,-1) are orthogonal, so the scatter matrix is diag(32, 8, 4):
 * PC#1..3 are g1, g2, g3 with 72.73, 18.18, 9.09 %, and each PC's scores are its gene's raw row
 * (up to sign). With the correlation matrix every gene has variance 1: three equal eigenvalues.
 */
class PCAFrameTest {

    @TempDir Path dir;
    PCAFrame frame;
    JTextArea board;
    DataPlot plot;
    String path = FileIO.path;
    static final float[][] ROW = {{14, 6, 10, 10}, {5, 5, 7, 3}, {1, 1, -1, -1}};

    @BeforeEach
    void start() throws Exception {
        FileIO.path = dir.toString();
        open("ID\tS1\tS2\tS3\tS4\ngroup\tA\tA\tB\tB\n"
                + "g1\t14\t6\t10\t10\ng2\t5\t5\t7\t3\ng3\t1\t1\t-1\t-1\n");
        frame = Gui.frameOf(PCAFrame.class, 0);
        board = Gui.board();
        plot = Gui.frameOf(DataPlot.class, 0);
    }

    /** Starts the program on a file with this text and opens Analysis > PCA. */
    void open(String text) throws Exception {
        File f = Files.createTempFile(dir, "pc", ".txt").toFile();
        Files.writeString(f.toPath(), text);
        SwingUtilities.invokeAndWait(() -> {
            DataSetTableFrame.main(new String[]{f.getPath()});
            Gui.button(Gui.lastFrame(DataSetTableFrame.class), "PCA").doClick();
        });
    }

    @AfterEach
    void stop() throws Exception {
        FileIO.path = path;
        Gui.disposeAll();
    }

    String click(Container c, String text) throws Exception {
        return Gui.click(c, text, board);
    }

    /** 2D Plot with list entry i against PC index j. */
    void plot2D(int i, int j) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JComboBox<?>) Gui.field(frame, PCAFrame.class, "jComboBox_listPC")).setSelectedIndex(i);
                ((JComboBox<?>) Gui.field(frame, PCAFrame.class, "jComboBox_yData")).setSelectedIndex(j);
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        click(frame, "2D Plot");
    }

    /** Series k of the DataPlot: {x, y}. */
    float[][] series(int k) throws Exception {
        Object s = ((List<?>) Gui.field(plot.getPlot(), PlotPanel.class, "series")).get(k);
        return new float[][]{(float[]) Gui.field(s, s.getClass(), "x"), (float[]) Gui.field(s, s.getClass(), "y")};
    }

    int seriesCount() throws Exception {
        return ((List<?>) Gui.field(plot.getPlot(), PlotPanel.class, "series")).size();
    }

    static void assertUpToSign(float[] expected, float[] actual) {
        float s = Math.signum(expected[0]) * Math.signum(actual[0]);
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i] * s, actual[i], 1e-4, Arrays.toString(actual));
    }

    /** Cells of a saved file, by line and tab. */
    String[][] read(String name) throws Exception {
        return Files.readAllLines(dir.resolve(name)).stream().map(l -> l.split("\t")).toArray(String[][]::new);
    }

    /** On open: unit eigenvectors (PC#1 = g1 ...) on the board, PC1-3 profiles plotted, both lists filled. */
    @Test
    void runOnOpenShowsEigenvectorsProfilesAndLists() throws Exception {
        String out = board.getText();
        assertTrue(out.contains("GeneID\tPC#3\tPC#2\tPC#1\n"), out);
        for (String g : new String[]{"g1\t0.00000\t0.00000\t1.00000", "g2\t0.00000\t1.00000\t0.00000", "g3\t1.00000\t0.00000\t0.00000"})
            assertTrue(out.replace("-", "").contains(g), out);
        assertEquals("PCA", plot.getTitle());
        assertEquals(3, seriesCount());
        for (int k = 0; k < 3; k++) assertUpToSign(ROW[k], series(k)[1]);
        JComboBox<?> list = (JComboBox<?>) Gui.field(frame, PCAFrame.class, "jComboBox_listPC");
        JComboBox<?> y = (JComboBox<?>) Gui.field(frame, PCAFrame.class, "jComboBox_yData");
        assertEquals(List.of("PC#1", "PC#2", "PC#3", "Scree plot", "S1", "S2", "S3", "S4"),
                java.util.stream.IntStream.range(0, list.getItemCount()).mapToObj(list::getItemAt).toList());
        assertEquals(3, y.getItemCount());
    }

    /** Scree plot: percentages largest first; after Option > Correlation Matrix and RUN PCA, three equal thirds. */
    @Test
    void screePlotAndCorrelationMatrix() throws Exception {
        plot2D(3, 0);
        assertEquals("scree plot", plot.getTitle());
        assertArrayEquals(new float[]{1, 2, 3}, series(0)[0]);
        assertArrayEquals(new float[]{800 / 11f, 200 / 11f, 100 / 11f}, series(0)[1], 1e-4f);
        click(frame, "Correlation Matrix");
        click(frame, "RUN PCA");
        plot2D(3, 0);
        assertArrayEquals(new float[]{100 / 3f, 100 / 3f, 100 / 3f}, series(0)[1], 1e-3f);
    }

    /** PC#1 vs PC#2: one series per replicate group (S1 S2, S3 S4) by default, one series without. */
    @Test
    void plotComponentsByReplicateGroupOrNot() throws Exception {
        plot2D(0, 1);
        assertEquals(2, seriesCount());
        assertUpToSign(new float[]{14, 6}, series(0)[0]);
        assertUpToSign(new float[]{7, 3}, series(1)[1]);
        assertEquals("pc#1 72.7%", Gui.field(plot.getPlot(), PlotPanel.class, "xLabel"));
        click(frame, "Replicate Group Plot");
        plot2D(0, 1);
        assertEquals(1, seriesCount());
        assertUpToSign(ROW[0], series(0)[0]);
        assertUpToSign(ROW[1], series(0)[1]);
    }

    /** Q-Q plot of S1: all three components kept (100 %), so rebuilt values equal the originals. */
    @Test
    void qqPlotOfAColumn() throws Exception {
        plot2D(4, 0);
        assertEquals("Q-Q plot", plot.getTitle());
        assertArrayEquals(new float[]{14, 5, 1}, series(0)[0]);
        assertArrayEquals(new float[]{14, 5, 1}, series(0)[1], 1e-4f);
    }

    /**
     * 3D Plot opens Java3DSetup on PC#1-3 and the four samples; Plot waits until every sample is
     * coloured, then opens J3D; the PCA scores stay as they were.
     */
    @Test
    void plot3DOpensJava3D() throws Exception {
        click(frame, "3D Plot");
        Java3DSetup setup = Gui.frameOf(Java3DSetup.class, 0);
        JList<?> cat = (JList<?>) Gui.field(setup, Java3DSetup.class, "jList_category");
        assertEquals(4, cat.getModel().getSize());
        assertEquals(3, ((JComboBox<?>) Gui.field(setup, Java3DSetup.class, "jComboBox_Z")).getItemCount());
        SwingUtilities.invokeAndWait(() -> { cat.setSelectedIndices(new int[]{0, 1, 2}); Gui.button(setup, "Apply Color").doClick(); });
        assertTrue(click(setup, "Plot").contains("Color is not completely selected yet.."));
        SwingUtilities.invokeAndWait(() -> { cat.setSelectedIndex(3); Gui.button(setup, "Apply Color").doClick(); });
        click(setup, "Plot");
        assertNotNull(Gui.frameOf(J3D.class, 0));
        plot2D(0, 1);
        assertUpToSign(new float[]{14, 6}, series(0)[0]);
    }

    /** Display PCA Data: a table of PC#1-3 by sample, whose Plot and Analysis menus work. */
    @Test
    void displayOpensTableWithWorkingMenus() throws Exception {
        click(frame, "Display PCA Data (Array vs Component)");
        DataSetTableFrame table = Gui.frameOf(DataSetTableFrame.class, 1);
        JTable t = (JTable) ((JScrollPane) table.getContentPane().getComponent(0)).getViewport().getView();
        assertEquals(3, t.getRowCount());
        for (int k = 0; k < 3; k++) {
            assertEquals("PC#" + (k + 1), t.getValueAt(k, 0));
            float[] v = new float[4];
            for (int j = 0; j < 4; j++) v[j] = Float.parseFloat((String) t.getValueAt(k, j + 1));
            assertUpToSign(ROW[k], v);
        }
        SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(1, 1));
        click(table, "Plain plot");
        assertEquals("PC#2", plot.getTitle());
        assertUpToSign(ROW[1], series(0)[1]);
        click(table, "PCA");
        assertNotNull(Gui.frameOf(PCAFrame.class, 1));
    }

    /** Save Reduced Data at 100 %: every component kept, so the genes come back unchanged. */
    @Test
    void saveReducedData() throws Exception {
        click(frame, "Save Reduced Data (Gene vs Array)");
        String[][] f = read("array_vs_genes.txt");
        assertEquals("Gene(row)_vs_Array(col)\tS1\tS2\tS3\tS4", String.join("\t", f[0]));
        for (int k = 0; k < 3; k++) {
            assertEquals("g" + (k + 1), f[k + 1][0]);
            for (int j = 0; j < 4; j++) assertEquals(ROW[k][j], Float.parseFloat(f[k + 1][j + 1]), 1e-4);
        }
    }

    /**
     * Four genes over three samples: the centred data spans two components, so Save Reduced Data
     * drops two that hold no variance, and the rebuilt genes, their means included, equal the input.
     */
    @Test
    void saveReducedDataKeepsTheMeans() throws Exception {
        open("ID\tS1\tS2\tS3\ngroup\tA\tB\tC\ng1\t3\t1\t8\ng2\t5\t2\t2\ng3\t7\t4\t1\ng4\t2\t9\t6\n");
        click(Gui.lastFrame(PCAFrame.class), "Save Reduced Data (Gene vs Array)");
        String[][] f = read("array_vs_genes.txt");
        float[][] in = {{3, 1, 8}, {5, 2, 2}, {7, 4, 1}, {2, 9, 6}};
        for (int k = 0; k < 4; k++)
            for (int j = 0; j < 3; j++) assertEquals(in[k][j], Float.parseFloat(f[k + 1][j + 1]), 1e-3, Arrays.toString(f[k + 1]));
    }

    /** Save PCA result (array vs component): a row per component, its percentage, then its scores. */
    @Test
    void savePCAResultArrayVsComponent() throws Exception {
        click(frame, "Save PCA result (Array vs Component)");
        String[][] f = read("pcaComponent_vs_array.txt");
        assertEquals(4, f.length);
        float[] pct = {800 / 11f, 200 / 11f, 100 / 11f};
        for (int k = 0; k < 3; k++) {
            assertEquals(pct[k], Float.parseFloat(f[k + 1][0]), 1e-4);
            float[] v = new float[4];
            for (int j = 0; j < 4; j++) v[j] = Float.parseFloat(f[k + 1][j + 1]);
            assertUpToSign(ROW[k], v);
        }
    }

    /** Save PCA Result (gene vs component): the eigenvectors, PC#1 first. */
    @Test
    void savePCAResultGeneVsComponent() throws Exception {
        click(frame, "Save PCA Result (Gene vs Component)");
        String[][] f = read("gene_vs_component.txt");
        assertEquals("GeneID\tPC#1\tPC#2\tPC#3", String.join("\t", f[0]));
        for (int k = 0; k < 3; k++)
            for (int j = 0; j < 3; j++) assertEquals(k == j ? 1 : 0, Math.abs(Float.parseFloat(f[k + 1][j + 1])), 1e-5);
    }

    @Test
    void closeDisposesOnlyTheWindow() throws Exception {
        click(frame, "Close");
        assertFalse(frame.isDisplayable());
        assertNotNull(Gui.frameOf(DataSetTableFrame.class, 0));
    }

    /** Help asks for help/PCA.pdf under docPath (pointed at an empty folder, so no viewer opens). */
    @Test
    void helpOpensTheHelpNote() throws Exception {
        Gui.help("PCA.pdf", dir.toFile(), () -> click(frame, "Help Note"));
        assertTrue(frame.isDisplayable());
    }
}
