package myutility.numerical;

import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.univariate.BrentOptimizer;
import org.apache.commons.math3.optim.univariate.SearchInterval;
import org.apache.commons.math3.optim.univariate.UnivariateObjectiveFunction;
import org.apache.commons.math3.special.Gamma;

/**
 * Straight-line fits y = a + b*x over the first ndata points. Both fits return
 * {a, b, siga, sigb, chi2, q}: intercept, slope, their standard errors, the chi-square and the
 * probability q that a chi-square this large arises by chance.
 */
public class DataModeling {

    public DataModeling() {
    }

    /**
     * Least squares with errors in y only. With mwt, sig[i] is the standard deviation of y[i];
     * without, every point weighs 1, sig may be null, q is 1 and the errors of a and b are scaled
     * by the scatter sqrt(chi2/(ndata-2)).
     */
    public float[] fit(float[] x, float[] y, int ndata, float[] sig, boolean mwt){
        double s = 0, xm = 0, ym = 0, stt = 0, b = 0, chi2 = 0, q = 1;
        for (int i=0;i<ndata;i++){
            double w = mwt ? 1/((double)sig[i]*sig[i]) : 1;
            s += w;
            xm += w*x[i];
            ym += w*y[i];
        }
        xm /= s;
        ym /= s;
        for (int i=0;i<ndata;i++){
            double w = mwt ? 1/((double)sig[i]*sig[i]) : 1;
            stt += w*(x[i]-xm)*(x[i]-xm);
            b += w*(x[i]-xm)*y[i];
        }
        b /= stt;
        double a = ym-b*xm;
        double siga = Math.sqrt(1/s+xm*xm/stt);
        double sigb = Math.sqrt(1/stt);
        for (int i=0;i<ndata;i++){
            double r = y[i]-a-b*x[i];
            chi2 += mwt ? r*r/((double)sig[i]*sig[i]) : r*r;
        }
        if (mwt) q = Gamma.regularizedGammaQ(0.5*(ndata-2),0.5*chi2);
        else {
            double sigdat = Math.sqrt(chi2/(ndata-2));
            siga *= sigdat;
            sigb *= sigdat;
        }
        return new float[]{(float)a,(float)b,(float)siga,(float)sigb,(float)chi2,(float)q};
    }

    /**
     * Fit with errors in both coordinates: minimises chi2 = sum (y-a-b*x)^2/(sigy^2+b^2*sigx^2).
     * The slope is searched as an angle, first on a coarse grid, then refined by Brent's method;
     * a follows from b. The errors of a and b come from the curvature of chi2 at its minimum.
     */
    public float[] fitexy(float[] x, float[] y, int ndata, float[] sigx, float[] sigy){
        int steps = 180;
        double h = Math.PI/steps;
        double best = 0, bestChi2 = Double.MAX_VALUE;
        for (int k=1;k<steps;k++){
            double theta = -Math.PI/2+k*h;
            double c = line(x,y,ndata,sigx,sigy,Math.tan(theta))[1];
            if (c<bestChi2){
                bestChi2 = c;
                best = theta;
            }
        }
        double theta = new BrentOptimizer(1e-10,1e-14).optimize(new MaxEval(500), GoalType.MINIMIZE,
                new UnivariateObjectiveFunction(t->line(x,y,ndata,sigx,sigy,Math.tan(t))[1]),
                new SearchInterval(best-h,best+h,best)).getPoint();
        double b = Math.tan(theta);
        double[] ac = line(x,y,ndata,sigx,sigy,b);
        double a = ac[0];
        double haa = 0, hab = 0, hbb = 0;   // half the second derivatives of chi2 in a and b
        for (int i=0;i<ndata;i++){
            double sx2 = (double)sigx[i]*sigx[i];
            double w = 1/((double)sigy[i]*sigy[i]+b*b*sx2);
            double w1 = -2*b*sx2*w*w;
            double w2 = -2*sx2*w*w+8*b*b*sx2*sx2*w*w*w;
            double r = y[i]-a-b*x[i];
            haa += w;
            hab += w*x[i]-w1*r;
            hbb += 0.5*w2*r*r-2*w1*r*x[i]+w*x[i]*x[i];
        }
        double det = haa*hbb-hab*hab;
        double q = Gamma.regularizedGammaQ(0.5*(ndata-2),0.5*ac[1]);
        return new float[]{(float)a,(float)b,(float)Math.sqrt(hbb/det),(float)Math.sqrt(haa/det),(float)ac[1],(float)q};
    }

    /**
     * For slope b returns {best intercept, chi2}, weighting each point by 1/(sigy^2+b^2*sigx^2).
     */
    private static double[] line(float[] x, float[] y, int ndata, float[] sigx, float[] sigy, double b){
        double sw = 0, swr = 0, chi2 = 0;
        double[] w = new double[ndata];
        for (int i=0;i<ndata;i++){
            w[i] = 1/((double)sigy[i]*sigy[i]+b*b*sigx[i]*sigx[i]);
            sw += w[i];
            swr += w[i]*(y[i]-b*x[i]);
        }
        double a = swr/sw;
        for (int i=0;i<ndata;i++) chi2 += w[i]*(y[i]-a-b*x[i])*(y[i]-a-b*x[i]);
        return new double[]{a,chi2};
    }
}
