package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;

public class LinearDiscriminationFrame extends JFrame{

  
  //  Input widgets
  private JTextField jTexta = new JTextField();
  private JTextField jTextb = new JTextField();
  private JTextField jTextc = new JTextField();
  private JTextField jTextxy = new JTextField();
  private JTextField jTextx2 = new JTextField();
  private JTextField jTexty2 = new JTextField();
  private JTextField jTextr = new JTextField();
  private JTextField jTextt = new JTextField();
 
  //  category one x and y points
  private float[] _x1;
  private float[] _y1;
  //  category two x and y points
  private float[] _x2;
  private float[] _y2;
  
  //  Discriminant coefficients
  private float[] qw1  = new float[4];
  /**
   * qw2 holds [c, a, b, t1, t2], with the two extra terms chosen by the termType of
   * notSeparableStatistics2.
   */
  private float[] qw2 = new float[5];
  /**
   * w holds [c, a, b] for the line g = c + a*x + b*y.
   */
  private float[] w = new float[3];


  private int categoryOne;
  private int categoryTwo;
  private int rowDimension;
  private int columnDimension;
  private int kmax;
  private float threshold;
  private Matrix Y;
  private Matrix Yplus;
  private Matrix a;
  private Matrix b;
  private Matrix e;
  private Matrix Abse;
  private Matrix eplus;
  private boolean notSeparable = false;
  
  private int wrongSideOneInTwo;
  private int wrongSideTwoInOne;
  
