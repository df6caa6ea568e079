package analysis.lineardiscrimination;
import javax.swing.JFrame;
import javax.swing.JTextField;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;

/**
 * This Program implementes perceptron algorithms.
 */

public class LinearDiscriminationFrame extends JFrame {


  private JTextField jTexta = new JTextField();
  private JTextField jTextb = new JTextField();
  private JTextField jTextc = new JTextField();
  private JTextField jTextxy = new JTextField();
  private JTextField jTextx2 = new JTextField();
  private JTextField jTexty2 = new JTextField();
  // scale factor of the quadratic terms
  private JTextField jTextalpha = new JTextField();

  // maximum iterations
  private JTextField jTextkmax = new JTextField();

  // learning rate
  private JTextField jTextr = new JTextField();
  // margin
  private JTextField jTextm = new JTextField();

  private float[] _x1, _y1, _x2, _y2;
  private float[] qw1 = new float[4];
  //used by batch_variable_Increment_Perceptron_1

  private float[] qw2 = new float[5];
  //used by batch_variable_Increment_Perceptron_2

  private float[] w = new float[3];
  //used by batchVariableIncrementPerceptron_a.
  //Note the difference of array size.

  private int categoryOne, categoryTwo, kmax;
  private float margin, rate, alpha;
  private Matrix e;
  private boolean notSeparable = false;
  private MessageBoard msg;

