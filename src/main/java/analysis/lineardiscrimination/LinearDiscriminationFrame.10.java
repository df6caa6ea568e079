package analysis.lineardiscrimination;

import java.awt.Color;
import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import myutility.io.FileIO;
import myutility.matrix.Matrix;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.plot2D.DataPlot;

public class LinearDiscriminationFrame extends JFrame{

    private JTextField jTexta=new JTextField();
    private JTextField jTextb=new JTextField();
    private JTextField jTextc=new JTextField();
    private JList jList_cat1=new JList<>();
    private JList jList_cat2=new JList<>();
    private JCheckBox jCheckxy=new JCheckBox();
    private JCheckBox jCheckx2=new JCheckBox();
    private JCheckBox jChecky2=new JCheckBox();
    private JTextField jTextxy=new JTextField();
    private JTextField jTextx2=new JTextField();
    private JTextField jTexty2=new JTextField();
    private JTextField jTextkmax=new JTextField();
    private JRadioButton jRadioSingle=new JRadioButton();
    private JRadioButton jRadioBatch=new JRadioButton();
    private JRadioButton jRadioLinear=new JRadioButton();
    private JRadioButton jRadioQuadratic=new JRadioButton();
    private JTextField jTextm=new JTextField();
    private JList jList_exp1=new JList<>();
    private JList jList_exp2=new JList<>();
    private JButton plotData=new JButton();
    private LDdataHolder ldh;
    float[] xScale;
    float[] yScale;
    /**
     * Weights of the boundary c + a*x + b*y + d*t = 0, stored as {c, a, b, d}. Here t is the one
     * extra term (xy, x2 or y2) that plot1 draws, and plot1 may overwrite these values in place.
     */
    private float[] qw1=new float[4];
    private int firstOne;
    private int secondOne;
    private int kmax;
    private float threshold;
    private int[] firstCat;
    private int[] secondCat;
    private Matrix e;
    private boolean dataPlotted=false;
    private MessageBoard msg;
    private DataPlot dataPlot;
    String[] label_1;
    String[] label_2;

