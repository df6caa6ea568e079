package myutility.statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.apache.commons.math3.distribution.FDistribution;
import org.apache.commons.math3.special.Beta;
import org.apache.commons.math3.special.Erf;

/**
 * Basic statistics of float arrays (sample variance and deviation use n - 1), the special
 * functions behind the p-values, and index helpers for replicate groups and random draws.
 */
public class Statistics {
	/** Count of non-zero values seen by the last meanExcludeZero call; read right after it. */
	public static int nonZeroDataNumber;

	public static float sum(float[] x) {
		float s = 0;
		for (int i = 0; i < x.length; ++ i) s += x[i];
		return s;
	}

	public static float mean(float[] x) {
		return sum(x)/x.length;
	}

	public static float average(float[] x) {
		return mean(x);
	}

	public static float var(float[] x) {
		float m = mean(x), s = 0;
		for (int i = 0; i < x.length; ++ i) s += (x[i] - m)*(x[i] - m);
		return s/(x.length - 1);
	}

	public static float stdDev(float[] x) {
		return (float)Math.sqrt(var(x));
	}

	/** Mean of the non-zero values (zeros are missing values); sets nonZeroDataNumber. */
	public static float meanExcludeZero(float[] x) {
		float s = 0;
		int n = 0;
		for (int i = 0; i < x.length; ++ i) {
			if (x[i] != 0) {s += x[i]; ++ n;}
		}
		nonZeroDataNumber = n;
		return s/n;
	}

	/** Sample variance of the non-zero values; sets nonZeroDataNumber like meanExcludeZero. */
	public static float var_excludeZero(float[] x) {
		float m = meanExcludeZero(x), s = 0;
		for (int i = 0; i < x.length; ++ i) {
			if (x[i] != 0) s += (x[i] - m)*(x[i] - m);
		}
		return s/(nonZeroDataNumber - 1);
	}

	public static float maxVal(float[] x) {
		float m = x[0];
		for (int i = 1; i < x.length; ++ i) if (x[i] > m) m = x[i];
		return m;
	}

	public static float minVal(float[] x) {
		float m = x[0];
		for (int i = 1; i < x.length; ++ i) if (x[i] < m) m = x[i];
		return m;
	}

	/** Median of a sorted copy; an even length gives the mean of the two middle values. */
	public static float median(float[] x) {
		float[] s = x.clone();
		Arrays.sort(s);
		int h = s.length/2;
		return s.length%2 == 1 ? s[h] : 0.5f*(s[h - 1] + s[h]);
	}

	/** Regularized incomplete beta I_x(a, b). */
	public static float betai(float a, float b, float x) {
		return (float)Beta.regularizedBeta(x, a, b);
	}

	public static float erff(float x) {
		return (float)Erf.erf(x);
	}

	/**
	 * Two-sided p-value of one value x against a sample of n values with the given mean and
	 * standard deviation: t = (x - mean)/(std*sqrt(1 + 1/n)) with n - 1 degrees of freedom.
	 * std 0 gives p 0 for x != mean and NaN for x == mean.
	 */
	public static float pValue(float x, float mean, float std, int n) {
		float t = (x - mean)/(std*(float)Math.sqrt(1 + 1.0/n));
		int df = n - 1;
		return betai(0.5f*df, 0.5f, df/(df + t*t));
	}

	/**
	 * Type II error (beta) of the test whose statistic squared follows F(numDF, df) under the null
	 * (t^2 for a t-test: numDF 1, b = numDF/2 = 0.5), taken at the level alpha the test reached,
	 * with the observed t as the true effect: beta = P(F'(numDF, df, t^2) <= F_alpha), the
	 * noncentral F summed as a Poisson mixture of regularized betas. df below 1 gives 1.
	 */
	public static float get_ttest_Beta(int df, float b, float alpha, int numDF, float t) {
		if (df < 1 || !(alpha >= 0)) return 1;
		double fc = new FDistribution(numDF, df).inverseCumulativeProbability(1 - alpha);
		double x = 1/(1 + df/(numDF*fc)), h = 0.5*t*t, w = Math.exp(-h), beta = 0;
		for (int j = 0; j < 10000 && (j <= h || w > 1e-12); ++ j) {
			beta += w*Beta.regularizedBeta(x, b + j, 0.5*df);
			w *= h/(j + 1);
		}
		return (float)beta;
	}

