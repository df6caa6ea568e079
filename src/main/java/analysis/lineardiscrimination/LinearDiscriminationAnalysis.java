/*
 * Collects two genes' values over two groups of categories into x and y point sets, plots them in
 * blue and red, and searches for a boundary that puts the first group on the positive side and the
 * second on the negative side. plotSelectedTwoGenes must run first, because it fills the point
 * arrays that both searches read, and plotData records the axis ranges that plot1 uses to draw the
 * quadratic boundary. The linear search corrects one point per pass in w. The quadratic search
 * sums corrections over all failing points per pass in qw1, with one extra term (xy, x² or y²)
 * scaled by alpha. Both loops stop when every point clears the margin or the pass count exceeds
 * kmax; reaching the limit sets notSeparable, so the wrong-side counts are reported and the flag
 * is cleared.
 */
package analysis.lineardiscrimination;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Vector;

import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.plot2D.DataPlot;

public class LinearDiscriminationAnalysis {
	private MessageBoard msg;
	private LDdataHolder ldh;
	/**
	 * First group's points: x comes from row firstOne and y from row secondOne, paired by index;
	 * the next line holds the second group in the same way.
	 */
	float[] _x1, _y1;
	float[] _x2, _y2;
	/**
	 * Axis ranges read back from the plot after plotData; index 0 is the low end and index 1 the
	 * high end, as plot1 uses them.
	 */
	float[] xScale,yScale;
	String[] label_1,label_2; 
	DataPlot dataPlot;
	int firstOne,secondOne;
	/**
	 * Point counts of the two groups, set at the start of each search and used as scan bounds and
	 * as percentage divisors.
	 */
	int categoryOne,categoryTwo;
	int kmax;
	/**
	 * Wrong-side counts from the last statistics run: category-one points scoring below zero and
	 * category-two points scoring above zero.
	 */
	int wrongSideOneInTwo, wrongSideTwoInOne;
	private float margin,threshold,rate,alpha;
	/**
	 * qw1 holds c, a, b and the coefficient of the alpha-scaled quadratic term, in that order.
	 */
	private float[] qw1=new float[4];
	private float[] qw2=new float[5];
	private float[] qw3=new float[6];
	/**
	 * Linear weights: w[0] is the constant c, w[1] multiplies x (a) and w[2] multiplies y (b).
	 */
	private float[] w=new float[3];
	/**
	 * Set when a search reaches the pass limit and cleared again after the wrong-side counts are
	 * reported.
	 */
	boolean notSeparable=false;
	
	public LinearDiscriminationAnalysis(LDdataHolder _ldh, DataPlot _dataplot) {
		ldh=_ldh;
		dataPlot=_dataplot;
	}

	/**
	 * plot the profile for sceleted two genes in the two selected categories
	 * ar any moment, it is two categories.
	 */
	public void plotSelectedTwoGenes(int _firstOne, int _secondOne, int[] firstCat, int[] secondCat){
		secondOne=_secondOne;
		firstOne=_firstOne;
		ldh.getNumberExp();
		int numCat=ldh.getCategoryName().length;
		int CatLength=0;
		String[] tempLabel=null;

		// Cleared so that appending starts from empty and no points from an earlier selection
		// remain.
		_x1=null;_y1=null;_x2=null;_y2=null;
		label_1=null;label_2=null;
		
		// For each selected category, the two genes' rows become paired x and y values, appended
		// in category order, so index i in _x1, _y1 and label_1 refers to the same sample.
		for(int i=0;i<firstCat.length;i++){
			float[] tempx=ldh.getCategoryRow(firstOne,firstCat[i]);
			float[] tempy=ldh.getCategoryRow(secondOne,firstCat[i]);
			_x1=appendArray(_x1,tempx);
			_y1=appendArray(_y1,tempy);
			// Labels are fetched with the first gene's row for each category and appended in step
			// with the values.
			tempLabel=ldh.getExpName(firstOne,firstCat[i]);
			label_1=appendArray(label_1,tempLabel);
		}
		for(int i=0;i<secondCat.length;i++){
			float[] tempx=ldh.getCategoryRow(firstOne,secondCat[i]);
			float[] tempy=ldh.getCategoryRow(secondOne,secondCat[i]);
			_x2=appendArray(_x2,tempx);
			_y2=appendArray(_y2,tempy);
			tempLabel=ldh.getExpName(firstOne,secondCat[i]);
			label_2=appendArray(label_2,tempLabel);
		}
		
		
		// If either group produced no values, nothing is plotted and xScale and yScale keep their
		// earlier ranges.
		if(_x1==null||_y1==null||_x2==null||_y2==null) {
			return;
		}
		plotData();
		dataPlot.repaint();
	}
	