    //================ plot the discriminaton line using the coefficients of a,b,c,...
    private void plot1(String term)// term xy, x2, y2
    {
        java.text.DecimalFormat df=new java.text.DecimalFormat("0.000");
        boolean inValid=false;
        
        if(Double.isInfinite(qw1[1]))
        {
            qw1[1]=(float)1.0;
            msg.messageDisplay("a is infinite. Reset to 1.0\n");
            inValid=true;
        }
        else if(Double.isNaN(qw1[1]))
        {
            qw1[1]=(float)1.0;
            msg.messageDisplay("a is NaN. Reset to 1.0\n");
            inValid=true;
        }
        jTexta.setText(String.valueOf(df.format(qw1[1])));
        
        if(Double.isInfinite(qw1[2]))
        {
            qw1[2]=(float)1.0;
            msg.messageDisplay("b is infinite. Reset to 1.0\n");
            inValid=true;
        }
        else if(Double.isNaN(qw1[2]))
        {
            qw1[2]=(float)1.0;
            msg.messageDisplay("b is NaN. Reset to 1.0\n");
            inValid=true;
        }
        jTextb.setText(String.valueOf(df.format(qw1[2])));
        
        if(Double.isInfinite(qw1[0]))
        {
            qw1[0]=(float)1.0;
            msg.messageDisplay("c is infinite. Reset to 1.0\n");
            inValid=true;
        }
        else if(Double.isNaN(qw1[0]))
        {
            qw1[0]=(float)1.0;
            msg.messageDisplay("c is NaN. Reset to 1.0\n");
            inValid=true;
        }
        jTextc.setText(String.valueOf(df.format(qw1[0])));
        
        jTexta.setBackground(Color.cyan);
        jTextb.setBackground(Color.cyan);
        jTextc.setBackground(Color.cyan);
        // clear the old term
        jTextxy.setBackground(Color.white);
        jTextx2.setBackground(Color.white);
        jTexty2.setBackground(Color.white);
        
        // Only these three term names are drawn. Any other name returns after the weights are
        // shown, and nothing is plotted.
        if(term.equals("xy"))
        {
            if(Double.isInfinite(qw1[3]))
            {
                qw1[3]=(float)1.0;
                msg.messageDisplay("xy is infinite. Reset to 1.0\n");
                inValid=true;
            }
            else if(Double.isNaN(qw1[3]))
            {
                qw1[3]=(float)1.0;
                msg.messageDisplay("xy is NaN. Reset to 1.0\n");
                inValid=true;
            }
            jTextxy.setText(String.valueOf(df.format(qw1[3])));
            jTextxy.setBackground(Color.cyan);
        }
        else if(term.equals("x2"))
        {
            if(Double.isInfinite(qw1[3]))
            {
                qw1[3]=(float)1.0;
                msg.messageDisplay("x2 is infinite. Reset to 1.0\n");
                inValid=true;
            }
            else if(Double.isNaN(qw1[3]))
            {
                qw1[3]=(float)1.0;
                msg.messageDisplay("x2 is NaN. Reset to 1.0\n");
                inValid=true;
            }
            jTextx2.setText(String.valueOf(df.format(qw1[3])));
            jTextx2.setBackground(Color.cyan);
        }
        else if(term.equals("y2"))
        {
            if(Double.isInfinite(qw1[3]))
            {
                qw1[3]=(float)1.0;
                msg.messageDisplay("y2 is infinite. Reset to 1.0\n");
                inValid=true;
            }
            else if(Double.isNaN(qw1[3]))
            {
                qw1[3]=(float)1.0;
                msg.messageDisplay("y2 is NaN. Reset to 1.0\n");
                inValid=true;
            }
            jTexty2.setText(String.valueOf(df.format(qw1[3])));
            jTexty2.setBackground(Color.cyan);
        }
        else 
            return;
                
        // If any weight had to be reset, its text field shows 1.0, but the curve is not drawn,
        // because it would not come from the fitted weights.
        if(inValid)
        {
            msg.messageDisplay("There is invalid data from the procedure. Can't display in plotting.\n");
            return;
        }
        
        // The plot range comes from xScale and yScale, which only plotData sets, so plot1 must run
        // after the data has been plotted.
        float xDif=xScale[1]-xScale[0];
        float yDif=yScale[1]-yScale[0];
        // The endpoints are included, so 500 samples are taken. For an x range of 0..10 the step
        // is 10/499, about 0.02004.
        int numPoint=499;
        float xIncrement=xDif/numPoint;
        float yIncrement=yDif/numPoint;
        float[] _x3=new float[numPoint+1];
        float[] _y3=new float[numPoint+1];
        
        // if the absolute values of a, b and c are too small, then the display curve might be abnormal, so
        // scale the absolute values of a, b and c up
        if(Math.abs(qw1[2])<1.0E-5 && Math.abs(qw1[1])<1.0E-5 && Math.abs(qw1[3])<1.0E-5)
        {
            qw1[0]*=10000;
            qw1[1]*=10000;
            qw1[2]*=10000;
            qw1[3]*=10000;
        }
        
        // points of the curve that lie inside the plot range
        java.util.Vector vx=new java.util.Vector();
        java.util.Vector vy=new java.util.Vector();

        if(term.equals("xy"))
        {
            for(int i=0;i<=numPoint;i++)
            {
                _x3[i]=xScale[0]+i*xIncrement;
                // Solving c + a*x + b*y + d*x*y = 0 for y. Where b + d*x is zero the result is
                // infinite or NaN, and the range test drops that point.
                _y3[i]=-(qw1[0]+qw1[1]*_x3[i])/(qw1[2]+qw1[3]*_x3[i]);
                // NaN fails both comparisons, so undefined points are never kept.
                if(_y3[i]<=yScale[1] && _y3[i]>=yScale[0])
                {
                    vx.add(String.valueOf(_x3[i])+"");
                    vy.add(String.valueOf(_y3[i])+"");
                }
            }
        }
        else if(term.equals("x2"))
        {
            for(int i=0;i<=numPoint;i++)
            {
                _x3[i]=xScale[0]+i*xIncrement;
                // Solving for y with the x^2 term. Division by b = 0 gives non-finite values,
                // which fail the range test.
                _y3[i]=-(qw1[0]+qw1[1]*_x3[i]+qw1[3]*_x3[i]*_x3[i])/qw1[2];
                if(_y3[i]<=yScale[1] && _y3[i]>=yScale[0])
                {
                    vx.add(String.valueOf(_x3[i])+"");
                    vy.add(String.valueOf(_y3[i])+"");
                }
            }
        }
        else if(term.equals("y2"))
        {
            for(int i=0;i<=numPoint;i++)
            {
                _y3[i]=yScale[0]+i*yIncrement;
                // The y2 curve is sampled along y and solved for x, because x is the linear
                // unknown here.
                _x3[i]=-(qw1[0]+qw1[2]*_y3[i]+qw1[3]*_y3[i]*_y3[i])/qw1[1];
                if(_x3[i]<=xScale[1] && _x3[i]>=xScale[0])
                {
                    vx.add(String.valueOf(_x3[i])+"");
                    vy.add(String.valueOf(_y3[i])+"");
                }
            }
        }
        else
            return;
        
        int n=vx.size();
        _x3=new float[n];
        _y3=new float[n];
        for(int i=0;i<n;i++)
        {
            // The strings come from String.valueOf(float), so parsing them gives back the same
            // float values.
            _x3[i]=Float.parseFloat((String)vx.elementAt(i));
            _y3[i]=Float.parseFloat((String)vy.elementAt(i));
        }
        dataPlot.plotXY_add(_x3,_y3,Color.green,null,"discrimination line",false,true);
        dataPlot.repaint();
    }
    
//==================== plot two groups of data
    final void plotDataActionPerformed(ActionEvent evt)
    {
        firstOne=jList_exp1.getSelectedIndex();
        secondOne=jList_exp2.getSelectedIndex();
        // This also catches the case where nothing is selected in either list, since both indices
        // are then -1.
        if(firstOne==secondOne)
        {
            if(msg==null)
            {
                msg=new MessageBoard();
                msg.setVisible(true);
            }
            else msg.setVisible(true);
            msg.messageDisplay("Oops. Should not select same gene set.\n");
            return;
        }
        
        // JList returns the selected indices in ascending order, and checkOverlap depends on that.
        firstCat=jList_cat1.getSelectedIndices(); //Get the indices
        secondCat=jList_cat2.getSelectedIndices(); //Get the indices
        if(firstCat.length==0||secondCat.length==0)
        {
            msg.messageDisplay("Oops. Category is not selected yet.\n");
            return;
        }
        if(checkOverlap()==false)// if there is overlap between two selections, return
        {
            msg.messageDisplay("Oops. Category selection should not be overlapped.\n");
            return;
        }   
        ldh.getNumberExp();
        int numCat=ldh.getCategoryName().length;
        int CatLength=0;
        String[] tempLabel=null;
        
        // Clear the previous selection, because appendArray would otherwise add the new rows onto
        // the old points.
        _x1=null;
        _y1=null;
        _x2=null;
        _y2=null;
        label_1=null;
        label_2=null;
        float[] tempx=null;
        float[] tempy=null;
        
        for(int i=0;i<firstCat.length;i++)
        {
            // Each point takes its x from the first chosen row and its y from the second, within
            // one category.
            tempx=ldh.getCategoryRow(firstOne,firstCat[i]);
            tempy=ldh.getCategoryRow(secondOne,firstCat[i]);
            _x1=appendArray(_x1,tempx);
            _y1=appendArray(_y1,tempy);
            tempLabel=ldh.getExpName(firstOne,firstCat[i]);
            label_1=appendArray(label_1, tempLabel);
        }
        for(int i=0;i<secondCat.length;i++)
        {
            tempx=ldh.getCategoryRow(firstOne,secondCat[i]);
            tempy=ldh.getCategoryRow(secondOne,secondCat[i]);
            _x2=appendArray(_x2,tempx);
            _y2=appendArray(_y2,tempy);
            tempLabel=ldh.getExpName(secondOne,secondCat[i]);
            label_2=appendArray(label_2,tempLabel);
        }
        
        // appendArray leaves a result null when every selected category row is empty. In that case
        // nothing is plotted and dataPlotted keeps its old value.
        if(_x1!=null&&_y1!=null&&_x2!=null&&_y2!=null)
        {  
            plotData();
            dataPlot.repaint();
            dataPlotted=true;
        }
    }
    // append float[] x and y
    private float[] appendArray(float[] x,float[] y)
    {
        // Empty or null input adds nothing. When x is null, y itself is returned, not a copy. For
        // example, {1,2} plus {3} gives {1,2,3}.
        if(y==null||y.length==0) return x;
        else if(x==null) return y;
        else
        {
            int m=x.length;
            int n=y.length;
            float[] tx=new float[m+n];
            for(int i=0;i<m;i++) tx[i]=x[i];
            for(int i=0;i<n;i++) tx[i+m]=y[i];
            return tx;
        }
    }
    // append String[] x and y
    private String[] appendArray(String[] x,String[] y)
    {
        if(y==null||y.length==0) return x;
        else if(x==null) return y;
        else
        {
            int m=x.length;
            int n=y.length;
            String[] tx=new String[m+n];
            for(int i=0;i<m;i++) tx[i]=x[i];
            for(int i=0;i<n;i++) tx[i+m]=y[i];
            return tx;
        }
    }
    
