package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;

/*
 * Frame for separating two categories with linear or quadratic discriminant
 * functions found by the Ho-Kashyap procedure.
 */
public class LinearDiscriminationFrame extends JFrame  {

       private JTextField jTexta = new JTextField();
       private JTextField jTextb = new JTextField();
       private JTextField jTextc = new JTextField();
       private JCheckBox jCheckxy = new JCheckBox();
       private JCheckBox jCheckx2 = new JCheckBox();
       private JCheckBox jChecky2 = new JCheckBox();
       private JTextField jTextxy = new JTextField();
       private JTextField jTextx2 = new JTextField();
       private JTextField jTexty2 = new JTextField();
       private JTextField jTextkmax = new JTextField();
       private JTextField jTextm = new JTextField();
       private JRadioButton jRadioLinearG = new JRadioButton();
       private JRadioButton jRadioQuadraticG = new JRadioButton();

       private LDdataHolder ldh;
       private float[] _x1, _y1;
       private float[] _x2, _y2;
       /**
        * Coefficient storage is indexed like the Y columns. qw2 holds the five-term weights and
        * qw3 the six-term weights, constant first.
        */
       private float[] qw2=new float[5];
       private float[] qw3=new float[6];

       /**
        * Sample counts used by the wrong-side statistics as loop bounds and percentage
        * denominators.
        */
       private int categoryOne;
       private int categoryTwo;

       // the dimension of matrix to calculate a the augment weight vector
       private int rowDimension;
       private int columnDimension;

       // maximum iteration number and threshold

       private int kmax;
       private float threshold;

       // attributes related to the matrix calculation
       private Matrix Y, Yplus;
       private Matrix a;     // vector of weight
       private Matrix b;     // margin vector
       private Matrix e;     // error vector

       /**
        * Set only when the iteration limit is reached, and cleared after the statistics are shown.
        */
       private boolean notSeparable = false;
       private int wrongSideOneInTwo;
       private int wrongSideTwoInOne;

    // display message
    private MessageBoard msg;


         final void jMenuItem_3DPlotActionPerformed(ActionEvent evt) {
           
            
            // With fewer than three data rows, nothing is prepared.
            int numGene = ldh.getNumberDataRow();
            if(numGene<3) return;

            ldh.getRowInfo(0);
            // category labels built from the first two column info rows
            String []_g2 = new String[ldh.getNumberExp()];
            for(int i=0;i<ldh.getNumberExp(); i++){
              // Each label joins the first two column info rows with "-", so "A" and "B" give
              // "A-B".
              _g2[i]=ldh.getColumnInfo(0)[i]+"-"+ldh.getColumnInfo(1)[i];
            }
        }
            
        final void jMenuItem2ActionPerformed(ActionEvent evt) {    
             dispose();                        
        }

        final void jButton2ActionPerformed(ActionEvent evt) {
             dispose();            
        }

       final void act2(ActionEvent evt) {

              threshold = Float.parseFloat(jTextm.getText());

              try{ 
                 // An unparsable limit is replaced by 10000 and reported. The run still goes
                 // ahead.
                 kmax = Integer.parseInt(jTextkmax.getText());
              }catch (NumberFormatException e){
                  if(msg==null){
                            msg = new MessageBoard();
                            msg.setVisible(true);
                  }
                  else msg.setVisible(true);
                  msg.messageDisplay( e.toString()+"\n");
                  msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
                  kmax = 10000;
              }

              // The linear choice is checked first. If neither radio button is selected, nothing
              // is computed.
              if(jRadioLinearG.isSelected()){
                  linearHoKashyap();
              }
              else{
                 if(jRadioQuadraticG.isSelected()){
                        quadraticHoKashyap();
                 }
              }

        }