	/**
	 * Concatenates x then y into a new array. If y is null or empty, x is returned as is; if x is
	 * null, y itself is returned, so the result can share y's storage. Example: [1,2] and [3] give
	 * [1,2,3].
	 */
	private float[] appendArray(float[] x,float[] y){
		if(y==null||y.length==0) return x;
		if(x==null) return y;
		int m=x.length;
		int n=y.length;
		float[] tx=new float[m+n];
		for(int i=0;i<m;i++)
			tx[i]=x[i];
		for(int i=0;i<n;i++)
			tx[i+m]=y[i];
		return tx;
	}

	/**
	 * Same concatenation for the label strings, with the same null and empty rules.
	 */
	private String[] appendArray(String[] x,String[] y){
		if(y==null||y.length==0) return x;
		if(x==null) return y;
		int m=x.length;
		int n=y.length;
		String[] tx=new String[m+n];
		for(int i=0;i<m;i++)
			tx[i]=x[i];
		for(int i=0;i<n;i++)
			tx[i+m]=y[i];
		return tx;
	}

	/**
	 * Draws the first group in blue as a new profile and adds the second in red, then sets one
	 * scale covering both groups and reads the resulting ranges back for later boundary drawing.
	 */
	private void plotData(){
		// If either label array is missing, both curves are drawn without labels.
		if(label_1==null||label_2==null)	{
			Display.display("label is null");
			dataPlot.plotXY_profile(_x1, _y1, ldh.getRowInfo(firstOne,0),
					ldh.getRowInfo(secondOne,0), "First Category Blue vs Second Category Red",
					Color.blue, null,"curve 0", false, true);
			dataPlot.plotXY_add(_x2, _y2,Color.red, null,"curve 1",false,true);

		}
		else{
			dataPlot.plotXY_profile(_x1, _y1, ldh.getRowInfo(firstOne,0),
					ldh.getRowInfo(secondOne,0), "First Category Blue vs Second Category Red",
					Color.blue, label_1,"curve 0", false, true);
			dataPlot.plotXY_add(_x2, _y2,Color.red, label_2,"curve 1",false,true);
		}
		dataPlot.setScale(DataConversion.getScale(_x1,_x2),DataConversion.getScale(_y1,_y2));
		// These ranges must be stored after setScale, because plot1 samples the boundary inside
		// them.
		xScale=dataPlot.getPlot().getXScale();
		yScale=dataPlot.getPlot().getYScale();
	}

	
	/**
	 * Reads the pass limit and starting weights from text; each unparsable value falls back to
	 * 10000 or 1.0 with a message. It then repeats single-point corrections until a full scan
	 * finds every point beyond the margin.
	 */
	public void singleSampleRelaxationWithMargin(String str_kmax,String str_a,String str_b,String str_c,String str_m,String str_r){

		try{
			kmax=Integer.parseInt(str_kmax);
		} catch(NumberFormatException e){
			ldh.getMSG().messageDisplay(e.toString()+"\n");
			ldh.getMSG().messageDisplay("Maximum iteration number is invalid. k max is set to "+10000+".\n");
			kmax=10000;
		}
		try{
			w[1]=Float.parseFloat(str_a);
		} catch(NumberFormatException e){
			ldh.getMSG().messageDisplay(e.toString()+"\n");
			ldh.getMSG().messageDisplay("Value a is invalid. a is now assigned to be "+1.0f+"\n");
			w[1]=1.0f;
		}
		try{
			w[2]=Float.parseFloat(str_b);
		} catch(NumberFormatException e){
			ldh.getMSG().messageDisplay(e.toString()+"\n");
			ldh.getMSG().messageDisplay("Value b is invalid. b is now assigned to be "+1.0f+"\n");
			w[2]=1.0f;
		}
		try{
			w[0]=Float.parseFloat(str_c);
		} catch(NumberFormatException e){
			ldh.getMSG().messageDisplay(e.toString()+"\n");
			ldh.getMSG().messageDisplay("Value c is invalid. c is now assigned to be "+1.0f+"\n");
			w[0]=1.0f;
		}
		//Parameters setting 
		//default values
		int k=0;
		boolean classified=true;
		// The counts must be set before the loop, because each correction pass uses them as scan
		// bounds.
		categoryOne = _x1.length; categoryTwo = _x2.length;
		float test=(float)0.0;
		boolean toKmax=false;
		//run the iteration, giving initial values for w1,w2 and w0.
		do {
			classified =variable_Increment_Perceptron_a(k,str_m,str_r);
			// The limit check follows the call, so passes run with k from 0 through kmax+1 before
			// stopping; for example, kmax=3 allows five passes.
			if(k > kmax) {
				ldh.getMSG().messageDisplay("iteration number reach to maximum "+k+"\nYou may select differrent initial values.\n Or the pattern is not separable.\n");
				toKmax=true;
				notSeparable=true;
				break;
			}
			k++;
		}while(classified==false);
		if(toKmax==false){
			ldh.getMSG().messageDisplay("total iteration is "+k+".\nThe pattern is separable.\n");
		}
		// Dividing by |c| when it exceeds 1 keeps every score's sign, so the boundary and the
		// sides stay the same; for example, c=-4, a=2, b=8 becomes -1, 0.5, 2.
		float s=Math.abs(w[0]);
		if(s>1) {
			w[1]=w[1]/s;
			w[2]=w[2]/s;
			w[0]=w[0]/s;
		}

		if(notSeparable){
			notSeparableStatisticsLinear();
			notSeparable=false;
		}

	}