	/**
	 * Fills each group's degrees of freedom (n - 1) and mean, and returns the pooled within-group
	 * variance times the sum of 1/n over the groups: for two groups the variance of the difference
	 * of their means, so that (mean0 - mean1)/sqrt(result) is the pooled t.
	 */
	public static float pooled_variance(float[][] x, int[] wg_df, float[] wg_mean) {
		float ss = 0, invN = 0;
		int df = 0;
		for (int i = 0; i < x.length; ++ i) {
			wg_mean[i] = mean(x[i]);
			wg_df[i] = x[i].length - 1;
			for (int j = 0; j < x[i].length; ++ j) ss += (x[i][j] - wg_mean[i])*(x[i][j] - wg_mean[i]);
			df += wg_df[i];
			invN += 1f/x[i].length;
		}
		return ss/df*invN;
	}

	/** decomposedData[i][j] = d[repIndex[i][j]]; the rows must be sized like repIndex. */
	public static void getRepIndexedData(float[] d, int[][] repIndex, float[][] decomposedData) {
		myutility.numerical.FactorAnalysis.decompositionOneFactorData(d, repIndex, decomposedData);
	}

	/**
	 * Permutes index in place. list holds the position labels "0" to "n-1" (n = index.length) and
	 * is shuffled with r; index[j] takes the old entry at position list[j].
	 */
	public static void Shuffle(int[] index, Random r, ArrayList list) {
		Collections.shuffle(list, r);
		int[] old = index.clone();
		for (int j = 0; j < index.length; ++ j) index[j] = old[Integer.parseInt(list.get(j).toString())];
	}

	/**
	 * Draws a random group of the same size as index from the shuffled list of row numbers (as
	 * strings): random_index[j] is list[j]. Entries that are -1 in index (rows not found) stay -1,
	 * so both groups count the same pairs.
	 */
	public static void getRandom_index(ArrayList list, int[] index, int[] random_index) {
		for (int j = 0; j < index.length; ++ j)
			random_index[j] = index[j] == -1 ? -1 : Integer.parseInt(list.get(j).toString());
	}

	/**
	 * Zero (missing value) test that fills the zeros in data in place. Without repIndex it fails
	 * when more than 10% of the values are zero or two adjacent values are zero; otherwise each
	 * zero takes its neighbour (ends) or the mean of both neighbours. With repIndex a group with
	 * half or more zeros fails the test; in the other groups each zero takes the mean of the
	 * group's non-zero values.
	 */
	public static boolean zeroTest(float[] data, int[][] repIndex) {
		if (repIndex == null) {
			int num = 0;
			for (int i = 0; i < data.length; ++ i) if (data[i] == 0) ++ num;
			if (num > 0.1*data.length) return false;
			for (int i = 0; i < data.length - 1; ++ i) if (data[i] == 0 && data[i + 1] == 0) return false;
			for (int i = 0; i < data.length; ++ i) {
				if (data[i] == 0) {
					if (i == 0) data[i] = data[i + 1];
					else if (i == data.length - 1) data[i] = data[i - 1];
					else data[i] = 0.5f*(data[i - 1] + data[i + 1]);
				}
			}
			return true;
		}
		boolean test = true;
		for (int i = 0; i < repIndex.length; ++ i) {
			int num = 0;
			float s = 0;
			for (int j = 0; j < repIndex[i].length; ++ j) {
				if (data[repIndex[i][j]] == 0) ++ num;
				else s += data[repIndex[i][j]];
			}
			if ((float)num/repIndex[i].length >= 0.5) {test = false; continue;}
			s /= repIndex[i].length - num;
			for (int j = 0; j < repIndex[i].length; ++ j) if (data[repIndex[i][j]] == 0) data[repIndex[i][j]] = s;
		}
		return test;
	}
}
