package datatable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import analysis.TFanalysis.TF_AnalysisFrame;
import analysis.bayesiananalysis.BayesianAnalysisFrame;
import analysis.clustering.HierarchicalClusteringFrame;
import analysis.epig.EPIGFrame;
import analysis.fuzzyartmap.FuzzyARTMAPFrame;
import analysis.lineardiscrimination.LinearDiscriminationFrame;
import analysis.principlecomponentanalysis.PCAFrame;
import analysis.relevanceAnalysis.RelevanceAnalysisFrame;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.statistics.simulationData;
import testsupport.Gui;

/**
 * The main window from the program's start (main on a small file): reading, File menu, table
 * clicks, header selection, sort, search, ID lists, row removal, plots and the Analysis menu.
 * Fixture: genes g3, g1, g2 (file order) by samples A1 A2 B1 B2 in replicate groups A, B; g3's
 * A2 is missing. Dialogs are answered from another thread.
 */
class DataSetTableFrameTest {

    static final String FIXTURE = "ID\tA1\tA2\tB1\tB2\ngroup\tA\tA\tB\tB\n"
            + "g3\t3\t\t1\t2\ng1\t1\t2\t9\t8\ng2\t5\t6\t7\t4\n";
    @TempDir Path dir;
    File file;
    DataSetTableFrame frame;
    JTable table;
    JTextArea board;

    @BeforeEach
    void start() throws Exception {
        file = write("data.txt", FIXTURE);
        SwingUtilities.invokeAndWait(() -> DataSetTableFrame.main(new String[]{file.getPath()}));
        frame = Gui.frames(DataSetTableFrame.class).get(0);
        table = Gui.find(frame, JTable.class, null);
        board = Gui.board();
    }

    @AfterEach
    void stop() throws Exception {
        Gui.disposeAll();
    }

