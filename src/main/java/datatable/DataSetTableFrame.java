/*
 * Reads a tab-delimited expression file into a DataSet (readDataSet), shows it in a read-only
 * JTable (setTableModel), and runs the menu actions on that set. Two pieces of state follow the
 * table: marked holds one flag per table row, and selectedColumns holds table column indexes, with
 * the description columns counted first. The cell renderer reads both, and so do the sort, remove,
 * list and plot actions. Every action that reorders or drops rows goes through keepRows, which
 * reloads the set in place, carries the marks and missing-value flags along, and rebuilds the
 * model. The analysis windows receive this frame's DataSet, MessageBoard and DataPlot objects.
 */
package datatable;

import analysis.TFanalysis.TF_AnalysisFrame;
import analysis.bayesiananalysis.BayesianAnalysisFrame;
import analysis.clustering.HierarchicalClusteringFrame;
import analysis.epig.EPIGFrame;
import analysis.fuzzyartmap.FuzzyARTMAPFrame;
import analysis.lineardiscrimination.LinearDiscriminationFrame;
import analysis.principlecomponentanalysis.PCAFrame;
import analysis.relevanceAnalysis.RelevanceAnalysisFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.stream.IntStream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import myutility.arrayObject.MyColor;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.statistics.simulationData;

/**
 * The program's main window and start: one data set shown as a table (one row per gene, the
 * description columns then one column per sample), with menus to open and save data files, sort,
 * search, mark and remove rows, plot rows or columns, and open the analysis windows on the
 * table's data set. Result windows of the analyses are DataSetTableFrames too.
 */
public class DataSetTableFrame extends JFrame
{
    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu jMenu_file = new JMenu();
    private JMenuItem jMenuItem_open = new JMenuItem();
    private JMenuItem jMenuItem_saveFiles = new JMenuItem();
    private JMenuItem jMenuItem_simulation = new JMenuItem();
    private JMenuItem jMenuItem_close = new JMenuItem();
    private JMenu jMenu_edit = new JMenu();
    private JMenuItem jMenuItem_search = new JMenuItem();
    private JMenuItem jMenuItem_loadList_conjunction = new JMenuItem();
    private JMenuItem jMenuItem_loadList_neg_conj = new JMenuItem();
    private JMenuItem jMenuItem_removeMarkedList = new JMenuItem();
    private JMenuItem jMenuItem_removeUnmarked = new JMenuItem();
    private JMenu jMenu_sort = new JMenu();
    private JMenuItem jMenuItem_sortAscending = new JMenuItem();
    private JMenuItem jMenuItem_sortDescending = new JMenuItem();
    private JMenuItem jMenuItem_geneID = new JMenuItem();
    private JMenu jMenu_plot = new JMenu();
    private JMenuItem jMenuItem_cellLinePlot = new JMenuItem();
    private JMenuItem jMenuItem_bioRepPlot = new JMenuItem();
    private JMenuItem jMenuItem_plainPlot = new JMenuItem();
    private JMenuItem jMenuItem_plotSelectedColumn = new JMenuItem();
    private JMenu jMenu_analysis = new JMenu();
    private JMenuItem jMenuItem_clustering = new JMenuItem();
    private JMenuItem jMenuItem_PCA = new JMenuItem();
    private JMenuItem jMenuItem_fuzzyART = new JMenuItem();
    private JMenuItem jMenuItem_relevanceAnalysis = new JMenuItem();
    private JMenuItem jMenuItem_bayesianClassification = new JMenuItem();
    private JMenuItem jMenuItem_DataSetClasification = new JMenuItem();
    private JMenuItem jMenuItem_EPIG = new JMenuItem();
    private JMenuItem jMenuItem_TFanalysis = new JMenuItem();
    private JTable tableForm = new JTable();
    private JScrollPane jScrollPane1 = new JScrollPane(tableForm);

    private MessageBoard msg;
    private DataPlot dataPlot;
    private DataSet ds;
    /** marked rows (drawn in red), one flag per table row */
    private boolean[] marked;
    /** table columns chosen on the header (description columns first) */
    private TreeSet<Integer> selectedColumns = new TreeSet<>();
    /**
     * Header column under the last mouse press, or -1 when the press was outside every column;
     * headerformMouseReleased compares it with the release column to tell a drag from a click.
     */
    private int pressedColumn = -1;