    private float[] _x1;
    private float[] _y1;
    private float[] _x2;
    private float[] _y2;
    
    // function to check whether the selections of two categories overlap or not
    // no overlap: return true; overlap: return false
    private boolean checkOverlap()
    {
        int m=firstCat.length;
        int n=secondCat.length;
        int i=0;
        int j=0;
        while(firstCat[i]!=secondCat[j])
        {
            if(firstCat[i]>secondCat[j]) j++;
            else i++;
            // The bounds are checked right after each step, before the next comparison, so neither
            // index ever goes past its array.
            if(j==n||i==m) return true;
        }
        return false;
    }
    
    private void plotData()
    {
        if(label_1==null || label_2==null)
        {
            Display.display("label is null");
            dataPlot.plotXY_profile(_x1,_y1,ldh.getRowInfo(firstOne,0),ldh.getRowInfo(secondOne,0),
        "First Category Blue vs Second Category Red",Color.blue,null,"curve 0",false,true);
            dataPlot.plotXY_add(_x2,_y2,Color.red,null,"curve 1",false,true);
        }
        else
        {
            dataPlot.plotXY_profile(_x1,_y1,ldh.getRowInfo(firstOne,0),ldh.getRowInfo(secondOne,0),
            "First Category Blue vs Second Category Red",Color.blue,label_1,"curve 0",false,true);
            dataPlot.plotXY_add(_x2,_y2,Color.red,label_2,"curve 1",false,true);
        }
        // The scale covers both groups together, so each group stays inside the plot.
        dataPlot.setScale(DataConversion.getScale(_x1,_x2),DataConversion.getScale(_y1,_y2));
        // Read back only after setScale. These are the ranges that plot1 samples and clips
        // against.
        xScale=dataPlot.getPlot().getXScale();
        yScale=dataPlot.getPlot().getYScale();
    }
   
