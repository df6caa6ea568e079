/*
 * A Swing window that loads a DataSet into a shared FUZZYARTMAPDataHolder (sdh), normalizes it,
 * applies default fuzzy ARTMAP parameters and runs benchmarks whose text goes to the MessageBoard
 * and to myIO's printWriter. The holder, IO and FuzzyArtMap objects are built together around the
 * same sdh, so data, parameters, train/test index arrays and results all pass through it. A run
 * either uses the table rows the user colored through the right-click popup, or does leave-one-out
 * over every pattern. The flags dataLoaded and paraLoaded, set during loading, gate the run,
 * benchmark and load actions. The constructor has to load data before it builds the table, because
 * the table model reads its names from sdh.
 */
package analysis.fuzzyartmap;

import datatable.ColoredTableCellRendererClassIO;
import datatable.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DecimalFormat;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import myutility.arrayObject.ColorStringClassIO;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class FuzzyARTMAPFrame
	extends JFrame
{
	private JColorChooser jColorChooser1 = new JColorChooser();
  private JPopupMenu jPopupMenu1 = new JPopupMenu();
  private JMenuBar jMenuBar1 = new JMenuBar();
  private JMenu jMenu1 = new JMenu();
  private JMenuItem jMenuItem1 = new JMenuItem();
  private JMenuItem jMenuItem2 = new JMenuItem();
  private JMenuItem jMenuItem3 = new JMenuItem();
  private JMenu jMenu2 = new JMenu();
  private JMenuItem getNote = new JMenuItem();
  private JPanel jPanelBenchmark = new JPanel();
  private JButton CrossValidationButton = new JButton();
  private JPanel jPanel_table = new JPanel();
  private ButtonGroup DataFormatSelect = new ButtonGroup();
  /**
   * Set to true only by setParameters once data is loaded; benchmark, run_validation,
   * benchmarkAction and run_FuzzyARTMAP refuse to run while it is false.
   */
  private boolean paraLoaded = false;
  private String dataFilename;
  private IO myIO;
  private FUZZYARTMAPDataHolder sdh;
  private FuzzyArtMap myARTMAP;
  /**
   * Set by loadData when load_dat reports success; loadNet, setParameters and benchmark check it.
   */
  private boolean dataLoaded = false;
  private boolean trainNetDone;
  private boolean createSetPara;
  private boolean analyzeSetPara;
  private boolean trainSetPara;
  private boolean testSetPara;
  /**
   * Per-pattern class index, used only inside load_dat to build the one-hot columns and then set
   * back to null.
   */
  private int label[];
  private DecimalFormat df;
  private String netSelection;
  /**
   * SetParameters dialog, created the first time its menu item is used and reused afterwards;
   * loadData disposes it because it is bound to the old holder.
   */
  private SetParameters d;
  private MessageBoard msg;
  private DataPlot dataPlot;
  private TitledBorder titledBorder1;
  private JScrollPane jScrollPane1 = new JScrollPane();
  private FAM_display_table myTable1;
  private FAM_table_model experimetDataModel;
  int selectedCol;
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel jLabel2 = new JLabel();
  /**
   * Its text is the vigilance value handed to sdh by run_validation and run_FuzzyARTMAP; the
   * slider overwrites it.
   */
  private JTextField jTextField_vigilance = new JTextField();
	private JButton jButton1 = new JButton();
	private TitledBorder titledBorder2;
	private JMenu jMenu3 = new JMenu();
	private JMenuItem jMenuItem_run = new JMenuItem();
	private JMenuItem jMenuItem_showParameter = new JMenuItem();
	private JMenuItem jMenuItem_validation = new JMenuItem();
	private JSlider jSlider_vigilance = new JSlider();
	private JMenu jMenu5 = new JMenu();
	private JMenuItem jMenuItem_reset = new JMenuItem();
	private JMenuItem jMenuItem_test = new JMenuItem();
  
  public FuzzyARTMAPFrame(DataSet ds, MessageBoard _msg, DataPlot _dataPlot)
  {
	  // msg and dataPlot must be assigned before loadData, which passes them to the new data
	  // holder.
	  msg = _msg;
	  dataPlot = _dataPlot;
	  this.loadData(ds);
	  // Uses sdh's experiment and column names, so it depends on loadData having created and
	  // filled sdh.
	  experimetDataModel = new FAM_table_model(sdh.getExpName_and_RepInfo(), sdh.getColName(), msg);
	  myTable1 = new FAM_display_table(experimetDataModel);
	  tableSetup(myTable1);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (myutility.io.FileIO.imageIcon != null) {
      setIconImage(myutility.io.FileIO.imageIcon.getImage());
    }
	// pack runs after jbInit, so the packed size replaces the 300x300 set there while the 0,0
	// origin remains.
	this.pack();
	this.exitConfirm();
  }
  
  /**
   * With DO_NOTHING_ON_CLOSE plus this listener, the title-bar close button disposes only this
   * frame, with no prompt and without ending the JVM, unlike the Exit menu item.
   */
  private void exitConfirm()
  {
	this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	WindowListener l = new WindowAdapter()
	  {
		public void windowClosing(WindowEvent e){
		  FuzzyARTMAPFrame.this.dispose();
		}
	  };
	this.addWindowListener(l);
  }
  
  private void jbInit()
  {
    this.titledBorder1 = new TitledBorder("");
    // Titled border for the table panel; run_FuzzyARTMAP itself picks rows by their column-0
    // color, not by JTable selection.
    this.titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Selected Rows as Training Set, Unselected Rows as Test Set");
    jMenu1.setText("File");
    jMenuItem1.setText("Clear Text");
    jMenuItem1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        ClearText(evt);
      }
    });
    jPanelBenchmark.setBorder(BorderFactory.createEtchedBorder());
    jScrollPane1.setPreferredSize(new Dimension(500, 500));
    jPanel_table.setLayout(gridBagLayout1);
    jPanel_table.setBorder(titledBorder2);
    jPanel_table.setPreferredSize(new Dimension(500, 400));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Vigilance:  ");
    jTextField_vigilance.setPreferredSize(new Dimension(50, 25));
    // Starting vigilance; the slider keeps its JSlider default position of 50 (range 0 to 100) and
    // does not match this text until it is moved.
    jTextField_vigilance.setText("0.6");
    jTextField_vigilance.setHorizontalAlignment(SwingConstants.RIGHT);
    jButton1.setText("run");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jMenu3.setText("Action");
    jMenuItem_run.setText("RUN");
    jMenuItem_run.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_run_actionPerformed(e);
      }
    });
    jMenuItem_showParameter.setText("Show All the Parameters");
    jMenuItem_showParameter.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_showParameter_actionPerformed(e);
      }
    });
    jMenuItem_validation.setText("Validation");
    jMenuItem_validation.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_validation_actionPerformed(e);
      }
    });
    jMenu5.setText("Assign Training Set Group in Color");
    jMenuItem_test.setForeground(Color.red);
    jMenuItem_test.setText("Set as test");
    jMenuItem_test.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_test_actionPerformed(e);
      }
    });
    jMenuItem_reset.setToolTipText("");
    jMenuItem_reset.setText("Reset");
    jMenuItem_reset.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_reset_actionPerformed(e);
      }
    });
    jMenu1.add(jMenuItem1);
    // Save Net and Load Net delegate to myIO, and their returned status text is shown on the
    // message board.
    jMenu1.add(new JMenuItem("Save Net")).addActionListener(this::saveNet);
    jMenu1.add(new JMenuItem("Load Net")).addActionListener(this::loadNet);
    jMenuItem2.setText("Close");
    jMenuItem2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        jMenuItem2ActionPerformed(evt);
      }
    });
    jMenu1.add(jMenuItem2);
    jMenuItem3.setText("Exit");
    jMenuItem3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        jMenuItem3ActionPerformed(evt);
      }
    });
    jMenu1.add(jMenuItem3);
    jMenuBar1.add(jMenu1);
    jMenuBar1.add(jMenu3);
    jMenu2.setText("Help");
    getNote.setText("Help Note");
    getNote.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        note(evt);
      }
    });
    jMenu2.add(getNote);
    jMenuBar1.add(jMenu2);
    setTitle("Fuzzy ARTMAP");
    jPanelBenchmark.setLayout(new GridBagLayout());
    jPanelBenchmark.setPreferredSize(new Dimension(500, 500));
    CrossValidationButton.setPreferredSize(new Dimension(80, 25));
    CrossValidationButton.setText("Validation");
    CrossValidationButton.setMargin(new Insets(0, 0, 0, 0));
    CrossValidationButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        CrossValidationButtonActionPerformed(evt);
      }
    });
    // Grid rows: row 0 holds the slider across four columns, row 1 the label, text field, run and
    // Validation buttons, and row 2 the table panel; anchor 10 is GridBagConstraints.CENTER.
    jPanelBenchmark.add(jPanel_table, new GridBagConstraints(0, 2, 6, 1, 1, 1, 10, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    jPanel_table.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1, 1, 10, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    jScrollPane1.getViewport().add(myTable1, null);
    jPanelBenchmark.add(jTextField_vigilance, new GridBagConstraints(1, 1, 1, 1, 1, 0, 10, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanelBenchmark.add(CrossValidationButton, new GridBagConstraints(3, 1, 1, 1, 0, 0, 10, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanelBenchmark.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanelBenchmark.add(jButton1, new GridBagConstraints(2, 1, 1, 1, 0, 0, 10, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    jPanelBenchmark.add(jSlider_vigilance, new GridBagConstraints(0, 0, 4, 1, 0, 0, 10, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jSlider_vigilance.setPaintLabels(true);
    jSlider_vigilance.setPaintTicks(true);
    jSlider_vigilance.setMajorTickSpacing(10);
    jSlider_vigilance.setForeground(new Color(51, 0, 102));
    jSlider_vigilance.setFont(new Font("Dialog", Font.PLAIN, 10));
    jSlider_vigilance.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        SetVigilance(evt);
      }
    });
    this.getContentPane().add(jPanelBenchmark, BorderLayout.CENTER);
    jMenu3.add(jMenuItem_validation);
    jMenu3.add(jMenuItem_run);
    jMenu3.add(jMenuItem_showParameter);
    // The parameter windows write into sdh; their Apply takes effect on the next Benchmark.
    jMenu3.add(new JMenuItem("Set Parameters")).addActionListener(e -> { if (d == null) d = new SetParameters(sdh); d.setVisible(true); });
    // Unlike SetParameters, these two dialogs are created fresh on each click.
    jMenu3.add(new JMenuItem("Training Set Parameters")).addActionListener(e -> new TrainSetParameters(sdh).setVisible(true));
    jMenu3.add(new JMenuItem("Test Set Parameters")).addActionListener(e -> new TestSetParameters(sdh).setVisible(true));
    jMenu3.add(new JMenuItem("Benchmark")).addActionListener(this::benchmarkAction);
    // The popup is shown on right click by tableFormMouseClicked; its items recolor rows, which
    // decides what run_FuzzyARTMAP uses.
    jPopupMenu1.add(jMenu5);
    jMenu5.add(jMenuItem_test);
    jMenu5.add(jMenuItem_reset);
    this.setJMenuBar(jMenuBar1);
    this.setBounds(0, 0, 300, 300);
  }
  
  /**
   * Exit asks for confirmation and then calls System.exit, which ends the whole JVM, not only this
   * window.
   */
  final void jMenuItem3ActionPerformed(ActionEvent evt)
  {
    int confirm = JOptionPane.showConfirmDialog(null, "Really Exit?", "Exit Confirmation", JOptionPane.YES_NO_OPTION);
    if (confirm == JOptionPane.YES_OPTION)
    {
    	this.dispose();
    	System.exit(0);
    }
  }
  
  final void CrossValidationButtonActionPerformed(ActionEvent evt)
  {
	  run_validation();
  }
  
  /**
   * Leave-one-out validation: for each pattern it rebuilds sdh's train and test index arrays, runs
   * benchmark, and adds up the right, wrong and no-prediction counts across all runs.
   */
  private void run_validation()
  {
    int i = 0;
    
    // The vigilance text is handed to sdh first; when setVigilance returns false nothing runs.
    if(!sdh.setVigilance(jTextField_vigilance.getText())) return;
    if (!paraLoaded)
    {
      msg.messageDisplay("Parameters are not set yet.\n");
      return;
    }
    
    // Leave-one-out: each pattern in turn is the single test pattern (1-based indices)
    int totPattern = sdh.getTot_pats();
    int trainPattern = totPattern - 1;
    int testPattern = 1;
    sdh.selectTrainSet = new int[trainPattern];
    sdh.selectTestSet = new int[testPattern];
    
    // These counts replace the two-thirds split from loadDefaultParameter and are still in effect
    // after validation ends.
    sdh.setTrain_pats(trainPattern);
    sdh.setTest_pats(testPattern);
    int wrong = 0;
	int right = 0;
	int noprediction = 0;
    for (i = 0; i < totPattern; i++)
    {
      sdh.selectTestSet[0] = i+1;
      // Skips pattern i+1. With totPattern 4 and i 1, the test set is {2} and j = 0, 1, 2 gives
      // the train set {1, 3, 4}.
      for (int j = 0; j < trainPattern; j++)
      {
        if (j < i)
        {
          sdh.selectTrainSet[j] = j + 1;
        }
        else if (j >= i)
        {
          sdh.selectTrainSet[j] = j + 2;
        }
      }
      // benchmark reads selectTrainSet and selectTestSet from sdh and leaves this run's totals in
      // sdh.tot_wrong, tot_no_prediction and tot_right.
      benchmark();
	  // tot_wrong also counts no-prediction cases, so they are subtracted here. With one test
	  // pattern, whatever is neither wrong nor right counts as no prediction.
	  wrong += sdh.tot_wrong - sdh.tot_no_prediction;
	  right += sdh.tot_right;
	  noprediction += testPattern - (sdh.tot_wrong - sdh.tot_no_prediction) - sdh.tot_right;
    }
	// Each run tests one pattern, so dividing by totPattern gives rates per pattern. For example,
	// 9 right out of 10 runs prints 90.0%.
	DecimalFormat df = new DecimalFormat("0.0");
	msg.messageDisplay("--- Statistical summary over " + totPattern + " run ---\n");
	msg.messageDisplay("There is total " + right + " right prediction " + df.format((float)right/totPattern * 100.0) + "%\n");
	msg.messageDisplay("There is total " + wrong + " wrong prediction " + df.format((float)wrong/totPattern * 100.0) +"%\n");
	msg.messageDisplay("There is total " + noprediction + " no prediction " + df.format((float)noprediction/totPattern * 100.0) +"%\n");

  }
  
  /**
   * Builds the help PDF path under FileIO.docPath with a backslash separator and asks FileIO to
   * open it.
   */
  final void note(ActionEvent evt)
  {
    String ss = myutility.io.FileIO.docPath + "help\\FuzzyARTMAP.pdf";
	myutility.io.FileIO.openPDF(ss);
  }
  
  /**
   * Close disposes only this frame.
   */
  final void jMenuItem2ActionPerformed(ActionEvent evt)
  {
	  this.dispose();
  }
  
  final void ClearText(ActionEvent evt) { msg.clear(); }
  
  private void saveNet(ActionEvent evt)
  {
    msg.messageDisplay(this.myIO.save_net());
  }
  
  /**
   * A net can only be loaded after data is loaded, because myIO is created by loadData.
   */
  private void loadNet(ActionEvent evt)
  {
    if (dataLoaded) {
      msg.messageDisplay(this.myIO.load_net());
    } else {
      msg.messageDisplay("Data is not set yet.\n");
    }
  }
  
  /**
   * Runs benchmark on whatever train and test sets and parameters sdh holds right now, from the
   * defaults, the parameter dialogs or the last run.
   */
  private void benchmarkAction(ActionEvent evt)
  {
    if (this.paraLoaded) {
      benchmark();
    } else {
      msg.messageDisplay("Parameter is not set yet.\n");
    }
  }
  
  /**
   * Called only from loadData. It resets the ARTMAP system, frees any loaded network's memory, and
   * then applies the defaults.
   */
  private void setParameters()
  {
    if (this.dataLoaded)
    {
      this.myARTMAP.init_system();
      if (this.sdh.network_loaded)
      {
        this.sdh.free_memory();
        this.sdh.free_series_data();
      }
      loadDefaultParameter();
      
      this.paraLoaded = true;
    }
    else
    {
      msg.messageDisplay("Data file is not loaded yet.\n");
    }
  }
  
  /**
   * Replaces the holder, IO and ARTMAP with new objects that share one sdh. Success is detected by
   * comparing load_dat's return with its exact success string, which carries no trailing newline.
   */
  private void loadData(DataSet ds)
  {
	sdh = new FUZZYARTMAPDataHolder(msg, dataPlot);
    this.myIO = new IO(this.sdh);
    this.myARTMAP = new FuzzyArtMap(this.sdh, this.myIO);
    String aString = "";
    aString = load_dat(ds);
    if (aString.equals("Data was successfully loaded.")) {
      this.dataLoaded = true;
      this.createSetPara = false;
      this.trainSetPara = false;
      this.trainNetDone = false;
      this.analyzeSetPara = false;
      this.testSetPara = false;
      if (this.d != null)
      {
        this.d.dispose();
        this.d = null;
      }
      // Normalizes the pattern data before the normalized file is written and before parameters
      // are set.
      this.myARTMAP.normalize();
      msg.messageDisplay(this.myIO.write_norm_dat("out"));
      
      setParameters();
    }
    else
    {
      // On failure all three shared objects are set to null and dataLoaded stays unchanged.
      msg.messageDisplay(aString);
      this.myARTMAP = null;
      this.myIO = null;
      this.sdh = null;
    }
  }
  
  private void loadDefaultParameter()
  {
    this.sdh.setRandomInit(1);
    this.sdh.setOrderedSet(2);
    this.sdh.setTrack_on_choice(0);
    this.sdh.setNo_learn_if_wrong(0);
    this.sdh.setTwo_binary_categories(0);
    this.sdh.setOn_line(true);
    this.sdh.setNum_voters(2);
    this.sdh.setNum_runs(1);
    this.sdh.setMax_iterations(1);
    this.sdh.setComplement(1);
    this.sdh.setNum_data_category(this.sdh.getB_length());
    
    // The 700/300 values are overwritten a few lines below by the split computed from the real
    // pattern count.
    this.sdh.setTrain_pats(700);
    this.sdh.setTest_pats(300);
    this.sdh.setTot_pats(this.sdh.getNum_pats());
    // Two thirds, rounded down, go to training. For example, 31 patterns gives 62 / 3 = 20 for
    // training and 11 for testing.
    int trainSet = this.sdh.getNum_pats() * 2 / 3;
    this.sdh.setTrain_pats(trainSet);
    this.sdh.setTest_pats(this.sdh.getNum_pats() - trainSet);
    
    this.sdh.setDnInit(1.0F);
    this.sdh.setAlpha(0.001F);
    this.sdh.setEpsilon(0.001F);
    this.sdh.setRate(1.0F);
    this.sdh.setZ_bar(0.0F);
    this.sdh.setMin_arho(0.8F);
    this.sdh.setBrho(1.0F);
    this.sdh.setNoise_rate(0.0F);
    this.sdh.setNoise_tolerance(0.0F);
    this.sdh.setTrace(1);
    this.sdh.setExplain(0);
    this.sdh.setTrace_weight(0);
    // Enables the calculate_correlation_coeff step at the end of benchmark.
    this.sdh.setDisplay_confusion_matrix(1);
    msg.messageDisplay("The parameters were successfully loaded.\n\n");
  }
  
  /**
   * The order matters: series memory and network memory are allocated and the data is pre-scanned
   * first, then each run resets the pattern index and each voter trains a fresh network and casts
   * its votes. Series results are printed and freed at the end.
   */
  private void benchmark()
  {
    if (!this.dataLoaded)
    {
      msg.messageDisplay("\nData is not loaded yet.\n");
      return;
    }
    if (!this.paraLoaded)
    {
      msg.messageDisplay("\nParameters are not loaded yet.\n");
      return;
    }
    this.sdh.alloc_series_memory();
    this.myARTMAP.init_series();
    this.sdh.alloc_memory();
    
    String aString = this.myARTMAP.pre_scan_data();
    this.myIO.printWriter.print(aString);
    for (int series_counter = 0; series_counter < this.sdh.getNum_runs(); series_counter++)
    {
      this.myIO.printWriter.print("RUN " + (series_counter + 1) + "\n");
      // Each run restarts from identity order, with Index[i] = i, before any setup_index call
      // reorders it.
      for (int i = 0; i < this.sdh.getTot_pats(); i++) {
        this.sdh.Index[i] = i;
      }
      // OrderedSet 0 calls setup_index over all patterns once per run and over the training
      // patterns for each voter; 2, the default, only does the per-voter call.
      if (this.sdh.getOrderedSet() == 0) {
        this.myARTMAP.setup_index(this.sdh.getTot_pats());
      }
      this.myARTMAP.init_votes();
      for (int v = 0; v < this.sdh.getNum_voters(); v++)
      {
        if (this.sdh.getTrace() > 0) {
          this.myIO.printWriter.print("Voter " + (v + 1) + "\n");
        }
        if ((this.sdh.getOrderedSet() == 0) || (this.sdh.getOrderedSet() == 2)) {
          this.myARTMAP.setup_index(this.sdh.getTrain_pats());
        }
        // Each voter starts from zero categories and freshly allocated memory; the last voter's
        // network stays in sdh for Save Net.
        this.sdh.num_category[0] = 0;
        this.sdh.num_category[1] = 0;
        this.sdh.alloc_memory();
        this.myARTMAP.init_ARTMAP();
        this.myARTMAP.init_ARTs();
        this.myARTMAP.init_ARTB();
        msg.messageDisplay(this.myARTMAP.process());
        this.myARTMAP.count_votes(v);
      }
    }
    // Enabled by the default setDisplay_confusion_matrix(1).
    if (this.sdh.getDisplay_confusion_matrix()) {
      this.myARTMAP.calculate_correlation_coeff();
    }
    msg.messageDisplay(this.myIO.print_series_data());
    this.myIO.printWriter.flush();
    this.sdh.free_series_data();
    // Clearing network_loaded means a later setParameters will not free network memory again.
    this.sdh.network_loaded = false;
  }
  
  /**
   * Copies the DataSet into sdh. The DataSet holds features as rows and patterns as columns, so it
   * is transposed into sdh.dpt[pattern][feature], with one-hot class columns appended. Fewer than
   * two patterns fails.
   */
  private String load_dat(DataSet ds)
  {
	  int numPats = ds.getNumberExp();
    
    if (numPats < 2) {
      return "Data load failed. Check your data format.0\n";
    }
    this.sdh.setNum_pats(numPats);
    this.sdh.printSlide = new String[numPats];
    this.sdh.agents = new String[numPats];
    this.sdh.printSlide = ds.getColumnInfo(0);
    this.sdh.agents = ds.getColumnInfo(ds.getRepRow());
    // A TreeSet removes duplicate class names and sorts them, so bLength is the number of distinct
    // classes and each class index is its sorted position.
    this.sdh.set = new TreeSet<>();
    for (int i = 0; i < numPats; i++) {
      this.sdh.set.add(this.sdh.agents[i]);
    }
    int bLength = this.sdh.set.size();
    
    this.label = new int[numPats];
    Object[] arraySet = new Object[bLength];
    arraySet = this.sdh.set.toArray();
    this.sdh.arraySet = new Object[bLength];
    this.sdh.arraySet = this.sdh.set.toArray();
    // Map each pattern's class name to its index in the sorted class set
    for (int i = 0; i < numPats; i++) {
      for (int j = 0; j < bLength; j++) {
        if (this.sdh.agents[i].equals((String)this.sdh.arraySet[j]))
        {
          this.label[i] = j;
          j = bLength;
        }
      }
    }
    int aLength = ds.getNumberDataRow();
    this.sdh.setA_length(aLength);
    this.sdh.setB_length(bLength);
    
    this.sdh.dpt = new float[numPats][aLength + bLength];
    this.sdh.geneID = new String[aLength];
    for (int i = 0; i < aLength; i++)
    {
      this.sdh.geneID[i] = ds.getRowInfo(i,0);
      for (int j = 0; j < numPats; j++) {
        // Transposes the data: DataSet row i (feature i) and column j (pattern j) becomes
        // dpt[j][i].
        this.sdh.dpt[j][i] = ds.getRowData(i, j);
      }
    }
    // One-hot class encoding appended after the input features
    for (int j = 0; j < numPats; j++)
    {
      for (int i = aLength; i < aLength + bLength; i++) {
        this.sdh.dpt[j][i] = 0.0F;
      }
      // For example, with aLength 3 and label 1, dpt[j][4] is set to 1 and dpt[j][3] stays 0.
      this.sdh.dpt[j][(aLength + this.label[j])] = 1.0F;
    }
    this.label = null;
    
    String openMessage = this.myIO.open_files();
    if (msg == null) {
      msg = new MessageBoard();
    }
    msg.messageDisplay(openMessage);
    msg.messageDisplay("Data was successfully loaded.\n");
    // loadData compares against this exact string, so the two must stay identical.
    return "Data was successfully loaded.";
  }
  
  /**
   * Returns the shared holder, which is null if loading failed.
   */
  public FUZZYARTMAPDataHolder getDataHolder()
  {
    return this.sdh;
  }
  
  /**
   * Swaps in a new model and table built from str and reapplies tableSetup. Row colors reset
   * because the model is new.
   */
  public void setTableData(String[][] str)
  {
    String[] columnName = null;
    
    int startRow = -1;
    int barcodeRow = -1;
    
    int barcodeCol = -1;
    if (myTable1 != null) {
      this.jScrollPane1.getViewport().remove(this.myTable1);
    }
    this.experimetDataModel = new FAM_table_model(str, columnName, msg);
    this.myTable1 = new FAM_display_table(this.experimetDataModel);
    tableSetup(this.myTable1);
    this.jScrollPane1.getViewport().add(this.myTable1, null);
  }
  
  /**
   * Renames one model column and pushes the name into the TableColumn header by hand, because
   * tableSetup turns off automatic column creation.
   */
  private void setTableModel(int selectedColumn, String newColumnName, FAM_table_model model)
  {
    model.setColumnName(selectedColumn, newColumnName);
    
    model.getColumnName(selectedColumn);
    TableColumnModel colModel = this.myTable1.getColumnModel();
    TableColumn column = colModel.getColumn(selectedColumn);
    column.setHeaderValue(model.getColumnName(selectedColumn));
    
    this.myTable1.getTableHeader().repaint();
    this.myTable1.tableChanged(new TableModelEvent(model));
    this.myTable1.repaint();
  }
  
  /**
   * Columns are set up once here. Renderers and widths stay fixed because
   * autoCreateColumnsFromModel is off.
   */
  private void tableSetup(JTable table)
  {
    // With auto-resize off, columns keep the widths set below and the table scrolls
    // horizontally.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    
    table.setPreferredScrollableViewportSize(new Dimension(500, 400));
    
    table.setAutoCreateColumnsFromModel(false);
    
    table.setCellSelectionEnabled(true);
    
    table.setColumnSelectionAllowed(true);
    
    table.setGridColor(Color.blue);
    table.getTableHeader();
    
    table.setRowSelectionAllowed(true);
    table.setSelectionBackground(Color.gray);
    table.setCellSelectionEnabled(true);
    
    TableColumnModel tcm = table.getColumnModel();
    tcm.setColumnSelectionAllowed(true);
    
    FAM_table_model model = (FAM_table_model)table.getModel();
    int numRow = model.getRowCount();
    // Preferred height allows 18 pixels per row.
    table.setPreferredSize(new Dimension(500, numRow * 18));
    Dimension d = this.jPanel_table.getPreferredSize();
    String[] cnc = model.getColumnName();
    // Even share of the panel's preferred width. For example, 500 pixels over 4 columns gives 125.
    float width = (float)d.getWidth() / model.getColumnCount();
    for (int k = 0; k < model.getColumnCount(); k++)
    {
      // Each column gets its own ColoredTableCellRendererClassIO, so the row colors set by the
      // popup actions are drawn.
      ColoredTableCellRendererClassIO renderer = new ColoredTableCellRendererClassIO();
      renderer.setHorizontalAlignment(SwingConstants.LEFT);
      TableColumn column = tcm.getColumn(k);
      column.setCellRenderer(renderer);
      
      ColoredTableCellRendererClassIO headRenderer = new ColoredTableCellRendererClassIO();
      headRenderer.setBackground(Color.lightGray);
      Insets insets = headRenderer.getInsets();
      insets.left = 1;insets.right = 1;
      column.setHeaderRenderer(headRenderer);
      
      // The header's character count is compared with the pixel share. A name of 8 characters
      // against a share of 125 gives a width of 125.
      int colWidth = cnc[k].length();
      if (colWidth < (int)width) {
        colWidth = (int)width;
      }
      column.setPreferredWidth(colWidth);
    }
    table.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent evt) {}
      
      public void mouseReleased(MouseEvent evt) {}
      
      public void mouseClicked(MouseEvent evt)
      {
        tableFormMouseClicked(evt);
      }
    });
    JTableHeader header = table.getTableHeader();
    header.setUpdateTableInRealTime(true);
    // Reordering is disabled so view column k stays model column k, which the popup actions and
    // run_FuzzyARTMAP depend on.
    header.setReorderingAllowed(false);
    header.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent evt) {}
      
      public void mouseReleased(MouseEvent evt) {}
      
      public void mouseClicked(MouseEvent evt) {}
    });
    table.validate();
    table.repaint();
  }
  
  final void tableFormMouseClicked(MouseEvent evt)
  {
    // Only a right click opens the popup, placed at the click point; left clicks fall through to
    // normal selection.
    if (!SwingUtilities.isLeftMouseButton(evt)) {
      if (SwingUtilities.isRightMouseButton(evt)) {
        this.jPopupMenu1.show(this.myTable1, evt.getX(), evt.getY());
      }
    }
  }
  
  /**
   * Collects the rows whose column-0 cell is not black, passes their 0-based indices and the
   * vigilance text to sdh.applyParameters, and then runs benchmark if parameters are loaded. With
   * no colored row it returns silently.
   */
  private void run_FuzzyARTMAP()
  {
    int rowNum = this.experimetDataModel.getRowCount();
    TreeSet ts = new TreeSet<>();
    // Rows marked with a non-black color form the selected set
    for (int i = 0; i < rowNum; i++)
    {
      Color c = ((ColorStringClassIO)this.experimetDataModel.getValueAt(i, 0)).getColor();
      // Colors are compared by their toString text, which contains only the RGB components.
      if (!c.toString().equals(Color.black.toString())) {
        ts.add(i + "");
      }
    }
    if (ts.size() == 0) {
      return;
    }
    // The indices are ordered as strings, so rows 2 and 10 come out as [10, 2].
    Object[] o = ts.toArray();
    int[] index = new int[o.length];
    for (int i = 0; i < index.length; i++) {
      index[i] = Integer.parseInt((String)o[i]);
    }
    this.sdh.applyParameters(this.jTextField_vigilance.getText(),index);
    if (this.paraLoaded) {
      benchmark();
    } else {
      msg.messageDisplay("Parameter is not set yet.\n");
    }
  }
  
  void jButton1_actionPerformed(ActionEvent e)
  {
    run_FuzzyARTMAP();
  }
  
  void jMenuItem_run_actionPerformed(ActionEvent e)
  {
    run_FuzzyARTMAP();
  }
  
  void jMenuItem_showParameter_actionPerformed(ActionEvent e)
  {
    new DisplaySfamParameter(this.sdh, msg).setVisible(true);
  }
  
  void jMenuItem_validation_actionPerformed(ActionEvent e)
  {
    run_validation();
  }
  
  /**
   * Maps the slider's 0 to 100 range to a two-decimal vigilance text: 100 gives "1.00", 45 gives
   * "0.45" and 7 gives "0.07".
   */
  final void SetVigilance(ChangeEvent evt)
  {
    JSlider src = (JSlider)evt.getSource();
    int n = src.getValue();
    if (n == 100) {
      this.jTextField_vigilance.setText("1.00");
    } else if (n >= 10) {
      this.jTextField_vigilance.setText("0." + src.getValue());
    } else {
      this.jTextField_vigilance.setText("0.0" + src.getValue());
    }
  }
  
  /**
   * Colors the selected rows red, which makes run_FuzzyARTMAP count them as selected.
   */
  void jMenuItem_test_actionPerformed(ActionEvent e)
  {
    int[] selectedRow = this.myTable1.getSelectedRows();
    assignTrainingSet(selectedRow, Color.red);
  }
  
  /**
   * Sets columns 0 and 1 of every row back to black, so run_FuzzyARTMAP finds no selection until
   * rows are recolored.
   */
  void jMenuItem_reset_actionPerformed(ActionEvent e)
  {
    FAM_table_model tm = (FAM_table_model)this.myTable1.getModel();
    int rowNum = this.experimetDataModel.getRowCount();
    for (int i = 0; i < rowNum; i++)
    {
      ColorStringClassIO csc = (ColorStringClassIO)tm.getValueAt(i, 0);
      // The ColorStringClassIO cell objects are changed in place and no model event is fired, so
      // only the repaint below shows the change.
      csc.setColor(Color.black);
      csc = (ColorStringClassIO)tm.getValueAt(i, 1);
      csc.setColor(Color.black);
    }
    this.myTable1.repaint();
  }
  
  /**
   * Sets the color of columns 0 and 1 for each given row, using view row indices directly as model
   * indices.
   */
  private void assignTrainingSet(int[] selectedRow, Color c)
  {
    FAM_table_model tm = (FAM_table_model)this.myTable1.getModel();
    for (int i = 0; i < selectedRow.length; i++)
    {
      ColorStringClassIO csc = (ColorStringClassIO)tm.getValueAt(selectedRow[i], 0);
      csc.setColor(c);
      csc = (ColorStringClassIO)tm.getValueAt(selectedRow[i], 1);
      csc.setColor(c);
    }
    this.myTable1.repaint();
  }
}
