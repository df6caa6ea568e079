/*
 * Drives the TF analysis window from the program's start. Each test opens the window through the
 * main window, puts 200 in a text field, then clicks buttons through press. Before each click,
 * press starts a daemon thread that answers each file chooser, in order, with a prepared file.
 * Inputs are written to the JUnit temp folder. Results are checked from the files the window saves
 * or from the message board's text. checkScores holds the shared score expectations, and matrix
 * builds matrix-format inputs from the same gene-TF lists.
 */
package analysis.TFanalysis;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import datatable.DataSetTableFrame;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import testsupport.Gui;

/**
 * Each job of the TF analysis window, run from the program's start on data/example.txt: the main
 * window's Analysis > TF analysis opens the window, its buttons are pressed and every file dialog
 * is answered from another thread. TF_A's genes (gene02, 07, 08, 09, 10) are strongly co-expressed
 * (r^2 sum 7.8 against a random-group mean of 1.9); TF_B's (gene11, 12, 15, 16, 19) are not (0.81).
 */
class TF_AnalysisFrameTest {
    /**
     * A fresh folder for each test, holding the inputs it writes and the outputs the window saves.
     */
    @TempDir Path dir;
    TF_AnalysisFrame tf;
    MessageBoard msg;

    /**
     * Five genes each for TF_A and TF_B, one gene-TF pair per line; TF_GENES holds the same map
     * inverted.
     */
    static final String GENE_TF = "gene02\tTF_A\ngene07\tTF_A\ngene08\tTF_A\ngene09\tTF_A\ngene10\tTF_A\n"
            + "gene11\tTF_B\ngene12\tTF_B\ngene15\tTF_B\ngene16\tTF_B\ngene19\tTF_B\n";
    static final String TF_GENES = "TF_A\tgene02\tgene07\tgene08\tgene09\tgene10\n"
            + "TF_B\tgene11\tgene12\tgene15\tgene16\tgene19\n";
    /**
     * Each TF maps to exactly one pathway: TF_A to P_A, TF_B to P_B.
     */
    static final String TF_PATHWAY = "TF_A\tP_A\nTF_B\tP_B\n";

    @BeforeEach
    void start() throws Exception {
        // Set before main runs, so the program sees this folder from its start.
        FileIO.path = dir.toString();
        DataSetTableFrame.main(new String[] {"data/example.txt"});
        DataSetTableFrame main = Gui.lastFrame(DataSetTableFrame.class);
        msg = Gui.lastFrame(MessageBoard.class);
        // No files are passed, so the helper thread ends at once and only the click matters.
        press(main.getRootPane(), "TF analysis");
        tf = Gui.lastFrame(TF_AnalysisFrame.class);
        // Swing components are changed on the event thread; the 200 stays in place for every
        // analysis the test runs.
        SwingUtilities.invokeAndWait(() -> Gui.find(tf.getContentPane(), JTextField.class, null).setText("200"));
    }

    @AfterEach
    void close() throws Exception {
        // start builds a new main window for every test, so the windows this test opened are
        // disposed here.
        Gui.disposeAll();
    }

    @Test
    void loadGeneTFMatrixConvertsThenLoads() throws Exception {
        // The extra gene01 row has no 1s, and the converted file still equals GENE_TF, so a gene
        // with no TF writes no line.
        press(tf.getContentPane(), "Load Gene-TF Matrix", file("gtf.txt", matrix("gene", GENE_TF, "TF_A", "TF_B") + "gene01\t0\t0\n"));
        // The converted list is written beside the input, named after it with _converted before
        // .txt.
        assertEquals(GENE_TF, Files.readString(dir.resolve("gtf_converted.txt")));
        assertTrue(board().endsWith(GENE_TF), board());
    }

    @Test
    void loadGenesListWithTFs() throws Exception {
        press(tf.getContentPane(), "Load Genes list with TFs", file("g.txt", GENE_TF));
        assertTrue(board().endsWith(GENE_TF), board());
    }

    @Test
    void loadTFListWithGenes() throws Exception {
        press(tf.getContentPane(), "Load TF list with genes", file("t.txt", TF_GENES));
        assertTrue(board().endsWith(TF_GENES), board());
    }

    /** The gene-to-TF rows come back inverted, one TF a line. */
    @Test
    void saveTFGenesList() throws Exception {
        press(tf.getContentPane(), "Load Genes list with TFs", file("g.txt", GENE_TF));
        press(tf.getContentPane(), "Save TF-genes list", dir.resolve("saved.txt").toFile());
        assertEquals(TF_GENES, Files.readString(dir.resolve("saved.txt")));
    }

    @Test
    void tfGeneCorrelationScoresCoexpressedGroup() throws Exception {
        press(tf.getContentPane(), "Load TF list with genes", file("t.txt", TF_GENES));
        press(tf.getContentPane(), "TF - Gene Correlation Analysis (Group Correlation Score)", dir.resolve("r.txt").toFile());
        // r[0] is the header, r[1] is TF_A and r[2] is TF_B, in load order.
        String[] r = Files.readAllLines(dir.resolve("r.txt")).toArray(new String[0]);
        assertEquals("Transcription Factor\tNumber of Genes\tR2\tprobability", r[0]);
        checkScores(r[1], "TF_A\t5", r[2], "TF_B\t5");
    }

