package myutility.matrix;

import org.apache.commons.math3.linear.EigenDecomposition;

/**
 * Eigenvalues and eigenvectors of a real matrix with real eigenvalues (in use: a symmetric
 * scatter matrix), sorted by ascending eigenvalue: column k of V belongs to D(k,k), so the
 * last column is the principal component.
 */
public class EigenvalueDecomposition {
    private float[] d;
    private Matrix V;

    public EigenvalueDecomposition(Matrix A){
        EigenDecomposition e = new EigenDecomposition(A.toReal());
        double[] ev = e.getRealEigenvalues();
        Integer[] idx = new Integer[ev.length];
        for (int i=0;i<idx.length;i++) idx[i] = i;
        java.util.Arrays.sort(idx,(i,j)->Double.compare(ev[i],ev[j]));
        d = new float[ev.length];
        V = new Matrix(ev.length,ev.length);
        for (int k=0;k<idx.length;k++){
            d[k] = (float)ev[idx[k]];
            double[] v = e.getEigenvector(idx[k]).toArray();
            for (int i=0;i<v.length;i++) V.set(i,k,(float)v[i]);
        }
    }

    /** Eigenvectors as unit columns, in ascending eigenvalue order. */
    public Matrix getV(){
        return V;
    }

    /** Diagonal matrix of the ascending eigenvalues. */
    public Matrix getD(){
        Matrix D = new Matrix(d.length,d.length);
        for (int i=0;i<d.length;i++) D.set(i,i,d[i]);
        return D;
    }

    /** Each eigenvalue as a percentage of their sum, ascending. */
    public float[] getEigenValueAscendingOrderInPercent(){
        float sum = sum();
        float[] p = new float[d.length];
        for (int i=0;i<d.length;i++) p[i] = 100*d[i]/sum;
        return p;
    }

    /** The next three print their value for the console trace PCA keeps, and return it. */
    public float getSumOfEigenValues(){
        System.out.println("sum of eigenvalues "+sum());
        return sum();
    }

    public float getMaxEigenValue(){
        System.out.println("maximum eigenvalue "+d[d.length-1]);
        return d[d.length-1];
    }

    public float getSecondMaxEigenValue(){
        System.out.println("second maximum eigenvalue "+d[d.length-2]);
        return d[d.length-2];
    }

    private float sum(){
        float sum = 0;
        for (int i=0;i<d.length;i++) sum += d[i];
        return sum;
    }
}
