package analysis.lineardiscrimination;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTextField;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * Shows the coefficients of a fitted discrimination boundary in the text fields and overlays the
 * boundary curve on the data plot.
 */
public class LinearDiscriminationFrame extends JFrame {
  private JTextField  jTexta 		 = new JTextField();
  private JTextField  jTextb 		 = new JTextField();
  private JTextField  jTextc 		 = new JTextField();
  private JTextField  jTextxy 	 = new JTextField();
  private JTextField  jTextx2 	 = new JTextField();
  private JTextField  jTexty2 	 = new JTextField();

  /**
   * Each holds the axis range as {min, max}. Samples are kept only when index 0 <= value <= index
   * 1, so a reversed range draws nothing.
   */
  float[] xScale;
  float[] yScale;
  /**
   * The first three entries match qw3. The meaning of [3] and [4] depends on the kind passed to
   * plot2.
   */
  private float[] qw2 = new float[5];//2nd order weigt
  /**
   * Layout: [0] constant c, [1] x term a, [2] y term b, [3] xy, [4] x², [5] y². The boundary is
   * where c + a·x + b·y + xy·x·y + x2·x² + y2·y² = 0.
   */
  private float[] qw3 = new float[6];//full conic weight
  private MessageBoard msg;
  private DataPlot dataPlot;


