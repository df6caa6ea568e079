package myutility.statistics;

/**
 * Outlier test of a profile against its trimmed mean and deviation.
 */
public class Z_Score_test {
	/**
	 * Drops every copy of the maximum and of the minimum, then checks every value against the
	 * mean and standard deviation of what is left: false if one lies more than zscore deviations
	 * away, or if fewer than three values or fewer than two trimmed values are left to test with.
	 */
	public static boolean zScoreTest(float[] data, float zscore) {
		if (data.length <= 2) return false;
		float max = Statistics.maxVal(data), min = Statistics.minVal(data);
		int num = 0;
		for (int i = 0; i < data.length; ++ i) if (data[i] != max && data[i] != min) ++ num;
		if (num < 2) return false;
		float[] trim = new float[num];
		num = 0;
		for (int i = 0; i < data.length; ++ i) if (data[i] != max && data[i] != min) trim[num++] = data[i];
		float avg = Statistics.mean(trim), std = Statistics.stdDev(trim);
		for (int i = 0; i < data.length; ++ i) if (Math.abs(data[i] - avg) > zscore*std) return false;
		return true;
	}
}
