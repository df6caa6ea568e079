/*
 * Swing window that loads a DataSet into a PCADataHolder, builds a PCA object on that holder and
 * runs the analysis once during construction. After that, each button and menu item hands its work
 * to a PCA method. runPCA fills two combo boxes from the two string arrays that PCA returns, and
 * plot2D reads its selected indices from those boxes, so 2D plotting depends on a run having
 * filled them. The Option menu check boxes are read only at call time: Correlation Matrix when PCA
 * runs, and Replicate Group Plot when a 2D plot is drawn.
 */
package analysis.principlecomponentanalysis;

import datatable.DataSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import myutility.io.FileIO;
import myutility.matrix.EigenvalueDecomposition;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class PCAFrame extends JFrame
{
    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu    jMenu1    = new JMenu();
    private JPanel   jPanel1   = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JButton  jButton_RUNPCA  = new JButton();
    private JComboBox  jComboBox_listPC = new JComboBox();
    private JButton  jButton_2DPLOT  = new JButton();
    private JButton  jButton_3DPLOT  = new JButton();
    private JLabel   jLabel1 = new JLabel();
    private JButton  jButton_output  = new JButton();
    private JMenuItem jMenuItem_close = new JMenuItem();
    private JMenu    jMenu2    = new JMenu();
    private JCheckBoxMenuItem  jCheckBoxMenuItem_correlationMatrix = new JCheckBoxMenuItem();

    private JComboBox jComboBox_yData = new JComboBox();
    private JButton jButton_display = new JButton();

    /**
     * The same message board and plot target are given to both the data holder and the PCA object,
     * so their output goes to the same places as this frame's.
     */
    private MessageBoard msg;
    private DataPlot dataPlot;
    /**
     * Filled once in the constructor and then shared with pca, which is built on it; getDataHolder
     * returns this same instance.
     */
    private PCADataHolder pdh;
    
    private Matrix S;
    private EigenvalueDecomposition eig;
    private float[]  mVector;
    private float[]  sigmaVector;
    private float[]  histo;
    
    Matrix origMatrix;
    Matrix eigenValueMatrix;
    Matrix eigenVectorMatrix;
    Matrix scatterMatrix;
    Matrix reducedMatrix;
    Matrix reducedNewMatrix;
    
    int cutOff=0;
    int rowDim;
    int colDim;
    int pcaList=0;
    
    float[] eigenValue;
    
     float valueAbove = 0;
     
     private DecimalFormat df;
     private DecimalFormat df2;
     
    private String pathIcon;
    private String path;
    private PCA pca;
    
    private JButton jButton1 = new JButton();
    private JCheckBoxMenuItem jCheckBoxMenuItem_repGroup = new JCheckBoxMenuItem();

    private JButton jButton2 = new JButton();
    private JMenu jMenu_help = new JMenu();
    private JMenuItem jMenuItem_help = new JMenuItem();

    

    /**
     * The order matters: the holder is loaded before PCA is built on it, and the widgets are
     * configured before runPCA fills the combo boxes. If jbInit throws, the trace is printed and
     * construction goes on, so the frame may open without its layout.
     */
    public PCAFrame(DataSet ds, MessageBoard _msg, DataPlot _dataPlot) throws HeadlessException
    {
        if(FileIO.imageIcon!=null){
            setIconImage(FileIO.imageIcon.getImage());
        }
          
        msg = _msg;
        dataPlot = _dataPlot;
        pdh = new PCADataHolder(msg, dataPlot);
        pdh.loadData(ds,true);     
        pca = new PCA(pdh,msg, dataPlot);
        
         // df keeps one decimal place and df2 keeps five; for example, 12.345678 becomes "12.3"
         // and "12.34568".
         df = new DecimalFormat("0.0");
         df2 = new DecimalFormat("0.00000");
  
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        exitConfirm();
        runPCA();
    }
    
    private void exitConfirm(){
        /* Closing the window only disposes this frame, through a
         user defined WindowListener instead of the default close operation. */
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        WindowListener l = new WindowAdapter(){   
            public void windowClosing(WindowEvent e){                                           
               dispose();                             
            }
        };
        addWindowListener(l);
    }

    /**
     * Builds the menus and a grid layout. Column 0, rows 0 to 3, holds the run button, the PC
     * list, the y-data list and the label. Column 1, rows 1 and 2, holds the 2D and 3D plot
     * buttons beside the two lists. Rows 4 to 7 span both columns and hold the save and display
     * buttons, with wider insets.
     */
    private void jbInit() throws Exception
    {
      setJMenuBar(jMenuBar1);    
      setResizable(false);
        this.setTitle("Principal Component Analysis");
        jMenu1.setText("File");
        jPanel1.setLayout(gridBagLayout1);
        jButton_RUNPCA.setText("RUN PCA");
        jButton_RUNPCA.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_RUNPCA_actionPerformed(e);
            }
        });
        jButton_2DPLOT.setText("2D Plot");
        jButton_2DPLOT.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_2DPLOT_actionPerformed(e);
            }
        });
        jButton_3DPLOT.setText("3D Plot");
        jButton_3DPLOT.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_3DPLOT_actionPerformed(e);
            }
        });
        jLabel1.setText("Get a gene list to selected PC component:");
        jButton_output.setText("Save Reduced Data (Gene vs Array)");
        jButton_output.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_output_actionPerformed(e);
            }
        });
        jPanel1.setPreferredSize(new Dimension(500, 500));
        jMenuItem_close.setText("Close");
        jMenuItem_close.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuItem_close_actionPerformed(e);
            }
        });
        jMenu2.setText("Option");
        // Left unselected at start, so the run made by the constructor always passes false to
        // pca.runPCA.
        jCheckBoxMenuItem_correlationMatrix.setText("Correlation Matrix");
        jComboBox_listPC.setPreferredSize(new Dimension(140, 20));
        jComboBox_yData.setPreferredSize(new Dimension(140, 20));
        jButton_display.setText("Display PCA Data (Array vs Component)");
        jButton_display.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_display_actionPerformed(e);
            }
        });
        jButton1.setToolTipText("");
        jButton1.setText("Save PCA result (Array vs Component)");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        // Selected by default, so 2D plots use the replicate-group mode until the user clears it.
        jCheckBoxMenuItem_repGroup.setSelected(true);
        jCheckBoxMenuItem_repGroup.setText("Replicate Group Plot");
        jButton2.setText("Save PCA Result (Gene vs Component)");
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        jMenu_help.setText("Help");
        jMenuItem_help.setText("Help Note");
        jMenuItem_help.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuItem_help_actionPerformed(e);
            }
        });
        jMenuBar1.add(jMenu1);
        jMenuBar1.add(jMenu2);
        jMenuBar1.add(jMenu_help);
        jMenu1.addSeparator();
        jMenu1.add(jMenuItem_close);
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jComboBox_listPC,  new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jLabel1,           new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jButton_2DPLOT,    new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jMenu2.add(jCheckBoxMenuItem_correlationMatrix);
        jMenu2.add(jCheckBoxMenuItem_repGroup);
        jPanel1.add(jComboBox_yData,   new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jButton_3DPLOT,    new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jButton_RUNPCA,    new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jButton_output,    new GridBagConstraints(0, 4, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton1,    new GridBagConstraints(0, 5, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton2,    new GridBagConstraints(0, 6, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton_display,    new GridBagConstraints(0, 7, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,     GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jMenu_help.add(jMenuItem_help);

        // The frame has a fixed size of 550 by 500 and cannot be resized, and the panel asks for
        // 500 by 500 inside it.
        setSize(new Dimension(550, 500));
        setResizable(false);
    }
    private void plot3D(){
        
         pca.plot3D();
    } 
  
    /**
     * Has the same effect as the window's close button: only this frame is disposed.
     */
    void jMenuItem_close_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    void jButton_RUNPCA_actionPerformed(ActionEvent e)
    {
        runPCA();
    }
    
    
    /**
     * Shared by the constructor and the RUN PCA button, so a rerun replaces every list entry. The
     * check box state is read at this moment, so toggling Correlation Matrix has no effect until
     * PCA is run again.
     */
    private void runPCA()
    {
         String[][] myPCAList = pca.runPCA(jCheckBoxMenuItem_correlationMatrix.isSelected());
         // Both boxes are cleared before the null check. When PCA returns null they stay empty,
         // and plot2D then returns early.
         jComboBox_listPC.removeAllItems();
         jComboBox_yData.removeAllItems();
         // Row 0 of the result fills the PC list and row 1 fills the y-data list; for example, a
         // result of {{"PC1","PC2"},{"a","b","c"}} gives two PC entries and three y-data entries.
         // The code assumes the result has at least two rows.
         if(myPCAList != null){
            for(int i=0 ; i<myPCAList[0].length;i++){
                jComboBox_listPC.addItem(myPCAList[0][i]);
            }
            for(int i=0 ; i<myPCAList[1].length;i++){
                jComboBox_yData.addItem(myPCAList[1][i]);
            }
         }else{
             System.out.println("PCA list is null");
         }
    }

    void jButton_2DPLOT_actionPerformed(ActionEvent e)
    {
        plot2D();
    }
    
    /**
     * Sends the two combo box selections to pca.plot2D, together with the selected PC label and
     * the replicate-group check box state.
     */
    private void plot2D(){
        int index = jComboBox_listPC.getSelectedIndex();
        // A selected index of -1 means the PC list is empty or has no selection, so nothing is
        // plotted.
        if(index==-1){
            return;
        }
        // A fixed value of 100 is passed on each call; nothing in this frame lets the user change
        // it.
        float p = 100;
        // The cast holds because runPCA only ever adds String items to this box.
        String cat = (String) jComboBox_listPC.getSelectedItem();
        
        // Unlike the PC index, this index is passed on as it is, including -1 when the y-data box
        // has no selection.
        int index2 = jComboBox_yData.getSelectedIndex();
        pca.plot2D(index, p, cat, index2, jCheckBoxMenuItem_repGroup.isSelected());
    }

    void jButton_3DPLOT_actionPerformed(ActionEvent e)
    {
        plot3D();
    }

    /**
     * Lets other code reach the holder that this frame's PCA works on, including data loaded
     * before any later rerun.
     */
    public PCADataHolder getDataHolder() {
        return pdh;
    }

    /**
     * Shows the PCA data as arrays against components, as the button label says.
     */
    void jButton_display_actionPerformed(ActionEvent e)
    {
        pca.displayDataSet();
    }

    void jButton_output_actionPerformed(ActionEvent e)
    {
        // Both arguments are fixed at 100 and 0, so every save from this button uses the same
        // settings.
        pca.save_PCAresult_array_vs_genes(100,0);
    }

    void jButton1_actionPerformed(ActionEvent e)
    {
        // Saves arrays against components, which is the same view that jButton_display shows on
        // screen.
        pca.save_PCAresult_array_vs_component();
    }

    
     /**
      * Saves the result per gene, in contrast to the per-array save of jButton1.
      */
     void jButton2_actionPerformed(ActionEvent e)
    {
        pca.saveGene_vs_component();
    }

    
    void jMenuItem_help_actionPerformed(ActionEvent e)
    {
        // No separator is added between docPath and the relative part, so docPath must already end
        // with one. The relative part uses backslashes, so the path is written in Windows form.
        String ss = FileIO.docPath+"help\\PCA.pdf";
       FileIO.openPDF(ss);
    }
}
