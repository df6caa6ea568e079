/*
 * A Swing window that lets the user load transcription factor, gene and pathway association tables
 * from tab-delimited files and pass them to one TranscriptionFactor_Analysis. It can then run
 * three shuffle-based correlation analyses and save the resulting lists. Each load handler creates
 * that analysis object on first use, from the plot, dataset and message board given to the
 * constructor, so every later load feeds the same instance. The analysis and save handlers return
 * quietly until some load has created it. Matrix-format files first go through
 * DataConversion.TF_gene_matrix, and the file it returns is read instead of the chosen one.
 */
package analysis.TFanalysis;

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
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.plot2D.DataPlot;

public class TF_AnalysisFrame  extends JFrame 
{
 private   JPanel jPanel1 = new JPanel();
 private   JButton jButton_TFList_with_genes = new JButton();
 private   JButton jButton_geneList_with_TF = new JButton();
 private   GridBagLayout gridBagLayout1 = new GridBagLayout();
 private   JButton jButton_TF_geneCorrleation = new JButton();
 private  DataSet dataset ;
 private  DataPlot dataplot;
 private MessageBoard msg;
  /**
   * Stays null until the first load handler runs. The analysis and save buttons test it and do
   * nothing while it is null, so at least one load must come first.
   */
  private TranscriptionFactor_Analysis tfanalysis ;
  private JLabel jLabel_shuffle = new JLabel();
  /**
   * Read again on every analysis click, so edits take effect without reopening the window. It
   * starts at "1000", the same value the handlers fall back to.
   */
  private JTextField jTextField_shaffle = new JTextField();
  private JMenuBar jMenuBar1 = new JMenuBar();
  private JMenu jMenu1 = new JMenu();
  private JMenuItem jMenuItem_convert_TF_gene_matrix = new JMenuItem();
  private JButton jButton_save_TF_genes = new JButton();
  private JButton jButton_load_TF_pathway_matrix = new JButton();
  private JButton jButton_loaf_TF_pathway = new JButton();
  private JButton jButton_load_Gene_TF_matrix = new JButton();
  private JButton jButton_pathway_TF_geneCorrleation = new JButton();
  private JButton jButton_EGCS = new JButton() ;
  private JButton jButton_load_pathway_w_TF = new JButton();
  private JButton jButton_save_pathway_TF_list = new JButton();
  
  /**
   * References are stored before jbInit so the handlers it wires can use them. An exception from
   * jbInit is only printed, which leaves a frame that may be partly built.
   */
  public    TF_AnalysisFrame(DataPlot _plot,DataSet _ds ,MessageBoard _msg)
    throws HeadlessException 
  {
     dataset = _ds;
     dataplot = _plot;
     msg=_msg;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    if (FileIO.imageIcon != null) {
       setIconImage(FileIO.imageIcon.getImage());
    }
    exitConfirm();
  }
  /**
   * DO_NOTHING_ON_CLOSE hands the close action to the listener, which only disposes this frame. No
   * prompt is shown, and the rest of the application keeps running.
   */
  private void exitConfirm()
  {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    WindowListener listener = new WindowAdapter(){
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    };
    addWindowListener(listener);
  }

