package myutility.statistics;

import java.util.Random;

/**
 * Normal deviates for simulated profiles.
 */
public class Simulation {
	/** One value drawn from a normal distribution with the given mean and standard deviation. */
	public static float normalDeviates(Random r, float avg, float std) {
		return avg + std*(float)r.nextGaussian();
	}

	/** Fills every value of row i of d with a normal deviate of mean avg[i] and deviation std[i]. */
	public static void normalDeviates(Random r, float[] avg, float[] std, float[][] d) {
		for (int i = 0; i < d.length; ++ i)
			for (int j = 0; j < d[i].length; ++ j) d[i][j] = normalDeviates(r, avg[i], std[i]);
	}
}
