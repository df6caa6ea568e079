package myutility.statistics;

import org.apache.commons.math3.stat.ranking.NaturalRanking;

/**
 * Pearson and Spearman correlation with their p-values, and the profile distances used by
 * clustering. The overloads with numZero append numZero zeros to both profiles: a sham reference
 * state at 0 that the data itself does not hold (EPIG's "without sham reference state").
 */
public class Correlation {
	private static final String[] correlationName = {"r-Value", "p-Value", "Fisher_z"};

	/** Names of the values pearsn and spear return, in their order. */
	public static String[] getCorrelation_name() {
		return correlationName;
	}

	private static float[] withZeros(float[] x, int numZero) {
		float[] y = new float[x.length + numZero];
		System.arraycopy(x, 0, y, 0, x.length);
		return y;
	}

	public static float pearsonCorrelation_rValue(float[] x, float[] y) {
		int n = x.length;
		double mx = 0, my = 0, sxx = 0, syy = 0, sxy = 0;
		for (int i = 0; i < n; ++ i) {mx += x[i]; my += y[i];}
		mx /= n; my /= n;
		for (int i = 0; i < n; ++ i) {
			sxx += (x[i] - mx)*(x[i] - mx);
			syy += (y[i] - my)*(y[i] - my);
			sxy += (x[i] - mx)*(y[i] - my);
		}
		return (float)(sxy/Math.sqrt(sxx*syy));
	}

	public static float pearsonCorrelation_rValue(float[] x, float[] y, int numZero) {
		return pearsonCorrelation_rValue(withZeros(x, numZero), withZeros(y, numZero));
	}

	/** {r, two-sided p-value (t = r*sqrt(df/(1 - r^2)), df = n - 2), Fisher z} of r from n pairs. */
	private static float[] rTest(float r, int n) {
		int df = n - 2;
		float t = r*(float)Math.sqrt(df/((1 - r)*(1 + r)));
		float p = Statistics.betai(0.5f*df, 0.5f, df/(df + t*t));
		return new float[] {r, p, 0.5f*(float)Math.log((1 + r)/(1 - r))};
	}

	/** {r, p-value, Fisher z}, see getCorrelation_name. */
	public static float[] pearsn(float[] x, float[] y) {
		return rTest(pearsonCorrelation_rValue(x, y), x.length);
	}

	public static float[] pearsn(float[] x, float[] y, int numZero) {
		return pearsn(withZeros(x, numZero), withZeros(y, numZero));
	}

	/** Spearman rank correlation (ties get their mean rank): {rs, p-value, Fisher z of rs}. */
	public static float[] spear(float[] x, float[] y) {
		return rTest(pearsonCorrelation_rValue(rank(x), rank(y)), x.length);
	}

	public static float[] spear_zeroData(float[] x, float[] y, int numZero) {
		return spear(withZeros(x, numZero), withZeros(y, numZero));
	}

	private static float[] rank(float[] x) {
		double[] d = new double[x.length];
		for (int i = 0; i < x.length; ++ i) d[i] = x[i];
		d = new NaturalRanking().rank(d);
		float[] r = new float[x.length];
		for (int i = 0; i < x.length; ++ i) r[i] = (float)d[i];
		return r;
	}

	/**
	 * {max, min, mean} of the Pearson r over all pairs of the sub-profiles profile[index[c][...]]
	 * (e.g. one per cell line); NaN for each when there are fewer than two sub-profiles.
	 */
	public static float[] profile_intraCorrelation(float[] profile, int[][] index) {
		float[][] d = new float[index.length][];
		for (int c = 0; c < index.length; ++ c) {
			d[c] = new float[index[c].length];
			for (int j = 0; j < index[c].length; ++ j) d[c][j] = profile[index[c][j]];
		}
		if (d.length < 2) return new float[] {Float.NaN, Float.NaN, Float.NaN};
		float max = -Float.MAX_VALUE, min = Float.MAX_VALUE, sum = 0;
		int num = 0;
		for (int i = 0; i < d.length; ++ i) {
			for (int j = i + 1; j < d.length; ++ j) {
				float r = pearsn(d[i], d[j])[0];
				max = Math.max(max, r);
				min = Math.min(min, r);
				sum += r;
				++ num;
			}
		}
		return new float[] {max, min, sum/num};
	}

	public static float Eucilean_distance(float[] x, float[] y) {
		float s = 0;
		for (int i = 0; i < x.length; ++ i) s += (x[i] - y[i])*(x[i] - y[i]);
		return (float)Math.sqrt(s);
	}

	/** 1 - cos of the angle between x and y. */
	public static float Cosine_distance(float[] x, float[] y) {
		double xy = 0, xx = 0, yy = 0;
		for (int i = 0; i < x.length; ++ i) {xy += x[i]*y[i]; xx += x[i]*x[i]; yy += y[i]*y[i];}
		return (float)(1 - xy/Math.sqrt(xx*yy));
	}

	/** Sum of |x - y|/(|x| + |y|); terms with both values 0 add nothing. */
	public static float Canberra_distance(float[] x, float[] y) {
		float s = 0;
		for (int i = 0; i < x.length; ++ i) {
			float a = Math.abs(x[i]) + Math.abs(y[i]);
			if (a != 0) s += Math.abs(x[i] - y[i])/a;
		}
		return s;
	}

	/** Sum of (x - y)^2/(|x| + |y|) (|x| + |y| so log ratios stay positive); 0/0 terms add nothing. */
	public static float SquaredChiSquared_distance(float[] x, float[] y) {
		float s = 0;
		for (int i = 0; i < x.length; ++ i) {
			float a = Math.abs(x[i]) + Math.abs(y[i]);
			if (a != 0) s += (x[i] - y[i])*(x[i] - y[i])/a;
		}
		return s;
	}

	/**
	 * Euclidean distance scaled by the correlation: d*(1 - r/2), so r = 1 halves it, r = 0 keeps
	 * it and r = -1 makes it 1.5 times as long. Profiles are near only when close in both.
	 */
	public static float Correlation_Eucilean_combination_distance(float[] x, float[] y) {
		return Eucilean_distance(x, y)*(1 - 0.5f*pearsonCorrelation_rValue(x, y));
	}
}
