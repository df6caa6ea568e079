package analysis.lineardiscrimination;

import javax.swing.JFrame;
import javax.swing.JTextField;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;

public class LinearDiscriminationFrame extends JFrame {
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
	private float[] _x1;
	private float[] _y1;
	private float[] _x2;
	private float[] _y2;
	// variables for quadratic boundary
	private float[] qw2 = new float[5];
	/**
	 * qw3 holds the weights in the order c, a, b, xy, x2, y2. qw2 holds c, a, b plus two slots
	 * whose meaning depends on the type string.
	 */
	private float[] qw3 = new float[6];
	private int categoryOne;
	private int categoryTwo;
	private int kmax;
	private float margin;
	private float rate;
	private float alpha;
	private Matrix e;
	private boolean notSeparable = false;

    private MessageBoard msg;
    /**
     * Trains the full quadratic boundary c + a*x + b*y + alpha*(xy*x*y + x2*x*x + y2*y*y) by
     * single-sample relaxation with margin, then plots it. Class one should end above margin and
     * class two below -margin. Blank or bad weight fields fall back to 1.0, and a bad k max falls
     * back to 10000.
     */
    private void Quadratic3SingleSampleRelaxationWithMargin()
    {
    	if(msg==null) {msg=new MessageBoard(); msg.setVisible(true);}
    	else msg.setVisible(true);
    	
    	try {kmax = Integer.parseInt(jTextkmax.getText());  }
  	   catch(NumberFormatException e) 
  	   { msg.messageDisplay(e.toString()+"\n");
  	     msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");  kmax=10000;
  	   }

  	   try{qw3[0] =Float.parseFloat(jTextc.getText());}
  	   catch(NumberFormatException e) 
  	   {  msg.messageDisplay(e.toString()+"\n");
  	      msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0"+"\n");
  	      qw3[0]=1.0f;
  	   }
  	
  	   try{qw3[1]=Float.parseFloat(jTexta.getText());}
	   catch(NumberFormatException e) 
	   {  msg.messageDisplay(e.toString()+"\n");
	      msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0"+"\n");
	      qw3[1]=1.0f;
	   }

	   try{qw3[2] =Float.parseFloat(jTextb.getText());}
	   catch(NumberFormatException e) 
	   {  msg.messageDisplay(e.toString()+"\n");
	      msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0"+"\n");
	      qw3[2]=1.0f;
	   }

	   try{qw3[3] =Float.parseFloat(jTextxy.getText());}
	   catch(NumberFormatException e) 
	   {  msg.messageDisplay(e.toString()+"\n");
	      msg.messageDisplay("Value xy is invalid. xy is now assigned to be 1.0"+"\n");
	      qw3[3]=1.0f;
	      jTextxy.setText("1.0");
	   }

	   try{qw3[4] =Float.parseFloat(jTextx2.getText());}
	   catch(NumberFormatException e) 
	   {  msg.messageDisplay(e.toString()+"\n");
	      msg.messageDisplay("Value x2 is invalid. x2 is now assigned to be 1.0"+"\n");
	      qw3[4]=1.0f;
	   }
	   
	   try{qw3[5] =Float.parseFloat(jTexty2.getText());}
	   catch(NumberFormatException e) 
	   {  msg.messageDisplay(e.toString()+"\n");
	      msg.messageDisplay("Value y2 is invalid. y2 is now assigned to be 1.0"+"\n");
	      qw3[5]=1.0f;
	   }
	   
	   
	   // These three fields have no fallback, so non-numeric text throws NumberFormatException out
	   // of the method after the weights are already read.
	   margin = Float.parseFloat(jTextm.getText());
	   rate = Float.parseFloat(jTextr.getText());  
	   alpha = Float.parseFloat(jTextalpha.getText());  
	   
	   int k=0;
	   boolean classified=true;
	
	   // _x1/_y1 and _x2/_y2 must be non-null and paired by index, with each y array at least as
	   // long as its x array.
	   categoryOne = _x1.length;
	   categoryTwo = _x2.length;
	   float test=0;
	   boolean toKmax=false;
	   
	   // Each call fixes at most one sample. The k > kmax check runs after the call, so at most
	   // kmax + 2 updates happen before giving up. On success k equals the number of calls,
	   // including the final clean pass.
	   do{
	      classified=variable_Increment_Perceptron_3(k);
	      if(k>kmax)
		    {msg.messageDisplay("iteration number reach to maximum "+k+"\nYou may select differrent initial values.\n Or the pattern is not separable.\n");
	    	 toKmax=true; 
	    	 notSeparable=true;
	         break;
	    	}  
	        k++;
	   }while(!classified);
	 
	 if(!toKmax) {msg.messageDisplay("total iteration is "+k+".\nThe pattern is separable.\n");}
	
	
	
	   // Dividing by a positive |c| keeps every sign, so the boundary is unchanged. For example, c
	   // = -4 and a = 2 become c = -1 and a = 0.5. Weights with |c| <= 1 are left as they are.
	   float s=Math.abs(qw3[0]);
	   // cannot be round(...) since classification is insensitive by a constant multiplier 
	   if(s> 1)
	   { 
	     qw3[1]=qw3[1]/s;
	     qw3[2]=qw3[2]/s;
	     qw3[3]=qw3[3]/s;
	     qw3[4]=qw3[4]/s;
	     qw3[5]=qw3[5]/s;
	     qw3[0]=qw3[0]/s;
	   }
	  
	  plot3();	   
	  // If the pattern is not separable, show some info
	  if(notSeparable) 
	  {
		  notSeparableStatistics3();
		  // Cleared so the next run starts without the flag.
		  notSeparable=false;
	  }
    }
    /**
     * Returns false after correcting the first sample that violates the margin, scanning class one
     * before class two. Returns true only when every sample clears it, which includes the case of
     * two empty classes.
     */
    private boolean variable_Increment_Perceptron_3(int k)
    {
    	float test=0;
    	float norm2 = 0;
    	float theta=0;
	   for(int i=0; i<categoryOne; i++){
		   float xy = _x1[i]*_y1[i];
		   float xx = _x1[i]*_x1[i];
		   float yy = _y1[i]*_y1[i];
		   test=qw3[0]+qw3[1]*_x1[i]+qw3[2]*_y1[i]+ alpha*qw3[3]*xy + alpha*qw3[4]*xx + alpha*qw3[5]*yy;
	      // Equality counts as a violation, so class one needs test strictly above margin.
	      if(test<=margin)
		   {
			// Calculate normalized theta
			  norm2 = 1+ xx+ yy+ alpha*xy*alpha*xy + alpha*xx*alpha*xx+ alpha*yy*alpha*yy;
			  // norm2 is the squared length of the feature vector (1, x, y, alpha*xy, alpha*xx,
			  // alpha*yy). With rate 1 the step lands this sample exactly on the margin. For
			  // example, x=1, y=0, alpha=1, all weights 0 and margin 1 give test=0, norm2=3 and
			  // theta=1/3. Then c, a and x2 each gain 1/3, and the new test is 1.
			  theta = (margin - test)/norm2; 
				
			  qw3[0]+= 1.0*theta*rate;//updates weight constant by rate*theta
			  qw3[1]+= _x1[i]*theta*rate;
			  qw3[2]+= _y1[i]*theta*rate;
			  qw3[3]+= alpha*xy*theta*rate;  //xy
			  qw3[4]+= alpha*xx*theta*rate;  //x2
			  qw3[5]+= alpha*yy*theta*rate;  //y2
			  return false;
		  }  
	   }
	   
	   for(int i=0; i<categoryTwo; i++)
	   {
		   float newtoxy = _x2[i]*_y2[i];
		   float newtox = _x2[i]*_x2[i];
		   float newtoy = _y2[i]*_y2[i];
		   test=qw3[0]+qw3[1]*_x2[i]+qw3[2]*_y2[i]+qw3[3]*alpha*newtoxy+qw3[4]*alpha*newtox+qw3[5]*alpha*newtoy;
	      // Class two needs test strictly below -margin.
	      if(test>=-margin)
		  {
			  // Calculate normalized theta
			  norm2 = 1+ newtox+ newtoy+ alpha*newtoxy*alpha*newtoxy + alpha*newtox*alpha*newtox+ alpha*newtoy*alpha*newtoy;
			  // Subtracting moves the test down toward -margin. With rate 1 it lands exactly on
			  // -margin.
			  theta = (margin + test)/norm2; 
				 
			  qw3[0]-= 1.0*theta*rate;
			  qw3[1]-= _x2[i]*theta*rate;
			  qw3[2]-= _y2[i]*theta*rate;
		      qw3[3]-= alpha*newtoxy*theta*rate; // multiply alpha for theta before multiply qw
			  qw3[4]-= alpha*newtox*theta*rate;
			  qw3[5]-= alpha*newtoy*theta*rate;
			  return false;
		  }
	   }
	   
	   return true;
    }
    
