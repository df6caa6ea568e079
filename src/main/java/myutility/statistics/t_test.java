/*
 * Two-sample t-tests on float arrays, each returning {t, probability, beta}: a pooled-variance
 * test, an unequal-variance test that skips zeros, and a paired test. Two row helpers split a data
 * row into replicate groups and test every pair of groups.
 */
package myutility.statistics;

public class t_test {
	private static String[][] ttestName;


	public static float[] ttest(float[] x, float[] y) {
		float[][] xx = new float[2][];
		xx[0] = x;xx[1] = y;
		int[] wg_df = new int[xx.length];
		float[] wg_mean = new float[xx.length];
		// pooled_variance fills wg_df and wg_mean per group as out-parameters.
		float pooled_variance = Statistics.pooled_variance(xx, wg_df, wg_mean);
		int df_wg_total = 0;
		for(int i = 0; i < wg_df.length; ++ i){
			df_wg_total += wg_df[i];
		}
		float t = (wg_mean[0] - wg_mean[1])/(float)Math.sqrt(pooled_variance);
		float prob = Statistics.betai(0.5f*df_wg_total,0.5f, df_wg_total/(df_wg_total + t*t));
		float beta = Statistics.get_ttest_Beta(df_wg_total, 0.5f, prob, 1, t);
		float[] result = new float[3];
		result[0] = t;
		result[1] = prob;
		result[2] = beta;
		return result;
	}

	public static float[] tutest(float[] x, float[] y){
		float[] result = new float[3];

		float ave1 = Statistics.meanExcludeZero(x);
		// nonZeroDataNumber is shared static state set by meanExcludeZero, so each count must be
		// read right after its own mean, before the other array's call.
		int x_df = Statistics.nonZeroDataNumber - 1;
		float variance1 = Statistics.var_excludeZero(x);
		float ave2 = Statistics.meanExcludeZero(y);
		int y_df = Statistics.nonZeroDataNumber - 1;
		float variance2 = Statistics.var_excludeZero(y);

		// dum is v1/n1 + v2/n2, and df is dum² / (v1²/(n1²(n1−1)) + v2²/(n2²(n2−1))). df may be
		// fractional and is truncated only for the beta call.
		float dum = variance1/(x_df+1) + variance2/(y_df+1);
		float df = dum*dum/(variance1*variance1/((x_df+1)*(x_df+1))/x_df +
				variance2*variance2/((y_df+1)*(y_df+1))/y_df);

		result[0] = (ave1 - ave2)/(float)Math.sqrt(dum);
		result[1] = Statistics.betai(0.5f*df,0.5f, df/(df + result[0]*result[0]));
		result[2] = Statistics.get_ttest_Beta((int)df, 0.5f, result[1], 1, result[0]);
		return result;
	}


	public static float[] tptest(float[] x, float[] y){
		float[] result = new float[3];
		// Unequal lengths cannot be paired and give {0, 1, 1}.
		if(x.length != y.length){
			result[0] = 0;
			result[1] = 1;
			result[2] = 1;
			return result;
		}
		int df;
		float cov = 0;


		float ave1 = Statistics.mean(x);
		float variance1 = Statistics.var(x);
		float ave2 = Statistics.mean(y);
		float variance2 = Statistics.var(y);

		df = x.length - 1;
		for(int i = 0; i < x.length; ++ i){
			cov += (x[i] - ave1)*(y[i] - ave2);
		}
		cov /= df;

		// Turns the covariance into (v1 + v2 − 2cov)/n; zero or below falls through to {0, 1, 1}.
		cov = (variance1 + variance2 - 2*cov)/x.length;
		if(cov > 0){
			float sd = (float)Math.sqrt(cov);
			result[0] = (ave1 - ave2)/sd;
			result[1] = Statistics.betai(0.5f*df,0.5f, df/(df + result[0]*result[0]));
			result[2] = Statistics.get_ttest_Beta(df, 0.5f, result[1], 1, result[0]);
			return result;
		}

		result[0] = 0;
		result[1] = 1;
		result[2] = 1;
		return result;
	}

	public static float[][] rowData_t_test(float[] d,
									   int[][] repIndex, float[][] decomposedData){
		int n = repIndex.length;
		// n groups give n(n−1)/2 results in the order (0,1), (0,2), …, (1,2); three groups give
		// three.
		int size = n*(n-1)/2;
		Statistics.getRepIndexedData(d, repIndex, decomposedData);
		float[][] result = new float[size][];
		size = 0;
		for (int i = 0; i < repIndex.length; i++) {
			for (int j = i + 1; j < repIndex.length; j++) {
				result[size++] = ttest(decomposedData[i], decomposedData[j]);
			}
		}
	    return result;

	}

	public static float[][] rowData_paired_t_test(float[] d,
				int[][] repIndex, float[][] decomposedData){
		int n = repIndex.length;
		int size = n*(n-1)/2;
		Statistics.getRepIndexedData(d, repIndex, decomposedData);
		float[][] result = new float[size][];
		size = 0;
		for (int i = 0; i < repIndex.length; i++) {
			for (int j = i + 1; j < repIndex.length; j++) {
				result[size++] = tptest(decomposedData[i], decomposedData[j]);
			}
		}
		return result;
	}

	public static String[][] get_t_test_name(){
		return ttestName;
	}
}
