package myutility.numerical;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

import myutility.misc.MessageBoard;

/**
 * Numerical helpers built on Commons Math.
 */
public class NumericalAnalysis {

    /**
     * Fits a natural cubic spline through (x[i],y[i]), x strictly increasing, and writes at each
     * x[i] the spline value into splineY and its first and second derivatives into
     * firstDerivative and secondDerivative. u is the caller's work array of the tridiagonal solve,
     * which Commons Math does here, so it is left as it is. Fewer than three points are reported
     * on msg and leave the outputs unchanged.
     */
    public static void get_Spline_first_and_second_derivative(float[] x, float[] y, float[] u, float[] splineY,
            MessageBoard msg, float[] firstDerivative, float[] secondDerivative){
        if (x.length<3){
            msg.display("Spline needs at least three points");
            return;
        }
        double[] xd = new double[x.length];
        double[] yd = new double[y.length];
        for (int i=0;i<x.length;i++){
            xd[i] = x[i];
            yd[i] = y[i];
        }
        PolynomialSplineFunction s = new SplineInterpolator().interpolate(xd,yd);
        PolynomialSplineFunction d1 = s.polynomialSplineDerivative();
        PolynomialSplineFunction d2 = d1.polynomialSplineDerivative();
        for (int i=0;i<x.length;i++){
            splineY[i] = (float)s.value(xd[i]);
            firstDerivative[i] = (float)d1.value(xd[i]);
            secondDerivative[i] = (float)d2.value(xd[i]);
        }
    }
}
