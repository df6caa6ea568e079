package analysis.clustering;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.print.PrintServiceLookup;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import analysis.heatMap.HeatMapFrame;
import analysis.heatMap.HeatMapPanel;
import datatable.DataSet;
import datatable.DataSetTableFrame;
import myutility.arrayObject.Node;
import myutility.io.FileIO;
import testsupport.Gui;

/**
 * Clustering from the program's start: main window on a small file, Analysis > Clustering, then
 * the window's menus and the heat map. Samples S1 (1,2,3) and S3 (1.1,2,3) lie close, as do S2
 * (5,1,9) and S4 (5,1.2,9); genes g1 and g3 rise and fall together, g2 the other way.
 */
class HierarchicalClusteringFrameTest {

    @TempDir Path dir;
    HierarchicalClusteringFrame frame;
    ClusteringDataHolder cdh;

    @BeforeEach
    void start() throws Exception {
        open("ID\tS1\tS2\tS3\tS4\ngroup\tA\tB\tA\tB\n"
                + "g1\t1\t5\t1.1\t5\ng2\t2\t1\t2\t1.2\ng3\t3\t9\t3\t9\n");
    }

    /** Starts the program on a file with this text and opens Analysis > Clustering. */
    void open(String text) throws Exception {
        File f = Files.createTempFile(dir, "clus", ".txt").toFile();
        Files.writeString(f.toPath(), text);
        SwingUtilities.invokeAndWait(() -> {
            DataSetTableFrame.main(new String[]{f.getPath()});
            click(Gui.lastFrame(DataSetTableFrame.class), "Clustering");
        });
        frame = Gui.lastFrame(HierarchicalClusteringFrame.class);
        cdh = frame.getDataHolder();
    }

    @AfterEach
    void stop() throws Exception {
        Gui.disposeAll();
    }

    static void click(Container p, String text) { Gui.button(p, text).doClick(); }

