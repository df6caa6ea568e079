package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;

public class LinearDiscriminationFrame extends JFrame {

  private JTextField  jTexta        = new JTextField();
  private JTextField  jTextb        = new JTextField();
  private JTextField  jTextc        = new JTextField();
  private JCheckBox  jCheckxy      = new JCheckBox();
  private JCheckBox  jCheckx2      = new JCheckBox();
  private JCheckBox  jChecky2      = new JCheckBox();
  private JTextField  jTextxy       = new JTextField();
  private JTextField  jTextx2       = new JTextField();
  private JTextField  jTexty2       = new JTextField();
  private JTextField  jTextalpha    = new JTextField();
  private JTextField  jTextkmax     = new JTextField();
  private JRadioButton jRadioSingle = new JRadioButton();
  private JRadioButton jRadioBatch  = new JRadioButton();
  private JButton      act1 = new JButton();
  private JRadioButton jRadioLinear    = new JRadioButton();
  private JRadioButton jRadioQuadratic = new JRadioButton();
  private JTextField jTextr         = new JTextField();
  private JTextField jTextm         = new JTextField();

  private float[] _x1;       /* in category one */
  private float[] _y1;

  private float[] _x2;     /* in category two */
  private float[] _y2;

  private float[] qw2   = new float[5];
  private float[] qw3   = new float[6];

  private int categoryOne;
  private int categoryTwo;

  private int kmax;
  private float margin;
  private float rate;
  private float alpha;

  private Matrix e;


  private boolean notSeparable = false;

  private boolean dataPlotted  = false;

  private MessageBoard msg;

  final void act1(ActionEvent evt) {
    // Nothing runs until data are plotted, because the fitting reads _x1, _y1, _x2 and _y2.
    if( !dataPlotted ) return;

    if( jRadioLinear.isSelected() ) {
      if( jRadioSingle.isSelected() ) {
	singleSampleRelaxationWithMargin();
      }
      else if( jRadioBatch.isSelected() ) {
	batchRelaxationWithMargin();
      }
    }
    else if( jRadioQuadratic.isSelected() ) {
      if( jRadioSingle.isSelected() ) {
	// All three terms are tested first, because each pair test would also match when all three are
	// checked. With no box checked the handler returns without a message.
	if(  jCheckxy.isSelected() && jCheckx2.isSelected() && 
	     jChecky2.isSelected()) {
	  Quadratic3SingleSampleRelaxationWithMargin();
	}
	else if(  jCheckxy.isSelected() && jCheckx2.isSelected() ) {
	  // The code string must be one that Quadratic2BatchRelaxationWithMargin recognises. Any other
	  // string returns before fitting.
	  Quadratic2SingleSampleRelaxationWithMargin("xyx2");
	}
	else if(  jCheckx2.isSelected() && jChecky2.isSelected() ) {
	  Quadratic2SingleSampleRelaxationWithMargin("x2y2");
	}
	else if(  jCheckxy.isSelected() && jChecky2.isSelected() ) {
	  Quadratic2SingleSampleRelaxationWithMargin("xyy2");
	}
	else if(  jCheckxy.isSelected() ) {
	  Quadratic1SingleSampleRelaxationWithMargin("xy");
	}
	else if(  jCheckx2.isSelected() ) {
	  Quadratic1SingleSampleRelaxationWithMargin("x2");
	}
	else if(  jChecky2.isSelected() ) {
	  Quadratic1SingleSampleRelaxationWithMargin("y2");
	}
	else return;
      }
      else if( jRadioBatch.isSelected() ) {
	if(  jCheckxy.isSelected() && jCheckx2.isSelected() && 
	     jChecky2.isSelected()) {
	  Quadratic3BatchRelaxationWithMargin();
	}
	else if(  jCheckxy.isSelected() && jCheckx2.isSelected() ) {
	  Quadratic2BatchRelaxationWithMargin("xyx2");
	}
	else if(  jCheckx2.isSelected() && jChecky2.isSelected() ) {
	  Quadratic2BatchRelaxationWithMargin("x2y2");
	}
	else if(  jCheckxy.isSelected() && jChecky2.isSelected() ) {
	  Quadratic2BatchRelaxationWithMargin("xyy2");
	}
	else if(  jCheckxy.isSelected() ) {
	  Quadratic1BatchRelaxationWithMargin("xy");
	}
	else if(  jCheckx2.isSelected() ) {
	  Quadratic1BatchRelaxationWithMargin("x2");
	}
	else if(  jChecky2.isSelected() ) {
	  Quadratic1BatchRelaxationWithMargin("y2");
	}
	else return;
      }

    }
    else 
    {
      // The message board is created on first use and reshown after that.
      if( msg == null ) {
	msg = new MessageBoard();
	msg.setVisible( true );
      }
      else {
	msg.setVisible( true );
      }
      msg.messageDisplay( "No linear/quadratic selection.\n" );
    }
  }

