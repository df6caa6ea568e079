package myutility.statistics;

/**
 * Signal-to-noise analysis of one profile. Every analysis returns {magnitude (the largest
 * signal), noise (a standard deviation), SNR = magnitude/noise, p-value of the signal}.
 */
public class Signal_to_Noise_Analysis {
	private static final String[] snrName = {"Magnitude", "Noise", "SNR", "SNR_pValue"};

	/** Names of the four values the analyses return, in their order. */
	public static String[] get_Signal_to_Noise_Name() {
		return snrName;
	}

	/** Mean of each replicate group; decomposedData (rows sized like repIndex) gets the groups. */
	public static float[] profileWithinGroupAverage(float[] d, int[][] repIndex, float[][] decomposedData) {
		Statistics.getRepIndexedData(d, repIndex, decomposedData);
		float[] m = new float[repIndex.length];
		for (int i = 0; i < m.length; ++ i) m[i] = Statistics.mean(decomposedData[i]);
		return m;
	}

	/**
	 * Signal: the highest minus the lowest group mean, or with absoluteZero the group mean farthest
	 * from 0. Noise: the pooled within-group standard deviation (N - k degrees of freedom). The
	 * p-value is the two-sided t-test of those two group means (or of that mean against 0) with
	 * the pooled deviation.
	 */
	public static float[] profile_max_signal_to_pooled_within_variance_analysis(float[] d,
			int[][] repIndex, boolean absoluteZero, float[][] decomposedData) {
		float[] m = profileWithinGroupAverage(d, repIndex, decomposedData);
		int hi = 0, lo = 0, df = 0;
		float ss = 0;
		for (int i = 0; i < m.length; ++ i) {
			if (absoluteZero ? Math.abs(m[i]) > Math.abs(m[hi]) : m[i] > m[hi]) hi = i;
			if (m[i] < m[lo]) lo = i;
			for (int j = 0; j < decomposedData[i].length; ++ j) ss += (decomposedData[i][j] - m[i])*(decomposedData[i][j] - m[i]);
			df += decomposedData[i].length - 1;
		}
		float noise = (float)Math.sqrt(ss/df);
		float mag = absoluteZero ? Math.abs(m[hi]) : m[hi] - m[lo];
		float se = noise*(float)Math.sqrt(absoluteZero ? 1f/repIndex[hi].length
				: 1f/repIndex[hi].length + 1f/repIndex[lo].length);
		float t = mag/se;
		return new float[] {mag, noise, mag/noise, Statistics.betai(0.5f*df, 0.5f, df/(df + t*t))};
	}

	/**
	 * For a profile without replicates. Signal: maximum minus minimum. Noise: the standard deviation
	 * estimated from neighbouring values, sqrt(mean of (d[i+1] - d[i])^2 / 2). The p-value is the
	 * two-sided normal one of the difference of two values of that deviation, 1 - erf(SNR/2).
	 */
	public static float[] profile_using_nearby_data_max_signal_to_mean_noise_analysis(float[] d) {
		float s = 0;
		for (int i = 0; i < d.length - 1; ++ i) s += (d[i + 1] - d[i])*(d[i + 1] - d[i]);
		float noise = (float)Math.sqrt(s/(2*(d.length - 1)));
		float mag = Statistics.maxVal(d) - Statistics.minVal(d);
		float snr = mag/noise;
		return new float[] {mag, noise, snr, 1 - Statistics.erff(0.5f*snr)};
	}
}
