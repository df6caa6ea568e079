package analysis.lineardiscrimination;

import datatable.DataSet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;
import myutility.matrix.Matrix;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.plot2D.DataPlot;
import util.Java3DSetup;

/**
 * Window for linear and quadratic discrimination between two categories.
 * The constructor loads the data set, builds the layout and asks for
 * confirmation before the window is closed.
 *
 * Window for linear discrimination. It builds and lays out the menus, input
 * panels, list selectors, and the tabbed procedure controls, and wires their
 * action listeners.
 *
 * Frame for separating two categories with linear or quadratic discriminant
 * functions found by the Ho-Kashyap procedure.
 *
 * This Program implementes perceptron algorithms.
 *
 * Swing frame that fits a line, or a line plus one quadratic term, separating two classes of 2D
 * points. Class one (_x1, _y1) is driven to score positive and class two (_x2, _y2) to score
 * negative.
 *
 * Shows the coefficients of a fitted discrimination boundary in the text fields and overlays the
 * boundary curve on the data plot.
 */
public class LinearDiscriminationFrame extends JFrame {

	private JMenuBar jMenuBar1 = new JMenuBar();

	private JMenu jMenu1 = new JMenu();

	private JMenuItem jMenuItem1 = new JMenuItem();

	private JMenuItem jMenuItem2 = new JMenuItem();

	private JMenu jMenu2 = new JMenu();

	private JMenuItem jMenuItem_3DPlot = new JMenuItem();

	/**
	 * Root panel on a GridBag grid: row 0 holds the list panel and the button column, row 1 the
	 * linear equation, row 2 the quadratic terms and row 3 the procedure tabs.
	 */
	private JPanel jPanel1 = new JPanel();

	private JPanel jPanel2 = new JPanel();

	private JLabel jLabel1 = new JLabel();

	//  Input widgets
	private JTextField jTexta = new JTextField();

	private JLabel jLabel2 = new JLabel();

	/**
	 * Holds b, the coefficient of y. Every run reads it as a starting weight, and the plot methods
	 * overwrite it with the result to three decimals and colour it cyan.
	 */
	private JTextField jTextb = new JTextField();

	private JLabel jLabel3 = new JLabel();

	/**
	 * Holds c, the constant term, which goes to index 0 of w, qw1, qw2 and qw3. The normalization
	 * after each run is based on its size.
	 */
	private JTextField jTextc = new JTextField();

	/**
	 * Panel with the x and y gene lists in rows 0 and 1 and the two category lists in rows 2 and
	 * 3.
	 */
	private JPanel jPanel3 = new JPanel();

	private JScrollPane jScrollPaneCategory1 = new JScrollPane();

	/**
	 * Category group one. Several entries may be selected, and plotDataActionPerformed rejects a
	 * selection that shares any index with group two.
	 */
	private JList jList_cat1 = new JList();

	private JScrollPane jScrollPaneCategory2 = new JScrollPane();

	/**
	 * Category group two. Its points get negated rows in the Ho-Kashyap matrix and must score
	 * below zero in every procedure.
	 */
	private JList jList_cat2 = new JList();

	/**
	 * Panel that picks the extra quadratic terms and holds their starting values and the alpha
	 * factor.
	 */
	private JPanel jPanel5 = new JPanel();

	/**
	 * The three check boxes together choose the term set: all three give the six-weight runs, any
	 * two the five-weight runs, one the four-weight runs, and none means a quadratic request does
	 * nothing.
	 */
	private JCheckBox jCheckxy = new JCheckBox();

	private JCheckBox jCheckx2 = new JCheckBox();

	private JCheckBox jChecky2 = new JCheckBox();

	private JLabel jLabel6 = new JLabel();

	/**
	 * Starting value for the xy weight. The index it fills depends on the mode: 3 in qw3, 3 in qw2
	 * for xyx2 and xyy2, and 3 in qw1 for xy.
	 */
	private JTextField jTextxy = new JTextField();

	private JTextField jTextx2 = new JTextField();

	private JTextField jTexty2 = new JTextField();

	private JLabel jLabel7 = new JLabel();

	private JLabel jLabel8 = new JLabel();

	// scale factor of the quadratic terms
	private JTextField jTextalpha = new JTextField();

	/**
	 * Button column: Plot in row 0, Close in row 1, the iteration label in row 2 and the kmax
	 * field in row 3.
	 */
	private JPanel jPanel7 = new JPanel();

	// maximum iterations
	private JTextField jTextkmax = new JTextField();

	/**
	 * Tabs for the relaxation procedures (Perceptron) and the Ho-Kashyap procedures (Gradient).
	 * Each tab has its own Apply and RUN buttons.
	 */
	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JPanel jPanel4 = new JPanel();

	/**
	 * Single runs make one correction for the first point inside the margin per step, while Batch
	 * runs sum corrections over every such point per step.
	 */
	private JRadioButton jRadioSingle = new JRadioButton();

	private JRadioButton jRadioBatch = new JRadioButton();

	/**
	 * Apply on the Perceptron tab. It is wired to an Act1Listener built with this frame.
	 */
	private JButton act1 = new JButton();

	/**
	 * Linear uses w and the three-column fit; Quadratic uses the check boxes to pick qw1, qw2 or
	 * qw3.
	 */
	private JRadioButton jRadioLinear = new JRadioButton();

	private JRadioButton jRadioQuadratic = new JRadioButton();

	private JLabel jLabel4 = new JLabel();

	private JLabel jLabel5 = new JLabel();

	// learning rate
	private JTextField jTextr = new JTextField();

	// margin
	private JTextField jTextm = new JTextField();

	/**
	 * Gradient tab panel: threshold label and field, the linear/quadratic radios, Apply and RUN.
	 */
	private JPanel jPanel8 = new JPanel();

	private JRadioButton jRadioLinearG = new JRadioButton();

	private JRadioButton jRadioQuadraticG = new JRadioButton();

	private JButton jButtonGradient = new JButton();

	private JLabel jLabel10 = new JLabel();

	/**
	 * Ho-Kashyap stop threshold. ho_kashyap parses it again on every step.
	 */
	private JTextField jTextt = new JTextField();

	private JScrollPane jScrollPane_exp1 = new JScrollPane();

	private JScrollPane jScrollPane_exp2 = new JScrollPane();

	/**
	 * Gene whose values become the x coordinate of each point; jList_exp2 gives the y coordinate.
	 * The two selected indices must differ.
	 */
	private JList jList_exp1 = new JList();

	private JList jList_exp2 = new JList();

	private JButton jButton_GradientRun = new JButton();

	private JButton jButton_perceptionRun = new JButton();

	/**
	 * Plot button that gathers the selected data and draws it; no procedure runs until this has
	 * succeeded once.
	 */
	private JButton plotData = new JButton();

	private JButton jButton2 = new JButton();

	private JLabel jLabel9 = new JLabel();

	private JMenu jMenu_help = new JMenu();

	private JMenuItem jMenuItem_help = new JMenuItem();

	/**
	 * Source of gene names, category names, per-category value rows and point labels.
	 */
	private LDdataHolder ldh;

	//  category one x and y points
	//  category two x and y points
	private float[] _x1, _y1, _x2, _y2;

	/**
	 * Two-element [min, max] ranges read back from the plot after plotData. plot0, plot1, plot2
	 * and plot3 clip their curves to them, so they are null until the first successful plot.
	 */
	float[] xScale, yScale;

	//  Discriminant coefficients
	/**
	 * Weights for the quadratic runs. Index 0 is the constant c, 1 and 2 multiply x and y, and 3
	 * multiplies the extra term picked by the mode.
	 * Weights of the boundary c + a*x + b*y + d*t = 0, stored as {c, a, b, d}. Here t is the one
	 * extra term (xy, x2 or y2) that plot1 draws, and plot1 may overwrite these values in place.
	 */
	private float[] qw1 = new float[4];

	//used by batch_variable_Increment_Perceptron_1
	// variables for quadratic boundary
	/**
	 * Coefficient storage is indexed like the Y columns. qw2 holds the five-term weights and
	 * qw3 the six-term weights, constant first.
	 * qw2 holds [c, a, b, t1, t2], with the two extra terms chosen by the termType of
	 * notSeparableStatistics2.
	 * The first three entries match qw3. The meaning of [3] and [4] depends on the kind passed to
	 * plot2.
	 */
	private float[] qw2 = new float[5];

	/**
	 * qw3 holds the weights in the order c, a, b, xy, x2, y2. qw2 holds c, a, b plus two slots
	 * whose meaning depends on the type string.
	 * Layout: [0] constant c, [1] x term a, [2] y term b, [3] xy, [4] x², [5] y². The boundary is
	 * where c + a·x + b·y + xy·x·y + x2·x² + y2·y² = 0.
	 */
	private float[] qw3 = new float[6];

	//used by batch_variable_Increment_Perceptron_2
	/**
	 * w holds [c, a, b] for the line g = c + a*x + b*y.
	 * Weights of the linear runs: w[0] is c, w[1] is a, w[2] is b.
	 */
	private float[] w = new float[3];

	//used by batchVariableIncrementPerceptron_a.
	//Note the difference of array size.
	private int categoryOne, categoryTwo, firstOne, secondOne; // categories,
																// firstOne,
																// secondOne is
																// element
																// number

	// the dimension of matrix to calculate a the augment weight vector
	// maximum iteration number and threshold
	private int rowDimension, columnDimension, kmax;

	/**
	 * Keeps Single and Batch mutually exclusive.
	 */
	private javax.swing.ButtonGroup actionGroup;

	private javax.swing.ButtonGroup linearQuadraticGroup;

	private javax.swing.ButtonGroup linearQuadraticGradientGroup;

	/**
	 * Run parameters shared between each driver and its step method; they are set at the start of
	 * each run. threshold belongs to ho_kashyap, and margin, rate and alpha belong to the
	 * relaxation steps.
	 */
	private float margin, threshold, rate, alpha;

	/**
	 * Selected category indices for the two groups, in ascending order, as checkOverlap expects.
	 */
	private int[] firstCat, secondCat;

	// attributes related to the matrix calculation
	private Matrix Y, Yplus, a, b, e, Abse, eplus;

	/**
	 * notSeparable is set when a loop passes kmax and cleared right after the statistics are
	 * printed. dataPlotted gates the Apply and RUN handlers.
	 */
	private boolean notSeparable = false, dataPlotted = false;

	/**
	 * Counts of category one points with g < 0 and category two points with g > 0 from the last
	 * statistics call.
	 */
	private int wrongSideOneInTwo, wrongSideTwoInOne;

	// display message
	private MessageBoard msg;

	/**
	 * Shared plot window that shows the data points and every boundary curve.
	 */
	private DataPlot dataPlot;

	/**
	 * Point labels for the two groups, concatenated in the same order as the coordinate arrays.
	 */
	String[] label_1, label_2;

