/*
 * Drives EPIG from the program's start: each test runs the main table window on the time-course
 * resource, presses its EPIG button, then clicks EPIG controls and checks what they change. Checks
 * cover the pattern combo box, the result tables that open as new DataSetTableFrames, private
 * fields of the plot panel read by reflection, text added to the shared message board, and files
 * written into the JUnit temp folder. FileIO.path is pointed at that folder before each test and
 * restored after it, so the reports the window writes can be read from dir. The static
 * EPIGApp.numZero and originalNumZero are read and set directly, so their values carry from one
 * run into the next.
 */
package analysis.epig;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import datatable.DataSetTableFrame;
import myutility.io.FileIO;
import myutility.plot2D.DataPlot;
import testsupport.Gui;

/**
 * EPIG from the program's start: the main window on a small time-course file (4 time points x 3
 * replicates; up01-12 rise, down01-12 fall by the same steps, noise01-16 are flat noise around
 * 0), Analysis > EPIG, then the window's controls.
 */
class EPIGFrameTest {
    /**
     * A relative path, resolved against the working directory, so the tests must run from the
     * project root.
     */
    static final File DATA = new File("src/test/resources/analysis/epig/timecourse.txt");
    /**
     * The expected gene IDs of the three groups, compared as whole sets with the IDs collected
     * from result tables.
     */
    static final Set<String> UP = names("up", 12), DOWN = names("down", 12), NOISE = names("noise", 16);
    /**
     * Captured once when the class loads, so that stop() can put back the path that start()
     * replaces.
     */
    static final String PATH = FileIO.path;

    @TempDir Path dir;
    EPIGFrame epig;
    JTextArea board;

    /**
     * Zero-pads to two digits, e.g. names("up", 3) gives {up01, up02, up03}; a TreeSet keeps
     * failure messages sorted.
     */
    static Set<String> names(String s, int n) {
        return IntStream.rangeClosed(1, n).mapToObj(i -> String.format("%s%02d", s, i)).collect(Collectors.toCollection(TreeSet::new));
    }

