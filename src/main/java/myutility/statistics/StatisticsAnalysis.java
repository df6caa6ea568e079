package myutility.statistics;

/**
 * Summaries that treat zeros as missing values.
 */
public class StatisticsAnalysis {
	/** {mean, standard deviation, count} of the non-zero values; null when all values are zero. */
	public static float[] averageExcludeZero(float[] x) {
		float avg = Statistics.meanExcludeZero(x);
		int n = Statistics.nonZeroDataNumber;
		if (n == 0) return null;
		return new float[] {avg, (float)Math.sqrt(Statistics.var_excludeZero(x)), n};
	}
}