    public DataSetTableFrame(DataPlot _dataPlot, DataSet _ds, MessageBoard _msg)
    {
        if(FileIO.imageIcon!=null){
            setIconImage(FileIO.imageIcon.getImage());
        }
        dataPlot = _dataPlot;
        ds = _ds;
        msg = _msg;
        // Sized to the set's rows before jbInit installs the renderer that indexes it; keepRows
        // replaces it whenever the row count or order changes, so it always matches the table
        // rows.
        marked = new boolean[ds.getNumberDataRow()];
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // jbInit has already set the title "Data Set"; a result set that names its gene category
        // replaces it here, and callers such as main and the Open action set the file name
        // afterwards.
        if (ds.geneSetProperty != null) setTitle(ds.geneSetProperty);
        // Runs after jbInit so that the renderer and the header listeners already exist when the
        // model is installed.
        setTableModel();
    }

    /**
     * Starts the program on the data file named by the first argument, or else on one chosen in a
     * file dialog (read with the default layout); the MessageBoard and the DataPlot made here are
     * shared by every window.
     */
    public static void main(String[] args)
    {
        MessageBoard msg = new MessageBoard();
        DataPlot dataPlot = new DataPlot(msg);
        File f = args.length > 0 ? new File(args[0]) : FileIO.openSingleFile();
        // The default layout has one description column and the replicate names in header row 1;
        // there is no step, cell-line name or cell-line profile row.
        DataSet ds = f == null ? null : readDataSet(f, 1, 1, -1, -1, -1, msg, dataPlot);
        // Exits both when the dialog is cancelled and when readDataSet could not read the file.
        if (ds == null) System.exit(0);
        msg.setVisible(true);
        DataSetTableFrame frame = new DataSetTableFrame(dataPlot, ds, msg);
        frame.setTitle(f.getName());
        // Only this first window ends the program when closed; jbInit gives every other frame
        // DISPOSE_ON_CLOSE.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    /**
     * Reads a tab-delimited data file: row 0 holds a title per description column, then one name
     * per sample; the header rows down to the last one named here (and any further row whose
     * values are all text) carry one text per sample; then one row per gene, description cells
     * (ID first) and values, an empty value being missing. null (after a message) when the file
     * cannot be read.
     */
    static DataSet readDataSet(File f, int numDesc, int repRow, int stepRow, int cellLineNameRow,
            int cellLineProfileRow, MessageBoard msg, DataPlot dataPlot)
    {
        // Each array element is one line of the file, and row 0 is the title line.
        String[] lines = FileIO.readFile(f);
        if (lines == null || lines.length == 0) {
            msg.messageDisplay("Cannot read " + f.getName() + "\n");
            return null;
        }
        // The header runs at least down to the highest special row that was named; row 0 is
        // included in the maximum, so there is always at least one header row. Example: repRow 1
        // with the others at -1 gives max 1, so head = 2.
        int head = 1 + IntStream.of(0, repRow, stepRow, cellLineNameRow, cellLineProfileRow).max().getAsInt();
        while (head < lines.length && isTextRow(lines[head], numDesc)) head++;
        String[] first = lines[0].split("\t", -1);
        // The -1 limit in the split keeps trailing empty cells, so the trailing names are counted
        // before they are trimmed below. Example: "ID\tS1\tS2\t\t" with numDesc 1 splits into 5
        // cells, giving 4 and then 2 samples.
        int numExp = first.length - numDesc;
        while (numExp > 0 && first[numDesc + numExp - 1].trim().isEmpty()) numExp--;
        String[][] generalInfo = new String[head][numDesc];
        String[][] columnInfo = new String[head][numExp];
        for (int r = 0; r < head; r++) {
            // copyOf pads a short header line with nulls up to the full width; these become ""
            // below, and cells beyond the width are dropped.
            String[] cells = Arrays.copyOf(lines[r].split("\t", -1), numDesc + numExp);
            for (int j = 0; j < numDesc + numExp; j++) {
                String s = cells[j] == null ? "" : cells[j].trim();
                if (j < numDesc) generalInfo[r][j] = s; else columnInfo[r][j - numDesc] = s;
            }
        }
        ArrayList<RowDataIO> rows = new ArrayList<>();
        for (int i = head; i < lines.length; i++) {
            // Blank lines between or after the gene rows do not become rows.
            if (lines[i].trim().isEmpty()) continue;
            RowDataIO row = new RowDataIO();
            // The tokenizer returns the tab delimiters as tokens, so two tabs in a row show up as
            // an empty cell and not as one separator.
            row.setGeneDataWithDecpWithEmptyTab(new StringTokenizer(lines[i], "\t", true), numDesc, false, "\t");
            rows.add(row);
        }
        String[][] rowInfo = new String[rows.size()][];
        float[][] data = new float[rows.size()][];
        for (int i = 0; i < rowInfo.length; i++) {
            rowInfo[i] = rows.get(i).getRowInfoString();
            // Description cells the line did not supply become "", so that later string
            // comparisons and joins never meet null.
            for (int j = 0; j < numDesc; j++) if (rowInfo[i][j] == null) rowInfo[i][j] = "";
            // Each row is cut or zero-padded to exactly numExp values, however many cells its line
            // had.
            data[i] = Arrays.copyOf(rows.get(i).getData(), numExp);
        }
        // The plot option follows the richest structure named: a cell-line row gives 0, else a
        // replicate row gives 1, else 2.
        int plotOption = cellLineNameRow != -1 ? 0 : repRow != -1 ? 1 : 2;
        DataSet ds = new DataSet(generalInfo, columnInfo, rowInfo, data, msg, 0, repRow, plotOption,
                cellLineProfileRow, cellLineNameRow, stepRow, true, dataPlot);
        // The set builds its rows from the descriptions and values only, so each row's
        // missing-value flags are copied over here, cut or padded with false to numExp.
        for (int i = 0; i < rowInfo.length; i++)
            ds.getRow(i).setDataFlag(Arrays.copyOf(rows.get(i).getDataFlag(), numExp));
        return ds;
    }

    /** true when the line has sample cells and none of them is a number: a header row */
    private static boolean isTextRow(String line, int numDesc)
    {
        // A split without -1 drops trailing empty cells, so a line that ends in tabs still needs a
        // non-empty cell past the description columns.
        String[] cells = line.split("\t");
        // A line with no sample cells is never taken as a header row.
        boolean text = cells.length > numDesc;
        for (int j = numDesc; j < cells.length && text; j++) {
            try {
                // One parseable sample cell makes the line data. An empty cell fails to parse, so
                // it counts as text. Example: "x\tA\t" is a header row, while "g1\t1.2\tfoo" is
                // data.
                Float.parseFloat(cells[j].trim());
                text = false;
            } catch (NumberFormatException e) {
            }
        }
        return text;
    }

    private void jbInit() throws Exception
    {
        setJMenuBar(jMenuBar1);
        setTitle("Data Set");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jMenu_file.setText("File");
        jMenuItem_open.setText("Open");
        jMenuItem_open.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuItem_open_actionPerformed(e);
            }
        });
        jMenuItem_saveFiles.setText("Save");
        // Several items get separate listener classes built with this frame, where others use
        // anonymous classes; DataSetTableFrame$10, for example, forwards to
        // jMenuItem_EPIG_actionPerformed.
        jMenuItem_saveFiles.addActionListener(new DataSetTableFrame$21(this));
        jMenuItem_simulation.setText("Simulation data");
        jMenuItem_simulation.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                new simulationData(msg, dataPlot).setVisible(true);
            }
        });
        jMenuItem_close.setText("Close");
        jMenuItem_close.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Sending WINDOW_CLOSING lets the frame's default close operation decide what
                // happens: the window is disposed, or the program exits in the window that main
                // made.
                dispatchEvent(new java.awt.event.WindowEvent(DataSetTableFrame.this, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        jMenu_edit.setText("Edit");
        jMenuItem_search.setText("Search");
        jMenuItem_search.addActionListener(new DataSetTableFrame$16(this));
        jMenuItem_loadList_conjunction.setText("Mark rows in an ID list (conjunction)");
        jMenuItem_loadList_conjunction.addActionListener(new DataSetTableFrame$13(this));
        jMenuItem_loadList_neg_conj.setText("Mark rows not in an ID list (negation)");
        jMenuItem_loadList_neg_conj.addActionListener(new DataSetTableFrame$15(this));
        jMenuItem_removeMarkedList.setText("Remove marked rows");
        jMenuItem_removeMarkedList.addActionListener(new DataSetTableFrame$17(this));
        jMenuItem_removeUnmarked.setText("Remove unmarked rows");
        jMenuItem_removeUnmarked.addActionListener(new DataSetTableFrame$14(this));
        jMenu_sort.setText("Sort");
        jMenuItem_sortAscending.setText("Ascending (selected column)");
        jMenuItem_sortAscending.addActionListener(new DataSetTableFrame$19(this));
        jMenuItem_sortDescending.setText("Descending (selected column)");
        jMenuItem_sortDescending.addActionListener(new DataSetTableFrame$20(this));
        jMenuItem_geneID.setText("Gene ID");
        jMenuItem_geneID.addActionListener(new DataSetTableFrame$7(this));
        jMenu_plot.setText("Plot");
        jMenuItem_cellLinePlot.setText("Cell line plot");
        jMenuItem_cellLinePlot.addActionListener(new DataSetTableFrame$22(this));
        jMenuItem_bioRepPlot.setText("Biological replicates plot");
        jMenuItem_bioRepPlot.addActionListener(new DataSetTableFrame$23(this));
        jMenuItem_plainPlot.setText("Plain plot");
        jMenuItem_plainPlot.addActionListener(new DataSetTableFrame$24(this));
        jMenuItem_plotSelectedColumn.setText("Plot selected columns");
        jMenuItem_plotSelectedColumn.addActionListener(new DataSetTableFrame$8(this));
        jMenu_analysis.setText("Analysis");
        jMenuItem_clustering.setText("Clustering");
        jMenuItem_clustering.addActionListener(new DataSetTableFrame$5(this));
        jMenuItem_PCA.setText("PCA");
        jMenuItem_PCA.addActionListener(new DataSetTableFrame$6(this));
        jMenuItem_fuzzyART.setText("Fuzzy ART");
        jMenuItem_fuzzyART.addActionListener(new DataSetTableFrame$9(this));
        jMenuItem_relevanceAnalysis.setText("Relevance analysis");
        jMenuItem_relevanceAnalysis.addActionListener(new DataSetTableFrame$11(this));
        jMenuItem_bayesianClassification.setText("Bayesian classification");
        jMenuItem_bayesianClassification.addActionListener(new DataSetTableFrame$12(this));
        jMenuItem_DataSetClasification.setText("Data set classification");
        jMenuItem_DataSetClasification.addActionListener(new DataSetTableFrame$18(this));
        jMenuItem_EPIG.setText("EPIG");
        jMenuItem_EPIG.addActionListener(new DataSetTableFrame$10(this));
        jMenuItem_TFanalysis.setText("TF analysis");
        jMenuItem_TFanalysis.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuItem_TFanalysis_actionPerformed(e);
            }
        });
        jMenuBar1.add(jMenu_file);
        jMenuBar1.add(jMenu_edit);
        jMenuBar1.add(jMenu_sort);
        jMenuBar1.add(jMenu_plot);
        jMenuBar1.add(jMenu_analysis);
        jMenu_file.add(jMenuItem_open);
        jMenu_file.add(jMenuItem_saveFiles);
        jMenu_file.add(jMenuItem_simulation);
        jMenu_file.addSeparator();
        jMenu_file.add(jMenuItem_close);
        jMenu_edit.add(jMenuItem_search);
        jMenu_edit.add(jMenuItem_loadList_conjunction);
        jMenu_edit.add(jMenuItem_loadList_neg_conj);
        jMenu_edit.addSeparator();
        jMenu_edit.add(jMenuItem_removeMarkedList);
        jMenu_edit.add(jMenuItem_removeUnmarked);
        jMenu_sort.add(jMenuItem_sortAscending);
        jMenu_sort.add(jMenuItem_sortDescending);
        jMenu_sort.add(jMenuItem_geneID);
        jMenu_plot.add(jMenuItem_cellLinePlot);
        jMenu_plot.add(jMenuItem_bioRepPlot);
        jMenu_plot.add(jMenuItem_plainPlot);
        jMenu_plot.addSeparator();
        jMenu_plot.add(jMenuItem_plotSelectedColumn);
        jMenu_analysis.add(jMenuItem_clustering);
        jMenu_analysis.add(jMenuItem_PCA);
        jMenu_analysis.add(jMenuItem_fuzzyART);
        jMenu_analysis.add(jMenuItem_relevanceAnalysis);
        jMenu_analysis.add(jMenuItem_bayesianClassification);
        jMenu_analysis.add(jMenuItem_DataSetClasification);
        jMenu_analysis.add(jMenuItem_EPIG);
        jMenu_analysis.add(jMenuItem_TFanalysis);

        // Cells are read only (no editor); marked rows are drawn in red, chosen columns shaded.
        tableForm.setDefaultEditor(Object.class, null);
        tableForm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        // JTable has no row sorter here, so the view row equals the model row and also the index
        // into marked.
        tableForm.setDefaultRenderer(Object.class, (t, v, sel, focus, row, col) -> {
            Component c = renderer.getTableCellRendererComponent(t, v, sel, focus, row, col);
            // The background is only set for unselected cells, so selected cells keep the
            // selection colour the base renderer gave them.
            if (!sel) c.setBackground(selectedColumns.contains(col) ? new Color(200, 220, 255) : Color.white);
            // A mark wins over selection: a marked row stays red even while it is selected.
            c.setForeground(marked[row] ? Color.red : sel ? t.getSelectionForeground() : Color.black);
            return c;
        });
        tableForm.addMouseListener(new DataSetTableFrame$25(this));
        // Fixed column order keeps header indexes equal to model column indexes, which
        // selectedColumns, sortColumn and the column plot all depend on.
        tableForm.getTableHeader().setReorderingAllowed(false);
        tableForm.getTableHeader().addMouseListener(new DataSetTableFrame$26(this));
        jScrollPane1.setPreferredSize(new Dimension(800, 500));
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        pack();
    }

    /** number of description columns (ID first) */
    private int numDesc()
    {
        // This takes the description width from the first row; an empty set falls back to the
        // width of the general-info header.
        return ds.getNumberDataRow() > 0 ? ds.getRow(0).getNumDescriptionColumn() : ds.getGneralInfo()[0].length;
    }

    /** the cell of a header row above table column j ("" where the row has none) */
    private String headerCell(int r, int j)
    {
        // Table column j maps to generalInfo[r][j] left of the samples and to columnInfo[r][j -
        // numDesc] right of them. Example: with numDesc 1, j = 3 reads columnInfo[r][2].
        String[] a = j < numDesc() ? ds.getGneralInfo()[r] : ds.getColumnInfo(r);
        int k = j < numDesc() ? j : j - numDesc();
        return k < a.length && a[k] != null ? a[k] : "";
    }

    /** the text of a value cell: "" for a missing value */
    private String valueCell(int i, int j)
    {
        // A false flag marks a missing value, and it is shown and saved as an empty cell, which
        // readDataSet reads back as missing.
        return ds.getRow(i).getDataFlag(j) ? String.valueOf(ds.getRowData(i, j)) : "";
    }

    /** Fills the table from the data set: every header row shows in the column titles. */
    private void setTableModel()
    {
        int nd = numDesc(), n = nd + ds.getNumberExp();
        String[] title = new String[n];
        for (int j = 0; j < n; j++) {
            // An HTML title with <br> stacks every header row in one header cell. Example: rows
            // "ID" and "" give "<html>ID<br>".
            StringBuilder s = new StringBuilder("<html>");
            for (int r = 0; r < ds.getColumnInfo().length; r++) s.append(r > 0 ? "<br>" : "").append(headerCell(r, j));
            title[j] = s.toString();
        }
        Object[][] cells = new Object[ds.getNumberDataRow()][n];
        for (int i = 0; i < cells.length; i++)
            for (int j = 0; j < n; j++)
                cells[i][j] = j < nd ? ds.getRowInfo(i, j) : valueCell(i, j - nd);
        // A fresh model is built on each call, from the current row order of ds.
        tableForm.setModel(new DefaultTableModel(cells, title));
    }

    /** Shows a message on the MessageBoard. */
    private void say(String s)
    {
        msg.messageDisplay(s);
        // The board is made visible as well, since it may have been closed.
        msg.setVisible(true);
    }

    /**
     * Keeps the rows idx, in that order: the data set is reloaded with them (the same header and
     * rows), and their missing-value flags and marks go along.
     */
    private void keepRows(int[] idx)
    {
        String[][] rowInfo = new String[idx.length][];
        float[][] data = new float[idx.length][];
        boolean[][] flag = new boolean[idx.length][];
        boolean[] m = new boolean[idx.length];
        for (int i = 0; i < idx.length; i++) {
            RowDataIO row = ds.getRow(idx[i]);
            rowInfo[i] = row.getRowInfoString();
            // The values and flags are taken from the rows in their current state; the reload
            // below builds new rows from them.
            data[i] = row.getData();
            flag[i] = row.getDataFlag();
            m[i] = marked[idx[i]];
        }
        // Reloading with the same header arrays and row indexes rebuilds the replicate and
        // cell-line indexes for the same columns. The DataSet object stays the same, so any window
        // that holds it sees the new rows.
        ds.loadData(ds.getGneralInfo(), ds.getColumnInfo(), rowInfo, data, ds.getExpNameRow(), ds.getRepRow(),
                ds.getDataPlotOption(), ds.getCellLineProfileRow(), ds.getCellLineNameRow(), ds.getStepRow(), true);
        // loadData builds rows without the missing-value flags, so the saved flags are put back in
        // the new order.
        for (int i = 0; i < idx.length; i++) ds.getRow(i).setDataFlag(flag[i]);
        marked = m;
        setTableModel();
    }

    /** Sorts the rows by the first selected column (text for description columns, values else). */
    private void sortColumn(boolean ascending)
    {
        if (selectedColumns.isEmpty()) {
            say("Select a column (click its header) to sort by.\n");
            return;
        }
        // Only the leftmost selected column counts when several are selected.
        int col = selectedColumns.first(), nd = numDesc();
        // Description columns compare as strings. Value columns compare as doubles, with a missing
        // value as NaN, and Double.compare puts NaN above every number. So missing values sort
        // last when ascending and first when descending.
        Comparator<Integer> c = col < nd ? Comparator.comparing((Integer i) -> ds.getRowInfo(i, col))
                : Comparator.comparingDouble((Integer i) -> ds.getRow(i).getDataFlag(col - nd) ? ds.getRowData(i, col - nd) : Float.NaN);
        Integer[] idx = IntStream.range(0, ds.getNumberDataRow()).boxed().toArray(Integer[]::new);
        // Indexes are sorted instead of rows so that keepRows can carry each row's mark and flags
        // along. Object sorting is stable, so tied rows keep their current order.
        Arrays.sort(idx, ascending ? c : c.reversed());
        keepRows(Arrays.stream(idx).mapToInt(Integer::intValue).toArray());
    }

    /** Keeps the marked rows (removeMarked false) or the unmarked ones (true). */
    private void removeRows(boolean removeMarked)
    {
        // A row is kept when its mark differs from removeMarked. Example: with removeMarked true
        // and marks [T, F, T], only row 1 stays.
        int[] idx = IntStream.range(0, marked.length).filter(i -> marked[i] != removeMarked).toArray();
        // The table is never emptied; with nothing left to keep, the set is not changed.
        if (idx.length == 0) {
            say("No rows would remain.\n");
            return;
        }
        keepRows(idx);
    }

    /** Marks the rows whose ID is (inList) or is not in an ID list file (first cell of each line). */
    private void loadList(boolean inList)
    {
        File f = FileIO.openSingleFile();
        String[] lines = f == null ? null : FileIO.readFile(f);
        if (lines == null) return;
        HashSet<String> id = new HashSet<>();
        // Only the first tab-separated cell of each line is used as an ID, trimmed like the row
        // IDs it is compared with.
        for (String s : lines) id.add(s.split("\t")[0].trim());
        int n = 0;
        for (int i = 0; i < marked.length; i++) {
            // Every row's mark is replaced, not added to: earlier marks are cleared when a row
            // fails the test.
            marked[i] = id.contains(ds.getRowInfo(i, 0).trim()) == inList;
            if (marked[i]) n++;
        }
        say(n + " rows " + (inList ? "in " : "not in ") + f.getName() + " marked.\n");
        // The model is unchanged and only the colours depend on marked, so a repaint is enough.
        tableForm.repaint();
    }

    /** Plots the selected rows (first as a new plot, the rest over it); option 0 cell line, 1 replicates, 2 plain. */
    private void plotRows(int option)
    {
        // Without a row sorter these view indexes are also the data set's row indexes.
        int[] rows = tableForm.getSelectedRows();
        if (rows.length == 0) {
            say("Select the rows to plot.\n");
            return;
        }
        // A cell-line plot needs the cell-line index. The other options fall back to a plain plot
        // inside plotRow when the replicate index is missing.
        if (option == 0 && ds.getCellLineNameIndex() == null) {
            say("This data set has no cell-line rows.\n");
            return;
        }
        // The first row starts a new plot and resets the colour counter; the later rows are added
        // to it with the next colours, each named by its gene ID.
        for (int k = 0; k < rows.length; k++)
            ds.plotRow(ds.getRowData(rows[k]), ds.getRowInfo(rows[k], 0), k > 0, option, false);
    }

    void jMenuItem_open_actionPerformed(ActionEvent e)
    {
        File f = FileIO.openSingleFile();
        if (f == null) return;
        String[] label = {"Description columns", "Replicate row", "Time step row", "Cell-line name row", "Cell-line profile row"};
        // These defaults match the layout main uses when the program starts on a file.
        String[] value = {"1", "1", "-1", "-1", "-1"};
        JTextField[] field = new JTextField[label.length];
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        for (int k = 0; k < label.length; k++) {
            panel.add(new JLabel(label[k]));
            panel.add(field[k] = new JTextField(value[k]));
        }
        // Cancelling or closing the dialog leaves this window unchanged.
        if (JOptionPane.showConfirmDialog(this, panel, "Layout of " + f.getName(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
        int[] v = new int[label.length];
        try {
            // A field that is not an integer stops the whole open, and the message names the bad
            // text.
            for (int k = 0; k < v.length; k++) v[k] = Integer.parseInt(field[k].getText().trim());
        } catch (NumberFormatException ex) {
            say("Not a number: " + ex.getMessage() + "\n");
            return;
        }
        DataSet d = readDataSet(f, v[0], v[1], v[2], v[3], v[4], msg, dataPlot);
        if (d == null) return;
        // The file opens in a new window that shares the board and the plot, and this window stays
        // as it is.
        DataSetTableFrame frame = new DataSetTableFrame(dataPlot, d, msg);
        frame.setTitle(f.getName());
        frame.setVisible(true);
    }

    /** Writes the table in the layout the program reads: header rows, then one row per gene. */
    void jMenuItem_saveFiles_actionPerformed(ActionEvent e)
    {
        File f = FileIO.saveSingleFile();
        if (f == null) return;
        int nd = numDesc(), n = nd + ds.getNumberExp();
        // PrintWriter(File) throws FileNotFoundException, a kind of IOException, so a file that
        // cannot be opened is reported through the catch below.
        try (PrintWriter out = new PrintWriter(f)) {
            for (int r = 0; r < ds.getColumnInfo().length; r++) {
                // Every header row is written with the same per-column mapping the table titles
                // use, one tab between cells.
                for (int j = 0; j < n; j++) out.print(headerCell(r, j) + (j < n - 1 ? "\t" : "\n"));
            }
            for (int i = 0; i < ds.getNumberDataRow(); i++) {
                for (int j = 0; j < n; j++) out.print((j < nd ? ds.getRowInfo(i, j) : valueCell(i, j - nd)) + (j < n - 1 ? "\t" : "\n"));
            }
        } catch (IOException ex) {
            say(ex.getMessage() + "\n");
        }
    }

    /** A click on a row marks it, or unmarks a marked one. */
    void tableFormMouseClicked(MouseEvent evt)
    {
        // rowAtPoint gives -1 below the last row, so a click on empty space marks nothing.
        int row = tableForm.rowAtPoint(evt.getPoint());
        if (row < 0) return;
        marked[row] = !marked[row];
        tableForm.repaint();
    }

    void headerformMousePressed(MouseEvent evt)
    {
        pressedColumn = tableForm.getTableHeader().columnAtPoint(evt.getPoint());
    }

    /** A drag over the header selects the columns from the pressed one to this one (Ctrl adds them). */
    void headerformMouseReleased(MouseEvent evt)
    {
        int col = tableForm.getTableHeader().columnAtPoint(evt.getPoint());
        // A release on the pressed column counts as a click, left to headerformMouseClicked, as is
        // a drag that starts or ends outside the header's columns.
        if (col < 0 || pressedColumn < 0 || col == pressedColumn) return;
        if (!evt.isControlDown()) selectedColumns.clear();
        // The whole span is added in either drag direction. Example: press on 5 and release on 2
        // adds 2, 3, 4 and 5.
        for (int j = Math.min(col, pressedColumn); j <= Math.max(col, pressedColumn); j++) selectedColumns.add(j);
        tableForm.repaint();
    }

    /** A click on a header selects that column alone; Ctrl-click adds it or takes it away. */
    void headerformMouseClicked(MouseEvent evt)
    {
        int col = tableForm.getTableHeader().columnAtPoint(evt.getPoint());
        if (col < 0) return;
        if (!evt.isControlDown()) selectedColumns.clear();
        else if (selectedColumns.remove(col)) col = -1;
        if (col >= 0) selectedColumns.add(col);
        tableForm.repaint();
    }

    void jMenuItem_sortAscending_actionPerformed(ActionEvent e)
    {
        sortColumn(true);
    }

    void jMenuItem_sortDescending_actionPerformed(ActionEvent e)
    {
        sortColumn(false);
    }

    /** Sorts the rows by gene ID (first description column); the marks stay with their rows. */
    void jMenuItem_geneID_actionPerformed(ActionEvent e)
    {
        ArrayList<RowDataIO> m = new ArrayList<>();
        // The marked row objects are noted before sorting, because sortGeneID reorders the rows in
        // place without going through keepRows.
        for (int i = 0; i < marked.length; i++) if (marked[i]) m.add(ds.getRow(i));
        ds.sortGeneID();
        // Marks are found again through List.contains on the noted rows. The missing-value flags
        // need no work here, since they live in the row objects that the sort moves.
        for (int i = 0; i < marked.length; i++) marked[i] = m.contains(ds.getRow(i));
        setTableModel();
    }

    /** Selects and marks the rows whose ID or description holds the typed text (any case). */
    void jMenuItem_search_actionPerformed(ActionEvent e)
    {
        String s = JOptionPane.showInputDialog(this, "ID or text to search for:");
        if (s == null) return;
        if (s.trim().isEmpty()) {
            say("Type an ID or text to search for.\n");
            return;
        }
        // The key and the joined description are both lower-cased, so the match ignores case.
        String key = s.trim().toLowerCase();
        // The previous selection is cleared, but earlier marks stay, so repeated searches add to
        // the marked rows.
        tableForm.clearSelection();
        int found = 0;
        for (int i = 0; i < ds.getNumberDataRow(); i++) {
            String text = String.join("\t", ds.getRow(i).getRowInfoString()).toLowerCase();
            if (!text.contains(key)) continue;
            // Only the first match is scrolled into view; every match is selected and marked.
            if (found++ == 0) tableForm.scrollRectToVisible(tableForm.getCellRect(i, 0, true));
            tableForm.addRowSelectionInterval(i, i);
            marked[i] = true;
        }
        if (found == 0) say("\"" + s + "\" not found.\n");
        tableForm.repaint();
    }

    void jMenuItem_loadList_conjunction_actionPerformed(ActionEvent e)
    {
        loadList(true);
    }

    void jMenuItem_loadList_neg_conj_actionPerformed(ActionEvent e)
    {
        loadList(false);
    }

    void jMenuItem_removeMarkedList_actionPerformed(ActionEvent e)
    {
        removeRows(true);
    }

    void jMenuItem_removeUnmarked_actionPerformed(ActionEvent e)
    {
        removeRows(false);
    }

    void jMenuItem_cellLinePlot_actionPerformed(ActionEvent e)
    {
        plotRows(0);
    }

    void jMenuItem_bioRepPlot_actionPerformed(ActionEvent e)
    {
        plotRows(1);
    }

    void jMenuItem_plainPlot_actionPerformed(ActionEvent e)
    {
        plotRows(2);
    }

    /** Plots each selected sample column over the genes (x = table row number), one curve per column. */
    void jMenuItem_plotSelectedColumn_actionPerformed(ActionEvent e)
    {
        int nd = numDesc();
        // Description columns are dropped, and table indexes are shifted to sample indexes.
        // Example: with numDesc 2, table column 4 is sample 2.
        int[] cols = selectedColumns.stream().filter(j -> j >= nd).mapToInt(j -> j - nd).toArray();
        if (cols.length == 0) {
            say("Select one or more sample columns (click their headers) to plot.\n");
            return;
        }
        float[] x = new float[ds.getNumberDataRow()];
        // The x values are the 1-based table row numbers, so the curve follows the current row
        // order.
        for (int i = 0; i < x.length; i++) x[i] = i + 1;
        for (int k = 0; k < cols.length; k++) {
            float[] y = new float[x.length];
            for (int i = 0; i < x.length; i++) y[i] = ds.getRowData(i, cols[k]);
            // The first column starts a new plot, and each further column is added in the next
            // basic colour, with the sample name as its legend.
            if (k == 0)
                dataPlot.plotXY_profile(x, y, "Genes (row)", "Expression", "Selected columns", MyColor.getGeneColorBasic(0), null, ds.getColumnName(cols[0]), true, true);
            else
                dataPlot.plotXY_add(x, y, MyColor.getGeneColorBasic(k), null, ds.getColumnName(cols[k]), true, true);
        }
    }

    void jMenuItem_clustering_actionPerformed(ActionEvent e)
    {
        // The window is handed this frame's DataSet object itself, which keepRows and sortGeneID
        // later change in place.
        new HierarchicalClusteringFrame(ds, msg, dataPlot).setVisible(true);
    }

    void jMenuItem_PCA_actionPerformed(ActionEvent e)
    {
        new PCAFrame(ds, msg, dataPlot).setVisible(true);
    }

    void jMenuItem_fuzzyART_actionPerformed(ActionEvent e)
    {
        new FuzzyARTMAPFrame(ds, msg, dataPlot).setVisible(true);
    }

    void jMenuItem_relevanceAnalysis_actionPerformed(ActionEvent e)
    {
        new RelevanceAnalysisFrame(ds, msg, dataPlot).setVisible(true);
    }

    void jMenuItem_bayesianClassification_actionPerformed(ActionEvent e)
    {
        new BayesianAnalysisFrame(ds, msg, dataPlot).setVisible(true);
    }

    void jMenuItem_DataSetClasification_actionPerformed(ActionEvent e)
    {
        new LinearDiscriminationFrame(ds, msg, dataPlot).setVisible(true);
    }

    void jMenuItem_EPIG_actionPerformed(ActionEvent e)
    {
        new EPIGFrame(ds, msg, dataPlot).setVisible(true);
    }

    void jMenuItem_TFanalysis_actionPerformed(ActionEvent e)
    {
        // This constructor takes the plot first and the data set second, unlike the other analysis
        // windows.
        new TF_AnalysisFrame(dataPlot, ds, msg).setVisible(true);
    }
}