  /**
   * Five-weight batch relaxation pass for g(x,y) with two scaled quadratic terms. str picks the
   * pair: "xyx2", "xyy2" or "x2y2". Any other str skips both loops and returns true without
   * changing qw2. Like the other passes, it returns true only when every sample already clears the
   * margin, and only then are the weights left untouched.
   */
  private boolean batch_variable_Increment_Perceptron_2(int k, String str) {
    //g(x,y)=w0+w1*x+w2*y+w3*xy+w4*x*x
    float test = (float) 0, norm2 = (float) 0, theta = (float) 0;
    float S1 = (float) 0, S2 = (float) 0, S3 = (float) 0;
    float S4 = (float) 0, S5 = (float) 0;
    boolean classified = true;

    if (str.equals("xyx2")) {
      for (int i = 0; i < categoryOne; i++) {

        float xy = alpha * _x1[i] * _y1[i];
        float xx = alpha * _x1[i] * _x1[i];

        //g(x,y)=w0+w1*x+w2*y+w3*xy+w4*x*x;
        test = qw2[0] + qw2[1] * _x1[i] + qw2[2] * _y1[i]+ qw2[3] * xy + qw2[4]* xx;

        // Category one must score above margin, so a score equal to margin still counts as a
        // violation. With margin 0, a point exactly on the boundary is never accepted.
        if (test <= margin) {
          // Squared length of the feature vector (1, x, y, xy, xx). It uses the alpha-scaled terms
          // so that it matches the vector used in test. The leading 1 keeps it at least 1, so
          // theta never divides by zero.
          norm2= 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] +   xy * xy + xx * xx;

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + xy * theta;
          S5 = S5 + xx * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        float xy =alpha *  _x2[i] * _y2[i];
        float xx = alpha * _x2[i] * _x2[i];
        test = qw2[0] + qw2[1] * _x2[i] + qw2[2] * _y2[i] + qw2[3]* xy +qw2[4] * xx;
        // Category two must score below -margin. Its corrections are subtracted, which acts as if
        // its feature vectors were negated.
        if (test >= -margin) {

          norm2 = 1+ _x2[i] * _x2[i] + _y2[i] * _y2[i] +
              xy * xy + xx * xx;
          theta = (margin + test) / norm2;
          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - xy * theta;
          S5 = S5 - xx * theta;

          classified = false;

        }
      }
    }
    else if(str.equals("xyy2")){
      for (int i = 0; i < categoryOne; i++) {

        float xy = alpha * _x1[i] * _y1[i];
        float yy = alpha * _y1[i] * _y1[i];

        //g(x,y)=w0+w1*x+w2*y+w3*xy+w4*y*y;
        test = qw2[0] + qw2[1] * _x1[i] + qw2[2] * _y1[i]+ qw2[3] * xy + qw2[4]* yy;

        if (test <= margin) {
          norm2= 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + xy * xy + yy * yy ;

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + alpha * _x1[i] * _y1[i] * theta;
          S5 = S5 + alpha * _y1[i] * _y1[i] * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        float xy =alpha *  _x2[i] * _y2[i];
        float yy = alpha * _y2[i] * _y2[i];
        test = qw2[0] + qw2[1] * _x2[i] + qw2[2] * _y2[i] + qw2[3]* xy +qw2[4] * yy;
        if (test >= -margin) {

          norm2 = 1+ _x2[i] * _x2[i] + _y2[i] * _y2[i] +
              xy * xy + yy * yy;
          theta = (margin + test) / norm2;
          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - xy * theta;
          S5 = S5 - yy * theta;

          classified = false;

        }
      }
    }

    else if(str.equals("x2y2")){
      for (int i = 0; i < categoryOne; i++) {

        float xx = alpha * _x1[i] * _x1[i];
        float yy = alpha * _y1[i] * _y1[i];

        //g(x,y)=w0+w1*x+w2*y+w3*x*x+w4*y*y;
        test = qw2[0] + qw2[1] * _x1[i] +
            qw2[2] * _y1[i]+ qw2[3] * xx + qw2[4]* yy;

        if (test <= margin) {
          norm2= 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + xx * xx + yy * yy  ;

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + xx * theta;
          S5 = S5 + yy * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        float xx =alpha *  _x2[i] * _x2[i];
        float yy = alpha * _y2[i] * _y2[i];
        test = qw2[0] + qw2[1] * _x2[i] + qw2[2] * _y2[i] + qw2[3]* xx +qw2[4] * yy;
        if (test >= -margin) {

          norm2 = 1+ _x2[i] * _x2[i] + _y2[i] * _y2[i] +
              xx * xx + yy * yy;
          theta = (margin + test) / norm2;
          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - xx * theta;
          S5 = S5 - yy * theta;

          classified = false;

        }
      }
    }





    // Batch rule: the weights stay fixed for the whole pass, and the summed corrections are
    // applied once, scaled by rate.
    if (classified != true) {

      qw2[0] = qw2[0] + S1 * rate;
      qw2[1] = qw2[1] + S2 * rate;
      qw2[2] = qw2[2] + S3 * rate;
      qw2[3] = qw2[3] + S4 * rate;
      qw2[4] = qw2[4] + S5 * rate;

      return false;
    }

    else {
      return true;
    }

  }


  /**
   * Fits g = c + a*x + b*y + alpha*q*t, where str picks t as "xy", "x2" or "y2". qw1 holds {c, a,
   * b, q}. An unknown str returns after c, a and b have already been written into qw1. Each
   * unparsable weight or kmax falls back to 1.0 or 10000 and is reported.
   */
  private void Quadratic1BatchRelaxationWithMargin(String str) {
    // Reuses one message board across runs and reshows it if it was hidden.
    if (msg == null) {
      msg = new MessageBoard();
      msg.setVisible(true);
    }
    else {
      msg.setVisible(true);
    }
    try {
      kmax = Integer.parseInt(jTextkmax.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
      kmax = 10000;
    }
    try {
      qw1[0] = Float.parseFloat(jTextc.getText()); //c
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
      qw1[0] = (float) 1.0;
    }
    try {
      qw1[1] = Float.parseFloat(jTexta.getText()); //a
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
      qw1[1] = (float) 1.0;
    }
    try {
      qw1[2] = Float.parseFloat(jTextb.getText()); //b
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
      qw1[2] = (float) 1.0;
    }

    if (str.equals("xy")) {
      try {
        qw1[3] = Float.parseFloat(jTextxy.getText());
      }
      catch (NumberFormatException e) {
        msg.messageDisplay(e.toString() + "\n");
        msg.messageDisplay("Value xy is invalid. xy is now assigned to be 1.0\n");
        qw1[3] = (float) 1.0;
      }
    }
    else if (str.equals("x2")) {
      try {
        qw1[3] = Float.parseFloat(jTextx2.getText());
      }
      catch (NumberFormatException e) {
        msg.messageDisplay(e.toString() + "\n");
        msg.messageDisplay("Value x2 is invalid. x2 is now assigned to be 1.0\n");
        qw1[3] = (float) 1.0;
      }
    }
    else if (str.equals("y2")) {
      try {
        qw1[3] = Float.parseFloat(jTexty2.getText());
      }
      catch (NumberFormatException e) {
        msg.messageDisplay(e.toString() + "\n");
        msg.messageDisplay("Value y2 is invalid. y2 is now assigned to be 1.0\n");
        qw1[3] = (float) 1.0;
      }
    }
    else {
      return;

    }
    int k = 0;
    boolean classified = true;
    // Unlike kmax and the weights, alpha, margin and rate have no fallback. A non-numeric entry
    // throws NumberFormatException out of this method before any training.
    alpha = Float.parseFloat(jTextalpha.getText());

    margin = Float.parseFloat(jTextm.getText());
    rate = Float.parseFloat(jTextr.getText());

    // The sample counts come from the x arrays, so each y array must be at least as long as its x
    // array. If both categories are empty, the first pass reports everything classified.
    categoryOne = _x1.length;
    categoryTwo = _x2.length;

    // . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . Initialize
    float test = (float) 0;
    boolean toKmax = false;

    do {

      classified = batch_variable_Increment_Perceptron_1(k, str);

      // This check runs after each pass, so training makes at most kmax+2 passes. For example,
      // kmax=10 breaks on the pass made with k=11, which is the 12th pass.
      if (k > kmax) {
        msg.messageDisplay(new String("iteration number reach to maximum " + k +
                                      "\nYou may select differrent initial values.\n Or the pattern is not separable.\n"));
        toKmax = true;
        notSeparable = true;
        break;
      }
      k = k + 1;

    }
    while (!classified);

    // k was incremented after the last pass, so it equals the number of passes made. Success on
    // the first pass reports 1.
    if (toKmax == false) {
      msg.messageDisplay(new String("total iteration is " + k +
                                    ".\nThe pattern is separable.\n"));
    }

    // Dividing every weight by the same positive number keeps the sign of g everywhere, so the
    // boundary g=0 does not move. For example, c=-4, a=2 becomes c=-1, a=0.5. Weights with |c| <=
    // 1 are left as they are.
    float s = Math.abs(qw1[0]);
    if (s > 1) {
      qw1[1] = qw1[1] / s;
      qw1[2] = qw1[2] / s;
      qw1[3] = qw1[3] / s;
      qw1[0] = qw1[0] / s;
    }
    plot1(str);

    // The flag is cleared after the statistics are shown, so a later separable run does not report
    // them again.
    if (notSeparable) {
      notSeparableStatistics1(str);
      notSeparable = false;
    }

    return;

  }


  /**
   * Four-weight version of the pass above for the three "xy", "x2", "y2" feature sets.
   */
  private boolean batch_variable_Increment_Perceptron_1(int k, String str) {
    //g(x,y)=w0+w1*x+w2*y+w3*xy
    float test = (float) 0, norm2 = (float) 0, theta = (float) 0;
    float S1 = (float) 0, S2 = (float) 0, S3 = (float) 0;
    float S4 = (float) 0;
    boolean classified = true;

    if (str.equals("xy")) {
      for (int i = 0; i < categoryOne; i++) {

        //g(x,y)=w0+w1*x+w2*y+w3*xy
        test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * alpha * _x1[i] *_y1[i];

        if (test <= margin) {
          // Matches the fourth feature alpha*x*y used in test, squared.
          norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + alpha * _x1[i] * _y1[i] * alpha * _x1[i] *_y1[i];

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + alpha * _x1[i] * _y1[i] * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * _x2[i] * _y2[i];
        if (test >= -margin) {

          norm2 = 1+ _x2[i] * _x2[i] + _y2[i] * _y2[i] + alpha * _x2[i] * _y2[i] * alpha * _x2[i] *_y2[i];
          theta = (margin + test) / norm2;

          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - alpha * _x2[i] * _y2[i] * theta;

          classified = false;

        }

      }
    }
    else if (str.equals("x2")) {
      for (int i = 0; i < categoryOne; i++) {

        //g(x,y)=w0+w1*x+w2*y+w3*x*x
        test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3]* alpha * _x1[i] * _x1[i];

        if (test <= margin) {
          norm2= 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + alpha * _x1[i] * _x1[i] * alpha * _x1[i] * _x1[i];

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + alpha * _x1[i] * _x1[i] * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3]* alpha * _x2[i] * _x2[i];
        if (test >= -margin) {

          norm2 = 1+_x2[i] * _x2[i] + _y2[i] * _y2[i] + alpha * _x2[i] * _x2[i] * alpha * _x2[i] * _x2[i];
          theta = (margin + test) / norm2;
          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - alpha * _x2[i] * _x2[i] * theta;

          classified = false;

        }

      }
    }

    else if (str.equals("y2")) {
      for (int i = 0; i < categoryOne; i++) {

        //g(x,y)=w0+w1*x+w2*y+w3*y*y
        test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3]*alpha*_y1[i] * _y1[i];

        if (test <= margin) {
          norm2 = 1+ _x1[i] * _x1[i] + _y1[i] * _y1[i] + alpha * _y1[i] * _y1[i] * alpha * _y1[i] * _y1[i];

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + alpha * _y1[i] * _y1[i]  * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * _y2[i] *_y2[i];
        if (test >= -margin) {

          norm2 = 1+_x2[i] * _x2[i] + _y2[i] * _y2[i] + alpha * _y2[i] * _y2[i] * alpha * _y2[i] * _y2[i];

          theta = (margin + test) / norm2;

          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - alpha * _y2[i] * _y2[i]  * theta;

          classified = false;

        }

      }
    }

    if (classified != true) {

      qw1[0] = qw1[0] + S1 * rate;
      qw1[1] = qw1[1] + S2 * rate;
      qw1[2] = qw1[2] + S3 * rate;
      qw1[3] = qw1[3] + S4 * rate;

      return false;
    }
    else {
      return true;
    }

  }


  /**
   * Linear case g = c + a*x + b*y, with w holding {c, a, b}. It uses the same fallbacks, loop
   * limit and rescaling as the quadratic version.
   */
  private void batchRelaxationWithMargin() {

    if (msg == null) {
      msg = new MessageBoard();
      msg.setVisible(true);
    }
    else {
      msg.setVisible(true);
    }

    try {
      kmax = Integer.parseInt(jTextkmax.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
      kmax = 10000;
    }

    try {
      w[1] = Float.parseFloat(jTexta.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
      w[1] = (float) 1.0;
    }
    try {
      w[2] = Float.parseFloat(jTextb.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
      w[2] = (float) 1.0;
    }
    try {
      w[0] = Float.parseFloat(jTextc.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
      w[0] = (float) 1.0;
    }
    int k = 0;
    boolean classified = true;

    // These have no fallback, so a non-numeric margin or rate throws out of this method.
    margin = Float.parseFloat(jTextm.getText());
    rate = Float.parseFloat(jTextr.getText());

    categoryOne = _x1.length;
    categoryTwo = _x2.length;

    // . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . Initialize
    float test = (float) 0;
    boolean toKmax = false;

    do {

      classified = batchVariableIncrementPerceptron_a(k);

      if (k > kmax) {
        msg.messageDisplay(new String("iteration number reach to maximum " + k +
            "\nYou may select differrent initial values.\n Or the pattern is not separable.\n"));
        toKmax = true;
        notSeparable = true;
        break;
      }
      k = k + 1;

    }
    while (!classified);

    if (toKmax == false) {
      msg.messageDisplay(new String("total iteration is " + k + ".\nThe pattern is separable.\n"));
    }

    float s = Math.abs(w[0]);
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

    return;

  }


  /**
   * One batch pass over both categories. Example: w=(0,0,0), margin 1, category-one point (1,2).
   * Then test=0, norm2=1+1+4=6, theta=1/6, and the point adds (1/6, 1/6, 2/6) to (S1, S2, S3).
   */
  private boolean batchVariableIncrementPerceptron_a(int k) {

    float test = (float) 0, norm2 = (float) 0, theta = (float) 0;
    float S1 = (float) 0, S2 = (float) 0, S3 = (float) 0;
    boolean classified = true;

    for (int i = 0; i < categoryOne; i++) {

      //g(x,y)=w0+w1*x+w2*y
      test = w[0] + w[1] * _x1[i] + w[2] * _y1[i];

      if (test <= margin) {
        norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i];

        // theta is the shortfall from the margin divided by the squared length. With rate 1, a
        // single violating sample would land exactly on the margin.
        theta = (margin - test) / norm2;
        S1 = S1 + (float) 1 * theta;
        S2 = S2 + _x1[i] * theta;
        S3 = S3 + _y1[i] * theta;

        classified = false;
      }
    }

    for (int i = 0; i < categoryTwo; i++) {

      test = w[0] + w[1] * _x2[i] + w[2] * _y2[i];
      if (test >= -margin) {
        norm2 = 1 + _x2[i] * _x2[i] + _y2[i] * _y2[i];
        theta = (test + margin) / norm2;

        S1 = S1 - (float) 1 * theta;
        S2 = S2 - _x2[i] * theta;
        S3 = S3 - _y2[i] * theta;

        classified = false;
      }
    }

    // The weights change only after every sample has been scored against the same w.
    if (classified != true) {

      w[0] = w[0] + S1 * rate;
      w[1] = w[1] + S2 * rate;
      w[2] = w[2] + S3 * rate;

      return false;
    }
    else {
      return true;
    }
  }
}