  /*quadratic decision function with three extra terms*/
  private void Quadratic3BatchRelaxationWithMargin() {

    boolean classified = false;   

    if( msg == null ) {
      msg = new MessageBoard();
      msg.setVisible( true );
    }
    else {
      msg.setVisible( true );
    }

    try{
      kmax = Integer.parseInt( jTextkmax.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Maximum iteration number is invalid. k max is set to 10000.\n" );
      kmax = 10000;
    }


    try{
      kmax = Integer.parseInt( jTextkmax.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Maximum iteration number is invalid. k max is set to 10000.\n" );
      kmax = 10000;
    }

    /* Be careful the order of the variables in the weight vector. */
    try{
      qw3[0] = Float.parseFloat( jTextc.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value c is invalid. c is now assigned to be 1.0\n" );
      qw3[0] = (float)1.0;
    }


    try{
      qw3[1] = Float.parseFloat( jTexta.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value a is invalid. a is now assigned to be 1.0\n" );
      qw3[1] = (float)1.0;
    }

    try{
      qw3[2] = Float.parseFloat( jTextb.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value b is invalid. b is now assigned to be 1.0\n" );
      qw3[2] = (float)1.0;
    }

    try{
      qw3[3] = Float.parseFloat( jTextxy.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value xy is invalid. xy is now assigned to be 1.0\n" );
      qw3[3] = (float)1.0;
    }

    try{
      qw3[4] = Float.parseFloat( jTextx2.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value x2 is invalid. x2 is now assigned to be 1.0\n" );
      qw3[4] = (float)1.0;
    }

    try{
      qw3[5] = Float.parseFloat( jTexty2.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value y2 is invalid. y2 is now assigned to be 1.0\n" );
      qw3[5] = (float)1.0;
    }

    // These three have no fallback. A non-numeric entry throws NumberFormatException out of the
    // handler.
    margin = Float.parseFloat( jTextm.getText() );

    rate   = Float.parseFloat( jTextr.getText() );

    alpha  = Float.parseFloat( jTextalpha.getText() );

    /*Starting from iteration 0; k =0*/
    int k = 0;
    classified = true;

    /*length of the correspoding array*/
    categoryOne = _x1.length;
    categoryTwo = _x2.length;

    float test=(float)0;

    boolean toKmax = false;

    // The limit is checked after each step, so up to kmax+2 steps run before it gives up. If the
    // first step finds everything classified, k ends at 1.
    do{
      classified = batch_variable_Increment_Perceptron_3( k );

      if( k > kmax ) {
	msg.messageDisplay( "iteration number reach to maximum "+k+"\n"+
			    "You may select differrent initial values.\n"+
			    " Or the pattern is not separable.\n" );
	toKmax = true;
	notSeparable = true;
	break;
      }
      k++;
    } while( !classified );

    if( !toKmax ) {
      msg.messageDisplay( "total iteration is "+k+".\n" +
			  "The pattern is separable.\n");
    }

    // Dividing every weight by the same positive s keeps the boundary where it is and brings |c|
    // to 1. For example, c=-4 and a=2 become -1 and 0.5. s is taken first, so the order of the
    // divisions does not matter.
    float s = (float)Math.abs( qw3[0] );
    if( s > 1 ) {
      qw3[1] = qw3[1]/s;
      qw3[2] = qw3[2]/s;
      qw3[3] = qw3[3]/s;
      qw3[4] = qw3[4]/s;
      qw3[5] = qw3[5]/s;
      qw3[0] = qw3[0]/s;
    }
    plot3();
    // The flag is cleared after the statistics are shown, so the next run starts assuming the data
    // are separable.
    if( notSeparable ) {
      notSeparableStatistics3();
      notSeparable = false;
    }
  }


  /**
   * One batch relaxation step with margin. Category one must give a value above margin, category
   * two a value below -margin. The corrections from every sample that misses are summed, and qw3
   * changes only after both loops, so all samples in one pass see the same weights. It returns
   * true only when no sample missed, and then qw3 is left unchanged.
   */
  private boolean batch_variable_Increment_Perceptron_3( int k ) {
    float test = (float)0;
    float norm2 = (float)0;
    float theta = (float)0;

    float S1 = (float)0;
    float S2 = (float)0;
    float S3 = (float)0;
    float S4 = (float)0;
    float S5 = (float)0;
    float S6 = (float)0;

    float xy = (float)0;
    float xx = (float)0;
    float yy = (float)0;

    boolean classified = true;

    // Assumes _y1 is at least as long as _x1. If a category is empty its loop does nothing.
    for( int i = 0; i < categoryOne ; i++ ) {

      // alpha scales only the three quadratic features. x and y go in unscaled.
      xy = (float) ( alpha*_x1[i]*_y1[i] );
      xx = (float) ( alpha*_x1[i]*_x1[i] );
      yy = (float) ( alpha*_y1[i]*_y1[i] );

      /*calculate the value of the discrimination function*/
      test = qw3[0] + qw3[1]*_x1[i] + qw3[2]*_y1[i] + 
	qw3[3]*xy + qw3[4]*xx + qw3[5]*yy;

      if ( test <= margin ) {

	// The squared length of the feature vector (1, x, y, xy, xx, yy) is at least 1, so theta never
	// divides by zero.
	norm2 =  (float)(1 + _x1[i]*_x1[i] + _y1[i]*_y1[i] + 
			 xy*xy + xx*xx + yy*yy );

	// theta is zero or more here. With margin 1, test 0 and norm2 4, theta is 0.25.
	theta = (float)( (margin-test)/norm2 );

        S1 += (float)(1.0*theta);

        S2 += _x1[i]*theta;
        S3 += _y1[i]*theta;

	S4 += xy*theta;
	S5 += xx*theta;
	S6 += yy*theta;

        classified = false;
      }
    }

    for( int i=0; i<categoryTwo; i++ ) {

      xy = (float) ( alpha*_x2[i]*_y2[i] );
      xx = (float) ( alpha*_x2[i]*_x2[i] );
      yy = (float) ( alpha*_y2[i]*_y2[i] );

      /*calculate the value of the DF*/
      test = qw3[0] + qw3[1]*_x2[i] + qw3[2]*_y2[i] + 
	qw3[3]*xy + qw3[4]*xx + qw3[5]*yy;

      // Category two samples count as negated: the test flips sign and their corrections are
      // subtracted.
      if ( test >= -margin ) {

	norm2 =  (float)(1 + _x2[i]*_x2[i] + _y2[i]*_y2[i] + 
			 xy*xy + xx*xx + yy*yy );
	theta = (float)( (margin+test)/norm2 );

        S1 -= (float)(1.0*theta);

        S2 -= _x2[i]*theta;
        S3 -= _y2[i]*theta;

	S4 -= xy*theta;
	S5 -= xx*theta;
	S6 -= yy*theta;

        classified = false;
      }
    }
    // Weights move by rate times the summed corrections. With rate 0 they never change, and the
    // loop runs to kmax.
    if( classified == false ) {
      qw3[0] = qw3[0] + S1*rate;
      qw3[1] = qw3[1] + S2*rate;
      qw3[2] = qw3[2] + S3*rate;
      qw3[3] = qw3[3] + S4*rate;
      qw3[4] = qw3[4] + S5*rate;
      qw3[5] = qw3[5] + S6*rate;
      return false;
    }

    return true;
  }

  /*quadratic decision function with two extra terms*/
  private void Quadratic2BatchRelaxationWithMargin( String str ) {

    boolean classified = false;

    if( msg == null ) {
      msg = new MessageBoard();
      msg.setVisible( true );
    }
    else {
      msg.setVisible( true );
    }

    try{
      kmax = Integer.parseInt( jTextkmax.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Maximum iteration number is invalid. k max is set to 10000.\n" );
      kmax = 10000;
    }

    try{
      qw2[0] = Float.parseFloat( jTextc.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value c is invalid. c is now assigned to be 1.0\n" );
      qw2[0] = (float)1.0;
    }

    try{
      qw2[1] = Float.parseFloat( jTexta.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value a is invalid. a is now assigned to be 1.0\n" );
      qw2[1] = (float)1.0;
    }

    try{
      qw2[2] = Float.parseFloat( jTextb.getText() );
    }
    catch( NumberFormatException err ) {
      msg.messageDisplay( err.toString()+"\n" );
      msg.messageDisplay( "Value b is invalid. b is now assigned to be 1.0\n" );
      qw2[2] = (float)1.0;
    }

    // str fixes which two terms go into qw2[3] and qw2[4]. For "xyx2" they are xy then x2, and for
    // "x2y2" they are x2 then y2. The same str goes to the step and to plot2, so they read the
    // slots the same way.
    if( str.equals("xyx2") ) {
      try{
	qw2[3] = Float.parseFloat( jTextxy.getText() );
      }
      catch( NumberFormatException err ) {
	msg.messageDisplay( err.toString()+"\n" );
	msg.messageDisplay( "Value xy is invalid. xy is now assigned to be 1.0\n" );
	qw2[3] = (float)1.0;
      }
      try{
	qw2[4] = Float.parseFloat( jTextx2.getText() );
      }
      catch( NumberFormatException err ) {
	msg.messageDisplay( err.toString()+"\n" );
	msg.messageDisplay( "Value x2 is invalid. x2 is now assigned to be 1.0\n" );
	qw2[4] = (float)1.0;
      }
    }
    else if( str.equals("xyy2") ) {
      try{
	qw2[3] = Float.parseFloat( jTextxy.getText() );
      }
      catch( NumberFormatException err ) {
	msg.messageDisplay( err.toString()+"\n" );
	msg.messageDisplay( "Value xy is invalid. xy is now assigned to be 1.0\n" );
	qw2[3] = (float)1.0;
      }
      try{
	qw2[4] = Float.parseFloat( jTexty2.getText() );
      }
      catch( NumberFormatException err ) {
	msg.messageDisplay( err.toString()+"\n" );
	msg.messageDisplay( "Value y2 is invalid. y2 is now assigned to be 1.0\n" );
	qw2[4] = (float)1.0;
      }
    }
    else if( str.equals("x2y2") ) {
      try{
	qw2[3] = Float.parseFloat( jTextx2.getText() );
      }
      catch( NumberFormatException err ) {
	msg.messageDisplay( err.toString()+"\n" );
	msg.messageDisplay( "Value x2 is invalid. x2 is now assigned to be 1.0\n" );
	qw2[3] = (float)1.0;
      }
      try{
	qw2[4] = Float.parseFloat( jTexty2.getText() );
      }
      catch( NumberFormatException err ) {
	msg.messageDisplay( err.toString()+"\n" );
	msg.messageDisplay( "Value y2 is invalid. y2 is now assigned to be 1.0\n" );
	qw2[4] = (float)1.0;
      }
    }
    else return;
 
    int k = 0;
    classified = true;
    // These are parsed only after a recognised str, and like the three-term case they have no
    // fallback.
    alpha  = Float.parseFloat( jTextalpha.getText() );
    margin = Float.parseFloat( jTextm.getText() );
    rate   = Float.parseFloat( jTextr.getText() );
     
    categoryOne = _x1.length;
    categoryTwo = _x2.length;

    float test=(float)0;

    boolean toKmax = false;

    do{
      classified = batch_variable_Increment_Perceptron_2( k, str );

      if( k > kmax ) {
	msg.messageDisplay( "iteration number reach to maximum "+k+"\n"+
			    "You may select differrent initial values.\n"+
			    " Or the pattern is not separable.\n" );
	toKmax = true;
	notSeparable = true;
	break;
      }
      k++;
    } while( !classified );

    if( !toKmax ) {
      msg.messageDisplay( "total iteration is "+k+".\n" +
			  "The pattern is separable.\n");
    }

    // |c| is scaled to 1 the same way as in the three-term case.
    float s = (float)Math.abs( qw2[0] );
    if( s > 1 ) {
      qw2[1] = qw2[1]/s;
      qw2[2] = qw2[2]/s;
      qw2[3] = qw2[3]/s;
      qw2[4] = qw2[4]/s;
      qw2[0] = qw2[0]/s;
    }

    plot2(str);
    if( notSeparable ) {
      notSeparableStatistics2(str);
      notSeparable = false;
    }
  }

}
