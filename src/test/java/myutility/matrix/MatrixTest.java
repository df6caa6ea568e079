/*
 * Checks the Matrix eigen decomposition, inverse and cut-off on known small matrices: eigenvalues
 * come ascending with matching vector columns, a 2x2 inverse matches its closed form, and zeroing
 * score rows below a cut-off leaves the original scores unchanged.
 */
package myutility.matrix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MatrixTest {

    /** diag(2) plus the block [[3,4],[4,9]] (eigenvalues 1 and 11): eigenvalues 1, 2, 11. */
    @Test
    void eigenDecompositionIsInAscendingOrderWithMatchingVectors() {
        EigenvalueDecomposition eig = new Matrix(new float[][]{{2,0,0},{0,3,4},{0,4,9}}).eig();
        float[] values = {1, 2, 11};
        float r5 = (float)Math.sqrt(5);
        float[][] vectors = {{0, 2/r5, -1/r5}, {1, 0, 0}, {0, 1/r5, 2/r5}};
        Matrix V = eig.getV();
        for (int k=0;k<3;k++){
            assertEquals(values[k], eig.getD().get(k,k), 1e-5);
            float dot = 0;
            // The dot product of column k with the unit eigenvector is +1 or -1, so the check
            // accepts either sign.
            for (int i=0;i<3;i++) dot += V.get(i,k)*vectors[k][i];
            assertEquals(1, Math.abs(dot), 1e-5, "eigenvector column "+k);
        }
        // Each eigenvalue over the sum 14, times 100: for example 2/14*100 = 14.29.
        assertArrayEquals(new float[]{100f/14, 200f/14, 1100f/14}, eig.getEigenValueAscendingOrderInPercent(), 1e-4f);
    }

    @Test
    void inverseOfTwoByTwo() {
        // The determinant is 4*6-7*2 = 10, so the inverse is [[6,-7],[-2,4]]/10.
        Matrix inv = new Matrix(new float[][]{{4,7},{2,6}}).inverse();
        assertArrayEquals(new float[]{0.6f,-0.7f}, inv.getRow(0), 1e-6f);
        assertArrayEquals(new float[]{-0.2f,0.4f}, inv.getRow(1), 1e-6f);
    }

    /** PCA maps scores back with (V^T)^-1 after zeroing the rows below the cut-off. */
    @Test
    void zeroedComponentsLeaveTheScoresUntouched() {
        Matrix X = new Matrix(new float[][]{{1,2},{3,4}});
        Matrix Vt = X.times(X.transpose()).eig().getV().transpose();
        Matrix scores = Vt.times(X);
        // A cut-off of 0 zeroes no row, so (V^T)^-1 V^T X gives back X, whose element (1,0) is 3.
        assertEquals(3, Vt.inverse().times(scores.setZeroAboveCutoff(0)).get(1,0), 1e-4);
        Matrix cut = scores.setZeroAboveCutoff(1);
        assertArrayEquals(new float[]{0,0}, cut.getRow(0));
        // Row 0 of scores is still nonzero, so the cut was made on a copy.
        assertNotEquals(0, scores.get(0,0));
        assertArrayEquals(scores.getRow(1), cut.getRow(1));
    }
}