    @BeforeEach
    void start() throws Exception {
        // Set before the windows open, so files the EPIG window writes under FileIO.path land in
        // the temp folder.
        FileIO.path = dir.toString();
        // The main window is built and its EPIG button clicked in one event-thread task, so the
        // EPIG frame exists once invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            DataSetTableFrame.main(new String[]{DATA.getPath()});
            Gui.button(Gui.frameOf(DataSetTableFrame.class), "EPIG").doClick();
        });
        epig = Gui.frameOf(EPIGFrame.class);
        // Text appended by actions such as Pattern Correlations is read back from this board.
        board = Gui.board();
    }

    @AfterEach
    void stop() throws Exception {
        // Windows go first, then the path, so nothing left open writes into the temp folder after
        // it is restored.
        Gui.disposeAll();
        FileIO.path = PATH;
    }

    void click(String text) throws Exception {
        Gui.click(epig, text);
    }

    /** Pattern Extraction listens for a left mouse click. */
    void extract() throws Exception {
        // doClick would reach only action listeners; a synthetic MOUSE_CLICKED with the
        // left-button mask, inside the button's bounds at (5, 5), reaches its mouse listeners on
        // the event thread.
        SwingUtilities.invokeAndWait(() -> {
            Component b = Gui.button(epig, "Pattern Extraction");
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
    }

    /**
     * The field is found by its private name as declared in EPIGFrame, e.g.
     * jTextField_numberGeneForMerge.
     */
    void set(String field, String text) throws Exception {
        ((JTextField) Gui.field(epig, EPIGFrame.class, field)).setText(text);
    }

    /** The pattern list as the combo box shows it. */
    List<String> patterns() throws Exception {
        // The pattern list is the combo box that Gui.find returns from the window's content pane.
        JComboBox<?> c = Gui.find(epig.getContentPane(), JComboBox.class, null);
        List<String> l = new ArrayList<>();
        // The items are read on the event thread and gathered in a list that is returned once
        // invokeAndWait is done.
        SwingUtilities.invokeAndWait(() -> { for (int i = 0; i < c.getItemCount(); i++) l.add((String) c.getItemAt(i)); });
        return l;
    }

    void select(String pattern) throws Exception {
        JComboBox<?> c = Gui.find(epig.getContentPane(), JComboBox.class, null);
        SwingUtilities.invokeAndWait(() -> c.setSelectedItem(pattern));
    }

    /**
     * fail throws, so the fallback never yields a value; it only gives the stream the return type
     * String.
     */
    String named(String prefix) throws Exception {
        return patterns().stream().filter(p -> p.startsWith(prefix)).findFirst().orElseGet(() -> fail(prefix + " pattern missing"));
    }

    /** The result tables (DataSetTableFrames) that the action opens, in opening order. */
    List<JTable> opened(String text) throws Exception {
        // A snapshot of the open frames; any showing DataSetTableFrame missing from it after the
        // click counts as opened by that click.
        List<Frame> before = Arrays.asList(Frame.getFrames());
        click(text);
        List<JTable> t = new ArrayList<>();
        for (Frame f : Frame.getFrames())
            if (f instanceof DataSetTableFrame && f.isShowing() && !before.contains(f)) t.add(Gui.find(f, JTable.class, null));
        return t;
    }

    /**
     * Column 0 holds the gene ID in every result table these tests read.
     */
    static Set<String> ids(JTable t) {
        return IntStream.range(0, t.getRowCount()).mapToObj(i -> (String) t.getValueAt(i, 0)).collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * Copies a, so neither argument is changed.
     */
    static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> s = new TreeSet<>(a);
        s.addAll(b);
        return s;
    }

    /** The cell of a gene's row in a result table, in the column whose title holds head. */
    static String cell(JTable t, String gene, String head) {
        // A contains match, so a head of "r-Value" also matches a "Spearman_r-Value" title; col
        // stays -1 when no title matches.
        int col = IntStream.range(0, t.getColumnCount()).filter(j -> t.getColumnName(j).contains(head)).findFirst().orElse(-1);
        for (int i = 0; i < t.getRowCount(); i++) if (gene.equals(t.getValueAt(i, 0))) return (String) t.getValueAt(i, col);
        // fail throws, so this return exists only to satisfy the compiler.
        return fail(gene + " missing");
    }

    /** Answers the next file dialog with f, while the action runs. */
    void chooseFile(String text, File f) throws Exception {
        // A modal file dialog would block whoever clicked, so this thread waits for the dialog
        // instead of the click.
        Gui.clickLater(epig, text);
        JFileChooser fc = null;
        // Polls every 50 ms, up to 200 times (about 10 seconds), for any showing window that holds
        // a JFileChooser.
        for (int k = 0; k < 200 && fc == null; k++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) if (w.isShowing() && Gui.find(w, JFileChooser.class, null) != null) fc = Gui.find(w, JFileChooser.class, null);
        }
        assertNotNull(fc, "no file dialog");
        JFileChooser c = fc;
        // Selecting the file and approving it on the event thread closes the dialog as OK would,
        // and the action goes on with f.
        SwingUtilities.invokeAndWait(() -> { c.setSelectedFile(f); c.approveSelection(); });
        // The pause lets the action carry on after the dialog; the empty task returns only after
        // the events queued before it have run.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Save Pattern into patterns.txt in the temp folder. */
    File savePatterns() throws Exception {
        File f = dir.resolve("patterns.txt").toFile();
        chooseFile("Save Pattern", f);
        return f;
    }

    /** Load Pattern Data from f, then Load Patterns in the window that shows it. */
    PatternDataFrame loadPatterns(File f) throws Exception {
        chooseFile("Load Pattern Data", f);
        // Load Pattern Data is taken to open a PatternDataFrame, whose Load Patterns button makes
        // the file's rows the patterns.
        PatternDataFrame pdf = Gui.frameOf(PatternDataFrame.class);
        Gui.click(pdf, "Load Patterns");
        return pdf;
    }

    DataPlot plot() {
        // All plotting actions draw into this one DataPlot, so its title and panel show the latest
        // plot.
        return epig.getDEA().getFeatureData().getDataPlot();
    }

    /** Private state of the plot panel: its series or thumbnail profiles. */
    Object panel(String field) throws Exception {
        // Reads a private field of the plot panel by reflection, such as "series", "thumbY" or
        // "blackColor".
        return Gui.field(plot().getPlot(), field);
    }

    static Object part(Object series, String field) throws Exception {
        return Gui.field(series, field);
    }

    /** The rising and the falling pattern, each with a profile that rises or falls. */
    void assertUpAndDown() throws Exception {
        List<String> p = patterns();
        assertEquals(2, p.size(), p.toString());
        FeatureData fd = epig.getDEA().getFeatureData();
        for (int i = 0; i < 2; i++) {
            float[] d = fd.getGeneFeatureData(i);
            // With 4 time points of 3 replicates, indices 0-2 hold the first point and 9-11 the
            // last; the sum of the last minus the first gives the direction.
            float slope = d[9] + d[10] + d[11] - d[0] - d[1] - d[2];
            // A pattern named from UP must rise by more than 6; any other name must be in DOWN and
            // fall by more than 6.
            assertTrue(UP.contains(p.get(i)) ? slope > 6 : DOWN.contains(p.get(i)) && slope < -6, p.get(i) + " " + slope);
        }
        // The first two letters, "up" against "do", rule out two rising or two falling patterns.
        assertNotEquals(p.get(0).substring(0, 2), p.get(1).substring(0, 2));
    }

    @Test
    void patternExtractionFindsRisingAndFallingPatternsWithThumbnails() throws Exception {
        // Before an extraction the list holds every gene: 12 + 12 + 16 = 40.
        assertEquals(40, patterns().size());
        extract();
        assertUpAndDown();
        assertEquals("Pattern thumbnails", plot().getTitle());
        // One thumbnail profile per pattern.
        assertEquals(2, ((float[][]) panel("thumbY")).length);
    }

    @Test
    void minimumClusterSizeAboveTheGroupsLeavesNoPattern() throws Exception {
        set("jTextField_numberGeneForMerge", "13");
        // 13 is one more than the 12 genes of the rising or falling group.
        extract();
        assertEquals(List.of(), patterns());
    }

    @Test
    void shamReferenceToggleSetsTheZerosOfTheCorrelations() throws Exception {
        // The sham box starts selected and numZero starts at 3.
        AbstractButton sham = Gui.button(epig, "Without Sham Reference State");
        assertTrue(sham.isSelected());
        assertEquals(3, EPIGApp.numZero);
        // The click toggles the box; numZero is checked only after the next extraction, which
        // reads it.
        click("Without Sham Reference State");
        extract();
        assertEquals(0, EPIGApp.numZero);
        assertUpAndDown();
        click("Without Sham Reference State");
        extract();
        assertEquals(3, EPIGApp.numZero);
        assertUpAndDown();
    }

    @Test
    void patternExtractionWithoutPatternFilter() throws Exception {
        // The click toggles the pattern filter from its starting state.
        click("With Pattern Filter");
        extract();
        assertUpAndDown();
    }

    /**
     * Co-expression classification keeps only profiles with a quarter of their values above 0.5,
     * so of the two only the rising pattern is found; Display Selection then needs r >= 0.8 alone.
     */
    @Test
    void coExpressionClassificationFindsTheRisingPatternAndItsGenes() throws Exception {
        click("Co-expression Classification");
        extract();
        List<String> p = patterns();
        assertEquals(1, p.size(), p.toString());
        assertTrue(UP.contains(p.get(0)));
        // The first table holds the genes left out and the second those selected.
        List<JTable> t = opened("Display Selection");
        assertEquals(2, t.size());
        assertEquals(union(DOWN, NOISE), ids(t.get(0)));
        assertEquals(UP, ids(t.get(1)));
    }

    @Test
    void displaySelectionSplitsGenesByThresholds() throws Exception {
        extract();
        List<JTable> t = opened("Display Selection");
        assertEquals(2, t.size());
        assertEquals(NOISE, ids(t.get(0)));
        assertEquals(union(UP, DOWN), ids(t.get(1)));
        // Each selected gene's pattern-name cell begins with its own group's prefix.
        assertTrue(cell(t.get(1), "up01", "PattenName").startsWith("up"));
        assertTrue(cell(t.get(1), "down01", "PattenName").startsWith("down"));

        // Each p-value test is switched on with 0.001; the check uses the last table the click
        // opened.
        for (String p : new String[]{"SNR pValue", "ANOVA pValue"}) {
            click(p);
            set(p.startsWith("SNR") ? "jTextField_pvalue" : "jTextField_ANOVA_pvalue", "0.001");
            t = opened("Display Selection");
            assertEquals(union(UP, DOWN), ids(t.get(t.size() - 1)), p);
        }

        set("jTextField_profileMagnitude", "10");
        // With a magnitude of 10 only a single table opens, and it holds all 40 genes.
        t = opened("Display Selection");
        assertEquals(1, t.size());
        assertEquals(40, ids(t.get(0)).size());

        // After AND, the last table opened holds the rising and falling genes again.
        click("AND");
        t = opened("Display Selection");
        assertEquals(union(UP, DOWN), ids(t.get(t.size() - 1)));
    }

    @Test
    void resultTableMenusWork() throws Exception {
        extract();
        List<JTable> t = opened("Display Selection");
        JTable sel = t.get(1);
        DataSetTableFrame f = (DataSetTableFrame) SwingUtilities.getWindowAncestor(sel);
        // Sorting by Gene ID puts down01 first, since "down" sorts before "noise" and "up".
        SwingUtilities.invokeAndWait(() -> Gui.button(f, "Gene ID").doClick());
        assertEquals("down01", sel.getValueAt(0, 0));
        SwingUtilities.invokeAndWait(() -> {
            sel.setRowSelectionInterval(0, 0);
            Gui.button(f, "Biological replicates plot").doClick();
        });
        // The replicates plot of the selected row is titled with its gene ID.
        assertEquals("down01", plot().getTitle());
    }

    @Test
    void patternPlotAndOverPlot() throws Exception {
        extract();
        String up = named("up"), down = named("down");
        select(up);
        click("Pattern Plot");
        assertEquals(up, plot().getTitle());
        List<?> s = (List<?>) panel("series");
        // The default plot gives the pattern four values, as many as there are time points, and
        // the rising pattern ends above 2.
        assertEquals(4, ((float[]) part(s.get(0), "y")).length);
        assertTrue(((float[]) part(s.get(0), "y"))[3] > 2);

        // Plain and BlackColor change the plot to one black series of all 12 values.
        click("Plain");
        click("BlackColor");
        click("Pattern Plot");
        s = (List<?>) panel("series");
        assertEquals(1, s.size());
        assertEquals(12, ((float[]) part(s.get(0), "y")).length);
        assertEquals(java.awt.Color.black, part(s.get(0), "color"));

        select(down);
        // Over Plot adds the falling pattern to the plot and keeps the title of the first.
        click("Over Plot");
        s = (List<?>) panel("series");
        assertEquals(up, plot().getTitle());
        Object last = s.get(s.size() - 1);
        assertTrue(((String) part(last, "name")).startsWith(down));
        float[] y = (float[]) part(s.get(1), "y");
        assertTrue(y[y.length - 1] < -2);
    }

    @Test
    void savePatternWritesThePatternFile() throws Exception {
        extract();
        List<String> lines = Files.readAllLines(savePatterns().toPath());
        // A header line starting "ID\t", one more line, then one line per pattern in the order the
        // combo box lists them.
        assertEquals(4, lines.size(), lines.toString());
        assertTrue(lines.get(0).startsWith("ID\t"));
        assertEquals(patterns(), List.of(lines.get(2).split("\t")[0], lines.get(3).split("\t")[0]));
    }

    /** The co-expression pattern is saved with its signal-to-noise, as a plain extraction's are. */
    @Test
    void savePatternAfterCoExpressionClassification() throws Exception {
        click("Co-expression Classification");
        extract();
        List<String> lines = Files.readAllLines(savePatterns().toPath());
        // Three lines: the same two leading lines and the one rising pattern.
        assertEquals(3, lines.size(), lines.toString());
        assertEquals(patterns().get(0), lines.get(2).split("\t")[0]);
    }

    /** After a categorization, a saved file cut to the rising pattern becomes the one pattern. */
    @Test
    void loadPatternDataMakesTheFileThePatterns() throws Exception {
        extract();
        String up = named("up");
        File f = savePatterns();
        // Display Selection runs before the load, so the loaded patterns follow a categorization.
        opened("Display Selection");
        List<String> lines = Files.readAllLines(f.toPath());
        // Removing the falling pattern's line leaves the two leading lines and the rising pattern.
        lines.removeIf(l -> l.startsWith("down"));
        Files.write(f.toPath(), lines);

        PatternDataFrame pdf = loadPatterns(f);
        assertEquals(up, Gui.find(pdf, JTable.class, null).getValueAt(1, 0));
        assertEquals(List.of(up), patterns());
        List<JTable> t = opened("Display Selection");
        // With only the rising pattern, the falling and noise genes come out as two tables and the
        // rising genes as a third.
        assertEquals(3, t.size());
        assertEquals(DOWN, ids(t.get(0)));
        assertEquals(NOISE, ids(t.get(1)));
        assertEquals(UP, ids(t.get(2)));
    }

    @Test
    void patternCorrelationsPrintTheMatrix() throws Exception {
        extract();
        // A mark on the board, so only the text this click appends is parsed.
        int from = board.getText().length();
        click("Pattern Correlations");
        String[] rows = board.getText().substring(from).trim().split("\n");
        assertEquals(2, rows.length);
        assertEquals(1f, Float.parseFloat(rows[0].split("\t")[0]), 1e-5);
        // The diagonal is 1 and the other entry is below -0.95, as the two patterns fall and rise
        // by the same steps.
        assertTrue(Float.parseFloat(rows[0].split("\t")[1]) < -0.95);
    }

    @Test
    void removeSelectedDropsThePattern() throws Exception {
        extract();
        String up = named("up"), down = named("down");
        select(up);
        click("Remove Selected");
        // Removing the rising pattern leaves the falling one alone.
        assertEquals(List.of(down), patterns());
    }

    @Test
    void spectrumCorrelatesEveryGeneWithThePattern() throws Exception {
        extract();
        select(named("up"));
        JTable t = opened("Spectrum").get(0);
        // The spectrum correlates every gene, so all 40 appear as rows.
        assertEquals(40, t.getRowCount());
        assertTrue(Float.parseFloat(cell(t, "up05", "r-Value")) > 0.95);
        assertTrue(Float.parseFloat(cell(t, "down05", "r-Value")) < -0.95);

        // The click switches to Spearman, and the second column's title changes with it.
        click("Spearman Spectrum");
        t = opened("Spectrum").get(0);
        assertTrue(t.getColumnName(1).contains("Spearman_r-Value"));
        assertTrue(Float.parseFloat(cell(t, "up05", "Spearman_r-Value")) > 0.9);
        assertTrue(Float.parseFloat(cell(t, "down05", "Spearman_r-Value")) < -0.9);
    }

    /** A flat profile (all 0) has no correlation with the pattern: its r-value is 0, not 1. */
    @Test
    void spectrumGivesAFlatProfileNoCorrelation() throws Exception {
        File f = dir.resolve("flat.txt").toFile();
        // "\t0".repeat(12) gives twelve tab-separated zeros, one for each of the 4 x 3 data
        // columns.
        Files.writeString(f.toPath(), Files.readString(DATA.toPath()).trim() + "\nflat01" + "\t0".repeat(12) + "\n");
        // The windows opened by start() are closed, so frameOf finds the ones opened on the new
        // file.
        Gui.disposeAll();
        SwingUtilities.invokeAndWait(() -> {
            DataSetTableFrame.main(new String[]{f.getPath()});
            Gui.button(Gui.frameOf(DataSetTableFrame.class), "EPIG").doClick();
        });
        epig = Gui.frameOf(EPIGFrame.class);
        extract();
        select(named("up"));
        // All-zero values have no variance, so Pearson's quotient has a zero denominator; the
        // spectrum shows 0.
        assertEquals(0f, Float.parseFloat(cell(opened("Spectrum").get(0), "flat01", "r-Value")));
    }

    /** noise10's T2_a is empty (0); its replicates -0.29 and 0.05 average -0.12. */
    @Test
    void replaceZeroDataTakesTheReplicateAverage() throws Exception {
        // No extraction runs first, so gene names such as up01 are still the list's entries.
        click("Replace Zero Data By its replcate zverage");
        select("up01");
        JTable t = opened("Spectrum").get(0);
        // The empty value is replaced by its replicates' mean: (-0.29 + 0.05) / 2 = -0.12.
        assertEquals(-0.12f, Float.parseFloat(cell(t, "noise10", "T2_a")), 1e-5);
    }

    @Test
    void categorizationWithSimulationThenDisplaySelection() throws Exception {
        extract();
        click("Categorization w/ simulation");
        // Categorization with simulation leaves a plot of magnitude against SNR.
        assertEquals("Magnitude verse SNR", plot().getTitle());
        List<JTable> t = opened("Display Selection");
        assertEquals(union(UP, DOWN), ids(t.get(t.size() - 1)));
    }

    @Test
    void categorizationWithShuffleThenDisplaySelection() throws Exception {
        extract();
        click("Categorization w/ shuffle");
        List<JTable> t = opened("Display Selection");
        assertEquals(union(UP, DOWN), ids(t.get(t.size() - 1)));
    }

    @Test
    void categorizationWithShuffleWhenNoPatternIsLeft() throws Exception {
        set("jTextField_numberGeneForMerge", "13");
        // With no pattern extracted, the shuffle categorization leaves the list empty.
        extract();
        click("Categorization w/ shuffle");
        assertEquals(List.of(), patterns());
    }

    /**
     * A child pattern's shuffle run weighs the gene's r by the child's r with the shuffled parent.
     * The gene holds the group means, so shuffles leave it as it is; swapping a group's two
     * values of the parent lowers that r below 1.
     */
    @Test
    void childPatternShuffleCorrelatesWithTheShuffledParent() {
        // Each pair of pattern values averages to the gene's value: (2 + 0) / 2 = 1, (4 + 2) / 2 =
        // 3, (6 + 4) / 2 = 5, (8 + 6) / 2 = 7.
        float[] pattern = {2, 0, 4, 2, 6, 4, 8, 6}, means = {1, 1, 3, 3, 5, 5, 7, 7};
        // Four groups of two columns: 0-1, 2-3, 4-5 and 6-7.
        int[][] rep = {{0, 1}, {2, 3}, {4, 5}, {6, 7}};
        ArrayList[] lists = new ArrayList[4];
        for (int k = 0; k < 4; k++) lists[k] = new ArrayList<>(List.of("0", "1"));
        // The gene is sized for one feature, whose result is read back at index 0.
        GeneData gene = new GeneData(new String[]{"g"}, means);
        gene.assignFeatureNumber(1);
        // The same profile is the child and the parent; Random(1) makes the shuffles repeat from
        // run to run.
        gene.setCorrelationResultFromGeneDataAndGeneFeatureChild_with_shuffledData(0, new GeneFeature(new String[]{"child"}, pattern, null),
                new GeneFeature(new String[]{"parent"}, pattern, null), 0, new java.util.Random(1), rep,
                myutility.numerical.DataConversion.getNewInt(rep), new float[8], 10, lists);
        // Baseline r of the gene with the unshuffled pattern; 0.99 of it leaves room for rounding.
        float r = myutility.statistics.Correlation.pearsonCorrelation_rValue(means, pattern);
        assertTrue(gene.getPearsonCorrelationResult(0) < 0.99f * r, gene.getPearsonCorrelationResult(0) + " " + r);
    }

    @Test
    void patternExtractionWithSimulation() throws Exception {
        // Extraction with simulation finds the same two patterns as the plain one.
        click("Pattern Extraction w/ simulation");
        assertUpAndDown();
    }

    @Test
    void patternExtractionWithShuffle() throws Exception {
        click("Pattern Extraction w/shuffle");
        assertUpAndDown();
    }

    /** A plain extraction after either one, or both in a row, brings the sham state (3 zeros) back. */
    @Test
    void extractionAfterSimulationOrShuffleKeepsTheShamState() throws Exception {
        String[] both = {"Pattern Extraction w/ simulation", "Pattern Extraction w/shuffle"};
        // Three sequences: simulation alone, shuffle alone, then both.
        for (String[] runs : new String[][]{{both[0]}, {both[1]}, both}) {
            EPIGApp.originalNumZero = 0; // as at the program's start; earlier runs leave it set
            for (String s : runs)
                click(s);
            extract();
            assertEquals(3, EPIGApp.numZero, String.join(", ", runs));
        }
    }

    @Test
    void plotThumbnailsInBlack() throws Exception {
        extract();
        click("BlackColor");
        click("Plot Patterns - thumbnails");
        assertEquals(2, ((float[][]) panel("thumbY")).length);
        // BlackColor carries over into the thumbnail plot.
        assertEquals(true, panel("blackColor"));
    }

    @Test
    void pairwiseCorrelationWritesTheSpectrumOfPatterns() throws Exception {
        extract();
        select(named("down"));
        click("Pair wised correlation - selected pattern");
        // The report is read from dir, since FileIO.path points there.
        List<String> lines = Files.readAllLines(dir.resolve("pairwised_correlation_test.txt"));
        assertEquals(3, lines.size());
        for (String l : lines.subList(1, 3))
            assertEquals(l.startsWith("down") ? 1f : -1f, Float.parseFloat(l.split("\t")[1]), 0.05f, l);

        click("Pair wised correlation - top pattern");
        lines = Files.readAllLines(dir.resolve("pairwised_correlation_test.txt"));
        // For the top pattern, the first row names the first listed pattern, with r 1 against
        // itself.
        assertEquals(1f, Float.parseFloat(lines.get(1).split("\t")[1]), 1e-5);
        assertEquals(patterns().get(0), lines.get(1).split("\t")[0]);
    }

    /** After Load Pattern Data the pass runs again: the loaded pattern has its 12 genes. */
    @Test
    void pairwiseCorrelationCountsTheGenesOfLoadedPatterns() throws Exception {
        extract();
        click("Pair wised correlation - top pattern");
        File f = savePatterns();
        // Keeping three lines leaves the header, the second line and the first pattern.
        Files.write(f.toPath(), Files.readAllLines(f.toPath()).subList(0, 3));
        loadPatterns(f);
        click("Pair wised correlation - top pattern");
        // The third column of the first row counts the loaded pattern's genes as 12.
        assertEquals("12", Files.readAllLines(dir.resolve("pairwised_correlation_test.txt")).get(1).split("\t")[2]);
    }

    @Test
    void parameterOptimizationWritesOneReportPerClusterSize() throws Exception {
        click("Parameter Optimization");
        // One report per minimum cluster size from 2 to 21, named r80_m2 through r80_m21.
        for (int m = 2; m <= 21; m++) assertTrue(new File(dir.toFile(), "r80_m" + m + ".txt").exists(), "m" + m);
        // The second line reads 2, 0.8, 6 at m 6 and 0, 0.8, 13 at m 13.
        assertEquals("2\t0.8\t6", Files.readAllLines(dir.resolve("r80_m6.txt")).get(1));
        assertEquals("0\t0.8\t13", Files.readAllLines(dir.resolve("r80_m13.txt")).get(1));
    }

    /** After an extraction it reports as in a fresh window, and the list shows the patterns it leaves. */
    @Test
    void parameterOptimizationAfterAnExtractionStartsFromTheData() throws Exception {
        click("Parameter Optimization");
        String fresh = Files.readString(dir.resolve("r80_m2.txt"));
        extract();
        click("Parameter Optimization");
        // The report after an extraction matches the one from a fresh window byte for byte.
        assertEquals(fresh, Files.readString(dir.resolve("r80_m2.txt")));
        String p = patterns().get(0);
        select(p);
        click("Pattern Plot");
        assertEquals(p, plot().getTitle());
    }

    @Test
    void resetBringsBackEveryGene() throws Exception {
        extract();
        click("Reset");
        // Reset lists all 40 gene IDs again as entries.
        assertEquals(union(union(UP, DOWN), NOISE), new TreeSet<>(patterns()));
    }

    @Test
    void closeDisposesTheWindow() throws Exception {
        click("Close");
        // Close leaves the window no longer displayable.
        assertFalse(epig.isDisplayable());
    }
}