        private void quadraticHoKashyap(){

              // All three terms take precedence over pairs, and pairs take precedence over single
              // terms. With nothing ticked, no procedure runs.
              if(jCheckxy.isSelected()&&jCheckx2.isSelected()
                                 &&jChecky2.isSelected()){
                  Quadratic3HoKashyap();
              }
              else{
                 if(jCheckxy.isSelected()&&jCheckx2.isSelected()){
                    Quadratic2HoKashyap("xyx2");
                 }
                 else{
                    if(jCheckx2.isSelected()&&jChecky2.isSelected()){
                       Quadratic2HoKashyap("x2y2");
                    }
                    else{
                       if(jCheckxy.isSelected()&&jChecky2.isSelected()){
                          Quadratic2HoKashyap("xyy2");
                       }
                       else{
                          if(jCheckxy.isSelected()){
                             Quadratic1HoKashyap("xy");
                          }
                          else{
                              if(jCheckx2.isSelected()){
                                 Quadratic1HoKashyap("x2");
                              }
                              else{
                                 if(jChecky2.isSelected()){
                                    Quadratic1HoKashyap("y2");
                                 }
                              }
                          }
                       }
                    }
                 }
              }
        }



        private void Quadratic3HoKashyap(){

            int m_x1, n_x2;
            m_x1 = _x1.length;
            n_x2 = _x2.length;
            rowDimension = m_x1+n_x2;
            columnDimension = 6;

            if(msg == null){
                   msg = new MessageBoard();
                   msg.setVisible(true);
            }
            else{
                  msg.setVisible(true);    
            }
            msg.messageDisplay("Calculating matrix Y inverse...\n");

            // build the augmented sample matrix; category two rows are negated
            Y = new Matrix(rowDimension, columnDimension);
            // The margin vector starts as all ones, one entry per sample row.
            b = new Matrix(rowDimension, 1, 1.0f);

            int i;
            for(i=0; i<m_x1; i++){
                      Y.set(i,0,1.0f);
                      Y.set(i,1,_x1[i]);
                      Y.set(i,2,_y1[i]);
                      Y.set(i,3,_x1[i]*_y1[i]);
                      Y.set(i,4,_x1[i]*_x1[i]);
                      Y.set(i,5,_y1[i]*_y1[i]);
            }

            for(i=0; i<n_x2; i++){
                      // Category two rows are the negated feature vectors, so a weight vector that
                      // classifies every sample correctly gives Y·a > 0 on every row. One sign
                      // test then covers both categories.
                      Y.set(i+m_x1,0,-1.0f);
                      Y.set(i+m_x1,1,-1*_x2[i]);
                      Y.set(i+m_x1,2,-1*_y2[i]);
                      Y.set(i+m_x1,3,-1*_x2[i]*_y2[i]);
                      Y.set(i+m_x1,4,-1*_x2[i]*_x2[i]);
                      Y.set(i+m_x1,5,-1* _y2[i]*_y2[i]);
            }

            Matrix Yt = Y.transpose();
            Matrix YtY = Yt.times(Y);
            Matrix YtY_inverse = YtY.inverse();

            // A null inverse is taken to mean YᵗY is singular. Nothing after this point runs, so
            // a, qw3 and the plot keep their previous values.
            if(YtY_inverse == null){
                if(msg == null){
                   msg = new MessageBoard();
                   msg.setVisible(true);
               }
               else {
                  msg.setVisible(true);
               }
               msg.messageDisplay("Matrix inverse is singular.\n");
              return;
            }

            // This is the pseudo-inverse (YᵗY)⁻¹Yᵗ. With 10 samples in category one and 8 in
            // category two, Y is 18x6, YᵗY is 6x6 and Yplus is 6x18.
            Yplus = YtY_inverse.times(Yt);

            // Each unparsable coefficient field falls back to 1.0 on its own, so one bad entry
            // leaves the others as entered.
            try{
                qw3[1] = Float.parseFloat(jTexta.getText());
            }catch (NumberFormatException czy){
                   if(msg == null){
                       msg = new MessageBoard();
                       msg.setVisible(true);
                   }
                   else {
                       msg.setVisible(true);
                   }
                   msg.messageDisplay( czy.toString()+"\n");
                   msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
                   qw3[1] = 1.0f;
            }

            try{
                qw3[2] = Float.parseFloat(jTextb.getText());
            }catch (NumberFormatException czy){
                   if(msg == null){
                       msg = new MessageBoard();
                       msg.setVisible(true);
                   }
                   else msg.setVisible(true);
                   msg.messageDisplay( czy.toString()+"\n");
                   msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
                   qw3[2] = 1.0f;
            }

            try{
                qw3[0] = Float.parseFloat(jTextc.getText());
            }catch (NumberFormatException czy){
                   if(msg == null){
                       msg = new MessageBoard();
                       msg.setVisible(true);
                   }
                   else msg.setVisible(true);
                   msg.messageDisplay( czy.toString()+"\n");
                   msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
                   qw3[0] = 1.0f;
            }

            try{
                qw3[3] = Float.parseFloat(jTextxy.getText());
                }catch (NumberFormatException czy){
                       if(msg == null){
                            msg = new MessageBoard();
                            msg.setVisible(true);
                       }
                       else msg.setVisible(true);
                       msg.messageDisplay( czy.toString()+"\n");
                       msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
                       qw3[3] = 1.0f;
             }
            try{
                 qw3[4] = Float.parseFloat(jTextx2.getText());
                 }catch (NumberFormatException czy){
                       if(msg == null){
                            msg = new MessageBoard();
                            msg.setVisible(true);
                       }
                       else msg.setVisible(true);
                       msg.messageDisplay( czy.toString()+"\n");
                       msg.messageDisplay("Value d is invalid. a is now assigned to be 1.0\n");
                       qw3[4] =1.0f;
             }
          try{
                qw3[5] = Float.parseFloat(jTexty2.getText());
            }catch (NumberFormatException czy){
                       if(msg == null){
                            msg = new MessageBoard();
                            msg.setVisible(true);
                       }
                       else msg.setVisible(true);
                       msg.messageDisplay( czy.toString()+"\n");
                       msg.messageDisplay("Value d is invalid. a is now assigned to be 1.0\n");
                                   qw3[5] = 1.0f;
                               }


             int k =0;
             boolean classified = true;
             boolean toKmax=false;
             a = new Matrix(columnDimension,1);

             // The initial weights are copied in qw3 index order. That order must match the Y
             // columns: 0 constant c, 1 x (a), 2 y (b), 3 xy, 4 x², 5 y².
             for(i=0; i<columnDimension; i++){
                a.set(i,0,qw3[i]);
             }

             // The counter is tested after each call, so calls run for k = 0 through kmax+1 before
             // the loop gives up. With kmax 10000 that is 10002 calls.
             do{
                   classified = ho_kashyap(k);


                   // Reaching the limit sets notSeparable, which triggers the wrong-side
                   // statistics after plotting.
                   if( k>kmax){

                      if(msg == null){
                         msg = new MessageBoard();
                         msg.setVisible(true);
                        }
                       else msg.setVisible(true);
                    msg.messageDisplay("iteration number reach to maximum "+k+"\n"
                          +"You may select differrent initial values.\n"
                          +" Or the pattern is not separable.\n");
                    toKmax = true;
                    notSeparable = true;
                    break;
                    }
                    k = k+1;
                     }while (classified==false);

                     // When classification succeeds, k has already been incremented past the last
                     // call. It therefore equals the number of calls, so success on the first call
                     // reports 1.
                     if(toKmax==false){
                          if(msg == null){
                             msg = new MessageBoard();
                             msg.setVisible(true);
                           }
                          else msg.setVisible(true);
                  msg.messageDisplay("total iteration is "+k+".\n"+
                                                           "The pattern is separable.\n");

             }

        // The weights are copied back even when the limit was reached, so the plot and statistics
        // use the last weights computed.
        for(i=0; i<columnDimension; i++){
           qw3[i] = (float)a.get(i,0);

         }
                 // Dividing every coefficient by |c| turns the constant into ±1. Because the
                 // divisor is positive, no sample changes side: c=-4, a=2 becomes c=-1, a=0.5.
                 // When |c| <= 1, including c = 0, the weights stay as they are, which also avoids
                 // dividing by zero.
                 float s = Math.abs(qw3[0]);
                if(s>1){
                   qw3[0] = qw3[0]/s;
                   qw3[1] = qw3[1]/s;
                   qw3[2] = qw3[2]/s;
                   qw3[3] = qw3[3]/s;
                   qw3[4] = qw3[4]/s;
                   qw3[5] = qw3[5]/s;

                  }
             plot3();
             // The flag is cleared once the statistics are shown, so a later separable run does
             // not report them.
             if(notSeparable==true){
                notSeparableStatistics3();
                notSeparable = false;
              }
        }

