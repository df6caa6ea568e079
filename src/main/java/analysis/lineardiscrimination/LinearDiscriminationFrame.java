package analysis.lineardiscrimination;

import datatable.DataSet;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import javax.swing.WindowConstants;

import myutility.io.FileIO;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * Window for linear and quadratic discrimination between two categories.
 * The constructor loads the data set, builds the layout and asks for
 * confirmation before the window is closed.
 */
public class LinearDiscriminationFrame extends JFrame {

	private JMenuBar jMenuBar1 = new JMenuBar();

	private JMenu jMenu1 = new JMenu();

	private JMenuItem jMenuItem1 = new JMenuItem();

	private JMenuItem jMenuItem2 = new JMenuItem();

	private JMenu jMenu2 = new JMenu();

	private JMenuItem jMenuItem_3DPlot = new JMenuItem();

	private JPanel jPanel1 = new JPanel();

	private JPanel jPanel2 = new JPanel();

	private JLabel jLabel1 = new JLabel();

	private JTextField jTexta = new JTextField();

	private JLabel jLabel2 = new JLabel();

	private JTextField jTextb = new JTextField();

	private JLabel jLabel3 = new JLabel();

	private JTextField jTextc = new JTextField();

	private JPanel jPanel3 = new JPanel();

	private JScrollPane jScrollPaneCategory1 = new JScrollPane();

	private JList jList_cat1 = new JList();

	private JScrollPane jScrollPaneCategory2 = new JScrollPane();

	private JList jList_cat2 = new JList();

	private JPanel jPanel5 = new JPanel();

	private JCheckBox jCheckxy = new JCheckBox();

	private JCheckBox jCheckx2 = new JCheckBox();

	private JCheckBox jChecky2 = new JCheckBox();

	private JLabel jLabel6 = new JLabel();

	private JTextField jTextxy = new JTextField();

	private JTextField jTextx2 = new JTextField();

	private JTextField jTexty2 = new JTextField();

	private JLabel jLabel7 = new JLabel();

	private JLabel jLabel8 = new JLabel();

	private JTextField jTextalpha = new JTextField();

	private JPanel jPanel7 = new JPanel();

	private JTextField jTextkmax = new JTextField();

	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JPanel jPanel4 = new JPanel();

	private JRadioButton jRadioSingle = new JRadioButton();

	private JRadioButton jRadioBatch = new JRadioButton();

	private JButton act1 = new JButton();

	private JRadioButton jRadioLinear = new JRadioButton();

	private JRadioButton jRadioQuadratic = new JRadioButton();

	private JLabel jLabel4 = new JLabel();

	private JLabel jLabel5 = new JLabel();

	private JTextField jTextr = new JTextField();

	private JTextField jTextm = new JTextField();

	private JPanel jPanel8 = new JPanel();

	private JRadioButton jRadioLinearG = new JRadioButton();

	private JRadioButton jRadioQuadraticG = new JRadioButton();

	private JButton jButtonGradient = new JButton();

	private JLabel jLabel10 = new JLabel();

	private JTextField jTextt = new JTextField();

	private JScrollPane jScrollPane_exp1 = new JScrollPane();

	private JScrollPane jScrollPane_exp2 = new JScrollPane();

	private JList jList_exp1 = new JList();

	private JList jList_exp2 = new JList();

	private JButton jButton_GradientRun = new JButton();

	private JButton jButton_perceptionRun = new JButton();

	private JButton plotData = new JButton();

	private JButton jButton2 = new JButton();

	private JLabel jLabel9 = new JLabel();

	private JMenu jMenu_help = new JMenu();

	private JMenuItem jMenuItem_help = new JMenuItem();

	private LDdataHolder ldh;

	private float[] _x1, _y1, _x2, _y2;

	float[] xScale, yScale;

	private float[] qw1 = new float[4];

	private float[] qw2 = new float[5];

	private float[] qw3 = new float[6];

	private float[] w = new float[3];

	private int categoryOne, categoryTwo, firstOne, secondOne; // categories,
																// firstOne,
																// secondOne is
																// element
																// number

	private int rowDimension, columnDimension, kmax;

	private javax.swing.ButtonGroup actionGroup;

	private javax.swing.ButtonGroup linearQuadraticGroup;

	private javax.swing.ButtonGroup linearQuadraticGradientGroup;

	private float margin, threshold, rate, alpha;

	private int[] firstCat, secondCat;

	private Matrix Y, Yplus, a, b, e, Abse, eplus;

	private boolean notSeparable = false, dataPlotted = false;

	private int wrongSideOneInTwo, wrongSideTwoInOne;

	private MessageBoard msg;

	private DataPlot dataPlot;

	String[] label_1, label_2;

	public LinearDiscriminationFrame(DataSet ds, MessageBoard _msg,
			DataPlot _dataPlot) {
		msg = _msg;
		dataPlot = _dataPlot;
		// ldh shares the same message board and plot as this frame, and it is loaded from ds
		// before listBioGroupRepName and jbInit run.
		ldh = new LDdataHolder(_msg, _dataPlot);
		ldh.loadData(ds);
		listBioGroupRepName();
		// A failure in jbInit is only printed. The constructor still packs the window and installs
		// the close handler, so the frame can be shown with a partial layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The icon is set only when FileIO.imageIcon is non-null. Otherwise the platform default
		// icon stays.
		if (FileIO.imageIcon != null) {
			this.setIconImage(FileIO.imageIcon.getImage());
		}
		// pack runs after jbInit so the window size is computed from the components that jbInit
		// added.
		pack();
		exitConfirm();
	}

	// The window is only closed after the user confirms.
	private void exitConfirm() {

		// Without DO_NOTHING_ON_CLOSE the JFrame default of HIDE_ON_CLOSE would hide the window
		// even when the user answers No, because that default runs right after windowClosing
		// returns.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		WindowListener l = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// The dialog is parented to this frame so it appears over it and blocks until the
				// user answers.
				int answer = JOptionPane.showConfirmDialog(
						LinearDiscriminationFrame.this, "Close this window?",
						"Confirm", JOptionPane.YES_NO_OPTION);
				if (answer == JOptionPane.YES_OPTION) {
					// Only a Yes answer disposes the frame. No, or dismissing the dialog, leaves
					// the window open and unchanged.
					dispose();
				}
			}
		};
		this.addWindowListener(l);

	}

}