    File write(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    /**
     * Clicks the item with this text in window w; each answer in turn closes the next modal
     * dialog that opens meanwhile. Returns what the MessageBoard got.
     */
    @SafeVarargs
    final String click(Container w, String text, Consumer<JDialog>... answers) throws Exception {
        int from = board.getText().length();
        Thread t = new Thread(() -> {
            Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Consumer<JDialog> a : answers) {
                for (int i = 0; i < 200; i++) {
                    JDialog d = (JDialog) Arrays.stream(Window.getWindows())
                            .filter(x -> x instanceof JDialog && x.isShowing() && !seen.contains(x)).findFirst().orElse(null);
                    if (d != null) {
                        seen.add(d);
                        SwingUtilities.invokeLater(() -> a.accept(d));
                        break;
                    }
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        });
        t.start();
        Gui.click(w, text);
        t.join();
        return board.getText().substring(from);
    }

    /** Chooses f in a file dialog (null: cancels it). */
    static Consumer<JDialog> choose(File f) {
        return d -> {
            JFileChooser fc = Gui.find(d, JFileChooser.class, null);
            if (f == null) fc.cancelSelection();
            else { fc.setSelectedFile(f); fc.approveSelection(); }
        };
    }

    /** Types the texts into the dialog's text fields, in order, then presses OK. */
    static Consumer<JDialog> type(String... texts) {
        return d -> {
            List<JTextField> fields = new ArrayList<>();
            collect(d, fields);
            for (int k = 0; k < texts.length; k++) fields.get(k).setText(texts[k]);
            Gui.button(d, "OK").doClick();
        };
    }

    static void collect(Container c, List<JTextField> out) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTextField) out.add((JTextField) k);
            else if (k instanceof Container) collect((Container) k, out);
        }
    }

    static List<String> column(JTable t, int col) {
        return IntStream.range(0, t.getRowCount()).mapToObj(i -> (String) t.getValueAt(i, col)).toList();
    }

    /** the IDs of the rows drawn red (marked); on the event thread, which shares the renderer */
    static List<String> marked(JTable t) throws Exception {
        List<String> r = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> IntStream.range(0, t.getRowCount())
                .filter(i -> t.prepareRenderer(t.getCellRenderer(i, 0), i, 0).getForeground().equals(Color.red))
                .forEach(i -> r.add((String) t.getValueAt(i, 0))));
        return r;
    }

    /** the table columns shaded as selected (seen on an unselected row) */
    List<Integer> shaded() throws Exception {
        List<Integer> r = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            table.clearSelection();
            for (int j = 0; j < table.getColumnCount(); j++)
                if (!table.prepareRenderer(table.getCellRenderer(0, j), 0, j).getBackground().equals(Color.white)) r.add(j);
        });
        return r;
    }

    /** Sends a mouse event to the header (col) or to the table (row, col 0), as a user's mouse does. */
    void mouse(JComponent c, int id, int at, int modifiers) throws Exception {
        Rectangle r = c == table ? table.getCellRect(at, 0, true) : table.getTableHeader().getHeaderRect(at);
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers,
                (int) r.getCenterX(), (int) r.getCenterY(), id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false)));
    }

    void headerClick(int col, int modifiers) throws Exception {
        for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
            mouse(table.getTableHeader(), id, col, modifiers);
    }

    void clickRows(String... ids) throws Exception {
        for (String id : ids) mouse(table, MouseEvent.MOUSE_CLICKED, column(table, 0).indexOf(id), 0);
    }

    /** Header rows are the rows down to the replicate row; an empty cell is a missing value; row 1 gives the replicate groups. */
    @Test
    void loadReadsHeaderRowsMissingValuesAndReplicateIndex() throws Exception {
        DataSet ds = DataSetTableFrame.readDataSet(file, 1, 1, -1, -1, -1, new MessageBoard(), null);
        assertEquals(2, ds.getColumnInfo().length);
        assertEquals(3, ds.getNumberDataRow());
        assertArrayEquals(new String[]{"A", "B"}, ds.getTrimRepName());
        assertArrayEquals(new int[][]{{0, 1}, {2, 3}}, ds.getRepNameIndex());
        assertFalse(ds.getRow(0).getDataFlag(1));
        assertTrue(ds.getRow(0).getDataFlag(2));
        assertEquals(Arrays.asList("g3", "g1", "g2"), column(table, 0));
        assertEquals(Arrays.asList("3.0", "", "1.0", "2.0"), IntStream.range(1, 5).mapToObj(j -> table.getValueAt(0, j)).toList());
        assertEquals("<html>A2<br>A", table.getColumnName(2));
    }

    /** File > Open asks for the layout: a time-step row 2 becomes a third header row; a cancelled file dialog opens nothing. */
    @Test
    void openAsksForLayout() throws Exception {
        File f = write("steps.txt", "ID\tx1\tx2\ngroup\tA\tB\ntime\t0\t5\nk1\t1\t2\n");
        click(frame, "Open", choose(f), type("1", "1", "2", "-1", "-1"));
        DataSetTableFrame opened = Gui.frames(DataSetTableFrame.class).stream().filter(x -> x != frame).findFirst().get();
        assertEquals("steps.txt", opened.getTitle());
        JTable t = Gui.find(opened, JTable.class, null);
        assertEquals(Arrays.asList("k1"), column(t, 0));
        assertEquals("<html>x2<br>B<br>5", t.getColumnName(2));

        click(frame, "Open", choose(null));
        assertEquals(2, Gui.frames(DataSetTableFrame.class).size());
    }

    /** File > Save, then File > Open of that file (default layout): the same table, missing value included. */
    @Test
    void saveThenOpenGivesSameTable() throws Exception {
        File saved = dir.resolve("saved.txt").toFile();
        click(frame, "Save", choose(saved));
        click(frame, "Open", choose(saved), type());
        JTable t = Gui.find(Gui.frames(DataSetTableFrame.class).stream().filter(x -> x != frame).findFirst().get(), JTable.class, null);
        for (int j = 0; j < 5; j++) {
            assertEquals(table.getColumnName(j), t.getColumnName(j));
            assertEquals(column(table, j), column(t, j));
        }
    }

    /** A click marks a row (red), a second click unmarks it. */
    @Test
    void tableClickMarksAndUnmarks() throws Exception {
        clickRows("g1");
        assertEquals(Arrays.asList("g1"), marked(table));
        clickRows("g2", "g1");
        assertEquals(Arrays.asList("g2"), marked(table));
    }

    /** Header: press on one column and release on another selects the range; a click one column; Ctrl-click adds or removes. */
    @Test
    void headerSelectsColumns() throws Exception {
        mouse(table.getTableHeader(), MouseEvent.MOUSE_PRESSED, 1, 0);
        mouse(table.getTableHeader(), MouseEvent.MOUSE_RELEASED, 3, 0);
        assertEquals(Arrays.asList(1, 2, 3), shaded());
        headerClick(4, 0);
        assertEquals(Arrays.asList(4), shaded());
        headerClick(2, InputEvent.CTRL_DOWN_MASK);
        assertEquals(Arrays.asList(2, 4), shaded());
        headerClick(4, InputEvent.CTRL_DOWN_MASK);
        assertEquals(Arrays.asList(2), shaded());
    }

    /** Sort by the selected column (B1); marks stay with their rows. Gene ID sorts by ID. With no column selected: told. */
    @Test
    void sortBySelectedColumnAndByGeneID() throws Exception {
        assertTrue(click(frame, "Ascending (selected column)").contains("Select a column"));
        clickRows("g2");
        headerClick(3, 0);
        click(frame, "Ascending (selected column)");
        assertEquals(Arrays.asList("g3", "g2", "g1"), column(table, 0));
        assertEquals(Arrays.asList("1.0", "7.0", "9.0"), column(table, 3));
        click(frame, "Descending (selected column)");
        assertEquals(Arrays.asList("g1", "g2", "g3"), column(table, 0));
        assertEquals(Arrays.asList("2.0", "6.0", ""), column(table, 2));
        click(frame, "Gene ID");
        assertEquals(Arrays.asList("g1", "g2", "g3"), column(table, 0));
        headerClick(0, 0);
        click(frame, "Descending (selected column)");
        assertEquals(Arrays.asList("g3", "g2", "g1"), column(table, 0));
        click(frame, "Gene ID");
        assertEquals(Arrays.asList("g1", "g2", "g3"), column(table, 0));
        assertEquals(Arrays.asList("g2"), marked(table));
    }

    /** Search selects and marks the rows holding the text; nothing found and empty text go to the MessageBoard. */
    @Test
    void search() throws Exception {
        assertEquals("", click(frame, "Search", type("G2")));
        assertArrayEquals(new int[]{2}, table.getSelectedRows());
        assertEquals(Arrays.asList("g2"), marked(table));
        assertTrue(click(frame, "Search", type("zz")).contains("\"zz\" not found."));
        assertTrue(click(frame, "Search", type(" ")).contains("Type an ID or text"));
        assertEquals(Arrays.asList("g2"), marked(table));
    }

    /** An ID list marks the rows in it (conjunction) or not in it (negation); Remove marked / unmarked keeps the others. */
    @Test
    void idListsAndRemoveRows() throws Exception {
        File list = write("list.txt", "g1\ng3\textra\n");
        assertTrue(click(frame, "Mark rows in an ID list (conjunction)", choose(list)).contains("2 rows in list.txt marked."));
        assertEquals(Arrays.asList("g3", "g1"), marked(table));
        click(frame, "Mark rows not in an ID list (negation)", choose(list));
        assertEquals(Arrays.asList("g2"), marked(table));
        click(frame, "Mark rows in an ID list (conjunction)", choose(list));
        click(frame, "Remove unmarked rows");
        assertEquals(Arrays.asList("g3", "g1"), column(table, 0));
        assertEquals("", table.getValueAt(0, 2));
        clickRows("g1");
        click(frame, "Remove marked rows");
        assertEquals(Arrays.asList("g1"), column(table, 0));
        assertEquals(Arrays.asList(), marked(table));
    }

    /** the number of series drawn on the DataPlot */
    static int series(DataPlot p) throws Exception {
        java.lang.reflect.Field f = p.getPlot().getClass().getDeclaredField("series");
        f.setAccessible(true);
        return ((List<?>) f.get(p.getPlot())).size();
    }

    /**
     * Selected rows go to the DataPlot, named by the first: the replicate plot draws per row the
     * group means at their first column (x 1, 3) and the replicates; the plain plot each value
     * (x 1..4). A cell-line plot without cell-line rows is refused on the MessageBoard; with a
     * cell-line row it draws a curve (and its replicates) per cell line. Plot selected columns:
     * one curve per column, x = rows 1..3.
     */
    @Test
    void plotRowsAndColumns() throws Exception {
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 2));
        assertTrue(click(frame, "Cell line plot").contains("no cell-line rows"));
        assertTrue(Gui.frames(DataPlot.class).isEmpty());
        click(frame, "Biological replicates plot");
        DataPlot plot = Gui.frames(DataPlot.class).get(0);
        assertTrue(plot.isVisible());
        assertEquals("g1", plot.getTitle());
        assertEquals(4, series(plot));
        assertArrayEquals(new float[]{0, 4}, plot.getPlot().getXScale());
        click(frame, "Plain plot");
        assertEquals(2, series(plot));
        assertArrayEquals(new float[]{0, 5}, plot.getPlot().getXScale());
        assertTrue(click(frame, "Plot selected columns").contains("Select one or more sample columns"));
        headerClick(3, 0);
        click(frame, "Plot selected columns");
        assertEquals("Selected columns", plot.getTitle());
        assertEquals(1, series(plot));
        assertArrayEquals(new float[]{0, 10}, plot.getPlot().getYScale());

        File f = write("lines.txt", "ID\ta\ta\tb\tb\tc\tc\td\td\ngroup\tA\tA\tB\tB\tC\tC\tD\tD\nline\tL1\tL1\tL1\tL1\tL2\tL2\tL2\tL2\n"
                + "k\t1\t1\t2\t2\t3\t3\t4\t4\n");
        click(frame, "Open", choose(f), type("1", "1", "-1", "2", "-1"));
        DataSetTableFrame lines = Gui.frames(DataSetTableFrame.class).stream().filter(x -> x != frame).findFirst().get();
        SwingUtilities.invokeAndWait(() -> Gui.find(lines, JTable.class, null).setRowSelectionInterval(0, 0));
        click(lines, "Cell line plot");
        assertEquals("k", plot.getTitle());
        assertEquals(4, series(plot));
    }

    /** File > Simulation data: Generation writes a file of simulated profiles that File > Open reads back. */
    @Test
    void simulationDataWritesAFileThatOpens() throws Exception {
        click(frame, "Simulation data");
        simulationData sim = Gui.frames(simulationData.class).get(0);
        assertTrue(sim.isVisible());
        List<JTextField> f = new ArrayList<>();
        collect(sim.getContentPane(), f);
        // fields in the order added: profiles, between groups, within groups, avg1, std1, avg2, std2, ...
        String[] v = {"5", "2", "3", "1", "0", "4", "0"};
        SwingUtilities.invokeAndWait(() -> { for (int k = 0; k < v.length; k++) f.get(k).setText(v[k]); });
        File out = dir.resolve("sim.txt").toFile();
        click(sim, "Generation", choose(out));
        click(frame, "Open", choose(out), type());
        JTable t = Gui.find(Gui.frames(DataSetTableFrame.class).stream().filter(x -> x != frame).findFirst().get(), JTable.class, null);
        assertEquals(Arrays.asList("sim_1", "sim_2", "sim_3", "sim_4", "sim_5"), column(t, 0));
        assertEquals(7, t.getColumnCount());
        assertEquals("<html>betweenG_2withinG_1<br>betweenG_2", t.getColumnName(4));
        assertEquals(Arrays.asList("1.0", "1.0", "1.0", "4.0", "4.0", "4.0"), IntStream.range(1, 7).mapToObj(j -> t.getValueAt(4, j)).toList());
    }

    /** Each Analysis menu item opens its window. */
    @Test
    void analysisMenuOpensEachWindow() throws Exception {
        Object[][] items = {{"Clustering", HierarchicalClusteringFrame.class}, {"PCA", PCAFrame.class},
                {"Fuzzy ART", FuzzyARTMAPFrame.class}, {"Relevance analysis", RelevanceAnalysisFrame.class},
                {"Bayesian classification", BayesianAnalysisFrame.class}, {"Data set classification", LinearDiscriminationFrame.class},
                {"EPIG", EPIGFrame.class}, {"TF analysis", TF_AnalysisFrame.class}};
        for (Object[] it : items) {
            click(frame, (String) it[0]);
            assertEquals(1, Gui.frames((Class<?>) it[1]).size(), (String) it[0]);
            assertTrue(((Window) Gui.frames((Class<?>) it[1]).get(0)).isVisible(), (String) it[0]);
        }
    }
}