	/**
	 * Builds the window from a data set, sharing the caller's message board and plot window.
	 */
	public LinearDiscriminationFrame(DataSet ds, MessageBoard _msg,
			DataPlot _dataPlot) {
		msg = _msg;
		dataPlot = _dataPlot;
		// The holder gets the same message board and plot as the frame, and the data set is loaded
		// before any list is filled.
		ldh = new LDdataHolder(_msg, _dataPlot);
		ldh.loadData(ds);
		// The list widgets already exist as field initialisers, so they can be filled before
		// jbInit lays them out.
		listBioGroupRepName();
		try {
			// Any exception from the layout is only printed, and construction continues with
			// whatever was built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The icon is applied only when FileIO has one loaded.
		if (FileIO.imageIcon != null) {
			this.setIconImage(FileIO.imageIcon.getImage());
		}
		// Must follow jbInit so the preferred sizes set there decide the frame size.
		pack();
		exitConfirm();
	}

	// The window is only closed after the user confirms.
	private void exitConfirm() {

		// A JFrame hides itself on close by default, so without this the listener's question would
		// come after the window was already gone.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		WindowListener l = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// Any answer other than YES, including closing the dialog itself, keeps the window
				// open.
				int answer = JOptionPane.showConfirmDialog(
						LinearDiscriminationFrame.this, "Close this window?",
						"Confirm", JOptionPane.YES_NO_OPTION);
				if (answer == JOptionPane.YES_OPTION) {
					dispose();
				}
			}
		};
		this.addWindowListener(l);

	}

    /**
     * Sets the text, border, size and listener of every widget and places them on nested GridBag
     * panels. It is called once from the constructor.
     */
    private void jbInit() {
        jMenu1.setText("File");
        jMenuItem1.setText("Clear");
        // Titled scroll panes for choosing the x gene and the y gene. Their list views are
        // attached near the end of this method.
        jScrollPane_exp1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Selected Gene - X"));
        jScrollPane_exp1.setPreferredSize(new Dimension(150, 50));
        jScrollPane_exp1.setViewportBorder(new LineBorder(Color.black));
        jScrollPane_exp2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Selected Gene - Y"));
        jScrollPane_exp2.setPreferredSize(new Dimension(150, 50));
        jScrollPane_exp2.setViewportBorder(new LineBorder(Color.black));
        jButton_GradientRun.setText("RUN");
        // Each button or menu item gets its own listener object, constructed with this frame.
        jButton_GradientRun.addActionListener(new GradientRunListener(this));
        jButton_perceptionRun.setText("RUN");
        jButton_perceptionRun.addActionListener(new PerceptionRunListener(this));
        plotData.setPreferredSize(new Dimension(85, 30));
        plotData.setText("Plot");
        plotData.addActionListener(new PlotDataListener(this));
        jButton2.setText("Close");
        jButton2.addActionListener(new Button2Listener(this));
        jLabel9.setText("Maximum iteration:");
        jLabel9.setForeground(Color.black);
        jLabel9.setFont(new Font("Dialog", Font.PLAIN, 10));
        jMenu_help.setText("Help");
        jMenuItem_help.setText("Help");
        jMenuItem_help.addActionListener(new HelpMenuListener(this));
        // Both category lists show a vertical scroll bar even when short.
        jScrollPaneCategory2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneCategory1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jMenu1.add(jMenuItem1);
        jMenuItem2.setText("Close");
        jMenuItem2.addActionListener(new MenuItem2Listener(this));
        jMenu1.add(jMenuItem2);
        jMenuBar1.add(jMenu1);
        jMenu2.setText("Action");
        jMenuItem_3DPlot.setText("3D plot");
        jMenuItem_3DPlot.addActionListener(new ThreeDPlotListener(this));
        jMenu2.add(jMenuItem_3DPlot);
        jMenuBar1.add(jMenu2);
        jMenuBar1.add(jMenu_help);

        this.setTitle("Linear Discrimination");
        // jPanel1 rows, top to bottom: list panel and button column, linear equation, quadratic
        // terms, procedure tabs.
        jPanel1.setLayout(new GridBagLayout());
        jPanel1.setPreferredSize(new Dimension(450, 500));
        jPanel2.setLayout(new GridBagLayout());
        // The same border arguments recur on the other titled borders.
        jPanel2.setBorder(new TitledBorder(new EtchedBorder(), "Initial Linear Equation: ax+by+c = 0 and its margin", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 10), Color.black));
        jLabel1.setText("a = ");
        jLabel1.setForeground(Color.black);
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 10));
        // In these constraints anchor 10 is GridBagConstraints.CENTER and fill 1 is BOTH; later 13
        // means EAST and 17 means WEST.
        jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTexta.setPreferredSize(new Dimension(50, 20));
        // a, b and c all start at 1.0. A run falls back to the same 1.0 when a field does not
        // parse as a float.
        jTexta.setText("1.0");
        jTexta.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.add(jTexta, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jLabel2.setText("b = ");
        jLabel2.setForeground(Color.black);
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 10));
        jPanel2.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextb.setPreferredSize(new Dimension(50, 20));
        jTextb.setText("1.0");
        jTextb.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.add(jTextb, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jLabel3.setText("c = ");
        jLabel3.setForeground(Color.black);
        jLabel3.setFont(new Font("Dialog", Font.PLAIN, 10));
        jPanel2.add(jLabel3, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextc.setPreferredSize(new Dimension(50, 20));
        jTextc.setText("1.0");
        jTextc.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.add(jTextc, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        // The equation panel spans both columns (gridwidth 2) and has horizontal weight 1, so it
        // widens with the window.
        jPanel1.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel3.setLayout(new GridBagLayout());
        jPanel3.setPreferredSize(new Dimension(300, 150));
        jScrollPaneCategory1.setPreferredSize(new Dimension(150, 50));
        jScrollPaneCategory1.setBorder(new TitledBorder(new EtchedBorder(), "Select Categories 1", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 10), Color.black));
        jScrollPaneCategory1.setViewportView(jList_cat1);
        // Category lists sit in rows 2 and 3 of jPanel3, under the gene lists in rows 0 and 1.
        jPanel3.add(jScrollPaneCategory1, new GridBagConstraints(0, 2, 1, 2, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jScrollPaneCategory2.setPreferredSize(new Dimension(150, 50));
        jScrollPaneCategory2.setBorder(new TitledBorder(new EtchedBorder(), "Select Categories 2", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 10), Color.black));
        jScrollPaneCategory2.setViewportView(jList_cat2);
        jPanel3.add(jScrollPaneCategory2, new GridBagConstraints(1, 2, 1, 2, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel3.add(jScrollPane_exp1, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        // Weight 1.0 in both directions lets the list panel take the extra space when the window
        // grows.
        jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel5.setLayout(new GridBagLayout());
        // The title names all six coefficients; a run uses only the ones the check boxes select.
        jPanel5.setBorder(new TitledBorder(new EtchedBorder(), "Quadratic Equation: ax+by+c+dxy+exx+fyy=0", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 10), Color.black));
        jCheckxy.setText("xy");
        jPanel5.add(jCheckxy, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 5, 3, 3), 0, 0));
        jCheckx2.setText("x2");
        jPanel5.add(jCheckx2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 5, 3, 3), 0, 0));
        jChecky2.setText("y2");
        jPanel5.add(jChecky2, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 5, 3, 3), 0, 0));
        jLabel6.setText("Initial Value: ");
        jLabel6.setForeground(Color.black);
        jLabel6.setFont(new Font("Dialog", Font.PLAIN, 10));
        // Row 0 holds the Selection label and the three check boxes, and row 1 holds the Initial
        // Value label with the matching fields beneath them.
        jPanel5.add(jLabel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 13, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextxy.setPreferredSize(new Dimension(50, 20));
        jTextxy.setText("1.0");
        jTextxy.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel5.add(jTextxy, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextx2.setPreferredSize(new Dimension(50, 20));
        jTextx2.setText("1.0");
        jTextx2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel5.add(jTextx2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTexty2.setPreferredSize(new Dimension(50, 20));
        jTexty2.setText("1.0");
        jTexty2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel5.add(jTexty2, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 3, 3), 0, 0));
        jLabel7.setText("Selection: ");
        jLabel7.setForeground(Color.black);
        jLabel7.setFont(new Font("Dialog", Font.PLAIN, 10));
        jPanel5.add(jLabel7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 13, 1, new Insets(3, 3, 3, 3), 0, 0));
        jLabel8.setText("alpha:");
        jLabel8.setForeground(Color.black);
        jLabel8.setFont(new Font("Dialog", Font.PLAIN, 10));
        jPanel5.add(jLabel8, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 0, 3), 0, 0));
        jTextalpha.setPreferredSize(new Dimension(50, 20));
        // alpha multiplies the xy, x² and y² features in the relaxation runs. The quadratic
        // Ho-Kashyap runs set alpha to 1 instead of reading this field.
        jTextalpha.setText("1.0");
        jTextalpha.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel5.add(jTextalpha, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jPanel5, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        jPanel7.setLayout(new GridBagLayout());
        jTextkmax.setPreferredSize(new Dimension(50, 20));
        // The default cap of 10000 matches the fallback used when the field does not parse as an
        // integer.
        jTextkmax.setText("10000");
        jTextkmax.setHorizontalAlignment(SwingConstants.RIGHT);
        // The kmax field is added first but placed in row 3, under its label in row 2.
        jPanel7.add(jTextkmax, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel7.add(jButton2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel7.add(plotData, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel7.add(jLabel9, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jPanel7, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTabbedPane1.setBorder(new TitledBorder(new EtchedBorder(), "Procedures", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 11), Color.black));
        jPanel4.setLayout(new GridBagLayout());
        // Single starts selected, and the group lets only one of Single and Batch be selected at a
        // time.
        jRadioSingle.setSelected(true);
        actionGroup = new ButtonGroup();
        actionGroup.add(jRadioSingle);
        actionGroup.add(jRadioBatch);
        jRadioSingle.setText("Single");
        jRadioSingle.addActionListener(new Radio1Listener(this));
        jPanel4.add(jRadioSingle, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jRadioBatch.setText("Batch");
        jRadioBatch.addActionListener(new Radio2Listener(this));
        jPanel4.add(jRadioBatch, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        act1.setForeground(Color.red);
        act1.setFont(new Font("Dialog", Font.PLAIN, 10));
        act1.setText("Apply");
        act1.setMargin(new Insets(0, 0, 0, 0));
        act1.addActionListener(new Act1Listener(this));
        // Apply spans both radio rows in column 4, and RUN is placed in column 5 later.
        jPanel4.add(act1, new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(10, 3, 10, 3), 0, 0));
        jRadioLinear.setSelected(true);
        linearQuadraticGroup = new ButtonGroup();
        linearQuadraticGroup.add(jRadioLinear);
        linearQuadraticGroup.add(jRadioQuadratic);
        jRadioLinear.setText("Linear");
        jPanel4.add(jRadioLinear, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jRadioQuadratic.setText("Quadraitc");
        jPanel4.add(jRadioQuadratic, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jLabel4.setText("margin:");
        jLabel4.setForeground(Color.black);
        jLabel4.setFont(new Font("Dialog", Font.PLAIN, 10));
        jPanel4.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 0, 3), 0, 0));
        jLabel5.setText("rate:");
        jLabel5.setForeground(Color.black);
        jLabel5.setFont(new Font("Dialog", Font.PLAIN, 10));
        jPanel4.add(jLabel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 0, 3), 0, 0));
        jTextr.setPreferredSize(new Dimension(50, 20));
        // Starting rate is 1.5. jRadioButton1ActionPerformed and jRadioButton2ActionPerformed
        // replace it with 1.8 and 0.5.
        jTextr.setText("1.5");
        jTextr.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel4.add(jTextr, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextm.setPreferredSize(new Dimension(50, 20));
        // Relaxation counts a category one point as an error while g ≤ margin and a category two
        // point while g ≥ -margin. The default 0.0001 asks for points just off the boundary.
        jTextm.setText("0.0001");
        jTextm.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel4.add(jTextm, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        // The Perceptron tab is added first, so it is the tab shown when the window opens.
        jTabbedPane1.addTab("Perceptron", jPanel4);

        jPanel8.setLayout(new GridBagLayout());
        jRadioLinearG.setSelected(true);
        linearQuadraticGradientGroup = new ButtonGroup();
        linearQuadraticGradientGroup.add(jRadioLinearG);
        linearQuadraticGradientGroup.add(jRadioQuadraticG);
        jRadioLinearG.setText("Linear");
        jPanel8.add(jRadioLinearG, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jRadioQuadraticG.setText("Quadraitc");
        jPanel8.add(jRadioQuadraticG, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jButtonGradient.setForeground(Color.red);
        // Bold, unlike the plain Apply on the Perceptron tab.
        jButtonGradient.setFont(new Font("Dialog", Font.BOLD, 10));
        jButtonGradient.setText("Apply");
        jButtonGradient.setMargin(new Insets(0, 0, 0, 0));
        jButtonGradient.addActionListener(new Act2Listener(this));
        jPanel8.add(jButtonGradient, new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(10, 3, 10, 3), 0, 0));
        jLabel10.setText("threshold:");
        jLabel10.setForeground(Color.black);
        jLabel10.setFont(new Font("Dialog", Font.PLAIN, 10));
        // Label and field span both radio rows so they sit level with the pair of radios.
        jPanel8.add(jLabel10, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, 17, 1, new Insets(13, 3, 13, 3), 0, 0));
        jTextt.setPreferredSize(new Dimension(50, 20));
        // The Ho-Kashyap run stops once every |Ya - b| entry is at or below this value.
        jTextt.setText("0.0001");
        jTextt.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel8.add(jTextt, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(13, 3, 13, 8), 0, 0));
        jTabbedPane1.addTab("Gradient", jPanel8);


        // The tabs fill row 3 across both columns of the root panel.
        jPanel1.add(jTabbedPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);

        // The y gene list goes into column 1 of the list panel, beside the x gene list. Both
        // scroll panes get their list views only now.
        jPanel3.add(jScrollPane_exp2, new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jScrollPane_exp1.setViewportView(jList_exp1);
        jScrollPane_exp2.setViewportView(jList_exp2);

        // RUN takes column 5 in each tab. In the Gradient tab column 4 stays empty.
        jPanel8.add(jButton_GradientRun, new GridBagConstraints(5, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(10, 3, 10, 3), 0, 0));
        jPanel4.add(jButton_perceptionRun, new GridBagConstraints(5, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(10, 3, 10, 3), 0, 0));

        jMenu_help.add(jMenuItem_help);
        // The menu bar carries File, Action and Help.
        this.setJMenuBar(jMenuBar1);
        // The frame opens in the screen's top-left corner; the constructor's pack then sizes it
        // from jPanel1's preferred 450x500, wide enough for every field.
        this.setBounds(0, 0, 450, 500);
    }

         final void jMenuItem_3DPlotActionPerformed(ActionEvent evt) {
           
            
            // With fewer than three data rows the method returns without opening anything.
            int numGene = ldh.getNumberDataRow();
            if(numGene<3) return;

            ldh.getRowInfo(0);
            // category labels built from the first two column info rows
            String []_g2 = new String[ldh.getNumberExp()];
            for(int i=0;i<ldh.getNumberExp(); i++){
              // Each column label joins column info rows 0 and 1 with a dash; for example "T1" and
              // "rep2" give "T1-rep2".
              _g2[i]=ldh.getColumnInfo(0)[i]+"-"+ldh.getColumnInfo(1)[i];
            }
            // Passes the full value table, the row names from row info 0 and the joined labels.
            // msg is passed as it stands and may still be null.
            new Java3DSetup(ldh.getValues(), ldh.getRowInfo(0), _g2, msg).setVisible(true);
        }

            
        /**
         * Both Close entries dispose at once, without the confirmation that the window's close
         * button asks for.
         */
        final void jMenuItem2ActionPerformed(ActionEvent evt) {    
             dispose();                        
        }

        final void jButton2ActionPerformed(ActionEvent evt) {
             dispose();            
        }

       /**
        * Apply on the Gradient tab. After the parsing below, the linear or quadratic radio decides
        * which Ho-Kashyap driver runs.
        */
       final void act2(ActionEvent evt) {
              // The procedures read _x1, _y1, _x2 and _y2, which exist only after a plot.
              if( !dataPlotted ) return;

              try{
                 threshold = Float.parseFloat(jTextm.getText());
              }catch (NumberFormatException e){
                 // ho_kashyap reads its own threshold from jTextt, so this value is not needed.
              }

              try{ 
                 // A missing or non-numeric cap falls back to 10000 with a message. The message
                 // board is created on first use.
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

              // If neither Gradient radio were selected, nothing would run and no message would be
              // shown.
              if(jRadioLinearG.isSelected()){
                  linearHoKashyap();
              }
              else{
                 if(jRadioQuadraticG.isSelected()){
                        quadraticHoKashyap();
                 }
              }

        }

        /**
         * Chooses the Ho-Kashyap variant from the check boxes: all three first, then the pairs in
         * the order xy+x2, x2+y2, xy+y2, then single terms. With none checked nothing runs.
         */
        private void quadraticHoKashyap(){

              // Ho-Kashyap uses the quadratic terms unscaled, so plots and statistics take alpha as 1.
              alpha = 1.0f;
              // categoryOne and categoryTwo set the loop bounds and denominators of the wrong-side
              // report printed when the cap is reached.
              categoryOne = _x1.length;
              categoryTwo = _x2.length;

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

        /**
         * Six-weight Ho-Kashyap fit: builds the sample matrix and its pseudo-inverse, then repeats
         * ho_kashyap until every error is within the threshold or the counter passes kmax.
         */
        private void Quadratic3HoKashyap(){

            int m_x1, n_x2;
            m_x1 = _x1.length;
            n_x2 = _x2.length;
            // One matrix row per point: m_x1 rows for category one, followed by n_x2 rows for
            // category two.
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
            // b is the target vector and starts at 1 for every point. ho_kashyap only ever raises
            // its entries.
            b = new Matrix(rowDimension, 1, 1.0f);

            int i;
            for(i=0; i<m_x1; i++){
                      // A category one row is [1, x, y, xy, x², y²], in the same order as qw3.
                      Y.set(i,0,1.0f);
                      Y.set(i,1,_x1[i]);
                      Y.set(i,2,_y1[i]);
                      Y.set(i,3,_x1[i]*_y1[i]);
                      Y.set(i,4,_x1[i]*_x1[i]);
                      Y.set(i,5,_y1[i]*_y1[i]);
            }

            for(i=0; i<n_x2; i++){
                      // Negating category two rows turns that class's g < 0 into a positive
                      // product Y·a, so one positive target b covers both classes. For example the
                      // point (2, 3) gives the row [-1, -2, -3, -6, -4, -9].
                      Y.set(i+m_x1,0,-1.0f);
                      Y.set(i+m_x1,1,-1*_x2[i]);
                      Y.set(i+m_x1,2,-1*_y2[i]);
                      Y.set(i+m_x1,3,-1*_x2[i]*_y2[i]);
                      Y.set(i+m_x1,4,-1*_x2[i]*_x2[i]);
                      Y.set(i+m_x1,5,-1* _y2[i]*_y2[i]);
            }

            // Y⁺ = (YᵀY)⁻¹Yᵀ is the least-squares pseudo-inverse. It depends only on the data, so
            // it is built once here and reused on every step.
            Matrix Yt = Y.transpose();
            Matrix YtY = Yt.times(Y);
            Matrix YtY_inverse = YtY.inverse();

            // A null inverse is reported as singular and the run stops before qw3 is read or
            // changed. YᵀY has no inverse when, for instance, there are fewer than six points.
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

            // Yplus has six rows and one column per point, so Yplus times b gives a six-entry
            // weight column.
            Yplus = YtY_inverse.times(Yt);

            // Starting weights follow the qw3 order: a goes to 1, b to 2, c to 0, then xy, x2 and
            // y2 to 3, 4 and 5. Each field that fails to parse becomes 1.0 with a message.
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
             // a is the shared weight column that ho_kashyap replaces with Y⁺b on every step. It
             // is seeded here from the typed values.
             a = new Matrix(columnDimension,1);

             for(i=0; i<columnDimension; i++){
                a.set(i,0,qw3[i]);
             }

             do{
                   classified = ho_kashyap(k);


                   // Each pass calls ho_kashyap once and then stops if k has passed kmax. With
                   // kmax 10000 the calls run for k = 0 to 10001, 10002 in all, before the cap
                   // message.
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

                     // Reached with toKmax false only when classified became true. k was counted
                     // after the last call, so a run that converges on its first call reports 1.
                     if(toKmax==false){
                          if(msg == null){
                             msg = new MessageBoard();
                             msg.setVisible(true);
                           }
                          else msg.setVisible(true);
                  msg.messageDisplay("total iteration is "+k+".\n"+
                                                           "The pattern is separable.\n");

             }

        // The final a is copied back even when the cap was hit, so the fields and plot show the
        // last attempt.
        for(i=0; i<columnDimension; i++){
           qw3[i] = a.get(i,0);

         }
                 // When |c| > 1, dividing every weight by |c| leaves c at +1 or -1 and keeps the
                 // boundary, because a positive factor does not change where g = 0. For example c
                 // = -4 and a = 2 become c = -1 and a = 0.5.
                 float s = Math.abs(qw3[0]);
                if(s>1){
                   qw3[0] = qw3[0]/s;
                   qw3[1] = qw3[1]/s;
                   qw3[2] = qw3[2]/s;
                   qw3[3] = qw3[3]/s;
                   qw3[4] = qw3[4]/s;
                   qw3[5] = qw3[5]/s;

                  }
             // plot3 writes the weights back and draws the conic. The statistics then use qw3 as
             // plot3 left it, including any infinite or NaN weight it reset to 1.
             plot3();
             if(notSeparable==true){
                notSeparableStatistics3();
                // The flag is cleared so a later run reports only its own cap.
                notSeparable = false;
              }
        }

        /**
         * Counts category one points with g < 0 and category two points with g > 0 under the
         * six-term weights. A point with g exactly 0 counts as neither.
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

                for(int i=0; i<categoryOne; i++){
                   // alpha is 1 after a Ho-Kashyap run and the typed value after a relaxation run,
                   // matching the features each procedure fitted.
                   test = qw3[0] + qw3[1]*_x1[i]
                         + qw3[2]*_y1[i] + alpha*qw3[3]*_x1[i]*_y1[i]
                         + alpha*qw3[4]*_x1[i]*_x1[i] + alpha*qw3[5]*_y1[i]*_y1[i];
                   if(test<0.0){
                      wrongSideOneInTwo = wrongSideOneInTwo+1;
                   }
                }
                for(int i=0; i<categoryTwo; i++){
                   test = qw3[0] + qw3[1]*_x2[i]
                         + qw3[2]*_y2[i] + alpha*qw3[3]*_x2[i]*_y2[i]
                         + alpha*qw3[4]*_x2[i]*_x2[i] + alpha*qw3[5]*_y2[i]*_y2[i];
                   if(test>0.0){
                      wrongSideTwoInOne = wrongSideTwoInOne+1;
                   }
                }
                int total = wrongSideOneInTwo + wrongSideTwoInOne;

                if(wrongSideOneInTwo>0){
                  // The percentage divides by the class size; for example 3 wrong out of 20 gives
                  // 15.0%. A class with no error is reported by count only.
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

                // The total line appears only when some point is on the wrong side.
                if(total>0){
                    msg.messageDisplay("Total wrong side for categories is "+total
                          +". Percentage is "+total*100.0/((double)(categoryOne+categoryTwo))+"%\n");
                }
               }

       /**
        * Five-weight Ho-Kashyap fit. The first three columns are as in the six-term fit, and str
        * chooses the two extra feature columns.
        */
       private void Quadratic2HoKashyap(String str){

            int m_x1, n_x2;
            m_x1 = _x1.length;
            n_x2 = _x2.length;
            rowDimension = m_x1+n_x2;
            // Y gets as many columns as qw2 has entries, five, so the weight and feature orders
            // must stay aligned with qw2.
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

                // xyx2 puts xy and x² in columns 3 and 4, xyy2 puts xy and y², and x2y2 puts x²
                // and y². Any other string returns with Y half built and qw2 untouched.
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
                         return;
                      }
                  }
                }
            }


            // Category two rows repeat the same column choice with every entry negated.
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

            // msg was made non-null at the start of this method, so it is used directly here.
            if(YtY_inverse == null){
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

    // The two extra starting values come from the fields that match str, in the same column order
    // as Y. The nested branches return for an unknown str before the loop.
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
            // a is seeded from qw2, so its five rows line up with the columns of Y.
            a = new Matrix(columnDimension,1);

            for(i=0; i<columnDimension; i++){
                a.set(i,0,qw2[i]);
            }


             do{
                   classified = ho_kashyap(k);

                   // Same cap rule as the six-term fit: the counter may reach kmax + 1 before the
                   // loop gives up.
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
            qw2[i] = a.get(i,0);

         }
    // Same normalization: the weights are divided by |c| only when it exceeds one, so a result
    // with c = 0.5 is left as it is.
    float s = Math.abs(qw2[0]);
    if(s>1){
           qw2[0] = qw2[0]/s;
           qw2[1] = qw2[1]/s;
           qw2[2] = qw2[2]/s;
           qw2[3] = qw2[3]/s;
           qw2[4] = qw2[4]/s;
        }

    // plot2 reads qw2 with the meaning of slots 3 and 4 given by str, the same meaning used when
    // the matrix was built.
    plot2(str);

    if(notSeparable==true){
          notSeparableStatistics2(str);
          notSeparable = false;
        }
      }

/**
 * Recomputes g for each point with the term pair named by termType, in the same slot order as
 * Quadratic2HoKashyap and plot2. An unknown termType returns before any count or message.
 */
private void notSeparableStatistics2 (String termType) {
  float test = 0;
  
  wrongSideOneInTwo = 0;
  wrongSideTwoInOne = 0;
  if (termType.equals("xyx2")) {

   //calculate wrong side one in two
   for (int i = 0; i < categoryOne; i++) {
     test = qw2[0] + qw2[1]*_x1[i] + qw2[2]*_y1[i] + qw2[3]*alpha*_x1[i]*_y1[i]+qw2[4]*alpha*_x1[i]*_x1[i];
     if (test < 0.0) wrongSideOneInTwo++;
   }
   //calculate wrong side two in one
   for (int i = 0; i < categoryTwo; i++) {
     test = qw2[0] + qw2[1]*_x2[i] + qw2[2]*_y2[i] + qw2[3]*alpha*_x2[i]*_y2[i]+qw2[4]*alpha*_x2[i]*_x2[i];
     if (test > 0.0) wrongSideTwoInOne++;
   }
  } else if (termType.equals("xyy2")) {
   //calculate wrong side one in two
   for (int i = 0; i < categoryOne; i++) {
     test = qw2[0] + qw2[1]*_x1[i] + qw2[2]*_y1[i] + qw2[3]*alpha*_x1[i]*_y1[i]+qw2[4]*alpha*_y1[i]*_y1[i];
         if (test < 0.0) wrongSideOneInTwo++;
   }
   //calculate wrong side two in one
   for (int i = 0; i < categoryTwo; i++) {
     test = qw2[0] + qw2[1]*_x2[i] + qw2[2]*_y2[i] + qw2[3]*alpha*_x2[i]*_y2[i]+qw2[4]*alpha*_y2[i]*_y2[i];
         if (test > 0.0) wrongSideTwoInOne++;
   }
  } else {
   if (!termType.equals("x2y2")) return;
   //calculate wrong side one in two
   for (int i = 0; i < categoryOne; i++) {
     test = qw2[0] + qw2[1]*_x1[i] + qw2[2]*_y1[i] + qw2[3]*alpha*_x1[i]*_x1[i]+qw2[4]*alpha*_y1[i]*_y1[i];
         if (test < 0.0) wrongSideOneInTwo++;
   }
   //calculate wrong side two in one
   for (int i = 0; i < categoryTwo; i++) {
     test = qw2[0] + qw2[1]*_x2[i] + qw2[2]*_y2[i] + qw2[3]*alpha*_x2[i]*_x2[i]+qw2[4]*alpha*_y2[i]*_y2[i];
         if (test > 0.0) wrongSideTwoInOne++;
   }
  }
  
  int total = wrongSideOneInTwo + wrongSideTwoInOne;
  if (msg == null) {
   msg = new MessageBoard();
   msg.setVisible(true);
  }
  else msg.setVisible(true);
  // All three lines are always printed, including 0 percentages. The 100.0 factor promotes the
  // counts to double, so an empty class prints NaN instead of throwing.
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
 * Four-weight Ho-Kashyap fit on the features [1, x, y, t], where t is the xy, x² or y² feature
 * named by termType.
 */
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

  // Y has four columns, matching qw1.
  Y = new Matrix(rowDimension, columnDimension);
  b = new Matrix(rowDimension, 1, (float) 1.0);
  for (int i = 0; i < m_x1; i++) {
   Y.set(i, 0, (float) 1.0);
   Y.set(i, 1, _x1[i]);
   Y.set(i, 2, _y1[i]);
   // An unknown termType returns during row building, before any inverse is computed.
   if (termType.equals("xy")) Y.set(i, 3, _x1[i] * _y1[i]);
   else if (termType.equals("x2")) Y.set(i, 3, _x1[i] * _x1[i]);
   else if (termType.equals("y2")) Y.set(i, 3, _y1[i] * _y1[i]);
   else return;
  }
  for (int i = 0; i < n_x2; i++) {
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
  // A singular YᵀY is reported and the run stops before qw1 changes. msg was made non-null at the
  // start.
  if (YtY_inverse == null) {
   msg.messageDisplay("Matrix inverse is singular.\n");
   return;
  }
  Yplus = YtY_inverse.times(Yt);
  // initialization for q(x)
  // Get user Input for a, b, c, xy, x2, y2 and fall back to 1.0 if a value is not a number
  try {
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
   // Only the field matching termType is read into index 3.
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
   for (int i = 0; i < columnDimension; i++) a.set(i, 0, qw1[i]);
   // Same exits as the do-while drivers: the loop breaks once k passes kmax, and otherwise counts
   // the step and stops when classified is true.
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
    // The reported total is the number of ho_kashyap calls, since k was counted after the last
    // one.
    if (!toKmax) {
     msg.messageDisplay(new StringBuffer().append("total iteration is ").
       append(k).append(".\nThe pattern is separable.\n").toString());
    }
    // The weights come back from a in the same order, constant first.
    for (int i = 0; i < columnDimension; i++) qw1[i] = a.get(i, 0);

  //normalized
  float s = Math.abs(qw1[0]);
  if (s > 1) {
      qw1[0] = qw1[0]/s;
      qw1[1] = qw1[1]/s;
      qw1[2] = qw1[2]/s;
      qw1[3] = qw1[3]/s;
  }
    // plot1 may scale qw1 up by 10000 when a, b and the extra weight are all tiny, which changes
    // none of the wrong-side signs counted next.
    plot1(termType);
    if (notSeparable)
      {notSeparableStatistics1(termType); notSeparable = false;}
}

/**
 * Four-term wrong-side count. The extra feature is alpha times xy, x² or y² as termType says, and
 * an unknown termType returns without a message.
 */
private void notSeparableStatistics1 (String termType) {
 float test = 0;
 
 wrongSideOneInTwo = 0;
 wrongSideTwoInOne = 0;
 if (termType.equals("xy")) {
   for (int i = 0; i < categoryOne; i++) {
    test = qw1[0] + qw1[1]*_x1[i] + qw1[2]*_y1[i] + qw1[3]*alpha*_x1[i]*_y1[i];
    if (test < 0.0) wrongSideOneInTwo++;
   }
  //calculate wrong side two in one
    for (int i = 0; i < categoryTwo; i++) {
    test = qw1[0] + qw1[1]*_x2[i] + qw1[2]*_y2[i] + qw1[3]*alpha*_x2[i]*_y2[i];
    if (test > 0.0) wrongSideTwoInOne++;
  }
 }
 else if (termType.equals("x2")) {
  for (int i = 0; i < categoryOne; i++) {
    test = qw1[0] + qw1[1]*_x1[i] + qw1[2]*_y1[i] + qw1[3]*alpha*_x1[i]*_x1[i];
    if (test < 0.0) wrongSideOneInTwo++;
  }
  //calculate wrong side two in one
  for (int i = 0; i < categoryTwo; i++) {
    test = qw1[0] + qw1[1]*_x2[i] + qw1[2]*_y2[i] + qw1[3]*alpha*_x2[i]*_x2[i];
    if (test > 0.0) wrongSideTwoInOne++;
  }
 } 
 else {
  if (!termType.equals("y2")) return;
  for (int i = 0; i < categoryOne; i++) {
    test = qw1[0] + qw1[1]*_x1[i] + qw1[2]*_y1[i] + qw1[3]*alpha*_y1[i]*_y1[i];
    if (test < 0.0) wrongSideOneInTwo++;
  }
  //calculate wrong side two in one
  for (int i = 0; i < categoryTwo; i++) {
    test = qw1[0] + qw1[1]*_x2[i] + qw1[2]*_y2[i] + qw1[3]*alpha*_y2[i]*_y2[i];
    if (test > 0.0) wrongSideTwoInOne++;
  }
 }
 int total = wrongSideOneInTwo + wrongSideTwoInOne;
 if (msg == null) {
  msg = new MessageBoard();
  msg.setVisible(true);
 }
 else msg.setVisible(true);
 // Same three-line report as for the five-term fit.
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
 * Three-column Ho-Kashyap fit for the line c + a·x + b·y = 0. It sets categoryOne and categoryTwo
 * itself, because it is called directly by the Gradient handlers.
 */
private void linearHoKashyap() {
  // initial calculations for w(x)
  int m_x1 = _x1.length;
  int n_x2 = _x2.length;
  categoryOne = _x1.length;
  categoryTwo = _x2.length;
  rowDimension = m_x1+n_x2;
  columnDimension = w.length;
  
  //  Display message board so that initial calculation can be display.
  if (msg == null) {
   msg = new MessageBoard();
   msg.setVisible(true);
  }
  else msg.setVisible(true);
  msg.messageDisplay("Calculating matrix Y inverse...\n");

  // Y has three columns, matching w.
  Y = new Matrix(rowDimension, columnDimension);
  b = new Matrix(rowDimension, 1, (float) 1.0);
  for (int i = 0; i < m_x1; i++) {
   Y.set(i, 0, (float) 1.0);
   Y.set(i, 1, _x1[i]);
   Y.set(i, 2, _y1[i]);
  }
  for (int i = 0; i < n_x2; i++) {
   // Category two rows are [-1, -x, -y], so every entry of Y·a must come out positive.
   Y.set(i + m_x1, 0, (float) -1.0);
   Y.set(i + m_x1, 1, -1 * _x2[i]);
   Y.set(i + m_x1, 2, -1 * _y2[i]);
   
  }
  Matrix Yt = Y.transpose();
  Matrix YtY = Yt.times(Y);
  // With three weights, YᵀY is singular when, for example, every point lies on one straight line.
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
   // a is seeded with w in the order c, a, b.
   for (int i = 0; i < columnDimension; i++) a.set(i, 0, w[i]);
   while (true) {
     classified = ho_kashyap(k);
     // The counter may reach kmax + 1 before the loop gives up and notSeparable is set.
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
    // The weights are copied back whether or not the run converged.
    for (int i = 0; i < columnDimension; i++) w[i] = a.get(i, 0);

  //normalized
  float s = Math.abs(w[0]);
  // s is taken before any division, so dividing w[0] last gives the same result as dividing it
  // first.
  if (s > 1) {
      w[1] = w[1]/s;
      w[2] = w[2]/s;
      w[0] = w[0]/s;
  }
    // plot0 redraws the line from w and writes a, b and c back into the fields.
    plot0();
    if (notSeparable)
      {notSeparableStatisticsLinear(); notSeparable = false;}
}

/**
 * Linear wrong-side count: category one with c + a·x + b·y < 0 and category two with it > 0.
 * Points exactly on the line count as neither.
 */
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
 * One Ho-Kashyap step on the shared Y, Yplus, a and b. It forms e = Ya - b, raises b where e is
 * positive, recomputes a = Y⁺b, and returns true only if every |e| was within the threshold.
 */
private boolean ho_kashyap(int k) {
  float test = (float) 0.0;
  float norm2 = (float) 0.0;
  float theta = (float) 0.0;
 
   // Read the margin used as convergence threshold
    try {
     // The field is parsed on every step. A bad value resets threshold to 0.0001 and the message
     // is repeated once per step.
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
   // A result that is not a single column ends the caller's loop at once, because the step returns
   // true.
   if (e.getColumnDimension() != 1) {
    if (msg == null) {
     msg = new MessageBoard();
     msg.setVisible(true);
    }
    else msg.setVisible(true);
    msg.messageDisplay("e Matrix has column number not 1.\n");
    return true;
   }
   else {
    // Abse is a copy, so making its entries positive leaves e unchanged.
    Abse = e.copy();
   }
    for (int i = 0; i < Abse.getRowDimension(); i++) {
     float s = Abse.get(i, 0);
     if (s < 0.0) Abse.set(i, 0, (-s));
    }
    // (e + |e|)/2 keeps the positive errors and zeroes the rest; for e = [0.3, -0.2] it gives
    // [0.3, 0].
    eplus = e.plus(Abse);
    eplus = (eplus.times(0.5f));
    // b grows by 2·e⁺, so with e = [0.3, -0.2] b changes by [0.6, 0]. Entries never shrink, so b
    // stays at or above 1 everywhere.
    b = b.plus(eplus.times(2.0f));
    // The weights become the least-squares solution for the new target.
    a = Yplus.times(b);
    
    // Convergence is judged on |e| from the weights that entered this step, although a has already
    // moved. With threshold 0.0001, the example above returns false.
    for (int i = 0; i < Abse.getRowDimension(); i++) {
     float s = Abse.get(i, 0);
     if (s > threshold) return false;
    }
    return true;
 }

  
    /**
     * Sets the rate field to 0.5. The next relaxation run parses it into rate.
     */
    final void jRadioButton2ActionPerformed(ActionEvent evt) {
       jTextr.setText("0.5");
    }

    /**
     * Sets the rate field to 1.8. The next relaxation run parses it into rate.
     */
    final void jRadioButton1ActionPerformed(ActionEvent evt) {
       jTextr.setText("1.8");
    }

  /**
   * Apply on the Perceptron tab. Linear or quadratic is chosen first, then Single or Batch, then
   * the checked term set picks the driver in the same order as the Ho-Kashyap choice.
   */
  final void act1(ActionEvent evt) {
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
	if(  jCheckxy.isSelected() && jCheckx2.isSelected() && 
	     jChecky2.isSelected()) {
	  // All three boxes checked selects the six-weight version; the pair tests below are reached
	  // only when at least one box is clear.
	  Quadratic3SingleSampleRelaxationWithMargin();
	}
	else if(  jCheckxy.isSelected() && jCheckx2.isSelected() ) {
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
      // Reached only when neither the Linear nor the Quadratic radio is selected.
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

    // Six-weight batch relaxation driver. It reads kmax, the six starting weights, margin, rate
    // and alpha, then repeats batch_variable_Increment_Perceptron_3 until a pass finds no point
    // inside the margin.
    boolean classified = false;   

    if( msg == null ) {
      msg = new MessageBoard();
      msg.setVisible( true );
    }
    else {
      msg.setVisible( true );
    }

    // kmax falls back to 10000 with a message when the field does not parse.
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

    // margin, rate and alpha have no fallback: a non-numeric entry throws NumberFormatException
    // out of this method before any step.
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

    do{
      // Each call is one full pass over both categories with at most one weight update.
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

    // When |c| > 1 all six weights are divided by it; s is read before any division, so the order
    // of the divisions does not matter.
    float s = Math.abs( qw3[0] );
    if( s > 1 ) {
      qw3[1] = qw3[1]/s;
      qw3[2] = qw3[2]/s;
      qw3[3] = qw3[3]/s;
      qw3[4] = qw3[4]/s;
      qw3[5] = qw3[5]/s;
      qw3[0] = qw3[0]/s;
    }
    // plot3 draws the conic with the typed alpha, the same alpha the features were scaled by.
    plot3();
    if( notSeparable ) {
      notSeparableStatistics3();
      notSeparable = false;
    }
  }

  /**
   * One batch relaxation pass with six features. Every point inside the margin adds its correction
   * to S1..S6, and the weights move once by rate times the sums.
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

    for( int i = 0; i < categoryOne ; i++ ) {

      // The features are scaled by alpha here, and the same scaled values go into the test, the
      // norm and the sums.
      xy = alpha*_x1[i]*_y1[i];
      xx = alpha*_x1[i]*_x1[i];
      yy = alpha*_y1[i]*_y1[i];

      /*calculate the value of the discrimination function*/
      test = qw3[0] + qw3[1]*_x1[i] + qw3[2]*_y1[i] + 
	qw3[3]*xy + qw3[4]*xx + qw3[5]*yy;

      // Category one needs g > margin, so g ≤ margin counts as an error.
      if ( test <= margin ) {

	// norm2 is the squared length of the feature vector [1, x, y, xy, xx, yy]. With rate 1 and
	// this as the only error, adding theta times that vector lifts g by exactly margin - test,
	// onto the margin.
	norm2 =  (1 + _x1[i]*_x1[i] + _y1[i]*_y1[i] + 
			 xy*xy + xx*xx + yy*yy );

	theta = (margin-test)/norm2;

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

      xy = alpha*_x2[i]*_y2[i];
      xx = alpha*_x2[i]*_x2[i];
      yy = alpha*_y2[i]*_y2[i];

      /*calculate the value of the DF*/
      test = qw3[0] + qw3[1]*_x2[i] + qw3[2]*_y2[i] + 
	qw3[3]*xy + qw3[4]*xx + qw3[5]*yy;

      // Category two needs g < -margin. Its features are not negated here, so its corrections are
      // subtracted.
      if ( test >= -margin ) {

	norm2 =  (1 + _x2[i]*_x2[i] + _y2[i]*_y2[i] + 
			 xy*xy + xx*xx + yy*yy );
	// margin + test is the amount g must drop; for example test 0.3 with margin 0.1 gives 0.4
	// before dividing by norm2.
	theta = (margin+test)/norm2;

        S1 -= (float)(1.0*theta);

        S2 -= _x2[i]*theta;
        S3 -= _y2[i]*theta;

	S4 -= xy*theta;
	S5 -= xx*theta;
	S6 -= yy*theta;

        classified = false;
      }
    }
    // The weights change only after both loops, so every test in a pass used the same weights.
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

    // Five-weight batch relaxation driver. str chooses which two of xy, x² and y² fill qw2 slots 3
    // and 4.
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

    // Slots 3 and 4 take xy and x² for xyx2, xy and y² for xyy2, and x² and y² for x2y2. Any other
    // string returns before the loop.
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
    // alpha, margin and rate have no fallback here either, and a non-numeric entry throws.
    alpha  = Float.parseFloat( jTextalpha.getText() );
    margin = Float.parseFloat( jTextm.getText() );
    rate   = Float.parseFloat( jTextr.getText() );
     
    categoryOne = _x1.length;
    categoryTwo = _x2.length;

    float test=(float)0;

    boolean toKmax = false;

    do{
      // Each call is one full pass. The counter may reach kmax + 1 before the loop gives up.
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

    // Same normalization by |c| when it exceeds one.
    float s = Math.abs( qw2[0] );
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

  /**
   * Five-term batch pass. str selects the two extra features for qw2 slots 3 and 4, and an unknown
   * str skips both loops and returns true.
   */
  private boolean batch_variable_Increment_Perceptron_2(int k, String str) {
    //g(x,y)=w0+w1*x+w2*y+w3*xy+w4*x*x
    float test = (float) 0, norm2 = (float) 0, theta = (float) 0;
    float S1 = (float) 0, S2 = (float) 0, S3 = (float) 0;
    float S4 = (float) 0, S5 = (float) 0;
    boolean classified = true;

    if (str.equals("xyx2")) {
      for (int i = 0; i < categoryOne; i++) {

        // Both extra features are prescaled by alpha, as in the six-term pass.
        float xy = alpha * _x1[i] * _y1[i];
        float xx = alpha * _x1[i] * _x1[i];

        //g(x,y)=w0+w1*x+w2*y+w3*xy+w4*x*x;
        test = qw2[0] + qw2[1] * _x1[i] + qw2[2] * _y1[i]+ qw2[3] * xy + qw2[4]* xx;

        // Category one points inside the margin add theta times their feature vector to the sums.
        if (test <= margin) {
          norm2= 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] +   xy * xy + xx * xx;

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + xy * theta;
          S5 = S5 + xx * theta;

          classified = false;

        }
      }

      // Category two points with g ≥ -margin subtract theta times their feature vector.
      for (int i = 0; i < categoryTwo; i++) {

        float xy =alpha *  _x2[i] * _y2[i];
        float xx = alpha * _x2[i] * _x2[i];
        test = qw2[0] + qw2[1] * _x2[i] + qw2[2] * _y2[i] + qw2[3]* xy +qw2[4] * xx;
        if (test >= -margin) {

          norm2 = 1+ _x2[i] * _x2[i] + _y2[i] * _y2[i] +
              xy * xy + xx * xx;
          theta = (margin + test) / norm2;
          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - xy * theta;
          S5 = S5 - xx * theta;

          classified = false;

        }
      }
    }
    else if(str.equals("xyy2")){
      for (int i = 0; i < categoryOne; i++) {

        float xy = alpha * _x1[i] * _y1[i];
        float yy = alpha * _y1[i] * _y1[i];

        //g(x,y)=w0+w1*x+w2*y+w3*xy+w4*y*y;
        test = qw2[0] + qw2[1] * _x1[i] + qw2[2] * _y1[i]+ qw2[3] * xy + qw2[4]* yy;

        if (test <= margin) {
          norm2= 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + xy * xy + yy * yy ;

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          // alpha·x·y·theta equals xy·theta, since xy already holds alpha·x·y; the same holds for
          // the y² sum below.
          S4 = S4 + alpha * _x1[i] * _y1[i] * theta;
          S5 = S5 + alpha * _y1[i] * _y1[i] * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        float xy =alpha *  _x2[i] * _y2[i];
        float yy = alpha * _y2[i] * _y2[i];
        test = qw2[0] + qw2[1] * _x2[i] + qw2[2] * _y2[i] + qw2[3]* xy +qw2[4] * yy;
        if (test >= -margin) {

          norm2 = 1+ _x2[i] * _x2[i] + _y2[i] * _y2[i] +
              xy * xy + yy * yy;
          theta = (margin + test) / norm2;
          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - xy * theta;
          S5 = S5 - yy * theta;

          classified = false;

        }
      }
    }

    else if(str.equals("x2y2")){
      for (int i = 0; i < categoryOne; i++) {

        float xx = alpha * _x1[i] * _x1[i];
        float yy = alpha * _y1[i] * _y1[i];

        //g(x,y)=w0+w1*x+w2*y+w3*x*x+w4*y*y;
        test = qw2[0] + qw2[1] * _x1[i] +
            qw2[2] * _y1[i]+ qw2[3] * xx + qw2[4]* yy;

        if (test <= margin) {
          norm2= 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + xx * xx + yy * yy  ;

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + xx * theta;
          S5 = S5 + yy * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        float xx =alpha *  _x2[i] * _x2[i];
        float yy = alpha * _y2[i] * _y2[i];
        test = qw2[0] + qw2[1] * _x2[i] + qw2[2] * _y2[i] + qw2[3]* xx +qw2[4] * yy;
        if (test >= -margin) {

          norm2 = 1+ _x2[i] * _x2[i] + _y2[i] * _y2[i] +
              xx * xx + yy * yy;
          theta = (margin + test) / norm2;
          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - xx * theta;
          S5 = S5 - yy * theta;

          classified = false;

        }
      }
    }





    // All five weights move together, by rate times the sums collected over both loops.
    if (classified != true) {

      qw2[0] = qw2[0] + S1 * rate;
      qw2[1] = qw2[1] + S2 * rate;
      qw2[2] = qw2[2] + S3 * rate;
      qw2[3] = qw2[3] + S4 * rate;
      qw2[4] = qw2[4] + S5 * rate;

      return false;
    }

    else {
      return true;
    }

  }

  /**
   * Four-weight batch relaxation driver. str picks the extra feature for qw1 slot 3, and an
   * unknown str returns before any run parameter is read.
   */
  private void Quadratic1BatchRelaxationWithMargin(String str) {
    if (msg == null) {
      msg = new MessageBoard();
      msg.setVisible(true);
    }
    else {
      msg.setVisible(true);
    }
    try {
      // The cap falls back to 10000 with a message on bad input.
      kmax = Integer.parseInt(jTextkmax.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
      kmax = 10000;
    }
    try {
      qw1[0] = Float.parseFloat(jTextc.getText()); //c
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
      qw1[0] = (float) 1.0;
    }
    try {
      qw1[1] = Float.parseFloat(jTexta.getText()); //a
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
      qw1[1] = (float) 1.0;
    }
    try {
      qw1[2] = Float.parseFloat(jTextb.getText()); //b
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
      qw1[2] = (float) 1.0;
    }

    if (str.equals("xy")) {
      try {
        qw1[3] = Float.parseFloat(jTextxy.getText());
      }
      catch (NumberFormatException e) {
        msg.messageDisplay(e.toString() + "\n");
        msg.messageDisplay("Value xy is invalid. xy is now assigned to be 1.0\n");
        qw1[3] = (float) 1.0;
      }
    }
    else if (str.equals("x2")) {
      try {
        qw1[3] = Float.parseFloat(jTextx2.getText());
      }
      catch (NumberFormatException e) {
        msg.messageDisplay(e.toString() + "\n");
        msg.messageDisplay("Value x2 is invalid. x2 is now assigned to be 1.0\n");
        qw1[3] = (float) 1.0;
      }
    }
    else if (str.equals("y2")) {
      try {
        qw1[3] = Float.parseFloat(jTexty2.getText());
      }
      catch (NumberFormatException e) {
        msg.messageDisplay(e.toString() + "\n");
        msg.messageDisplay("Value y2 is invalid. y2 is now assigned to be 1.0\n");
        qw1[3] = (float) 1.0;
      }
    }
    else {
      return;

    }
    int k = 0;
    boolean classified = true;
    // alpha, margin and rate have no fallback, so a non-numeric entry throws out of this method.
    alpha = Float.parseFloat(jTextalpha.getText());

    margin = Float.parseFloat(jTextm.getText());
    rate = Float.parseFloat(jTextr.getText());

    categoryOne = _x1.length;
    categoryTwo = _x2.length;

    // . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . Initialize
    float test = (float) 0;
    boolean toKmax = false;

    do {

      // One full pass per call; the loop stops on the first pass with no error or once k passes
      // kmax.
      classified = batch_variable_Increment_Perceptron_1(k, str);

      if (k > kmax) {
        msg.messageDisplay(new String("iteration number reach to maximum " + k +
                                      "\nYou may select differrent initial values.\n Or the pattern is not separable.\n"));
        toKmax = true;
        notSeparable = true;
        break;
      }
      k = k + 1;

    }
    while (!classified);

    if (toKmax == false) {
      msg.messageDisplay(new String("total iteration is " + k +
                                    ".\nThe pattern is separable.\n"));
    }

    // Normalization divides by |c| only when it exceeds one, leaving the sign of c intact.
    float s = Math.abs(qw1[0]);
    if (s > 1) {
      qw1[1] = qw1[1] / s;
      qw1[2] = qw1[2] / s;
      qw1[3] = qw1[3] / s;
      qw1[0] = qw1[0] / s;
    }
    // plot1 draws in green with the same alpha used to fit the feature.
    plot1(str);

    if (notSeparable) {
      notSeparableStatistics1(str);
      notSeparable = false;
    }

    return;

  }

  /**
   * Four-term batch pass. The alpha factor is written into each product instead of a prescaled
   * local, which gives the same feature alpha·t as the other passes.
   */
  private boolean batch_variable_Increment_Perceptron_1(int k, String str) {
    //g(x,y)=w0+w1*x+w2*y+w3*xy
    float test = (float) 0, norm2 = (float) 0, theta = (float) 0;
    float S1 = (float) 0, S2 = (float) 0, S3 = (float) 0;
    float S4 = (float) 0;
    boolean classified = true;

    if (str.equals("xy")) {
      for (int i = 0; i < categoryOne; i++) {

        //g(x,y)=w0+w1*x+w2*y+w3*xy
        test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * alpha * _x1[i] *_y1[i];

        if (test <= margin) {
          // norm2 adds (alpha·x·y)², the square of the scaled feature.
          norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + alpha * _x1[i] * _y1[i] * alpha * _x1[i] *_y1[i];

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + alpha * _x1[i] * _y1[i] * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        // Category two uses the same feature, unnegated, and its corrections are subtracted.
        test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * _x2[i] * _y2[i];
        if (test >= -margin) {

          norm2 = 1+ _x2[i] * _x2[i] + _y2[i] * _y2[i] + alpha * _x2[i] * _y2[i] * alpha * _x2[i] *_y2[i];
          theta = (margin + test) / norm2;

          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - alpha * _x2[i] * _y2[i] * theta;

          classified = false;

        }

      }
    }
    else if (str.equals("x2")) {
      for (int i = 0; i < categoryOne; i++) {

        //g(x,y)=w0+w1*x+w2*y+w3*x*x
        test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3]* alpha * _x1[i] * _x1[i];

        if (test <= margin) {
          norm2= 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + alpha * _x1[i] * _x1[i] * alpha * _x1[i] * _x1[i];

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + alpha * _x1[i] * _x1[i] * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3]* alpha * _x2[i] * _x2[i];
        if (test >= -margin) {

          norm2 = 1+_x2[i] * _x2[i] + _y2[i] * _y2[i] + alpha * _x2[i] * _x2[i] * alpha * _x2[i] * _x2[i];
          theta = (margin + test) / norm2;
          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - alpha * _x2[i] * _x2[i] * theta;

          classified = false;

        }

      }
    }

    else if (str.equals("y2")) {
      for (int i = 0; i < categoryOne; i++) {

        //g(x,y)=w0+w1*x+w2*y+w3*y*y
        test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3]*alpha*_y1[i] * _y1[i];

        if (test <= margin) {
          norm2 = 1+ _x1[i] * _x1[i] + _y1[i] * _y1[i] + alpha * _y1[i] * _y1[i] * alpha * _y1[i] * _y1[i];

          theta = (margin - test) /norm2;
          S1 = S1 + (float) 1 * theta;
          S2 = S2 + _x1[i] * theta;
          S3 = S3 + _y1[i] * theta;
          S4 = S4 + alpha * _y1[i] * _y1[i]  * theta;

          classified = false;

        }
      }

      for (int i = 0; i < categoryTwo; i++) {

        test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * _y2[i] *_y2[i];
        if (test >= -margin) {

          norm2 = 1+_x2[i] * _x2[i] + _y2[i] * _y2[i] + alpha * _y2[i] * _y2[i] * alpha * _y2[i] * _y2[i];

          theta = (margin + test) / norm2;

          S1 = S1 - (float) 1 * theta;
          S2 = S2 - _x2[i] * theta;
          S3 = S3 - _y2[i] * theta;
          S4 = S4 - alpha * _y2[i] * _y2[i]  * theta;

          classified = false;

        }

      }
    }

    // The four weights move once, by rate times the summed corrections.
    if (classified != true) {

      qw1[0] = qw1[0] + S1 * rate;
      qw1[1] = qw1[1] + S2 * rate;
      qw1[2] = qw1[2] + S3 * rate;
      qw1[3] = qw1[3] + S4 * rate;

      return false;
    }
    else {
      return true;
    }

  }

  /**
   * Linear batch relaxation driver: reads kmax, a, b, c, margin and rate, then repeats
   * batchVariableIncrementPerceptron_a until a pass finds no error or k passes kmax.
   */
  private void batchRelaxationWithMargin() {

    if (msg == null) {
      msg = new MessageBoard();
      msg.setVisible(true);
    }
    else {
      msg.setVisible(true);
    }

    try {
      kmax = Integer.parseInt(jTextkmax.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
      kmax = 10000;
    }

    try {
      // w gets a at index 1, b at 2 and c at 0. A bad entry becomes 1.0 with a message.
      w[1] = Float.parseFloat(jTexta.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
      w[1] = (float) 1.0;
    }
    try {
      w[2] = Float.parseFloat(jTextb.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
      w[2] = (float) 1.0;
    }
    try {
      w[0] = Float.parseFloat(jTextc.getText());
    }
    catch (NumberFormatException e) {
      msg.messageDisplay(e.toString() + "\n");
      msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
      w[0] = (float) 1.0;
    }
    int k = 0;
    boolean classified = true;

    // margin and rate are parsed without a fallback, so a non-numeric entry throws before the
    // loop.
    margin = Float.parseFloat(jTextm.getText());
    rate = Float.parseFloat(jTextr.getText());

    categoryOne = _x1.length;
    categoryTwo = _x2.length;

    // . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . Initialize
    float test = (float) 0;
    boolean toKmax = false;

    do {

      // Each call is one pass over all points with a single summed update.
      classified = batchVariableIncrementPerceptron_a(k);

      if (k > kmax) {
        msg.messageDisplay(new String("iteration number reach to maximum " + k +
            "\nYou may select differrent initial values.\n Or the pattern is not separable.\n"));
        toKmax = true;
        notSeparable = true;
        break;
      }
      k = k + 1;

    }
    while (!classified);

    if (toKmax == false) {
      msg.messageDisplay(new String("total iteration is " + k + ".\nThe pattern is separable.\n"));
    }

    // When |c| exceeds one, c becomes ±1 and a and b are divided by the same amount.
    float s = Math.abs(w[0]);
    if (s > 1) {
      w[1] = w[1] / s;
      w[2] = w[2] / s;
      w[0] = w[0] / s;
    }
    plot0();

    if (notSeparable) {
      notSeparableStatisticsLinear();
      notSeparable = false;
    }

    return;

  }

  /**
   * Linear batch relaxation pass: sums theta·[1, x, y] over category one points with g ≤ margin,
   * subtracts the same for category two points with g ≥ -margin, and moves w once by rate times
   * the sums.
   */
  private boolean batchVariableIncrementPerceptron_a(int k) {

    float test = (float) 0, norm2 = (float) 0, theta = (float) 0;
    float S1 = (float) 0, S2 = (float) 0, S3 = (float) 0;
    boolean classified = true;

    for (int i = 0; i < categoryOne; i++) {

      //g(x,y)=w0+w1*x+w2*y
      test = w[0] + w[1] * _x1[i] + w[2] * _y1[i];

      if (test <= margin) {
        norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i];

        // Worked: with w = (0, 0, 0), margin 1, rate 1.5 and one category one point (1, 2), test
        // is 0, norm2 is 6 and theta is 1/6. w becomes (0.25, 0.25, 0.5), and the point then
        // scores 1.5, above the margin.
        theta = (margin - test) / norm2;
        S1 = S1 + (float) 1 * theta;
        S2 = S2 + _x1[i] * theta;
        S3 = S3 + _y1[i] * theta;

        classified = false;
      }
    }

    for (int i = 0; i < categoryTwo; i++) {

      test = w[0] + w[1] * _x2[i] + w[2] * _y2[i];
      if (test >= -margin) {
        // norm2 = 1 + x² + y², the squared length of the augmented point [1, x, y].
        norm2 = 1 + _x2[i] * _x2[i] + _y2[i] * _y2[i];
        theta = (test + margin) / norm2;

        S1 = S1 - (float) 1 * theta;
        S2 = S2 - _x2[i] * theta;
        S3 = S3 - _y2[i] * theta;

        classified = false;
      }
    }

    // A pass with no error leaves w as it is and returns true.
    if (classified != true) {

      w[0] = w[0] + S1 * rate;
      w[1] = w[1] + S2 * rate;
      w[2] = w[2] + S3 * rate;

      return false;
    }
    else {
      return true;
    }
  }

    /**
     * Six-weight single-sample relaxation driver: reads the cap and the six starting weights, then
     * margin, rate and alpha, and repeats variable_Increment_Perceptron_3 until a call finds no
     * point inside the margin.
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
	      // Besides falling back to 1.0, the xy field itself is reset to show 1.0.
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
	   
	   
	   // These three parses have no fallback, so non-numeric text throws out of the method.
	   margin = Float.parseFloat(jTextm.getText());
	   rate = Float.parseFloat(jTextr.getText());  
	   alpha = Float.parseFloat(jTextalpha.getText());  
	   
	   int k=0;
	   boolean classified=true;
	
	   categoryOne = _x1.length;
	   categoryTwo = _x2.length;
	   float test=0;
	   boolean toKmax=false;
	   
	   do{
	      // Each call makes at most one correction, so the cap counts single corrections rather
	      // than full passes.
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
	
	
	
	   // Same normalization by |c| as the batch drivers.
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
	  
	  // plot3 uses the typed alpha, matching the features fitted.
	  plot3();	   
	  // If the pattern is not separable, show some info
	  if(notSeparable) 
	  {
		  notSeparableStatistics3();
		  notSeparable=false;
	  }
    }

    /**
     * Single-sample step with six features. It finds the first point inside the margin, scanning
     * category one before category two, corrects the weights for that point alone and returns
     * false; it returns true only when no point is inside.
     */
    private boolean variable_Increment_Perceptron_3(int k)
    {
    	float test=0;
    	float norm2 = 0;
    	float theta=0;
	   for(int i=0; i<categoryOne; i++){
		   // The products are left unscaled here. alpha multiplies them in the test, the norm and
		   // the update, which gives the same features as the batch pass.
		   float xy = _x1[i]*_y1[i];
		   float xx = _x1[i]*_x1[i];
		   float yy = _y1[i]*_y1[i];
		   test=qw3[0]+qw3[1]*_x1[i]+qw3[2]*_y1[i]+ alpha*qw3[3]*xy + alpha*qw3[4]*xx + alpha*qw3[5]*yy;
	      if(test<=margin)
		   {
			// Calculate normalized theta
			  norm2 = 1+ xx+ yy+ alpha*xy*alpha*xy + alpha*xx*alpha*xx+ alpha*yy*alpha*yy;
			  // With rate 1 this correction moves g for this point exactly onto the margin. A rate
			  // above 1 pushes it past.
			  theta = (margin - test)/norm2; 
				
			  qw3[0]+= 1.0*theta*rate;//updates weight constant by rate*theta
			  qw3[1]+= _x1[i]*theta*rate;
			  qw3[2]+= _y1[i]*theta*rate;
			  qw3[3]+= alpha*xy*theta*rate;  //xy
			  qw3[4]+= alpha*xx*theta*rate;  //x2
			  qw3[5]+= alpha*yy*theta*rate;  //y2
			  // Returning right after one update means later points are judged on the next call,
			  // with the new weights.
			  return false;
		  }  
	   }
	   
	   // Category two is reached only when every category one point clears the margin.
	   for(int i=0; i<categoryTwo; i++)
	   {
		   float newtoxy = _x2[i]*_y2[i];
		   float newtox = _x2[i]*_x2[i];
		   float newtoy = _y2[i]*_y2[i];
		   test=qw3[0]+qw3[1]*_x2[i]+qw3[2]*_y2[i]+qw3[3]*alpha*newtoxy+qw3[4]*alpha*newtox+qw3[5]*alpha*newtoy;
	      if(test>=-margin)
		  {
			  // Calculate normalized theta
			  norm2 = 1+ newtox+ newtoy+ alpha*newtoxy*alpha*newtoxy + alpha*newtox*alpha*newtox+ alpha*newtoy*alpha*newtoy;
			  // margin + test is how far g must drop for this category two point.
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
     * Five-weight single-sample relaxation driver. type selects the two extra fields, and an
     * unknown type returns before any run parameter is parsed.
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
  	      // Besides falling back to 1.0, the c field is reset to show 1.0.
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
	   // These parses have no fallback and throw on non-numeric text.
	   alpha = Float.parseFloat(jTextalpha.getText());  
	   margin = Float.parseFloat(jTextm.getText());
	   rate = Float.parseFloat(jTextr.getText());  
	
	   categoryOne = _x1.length;
	   categoryTwo = _x2.length;
	   float test=0;
	   boolean toKmax=false;
	   
	   do{
	      // Each call makes at most one correction; the counter may reach kmax + 1.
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
	   // The same |c| normalization, with s read before any weight is divided.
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
     * Five-term single-sample step. type selects the extra features for qw2 slots 3 and 4, and an
     * unknown type returns true without a test.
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
    			// The xyx2 branch uses xy and x² as features. yy only enters the norm through the
    			// plain y² coordinate term.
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
    			// Category two is scanned only after every category one point clears the margin.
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
    			// The xyy2 branch uses xy and y² as features; xx only enters the norm as the plain
    			// x² coordinate term.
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
    			// The x2y2 branch uses x² and y² as the two features.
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

    /**
     * Four-term single-sample step. xy mode multiplies alpha in at each use, while x2 and y2 modes
     * prescale the feature; both give the feature alpha·t, and an unknown mode returns true.
     */
    private boolean variable_Increment_Perceptron_1(int k, String mode) {
        float test = 0, norm2 = 0, theta = 0;
        if (mode.equals("xy")) {
            for (int i = 0; i < categoryOne; i++) {
                float xy = _x1[i] * _y1[i];
                float xx = _x1[i] * _x1[i];
                float yy = _y1[i] * _y1[i];
                test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * alpha * xy;
                if (test <= margin) {
                    // norm2 = 1 + x² + y² + (alpha·x·y)², the squared length of [1, x, y,
                    // alpha·x·y].
                    norm2 = 1 + xx + yy + alpha * xy *
                            alpha * xy;
                    theta = (margin - test) / norm2;
                    qw1[0] += 1.0 * theta * rate;
                    qw1[1] += _x1[i] * theta * rate;
                    qw1[2] += _y1[i] * theta * rate;
                    qw1[3] += alpha * xy * theta * rate;
                    return false;
                }
            }
            for (int i = 0; i < categoryTwo; i++) {
                float xy = _x2[i] * _y2[i];
                float xx = _x2[i] * _x2[i];
                float yy = _y2[i] * _y2[i];
                test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * alpha * xy;
                if (test >= -margin) {
                    norm2 = 1 + xx + yy + alpha * xy *
                            alpha * xy;
                    theta = (margin + test) / norm2;
                    qw1[0] -= 1.0 * theta * rate;
                    qw1[1] -= _x2[i] * theta * rate;
                    qw1[2] -= _y2[i] * theta * rate;
                    qw1[3] -= alpha * xy * theta * rate;
                    return false;
                }
            }
        } else if (mode.equals("x2")) {
            for (int i = 0; i < categoryOne; i++) {
                float xx = alpha * _x1[i] * _x1[i];
                float yy = alpha * _y1[i] * _y1[i];
                test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * xx;
                if (test <= margin) {
                    // Here xx already holds alpha·x², so xx·xx is its square and x² is spelled out
                    // for the plain coordinate term.
                    norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + xx *
                            xx;
                    theta = (margin - test) / norm2;
                    qw1[0] += 1.0 * theta * rate;
                    qw1[1] += _x1[i] * theta * rate;
                    qw1[2] += _y1[i] * theta * rate;
                    qw1[3] += xx * theta * rate;
                    return false;
                }
            }
            for (int i = 0; i < categoryTwo; i++) {
                float xx = alpha * _x2[i] * _x2[i];
                float yy = alpha * _y2[i] * _y2[i];
                test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * xx;
                if (test >= -margin) {
                    norm2 = 1 + _x2[i] * _x2[i] + _y2[i] * _y2[i] + xx *
                            xx;
                    theta = (margin + test) / norm2;
                    qw1[0] -= 1.0 * theta * rate;
                    qw1[1] -= _x2[i] * theta * rate;
                    qw1[2] -= _y2[i] * theta * rate;
                    qw1[3] -= xx * theta * rate;
                    return false;
                }
            }

        } else if (mode.equals("y2")) {
            for (int i = 0; i < categoryOne; i++) {
                float xx = alpha * _x1[i] * _x1[i];
                float yy = alpha * _y1[i] * _y1[i];
                test = qw1[0] + qw1[1] * _x1[i] + qw1[2] * _y1[i] + qw1[3] * yy;
                if (test <= margin) {
                    norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i] + yy *
                            yy;
                    theta = (margin - test) / norm2;
                    qw1[0] += 1.0 * theta * rate;
                    qw1[1] += _x1[i] * theta * rate;
                    qw1[2] += _y1[i] * theta * rate;
                    qw1[3] += yy * theta * rate;
                    return false;
                }
            }
            for (int i = 0; i < categoryTwo; i++) {
                float xx = alpha * _x2[i] * _x2[i];
                float yy = alpha * _y2[i] * _y2[i];
                test = qw1[0] + qw1[1] * _x2[i] + qw1[2] * _y2[i] + qw1[3] * yy;
                if (test >= -margin) {
                    norm2 = 1 + _x2[i] * _x2[i] + _y2[i] * _y2[i] + yy *
                            yy;
                    theta = (margin + test) / norm2;
                    qw1[0] -= 1.0 * theta * rate;
                    qw1[1] -= _x2[i] * theta * rate;
                    qw1[2] -= _y2[i] * theta * rate;
                    qw1[3] -= yy * theta * rate;
                    return false;


                }
            }
        }

        return true;



    }

    /**
     * Four-weight single-sample relaxation driver: reads the cap, c, a, b and the field for the
     * chosen mode, then repeats variable_Increment_Perceptron_1.
     */
    private void Quadratic1SingleSampleRelaxationWithMargin(String mode) {

        if (msg == null) {
            msg = new MessageBoard();
            msg.setVisible(true);
        } else {
            msg.setVisible(true);
        }
        try {
            // The cap falls back to 10000 with a message on bad input.
            kmax = Integer.parseInt(jTextkmax.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
            kmax = 10000;
        }

//input coeffcients
        try {
            qw1[0] = Float.parseFloat(jTextc.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
            qw1[0] = 1;
        }

        try {
            qw1[1] = Float.parseFloat(jTexta.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
            qw1[1] = 1;
        }

        try {
            qw1[2] = Float.parseFloat(jTextb.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
            qw1[2] = 1;
        }
        if (mode.equals("xy")) {
            try {
                qw1[3] = Float.parseFloat(jTextxy.getText());
            } catch (NumberFormatException e) {
                msg.messageDisplay(e.toString() + "\n");
                msg.messageDisplay("Value xy is invalid. xy is now assigned to be 1.0\n");
                qw1[3] = 1;
            }
        } else if (mode.equals("x2")) {
            try {
                qw1[3] = Float.parseFloat(jTextx2.getText());
            } catch (NumberFormatException e) {
                msg.messageDisplay(e.toString() + "\n");
                msg.messageDisplay("Value x2 is invalid. x2 is now assigned to be 1.0\n");
                qw1[3] = 1;
            }

        } else if (mode.equals("y2")) {
            try {
                qw1[3] = Float.parseFloat(jTexty2.getText());
            } catch (NumberFormatException e) {
                msg.messageDisplay(e.toString() + "\n");
                msg.messageDisplay("Value y2 is invalid. y2 is now assigned to be 1.0\n");
                qw1[3] = 1;
            }
        } else {
            return;
        }

        int k = 0;
        boolean classified = true;
        // alpha, margin and rate have no fallback and throw on non-numeric text.
        alpha = Float.parseFloat(jTextalpha.getText());
        margin = Float.parseFloat(jTextm.getText());
        rate = Float.parseFloat(jTextr.getText());
        categoryOne = _x1.length;
        categoryTwo = _x2.length;
        float s, test = 0;

        boolean toKmax = false;
        do {
            // One correction per call; the counter may reach kmax + 1 before the run stops.
            classified = variable_Increment_Perceptron_1(k, mode);

            if (k > kmax) {
                msg.messageDisplay("iteration number reach to maximum " + k + "\nYou may select differrent initial values.\n Or the pattern is not separable.\n");

                toKmax = true;
                notSeparable = true;
                break;
            }
            k++;
        } while (!classified);

        if (!toKmax) {
            msg.messageDisplay("total iteration is " + k + ".\nThe pattern is separable.\n");
        }

        s = Math.abs(qw1[0]);
        // |c| is compared again here, but s already holds it, so the divisions use the value from
        // before any change.
        if (Math.abs(qw1[0]) > 1) {
            qw1[1] = qw1[1] / s;
            qw1[2] = qw1[2] / s;
            qw1[3] = qw1[3] / s;
            qw1[0] = qw1[0] / s;
        }

        plot1(mode);

        if (notSeparable) {
            notSeparableStatistics1(mode);
            notSeparable = false;
        }
    }

    /**
     * Linear single-sample step. margin and rate are parsed from the fields on every call, with no
     * fallback, and singleSampleRelaxationWithMargin relies on that because it does not parse them
     * itself.
     */
    private boolean variable_Increment_Perceptron_a(int k) {

        float test = 0, norm2 = 0, theta = 0;
        margin = Float.parseFloat(jTextm.getText());
        rate = Float.parseFloat(jTextr.getText());

        for (int i = 0; i < categoryOne; i++) {
            test = w[0] + w[1] * _x1[i] + w[2] * _y1[i];
            // Category one errs while g ≤ margin, and only the first such point is corrected.
            if (test <= margin) {
                norm2 = 1 + _x1[i] * _x1[i] + _y1[i] * _y1[i];
                // Worked: w = (0, 0, 0), margin 0.5, rate 1 and category one point (1, 1) give
                // test 0, norm2 3 and theta ≈ 0.167. w becomes ≈ (0.167, 0.167, 0.167), so the
                // point scores 0.5, which the ≤ test still counts as an error on the next call.
                theta = (margin - test) / norm2;
                w[0] += 1 * theta * rate;
                w[1] += _x1[i] * theta * rate;
                w[2] += _y1[i] * theta * rate;
                return false;
            }
        }
        for (int i = 0; i < categoryTwo; i++) {
            test = w[0] + w[1] * _x2[i] + w[2] * _y2[i];
            if (test >= -margin) {
                norm2 = 1 + _x2[i] * _x2[i] + _y2[i] * _y2[i];
                // Worked: w = (0, 1, 1), margin 0.5, rate 1 and category two point (1, 1) give
                // test 2, norm2 3 and theta ≈ 0.833. w becomes ≈ (-0.833, 0.167, 0.167), and the
                // test drops to -0.5.
                theta = (test + margin) / norm2;
                w[0] -= 1 * theta * rate;
                w[1] -= _x2[i] * theta * rate;
                w[2] -= _y2[i] * theta * rate;
                return false;
            }
        }

        return true;


    }

    /**
     * Linear single-sample relaxation driver: reads the cap and a, b, c into w, then repeats
     * variable_Increment_Perceptron_a until no point is inside the margin or k passes kmax.
     */
    private void singleSampleRelaxationWithMargin() {

        if (msg == null) {
            msg = new MessageBoard();
            msg.setVisible(true);
        } else {
            msg.setVisible(true);
        }
        try {
            kmax = Integer.parseInt(jTextkmax.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
            kmax = 10000;
        }

//input coeffcients
        try {
            // a goes to index 1, b to 2 and c to 0. A bad entry becomes 1 with a message.
            w[1] = Float.parseFloat(jTexta.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
            w[1] = 1;
        }

        try {
            w[2] = Float.parseFloat(jTextb.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
            w[2] = 1;
        }

        try {
            w[0] = Float.parseFloat(jTextc.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
            w[0] = 1;
        }

        int k = 0;
        boolean classified = true;
        categoryOne = _x1.length;
        categoryTwo = _x2.length;
        float s, test = 0;

        boolean toKmax = false;
        do {
            // Each call corrects at most one point, so the cap bounds the number of single
            // corrections.
            classified = variable_Increment_Perceptron_a(k);

            if (k > kmax) {
                msg.messageDisplay("iteration number reach to maximum " + k + "\nYou may select differrent initial values.\n Or the pattern is not separable.\n");

                toKmax = true;
                notSeparable = true;
                break;
            }
            k++;
        } while (!classified);

        if (!toKmax) {
            msg.messageDisplay("total iteration is " + k + ".\nThe pattern is separable.\n");
        }

        // When |c| exceeds one it is scaled to ±1 together with a and b.
        s = Math.abs(w[0]);
        if (s > 1) {
            w[1] = w[1] / s;
            w[2] = w[2] / s;
            w[0] = w[0] / s;
        }

        // plot0 writes a, b and c back and draws the line in blue.
        plot0();


        if (notSeparable) {
            notSeparableStatisticsLinear();
            notSeparable = false;
        }
    }

    // tests the given weights but applies the corrections to the field w
    private boolean fixed_Increment_Perceptron_a(float[] ww) {

        // Category one errs only when g < 0, so g = 0 passes; for w = (0, 0, 0) every point is
        // accepted on the first scan.
        float test = 0;

        for (int i = 0; i < categoryOne; i++) {
            test = ww[0] * 1.0f + ww[1] * _x1[i] + ww[2] * _y1[i];
            if (test < 0.0) {
                // The correction adds the whole augmented point [1, x, y] with a fixed step of 1,
                // with no rate and no margin.
                w[0] += 1;
                w[1] += _x1[i];
                w[2] += _y1[i];
                return false;
            }
        }
        for (int i = 0; i < categoryTwo; i++) {
            test = ww[0] * 1.0f + ww[1] * _x2[i] + ww[2] * _y2[i];
            // Category two errs only when g > 0, and its augmented point is subtracted.
            if (test > 0.0) {
                w[0] -= 1;
                w[1] -= _x2[i];
                w[2] -= _y2[i];
                return false;
            }
        }
        return true;

    }

    /**
     * Fixed-step linear perceptron run: reads kmax and a, b, c like the relaxation runs, then
     * calls fixed_Increment_Perceptron_a with w itself until it returns true or k passes kmax.
     */
    private void fixedIncrementPerceptron() {
        if (msg == null) {
            msg = new MessageBoard();
            msg.setVisible(true);
        } else {
            msg.setVisible(true);
        }
        try {
            kmax = Integer.parseInt(jTextkmax.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Maximum iteration number is invalid. k max is set to 10000.\n");
            kmax = 10000;
        }

//input coeffcients
        try {
            w[1] = Float.parseFloat(jTexta.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value a is invalid. a is now assigned to be 1.0\n");
            w[1] = 1;
        }

        try {
            w[2] = Float.parseFloat(jTextb.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value b is invalid. b is now assigned to be 1.0\n");
            w[2] = 1;
        }

        try {
            w[0] = Float.parseFloat(jTextc.getText());
        } catch (NumberFormatException e) {
            msg.messageDisplay(e.toString() + "\n");
            msg.messageDisplay("Value c is invalid. c is now assigned to be 1.0\n");
            w[0] = 1;
        }

        int k = 0;
        boolean classified = true;
        categoryOne = _x1.length;
        categoryTwo = _x2.length;
        float s, test = 0;

        do {
            classified = fixed_Increment_Perceptron_a(w);

            // On the cap no message is written; only notSeparable is set, and the total is
            // reported either way.
            if (k > kmax) {
                notSeparable = true;
                break;
            }
            k++;
        } while (!classified);

        msg.messageDisplay("total iteration is " + k + "\n");

        // Normalization by |c| when it exceeds one, as in the other drivers.
        s = Math.abs(w[0]);
        if (s > 1) {
            w[1] = w[1] / s;
            w[2] = w[2] / s;
            w[0] = w[0] / s;
        }

        plot0();

        if (notSeparable) {
            notSeparableStatisticsLinear();
            notSeparable = false;
        }

    }

    /**
     * Checks a, b and c for infinity or NaN, writes them to the fields, highlights those three,
     * and draws the line c + a·x + b·y = 0 clipped to the plot range.
     */
    private void plot0() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("0.000");
        // w holds floats, which the Double tests see widened. An infinite or NaN weight is
        // replaced by 1 before it is shown.
        if (Double.isInfinite(w[1])) {
            w[1] = 1;
            msg.messageDisplay("a is infinite. Reset to 1.0\n");
        } else if (Double.isNaN(w[1])) {
            w[1] = 1;
            msg.messageDisplay("a is NaN. Reset to 1.0\n");
        }
        // The "0.000" pattern rounds to three decimals; for example 0.12345 is shown as 0.123.
        jTexta.setText(new String() + df.format(w[1]));
        if (Double.isInfinite(w[2])) {
            w[2] = 1;
            msg.messageDisplay("b is infinite. Reset to 1.0\n");
        } else if (Double.isNaN(w[2])) {
            w[2] = 1;
            msg.messageDisplay("b is NaN. Reset to 1.0\n");
        }
        jTextb.setText(new String() + df.format(w[2]));
        if (Double.isInfinite(w[0])) {
            w[0] = 1;
            msg.messageDisplay("c is infinite. Reset to 1.0\n");
        } else if (Double.isNaN(w[0])) {
            w[0] = 1;
            msg.messageDisplay("c is NaN. Reset to 1.0\n");
        }
        jTextc.setText(new String() + df.format(w[0]));
        // Cyan marks the fields the last run wrote, and white marks the quadratic fields this line
        // does not use.
        jTexta.setBackground(Color.cyan);
        jTextb.setBackground(Color.cyan);
        jTextc.setBackground(Color.cyan);
        jTextxy.setBackground(Color.white);
        jTextx2.setBackground(Color.white);
        jTexty2.setBackground(Color.white);

        float[] _x3 = new float[2];
        float[] _y3 = new float[2];


        // When a and b are both below 1e-5, all three weights are multiplied by 10000 so the
        // branch tests below see usable sizes. The fields already hold the unscaled values, while
        // w keeps the scaled ones.
        if (Math.abs(w[2]) < 0.00001 && Math.abs(w[1]) < 0.00001) {
            w[0] *= 10000;
            w[1] *= 10000;
            w[2] *= 10000;
        }

        // With b near zero the line is vertical at x = -c/a, drawn from the bottom to the top of
        // the y range.
        if (Math.abs(w[2]) < 0.00001) {
            _y3[0] = yScale[0];
            _y3[1] = yScale[1];
            _x3[0] = -w[0] / w[1];
            _x3[1] = -w[0] / w[1];
        } else if (Math.abs(w[1]) < 0.00001) {
            _x3[0] = xScale[0];
            _x3[1] = xScale[1];
            _y3[0] = -w[0] / w[2];
            _y3[1] = -w[0] / w[2];
        } else {
            _x3[0] = xScale[0];
            _y3[0] = (-w[1] * _x3[0] - w[0]) / w[2];
            if (_y3[0] < yScale[0]) {
                _y3[0] = yScale[0];
                _x3[0] = (-w[2] * _y3[0] - w[0]) / w[1];
            } else if (_y3[0] > yScale[1]) {
                _y3[0] = yScale[1];
                _x3[0] = (-w[2] * _y3[0] - w[0]) / w[1];
            }
            _x3[1] = xScale[1];
            _y3[1] = (-w[1] * _x3[1] - w[0]) / w[2];
            if (_y3[1] > yScale[1]) {
                _y3[1] = yScale[1];
                _x3[1] = (-w[2] * _y3[1] - w[0]) / w[1];
            } else if (_y3[1] < yScale[0]) {
                _y3[1] = yScale[0];
                _x3[1] = (-w[2] * _y3[1] - w[0]) / w[1];
            }
        }

        // The two end points are added to the existing data plot as one extra series.
        this.dataPlot.plotXY_add(_x3, _y3, Color.blue, null, "discrimination line", true, false);
        this.dataPlot.repaint();

    }

  /**
   * Checks the six qw3 weights, writes them to the fields and highlights all six, then samples the
   * conic across the plot range and adds the points that fall inside it, in blue.
   */
  private void plot3(){
  	//this is used to display a conic section line

  	double a, b,c, xy, x2, y2;
  	DecimalFormat df = new DecimalFormat("0.000");
  	// inValid lets every weight be checked and shown before deciding whether to draw.
  	boolean inValid=false;

  	//get a
  	a = qw3[1];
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

  	 // After an invalid weight the field shows 1.000 for it, but no curve is drawn.
  	 if(inValid){
  		msg.messageDisplay("There is invalid data from the procedure. Can't display in plotting.\n");
  		return;
  	 }

  	//then generate dataPlot
  	float xDif = xScale[1]-xScale[0];
  	float yDif = yScale[1]-yScale[0];
  	// 499 steps give 500 samples, i = 0 to 499, whose first and last land on the two range ends;
  	// for an x range of [0, 10] the step is 10/499 ≈ 0.02.
  	int numPoint = 499;
  	int n=0,m=0;
  	float xIncrement = xDif/numPoint;
  	float yIncrement = yDif/numPoint;
  	float[] _x3plus = new float[numPoint+1];
  	float[] _y3plus = new float[numPoint+1];
  	float[] _x3minus = new float[numPoint+1];
  	float[] _y3minus = new float[numPoint+1];

  	// The Vectors collect only the points that fall inside the plot range, stored as strings and
  	// parsed back below. vx and vy hold the + root, vx_ and vy_ the - root.
  	Vector vx = new Vector();
  	Vector vy = new Vector();
  	Vector vx_ = new Vector();
  	Vector vy_ = new Vector();

		float c1,c2;
		float dis,root;
  	for(int i=0; i<=numPoint; i++){
  		// The case depends on which squared weights are nonzero: both give a quadratic in y at
  		// each x, only x² a linear equation in y, only y² a linear equation in x, and neither a
  		// ratio in y.
  		if(Math.abs(qw3[5])>1e-6 && Math.abs(qw3[4])>1e-6){
  			_x3plus[i] = xScale[0]+i*xIncrement;
  			//quadratic in y: solve for both roots
  			c1 = qw3[1]*_x3plus[i]+qw3[0]+alpha*qw3[4]*_x3plus[i]*_x3plus[i];
  			c2 = qw3[2]+alpha*qw3[3]*_x3plus[i];
  			// Discriminant of alpha·y2·y² + c2·y + c1 = 0 at this x, where c2 gathers b and the xy
  			// term.
  			dis = c2*c2-4*alpha*qw3[5]*c1;
  			// root = -1 marks "no real root"; a square root is never negative, so the marker
  			// cannot clash. Worked: only x2 = y2 = 1 and c = -4, with alpha = 1, is a circle of
  			// radius 2; at x = 0, c1 = -4, c2 = 0, dis = 16 and root = 4, giving y = 2 and y = -2.
  			if(dis>=0){
  				root = (float) Math.sqrt(dis);
  			}else{
  				root = -1f;
  			}

  			if(root!=-1){
  				_y3plus[i] = (-c2+root)/(2*alpha*qw3[5]);
  				_y3minus[i] = (-c2-root)/(2*alpha*qw3[5]);
  				// Each root is kept only when it lies inside the y range, so a closed curve is
  				// drawn as its upper and lower halves.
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
  			// With y2 zero the equation is linear in y. Where b + alpha·xy·x is zero the division
  			// gives infinity or NaN, and the range test drops that point.
  			_y3plus[i] = -(qw3[0]+qw3[1]*_x3plus[i]+alpha*qw3[4]*_x3plus[i]*_x3plus[i])
  															/(qw3[2]+alpha*qw3[3]*_x3plus[i]);
  		   if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
  					vx.add(_x3plus[i]+"");
  					vy.add(_y3plus[i]+"");
  			}
  		}else if(Math.abs(qw3[5])>1e-6){
  			//linear in x
  			_y3plus[i] = yScale[0] + i*yIncrement;
  			// With only y2 nonzero, y steps across its range and x is solved for instead.
  			_x3plus[i] = -(qw3[0]+qw3[2]*_y3plus[i]+alpha*qw3[5]*_y3plus[i]*_y3plus[i])
  															/(qw3[1]+alpha*qw3[3]*_y3plus[i]);
  		   if(_x3plus[i]<=xScale[1]&&_x3plus[i]>=xScale[0]){
  					vx.add(_x3plus[i]+"");
  					vy.add(_y3plus[i]+"");
  			}
  		}else{
  			//no squared terms
  			_x3plus[i] = xScale[0] + i*xIncrement;
  			// Without squared terms, y is solved as a ratio at each x. A pole where the
  			// denominator is zero is dropped by the range test.
  			_y3plus[i] = -(qw3[0]+qw3[1]*_x3plus[i])
  															/(qw3[2]+alpha*qw3[3]*_x3plus[i]);
  		   if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
  					vx.add(_x3plus[i]+"");
  					vy.add(_y3plus[i]+"");
  			}
  		}
  	}

  	n = vx.size();
  	// A series needs at least two points, and each root gets its own series.
  	if(n>1){
			_x3plus = new float[n];
			_y3plus = new float[n];
  		for(int i=0; i<n; i++){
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

  	// The plot is repainted only when something was added.
  	if(n>1 || m>1) dataPlot.repaint();
  }

  /**
   * Checks the five qw2 weights, writes them to the fields that kind names and highlights those
   * fields, then draws the boundary in pink. An unknown kind returns after a, b and c are shown
   * and before slots 3 and 4 are checked.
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
  	// For xyx2, slot 3 goes to the xy field and slot 4 to the x2 field, and y2 is shown as unused.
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


  	 // An invalid weight leaves the fields showing 1.000 and skips the drawing.
  	 if(inValid){
  		msg.messageDisplay("There is invalid data from the procedure. Can't display in plotting.\n");
  		return;
  	 }

  	//then generate dataPlot
  	float xDif = xScale[1]-xScale[0];
  	float yDif = yScale[1]-yScale[0];
  	int numPoint = 499;
  	int n=0,m=0;
  	float xIncrement = xDif/numPoint;
  	float yIncrement = yDif/numPoint;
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

  	// xyx2 is solved for y at each sampled x: y = -(c + a·x + alpha·x2·x²)/(b + alpha·xy·x).
  	if(kind.equals("xyx2")){
	  	for(int i=0; i<=numPoint; i++){
	  		_x3plus[i] = xScale[0] + i*xIncrement;
	  		_y3plus[i] = -(qw2[0]+qw2[1]*_x3plus[i]+alpha*qw2[4]*_x3plus[i]*_x3plus[i])
	  															/(qw2[2]+alpha*qw2[3]*_x3plus[i]);
	  		if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
	  			vx.add(_x3plus[i]+"");
	  			vy.add(_y3plus[i]+"");
	  		}
	  	}
  	}else if(kind.equals("xyy2")){
  		// xyy2 is solved for x at each sampled y: x = -(c + b·y + alpha·y2·y²)/(a + alpha·xy·y).
  		for(int i=0; i<=numPoint; i++){
			_y3plus[i] = yScale[0] + i*yIncrement;
			_x3plus[i] = -(qw2[0]+qw2[2]*_y3plus[i]+alpha*qw2[4]*_y3plus[i]*_y3plus[i])
															/(qw2[1]+alpha*qw2[3]*_y3plus[i]);
		   if(_x3plus[i]<=xScale[1]&&_x3plus[i]>=xScale[0]){
					vx.add(_x3plus[i]+"");
					vy.add(_y3plus[i]+"");
			}
		}
  	}else if(kind.equals("x2y2")){
  		// With both squared weights nonzero the equation is quadratic in y, with linear
  		// coefficient b, and each root is kept when inside the y range.
  		if(Math.abs(qw2[3])>1e-6 && Math.abs(qw2[4])>1e-6){
	  		for(int i=0; i<=numPoint; i++){
	  		_x3plus[i] = xScale[0] + i*xIncrement;
	  		_x3minus[i] = xScale[0] + i*xIncrement;
	  			//quadratic in y: solve for both roots
	  			c1 = qw2[1]*_x3plus[i]+qw2[0]+alpha*qw2[3]*_x3plus[i]*_x3plus[i];
	  			// Here c is reused as the discriminant b² - 4·alpha·y2·c1. This model has no xy
	  			// term, so b alone is the linear coefficient of y.
	  			c = qw2[2]*qw2[2]-4*alpha*qw2[4]*c1;
	  			if(c>=0){
	  				root = (float) Math.sqrt(c);
	  			}else{
	  				root = -1f;
	  			}

	  			if(root!=-1){
	  				_y3plus[i] = (-qw2[2]+root)/(2*alpha*qw2[4]);
	  				_y3minus[i] = (-qw2[2]-root)/(2*alpha*qw2[4]);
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
	  		// With only x² present: y = -(c + a·x + alpha·x2·x²)/b, a parabola over x.
	  		for(int i=0; i<=numPoint; i++){
			  	//linear in y
			  	_x3plus[i] = xScale[0] + i*xIncrement;
			  	_y3plus[i] = -(qw2[0]+qw2[1]*_x3plus[i]+alpha*qw2[3]*_x3plus[i]*_x3plus[i])
																/qw2[2];
			  	 if(_y3plus[i]<=yScale[1]&&_y3plus[i]>=yScale[0]){
								vx.add(_x3plus[i]+"");
								vy.add(_y3plus[i]+"");
						}
	  		}
	  	}else if(Math.abs(qw2[4])>1e-6){
	  		// With only y² present: x = -(c + b·y + alpha·y2·y²)/a, stepping along y.
	  		for(int i=0; i<=numPoint; i++){
			  	//linear in x
			  	_y3plus[i] = yScale[0] + i*yIncrement;
			  	_x3plus[i] = -(qw2[0]+qw2[2]*_y3plus[i]+alpha*qw2[4]*_y3plus[i]*_y3plus[i])
																/qw2[1];
			  	 if(_x3plus[i]<=xScale[1]&&_x3plus[i]>=xScale[0]){
								vx.add(_x3plus[i]+"");
								vy.add(_y3plus[i]+"");
						}
	  		}
	  	}else{
	  		// With both squared weights below 1e-6 the curve is the straight line solved for y.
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
  	// A series is added only with at least two points, separately for each root.
  	if(n>1){
			_x3plus = new float[n];
			_y3plus = new float[n];
  		for(int i=0; i<n; i++){
  			_x3plus[i] = Float.parseFloat((String)vx.elementAt(i));
  			_y3plus[i] = Float.parseFloat((String)vy.elementAt(i));
  		}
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

    //================ plot the discriminaton line using the coefficients of a,b,c,...
    private void plot1(String term)// term xy, x2, y2
    {
        // Checks and shows a, b and c, then the one extra weight that term names, highlighting
        // only the fields in use. It then draws the curve in green.
        java.text.DecimalFormat df=new java.text.DecimalFormat("0.000");
        boolean inValid=false;
        
        // A NaN or infinite weight is reset to 1 and shown, but inValid stops the drawing.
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
        
        // Only the field for the chosen term is written and turned cyan. The other two stay white
        // from the lines above.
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
                
        // After an invalid weight the fields are updated but no curve is added.
        if(inValid)
        {
            msg.messageDisplay("There is invalid data from the procedure. Can't display in plotting.\n");
            return;
        }
        
        float xDif=xScale[1]-xScale[0];
        float yDif=yScale[1]-yScale[0];
        // 499 steps give 500 samples, covering both ends of the range.
        int numPoint=499;
        float xIncrement=xDif/numPoint;
        float yIncrement=yDif/numPoint;
        float[] _x3=new float[numPoint+1];
        float[] _y3=new float[numPoint+1];
        
        // if the absolute values of a, b and c are too small, then the display curve might be abnormal, so
        // scale the absolute values of a, b and c up
        if(Math.abs(qw1[2])<1.0E-5 && Math.abs(qw1[1])<1.0E-5 && Math.abs(qw1[3])<1.0E-5)
        {
            // The fields were written before this scaling, so they keep the unscaled values while
            // qw1 keeps the scaled ones.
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
                // Solving c + a*x + b*y + alpha*d*x*y = 0 for y. Where b + alpha*d*x is zero the
                // result is infinite or NaN, and the range test drops that point.
                _y3[i]=-(qw1[0]+qw1[1]*_x3[i])/(qw1[2]+qw1[3]*alpha*_x3[i]);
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
                // x2 mode solves for y, dividing by b alone.
                _y3[i]=-(qw1[0]+qw1[1]*_x3[i]+qw1[3]*alpha*_x3[i]*_x3[i])/qw1[2];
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
                // y2 mode steps along y and solves for x, dividing by a.
                _x3[i]=-(qw1[0]+qw1[2]*_y3[i]+qw1[3]*alpha*_y3[i]*_y3[i])/qw1[1];
                if(_x3[i]<=xScale[1] && _x3[i]>=xScale[0])
                {
                    vx.add(String.valueOf(_x3[i])+"");
                    vy.add(String.valueOf(_y3[i])+"");
                }
            }
        }
        else
            return;
        
        // Unlike plot2 and plot3, the series is added even with fewer than two points.
        int n=vx.size();
        _x3=new float[n];
        _y3=new float[n];
        for(int i=0;i<n;i++)
        {
            _x3[i]=Float.parseFloat((String)vx.elementAt(i));
            _y3[i]=Float.parseFloat((String)vy.elementAt(i));
        }
        dataPlot.plotXY_add(_x3,_y3,Color.green,null,"discrimination line",false,true);
        dataPlot.repaint();
    }

    
//==================== plot two groups of data
    final void plotDataActionPerformed(ActionEvent evt)
    {
        // With nothing selected both indices are -1, so this equality check also stops a run with
        // neither gene chosen.
        firstOne=jList_exp1.getSelectedIndex();
        secondOne=jList_exp2.getSelectedIndex();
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
        
        // getSelectedIndices returns the indices in ascending order, which checkOverlap relies on.
        firstCat=jList_cat1.getSelectedIndices(); //Get the indices
        secondCat=jList_cat2.getSelectedIndices(); //Get the indices
        // Both groups need at least one category. checkOverlap also reads the first element of
        // each array.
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
        
        // The arrays and labels are cleared first so a new plot never mixes with the previous
        // selection.
        _x1=null;
        _y1=null;
        _x2=null;
        _y2=null;
        label_1=null;
        label_2=null;
        float[] tempx=null;
        float[] tempy=null;
        
        // For each category of group one, the x gene row and the y gene row for that category are
        // appended in the same order, and the labels follow the same order.
        for(int i=0;i<firstCat.length;i++)
        {
            tempx=ldh.getCategoryRow(firstOne,firstCat[i]);
            tempy=ldh.getCategoryRow(secondOne,firstCat[i]);
            _x1=appendArray(_x1,tempx);
            _y1=appendArray(_y1,tempy);
            tempLabel=ldh.getExpName(firstOne,firstCat[i]);
            label_1=appendArray(label_1, tempLabel);
        }
        // Group two is gathered the same way into _x2, _y2 and label_2.
        for(int i=0;i<secondCat.length;i++)
        {
            tempx=ldh.getCategoryRow(firstOne,secondCat[i]);
            tempy=ldh.getCategoryRow(secondOne,secondCat[i]);
            _x2=appendArray(_x2,tempx);
            _y2=appendArray(_y2,tempy);
            tempLabel=ldh.getExpName(secondOne,secondCat[i]);
            label_2=appendArray(label_2,tempLabel);
        }
        
        // If every category of a group returns no values its arrays stay null, and the plot is
        // skipped with dataPlotted left unchanged.
        if(_x1!=null&&_y1!=null&&_x2!=null&&_y2!=null)
        {  
            plotData();
            dataPlot.repaint();
            // Once set, dataPlotted stays true, so later runs use the arrays from the last
            // successful plot.
            dataPlotted=true;
        }
    }

    // append float[] x and y
    private float[] appendArray(float[] x,float[] y)
    {
        // When one side is empty the other array itself is returned, not a copy; otherwise both
        // are copied, for example [1, 2] and [3] give [1, 2, 3].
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
        // Same rule for label arrays: an empty or null y returns x, a null x returns y, and
        // otherwise a new joined array is built.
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

    
    // function to check whether the selections of two categories overlap or not
    // no overlap: return true; overlap: return false
    private boolean checkOverlap()
    {
        // Walks both ascending index arrays like a merge, advancing whichever side holds the
        // smaller index, and equal indices end the loop with false. Worked: [0, 2] and [1, 3] run
        // out after 0<1, 2>1, 2<3 and give true; [0, 2] and [2] meet at 2 and give false.
        int m=firstCat.length;
        int n=secondCat.length;
        int i=0;
        int j=0;
        while(firstCat[i]!=secondCat[j])
        {
            if(firstCat[i]>secondCat[j]) j++;
            else i++;
            if(j==n||i==m) return true;
        }
        return false;
    }

    
    private void plotData()
    {
        // Without labels the points are drawn unlabelled, and a note is shown through Display.
        if(label_1==null || label_2==null)
        {
            Display.display("label is null");
            // Group one is drawn in blue as a new profile, with axis titles from the chosen genes'
            // row info, and group two is added in red.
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
        // The scale is set from both groups together, then read back. plot0, plot1, plot2 and
        // plot3 use these ranges as their clipping bounds.
        dataPlot.setScale(DataConversion.getScale(_x1,_x2),DataConversion.getScale(_y1,_y2));
        xScale=dataPlot.getPlot().getXScale();
        yScale=dataPlot.getPlot().getYScale();
    }

   
    /**
     * Returns the holder this frame loaded from its data set.
     */
    public LDdataHolder getDataHolder()
    {
        return ldh;
    }

    
    public void listBioGroupRepName()
    {
        // Both gene lists show the same names, from row info 0.
        String[] names=ldh.getRowInfo(0);
        jList_exp1.setListData(names);
        jList_exp2.setListData(names);
        // The two category lists also share one name array.
        if(ldh.getCategoryName()!=null)
        {
            Object[] catName=ldh.getCategoryName();
            jList_cat1.setListData(catName);  
            jList_cat2.setListData(catName);
        }
        else
        {
            // Without category names the category lists stay empty, so plotting later stops at the
            // selection check.
            System.out.println("ldh.getCategoryName() == null");
            return;
        }
    }

    // gradient method: read the margin and the maximum iteration number, then run the
    // Ho-Kashyap procedure chosen by the radio buttons and check boxes, as Apply does
    void jButton_GradientRun_actionPerformed(ActionEvent event)
    {
        // Without a plotted selection the point arrays and ranges are not ready, so the run is
        // skipped.
        if(dataPlotted==false) return;
        try
        {
            threshold=Float.parseFloat(jTextm.getText());
        }
        catch(NumberFormatException ex)
        {
            // ho_kashyap reads its own threshold from jTextt, so this value is not needed.
        }
        try
        {
            // A bad cap falls back to 10000 with a message.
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
            kmax=10000;
        }        
        // The linear radio runs the three-weight fit; the quadratic one picks a variant from the
        // check boxes.
        if(jRadioLinearG.isSelected()) linearHoKashyap();
        else if(jRadioQuadraticG.isSelected()) quadraticHoKashyap();
    }

    
// run the relaxation procedure chosen by the radio buttons and check boxes
    void jButton_perceptionRun_actionPerformed(ActionEvent event)
    {            
        // Same gate as Apply: nothing runs until a plot has filled the point arrays.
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
                // The checks go from three terms down to one, so a wider set always wins; with no
                // box checked a quadratic request returns silently.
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
            // Reached only when neither the Linear nor the Quadratic radio is selected.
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
        // The path appends a backslash-separated name to FileIO.docPath, and FileIO opens the
        // document.
        String path=FileIO.docPath+"help\\LinearDiscrimination.pdf";
        FileIO.openPDF(path);
    }

}
