package myutility.statistics;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StatisticsTest {

    /**
     * Pooled: means 3 and 5, pooled variance 2.5, t = -2/sqrt(2.5*(1/5+1/5)) = -2, df 8.
     * Welch skips the zero in x as a missing value. Paired: differences {-1,0,-2,-1,-3}, df 4.
     * p-values are the two-sided Student t tails.
     */
    @Test
    void tTestsGiveStudentTwoSidedPValues() {
        float[] r = t_test.ttest(new float[]{1,2,3,4,5}, new float[]{3,4,5,6,7});
        assertEquals(-2f, r[0], 1e-5);
        assertEquals(0.080516f, r[1], 1e-5);
        r = t_test.tutest(new float[]{1,2,0,3,4,5}, new float[]{2,4,6,8,10,12,14});
        assertEquals(-2.809757f, r[0], 1e-4);
        assertEquals(0.022747f, r[1], 1e-5);
        r = t_test.tptest(new float[]{1,2,3,4,5}, new float[]{2,2,5,5,8});
        assertEquals(-2.745626f, r[0], 1e-4);
        assertEquals(0.051606f, r[1], 1e-5);
    }

    /**
     * r = 6/sqrt(10*6) = sqrt(0.6); p from t = r*sqrt(3/(1-r^2)) with df 3; z = atanh(r).
     * The numZero overload adds a zero reference point: {1,2,3,0} vs {3,2,4,0} gives 5.5/sqrt(43.75).
     */
    @Test
    void pearsonRValuePValueAndFisherZ() {
        float[] r = Correlation.pearsn(new float[]{1,2,3,4,5}, new float[]{2,4,5,4,5});
        assertEquals(Math.sqrt(0.6), r[0], 1e-5);
        assertEquals(0.124027, r[1], 1e-5);
        assertEquals(0.5*Math.log((1+Math.sqrt(0.6))/(1-Math.sqrt(0.6))), r[2], 1e-4);
        assertEquals(Correlation.getCorrelation_name().length, r.length);
        assertEquals(5.5/Math.sqrt(43.75), Correlation.pearsonCorrelation_rValue(new float[]{1,2,3}, new float[]{3,2,4}, 1), 1e-5);
    }

    /** Ties share their mean rank: y ranks {1,2,3.5,5,3.5}, so rs = 8/sqrt(10*9.5). */
    @Test
    void spearmanAveragesTiedRanks() {
        float[] r = Correlation.spear(new float[]{1,2,3,4,5}, new float[]{5,6,7,8,7});
        assertEquals(8/Math.sqrt(95), r[0], 1e-5);
    }

    /** Means 2,5,8: MSA = 3*18/2 = 27, MSW = 6/6 = 1, F = 27, p = (1+2*27/6)^-3 = 0.001. */
    @Test
    void oneWayAnovaMeanSquareFAndPValue() {
        float[] data = {7,1,4,2,8,5,3,9,6};
        int[][] groups = {{1,3,6},{2,5,8},{0,4,7}};
        float[] mean = new float[3], result = new float[ANOVA.getANOVA_Name().length];
        ANOVA.rowData_oneWayANOVA(data, groups, mean, new float[][]{new float[3], new float[3], new float[3]}, result);
        assertArrayEquals(new float[]{2,5,8}, mean, 1e-6f);
        assertArrayEquals(new float[]{27, 27, 0.001f}, result, 1e-5f);
    }
}