  /**
   * Lays the controls out on a two-column grid of rows 0 to 6. The matrix and list loaders and the
   * save buttons sit in rows 0, 1, 4 and 5, the shuffle label and field in row 2, and the analyses
   * in rows 3 and 6.
   */
  private void jbInit() throws Exception {
    jButton_TFList_with_genes.setText("Load TF list with genes");
    jButton_TFList_with_genes.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_TFList_with_genes_actionPerformed(e);
      }
    });
    jButton_geneList_with_TF.setText("Load Genes list with TFs");
    jButton_geneList_with_TF.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_geneList_with_TF_actionPerformed(e);
      }
    });
    jPanel1.setLayout(gridBagLayout1);
    jButton_TF_geneCorrleation.setText("TF - Gene Correlation Analysis (Group Correlation Score)");
    jButton_TF_geneCorrleation.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_TF_geneCorrleation_actionPerformed(e);
      }
    });
    jLabel_shuffle.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel_shuffle.setText("Shuffle number");
    jTextField_shaffle.setText("1000");
    jMenuItem_convert_TF_gene_matrix.setText("Convert TF_gene_matrix");
    jMenuItem_convert_TF_gene_matrix.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_convert_TF_gene_matrix_actionPerformed(e);
      }
    });
    jPanel1.setPreferredSize(new Dimension(500, 460));
    jMenu1.setText("File");
    jButton_save_TF_genes.setText("Save TF-genes list");
    jButton_save_TF_genes.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_save_TF_genes_actionPerformed(e);
      }
    });
    jButton_load_TF_pathway_matrix.setText("Load TF-pathway Matrix");
    jButton_load_TF_pathway_matrix.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_load_TF_pathway_matrix_actionPerformed(e);
      }
    });
    jButton_loaf_TF_pathway.setText("Load TF list with pathways");
    jButton_loaf_TF_pathway.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_loaf_TF_pathway_actionPerformed(e);
      }
    });
    jButton_load_Gene_TF_matrix.setText("Load Gene-TF Matrix");
    jButton_load_Gene_TF_matrix.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_load_Gene_TF_matrix_actionPerformed(e);
      }
    });
    jButton_pathway_TF_geneCorrleation.setText("Pathway - TF - Gene Correlation Analysis");
    jButton_pathway_TF_geneCorrleation.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_pathway_TF_geneCorrleation_actionPerformed(e);
      }
    });
    jButton_EGCS.setText("Exclusive Group Correlation Score");
    jButton_EGCS.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_EGCS_actionPerformed(e);
      }
    });
    jButton_load_pathway_w_TF.setText("Load pathway list with TF");
    jButton_load_pathway_w_TF.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_load_pathway_w_TF_actionPerformed(e);
      }
    });
    jButton_save_pathway_TF_list.setText("Save pathway-TF list");
    jButton_save_pathway_TF_list.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_save_pathway_TF_list_actionPerformed(e);
      }
    });
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    // Every weight is 0.0, so the grid keeps its natural size and stays centred when the frame
    // grows. BOTH only stretches each control to fill its own cell.
    jPanel1.add(jTextField_shaffle, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jLabel_shuffle, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 10), 0, 0));
    // A gridwidth of 2 lets this button span both columns, since its long label would otherwise
    // widen column 0.
    jPanel1.add(jButton_TF_geneCorrleation, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jButton_save_TF_genes, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jButton_TFList_with_genes, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jButton_load_TF_pathway_matrix, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jButton_loaf_TF_pathway, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jButton_geneList_with_TF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    // The only control added with zero insets, so it sits flush with its cell while the others
    // have a 3-pixel margin.
    jPanel1.add(jButton_load_Gene_TF_matrix, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jButton_pathway_TF_geneCorrleation, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jButton_load_pathway_w_TF, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jButton_EGCS, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jButton_save_pathway_TF_list, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jMenuBar1.add(jMenu1);
    jMenu1.add(jMenuItem_convert_TF_gene_matrix);
    setJMenuBar(jMenuBar1);
    // Fixed bounds at the screen origin replace any packing. The panel's preferred 500 by 460 fits
    // inside 550 by 500 with room for the menu bar and borders.
    this.setBounds(0, 0, 550, 500);
  }

  /**
   * The analysis object is created before the file dialog opens, so cancelling the dialog still
   * leaves an instance that the analysis buttons will accept.
   */
  void jButton_geneList_with_TF_actionPerformed(ActionEvent e) 
  { 
     if( tfanalysis == null)
       tfanalysis  = new TranscriptionFactor_Analysis(dataplot,dataset,msg);
     File file = FileIO.openSingleFile();
     if( file == null)  return;
     // The file is read, processed by FileIO.displayData with a tab delimiter, and the result
     // becomes the gene-to-TF associations.
     tfanalysis.set_gene_TFs( FileIO.displayData(FileIO.readFile(file),"\t"));
  }

  void jButton_TFList_with_genes_actionPerformed(ActionEvent e) 
  { 
    if( tfanalysis == null)
       tfanalysis  = new TranscriptionFactor_Analysis(dataplot,dataset,msg);
     File file= FileIO.openSingleFile();
     if( file == null)  return;
      // Same path as the gene list loader, but the data goes to the TF-to-genes setter.
      tfanalysis.set_TF_genes(FileIO.displayData(FileIO.readFile(file),"\t"));
  }

  /**
   * Runs the group correlation score over the loaded data. The shuffle count comes from the text
   * field.
   */
  void jButton_TF_geneCorrleation_actionPerformed(ActionEvent e) 
  { 
    if( tfanalysis == null)
       return;
     String shuffleText = jTextField_shaffle.getText(); 
     int number;
     // Integer.parseInt accepts no surrounding spaces or decimals. "500" gives 500, but " 500",
     // "1e3" or an empty field all fall back to 1000. "-5" or "0" parse and are passed on
     // unchanged.
     try{  number = Integer.parseInt(shuffleText); }
     catch(NumberFormatException ee) {  number = 1000; }
     tfanalysis.gene_transcriptionAnalysis( number);
  }

  /**
   * Converts a matrix file on its own. The converted file it returns is dropped here, and no
   * analysis object is created or changed.
   */
  void jMenuItem_convert_TF_gene_matrix_actionPerformed(ActionEvent e) 
  { 
    File file = FileIO.openSingleFile();
    if( file == null)  return;
    DataConversion.TF_gene_matrix(file,"\t");
  }

  void jButton_save_TF_genes_actionPerformed(ActionEvent e) 
  { 
      if( tfanalysis == null)
         return; 
      tfanalysis.save_TF_genes();  
  }

  /**
   * Unlike the list loaders, this handler picks the file before creating the analysis object, so
   * cancelling creates nothing. It reads cfile, the converted file, rather than the file the user
   * chose.
   */
  void jButton_load_Gene_TF_matrix_actionPerformed(ActionEvent e) 
  { 
    File file = FileIO.openSingleFile();
    if(file == null)  return;
    File cfile = DataConversion.TF_gene_matrix(file,"\t");
    if( tfanalysis == null)
       tfanalysis  = new TranscriptionFactor_Analysis(dataplot,dataset,msg);
    tfanalysis.set_gene_TFs( FileIO.displayData(FileIO.readFile(cfile),"\t"));
  }

  /**
   * Runs the TF-pathway matrix through the same converter used for gene matrices, then hands the
   * result to set_TF_Pathways.
   */
  void jButton_load_TF_pathway_matrix_actionPerformed(ActionEvent e) 
  { 
    File file = FileIO.openSingleFile();
    if(file == null)  return;
    File cfile = DataConversion.TF_gene_matrix(file,"\t");
    if( tfanalysis == null)
       tfanalysis  = new TranscriptionFactor_Analysis(dataplot,dataset,msg);
    tfanalysis.set_TF_Pathways( FileIO.displayData(FileIO.readFile(cfile),"\t"));
  }
 

  /**
   * Feeds the same set_TF_Pathways setter as the matrix loader, so either form of TF-pathway data
   * can be used for the pathway analysis.
   */
  void jButton_loaf_TF_pathway_actionPerformed(ActionEvent e) 
  { 
     if( tfanalysis == null)
       tfanalysis  = new TranscriptionFactor_Analysis(dataplot,dataset,msg);

      File file = FileIO.openSingleFile();
     if( file == null)  return;
     tfanalysis.set_TF_Pathways(FileIO.displayData(FileIO.readFile(file),"\t"));
  }

  /**
   * Uses the same shuffle parsing and 1000 fallback as the other two analyses. Changing the
   * default means editing all three handlers and the text field's initial text.
   */
  void jButton_pathway_TF_geneCorrleation_actionPerformed(ActionEvent e) 
  { 
    if( tfanalysis == null)
       return;
     String shuffleText = jTextField_shaffle.getText(); 
     int number;
     try{  number = Integer.parseInt(shuffleText); }
     catch(NumberFormatException ee) {  number = 1000; }
    tfanalysis.gene_transcription_pathway_Analysis(number);
    
  }

  /**
   * Runs exclusive_group_correlation_score with the parsed shuffle count, under the same null
   * guard as the other analyses.
   */
  void jButton_EGCS_actionPerformed(ActionEvent e) 
  { 
    if( tfanalysis == null)
       return;
     String shuffleText = jTextField_shaffle.getText(); 
     int number;
     try{  number = Integer.parseInt(shuffleText); }
     catch(NumberFormatException ee) {  number = 1000; }
    tfanalysis.exclusive_group_correlation_score(number);
  }

  /**
   * Loads pathway-to-TF associations. The analysis object is created before the dialog, as in the
   * other list loaders.
   */
  void jButton_load_pathway_w_TF_actionPerformed(ActionEvent e) 
  { 
    if( tfanalysis == null)
       tfanalysis  = new TranscriptionFactor_Analysis(dataplot,dataset,msg);
     File file= FileIO.openSingleFile();
 
     if( file == null)  return;
      tfanalysis.set_pathway_TFs(FileIO.displayData(FileIO.readFile(file),"\t"));
  }

  /**
   * Saving is skipped silently when nothing has been loaded. Otherwise writing is left to
   * save_pathway_TFs.
   */
  void jButton_save_pathway_TF_list_actionPerformed(ActionEvent e) 
  { 
     if( tfanalysis == null)
         return; 
      tfanalysis.save_pathway_TFs(); 
  }

  
}