	/**
	 * Finds the first point that fails its margin, scanning group one and then group two, moves
	 * the weights toward it and returns false; it returns true only when no point fails. Group one
	 * needs a score above margin and group two a score below -margin.
	 */
	private boolean variable_Increment_Perceptron_a(int k,String str_m,String str_r){
		float test=(float)0.0;
		float norm2=(float)0.0;
		float theta=(float)0.0;
		margin=(new Float(str_m)).floatValue();
		rate=(new Float(str_r)).floatValue();

		// update the weight only for one point. 
		for(int i=0; i<categoryOne; i++) {
			test = w[0] + w[1] * _x1[i] + w[2] * _y1[i];
			if(test <= margin) {
				// norm2 is the squared length of the augmented point (1, x, y), so with rate 1 the
				// correction lifts this point's score exactly to margin. Example: with w=(0,0,0),
				// margin 1 and point (1,2), test is 0, norm2 is 6 and theta is 1/6, giving
				// w=(1/6,1/6,2/6) and a new score of 1/6+1/6+4/6=1.
				norm2 = (float)1.0 + _x1[i]*_x1[i] + _y1[i]*_y1[i];
				theta = (margin - 	test)/norm2;
				w[0] += (1.0f*theta*rate);
				w[1] += (_x1[i]*theta*rate);
				w[2] += (_y1[i]*theta*rate);
				// Only one point is corrected per call, and the caller's loop restarts the scan
				// from the beginning.
				return false;
			}
		}
		for(int i=0; i<categoryTwo; i++) {
			test = w[0] + w[1] * _x2[i] + w[2] * _y2[i];
			if(test >= -margin) {
				norm2 = (float)1.0 + _x2[i]*_x2[i] + _y2[i]*_y2[i];
				// Mirror step for group two: with rate 1 the point's score drops exactly to
				// -margin.
				theta = (test + margin)/norm2;	
				w[0] -= (1.0f*theta*rate);
				w[1] -= (_x2[i]*theta*rate);
				w[2] -= (_y2[i]*theta*rate);
				return false;
			}
		}

		return true;
	}


