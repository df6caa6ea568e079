package analysis.lineardiscrimination;

import java.awt.Color;
import java.text.DecimalFormat;
import javax.swing.JFrame;
import javax.swing.JTextField;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * Swing frame that fits a line, or a line plus one quadratic term, separating two classes of 2D
 * points. Class one (_x1, _y1) is driven to score positive and class two (_x2, _y2) to score
 * negative.
 */
public class LinearDiscriminationFrame extends JFrame {

    private float[] _x1, _y1, _x2, _y2;
    float[] xScale, yScale;
    /**
     * Weights for the quadratic runs. Index 0 is the constant c, 1 and 2 multiply x and y, and 3
     * multiplies the extra term picked by the mode.
     */
    private float[] qw1 = new float[3 + 1];
    private int categoryOne, categoryTwo;
    private int kmax;
    private float margin;
    private float rate;
    private float alpha;
    private Matrix e;
    private boolean notSeparable = false;
    private MessageBoard msg;
    private DataPlot dataPlot;

    /**
     * Makes at most one correction per call and returns false right after it. Returns true only
     * when every class-one point scores above margin and every class-two point scores below
     * -margin. An unknown mode checks nothing and returns true.
     */
    private boolean variable_Increment_Perceptron_1(int k, String mode) {
        float test = 0, norm2 = 0, theta = 0;
        if (mode.equals("xy")) {
            for (int i = 0; i < categoryOne; i++) {
                float xy = _x1[i] * _y1[i];
                float xx = _x1[i] * _x1[i];
                float yy = _y1[i] * _y1[i];
                // The fourth feature here is alpha*x*y. The other modes use alpha*x² or alpha*y²
                // in the same slot.
                test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * alpha * xy;
                if (test <= margin) {
                    // Squared length of the augmented vector (1, x, y, feature). Dividing by it
                    // makes a rate of 1 move the score exactly onto the margin. Example: point (1,
                    // 2) with alpha 1 gives (1, 1, 2, 2) and norm2 = 10. With test 0 and margin 1,
                    // theta is 0.1, and the score rises by 0.1 * 10 = 1.
                    norm2 = 1 + xx + yy + alpha * xy *
                            alpha * xy;
                    theta = (margin - test) / norm2;
                    qw1[0] += 1.0 * theta * rate;
                    qw1[1] += _x1[i] * theta * rate;
                    qw1[2] += _y1[i] * theta * rate;
                    qw1[3] += alpha * xy * theta * rate;
                    return false;
                }
            }
            for (int i = 0; i < categoryTwo; i++) {
                float xy = _x2[i] * _y2[i];
                float xx = _x2[i] * _x2[i];
                float yy = _y2[i] * _y2[i];
                test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * xy;
                // Class two needs its score strictly below -margin. So an equal score still counts
                // as wrong, and the update pushes it down.
                if (test >= -margin) {
                    norm2 = 1 + xx + yy + alpha * xy *
                            alpha * xy;
                    theta = (margin + test) / norm2;
                    qw1[0] -= 1.0 * theta * rate;
                    qw1[1] -= _x2[i] * theta * rate;
                    qw1[2] -= _y2[i] * theta * rate;
                    qw1[3] -= alpha * xy * theta * rate;
                    return false;
                }
            }
        } else if (mode.equals("x2")) {
            for (int i = 0; i < categoryOne; i++) {
                float xx = alpha * _x1[i] * _x1[i];
                float yy = alpha * _y1[i] * _y1[i];
                test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * xx;
                if (test <= margin) {
                    norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + xx *
                            xx;
                    theta = (margin - test) / norm2;
                    qw1[0] += 1.0 * theta * rate;
                    qw1[1] += _x1[i] * theta * rate;
                    qw1[2] += _y1[i] * theta * rate;
                    qw1[3] += xx * theta * rate;
                    return false;
                }
            }
            for (int i = 0; i < categoryTwo; i++) {
                float xx = alpha * _x2[i] * _x2[i];
                float yy = alpha * _y2[i] * _y2[i];
                test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * xx;
                if (test >= -margin) {
                    norm2 = 1 + _x2[i] * _x2[i] + _y2[i] * _y2[i] + xx *
                            xx;
                    theta = (margin + test) / norm2;
                    qw1[0] -= 1.0 * theta * rate;
                    qw1[1] -= _x2[i] * theta * rate;
                    qw1[2] -= _y2[i] * theta * rate;
                    qw1[3] -= xx * theta * rate;
                    return false;
                }
            }

        } else if (mode.equals("y2")) {
            for (int i = 0; i < categoryOne; i++) {
                float xx = alpha * _x1[i] * _x1[i];
                float yy = alpha * _y1[i] * _y1[i];
                test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * yy;
                if (test <= margin) {
                    norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + yy *
                            yy;
                    theta = (margin - test) / norm2;
                    qw1[0] += 1.0 * theta * rate;
                    qw1[1] += _x1[i] * theta * rate;
                    qw1[2] += _y1[i] * theta * rate;
                    qw1[3] += yy * theta * rate;
                    return false;
                }
            }
            for (int i = 0; i < categoryTwo; i++) {
                float xx = alpha * _x2[i] * _x2[i];
                float yy = alpha * _y2[i] * _y2[i];
                test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * yy;
                if (test >= -margin) {
                    norm2 = 1 + _x2[i] * _x2[i] + _y2[i] * _y2[i] + yy *
                            yy;
                    theta = (margin + test) / norm2;
                    qw1[0] -= 1.0 * theta * rate;
                    qw1[1] -= _x2[i] * theta * rate;
                    qw1[2] -= _y2[i] * theta * rate;
                    qw1[3] -= yy * theta * rate;
                    return false;


                }
            }
        }

        return true;



    }