    /** A TF whose genes are all missing from the data, or that has none, scores 0 with probability 1. */
    @Test
    void groupWithoutGenesInDataHasProbabilityOne() throws Exception {
        // TF_X lists two genes absent from the data; TF_Y lists none.
        press(tf.getContentPane(), "Load TF list with genes", file("t.txt", TF_GENES + "TF_X\tnone1\tnone2\nTF_Y\n"));
        press(tf.getContentPane(), "TF - Gene Correlation Analysis (Group Correlation Score)", dir.resolve("r.txt").toFile());
        List<String> r = Files.readAllLines(dir.resolve("r.txt"));
        // Entries 3 and 4 follow the header and the two scored rows; TF_X's count still reports
        // its two listed genes.
        assertEquals(List.of("TF_X\t2\t0\t1", "TF_Y\t0\t0\t1"), r.subList(3, 5));
    }

    @Test
    void loadTFPathwayMatrixConvertsThenLoads() throws Exception {
        press(tf.getContentPane(), "Load TF-pathway Matrix", file("tp.txt", "TF\tP_A\tP_B\nTF_A\t1\t0\nTF_B\t0\t1\n"));
        assertEquals(TF_PATHWAY, Files.readString(dir.resolve("tp_converted.txt")));
        assertTrue(board().endsWith(TF_PATHWAY), board());
    }

    @Test
    void loadTFListWithPathways() throws Exception {
        press(tf.getContentPane(), "Load TF list with pathways", file("tp.txt", TF_PATHWAY));
        assertTrue(board().endsWith(TF_PATHWAY), board());
    }

    @Test
    void loadPathwayListWithTF() throws Exception {
        press(tf.getContentPane(), "Load pathway list with TF", file("pt.txt", "P_A\tTF_A\tTF_C\nP_B\tTF_B\n"));
        assertTrue(board().endsWith("P_A\tTF_A\tTF_C\nP_B\tTF_B\n"), board());
    }

    /** TF-to-pathway rows come back as pathway-to-TF rows. */
    @Test
    void savePathwayTFList() throws Exception {
        press(tf.getContentPane(), "Load TF list with pathways", file("tp.txt", "TF_A\tP_A\tP_B\nTF_B\tP_B\n"));
        press(tf.getContentPane(), "Save pathway-TF list", dir.resolve("saved.txt").toFile());
        // TF_A lists P_A and P_B and TF_B lists P_B, so P_A gets TF_A, and P_B gets TF_A then
        // TF_B.
        assertEquals("P_A\tTF_A\nP_B\tTF_A\tTF_B\n", Files.readString(dir.resolve("saved.txt")));
    }

    @Test
    void pathwayTFGeneCorrelation() throws Exception {
        press(tf.getContentPane(), "Load Genes list with TFs", file("g.txt", GENE_TF));
        press(tf.getContentPane(), "Load TF list with pathways", file("tp.txt", TF_PATHWAY));
        press(tf.getContentPane(), "Pathway - TF - Gene Correlation Analysis", dir.resolve("r.txt").toFile());
        String[] r = Files.readAllLines(dir.resolve("r.txt")).toArray(new String[0]);
        assertEquals("Pathway\tNumber of TFs\tNumber of Genes\tR2\tprobability", r[0]);
        // Each pathway holds one TF and therefore its five genes, so checkScores expects the same
        // sums as the TF-level analysis.
        checkScores(r[1], "P_A\t1\t5", r[2], "P_B\t1\t5");
    }

    @Test
    void exclusiveGroupCorrelationScore() throws Exception {
        // Both inputs go through the matrix loaders here, not the list loaders used by
        // pathwayTFGeneCorrelation.
        press(tf.getContentPane(), "Load Gene-TF Matrix", file("gtf.txt", matrix("gene", GENE_TF, "TF_A", "TF_B")));
        press(tf.getContentPane(), "Load TF-pathway Matrix", file("tp.txt", "TF\tP_A\tP_B\nTF_A\t1\t0\nTF_B\t0\t1\n"));
        press(tf.getContentPane(), "Exclusive Group Correlation Score", dir.resolve("r.txt").toFile());
        String[] r = Files.readAllLines(dir.resolve("r.txt")).toArray(new String[0]);
        assertEquals("Pathway\tNumber of TFs\tR2\tprobability", r[0]);
        checkScores(r[1], "P_A\t1", r[2], "P_B\t1");
    }