    public LDdataHolder getDataHolder()
    {
        return ldh;
    }
    
    public void listBioGroupRepName()
    {
        // Both lists get the same names, so one index means the same row in either list.
        String[] names=ldh.getRowInfo(0);
        jList_exp1.setListData(names);
        jList_exp2.setListData(names);
        if(ldh.getCategoryName()!=null)
        {
            Object[] catName=ldh.getCategoryName();
            jList_cat1.setListData(catName);  
            jList_cat2.setListData(catName);
        }
        else
        {
            // Without category names the category lists keep their previous contents.
            System.out.println("ldh.getCategoryName() == null");
            return;
        }
    }

    // gradient method: read the margin and the maximum iteration number
    void jButton_GradientRun_actionPerformed(ActionEvent event)
    {
        threshold=Float.parseFloat(jTextm.getText());
        try
        {
            kmax=Integer.parseInt(jTextkmax.getText());
        }
        catch(NumberFormatException ex)
        {
            if(msg==null)
            {
                msg=new MessageBoard();
                msg.setVisible(true);
            }
            else msg.setVisible(true);
            msg.messageDisplay(ex.toString()+"\n");
            msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
            // An unparsable iteration limit falls back to 10000 rather than stopping the run.
            kmax=10000;
        }        

    }
    
// run the relaxation procedure chosen by the radio buttons and check boxes
    void jButton_perceptionRun_actionPerformed(ActionEvent event)
    {            
        // The procedures below use the plotted groups, so the button does nothing until a plot has
        // succeeded.
        if(dataPlotted==false) return;
        if(jRadioLinear.isSelected())
        {
            if(jRadioSingle.isSelected())
            {
                singleSampleRelaxationWithMargin();
            }
            else if(jRadioBatch.isSelected())
            {
                batchRelaxationWithMargin();
            }           
        }
        else if(jRadioQuadratic.isSelected())
        {
            if(jRadioSingle.isSelected())
            {
                // The three-term case has to be tested first, then the pairs, then the single
                // terms. Otherwise a larger set of boxes would be caught by a smaller test, and
                // its branch would never run.
                if(jCheckxy.isSelected()&&jCheckx2.isSelected()&&jChecky2.isSelected())
                {// three
                    Quadratic3SingleSampleRelaxationWithMargin();
                }
                else if(jCheckxy.isSelected()&&jCheckx2.isSelected())// two
                {
                    Quadratic2SingleSampleRelaxationWithMargin("xyx2");
                }
                else if(jCheckx2.isSelected()&&jChecky2.isSelected())
                {
                    Quadratic2SingleSampleRelaxationWithMargin("x2y2");
                }
                else if(jCheckxy.isSelected()&&jChecky2.isSelected())
                {
                    Quadratic2SingleSampleRelaxationWithMargin("xyy2");
                }
                else if(jCheckxy.isSelected())// one
                {
                    Quadratic1SingleSampleRelaxationWithMargin("xy");
                }
                else if(jCheckx2.isSelected())// one
                {
                    Quadratic1SingleSampleRelaxationWithMargin("x2");
                }
                else if(jChecky2.isSelected())// one
                {
                    Quadratic1SingleSampleRelaxationWithMargin("y2");
                }
                else
                    return;                        
            }
            else if(jRadioBatch.isSelected())
            {
                if(jCheckxy.isSelected()&&jCheckx2.isSelected()&&jChecky2.isSelected())
                {// three
                    Quadratic3BatchRelaxationWithMargin();
                }
                else if(jCheckxy.isSelected()&&jCheckx2.isSelected())// two
                {
                    Quadratic2BatchRelaxationWithMargin("xyx2");
                }
                else if(jCheckx2.isSelected()&&jChecky2.isSelected())
                {
                    Quadratic2BatchRelaxationWithMargin("x2y2");
                }
                else if(jCheckxy.isSelected()&&jChecky2.isSelected())
                {
                    Quadratic2BatchRelaxationWithMargin("xyy2");
                }
                else if(jCheckxy.isSelected())// one
                {
                    Quadratic1BatchRelaxationWithMargin("xy");
                }
                else if(jCheckx2.isSelected())// one
                {
                    Quadratic1BatchRelaxationWithMargin("x2");
                }
                else if(jChecky2.isSelected())// one
                {
                    Quadratic1BatchRelaxationWithMargin("y2");
                }
                else
                    return;            
            }
        }
        else
        {
            if(msg==null)
            {
                msg=new MessageBoard();
                msg.setVisible(true);
            }
            else msg.setVisible(true);
            msg.messageDisplay("No linear/quadratic selection.\n");
            return; 
        }
    }
    
// Help  
    void jMenuItem_help_actionPerformed(ActionEvent event)
    {
        String path=FileIO.docPath+"help\\LinearDiscrimination.pdf";
        FileIO.openPDF(path);
    }
}
