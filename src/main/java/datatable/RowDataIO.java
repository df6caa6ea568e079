package datatable;

import java.util.Arrays;
import java.util.Random;
import java.util.StringTokenizer;

import myutility.numerical.DataConversion;
import myutility.numerical.FactorAnalysis;
import myutility.statistics.Simulation;

/**
 * One data row (gene): its description cells (ID first), its values, a flag per value (false =
 * missing), a valid flag for the whole row and the per-row statistics (SNR, ANOVA,
 * intra-correlation) that the analyses compute and store here. As elsewhere, 0 stands for a
 * missing value.
 */
public class RowDataIO {
	private static final Random random = new Random();

	String[] rowInfo;
	float[] data;
	boolean[] dataFlag;
	boolean valid = true;
	int expNumber;
	int index;
	float[] intraCorrelation;
	float[] snr;
	float[] anova;

	public RowDataIO() {
	}

	public RowDataIO(String[] _rowInfo, float[] _data) {
		setRowData(_rowInfo, _data);
	}

	/**
	 * Takes copies of both arrays, so changing this row never reaches the arrays it was made from.
	 * All value flags start true.
	 */
	public void setRowData(String[] _rowInfo, float[] _data) {
		rowInfo = _rowInfo.clone();
		data = _data.clone();
		expNumber = data.length;
		dataFlag = new boolean[data.length];
		Arrays.fill(dataFlag, true);
	}

	/**
	 * Parses one data line: the first numDescColumns fields are the description, the rest are
	 * values. The tokenizer should return the delimiters, so that an empty field between two
	 * delimiters is seen: it becomes 0 with its flag false, as does a field that is not a number.
	 * log2Convert turns intensities into log2 (values of 1 or less become 0).
	 */
	public void setGeneDataWithDecpWithEmptyTab(StringTokenizer tokenizer, int numDescColumns, boolean log2Convert, String delimiter) {
		String[] f = DataConversion.convertStringTokebizerToArray(tokenizer, delimiter);
		rowInfo = Arrays.copyOf(f, numDescColumns);
		expNumber = f.length - numDescColumns;
		data = new float[expNumber];
		dataFlag = new boolean[expNumber];
		for (int i = 0; i < expNumber; i++) {
			try {
				data[i] = Float.parseFloat(f[numDescColumns + i].trim());
				dataFlag[i] = true;
			} catch (NumberFormatException e) {
				data[i] = 0;
			}
		}
		if (log2Convert) DataConversion.log2Conversion(data);
	}

	/**
	 * Fills the missing (0) values of each replicate group with the mean of the group's non-zero
	 * values; a group with no non-zero value stays as it is.
	 */
	public void replicateSmooth(int[][] repIndex) {
		for (int[] g : repIndex) {
			float sum = 0;
			int n = 0;
			for (int j : g) if (data[j] != 0) { sum += data[j]; n++; }
			if (n > 0) for (int j : g) if (data[j] == 0) data[j] = sum / n;
		}
	}

	/**
	 * Replaces the profile by normal deviates drawn with each replicate group's own mean and
	 * standard deviation, so the group averages and spreads are kept but the values are random.
	 */
	public void avg_std_reserved_normalDeviates(int[][] repIndex) {
		float[][] d = FactorAnalysis.decompositionOneFactorData(data, repIndex);
		float[] avg = new float[d.length];
		float[] div = new float[d.length];
		DataConversion.get_Rep_Avg_Std(d, avg, div);
		Simulation.normalDeviates(random, avg, div, d);
		float[] simulated = new float[data.length];
		FactorAnalysis.assemblingOneFactorData(simulated, repIndex, d);
		data = simulated;
	}

	public void setRowInfo(String[] _rowInfo) { rowInfo = _rowInfo; }
	public void setRowInfo(String s, int i) { rowInfo[i] = s; }
	public String[] getRowInfoString() { return rowInfo; }
	public String getRowInfo(int i) { return rowInfo[i]; }
	public int getNumDescriptionColumn() { return rowInfo.length; }

	public void setData(float[] _data) { data = _data; }
	public float[] getData() { return data; }
	public float getData(int i) { return data[i]; }
	public float getAData(int i) { return data[i]; }
	public void setAData(int i, float value) { data[i] = value; }
	public void setExpNumber(int n) { expNumber = n; }
	public int getExpNumber() { return expNumber; }

	public void setDataFlag(boolean[] flag) { dataFlag = flag; }
	public void setDataFlag(int i, boolean flag) { dataFlag[i] = flag; }
	public boolean[] getDataFlag() { return dataFlag; }
	public boolean getDataFlag(int i) { return dataFlag[i]; }
	public void setValid(boolean b) { valid = b; }
	public boolean getValid() { return valid; }
	/** Position of the row in the data set it was loaded into. */
	public void setIndex(int i) { index = i; }

	public void setIntraCorrelation(float[] r) { intraCorrelation = r; }
	public float[] getIntraCorrelation() { return intraCorrelation; }
	public void set_SNR(float[] r) { snr = r; }
	public float[] get_SNR() { return snr; }
	public void set_ANOVA(float[] r) { anova = r; }
	public float[] get_ANOVA() { return anova; }
}
