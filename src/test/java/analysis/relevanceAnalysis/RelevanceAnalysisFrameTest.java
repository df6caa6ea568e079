package analysis.relevanceAnalysis;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import datatable.DataSetTableFrame;
import testsupport.Gui;

/**
 * Relevance analysis from the program's start: main window on a small file, Analysis > Relevance
 * analysis, then the window's controls. Groups A, B, C of two samples each; "sep" puts C above 5
 * and A, B below, "mixed" does not, "flat" is constant. Rows are not in ID order in the file.
 */
class RelevanceAnalysisFrameTest {

    @TempDir Path dir;
    RelevanceAnalysisFrame frame;
    JTextArea board;

    /** H(1/3, 2/3) in bits: the entropy of treatments AB and C over the six samples. */
    static final double H = -(Math.log(1/3.0) + 2*Math.log(2/3.0))/3/Math.log(2);

    @BeforeEach
    void start() throws Exception {
        File f = dir.resolve("rel.txt").toFile();
        Files.writeString(f.toPath(), "ID\tA1\tA2\tB1\tB2\tC1\tC2\ngroup\tA\tA\tB\tB\tC\tC\n"
                + "sep\t1\t2\t3\t4\t8\t9\nmixed\t1\t8\t2\t3\t9\t7\nflat\t1\t1\t1\t1\t1\t1\n");
        SwingUtilities.invokeAndWait(() -> {
            DataSetTableFrame.main(new String[]{f.getPath()});
            Gui.button(Gui.frameOf(DataSetTableFrame.class), "Relevance analysis").doClick();
        });
        frame = Gui.frameOf(RelevanceAnalysisFrame.class);
        board = Gui.board();
    }

    @AfterEach
    void stop() throws Exception {
        Gui.disposeAll();
    }

    void set(String field, String text) throws Exception {
        ((JTextField) Gui.field(frame, RelevanceAnalysisFrame.class, field)).setText(text);
    }

    String click(String text) throws Exception {
        return Gui.click(frame, text, board);
    }

    /** Column col of a gene's line in the output table (1 the ranking, 2 the gain, 3 the prob). */
    static float cell(String out, String gene, int col) {
        for (String l : out.split("\n"))
            if (l.startsWith(gene + "\t")) return Float.parseFloat(l.split("\t")[col]);
        return fail(gene + " missing in\n" + out);
    }

    /** The gain of a gene, checking its ranking. */
    static float gain(String out, String gene, int rank) {
        assertEquals(rank, cell(out, gene, 1), out);
        return cell(out, gene, 2);
    }

    /**
     * Treatments AB (groups 1 2) and C (3), boundary 5: expected information H. sep splits them
     * fully (gain H); mixed puts A1 B1 B2 below and A2 C1 C2 above, so gain = H - 3/6*H = H/2;
     * flat 0. Prob: gains {H, H/2, 0} have mean H/2 and sd H/2, so sep's t = 1/sqrt(4/3) with
     * 2 df, p = 1 - t/sqrt(2 + t^2); mixed t = 0, p = 1. Empty grouping, boundaries 2.5 and 5:
     * each group alone (log2 3); sep separates all, mixed leaves A1 B1 (1 bit, 2/6) and A2 C1 C2
     * (H, 3/6).
     */
    @Test
    void runRanksGenesByInformationGain() throws Exception {
        set("jTextFieldGroupCategory", "1 2, 3");
        set("jTextField1", "5");
        String out = click("RUN");
        assertEquals(H, gain(out, "sep", 1), 1e-5);
        assertEquals(H/2, gain(out, "mixed", 2), 1e-5);
        assertEquals(0, gain(out, "flat", 3), 1e-6);
        double t = 1/Math.sqrt(4/3.0);
        assertEquals(1 - t/Math.sqrt(2 + t*t), cell(out, "sep", 3), 1e-4);
        assertEquals(1, cell(out, "mixed", 3), 1e-5);

        set("jTextFieldGroupCategory", "");
        set("jTextField2", "2.5");
        out = click("RUN");
        double log3 = Math.log(3)/Math.log(2);
        assertEquals(log3, gain(out, "sep", 1), 1e-5);
        assertEquals(log3 - 1/3.0 - H/2, gain(out, "mixed", 2), 1e-5);
    }

