package datatable;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.stream.IntStream;

import myutility.arrayObject.MyColor;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.statistics.Correlation;

/**
 * The data model every analysis extends: a table of genes (rows) by samples (columns).
 * generalInfo holds, for each header row, the cells above the description columns; columnInfo
 * holds, for each header row, the cells above the data columns. Some header rows have a meaning,
 * given by their index (-1 = absent): the sample names (expNameRow), the biological replicate
 * groups (repRow), the steps (stepRow, numeric x values), the cell-line names (cellLineNameRow)
 * and the cell-line profiles (cellLineProfileRow). From the replicate, cell-line and profile rows
 * the set builds indexes: for each distinct name, in order of first appearance, the columns that
 * carry it.
 */
public class DataSet {
	String[][] generalInfo;
	String[][] columnInfo;
	RowDataIO[] rowData;
	int numberDataRow;
	int numberExp;
	int expNameRow = 0, repRow = -1, dataPlotOption = 2, cellLineProfileRow = -1, cellLineNameRow = -1, stepRow = -1;

	/** distinct replicate names and, for each, its columns */
	public String[] trimRepName;
	public int[][] repNameIndex;
	/** distinct cell-line names and, for each, its columns */
	String[] cellLineName;
	public int[][] cellLineNameIndex;
	/** for each distinct name of the cell-line profile row, its columns */
	public int[][] cellLineProfileIndex;

	MessageBoard msg;
	public DataPlot dataPlot;
	/** colour counter of the curves on the current plot */
	int plotCount;
	String geneSetProperty;
	int[] numberGeneInEachCat;

	public DataSet(MessageBoard _msg, DataPlot _dataPlot) {
		msg = _msg;
		dataPlot = _dataPlot;
	}

	public DataSet(String[][] _generalInfo, String[][] _columnInfo, String[][] _rowInfo, float[][] _data, MessageBoard _msg,
			int _expRow, int _repRow, int _dataPlotOption, int _cellLineProfileRow, int _cellLineNameRow, int _stepRow,
			boolean copy, DataPlot _dataPlot) {
		this(_msg, _dataPlot);
		loadData(_generalInfo, _columnInfo, _rowInfo, _data, _expRow, _repRow, _dataPlotOption, _cellLineProfileRow,
				_cellLineNameRow, _stepRow, copy);
	}

	/**
	 * Loads a table from arrays (one rowInfo and one data array per gene) and builds the
	 * replicate and cell-line indexes. copy: the rows take their own copies of the arrays; false
	 * keeps the given arrays in the rows.
	 */
	public void loadData(String[][] _generalInfo, String[][] _columnInfo, String[][] _rowInfo, float[][] _data,
			int _expRow, int _repRow, int _dataPlotOption, int _cellLineProfileRow, int _cellLineNameRow, int _stepRow,
			boolean copy) {
		generalInfo = _generalInfo;
		columnInfo = _columnInfo;
		expNameRow = _expRow;
		repRow = _repRow;
		dataPlotOption = _dataPlotOption;
		cellLineProfileRow = _cellLineProfileRow;
		cellLineNameRow = _cellLineNameRow;
		stepRow = _stepRow;
		numberExp = columnInfo[0].length;
		numberDataRow = _rowInfo.length;
		rowData = new RowDataIO[numberDataRow];
		for (int i = 0; i < numberDataRow; i++) {
			if (copy) {
				rowData[i] = new RowDataIO(_rowInfo[i], _data[i]);
			} else {
				rowData[i] = new RowDataIO();
				rowData[i].setRowInfo(_rowInfo[i]);
				rowData[i].setData(_data[i]);
			}
			rowData[i].setIndex(i);
		}
		trimRepName = null;
		repNameIndex = null;
		cellLineName = null;
		cellLineNameIndex = null;
		cellLineProfileIndex = null;
		if (repRow != -1) createReplicateNameIndex(columnInfo[repRow]);
		if (cellLineNameRow != -1) {
			cellLineName = distinct(columnInfo[cellLineNameRow]);
			cellLineNameIndex = index(columnInfo[cellLineNameRow], cellLineName);
		}
		if (cellLineProfileRow != -1)
			cellLineProfileIndex = index(columnInfo[cellLineProfileRow], distinct(columnInfo[cellLineProfileRow]));
	}