        /**
         * Counts samples the six-term discriminant puts on the wrong side. A value below zero is
         * wrong for category one and above zero is wrong for category two; exactly zero counts for
         * neither.
         */
        private void notSeparableStatistics3(){
                float test = 0.0f;
                wrongSideOneInTwo=0;
                wrongSideTwoInOne=0;
                if(msg == null){
                   msg = new MessageBoard();
                   msg.setVisible(true);
                }
                else msg.setVisible(true);

                // The loops run over categoryOne and categoryTwo rather than the array lengths, so
                // those counts must not exceed the lengths of _x1 and _x2.
                for(int i=0; i<categoryOne; i++){
                   test = qw3[0] + qw3[1]*_x1[i]
                         + qw3[2]*_y1[i] + qw3[3]*_x1[i]*_y1[i]
                         + qw3[4]*_x1[i]*_x1[i] + qw3[5]*_y1[i]*_y1[i];
                   if(test<0.0){
                      wrongSideOneInTwo = wrongSideOneInTwo+1;
                   }
                }
                for(int i=0; i<categoryTwo; i++){
                   test = qw3[0] + qw3[1]*_x2[i]
                         + qw3[2]*_y2[i] + qw3[3]*_x2[i]*_y2[i]
                         + qw3[4]*_x2[i]*_x2[i] + qw3[5]*_y2[i]*_y2[i];
                   if(test>0.0){
                      wrongSideTwoInOne = wrongSideTwoInOne+1;
                   }
                }
                int total = wrongSideOneInTwo + wrongSideTwoInOne;

                // A percentage is printed only when the count is positive, which needs a non-zero
                // category size, so the division never has a zero denominator. Example: 3 wrong
                // out of 20 gives 15.0%.
                if(wrongSideOneInTwo>0){
                  msg.messageDisplay("Wrong side for category one is "+wrongSideOneInTwo
                      + ". Percentage is " + wrongSideOneInTwo*100.0/((double)categoryOne)+"%\n");
                }
                else{
                  msg.messageDisplay("Wrong side for category one is "+wrongSideOneInTwo+"\n");
                }
                if(wrongSideTwoInOne>0){
                   msg.messageDisplay("Wrong side for category two is "+wrongSideTwoInOne
                       +". Percentage is " + wrongSideTwoInOne*100.0/((double)categoryTwo)+"%\n");

                }
                else{
                   msg.messageDisplay("Wrong side for category two is "+wrongSideTwoInOne+"\n");
                }

                if(total>0){
                    msg.messageDisplay("Total wrong side for categories is "+total
                          +". Percentage is "+total*100.0/((double)(categoryOne+categoryTwo))+"%\n");
                }
               }