    /**
     * Reads the start weights from the text fields, runs relaxation until every point clears the
     * margin or the iteration limit is hit, then plots the curve. Unparsable coefficients fall
     * back to 1 with a message.
     */
    private void Quadratic1SingleSampleRelaxationWithMargin(String mode) {

        if (msg == null) {
            msg = new MessageBoard();
            msg.setVisible(true);
        } else {
            msg.setVisible(true);
        }
        try {
            kmax = Integer.parseInt(jTextkmax.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
            kmax = 10000;
        }

//input coeffcients
        try {
            qw1[0] = Float.parseFloat(jTextc.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
            qw1[0] = 1;
        }

        try {
            qw1[1] = Float.parseFloat(jTexta.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
            qw1[1] = 1;
        }

        try {
            qw1[2] = Float.parseFloat(jTextb.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
            qw1[2] = 1;
        }
        if (mode.equals("xy")) {
            try {
                qw1[3] = Float.parseFloat(jTextxy.getText());
            } catch (NumberFormatException e) {
                msg.messageDisplay(e.toString() + "\n");
                msg.messageDisplay("Value xy is invalid. xy is now assigned to be 1.0\n");
                qw1[3] = 1;
            }
        } else if (mode.equals("x2")) {
            try {
                qw1[3] = Float.parseFloat(jTextx2.getText());
            } catch (NumberFormatException e) {
                msg.messageDisplay(e.toString() + "\n");
                msg.messageDisplay("Value x2 is invalid. x2 is now assigned to be 1.0\n");
                qw1[3] = 1;
            }

        } else if (mode.equals("y2")) {
            try {
                qw1[3] = Float.parseFloat(jTexty2.getText());
            } catch (NumberFormatException e) {
                msg.messageDisplay(e.toString() + "\n");
                msg.messageDisplay("Value y2 is invalid. y2 is now assigned to be 1.0\n");
                qw1[3] = 1;
            }
        } else {
            // Unknown modes stop here, before any training or plotting.
            return;
        }

        int k = 0;
        boolean classified = true;
        // These three have no fallback. Unparsable text throws NumberFormatException out of this
        // method before any training.
        alpha = Float.parseFloat(jTextalpha.getText());
        margin = Float.parseFloat(jTextm.getText());
        rate = Float.parseFloat(jTextr.getText());
        categoryOne = _x1.length;
        categoryTwo = _x2.length;
        float s, test = 0;

        boolean toKmax = false;
        do {
            classified = variable_Increment_Perceptron_1(k, mode);

            // The limit is tested before the loop condition. So the call made at k = kmax + 1 is
            // still reported as hitting the maximum, even if it classified everything. With kmax =
            // 0 there are two calls.
            if (k > kmax) {
                msg.messageDisplay("iteration number reach to maximum " + k + "\nYou may select differrent initial values.\n Or the pattern is not separable.\n");

                toKmax = true;
                notSeparable = true;
                break;
            }
            k++;
        } while (!classified);

        if (!toKmax) {
            msg.messageDisplay("total iteration is " + k + ".\nThe pattern is separable.\n");
        }

        // Dividing all weights by the same positive number leaves the zero set unchanged. It only
        // rescales so that |c| = 1, and only when |c| > 1. Example: (c, a, b) = (4, 2, -8) becomes
        // (1, 0.5, -2).
        s = Math.abs(qw1[0]);
        if (Math.abs(qw1[0]) > 1) {
            qw1[1] = qw1[1] / s;
            qw1[2] = qw1[2] / s;
            qw1[3] = qw1[3] / s;
            qw1[0] = qw1[0] / s;
        }

        plot1(mode);

        if (notSeparable) {
            notSeparableStatistics1(mode);
            // Cleared so the next run does not report non-separability by mistake.
            notSeparable = false;
        }
    }

    /**
     * Weights of the linear runs: w[0] is c, w[1] is a, w[2] is b.
     */
    private float[] w = new float[2 + 1];

    private boolean variable_Increment_Perceptron_a(int k) {

        float test = 0, norm2 = 0, theta = 0;
        // Margin and rate are reread from the fields on every iteration, not once per run.
        margin = Float.parseFloat(jTextm.getText());
        rate = Float.parseFloat(jTextr.getText());

        for (int i = 0; i < categoryOne; i++) {
            test = w[0] + w[1] * _x1[i] + w[2] * _y1[i];
            if (test <= margin) {
                norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i];
                theta = (margin - test) / norm2;
                w[0] += 1 * theta * rate;
                w[1] += _x1[i] * theta * rate;
                w[2] += _y1[i] * theta * rate;
                return false;
            }
        }
        for (int i = 0; i < categoryTwo; i++) {
            test = w[0] + w[1] * _x2[i] + w[2] * _y2[i];
            if (test >= -margin) {
                norm2 = 1 + _x2[i] * _x2[i] + _y2[i] * _y2[i];
                theta = (test + margin) / norm2;
                w[0] -= 1 * theta * rate;
                w[1] -= _x2[i] * theta * rate;
                w[2] -= _y2[i] * theta * rate;
                return false;
            }
        }

        return true;


    }

    /**
     * Linear form of the relaxation run. It uses the same per-call rule, the same iteration limit
     * and the same rescaling as the quadratic version.
     */
    private void singleSampleRelaxationWithMargin() {

        if (msg == null) {
            msg = new MessageBoard();
            msg.setVisible(true);
        } else {
            msg.setVisible(true);
        }
        try {
            kmax = Integer.parseInt(jTextkmax.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
            kmax = 10000;
        }

//input coeffcients
        try {
            w[1] = Float.parseFloat(jTexta.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
            w[1] = 1;
        }

        try {
            w[2] = Float.parseFloat(jTextb.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
            w[2] = 1;
        }

        try {
            w[0] = Float.parseFloat(jTextc.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
            w[0] = 1;
        }

        int k = 0;
        boolean classified = true;
        categoryOne = _x1.length;
        categoryTwo = _x2.length;
        float s, test = 0;

        boolean toKmax = false;
        do {
            classified = variable_Increment_Perceptron_a(k);

            if (k > kmax) {
                msg.messageDisplay("iteration number reach to maximum " + k + "\nYou may select differrent initial values.\n Or the pattern is not separable.\n");

                toKmax = true;
                notSeparable = true;
                break;
            }
            k++;
        } while (!classified);

        if (!toKmax) {
            msg.messageDisplay("total iteration is " + k + ".\nThe pattern is separable.\n");
        }

        s = Math.abs(w[0]);
        if (s > 1) {
            w[1] = w[1] / s;
            w[2] = w[2] / s;
            w[0] = w[0] / s;
        }

        plot0();


        if (notSeparable) {
            notSeparableStatisticsLinear();
            notSeparable = false;
        }
    }

    // tests the given weights but applies the corrections to the field w
    private boolean fixed_Increment_Perceptron_a(float[] ww) {

        float test = 0;

        for (int i = 0; i < categoryOne; i++) {
            test = ww[0] * 1.0f + ww[1] * _x1[i] + ww[2] * _y1[i];
            // Unlike relaxation, a score of exactly 0 is accepted for either class, and no margin
            // is used. Each correction adds or subtracts the whole augmented point (1, x, y).
            if (test < 0.0) {
                w[0] += 1;
                w[1] += _x1[i];
                w[2] += _y1[i];
                return false;
            }
        }
        for (int i = 0; i < categoryTwo; i++) {
            test = ww[0] * 1.0f + ww[1] * _x2[i] + ww[2] * _y2[i];
            if (test > 0.0) {
                w[0] -= 1;
                w[1] -= _x2[i];
                w[2] -= _y2[i];
                return false;
            }
        }
        return true;

    }

    /**
     * Fixed-increment training of the linear weights. It stops on full separation or when k passes
     * kmax. The count is printed either way, and reaching the limit is reported only through the
     * non-separable statistics.
     */
    private void fixedIncrementPerceptron() {
        if (msg == null) {
            msg = new MessageBoard();
            msg.setVisible(true);
        } else {
            msg.setVisible(true);
        }
        try {
            kmax = Integer.parseInt(jTextkmax.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
            kmax = 10000;
        }

//input coeffcients
        try {
            w[1] = Float.parseFloat(jTexta.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
            w[1] = 1;
        }

        try {
            w[2] = Float.parseFloat(jTextb.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
            w[2] = 1;
        }

        try {
            w[0] = Float.parseFloat(jTextc.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
            w[0] = 1;
        }

        int k = 0;
        boolean classified = true;
        categoryOne = _x1.length;
        categoryTwo = _x2.length;
        float s, test = 0;

        do {
            classified = fixed_Increment_Perceptron_a(w);

            if (k > kmax) {
                notSeparable = true;
                break;
            }
            k++;
        } while (!classified);

        msg.messageDisplay("total iteration is " + k + "\n");

        s = Math.abs(w[0]);
        if (s > 1) {
            w[1] = w[1] / s;
            w[2] = w[2] / s;
            w[0] = w[0] / s;
        }

        plot0();

        if (notSeparable) {
            notSeparableStatisticsLinear();
            notSeparable = false;
        }

    }

    private JTextField jTexta = new JTextField();
    private JTextField jTextb = new JTextField();
    private JTextField jTextc = new JTextField();
    private JTextField jTextxy = new JTextField();
    private JTextField jTextx2 = new JTextField();
    private JTextField jTexty2 = new JTextField();
    private JTextField jTextalpha = new JTextField();
    private JTextField jTextkmax = new JTextField();
    private JTextField jTextr = new JTextField();
    private JTextField jTextm = new JTextField();

    /**
     * Writes a, b and c back to their fields, then draws the segment a*x + b*y + c = 0 clipped to
     * xScale and yScale. Both scales are read as {min, max}.
     */
    private void plot0() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("0.000");
        // Infinite or NaN weights are reset to 1, so that the fields and the line get finite
        // values.
        if (Double.isInfinite(w[1])) {
            w[1] = 1;
            msg.messageDisplay("a is infinite. Reset to 1.0\n");
        } else if (Double.isNaN(w[1])) {
            w[1] = 1;
            msg.messageDisplay("a is NaN. Reset to 1.0\n");
        }
        jTexta.setText(new String() + df.format(w[1]));
        if (Double.isInfinite(w[2])) {
            w[2] = 1;
            msg.messageDisplay("b is infinite. Reset to 1.0\n");
        } else if (Double.isNaN(w[2])) {
            w[2] = 1;
            msg.messageDisplay("b is NaN. Reset to 1.0\n");
        }
        jTextb.setText(new String() + df.format(w[2]));
        if (Double.isInfinite(w[0])) {
            w[0] = 1;
            msg.messageDisplay("c is infinite. Reset to 1.0\n");
        } else if (Double.isNaN(w[0])) {
            w[0] = 1;
            msg.messageDisplay("c is NaN. Reset to 1.0\n");
        }
        jTextc.setText(new String() + df.format(w[0]));
        // Cyan marks the coefficients used by the linear model. The quadratic-term fields are
        // shown as unused.
        jTexta.setBackground(Color.cyan);
        jTextb.setBackground(Color.cyan);
        jTextc.setBackground(Color.cyan);
        jTextxy.setBackground(Color.white);
        jTextx2.setBackground(Color.white);
        jTexty2.setBackground(Color.white);

        float[] _x3 = new float[2];
        float[] _y3 = new float[2];


        // Scaling all three weights by the same factor keeps the same line but lifts a and b above
        // the 0.00001 tests below. Example: a = b = 0.000005 become 0.05.
        if (Math.abs(w[2]) < 0.00001 && Math.abs(w[1]) < 0.00001) {
            w[0] *= 10000;
            w[1] *= 10000;
            w[2] *= 10000;
        }

        // With b near zero the line is vertical, x = -c/a, drawn across the full y range.
        if (Math.abs(w[2]) < 0.00001) {
            _y3[0] = yScale[0];
            _y3[1] = yScale[1];
            _x3[0] = -w[0] / w[1];
            _x3[1] = -w[0] / w[1];
        } else if (Math.abs(w[1]) < 0.00001) {
            _x3[0] = xScale[0];
            _x3[1] = xScale[1];
            _y3[0] = -w[0] / w[2];
            _y3[1] = -w[0] / w[2];
        } else {
            // Each end starts on an x edge. If its y falls outside the y range, it is moved onto
            // that y edge and x is solved again. Example: a = -1, b = 1, c = 0, x in [0, 10], y in
            // [0, 5] gives ends (0, 0) and (5, 5).
            _x3[0] = xScale[0];
            _y3[0] = (-w[1] * _x3[0] - w[0]) / w[2];
            if (_y3[0] < yScale[0]) {
                _y3[0] = yScale[0];
                _x3[0] = (-w[2] * _y3[0] - w[0]) / w[1];
            } else if (_y3[0] > yScale[1]) {
                _y3[0] = yScale[1];
                _x3[0] = (-w[2] * _y3[0] - w[0]) / w[1];
            }
            _x3[1] = xScale[1];
            _y3[1] = (-w[1] * _x3[1] - w[0]) / w[2];
            if (_y3[1] > yScale[1]) {
                _y3[1] = yScale[1];
                _x3[1] = (-w[2] * _y3[1] - w[0]) / w[1];
            } else if (_y3[1] < yScale[0]) {
                _y3[1] = yScale[0];
                _x3[1] = (-w[2] * _y3[1] - w[0]) / w[1];
            }
        }

        this.dataPlot.plotXY_add(_x3, _y3, Color.blue, null, "discrimination line", true, false);
        this.dataPlot.repaint();

    }
}