	/**
	 * Takes over another set's table and indexes. copy: each row becomes a copy (values and
	 * description only), so sorting or changing this set leaves ds alone; false shares the row
	 * objects (for holders that build their own rows from them).
	 */
	public void loadData(DataSet ds, boolean copy) {
		generalInfo = ds.generalInfo;
		columnInfo = ds.columnInfo;
		expNameRow = ds.expNameRow;
		repRow = ds.repRow;
		dataPlotOption = ds.dataPlotOption;
		cellLineProfileRow = ds.cellLineProfileRow;
		cellLineNameRow = ds.cellLineNameRow;
		stepRow = ds.stepRow;
		numberExp = ds.numberExp;
		rowData = ds.rowData.clone();
		numberDataRow = rowData.length;
		if (copy)
			for (int i = 0; i < numberDataRow; i++)
				rowData[i] = new RowDataIO(rowData[i].getRowInfoString(), rowData[i].getData());
		trimRepName = ds.trimRepName;
		repNameIndex = ds.repNameIndex;
		cellLineName = ds.cellLineName;
		cellLineNameIndex = ds.cellLineNameIndex;
		cellLineProfileIndex = ds.cellLineProfileIndex;
	}

	/** Builds trimRepName and repNameIndex from one name per column. */
	public void createReplicateNameIndex(String[] repName) {
		trimRepName = distinct(repName);
		repNameIndex = index(repName, trimRepName);
	}

	/** the distinct (trimmed) names in order of first appearance */
	private static String[] distinct(String[] names) {
		return Arrays.stream(names).map(String::trim).distinct().toArray(String[]::new);
	}

	/** for each of the distinct names, the positions that carry it */
	private static int[][] index(String[] names, String[] distinct) {
		int[][] r = new int[distinct.length][];
		for (int g = 0; g < distinct.length; g++) {
			String n = distinct[g];
			r[g] = IntStream.range(0, names.length).filter(i -> names[i].trim().equals(n)).toArray();
		}
		return r;
	}