       private void Quadratic2HoKashyap(String str){

            int m_x1, n_x2;
            m_x1 = _x1.length;
            n_x2 = _x2.length;
            rowDimension = m_x1+n_x2;
            // Five columns: constant, x, y and two second-order terms chosen by str.
            columnDimension = qw2.length;

            if(msg == null){
                   msg = new MessageBoard();
                   msg.setVisible(true);
            }
            else{
                  msg.setVisible(true);    
            }
            msg.messageDisplay("Calculating matrix Y inverse...\n");

            // build the augmented sample matrix; category two rows are negated
            Y = new Matrix(rowDimension, columnDimension);
            b = new Matrix(rowDimension, 1, 1.0f);

            int i;
            for(i=0; i<m_x1; i++){
                      Y.set(i,0,1.0f);
                      Y.set(i,1,_x1[i]);
                      Y.set(i,2,_y1[i]);

                // Column 3 and 4 contents per code: "xyx2" is xy then x², "xyy2" is xy then y²,
                // "x2y2" is x² then y². The same mapping is used for the negated category two rows
                // and for reading the initial weights below.
                if(str.equals("xyx2")){
                      Y.set(i,3,_x1[i]*_y1[i]);
                      Y.set(i,4,_x1[i]*_x1[i]);
                }
                else{
                  if(str.equals("xyy2")){
                      Y.set(i,3,_x1[i]*_y1[i]);
                      Y.set(i,4,_y1[i]*_y1[i]);
                  }
                  else{
                      if(str.equals("x2y2")){
                         Y.set(i,3,_x1[i]*_x1[i]);
                         Y.set(i,4,_y1[i]*_y1[i]);
                      }
                      else{
                         // Any other code returns while filling the first row, before the inverse
                         // is taken, so a and qw2 are left unchanged.
                         return;
                      }
                  }
                }
            }


            for(i=0; i<n_x2; i++){
                      Y.set(i+m_x1,0,-1.0f);
                      Y.set(i+m_x1,1,-1*_x2[i]);
                      Y.set(i+m_x1,2,-1*_y2[i]);
                if(str.equals("xyx2")){
                      Y.set(i+m_x1,3,-1*_x2[i]*_y2[i]);
                      Y.set(i+m_x1,4,-1*_x2[i]*_x2[i]);
                }

                else{
                  if(str.equals("xyy2")){
                      Y.set(i+m_x1,3,-1*_x2[i]*_y2[i]);
                      Y.set(i+m_x1,4,-1*_y2[i]*_y2[i]);
                  }
                  else{
                      if(str.equals("x2y2")){
                         Y.set(i+m_x1,3,-1*_x2[i]*_x2[i]);
                         Y.set(i+m_x1,4,-1*_y2[i]*_y2[i]);
                      }
                      else{
                         return;
                      }

                  }
                }
            }

            Matrix Yt = Y.transpose();
            Matrix YtY = Yt.times(Y);
            Matrix YtY_inverse = YtY.inverse();

            if(YtY_inverse == null){
                // msg was created earlier in this method, so it is not null here.
                msg.messageDisplay("Matrix inverse is singular.\n");
              return;
            }

            Yplus = YtY_inverse.times(Yt);

            try{
               qw2[1] = Float.parseFloat(jTexta.getText());
             }catch (NumberFormatException czy){
                   if(msg == null){
                       msg = new MessageBoard();
                       msg.setVisible(true);
                   }
                   else {
                       msg.setVisible(true);
                   }
                   msg.messageDisplay( czy.toString()+"\n");
                   msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
                   qw2[1] = 1.0f;
               }

            try{
                qw2[2] = Float.parseFloat(jTextb.getText());
            }catch (NumberFormatException czy){
                   if(msg == null){
                       msg = new MessageBoard();
                       msg.setVisible(true);
                   }
                   else msg.setVisible(true);
                   msg.messageDisplay( czy.toString()+"\n");
                   msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
                   qw2[2] = 1.0f;
               }

          try{
                 qw2[0] = Float.parseFloat(jTextc.getText());
             }catch (NumberFormatException czy){
                   if(msg == null){
                       msg = new MessageBoard();
                       msg.setVisible(true);
                   }
                   else msg.setVisible(true);
                   msg.messageDisplay( czy.toString()+"\n");
                   msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
                   qw2[0] = 1.0f;
               }

    // Which text field feeds qw2[3] and qw2[4] depends on the code. For "x2y2", the x² field goes
    // into qw2[3] and the y² field into qw2[4].
    if(str.equals("xyx2")){
        try{
              qw2[3] = Float.parseFloat(jTextxy.getText());
            }catch (NumberFormatException czy){
                 if(msg == null){
                     msg = new MessageBoard();
                     msg.setVisible(true);
                 }
                 else msg.setVisible(true);
                 msg.messageDisplay( czy.toString()+"\n");
                 msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
                 qw2[3] = 1.0f;
            }
        try{
            qw2[4] = Float.parseFloat(jTextx2.getText());
        }catch (NumberFormatException czy){
                if(msg == null){
                     msg = new MessageBoard();
                     msg.setVisible(true);
                }
                else msg.setVisible(true);
                msg.messageDisplay( czy.toString()+"\n");
                msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
                qw2[4] = 1.0f;
        }
    }
    else{
        if(str.equals("xyy2")){
                try{
                   qw2[3] = Float.parseFloat(jTextxy.getText());
                }catch(NumberFormatException czy){
                    if(msg == null){
                       msg = new MessageBoard();
                       msg.setVisible(true);               
                    }
                    else msg.setVisible(true);
                    msg.messageDisplay( czy.toString()+"\n");
                    msg.messageDisplay("Value d is invalid. d is now assigned to be 1.0\n");
                    qw2[3] = 1.0f;
                 }
           try{
                qw2[4] = Float.parseFloat(jTexty2.getText());
              }catch (NumberFormatException czy){
                   if(msg == null){
                       msg = new MessageBoard();
                       msg.setVisible(true);
                   }
                   else msg.setVisible(true);
                   msg.messageDisplay( czy.toString()+"\n");
                   msg.messageDisplay("Value e is invalid. e is now assigned to be 1.0\n");
                   qw2[4] = 1.0f;
               }
        }
        else{
            if(str.equals("x2y2")){
                try{
                    qw2[3] = Float.parseFloat(jTextx2.getText());
                  }catch (NumberFormatException czy){
                       if(msg == null){
                           msg = new MessageBoard();
                           msg.setVisible(true);
                       }
                       else msg.setVisible(true);
                       msg.messageDisplay( czy.toString()+"\n");
                       msg.messageDisplay("Value d is invalid. d is now assigned to be 1.0\n");
                       qw2[3] = 1.0f;
                   }
        try{
                   qw2[4] = Float.parseFloat(jTexty2.getText());
              }catch(NumberFormatException czy){
                      if(msg == null){
                          msg = new MessageBoard();
                          msg.setVisible(true);
                      }
                      else msg.setVisible(true);
                      msg.messageDisplay( czy.toString()+"\n");
                      msg.messageDisplay("Value e is invalid. e is now assigned to be 1.0\n");
                      qw2[4] = 1.0f;
            }
         }
    else{
              return;
    }
  }
 }

            int k =0;
            boolean classified = true;
            boolean toKmax=false;
            a = new Matrix(columnDimension,1);

            for(i=0; i<columnDimension; i++){
                a.set(i,0,qw2[i]);
            }


             do{
                   classified = ho_kashyap(k);

                   if( k>kmax){

                      if(msg == null){
                         msg = new MessageBoard();
                         msg.setVisible(true);
                        }
                       else msg.setVisible(true);
                    msg.messageDisplay("iteration number reach to maximum "+k+"\n"
                          +"You may select differrent initial values.\n"
                          +" Or the pattern is not separable.\n");
                       toKmax = true;
                       notSeparable = true;
                       break;
                      }
                    k = k+1;
                    }while (classified==false);

                     if(toKmax==false){
                          if(msg == null){
                             msg = new MessageBoard();
                             msg.setVisible(true);
                           }
                          else msg.setVisible(true);
                       msg.messageDisplay("total iteration is "+k+".\n"+
                                                           "The pattern is separable.\n");
                     }

    for(i=0; i<columnDimension; i++){
            qw2[i] = (float)a.get(i,0);

         }
    // Same scaling as the six-term case: all five weights are divided by |c| only when |c| > 1.
    float s = Math.abs(qw2[0]);
    if(s>1){
           qw2[0] = qw2[0]/s;
           qw2[1] = qw2[1]/s;
           qw2[2] = qw2[2]/s;
           qw2[3] = qw2[3]/s;
           qw2[4] = qw2[4]/s;
        }

    // Plotting comes before the statistics, and both use the scaled weights.
    plot2(str);

    if(notSeparable==true){
          notSeparableStatistics2(str);
          notSeparable = false;
        }
      }
}