	/**
	 * Scores every point with the final weights and counts group-one points below zero and
	 * group-two points above zero; a score of exactly zero counts for neither. Percentages use
	 * double division, so an empty group prints NaN rather than throwing.
	 */
	private void notSeparableStatisticsLinear() {
		float test=(float)0.0;
		wrongSideOneInTwo=0;wrongSideTwoInOne=0;
		for(int i=0; i<categoryOne; i++) {
			test = w[0] + w[1] * _x1[i] + w[2] * _y1[i];
			if(test < 0.0) wrongSideOneInTwo++;
		}
		for(int i=0; i<categoryTwo; i++) {
			test = w[0] + w[1] * _x2[i] + w[2] * _y2[i] ;
			if(test > 0.0) wrongSideTwoInOne++;
		}
		int total=wrongSideOneInTwo+wrongSideTwoInOne;
		ldh.getMSG().messageDisplay("Wrong side for category one is "+wrongSideOneInTwo+". Percentage is "+(wrongSideOneInTwo*100.0/categoryOne) +"\n");
		ldh.getMSG().messageDisplay("Wrong side for category two is "+wrongSideTwoInOne+". Percentage is "+(wrongSideTwoInOne*100.0/categoryTwo) +"\n");
		ldh.getMSG().messageDisplay("Total wrong side for categories is "+ total+ ". Percentage is "+(total*100.0/(categoryOne+categoryTwo)) +"\n");
	}
	
	/**
	 * Quadratic variant: str chooses the extra term (xy, x2 or y2), whose coefficient is read from
	 * the matching string; any other str returns before iterating. Messages go to a board that is
	 * created on first use and shown again on later calls.
	 */
	private void Quadratic1BatchRelaxationWithMargin(String str,String s_kmax,String s_c, String s_a,String s_b,String s_xy,String s_x2,String s_y2,String s_alpha,String s_m,String s_r)	{
		
		if(msg==null) {
			msg=new MessageBoard(); msg.setVisible(true);
		} else msg.setVisible(true);
	
		try{
			kmax=Integer.parseInt(s_kmax);
		} catch(NumberFormatException e){
			msg.messageDisplay(e.toString()+"\n");
			msg.messageDisplay("Maximum iteration number is invalid. k max is set to "+10000+".\n");
			kmax=10000;
		}	

		try{
			qw1[0]=Float.parseFloat(s_c);
		} catch(NumberFormatException e){
			msg.messageDisplay(e.toString()+"\n");
			msg.messageDisplay("Value c is invalid. c is now assigned to be "+1.0f+"\n");
			qw1[0]=1.0f;
		}
		try{
			qw1[1]=Float.parseFloat(s_a);
		} catch(NumberFormatException e){
			msg.messageDisplay(e.toString()+"\n");
			msg.messageDisplay("Value a is invalid. a is now assigned to be "+1.0f+"\n");
			qw1[1]=1.0f;
		}
		try{
			qw1[2]=Float.parseFloat(s_b);
		} catch(NumberFormatException e){
			msg.messageDisplay(e.toString()+"\n");
			msg.messageDisplay("Value b is invalid. b is now assigned to be "+1.0f+"\n");
			qw1[2]=1.0f;
		}

		if(str.equals("xy")) {
			try{
				qw1[3]=Float.parseFloat(s_xy);
			} catch(NumberFormatException e){
				msg.messageDisplay(e.toString()+"\n");
				msg.messageDisplay("Value xy is invalid. xy is now assigned to be "+1.0f+"\n");
				qw1[3]=1.0f;
			}
		}
		else if(str.equals("x2"))
			try{
				qw1[3]=Float.parseFloat(s_x2);
			} catch(NumberFormatException e){
				msg.messageDisplay(e.toString()+"\n");
				msg.messageDisplay("Value x2 is invalid. x2 is now assigned to be "+1.0f+"\n");
				qw1[3]=1.0f;
			}
		else if(str.equals("y2"))
			try{
				qw1[3]=Float.parseFloat(s_y2);
			} catch(NumberFormatException e){
				msg.messageDisplay(e.toString()+"\n");
				msg.messageDisplay("Value y2 is invalid. y2 is now assigned to be "+1.0f+"\n");
				qw1[3]=1.0f;
			}
		else return;
		
		//Parameters setting 
		//default values
		int k=0;
		boolean classified=true;
		// alpha scales the quadratic feature in both scoring and correction, so the fitted
		// coefficient applies to alpha times the term.
		alpha=(new Float(s_alpha)).floatValue();
		margin=(new Float(s_m)).floatValue();
		rate=(new Float(s_r)).floatValue();
		categoryOne = _x1.length; categoryTwo = _x2.length;
		float test=(float)0.0;
		boolean toKmax=false;
		//run iteration, giving initial values for qw1.
		do {
			classified =batch_variable_Increment_Perceptron_1(k,str);
			if(k > kmax) {
				msg.messageDisplay("iteration number reach to maximum "+k+"\nYou may select differrent initial values.\n Or the pattern is not separable.\n");
				toKmax=true;
				notSeparable=true;
				break;
			}
			k++;
		}while(classified==false);
		
		if(toKmax==false){
			msg.messageDisplay("total iteration is "+k+".\nThe pattern is separable.\n");
		}
		// Same normalization by |c| as in the linear search; it leaves every sign, and so every
		// wrong-side count, unchanged.
		float s=Math.abs(qw1[0]);
		if(s>1) {
			qw1[1]=qw1[1]/s;
			qw1[2]=qw1[2]/s;
			qw1[3]=qw1[3]/s;
			qw1[0]=qw1[0]/s;
		}
		// plot1 may reset NaN or infinite coefficients to 1.0 and scale tiny ones, and these
		// changes are already in qw1 when the counts below are taken.
		plot1(str);
		if(notSeparable){
			notSeparableStatistics1(str);
			notSeparable=false;
		}
	}
	