    /** A pathway loaded with no TFs is written with zeros by both pathway scores. */
    @Test
    void pathwayWithoutTFs() throws Exception {
        press(tf.getContentPane(), "Load Genes list with TFs", file("g.txt", GENE_TF));
        press(tf.getContentPane(), "Load TF list with pathways", file("tp.txt", TF_PATHWAY));
        press(tf.getContentPane(), "Load pathway list with TF", file("pt.txt", "P_A\tTF_A\nP_C\n"));
        press(tf.getContentPane(), "Pathway - TF - Gene Correlation Analysis", dir.resolve("r.txt").toFile());
        // Entry 2 is P_C because rows follow the pathway list P_A, P_C; this output has one more
        // zero column, the gene count, than the exclusive score.
        assertEquals("P_C\t0\t0\t0\t1", Files.readAllLines(dir.resolve("r.txt")).get(2));
        press(tf.getContentPane(), "Exclusive Group Correlation Score", dir.resolve("e.txt").toFile());
        assertEquals("P_C\t0\t0\t1", Files.readAllLines(dir.resolve("e.txt")).get(2));
    }

    /** File > Convert TF_gene_matrix only writes the list form. */
    @Test
    void convertTFGeneMatrixMenu() throws Exception {
        // Comparing the board before and after the menu click shows that the menu item loads
        // nothing.
        String before = board();
        press(tf.getRootPane(), "Convert TF_gene_matrix", file("m.txt", matrix("gene", GENE_TF, "TF_A", "TF_B")));
        assertEquals(GENE_TF, Files.readString(dir.resolve("m_converted.txt")));
        assertEquals(before, board());
    }

    /** Group A scores r^2 sum 7.815 and beats (nearly) every random group; group B scores 0.810 and (nearly) never does. */
    static void checkScores(String a, String headA, String b, String headB) {
        // The last two columns are always R2 and probability, however many columns come before
        // them, so both indexes count from the end.
        String[] x = a.split("\t"), y = b.split("\t");
        assertTrue(a.startsWith(headA + "\t") && b.startsWith(headB + "\t"), a + " / " + b);
        assertEquals(7.815f, Float.parseFloat(x[x.length - 2]), 1e-3);
        assertEquals(0.810f, Float.parseFloat(y[y.length - 2]), 1e-3);
        // The probabilities are checked only against the bounds 0.02 and 0.85, so any value on the
        // right side of each bound passes.
        assertTrue(Float.parseFloat(x[x.length - 1]) < 0.02f, a);
        assertTrue(Float.parseFloat(y[y.length - 1]) > 0.85f, b);
    }

    /** A 0/1 matrix with header (corner, tfs...) from "gene\tTF" lines. */
    static String matrix(String corner, String list, String... tfs) {
        // Example: tfs TF_A, TF_B give the header "gene\tTF_A\tTF_B", and the line "gene02\tTF_A"
        // becomes "gene02\t1\t0".
        StringBuilder s = new StringBuilder(corner + "\t" + String.join("\t", tfs) + "\n");
        for (String line : list.split("\n")) {
            // contains also checks field 0, the gene name, which never equals a TF name in these
            // inputs.
            List<String> c = List.of(line.split("\t"));
            s.append(c.get(0));
            for (String t : tfs) s.append(c.contains(t) ? "\t1" : "\t0");
            s.append("\n");
        }
        return s.toString();
    }

    File file(String name, String text) throws Exception {
        // Files.writeString returns the path it wrote, so writing and handing over the File take
        // one step.
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    /** The message board's text. */
    String board() throws Exception {
        String[] s = new String[1];
        // The one-element array carries the text read on the event thread out of the lambda, so it
        // can be returned after invokeAndWait.
        SwingUtilities.invokeAndWait(() -> s[0] = Gui.find(msg.getContentPane(), JTextArea.class, null).getText());
        return s[0];
    }

    /** Clicks the button or menu item with this text; each file dialog it opens takes the next file. */
    static void press(Container root, String text, File... files) throws Exception {
        // If no button or menu item has this text, the test fails with the text as its message.
        AbstractButton b = Gui.button(root, text);
        assertNotNull(b, text);
        // A modal chooser opened by doClick blocks invokeAndWait until the chooser closes, so the
        // answers must come from a thread started before the click.
        Thread t = new Thread(() -> { for (File f : files) approve(f); });
        // As a daemon, a thread still waiting for a dialog that never shows cannot keep the JVM
        // running.
        t.setDaemon(true);
        t.start();
        SwingUtilities.invokeAndWait(b::doClick);
        // After the click returns, the thread gets up to 5 seconds to finish; if it is still
        // alive, an expected chooser never appeared.
        t.join(5000);
        assertFalse(t.isAlive(), "dialog not shown");
    }

    static void approve(File f) {
        try {
            while (true) {
                for (Window w : Window.getWindows()) {
                    // Only showing JDialogs are searched, so a chooser whose dialog has already
                    // closed is not answered again.
                    JFileChooser fc = w instanceof JDialog && w.isShowing() ? Gui.find(w, JFileChooser.class, null) : null;
                    if (fc != null) {
                        // Approval runs on the event thread, and the thread then waits until the
                        // dialog is gone, so the next file answers the next chooser rather than
                        // this one.
                        SwingUtilities.invokeLater(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
                        while (w.isShowing()) Thread.sleep(20);
                        return;
                    }
                }
                // The thread polls every 20 ms while no chooser is showing; the loop has no limit
                // of its own, and only press's join timeout bounds the wait.
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
        }
    }
}