    /**
     * Same training as the full quadratic version, but with two of the three second-order terms.
     * type picks them: "xyx2", "xyy2" or "x2y2". Any other type reads c, a and b into qw2 and then
     * returns without training or plotting.
     */
    private void Quadratic2SingleSampleRelaxationWithMargin(String type)
    {
    	if(msg==null) {msg=new MessageBoard(); msg.setVisible(true);}
    	else msg.setVisible(true);
    	
    	try {kmax = Integer.parseInt(jTextkmax.getText());  }
  	   catch(NumberFormatException e) 
  	   { msg.messageDisplay(e.toString()+"\n");
  	     msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");  kmax=10000;
  	   }

  	   try{qw2[0] =Float.parseFloat(jTextc.getText());}
  	   catch(NumberFormatException e) 
  	   {  msg.messageDisplay(e.toString()+"\n");
  	      msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0"+"\n");
  	      qw2[0]=1.0f;
  	      // Only c writes its fallback back into its text field here.
  	      jTextc.setText("1.0");
  	   }
  	
  	   try{qw2[1]=Float.parseFloat(jTexta.getText());}
	   catch(NumberFormatException e) 
	   {  msg.messageDisplay(e.toString()+"\n");
	      msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0"+"\n");
	      qw2[1]=1.0f;
	   }

	   try{qw2[2] =Float.parseFloat(jTextb.getText());}
	   catch(NumberFormatException e) 
	   {  msg.messageDisplay(e.toString()+"\n");
	      msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0"+"\n");
	      qw2[2]=1.0f;
	   }
	   
	   // qw2[3] and qw2[4] take xy,x2 or xy,y2 or x2,y2 according to type. The perceptron below
	   // must use the same mapping.
	   if(type.equals("xyx2"))
	   {
		   try{qw2[3] =Float.parseFloat(jTextxy.getText());}
		   catch(NumberFormatException e) 
		   {  msg.messageDisplay(e.toString()+"\n");
		      msg.messageDisplay("Value xy is invalid. xy is now assigned to be 1.0"+"\n");
		      qw2[3]=1.0f;
		   }
		   try{qw2[4] =Float.parseFloat(jTextx2.getText());}
		   catch(NumberFormatException e) 
		   {  msg.messageDisplay(e.toString()+"\n");
		      msg.messageDisplay("Value x2 is invalid. x2 is now assigned to be 1.0"+"\n");
		      qw2[4]=1.0f;
		   }
	   }
	   else if(type.equals("xyy2"))
	   {
		   try{qw2[3] =Float.parseFloat(jTextxy.getText());}
		   catch(NumberFormatException e) 
		   {  msg.messageDisplay(e.toString()+"\n");
		      msg.messageDisplay("Value xy is invalid. xy is now assigned to be 1.0"+"\n");
		      qw2[3]=1.0f;
		   }
		   try{qw2[4] =Float.parseFloat(jTexty2.getText());}
		   catch(NumberFormatException e) 
		   {  msg.messageDisplay(e.toString()+"\n");
		      msg.messageDisplay("Value y2 is invalid. y2 is now assigned to be 1.0"+"\n");
		      qw2[4]=1.0f;
		   } 
	   }
	   else if(type.equals("x2y2"))
	   {
		   try{qw2[3] =Float.parseFloat(jTextx2.getText());}
		   catch(NumberFormatException e) 
		   {  msg.messageDisplay(e.toString()+"\n");
		      msg.messageDisplay("Value x2 is invalid. x2 is now assigned to be 1.0"+"\n");
		      qw2[3]=1.0f;
		   }
		   
		   try{qw2[4] =Float.parseFloat(jTexty2.getText());}
		   catch(NumberFormatException e) 
		   {  msg.messageDisplay(e.toString()+"\n");
		      msg.messageDisplay("Value y2 is invalid. y2 is now assigned to be 1.0"+"\n");
		      qw2[4]=1.0f;
		   }  
	   }
	   else return;
	   
	   
	   int k=0;
	   boolean classified=true;
	   // No fallback here, so bad text throws NumberFormatException.
	   alpha = Float.parseFloat(jTextalpha.getText());  
	   margin = Float.parseFloat(jTextm.getText());
	   rate = Float.parseFloat(jTextr.getText());  
	
	   categoryOne = _x1.length;
	   categoryTwo = _x2.length;
	   float test=0;
	   boolean toKmax=false;
	   
	   do{
	      classified=variable_Increment_Perceptron_2(k, type);
	      if(k>kmax)
		    {msg.messageDisplay("iteration number reach to maximum "+k+"\nYou may select differrent initial values.\n Or the pattern is not separable.\n");
	    	 toKmax=true; 
	    	 notSeparable=true;
	         break;
	    	}  
	        k++;
	   }while(!classified);
	 
	 if(!toKmax) {msg.messageDisplay("total iteration is "+k+".\nThe pattern is separable.\n");}
	
	   // cannot be round(...) since classification is insensitive by a constant multiplier        
	   float s=Math.abs(qw2[0]);
	   // Same check as |c| > 1, using s saved before c itself is divided.
	   if(Math.abs(qw2[0])> 1)
	   { 
	     qw2[1]=qw2[1]/s;
	     qw2[2]=qw2[2]/s;
	     qw2[3]=qw2[3]/s;
	     qw2[4]=qw2[4]/s;
	     qw2[0]=qw2[0]/s;
	     
	   }
	   
	   plot2(type); 
	   // If the pattern is not separable, show some info
	  if(notSeparable) 
	  {
		  notSeparableStatistics2(type);
		  notSeparable=false;
	  }

	  
    }
    