  private MessageBoard msg;

private void notSeparableStatistics2 (String termType) {
  float test = 0;
  
  wrongSideOneInTwo = 0;
  wrongSideTwoInOne = 0;
  if (termType.equals("xyx2")) {

   //calculate wrong side one in two
   for (int i = 0; i < categoryOne; i++) {
     test = qw2[0] + qw2[1]*_x1[i] + qw2[2]*_y1[i] + qw2[3]*_x1[i]*_y1[i]+qw2[4]*_x1[i]*_x1[i];
     // Category one belongs where g > 0, so only strictly negative values count as wrong. A point
     // exactly on the boundary is counted for neither class.
     if (test < 0.0) wrongSideOneInTwo++;
   }
   //calculate wrong side two in one
   for (int i = 0; i < categoryTwo; i++) {
     test = qw2[0] + qw2[1]*_x2[i] + qw2[2]*_y2[i] + qw2[3]*_x2[i]*_y2[i]+qw2[4]*_x2[i]*_x2[i];
     if (test > 0.0) wrongSideTwoInOne++;
   }
  } else if (termType.equals("xyy2")) {
   //calculate wrong side one in two
   for (int i = 0; i < categoryOne; i++) {
     test = qw2[0] + qw2[1]*_x1[i] + qw2[2]*_y1[i] + qw2[3]*_x1[i]*_y1[i]+qw2[4]*_y1[i]*_y1[i];
         if (test < 0.0) wrongSideOneInTwo++;
   }
   //calculate wrong side two in one
   for (int i = 0; i < categoryTwo; i++) {
     test = qw2[0] + qw2[1]*_x2[i] + qw2[2]*_y2[i] + qw2[3]*_x2[i]*_y2[i]+qw2[4]*_y2[i]*_y2[i];
         if (test > 0.0) wrongSideTwoInOne++;
   }
  } else {
   // Any other termType returns without resetting the displayed statistics.
   if (!termType.equals("x2y2")) return;
   //calculate wrong side one in two
   for (int i = 0; i < categoryOne; i++) {
     // For x2y2, index 3 multiplies x^2 and index 4 multiplies y^2, unlike the other two forms,
     // where index 3 is the xy term.
     test = qw2[0] + qw2[1]*_x1[i] + qw2[2]*_y1[i] + qw2[3]*_x1[i]*_x1[i]+qw2[4]*_y1[i]*_y1[i];
         if (test < 0.0) wrongSideOneInTwo++;
   }
   //calculate wrong side two in one
   for (int i = 0; i < categoryTwo; i++) {
     test = qw2[0] + qw2[1]*_x2[i] + qw2[2]*_y2[i] + qw2[3]*_x2[i]*_x2[i]+qw2[4]*_y2[i]*_y2[i];
         if (test > 0.0) wrongSideTwoInOne++;
   }
  }
  
  int total = wrongSideOneInTwo + wrongSideTwoInOne;
  if (msg == null) {
   msg = new MessageBoard();
   msg.setVisible(true);
  }
  else msg.setVisible(true);
  msg.messageDisplay(new StringBuffer()
    .append("Wrong side for category one is ").append(wrongSideOneInTwo)
    .append(". Percentage is ").append(wrongSideOneInTwo*100.0/categoryOne).append("\n").toString());
  msg.messageDisplay(new StringBuffer()
    .append("Wrong side for category two is ").append(wrongSideTwoInOne)
    .append(". Percentage is ").append(wrongSideTwoInOne*100.0/categoryTwo).append("\n").toString());
  msg.messageDisplay(new StringBuffer()
    .append("Total wrong side for categories is ").append(total)
    .append(". Percentage is ").append(total*100.0/(categoryOne+categoryTwo)).append("\n").toString());
  }

private void Quadratic1HoKashyap(String termType) {
  // initial calculations for q(x)
  int m_x1 = _x1.length;
  int n_x2 = _x2.length;
  rowDimension = m_x1+n_x2;
  columnDimension = qw1.length;
  
  //  Display message board so that initial calculation can be display.
  if (msg == null) {
   msg = new MessageBoard();
   msg.setVisible(true);
  }
  else msg.setVisible(true);
  msg.messageDisplay("Calculating matrix Y inverse...\n");

  Y = new Matrix(rowDimension, columnDimension);
  // Every initial margin is 1.0, and b is rebuilt on each run, so earlier runs leave no trace.
  b = new Matrix(rowDimension, 1, (float) 1.0);
  for (int i = 0; i < m_x1; i++) {
   Y.set(i, 0, (float) 1.0);
   Y.set(i, 1, _x1[i]);
   Y.set(i, 2, _y1[i]);
   if (termType.equals("xy")) Y.set(i, 3, _x1[i] * _y1[i]);
   else if (termType.equals("x2")) Y.set(i, 3, _x1[i] * _x1[i]);
   else if (termType.equals("y2")) Y.set(i, 3, _y1[i] * _y1[i]);
   else return;
  }
  for (int i = 0; i < n_x2; i++) {
   // Category-two rows are negated so one condition, Ya > 0, covers both classes. This is why the
   // statistics treat g > 0 as category one's side.
   Y.set(i + m_x1, 0, (float) -1.0);
   Y.set(i + m_x1, 1, -1 * _x2[i]);
   Y.set(i + m_x1, 2, -1 * _y2[i]);
   if (termType.equals("xy")) Y.set(i + m_x1, 3, -1 * _x2[i] * _y2[i]);
   else if (termType.equals("x2")) Y.set(i + m_x1, 3, -1 * _x2[i] * _x2[i]);
   else if (termType.equals("y2")) Y.set(i + m_x1, 3, -1 * _y2[i] * _y2[i]);
   else return;
  }
  Matrix Yt = Y.transpose();
  Matrix YtY = Yt.times(Y);
  Matrix YtY_inverse = YtY.inverse();
  if (YtY_inverse == null) {
   msg.messageDisplay("Matrix inverse is singular.\n");
   return;
  }
  // Yplus = (YtY)^-1 Yt is the pseudo-inverse used by every iteration. When YtY is singular, the
  // method returns before any coefficients are read, solved or plotted.
  Yplus = YtY_inverse.times(Yt);
  // initialization for q(x)
  // Get user Input for a, b, c, xy, x2, y2 and fall back to 1.0 if a value is not a number
  try {
   // The a field maps to index 1 (x), b to index 2 (y) and c to index 0 (constant), matching the
   // column order of Y.
   qw1[1] = Float.parseFloat(jTexta.getText());
  }  catch (NumberFormatException e) {
   msg.messageDisplay(e.toString() + "\n");
   msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
   qw1[1] = 1.0f;
  }
  try {
   qw1[2] = Float.parseFloat(jTextb.getText());
  }  catch (NumberFormatException e) {
   msg.messageDisplay(e.toString() + "\n");
   msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
   qw1[2] = 1.0f;
  }
  try {
   qw1[0] = Float.parseFloat(jTextc.getText());
  }  catch (NumberFormatException e) {
   msg.messageDisplay(e.toString() + "\n");
   msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
   qw1[0] = 1.0f;
  }
  try {
   if (termType.equals("xy")) qw1[3] = Float.parseFloat(jTextxy.getText());
   else if (termType.equals("x2")) qw1[3] = Float.parseFloat(jTextx2.getText());
   else if (termType.equals("y2")) qw1[3] = Float.parseFloat(jTexty2.getText());
   else return;
  }  catch (NumberFormatException e) {
   msg.messageDisplay(e.toString() + "\n");
   msg.messageDisplay("Value xy, or x2 or y2 is invalid. It is now assigned to be 1.0\n");
   qw1[3] = 1.0f;
  }
  // Calculate Ho_kashyap
   int k = 0;
   boolean classified = true;
   boolean toKmax = false;
   a = new Matrix(columnDimension, 1);
   // The user's values are only the starting a. The iteration overwrites them, and the result is
   // copied back below.
   for (int i = 0; i < columnDimension; i++) a.set(i, 0, qw1[i]);
   while (true) {
     // ho_kashyap runs at most kmax + 2 times: k goes from 0 to kmax + 1, and the call at kmax + 1
     // always ends as not separable. On success, k after the increment equals the number of calls
     // made.
     classified = ho_kashyap(k);
     if (k > kmax) {
      msg.messageDisplay(new StringBuffer().append("iteration number reach to maximum ").append(k).append("\nYou may select differrent")
        .append(" initial values.\n Or the pattern is not separable.\n").toString());
      toKmax = true;
      notSeparable = true;
      break;
     } 
     else {
      k++;
      if (classified) break;
     }
    }
    if (!toKmax) {
     msg.messageDisplay(new StringBuffer().append("total iteration is ").
       append(k).append(".\nThe pattern is separable.\n").toString());
    }
    for (int i = 0; i < columnDimension; i++) qw1[i] = a.get(i, 0);

  //normalized
  float s = Math.abs(qw1[0]);
  // Dividing every coefficient by |c| keeps the sign, so each point stays on the same side of the
  // curve. For example, c = -4 and a = 2 become -1 and 0.5. s is a copy, so changing qw1[0] first
  // does not alter the divisor. Coefficients are left as they are when |c| <= 1.
  if (s > 1) {
      qw1[0] = qw1[0]/s;
      qw1[1] = qw1[1]/s;
      qw1[2] = qw1[2]/s;
      qw1[3] = qw1[3]/s;
  }
    plot1(termType);
    if (notSeparable)
      {notSeparableStatistics1(termType); notSeparable = false;}
}
private void notSeparableStatistics1 (String termType) {
 float test = 0;
 
 wrongSideOneInTwo = 0;
 wrongSideTwoInOne = 0;
 if (termType.equals("xy")) {
   for (int i = 0; i < categoryOne; i++) {
    test = qw1[0] + qw1[1]*_x1[i] + qw1[2]*_y1[i] + qw1[3]*_x1[i]*_y1[i];
    if (test < 0.0) wrongSideOneInTwo++;
   }
  //calculate wrong side two in one
    for (int i = 0; i < categoryTwo; i++) {
    test = qw1[0] + qw1[1]*_x2[i] + qw1[2]*_y2[i] + qw1[3]*_x2[i]*_y2[i];
    if (test > 0.0) wrongSideTwoInOne++;
  }
 }
 else if (termType.equals("x2")) {
  for (int i = 0; i < categoryOne; i++) {
    test = qw1[0] + qw1[1]*_x1[i] + qw1[2]*_y1[i] + qw1[3]*_x1[i]*_x1[i];
    if (test < 0.0) wrongSideOneInTwo++;
  }
  //calculate wrong side two in one
  for (int i = 0; i < categoryTwo; i++) {
    test = qw1[0] + qw1[1]*_x2[i] + qw1[2]*_y2[i] + qw1[3]*_x2[i]*_x2[i];
    if (test > 0.0) wrongSideTwoInOne++;
  }
 } 
 else {
  if (!termType.equals("y2")) return;
  for (int i = 0; i < categoryOne; i++) {
    test = qw1[0] + qw1[1]*_x1[i] + qw1[2]*_y1[i] + qw1[3]*_y1[i]*_y1[i];
    if (test < 0.0) wrongSideOneInTwo++;
  }
  //calculate wrong side two in one
  for (int i = 0; i < categoryTwo; i++) {
    test = qw1[0] + qw1[1]*_x2[i] + qw1[2]*_y2[i] + qw1[3]*_y2[i]*_y2[i];
    if (test > 0.0) wrongSideTwoInOne++;
  }
 }
 int total = wrongSideOneInTwo + wrongSideTwoInOne;
 if (msg == null) {
  msg = new MessageBoard();
  msg.setVisible(true);
 }
 else msg.setVisible(true);
 msg.messageDisplay(new StringBuffer()
  .append("Wrong side for category one is ").append(wrongSideOneInTwo)
  .append(". Percentage is ").append(wrongSideOneInTwo*100.0/categoryOne).append("\n").toString());
 msg.messageDisplay(new StringBuffer()
  .append("Wrong side for category two is ").append(wrongSideTwoInOne)
  .append(". Percentage is ").append(wrongSideTwoInOne*100.0/categoryTwo).append("\n").toString());
 msg.messageDisplay(new StringBuffer()
  .append("Total wrong side for categories is ").append(total)
  .append(". Percentage is ").append(total*100.0/(categoryOne+categoryTwo)).append("\n").toString());
  }
private void linearHoKashyap() {
  // initial calculations for w(x)
  int m_x1 = _x1.length;
  int n_x2 = _x2.length;
  rowDimension = m_x1+n_x2;
  columnDimension = w.length;
  
  //  Display message board so that initial calculation can be display.
  if (msg == null) {
   msg = new MessageBoard();
   msg.setVisible(true);
  }
  else msg.setVisible(true);
  msg.messageDisplay("Calculating matrix Y inverse...\n");

  Y = new Matrix(rowDimension, columnDimension);
  b = new Matrix(rowDimension, 1, (float) 1.0);
  for (int i = 0; i < m_x1; i++) {
   Y.set(i, 0, (float) 1.0);
   Y.set(i, 1, _x1[i]);
   Y.set(i, 2, _y1[i]);
  }
  for (int i = 0; i < n_x2; i++) {
   Y.set(i + m_x1, 0, (float) -1.0);
   Y.set(i + m_x1, 1, -1 * _x2[i]);
   Y.set(i + m_x1, 2, -1 * _y2[i]);
   
  }
  Matrix Yt = Y.transpose();
  Matrix YtY = Yt.times(Y);
  Matrix YtY_inverse = YtY.inverse();
  if (YtY_inverse == null) {
   msg.messageDisplay("Matrix inverse is singular.\n");
   return;
  }
  Yplus = YtY_inverse.times(Yt);
  // initialization for w(x)
  // Get user Input for a, b, c, and fall back to 1.0 if a value is not a number
  try {
   w[1] = Float.parseFloat(jTexta.getText());
  }  catch (NumberFormatException e) {
   msg.messageDisplay(e.toString() + "\n");
   msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
   w[1] = 1.0f;
  }
  try {
   w[2] = Float.parseFloat(jTextb.getText());
  }  catch (NumberFormatException e) {
   msg.messageDisplay(e.toString() + "\n");
   msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
   w[2] = 1.0f;
  }
  try {
   w[0] = Float.parseFloat(jTextc.getText());
  }  catch (NumberFormatException e) {
   msg.messageDisplay(e.toString() + "\n");
   msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
   w[0] = 1.0f;
  }
  // Calculate Ho_kashyap
   int k = 0;
   boolean classified = true;
   boolean toKmax = false;
   a = new Matrix(columnDimension, 1);
   for (int i = 0; i < columnDimension; i++) a.set(i, 0, w[i]);
   while (true) {
     classified = ho_kashyap(k);
     if (k > kmax) {
      msg.messageDisplay(new StringBuffer().append("iteration number reach to maximum ").append(k).append("\nYou may select differrent")
        .append(" initial values.\n Or the pattern is not separable.\n").toString());
      toKmax = true;
      notSeparable = true;
      break;
     } 
     else {
      k++;
      if (classified) break;
     }
    }
    if (!toKmax) {
     msg.messageDisplay(new StringBuffer().append("total iteration is ").
       append(k).append(".\nThe pattern is separable.\n").toString());
    }
    for (int i = 0; i < columnDimension; i++) w[i] = a.get(i, 0);

  //normalized
  float s = Math.abs(w[0]);
  if (s > 1) {
      w[1] = w[1]/s;
      w[2] = w[2]/s;
      w[0] = w[0]/s;
  }
    plot0();
    if (notSeparable)
      {notSeparableStatisticsLinear(); notSeparable = false;}
}
private void notSeparableStatisticsLinear () {
 float test = 0;
 
 wrongSideOneInTwo = 0;
 wrongSideTwoInOne = 0;
 
   for (int i = 0; i < categoryOne; i++) {
    test = w[0] + w[1]*_x1[i] + w[2]*_y1[i];
    if (test < 0.0) wrongSideOneInTwo++;
   }
  //calculate wrong side two in one
    for (int i = 0; i < categoryTwo; i++) {
    test = w[0] + w[1]*_x2[i] + w[2]*_y2[i];
    if (test > 0.0) wrongSideTwoInOne++;
  }
 int total = wrongSideOneInTwo + wrongSideTwoInOne;
 if (msg == null) {
  msg = new MessageBoard();
  msg.setVisible(true);
 }
 else msg.setVisible(true);
 msg.messageDisplay(new StringBuffer()
  .append("Wrong side for category one is ").append(wrongSideOneInTwo)
  .append(". Percentage is ").append(wrongSideOneInTwo*100.0/categoryOne).append("\n").toString());
 msg.messageDisplay(new StringBuffer()
  .append("Wrong side for category two is ").append(wrongSideTwoInOne)
  .append(". Percentage is ").append(wrongSideTwoInOne*100.0/categoryTwo).append("\n").toString());
 msg.messageDisplay(new StringBuffer()
  .append("Total wrong side for categories is ").append(total)
  .append(". Percentage is ").append(total*100.0/(categoryOne+categoryTwo)).append("\n").toString());
  }
/**
 * One Ho-Kashyap step. With e = Ya - b, b grows by the positive part of e and a is re-solved as
 * Yplus times b. Returns true only when every |e_i| from this step is at most the margin. That e
 * comes from a before this step's update.
 */
private boolean ho_kashyap(int k) {
  float test = (float) 0.0;
  float norm2 = (float) 0.0;
  float theta = (float) 0.0;
 
   // Read the margin used as convergence threshold
    try {
     // Parsed again on every iteration, so invalid text reports its fallback once per step.
     threshold = Float.parseFloat(jTextt.getText());
    } catch (NumberFormatException e) {
     if (msg == null) {
      msg = new MessageBoard();
      msg.setVisible(true);
     }
     else msg.setVisible(true);
     msg.messageDisplay(e.toString() + "\n");
     msg.messageDisplay("Value margin is invalid. margin is now assigned to be 0.0001\n");
     threshold = 0.0001f;
    }
  // e = Ya - b
   e = Y.times(a);
   e = e.minus(b);
   if (e.getColumnDimension() != 1) {
    if (msg == null) {
     msg = new MessageBoard();
     msg.setVisible(true);
    }
    else msg.setVisible(true);
    msg.messageDisplay("e Matrix has column number not 1.\n");
    // Returning true makes the caller stop as if the data were classified.
    return true;
   }
   else {
    Abse = e.copy();
   }
    for (int i = 0; i < Abse.getRowDimension(); i++) {
     float s = Abse.get(i, 0);
     if (s < 0.0) Abse.set(i, 0, (-s));
    }
    eplus = e.plus(Abse);
    // (e + |e|) / 2 keeps the positive entries of e and zeroes the negative ones, so b never
    // decreases. For example, e = [-0.3, 0.2] gives eplus = [0, 0.2], and b = [1, 1] becomes [1,
    // 1.4].
    eplus = (eplus.times(0.5f));
    b = b.plus(eplus.times(2.0f));
    // Least-squares solution for the new margins b. It uses the Yplus fixed by the caller, so Y
    // must not change during the loop.
    a = Yplus.times(b);
    
    for (int i = 0; i < Abse.getRowDimension(); i++) {
     float s = Abse.get(i, 0);
     if (s > threshold) return false;
    }
    return true;
 }
  
    final void jRadioButton2ActionPerformed(ActionEvent evt) {
       jTextr.setText("0.5");
    }

    final void jRadioButton1ActionPerformed(ActionEvent evt) {
       jTextr.setText("1.8");
    }
    
    

}
