package myutility.statistics;

/**
 * One-way analysis of variance of one profile whose columns fall into replicate groups.
 */
public class ANOVA {
	private static final String[] anovaName = {"MSA", "ANOVA", "ANOVA_pValue"};

	/** Names of the values rowData_oneWayANOVA writes, in their order. */
	public static String[] getANOVA_Name() {
		return anovaName;
	}

	/**
	 * Splits data by groups into decomposedData (rows sized like groups), writes each group's mean
	 * into mean, and writes {MSA (between-group mean square), F = MSA/MSW, p-value of F with
	 * k - 1 and N - k degrees of freedom} into result.
	 */
	public static void rowData_oneWayANOVA(float[] data, int[][] groups, float[] mean,
			float[][] decomposedData, float[] result) {
		Statistics.getRepIndexedData(data, groups, decomposedData);
		int k = groups.length, n = 0;
		float grand = 0, ssa = 0, ssw = 0;
		for (int i = 0; i < k; ++ i) {
			mean[i] = Statistics.mean(decomposedData[i]);
			grand += Statistics.sum(decomposedData[i]);
			n += decomposedData[i].length;
		}
		grand /= n;
		for (int i = 0; i < k; ++ i) {
			ssa += decomposedData[i].length*(mean[i] - grand)*(mean[i] - grand);
			for (int j = 0; j < decomposedData[i].length; ++ j)
				ssw += (decomposedData[i][j] - mean[i])*(decomposedData[i][j] - mean[i]);
		}
		int dfa = k - 1, dfw = n - k;
		result[0] = ssa/dfa;
		result[1] = result[0]/(ssw/dfw);
		result[2] = Statistics.betai(0.5f*dfw, 0.5f*dfa, dfw/(dfw + dfa*result[1]));
	}
}