    /**
     * Same update rule as variable_Increment_Perceptron_3, restricted to the two second-order
     * terms chosen by type. norm2 includes only the features that type uses.
     */
    private boolean variable_Increment_Perceptron_2(int k, String type)
    {
    	float test=0;
    	float norm2 = 0;
    	float theta=0;
    	if(type.equals("xyx2"))
    	{
    		for(int i=0; i<categoryOne; i++){
    			float xy = _x1[i]*_y1[i];
    			float xx = _x1[i]*_x1[i];
    			float yy = _y1[i]*_y1[i];
    			test=qw2[0]+qw2[1]*_x1[i]+qw2[2]*_y1[i]+ qw2[3]*alpha*xy + qw2[4]*alpha*xx;
    			if(test<=margin)
    			{
    				// Calculate normalized theta
    				norm2 = 1+ xx+ yy+ alpha*xy*alpha*xy + alpha*xx*alpha*xx;
    				theta = (margin - test)/norm2; 
    				
    				qw2[0]+= 1.0*theta*rate;//updates weight constant by rate*theta
    				qw2[1]+= _x1[i]*theta*rate;
    				qw2[2]+= _y1[i]*theta*rate;
    				qw2[3]+= alpha*xy*theta*rate;  //xy
    				qw2[4]+= alpha*xx*theta*rate;  //x2
    				return false;
    			}  
    		}
    		
    		for(int i=0; i<categoryTwo; i++)
    		{
    			float newtoxy = _x2[i]*_y2[i];
    			float newtox = _x2[i]*_x2[i];
    			float newtoy = _y2[i]*_y2[i];
    			test=qw2[0]+qw2[1]*_x2[i]+qw2[2]*_y2[i]+qw2[3]*alpha*newtoxy+qw2[4]*alpha*newtox;
    			if(test>=-margin)
    			{
    				// Calculate normalized theta
    				norm2 = 1+ newtox+ newtoy+ alpha*newtoxy*alpha*newtoxy + alpha*newtox*alpha*newtox;
    				theta = (margin+test)/norm2; 
    				
    				qw2[0]-= 1.0*theta*rate;
    				qw2[1]-= _x2[i]*theta*rate;
    				qw2[2]-= _y2[i]*theta*rate;
    				qw2[3]-= alpha*newtoxy*theta*rate; // multiply alpha for theta before multiply qw
    				qw2[4]-= alpha*newtox*theta*rate;
    				return false;
    			}
    		}
    	}
    	else if(type.equals("xyy2"))
    	{
    		for(int i=0; i<categoryOne; i++){
    			float xy = _x1[i]*_y1[i];
    			float xx = _x1[i]*_x1[i];
    			float yy = _y1[i]*_y1[i];
    			test=qw2[0]+qw2[1]*_x1[i]+qw2[2]*_y1[i]+ qw2[3]*alpha*xy + qw2[4]*alpha*yy;
    			if(test<=margin)
    			{
    				// Calculate normalized theta
    				norm2 = 1+ xx+ yy+ alpha*xy*alpha*xy + alpha*yy*alpha*yy;
    				theta = (margin - test)/norm2; 
    				
    				qw2[0]+= 1.0*theta*rate;//updates weight constant by rate*theta
    				qw2[1]+= _x1[i]*theta*rate;
    				qw2[2]+= _y1[i]*theta*rate;
    				qw2[3]+= alpha*xy*theta*rate;  //xy
    				qw2[4]+= alpha*yy*theta*rate;  //y2
    				return false;
    			}  
    		}
    		
    		for(int i=0; i<categoryTwo; i++)
    		{
    			float newtoxy = _x2[i]*_y2[i];
    			float newtox = _x2[i]*_x2[i];
    			float newtoy = _y2[i]*_y2[i];
    			test=qw2[0]+qw2[1]*_x2[i]+qw2[2]*_y2[i]+qw2[3]*alpha*newtoxy+qw2[4]*alpha*newtoy;
    			if(test>=-margin)
    			{
    				// Calculate normalized theta
    				norm2 = 1+ newtox+ newtoy+ alpha*newtoxy*alpha*newtoxy + alpha*newtoy*alpha*newtoy;
    				theta = (margin + test)/norm2; 
    				
    				qw2[0]-= 1.0*theta*rate;
    				qw2[1]-= _x2[i]*theta*rate;
    				qw2[2]-= _y2[i]*theta*rate;
    				qw2[3]-= alpha*newtoxy*theta*rate; // multiply alpha for theta before multiply qw
    				qw2[4]-= alpha*newtoy*theta*rate;
    				return false;
    			}
    		}
    	}
    	
    	else if(type.equals("x2y2"))
    	{
    		for(int i=0; i<categoryOne; i++){
    			float xx = _x1[i]*_x1[i];
    			float yy = _y1[i]*_y1[i];
    			test=qw2[0]+qw2[1]*_x1[i]+qw2[2]*_y1[i]+ qw2[3]*alpha*xx + qw2[4]*alpha*yy;
    			if(test<=margin)
    			{
    				// Calculate normalized theta
    				norm2 = 1+ xx+ yy+ alpha*xx*alpha*xx + alpha*yy*alpha*yy;
    				theta = (margin - test)/norm2; 
    				
    				qw2[0]+= 1.0*theta*rate;//updates weight constant by rate*theta
    				qw2[1]+= _x1[i]*theta*rate;
    				qw2[2]+= _y1[i]*theta*rate;
    				qw2[3]+= alpha*xx*theta*rate;  //x2
    				qw2[4]+= alpha*yy*theta*rate;  //y2
    				return false;
    			}  
    		}
    		
    		for(int i=0; i<categoryTwo; i++)
    		{
    			float newtox = _x2[i]*_x2[i];
    			float newtoy = _y2[i]*_y2[i];
    			test=qw2[0]+qw2[1]*_x2[i]+qw2[2]*_y2[i]+qw2[3]*alpha*newtox+qw2[4]*alpha*newtoy;
    			if(test>=-margin)
    			{
    				// Calculate normalized theta
    				norm2 = 1+ newtox+ newtoy+ alpha*newtox*alpha*newtox + alpha*newtoy*alpha*newtoy;
    				theta = (margin + test)/norm2; 
    				
    				qw2[0]-= 1.0*theta*rate;
    				qw2[1]-= _x2[i]*theta*rate;
    				qw2[2]-= _y2[i]*theta*rate;
    				qw2[3]-= alpha*newtox*theta*rate; // multiply alpha for theta before multiply qw
    				qw2[4]-= alpha*newtoy*theta*rate;
    				return false;
    			}
    		}
    	}
    	
    	return true;
    }
}