	/**
	 * Batch form: every point short of its margin adds its correction into S1..S4, and the sum
	 * times rate is applied once at the end, so point order does not affect the step. The feature
	 * vector is (1, x, y, alpha*q), with q the chosen product, and norm2 is its squared length.
	 */
	private boolean batch_variable_Increment_Perceptron_1(int k,String str){
		float test=(float)0.0;
		float norm2=(float)0.0;
		float theta=(float)0.0;
		float S1=(float)0.0;
		float S2=(float)0.0;
		float S3=(float)0.0;
		float S4=(float)0.0;
		boolean classified=true;
	
		// accumulate the corrections of all misclassified points
		if(str.equals("xy")) {
			for(int i=0; i<categoryOne; i++) {	
				test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * alpha * _x1[i] * _y1[i];
				if(test <= margin) {
					norm2 = 1 + _x1[i]*_x1[i] + _y1[i]*_y1[i] + alpha* _x1[i]*_y1[i]* alpha* _x1[i]*_y1[i];
					theta = (margin - 	test)/norm2;
					S1 =(float)(S1+1.0*theta);
					S2 += (_x1[i]*theta);
					S3 += (_y1[i]*theta);
					S4 += (alpha*_x1[i]*_y1[i]*theta);
					classified=false;
				}
			}
			for(int i=0; i<categoryTwo; i++) {
				test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * _x2[i] * _y2[i];
				if(test >= -margin) {
					norm2 = 1 + _x2[i]*_x2[i] + _y2[i]*_y2[i] + alpha*_x2[i]*_y2[i]* alpha* _x2[i]*_y2[i];
					// Group-two points contribute with the opposite sign, pushing their scores
					// below -margin.
					theta = (margin + 	test)/norm2;				
					S1 = (float)(S1-1.0*theta);
					S2 -= (_x2[i]*theta);
					S3 -= (_y2[i]*theta);
					S4 -= (alpha*_x2[i]*_y2[i]*theta);
					classified=false;
				}
			}
		} else if(str.equals("x2")) {
			for(int i=0; i<categoryOne; i++) {	
				test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * alpha * _x1[i] * _x1[i];
				if(test <= margin) {
					norm2 = 1 + _x1[i]*_x1[i] + _y1[i]*_y1[i] + alpha*_x1[i]*_x1[i]*alpha*_x1[i]*_x1[i];
					theta = (margin - 	test)/norm2;
					S1 =(float)(S1+1.0*theta);
					S2 += (_x1[i]*theta);
					S3 += (_y1[i]*theta);
					S4 += (alpha*_x1[i]*_x1[i]*theta);
					classified=false;
				}
			}
			for(int i=0; i<categoryTwo; i++) {
				test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * _x2[i] * _x2[i];
				if(test >= -margin) {
					norm2 = (float)1 + _x2[i]*_x2[i] + _y2[i]*_y2[i] + alpha*_x2[i]*_x2[i]*alpha*_x2[i]*_x2[i];
					theta = (margin + 	test)/norm2;				
					S1 = (float)(S1-1.0*theta);
					S2 -= (_x2[i]*theta);
					S3 -= (_y2[i]*theta);
					S4 -= (alpha*_x2[i]*_x2[i]*theta);
					classified=false;
				}
			}
		}else if(str.equals("y2")) {
			for(int i=0; i<categoryOne; i++) {	
				test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * alpha * _y1[i] * _y1[i];
				if(test <= margin) {
					norm2 = (float)1 + _x1[i]*_x1[i] + _y1[i]*_y1[i] + alpha*_y1[i]*_y1[i]*alpha*_y1[i]*_y1[i];
					theta = (margin - 	test)/norm2;
					S1 =(float)(S1+1.0*theta);
					S2 += (_x1[i]*theta);
					S3 += (_y1[i]*theta);
					S4 += (alpha*_y1[i]*_y1[i]*theta);
					classified=false;
				}
			}
			for(int i=0; i<categoryTwo; i++) {
				test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * _y2[i] * _y2[i];
				if(test >= -margin) {
					norm2 = (float)1 + _x2[i]*_x2[i] + _y2[i]*_y2[i] + alpha*_y2[i]*_y2[i]*alpha*_y2[i]*_y2[i];
					theta = (margin + 	test)/norm2;				
					S1 = (float)(S1-1.0*theta);
					S2 -= (_x2[i]*theta);
					S3 -= (_y2[i]*theta);
					S4 -= (alpha*_y2[i]*_y2[i]*theta);
					classified=false;
				}
			}
		}

		// When no point fails, the weights are left untouched and true ends the caller's loop.
		if(classified==false)	{
			//update current weight.
			qw1[0] += (S1*rate);
			qw1[1] += (S2*rate);
			qw1[2] += (S3*rate);
			qw1[3] += (S4*rate);
			return false;
		}
		else return true;
	}

	
	/**
	 * Formats a, b and c to three decimals in slots 0 to 2, and the quadratic coefficient in slot
	 * 3, 4 or 5 for xy, x2 or y2, then draws the zero set of the score as a green curve. Any NaN
	 * or infinite coefficient is reset to 1.0 and the method returns null without drawing; an
	 * unknown str returns the array without drawing.
	 */
	private String[] plot1(String str){
		String[] s=new String[6];
		DecimalFormat df=new DecimalFormat("0.000");
		boolean inValid=false;
		//qw1[1] is a
		if(Double.isInfinite(qw1[1])) {qw1[1]=1.0f;msg.messageDisplay("a is infinite. Reset to "+1.0f+"\n");inValid=true;}
		else if(Double.isNaN(qw1[1])) {qw1[1]=1.0f;msg.messageDisplay("a is NaN. Reset to "+1.0f+"\n");inValid=true;}
		s[0]=df.format(qw1[1])+"";
		//qw1[2] is b
		if(Double.isInfinite(qw1[2])) {qw1[2]=1.0f;msg.messageDisplay("b is infinite. Reset to "+1.0f+"\n");inValid=true;}
		else if(Double.isNaN(qw1[2])) {qw1[2]=1.0f;msg.messageDisplay("b is NaN. Reset to "+1.0f+"\n");inValid=true;}
		s[1]=df.format(qw1[2])+"";
		//qw1[0] is c
		if(Double.isInfinite(qw1[0])) {qw1[0]=1.0f;msg.messageDisplay("c is infinite. Reset to "+1.0f+"\n");inValid=true;}
		else if(Double.isNaN(qw1[0])) {qw1[0]=1.0f;msg.messageDisplay("c is NaN. Reset to "+1.0f+"\n");inValid=true;}
		s[2]=df.format(qw1[0])+"";
		//qw1[3] is the coefficient of xy or x2 or y2
		if(str.equals("xy")) {
			if(Double.isInfinite(qw1[3])) {qw1[3]=1.0f;msg.messageDisplay("xy is infinite. Reset to "+1.0f+"\n");inValid=true;}
			else if(Double.isNaN(qw1[3])) {qw1[3]=1.0f;msg.messageDisplay("xy is NaN. Reset to "+1.0f+"\n");inValid=true;}
			s[3]=df.format(qw1[3])+"";
		}
		else if(str.equals("x2")){
			if(Double.isInfinite(qw1[3])) {qw1[3]=1.0f;msg.messageDisplay("x2 is infinite. Reset to "+1.0f+"\n");inValid=true;}
			else if(Double.isNaN(qw1[3])) {qw1[3]=1.0f;msg.messageDisplay("x2 is NaN. Reset to "+1.0f+"\n");inValid=true;}
			s[4]=df.format(qw1[3])+"";
		}
		else if(str.equals("y2")){
			if(Double.isInfinite(qw1[3])) {qw1[3]=1.0f;msg.messageDisplay("y2 is infinite. Reset to "+1.0f+"\n");inValid=true;}
			else if(Double.isNaN(qw1[3])) {qw1[3]=1.0f;msg.messageDisplay("y2 is NaN. Reset to "+1.0f+"\n");inValid=true;}
			s[5]=df.format(qw1[3])+"";
		}
		else return s;
		
		if(inValid==true) {
			msg.messageDisplay("There is invalid data from the procedure. Can't display in plotting.\n");			
			return null;
		}
	
		
		float xDif = xScale[1]-xScale[0];
		float yDif = yScale[1]-yScale[0];
		// 499 steps give 500 samples from the low end to the high end; for example, a range of 0
		// to 4.99 is sampled every 0.01.
		int numPoint = 499;
		float xIncrement = xDif/numPoint;
		float yIncrement = yDif/numPoint;		
		float[] _x3 = new float[numPoint+1];
		float[] _y3 = new float[numPoint+1];
		// Multiplying all four coefficients by the same factor leaves the set where the score is
		// zero unchanged, so the drawn curve is the same and only the magnitudes grow.
		if( (Math.abs(qw1[2]) < 0.00001)&&(Math.abs(qw1[1]) < 0.00001)&&(Math.abs(qw1[3])<0.00001) ) {
			qw1[0]=qw1[0]*(float)10000;
			qw1[1]=qw1[1]*(float)10000;
			qw1[2]=qw1[2]*(float)10000;
			qw1[3]=qw1[3]*(float)10000;
		}
		//fit to the scale
		Vector vx=new Vector(),vy=new Vector();
		
		if( str.equals("xy") ) {
			for(int i=0; i<=numPoint; i++) {	
				_x3[i] = xScale[0] + i*xIncrement;
				// Solves c + a*x + b*y + alpha*d*x*y = 0 for y. A zero denominator gives an infinite
				// value or NaN, which the range test below drops.
				_y3[i]= - (qw1[0]  + qw1[1] * _x3[i])/(qw1[2] +qw1[3] * alpha * _x3[i]);

				if(_y3[i] <= yScale[1] && _y3[i] >= yScale[0]) {vx.add(_x3[i]+"");vy.add(_y3[i]+"");}
				
			}
		}
		else if(str.equals("x2")) {
			for(int i=0; i<=numPoint; i++) {	
				_x3[i] = xScale[0] + i*xIncrement;
				// Solves c + a*x + b*y + alpha*d*x² = 0 for y. Only b divides, so b = 0 yields no
				// drawable points.
				_y3[i]= - (qw1[0]  + qw1[1] * _x3[i]+ qw1[3] * alpha * _x3[i] * _x3[i])/( qw1[2] );

				if(_y3[i] <= yScale[1] &&_y3[i] >= yScale[0]) {vx.add(_x3[i]+"");vy.add(_y3[i]+"");}
				
			}
		}
		else if(str.equals("y2")){
			for(int i=0; i<=numPoint; i++) {	
				_y3[i] = yScale[0] + i*yIncrement;
				// For y², x is solved from y instead: c + a*x + b*y + alpha*d*y² = 0 gives x, so a
				// must be nonzero.
				_x3[i]= - (qw1[0]  + qw1[2] * _y3[i]+ qw1[3] * alpha * _y3[i] * _y3[i])/( qw1[1] );
				if(_x3[i] <= xScale[1] &&_x3[i] >= xScale[0]) {vx.add(_x3[i]+"");vy.add(_y3[i]+"");} 
				
			}
		} else return s;
		
		int n=vx.size();
	   _x3 = new float[n];
	   _y3 = new float[n];
	   
	   for(int i=0;i<n;i++){
		   _x3[i]=Float.parseFloat((String)vx.elementAt(i));
		   _y3[i]=Float.parseFloat((String)vy.elementAt(i));
	   }
		
		dataPlot.plotXY_add(_x3,_y3,Color.green,null,"discrimination line",false,true);
		dataPlot.repaint();
		return s;
		
	}
	