  /**
   * Draws the full conic boundary from qw3 in blue, after checking every coefficient and showing
   * it in its field.
   */
  private void plot3(){
  	//this is used to display a conic section line

  	double a, b,c, xy, x2, y2;
  	DecimalFormat df = new DecimalFormat("0.000");
  	boolean inValid=false;

  	//get a
  	a = qw3[1];
  	// A non-finite value is overwritten in qw3 itself, so the field shows 1.000 and later calls
  	// see 1. This call still draws nothing.
  	if(Double.isInfinite(a)) {
  		qw3[1]=1f;
  		msg.messageDisplay("a is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(a)){
  		qw3[1]=1f;
  		msg.messageDisplay("a is NaN. Reset to 1.0\n");
  		inValid = true;
  	}

    jTexta.setText(""+df.format(qw3[1]));

    //then b
  	b = qw3[2];
  	if(Double.isInfinite(b)) {
  		qw3[2]=1f;
  		msg.messageDisplay("b is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(b)){
  		qw3[2]=1f;
  		msg.messageDisplay("b is NaN. Reset to 1.0\n");
  		inValid = true;
  	}
  	jTextb.setText(""+df.format(qw3[2]));

  	//then c
  	c = qw3[0];
  	if(Double.isInfinite(c)) {
  		qw3[0]=1f;
  		msg.messageDisplay("c is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(c)){
  		qw3[0]=1f;
  		msg.messageDisplay("c is NaN. Reset to 1.0\n");
  		inValid = true;
  			inValid = true;
  	}
  	jTextc.setText(""+df.format(qw3[0]));

  	//then xy
  	xy = qw3[3];
  	if(Double.isInfinite(xy)) {
  		qw3[3]=1f;
  		msg.messageDisplay("xy is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(xy)){
  		qw3[3]=1f;
  		msg.messageDisplay("xy is NaN. Reset to 1.0\n");
  		inValid = true;
  	}
  	jTextxy.setText(""+df.format(qw3[3]));

  	//then x2
  	x2 = qw3[4];
  	if(Double.isInfinite(x2)) {
  		qw3[4]=1f;
  		msg.messageDisplay("x2 is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(x2)){
  		qw3[4]=1f;
  		msg.messageDisplay("x2 is NaN. Reset to 1.0\n");
  		inValid = true;
  	}
  	jTextx2.setText(""+df.format(qw3[4]));

  	y2 = qw3[5];
  	if(Double.isInfinite(y2)) {
  		qw3[5]=1f;
  		msg.messageDisplay("y2 is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(y2)){
  		qw3[5]=1f;
  		msg.messageDisplay("y2 is NaN. Reset to 1.0\n");
  		inValid = true;
  	}
  	jTexty2.setText(""+df.format(qw3[5]));

  	jTexta.setBackground(Color.cyan);
  	jTextb.setBackground(Color.cyan);
  	jTextc.setBackground(Color.cyan);
  	jTextxy.setBackground(Color.cyan);
  	jTextx2.setBackground(Color.cyan);
  	jTexty2.setBackground(Color.cyan);

  	 // The fields are filled before this return, so values stay visible even when plotting is
  	 // skipped.
  	 if(inValid){
  		msg.messageDisplay("There is invalid data from the procedure. Can't display in plotting.\n");
  		return;
  	 }

  	//then generate dataPlot
  	float xDif = xScale[1]-xScale[0];
  	float yDif = yScale[1]-yScale[0];
  	// 499 intervals give 500 samples that include both ends. For example, xScale {0, 10} gives a
  	// step of 10/499 ≈ 0.02004, and the last sample is ≈10.
  	int numPoint = 499;
  	int n=0,m=0;
  	float xIncrement = (float) xDif/numPoint;
  	float yIncrement = (float) yDif/numPoint;
  	float[] _x3plus = new float[numPoint+1];
  	float[] _y3plus = new float[numPoint+1];
  	float[] _x3minus = new float[numPoint+1];
  	float[] _y3minus = new float[numPoint+1];

  	Vector vx = new Vector();
  	Vector vy = new Vector();
  	Vector vx_ = new Vector();
  	Vector vy_ = new Vector();

		float c1,c2;
		float dis,root;
  	for(int i=0; i<=numPoint; i++){
  		// Coefficients under 1e-6 count as zero. Then the branch used never divides by a near-zero
  		// square coefficient. With only x² present, y is explicit. With only y² present, x is
  		// explicit and y is sampled instead.
  		if(Math.abs(qw3[5])>1e-6 && Math.abs(qw3[4])>1e-6){
  			_x3plus[i] = xScale[0]+i*xIncrement;
  			//quadratic in y: solve for both roots
  			c1 = qw3[1]*_x3plus[i]+qw3[0]+qw3[4]*_x3plus[i]*_x3plus[i];
  			c2 = qw3[2]+qw3[3]*_x3plus[i];
  			// Discriminant of y2·y² + c2·y + c1 = 0 at this x, where c2 gathers b and the xy term.
  			dis = c2*c2-4*qw3[5]*c1;
  			if(dis>=0){
  				root = (float) Math.sqrt(dis);
  			}else{
  				// sqrt never returns a negative value, so -1 can mark "no real root". No point is
  				// added for that x.
  				root = -1f;
  			}

  			if(root!=-1){
  				_y3plus[i] = (-c2+root)/(2*qw3[5]);
  				_y3minus[i] = (-c2-root)/(2*qw3[5]);
  				// The two roots go to separate lists, so the upper and lower branches are drawn as
  				// two lines instead of one line zigzagging between them.
  				if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
  					vx.add(_x3plus[i]+"");
  					vy.add(_y3plus[i]+"");
  				}
  				if(_y3minus[i]<=yScale[1]&&_y3minus[i]>=yScale[0]){
  					vx_.add(_x3plus[i]+"");
  					vy_.add(_y3minus[i]+"");
  				}
  			}
  		}else if(Math.abs(qw3[4])>1e-6){
  			//linear in y
  			_x3plus[i] = xScale[0] + i*xIncrement;
  			// If the denominator is zero at some x, the result is infinite or NaN. Every
  			// comparison with NaN is false, so such points fail the range test and are dropped.
  			_y3plus[i] = -(qw3[0]+qw3[1]*_x3plus[i]+qw3[4]*_x3plus[i]*_x3plus[i])
  															/(qw3[2]+qw3[3]*_x3plus[i]);
  		   if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
  					vx.add(_x3plus[i]+"");
  					vy.add(_y3plus[i]+"");
  			}
  		}else if(Math.abs(qw3[5])>1e-6){
  			//linear in x
  			_y3plus[i] = yScale[0] + i*yIncrement;
  			_x3plus[i] = -(qw3[0]+qw3[2]*_y3plus[i]+qw3[5]*_y3plus[i]*_y3plus[i])
  															/(qw3[1]+qw3[3]*_y3plus[i]);
  		   if(_x3plus[i]<=xScale[1]&&_x3plus[i]>=xScale[0]){
  					vx.add(_x3plus[i]+"");
  					vy.add(_y3plus[i]+"");
  			}
  		}else{
  			//no squared terms
  			_x3plus[i] = xScale[0] + i*xIncrement;
  			_y3plus[i] = -(qw3[0]+qw3[1]*_x3plus[i])
  															/(qw3[2]+qw3[3]*_x3plus[i]);
  		   if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
  					vx.add(_x3plus[i]+"");
  					vy.add(_y3plus[i]+"");
  			}
  		}
  	}

  	n = vx.size();
  	// A line needs at least two points, so a single surviving point is not plotted.
  	if(n>1){
			_x3plus = new float[n];
			_y3plus = new float[n];
  		for(int i=0; i<n; i++){
  			// Points were stored as Float.toString text, and parsing gives back the same float
  			// value.
  			_x3plus[i] = Float.parseFloat((String)vx.elementAt(i));
  			_y3plus[i] = Float.parseFloat((String)vy.elementAt(i));
  		}
  		dataPlot.plotXY_add(_x3plus,_y3plus,Color.blue,null,"discrination line", false, true);
  	}

  	m = vx_.size();
  	if(m>1){
			_x3minus = new float[m];
			_y3minus = new float[m];
  		for(int i=0; i<m; i++){
  			_x3minus[i] = Float.parseFloat((String)vx_.elementAt(i));
  			_y3minus[i] = Float.parseFloat((String)vy_.elementAt(i));
  		}
  		dataPlot.plotXY_add(_x3minus,_y3minus,Color.blue,null,"discrination line", false, true);
  	}

  	// Repaint only when at least one series was added.
  	if(n>1 || m>1) dataPlot.repaint();
  }

  /**
   * Draws a second-order boundary from qw2 in pink. For "xyx2", [3] is xy and [4] is x². For
   * "xyy2", [3] is xy and [4] is y². For "x2y2", [3] is x² and [4] is y². Any other kind returns
   * after filling the a, b, c fields and draws nothing.
   */
  private void plot2(String kind){

  	double a, b,c, xy, x2, y2;
  	DecimalFormat df = new DecimalFormat("0.000");
  	boolean inValid=false;

  	a = qw2[1];
  	if(Double.isInfinite(a)) {
  		qw2[1]=1f;
  		msg.messageDisplay("a is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(a)){
  		qw2[1]=1f;
  		msg.messageDisplay("a is NaN. Reset to 1.0\n");
  		inValid = true;
  	}

    jTexta.setText(""+df.format(qw2[1]));

    //then b
  	b = qw2[2];
  	if(Double.isInfinite(b)) {
  		qw2[2]=1f;
  		msg.messageDisplay("b is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(b)){
  		qw2[2]=1f;
  		msg.messageDisplay("b is NaN. Reset to 1.0\n");
  		inValid = true;
  	}
  	jTextb.setText(""+df.format(qw2[2]));

  	//then c
  	c = qw2[0];
  	if(Double.isInfinite(c)) {
  		qw2[0]=1f;
  		msg.messageDisplay("c is infinite. Reset to 1.0\n");
  		inValid = true;
  	}else if(Double.isNaN(c)){
  		qw2[0]=1f;
  		msg.messageDisplay("c is NaN. Reset to 1.0\n");
  		inValid = true;
  	}
    jTextc.setText(""+df.format(qw2[0]));

    jTexta.setBackground(Color.cyan);
  	jTextb.setBackground(Color.cyan);
  	jTextc.setBackground(Color.cyan);
  	if(kind.equals("xyx2")){
  		//then xy
    	xy = qw2[3];
    	if(Double.isInfinite(xy)) {
    		qw2[3]=1f;
    		msg.messageDisplay("xy is infinite. Reset to 1.0\n");
    		inValid = true;
    	}else if(Double.isNaN(xy)){
    		qw2[3]=1f;
    		msg.messageDisplay("xy is NaN. Reset to 1.0\n");
    		inValid = true;
    	}
    	jTextxy.setText(""+df.format(qw2[3]));

    	//then x2
    	x2 = qw2[4];
    	if(Double.isInfinite(x2)) {
    		qw2[4]=1f;
    		msg.messageDisplay("x2 is infinite. Reset to 1.0\n");
    		inValid = true;
    	}else if(Double.isNaN(x2)){
    		qw2[4]=1f;
    		msg.messageDisplay("x2 is NaN. Reset to 1.0\n");
    		inValid = true;
    	}
    	jTextx2.setText(""+df.format(qw2[4]));

    	jTextxy.setBackground(Color.cyan);
      jTextx2.setBackground(Color.cyan);
      // White marks the term that this model does not use. Its text is left unchanged.
      jTexty2.setBackground(Color.white);
  	}else if(kind.equals("xyy2")){
  		//then xy
    	xy = qw2[3];
    	if(Double.isInfinite(xy)) {
    		qw2[3]=1f;
    		msg.messageDisplay("xy is infinite. Reset to 1.0\n");
    		inValid = true;
    	}else if(Double.isNaN(xy)){
    		qw2[3]=1f;
    		msg.messageDisplay("xy is NaN. Reset to 1.0\n");
    		inValid = true;
    	}
    	jTextxy.setText(""+df.format(qw2[3]));

    	//then y2
    	y2 = qw2[4];
    	if(Double.isInfinite(y2)) {
    		qw2[4]=1f;
    		msg.messageDisplay("y2 is infinite. Reset to 1.0\n");
    		inValid = true;
    	}else if(Double.isNaN(y2)){
    		qw2[4]=1f;
    		msg.messageDisplay("y2 is NaN. Reset to 1.0\n");
    		inValid = true;
    	}
    	jTexty2.setText(""+df.format(qw2[4]));

    	jTextxy.setBackground(Color.cyan);
      jTexty2.setBackground(Color.cyan);
      jTextx2.setBackground(Color.white);
  	}else if(kind.equals("x2y2")){

  		//then x2
    	x2 = qw2[3];
    	if(Double.isInfinite(x2)) {
    		qw2[3]=1f;
    		msg.messageDisplay("x2 is infinite. Reset to 1.0\n");
    		inValid = true;
    	}else if(Double.isNaN(x2)){
    		qw2[3]=1f;
    		msg.messageDisplay("x2 is NaN. Reset to 1.0\n");
    		inValid = true;
    	}
    	jTextx2.setText(""+df.format(qw2[3]));

    	y2 = qw2[4];
    	if(Double.isInfinite(y2)) {
    		qw2[4]=1f;
    		msg.messageDisplay("y2 is infinite. Reset to 1.0\n");
    		inValid = true;
    	}else if(Double.isNaN(y2)){
    		qw2[4]=1f;
    		msg.messageDisplay("y2 is NaN. Reset to 1.0\n");
    		inValid = true;
    	}
    	jTexty2.setText(""+df.format(qw2[4]));

    	jTextx2.setBackground(Color.cyan);
      jTexty2.setBackground(Color.cyan);
      jTextxy.setBackground(Color.white);
  	}
  	else return;


  	 if(inValid){
  		msg.messageDisplay("There is invalid data from the procedure. Can't display in plotting.\n");
  		return;
  	 }

  	//then generate dataPlot
  	float xDif = xScale[1]-xScale[0];
  	float yDif = yScale[1]-yScale[0];
  	int numPoint = 499;
  	int n=0,m=0;
  	float xIncrement = (float) xDif/numPoint;
  	float yIncrement = (float) yDif/numPoint;
  	float[] _x3plus = new float[numPoint+1];
  	float[] _y3plus = new float[numPoint+1];
  	float[] _x3minus = new float[numPoint+1];
  	float[] _y3minus = new float[numPoint+1];

  	Vector vx = new Vector();
  	Vector vy = new Vector();
  	Vector vx_ = new Vector();
  	Vector vy_ = new Vector();

		float c1;
		float root;

  	if(kind.equals("xyx2")){
	  	for(int i=0; i<=numPoint; i++){
	  		_x3plus[i] = xScale[0] + i*xIncrement;
	  		_y3plus[i] = -(qw2[0]+qw2[1]*_x3plus[i]+qw2[4]*_x3plus[i]*_x3plus[i])
	  															/(qw2[2]+qw2[3]*_x3plus[i]);
	  		if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
	  			vx.add(_x3plus[i]+"");
	  			vy.add(_y3plus[i]+"");
	  		}
	  	}
  	}else if(kind.equals("xyy2")){
  		for(int i=0; i<=numPoint; i++){
			_y3plus[i] = yScale[0] + i*yIncrement;
			_x3plus[i] = -(qw2[0]+qw2[2]*_y3plus[i]+qw2[4]*_y3plus[i]*_y3plus[i])
															/(qw2[1]+qw2[3]*_y3plus[i]);
		   if(_x3plus[i]<=xScale[1]&&_x3plus[i]>=xScale[0]){
					vx.add(_x3plus[i]+"");
					vy.add(_y3plus[i]+"");
			}
		}
  	}else if(kind.equals("x2y2")){
  		if(Math.abs(qw2[3])>1e-6 && Math.abs(qw2[4])>1e-6){
	  		for(int i=0; i<=numPoint; i++){
	  		_x3plus[i] = xScale[0] + i*xIncrement;
	  		_x3minus[i] = xScale[0] + i*xIncrement;
	  			//quadratic in y: solve for both roots
	  			c1 = qw2[1]*_x3plus[i]+qw2[0]+qw2[3]*_x3plus[i]*_x3plus[i];
	  			// Here c is reused as the discriminant b² - 4·y2·c1. This model has no xy term, so
	  			// b alone is the linear coefficient of y.
	  			c = qw2[2]*qw2[2]-4*qw2[4]*c1;
	  			if(c>=0){
	  				root = (float) Math.sqrt(c);
	  			}else{
	  				root = -1f;
	  			}

	  			if(root!=-1){
	  				_y3plus[i] = (-qw2[2]+root)/(2*qw2[4]);
	  				_y3minus[i] = (-qw2[2]-root)/(2*qw2[4]);
	  				if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
	  					vx.add(_x3plus[i]+"");
	  					vy.add(_y3plus[i]+"");
	  				}
	  				if(_y3minus[i]<=yScale[1]&&_y3minus[i]>=yScale[0]){
	  					vx_.add(_x3minus[i]+"");
	  					vy_.add(_y3minus[i]+"");
	  				}
	  			}
  			}
	  	}else if(Math.abs(qw2[3])>1e-6){
	  		for(int i=0; i<=numPoint; i++){
			  	//linear in y
			  	_x3plus[i] = xScale[0] + i*xIncrement;
			  	// When b is zero, the values become infinite or NaN and are dropped by the range
			  	// test.
			  	_y3plus[i] = -(qw2[0]+qw2[1]*_x3plus[i]+qw2[3]*_x3plus[i]*_x3plus[i])
																/qw2[2];
			  	 if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
								vx.add(_x3plus[i]+"");
								vy.add(_y3plus[i]+"");
						}
	  		}
	  	}else if(Math.abs(qw2[4])>1e-6){
	  		for(int i=0; i<=numPoint; i++){
			  	//linear in x
			  	_y3plus[i] = yScale[0] + i*yIncrement;
			  	// When a is zero, the values become infinite or NaN and are dropped by the range
			  	// test.
			  	_x3plus[i] = -(qw2[0]+qw2[2]*_y3plus[i]+qw2[4]*_y3plus[i]*_y3plus[i])
																/qw2[1];
			  	 if(_x3plus[i]<=xScale[1]&&_x3plus[i]>=xScale[0]){
								vx.add(_x3plus[i]+"");
								vy.add(_y3plus[i]+"");
						}
	  		}
	  	}else{
	  		for(int i=0; i<=numPoint; i++){
			  	//no squared terms
			  	_x3plus[i] = xScale[0] + i*xIncrement;
			  	_y3plus[i] = -(qw2[0]+qw2[1]*_x3plus[i])
																/qw2[2];
			  	 if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
								vx.add(_x3plus[i]+"");
								vy.add(_y3plus[i]+"");
						}
	  		}
	  	}
  	}

  	n = vx.size();
  	if(n>1){
			_x3plus = new float[n];
			_y3plus = new float[n];
  		for(int i=0; i<n; i++){
  			_x3plus[i] = Float.parseFloat((String)vx.elementAt(i));
  			_y3plus[i] = Float.parseFloat((String)vy.elementAt(i));
  		}
  		// Pink keeps these curves apart from the blue full-conic curves drawn by plot3.
  		dataPlot.plotXY_add(_x3plus,_y3plus,Color.pink,null,"discrimination line", false, true);
  	}

  	m = vx_.size();
  	if(m>1){
			_x3minus = new float[m];
			_y3minus = new float[m];
  		for(int i=0; i<m; i++){
  			_x3minus[i] = Float.parseFloat((String)vx_.elementAt(i));
  			_y3minus[i] = Float.parseFloat((String)vy_.elementAt(i));
  		}
  		dataPlot.plotXY_add(_x3minus,_y3minus,Color.pink,null,"discrimination line", false, true);
  	}

  	if(n>1||m>1) dataPlot.repaint();
  }



}
