package myutility.matrix;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Dense float matrix A[row][column]. Arithmetic returns new matrices; set, minusVector change
 * this one.
 */
public class Matrix {
    private float[][] A;
    private int m, n;

    /** Uses the given array itself, not a copy. */
    public Matrix(float[][] A){
        this.A = A;
        m = A.length;
        n = A[0].length;
    }

    /** An m by n matrix of zeros. */
    public Matrix(int m, int n){
        this(new float[m][n]);
    }

    /** An m by n matrix filled with s. */
    public Matrix(int m, int n, float s){
        this(m,n);
        for (int i=0;i<m;i++) java.util.Arrays.fill(A[i],s);
    }

    public Matrix copy(){
        Matrix c = new Matrix(m,n);
        for (int i=0;i<m;i++) c.A[i] = A[i].clone();
        return c;
    }

    public float get(int i, int j){
        return A[i][j];
    }

    public void set(int i, int j, float s){
        A[i][j] = s;
    }

    public int getRowDimension(){
        return m;
    }

    public int getColumnDimension(){
        return n;
    }

    /** A copy of row i. */
    public float[] getRow(int i){
        return A[i].clone();
    }

    /** A copy of column j. */
    public float[] getColumn(int j){
        float[] c = new float[m];
        for (int i=0;i<m;i++) c[i] = A[i][j];
        return c;
    }

    public Matrix transpose(){
        Matrix t = new Matrix(n,m);
        for (int i=0;i<m;i++)
            for (int j=0;j<n;j++) t.A[j][i] = A[i][j];
        return t;
    }

    public Matrix plus(Matrix B){
        Matrix c = new Matrix(m,n);
        for (int i=0;i<m;i++)
            for (int j=0;j<n;j++) c.A[i][j] = A[i][j]+B.A[i][j];
        return c;
    }

    public Matrix minus(Matrix B){
        Matrix c = new Matrix(m,n);
        for (int i=0;i<m;i++)
            for (int j=0;j<n;j++) c.A[i][j] = A[i][j]-B.A[i][j];
        return c;
    }

    public Matrix times(float s){
        Matrix c = new Matrix(m,n);
        for (int i=0;i<m;i++)
            for (int j=0;j<n;j++) c.A[i][j] = s*A[i][j];
        return c;
    }

    /** The product this*B, summed in double. */
    public Matrix times(Matrix B){
        Matrix c = new Matrix(m,B.n);
        for (int i=0;i<m;i++){
            for (int j=0;j<B.n;j++){
                double s = 0;
                for (int k=0;k<n;k++) s += (double)A[i][k]*B.A[k][j];
                c.A[i][j] = (float)s;
            }
        }
        return c;
    }

    /** Inverse of a square matrix by LU decomposition; null for a singular matrix. */
    public Matrix inverse(){
        LUDecomposition lu = new LUDecomposition(toReal());
        return lu.getSolver().isNonSingular() ? fromReal(lu.getSolver().getInverse()) : null;
    }

    /** Eigen-decomposition; see EigenvalueDecomposition for the order. */
    public EigenvalueDecomposition eig(){
        return new EigenvalueDecomposition(this);
    }

    /** Column j becomes column j minus v, element by element over the rows. */
    public void minusVector(float[] v, int j){
        for (int i=0;i<m;i++) A[i][j] -= v[i];
    }

    /** Column j becomes (column j minus v)/sigma, element by element over the rows. */
    public void minusVector(float[] v, float[] sigma, int j){
        for (int i=0;i<m;i++) A[i][j] = (A[i][j]-v[i])/sigma[i];
    }

    /**
     * A copy with rows 0 to cutOff-1 set to zero. Rows follow the ascending eigenvalue order in
     * PCA, so these are the components past the kept ones.
     */
    public Matrix setZeroAboveCutoff(int cutOff){
        Matrix c = copy();
        for (int i=0;i<cutOff && i<m;i++) java.util.Arrays.fill(c.A[i],0f);
        return c;
    }

    RealMatrix toReal(){
        RealMatrix r = new Array2DRowRealMatrix(m,n);
        for (int i=0;i<m;i++)
            for (int j=0;j<n;j++) r.setEntry(i,j,A[i][j]);
        return r;
    }

    static Matrix fromReal(RealMatrix r){
        Matrix c = new Matrix(r.getRowDimension(),r.getColumnDimension());
        for (int i=0;i<c.m;i++)
            for (int j=0;j<c.n;j++) c.A[i][j] = (float)r.getEntry(i,j);
        return c;
    }
}