    /** Runs the item under the menu, e.g. "Sample Clustering", "Cosine Distance". */
    void run(String menu, String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> click(Gui.find(frame, JMenu.class, menu), item));
    }

    static String leaves(Node n) {
        StringBuilder s = new StringBuilder();
        for (Node l : n.toArrayLeaves()) s.append(l.getNodeName()).append(' ');
        return s.toString().trim();
    }

    /**
     * Euclidean: S1-S3 merge at 0.1, S2-S4 at 0.2, then the means (1.05,2,3) and (5,1.1,9) at
     * sqrt(3.95^2 + 0.9^2 + 6^2). Every measure pairs S1-S3 and S2-S4; Cosine (smaller angle) and
     * Correlation (1 - r: 0.00011 against 0.00046) find S2-S4 closer.
     */
    @Test
    void sampleClusteringBySixMeasures() throws Exception {
        assertEquals("S1 S3 S2 S4", leaves(cdh.getRoot()));
        assertEquals(Math.sqrt(3.95*3.95 + 0.81 + 36), cdh.getRoot().getChildrenDist(), 1e-4);
        assertEquals(0.1f, cdh.getRoot().getChildNodeLeft().getChildrenDist(), 1e-5);
        String[][] expect = {{"Eucilean Distance - default", "S1 S3 S2 S4"}, {"Squared Chi-Squared Distance", "S1 S3 S2 S4"},
            {"Cosine Distance", "S2 S4 S1 S3"}, {"Canberra Distance", "S1 S3 S2 S4"}, {"Correlation", "S2 S4 S1 S3"},
            {"Combination of Eucilean Distance and Correlation", "S1 S3 S2 S4"}};
        for (String[] e : expect) {
            run("Sample Clustering", e[0]);
            assertEquals(e[1], leaves(cdh.getRoot()), e[0]);
            assertSame(cdh.getRoot(), Gui.field(Gui.field(frame, "image"), "node"));
        }
        // Chi^2: S1-S3 (0.1^2/2.1), S2-S4 (0.2^2/2.2).
        run("Sample Clustering", "Squared Chi-Squared Distance");
        assertEquals(0.01f/2.1f, cdh.getRoot().getChildNodeLeft().getChildrenDist(), 1e-6);
    }

    /**
     * Genes: Euclidean joins g1 and g2 (5.68 against 6.29 for g1-g3) and adds g3; the relative
     * measures join g1 and g3 (Chi^2 4.17 against 5.59, Canberra 1.53 against 1.90), as do those
     * that see the shape (cosine, correlation, combination), and add g2.
     */
    @Test
    void geneClusteringBySixMeasures() throws Exception {
        String[][] expect = {{"Eucilean Distance", "g3 g1 g2"}, {"Squared Chi-Squared Distance", "g2 g1 g3"},
            {"Cosine Distance", "g2 g1 g3"}, {"Canberra Distance", "g2 g1 g3"}, {"Correlation", "g2 g1 g3"},
            {"Combination of Distance and Correlation", "g2 g1 g3"}};
        for (String[] e : expect) {
            run("Gene Clustering", e[0]);
            assertEquals(e[1], leaves(cdh.geneRoot), e[0]);
            assertSame(cdh.geneRoot, Gui.field(Gui.field(frame, "image"), "node"));
        }
    }

    /**
     * Correlation clusters by 1 - r: genes (10,11,11) and (100,110,111) (1 - r = 0.0034) merge
     * first, where the combination distance joins gene1 and gene3 (21.64); samples S1 and S2
     * (1 - r = 3e-7) merge first, where the combination joins S2 and S3.
     */
    @Test
    void correlationClustersByOneMinusR() throws Exception {
        open("ID\tS1\tS2\tS3\ngroup\tA\tB\tC\n"
                + "gene1\t10\t11\t11\ngene2\t100\t110\t111\ngene3\t1\t1\t0.1\n");
        run("Gene Clustering", "Correlation");
        assertEquals("gene3 gene1 gene2", leaves(cdh.geneRoot));
        assertEquals(0.003384f, cdh.geneRoot.getChildNodeRight().getChildrenDist(), 1e-5);
        run("Sample Clustering", "Correlation");
        assertEquals("S3 S1 S2", leaves(cdh.getRoot()));
    }

    /** A click on the S1-S3 node opens its menu; "red" colours that subtree, drawn red, the rest black. */
    @Test
    void clickingANodeColoursItsSubtree() throws Exception {
        ClusteringPanel panel = (ClusteringPanel) Gui.field(frame, "image");
        SwingUtilities.invokeAndWait(() -> panel.paintImmediately(panel.getBounds()));
        Node n = cdh.getRoot().getChildNodeLeft();
        SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0,
                (int) n.getDataPoint().getX(), (int) n.getDataPoint().getY(), 1, false)));
        JPopupMenu menu = (JPopupMenu) Gui.field(panel, "jPopupMenu_node");
        assertTrue(menu.isShowing());
        SwingUtilities.invokeAndWait(() -> { click(menu, "red"); panel.paintImmediately(panel.getBounds()); });
        for (Node k : n.toArrayAllNodes()) assertEquals(Color.red, k.getColor());
        BufferedImage img = panel.getDisplayedImage();
        assertEquals(Color.red.getRGB(), img.getRGB(180, 45));          // S1's stub (row 0, y 50 - 5)
        assertEquals(Color.black.getRGB(), img.getRGB(180, 45 + 2*14)); // S2's stub
    }

    /** Two samples draw only the leaves; a click on S1's stub still opens its menu. */
    @Test
    void clickingALeafOfATwoSampleTree() throws Exception {
        open("ID\tS1\tS2\ngroup\tA\tB\ng1\t1\t5\ng2\t2\t1\n");
        ClusteringPanel panel = (ClusteringPanel) Gui.field(frame, "image");
        SwingUtilities.invokeAndWait(() -> panel.paintImmediately(panel.getBounds()));
        Node leaf = cdh.getRoot().toArrayLeaves()[0];
        SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0,
                (int) leaf.getDataPoint().getX(), (int) leaf.getDataPoint().getY(), 1, false)));
        assertTrue(((JPopupMenu) Gui.field(panel, "jPopupMenu_node")).isShowing());
    }

    /** Save Image writes the drawn tree as png, tiff and jpg. */
    @Test
    void saveImageWritesTheTree() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.repaint());
        for (String name : new String[]{"tree.png", "tree.tiff", "tree"}) {
            Gui.chooseFile(() -> click(frame, "Save Image"), dir.resolve(name).toFile());
            File f = dir.resolve(name.contains(".") ? name : name + ".jpg").toFile();
            BufferedImage img = ImageIO.read(f);
            assertEquals(((ClusteringPanel) Gui.field(frame, "image")).getWidth(), img.getWidth(), name);
            assertTrue(Math.abs(img.getRGB(180, 45) & 0xff) < 80, name); // S1's black stub
        }
    }

    /** Save Data writes the table in leaf order (samples and genes); the main window reads it again. */
    @Test
    void saveDataWritesTheTableInLeafOrder() throws Exception {
        run("Gene Clustering", "Eucilean Distance");
        File out = dir.resolve("ordered.txt").toFile();
        Gui.chooseFile(() -> click(frame, "Save Data"), out);
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals("experiment\tS1\tS3\tS2\tS4", lines.get(0));
        assertEquals("replicate\tA\tA\tB\tB", lines.get(1));
        assertEquals("g3\t3.0\t3.0\t9.0\t9.0", lines.get(2));
        SwingUtilities.invokeAndWait(() -> DataSetTableFrame.main(new String[]{out.getPath()}));
        DataSet ds = (DataSet) Gui.field(Gui.lastFrame(DataSetTableFrame.class), "ds");
        assertEquals(3, ds.getNumberDataRow());
        assertEquals("g2", ds.getRowInfo(2, 0));
        assertArrayEquals(new float[]{2, 2, 1, 1.2f}, ds.getRowData(2));
    }

    /**
     * Print Image: without a printer the job tells so in a dialog (closed here); the Printable
     * draws the tree on page 0 and has no page 1.
     */
    @Test
    void printImageDrawsThePage() throws Exception {
        ClusteringPanel panel = (ClusteringPanel) Gui.field(frame, "image");
        if (PrintServiceLookup.lookupDefaultPrintService() == null) {
            Gui.clickLater(frame, "Print Image");
            JDialog d = Gui.dialog(null);
            assertNotNull(d);
            d.dispose();
        }
        BufferedImage page = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, panel.print(page.getGraphics(), new PageFormat(), 0));
        assertEquals(Printable.NO_SUCH_PAGE, panel.print(page.getGraphics(), new PageFormat(), 1));
        assertEquals(Color.black.getRGB(), page.getRGB(180, 45));
    }

    /**
     * Heat map of the Euclidean sample order S1 S3 S2 S4: the table mean is 42.3/12, the largest
     * departure 9 - mean; so g3's 9 is full red and g1's 1 green at 255*(mean-1)/(9-mean). Heat
     * index 100 saturates g1's 1, Reset undoes it; the height slider halves the rows; Apply with
     * and without labels moves the grid; Save writes it, Print draws it.
     */
    @Test
    void heatMapAndItsControls() throws Exception {
        SwingUtilities.invokeAndWait(() -> click(frame, "Heat Map"));
        HeatMapFrame hm = Gui.lastFrame(HeatMapFrame.class);
        HeatMapPanel p = (HeatMapPanel) Gui.field(hm, "image");
        float mean = 42.3f/12;
        int g1 = Math.round(255*(mean - 1)/(9 - mean));
        SwingUtilities.invokeAndWait(() -> { click(hm, "Without Label"); click(hm, "Apply"); });
        assertArrayEquals(new int[]{0, g1, 0}, rgb(p, 0, 0));   // g1, S1
        assertArrayEquals(new int[]{255, 0, 0}, rgb(p, 2, 2));  // g3, S2 (third column)
        JSlider level = (JSlider) Gui.field(hm, "jSlider_imageAdjust"), height = (JSlider) Gui.field(hm, "jSlider_imageHeight");
        SwingUtilities.invokeAndWait(() -> level.setValue(100));
        assertArrayEquals(new int[]{0, 255, 0}, rgb(p, 0, 0));
        SwingUtilities.invokeAndWait(() -> click(hm, "Reset"));
        assertEquals(0, level.getValue());
        assertArrayEquals(new int[]{0, g1, 0}, rgb(p, 0, 0));
        int h = p.getPreferredSize().height;
        SwingUtilities.invokeAndWait(() -> height.setValue(50));
        assertEquals(h - 3*7, p.getPreferredSize().height);
        SwingUtilities.invokeAndWait(() -> { click(hm, "Without Label"); click(hm, "Apply"); });
        assertTrue(p.getPreferredSize().width > 20 + 4*16 + 5);
        Gui.chooseFile(() -> click(hm, "Save"), dir.resolve("map.png").toFile());
        assertNotNull(ImageIO.read(dir.resolve("map.png").toFile()));
        BufferedImage page = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, p.print(page.getGraphics(), new PageFormat(), 0));
        SwingUtilities.invokeAndWait(() -> click(hm, "Close"));
        assertFalse(hm.isDisplayable());
    }

    /** The colour of cell (row, column) painted without labels: the grid starts at (10, 20). */
    static int[] rgb(HeatMapPanel p, int row, int col) throws Exception {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> { p.setSize(300, 300); p.paint(img.getGraphics()); });
        Color c = new Color(img.getRGB(10 + 16*col + 8, 20 + 14*row + 3));
        return new int[]{c.getRed(), c.getGreen(), c.getBlue()};
    }

    /** Close disposes the window only; Help asks for help/HierarchicalClustering.pdf (docPath pointed elsewhere, no viewer opens). */
    @Test
    void closeAndHelp() throws Exception {
        assertTrue(new File(FileIO.docPath, "help/HierarchicalClustering.pdf").exists());
        String doc = FileIO.docPath;
        FileIO.docPath = dir.toString() + File.separator;
        try {
            SwingUtilities.invokeAndWait(() -> click(frame, "Help Note"));
        } finally {
            FileIO.docPath = doc;
        }
        SwingUtilities.invokeAndWait(() -> click(frame, "Close"));
        assertFalse(frame.isDisplayable());
        assertNotNull(Gui.lastFrame(DataSetTableFrame.class));
    }
}