	/**
	 * Position of each name in pool, -1 if absent. A name repeated in names takes the next
	 * unused position of that name, so repeated names map to different positions.
	 */
	private static int[] match(String[] names, String[] pool) {
		HashMap<String, ArrayDeque<Integer>> m = new HashMap<>();
		for (int j = 0; j < pool.length; j++) m.computeIfAbsent(pool[j], k -> new ArrayDeque<>()).add(j);
		int[] r = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			ArrayDeque<Integer> q = m.get(names[i]);
			r[i] = (q == null || q.isEmpty()) ? -1 : q.poll();
		}
		return r;
	}

	/** row index of each gene ID (first description column), -1 if absent */
	public int[] getGeneIndex(String[] geneID) {
		return match(geneID, getRowInfo(0));
	}

	/** row index of each row name (gene ID), -1 if absent */
	public int[] getRowIndex(String[] rowName) {
		return getGeneIndex(rowName);
	}

	/** column index of each sample name, -1 if absent */
	public int[] getColumnIndex(String[] columnName) {
		return match(columnName, columnInfo[expNameRow]);
	}

	/** Sorts the rows by gene ID (first description column), ascending. */
	public void sortGeneID() {
		Arrays.sort(rowData, 0, numberDataRow, Comparator.comparing((RowDataIO r) -> r.getRowInfo(0)));
	}

	/**
	 * x values of the columns: the numbers of the step row where there is one (a cell that is
	 * not a number keeps its position), else the positions 1..n.
	 */
	public float[] getExpValue() {
		float[] x = new float[numberExp];
		for (int i = 0; i < numberExp; i++) {
			x[i] = i + 1;
			if (stepRow != -1) {
				try {
					x[i] = Float.parseFloat(columnInfo[stepRow][i].trim());
				} catch (NumberFormatException e) {
				}
			}
		}
		return x;
	}

	/**
	 * Max, min and mean correlation between the cell lines' profiles, where a cell line's profile
	 * is the mean of each of its replicate groups in column order; null without cell-line or
	 * replicate index.
	 */
	public float[] getIntraProfileCorrelation(float[] data) {
		if (cellLineNameIndex == null || repNameIndex == null) return null;
		return Correlation.profile_intraCorrelation(groupMeans(data, repNameIndex), byCellLine(repNameIndex));
	}

	private static float[] groupMeans(float[] data, int[][] groups) {
		float[] m = new float[groups.length];
		for (int g = 0; g < groups.length; g++) {
			for (int j : groups[g]) m[g] += data[j];
			m[g] /= groups[g].length;
		}
		return m;
	}

	/** for each cell line, the numbers of the groups whose first column belongs to it */
	private int[][] byCellLine(int[][] groups) {
		int[] line = new int[numberExp];
		for (int c = 0; c < cellLineNameIndex.length; c++)
			for (int j : cellLineNameIndex[c]) line[j] = c;
		int[][] r = new int[cellLineNameIndex.length][];
		for (int c = 0; c < r.length; c++) {
			int cl = c;
			r[c] = IntStream.range(0, groups.length).filter(g -> line[groups[g][0]] == cl).toArray();
		}
		return r;
	}

	/**
	 * Plots one profile on the DataPlot against getExpValue(). plotOption 0 = cell-line plot (a
	 * curve per cell line, each in its own colour), 1 = biological-replicate plot (a line through
	 * the replicate-group means, the replicates as marks at their group's x), 2 (or a missing
	 * index) = plain plot of the values. In a cell-line plot with replicates each cell line's
	 * curve goes through its replicate means. add draws over the current plot.
	 */
	public void plotRow(float[] data, String name, boolean add, int plotOption, boolean blackColor) {
		if (dataPlot == null) dataPlot = new DataPlot(msg);
		float[] x = getExpValue();
		boolean rep = plotOption != 2 && repNameIndex != null;
		int[][] groups = rep ? repNameIndex : new int[numberExp][];
		if (!rep) for (int j = 0; j < numberExp; j++) groups[j] = new int[] { j };
		int[][] curves = plotOption == 0 && cellLineNameIndex != null ? byCellLine(groups)
				: new int[][] { IntStream.range(0, groups.length).toArray() };
		float[] means = groupMeans(data, groups);
		if (!add) plotCount = 0;
		for (int c = 0; c < curves.length; c++) {
			Color color = blackColor ? Color.black : MyColor.getGeneColorBasic(plotCount++);
			String legend = curves.length > 1 ? name + " " + cellLineName[c] : name;
			int n = curves[c].length, m = 0;
			float[] gx = new float[n], gy = new float[n];
			String[] label = new String[n];
			for (int k = 0; k < n; k++) {
				int g = curves[c][k];
				gx[k] = x[groups[g][0]];
				gy[k] = means[g];
				label[k] = rep ? trimRepName[g] : columnInfo[expNameRow][g];
				m += groups[g].length;
			}
			if (!add && c == 0)
				dataPlot.plotXY_profile(gx, gy, "Experiments", "Change in Gene Expression", name, color, label, legend, true, true);
			else
				dataPlot.plotXY_add(gx, gy, color, label, legend, true, true);
			if (m > n) {
				float[] px = new float[m], py = new float[m];
				m = 0;
				for (int k = 0; k < n; k++)
					for (int j : groups[curves[c][k]]) {
						px[m] = gx[k];
						py[m++] = data[j];
					}
				dataPlot.plotXY_add(px, py, color, null, legend + " replicates", false, true);
			}
		}
		dataPlot.repaint();
	}

	public String expNameToString() {
		return String.join("\t", columnInfo[expNameRow]);
	}

	public String getColumnName(int i) {
		return columnInfo[expNameRow][i];
	}

	/** the cells of column-info row i (one per sample) */
	public String[] getColumnInfo(int i) { return columnInfo[i]; }
	public String[][] getColumnInfo() { return columnInfo; }
	public String[][] getGneralInfo() { return generalInfo; }

	/** description column j of every row (column 0 = gene IDs) */
	public String[] getRowInfo(int j) {
		String[] s = new String[numberDataRow];
		for (int i = 0; i < numberDataRow; i++) s[i] = rowData[i].getRowInfo(j);
		return s;
	}

	public String getRowInfo(int i, int j) { return rowData[i].getRowInfo(j); }
	public RowDataIO getRow(int i) { return rowData[i]; }
	public RowDataIO[] getRowData() { return rowData; }
	public float[] getRowData(int i) { return rowData[i].getData(); }
	public float getRowData(int i, int j) { return rowData[i].getData()[j]; }

	/** a copy of the values, one array per row */
	public float[][] getValues() {
		float[][] v = new float[numberDataRow][];
		for (int i = 0; i < numberDataRow; i++) v[i] = rowData[i].getData().clone();
		return v;
	}

	public int getNumberDataRow() { return numberDataRow; }
	public void setNumberDataRow(int n) { numberDataRow = n; }
	public int getNumberExp() { return numberExp; }
	public void setNumberExp(int n) { numberExp = n; }

	public int getExpNameRow() { return expNameRow; }
	public int getRepRow() { return repRow; }
	public int getStepRow() { return stepRow; }
	public int getCellLineNameRow() { return cellLineNameRow; }
	public int getCellLineProfileRow() { return cellLineProfileRow; }
	public int getDataPlotOption() { return dataPlotOption; }

	public String[] getTrimRepName() { return trimRepName; }
	public String getTrimRepName(int i) { return trimRepName[i]; }
	public int[][] getRepNameIndex() { return repNameIndex; }
	public int[][] getCellLineNameIndex() { return cellLineNameIndex; }
	public int[][] getCellLineProfileIndex() { return cellLineProfileIndex; }

	public MessageBoard getMSG() { return msg; }
	public void setMSG(MessageBoard _msg) { msg = _msg; }
	public DataPlot getDataPlot() { return dataPlot; }

	/** what the rows are (e.g. the gene category a result table lists) */
	public void setGeneSetProperty(String s) { geneSetProperty = s; }
	/** genes per category, for rows grouped by category */
	public void setNumberGeneInEachCat(int[] n) { numberGeneInEachCat = n; }
}