    /** No boundary: the run is refused with a message. Four groups of three categories: told, then each group alone. */
    @Test
    void runChecksRegionAndGrouping() throws Exception {
        assertTrue(click("RUN").contains("There is no region setup yet."));
        set("jTextField1", "5");
        set("jTextFieldGroupCategory", "1, 2, 3, 1");
        String out = click("RUN");
        assertTrue(out.contains("Group number is not allowed to be larger than category size."));
        assertEquals(Math.log(3)/Math.log(2) - 4/6.0, gain(out, "sep", 1), 1e-5);
    }

    /** Shuffle permutes the columns the next RUN reads (sep's perfect split is lost unless C stays C); Reset restores them. */
    @Test
    void shuffleAndReset() throws Exception {
        set("jTextFieldGroupCategory", "1 2, 3");
        set("jTextField1", "5");
        String out;
        do {
            click("Shuffle");
            out = click("RUN");
        } while (out.contains("dataIndex\t0\t1\t2\t3\t4\t5\n"));
        int[] index = Arrays.stream(out.split("dataIndex\t")[1].split("\n")[0].split("\t")).mapToInt(Integer::parseInt).toArray();
        int[] sorted = index.clone();
        Arrays.sort(sorted);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5}, sorted);
        assertEquals(index[4] >= 4 && index[5] >= 4, Math.abs(cell(out, "sep", 2) - H) < 1e-5);
        click("Reset");
        out = click("RUN");
        assertTrue(out.contains("dataIndex\t0\t1\t2\t3\t4\t5\n"));
        assertEquals(H, gain(out, "sep", 1), 1e-5);
    }

    /**
     * 51 permutations: sep's high pair (8, 9) lands on 0, 1 or 2 C slots, giving gain H - 4/6,
     * H - 4/6*H(1/4) - 2/6 or H, so its odd-count median is one of them; flat is 0 every time.
     */
    @Test
    void runShuffleSummarisesGainsOverPermutations() throws Exception {
        set("jTextFieldGroupCategory", "1 2, 3");
        set("jTextField1", "5");
        set("jTextField_shuffleNumber", "51");
        String out = click("RUN Shuffle");
        assertTrue(out.contains("Name\tRanking\tMean\tMedian\tstdDev\n"));
        String[] sep = out.split("\nsep\t")[1].split("\n")[0].split("\t");
        String[] flat = out.split("\nflat\t")[1].split("\n")[0].split("\t");
        assertEquals("3", flat[0]);
        assertEquals("0.0\t0.0\t0.0", String.join("\t", Arrays.copyOfRange(flat, 1, 4)));
        double h14 = -(0.25*Math.log(0.25) + 0.75*Math.log(0.75))/Math.log(2);
        double median = Float.parseFloat(sep[2]);
        assertTrue(Math.abs(median - (H - 4/6.0)) < 1e-5 || Math.abs(median - (H - 4/6.0*h14 - 2/6.0)) < 1e-5
                || Math.abs(median - H) < 1e-5, out);
        assertTrue(Float.parseFloat(sep[1]) <= H + 1e-5 && Float.parseFloat(sep[3]) > 0);
    }

    /**
     * Grouping "1, 3" leaves B out: A against C over their 4 samples, 1 bit. sep splits them (1),
     * mixed puts A1 below and A2 C1 C2 above (1 - 3/4*H), flat 0, in RUN Shuffle too.
     */
    @Test
    void partialGroupingWeighsOnlyTheTreatmentsSamples() throws Exception {
        set("jTextFieldGroupCategory", "1, 3");
        set("jTextField1", "5");
        String out = click("RUN");
        assertTrue(out.contains("expectedInformation=1.0\n"), out);
        assertEquals(1, gain(out, "sep", 1), 1e-5);
        assertEquals(1 - 0.75*H, gain(out, "mixed", 2), 1e-5);
        assertEquals(0, gain(out, "flat", 3), 1e-6);
        set("jTextField_shuffleNumber", "3");
        out = click("RUN Shuffle");
        assertTrue(out.split("\nflat\t")[1].split("\n")[0].endsWith("\t0.0\t0.0\t0.0"), out);
    }

    /** Display top ranking 2: RUN and RUN Shuffle list sep and mixed, not flat; text that is no number lists all. */
    @Test
    void topRankingLimitsTheTables() throws Exception {
        set("jTextFieldGroupCategory", "1 2, 3");
        set("jTextField1", "5");
        set("jTextField_topRanking", "2");
        String out = click("RUN");
        assertTrue(out.contains("\nsep\t1\t") && out.contains("\nmixed\t2\t") && !out.contains("\nflat\t"), out);
        set("jTextField_shuffleNumber", "3");
        out = click("RUN Shuffle");
        assertEquals(2, out.split("Name\tRanking\tMean\tMedian\tstdDev\n")[1].split("\n").length, out);
        set("jTextField_topRanking", "all");
        assertTrue(click("RUN").contains("\nflat\t"));
    }

    /** Save after RUN Shuffle (one permutation) writes each gene's gain of that run: flat 0, sep as listed. */
    @Test
    void saveAfterRunShuffleWritesTheGains() throws Exception {
        set("jTextFieldGroupCategory", "1 2, 3");
        set("jTextField1", "5");
        set("jTextField_shuffleNumber", "1");
        String out = click("RUN Shuffle");
        File f = dir.resolve("gains.txt").toFile();
        Gui.chooseFile(() -> Gui.button(frame, "Save").doClick(), f);
        List<String> lines = Files.readAllLines(f.toPath());
        assertEquals(0, cell(lines.get(2), "flat", 1), 1e-6);
        assertEquals(cell(out, "sep", 2), cell(lines.get(4), "sep", 1), 1e-6);
    }

    /**
     * Save after RUN: a file chosen in the dialog gets the sample names, the labels (one empty
     * cell under the gain, so the file reopens with two description columns), then ID, gain and
     * values per gene.
     */
    @Test
    void saveWritesGainsAndValues() throws Exception {
        set("jTextFieldGroupCategory", "1 2, 3");
        set("jTextField1", "5");
        click("RUN");
        File out = dir.resolve("gains.txt").toFile();
        Gui.chooseFile(() -> Gui.button(frame, "Save").doClick(), out);
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals("experiment\t\tA1\tA2\tB1\tB2\tC1\tC2", lines.get(0));
        assertEquals("feature\t\tA\tA\tB\tB\tC\tC", lines.get(1));
        assertEquals("flat\t0.0\t1.0\t1.0\t1.0\t1.0\t1.0\t1.0", lines.get(2));
        assertEquals(H, cell(lines.get(4), "sep", 1), 1e-5);
        assertTrue(lines.get(4).endsWith("\t1.0\t2.0\t3.0\t4.0\t8.0\t9.0"));
    }

    @Test
    void closeDisposesOnlyTheWindow() throws Exception {
        click("Close");
        assertFalse(frame.isDisplayable());
        assertNotNull(Gui.frameOf(DataSetTableFrame.class));
    }

    /** Help asks for help/RelevanceAnalysis.pdf under docPath (pointed at an empty folder, so no viewer opens). */
    @Test
    void helpOpensTheHelpNote() throws Exception {
        Gui.help("RelevanceAnalysis.pdf", dir.toFile(), () -> click("Help Note"));
        assertTrue(frame.isDisplayable());
    }
}