	/** Counts and reports the points lying on the wrong side of the quadratic boundary. */
	private void notSeparableStatistics1(String str) {
		float test=(float)0.0;
		wrongSideOneInTwo=0;wrongSideTwoInOne=0;

		// Same score as in the search, with the term chosen by str; zero scores count for neither
		// group.
		if( str.equals("xy") ) {
			for(int i=0; i<categoryOne; i++) {
				test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i]+qw1[3] * alpha * _x1[i]*_y1[i];
				if(test < 0.0) wrongSideOneInTwo++;
			}
			for(int i=0; i<categoryTwo; i++) {
				test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i]+qw1[3] * alpha * _x2[i]*_y2[i];
				if(test > 0.0) wrongSideTwoInOne++;
			}
		} else if( str.equals("x2") ){
			for(int i=0; i<categoryOne; i++) {
				test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i]+qw1[3] * alpha * _x1[i]*_x1[i];
				if(test < 0.0) wrongSideOneInTwo++;
			}
			for(int i=0;i<categoryTwo;i++) {
				test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i]+qw1[3] * alpha * _x2[i]*_x2[i];
				if(test > 0.0) wrongSideTwoInOne++;
			}
		} else if( str.equals("y2") ){
			for(int i=0;i<categoryOne;i++) {
				test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i]+qw1[3] * alpha * _y1[i]*_y1[i];
				if(test < 0.0) wrongSideOneInTwo++;
			}
			for(int i=0;i<categoryTwo;i++) {
				test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i]+qw1[3] * alpha * _y2[i]*_y2[i];
				if(test > 0.0) wrongSideTwoInOne++;
			}
		} else 	return;
		
		int total=wrongSideOneInTwo+wrongSideTwoInOne;
			
		// Makes sure a message board exists and is visible before reporting.
		if(msg==null) {
			msg=new MessageBoard(); msg.setVisible(true);
		} else msg.setVisible(true);
		// Double division: an empty group gives a NaN percentage rather than an exception.
		msg.messageDisplay("Wrong side for category one is "+wrongSideOneInTwo+". Percentage is "+(wrongSideOneInTwo*100.0/categoryOne) +"\n");
		msg.messageDisplay("Wrong side for category two is "+wrongSideTwoInOne+". Percentage is "+(wrongSideTwoInOne*100.0/categoryTwo) +"\n");
		msg.messageDisplay("Total wrong side for categories is "+ total+ ". Percentage is "+(total*100.0/(categoryOne+categoryTwo)) +"\n");
	}
}
