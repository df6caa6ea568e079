/*
 * Builds the Swing window that drives one EPIGApp: it lays out the controls, reads the text fields
 * and option menus when each action fires, and passes the parsed values to the app for pattern
 * extraction, gene categorization, plotting and saving. The combo box mirrors the app's pattern
 * rows. Actions that change those rows rebuild it, and its selected index is what plot, spectrum,
 * removal and pair-wise actions send back. The category flag tracks whether categorization matches
 * the current patterns. Extraction runs also adjust the static zero-count fields on EPIGApp.
 */
package analysis.epig;

import datatable.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * Holds a single EPIGApp for its lifetime and keeps no parsed parameters of its own. Each handler
 * re-reads its text fields, so an edit takes effect on the next click without any apply step.
 */
public class EPIGFrame extends JFrame {
	private JPanel contentPane = new JPanel();
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenuFile = new JMenu();
	private JMenu jMenuHelp = new JMenu();
	private JLabel statusBar = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private Border border1;
	private JButton jButton_featureCorrelation = new JButton();
	private TitledBorder titledBorder1;
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private TitledBorder titledBorder2;
	/**
	 * Lists the pattern names in the app's feature-data row order. getSelectedIndex gives -1 when
	 * the list is empty or nothing is picked, and that -1 is passed to the app unchanged by the
	 * plot, over-plot, spectrum, removal and selected-pattern pair-wise handlers.
	 */
	private JComboBox jComboBox_featureList = new JComboBox();
	private TitledBorder titledBorder3;
	private MessageBoard msg; // write message to message board
	private JMenu jMenuOption = new JMenu();
	/**
	 * Added to the Option menu in jbInit; no handler in this class reads its state.
	 */
	private JCheckBoxMenuItem jCheckBoxMenuItem_intensity = new JCheckBoxMenuItem();
	private JMenuItem jMenuItem_loadGeneID = new JMenuItem();
	private JButton jButton_correlationSelectedFeature = new JButton();
	private JButton jButton_patternExtraction = new JButton();
	private JPanel jPanel2 = new JPanel();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel4 = new JPanel();
	private JLabel jLabel_rankingGene = new JLabel();
	/**
	 * Cluster resolution r, shown as 0.8 at start. Extraction, filtering, removal, replicate
	 * filtering, pair-wise tests and parameter optimization all parse it and use 0.8 when the text
	 * is not a float.
	 */
	private JTextField jTextField_correlationPartition = new JTextField();
	private TitledBorder titledBorder4;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JButton jButton_plotFeature = new JButton();
	private JButton jButton_plotAddFeature = new JButton();
	private JButton jButton_outputFeature = new JButton();
	private TitledBorder titledBorder5;
	private JLabel jLabel5 = new JLabel();
	/**
	 * Minimum cluster size, parsed with Integer.parseInt. Text such as "6.5" or "" therefore
	 * fails, and every reader then uses 10, not the initial 6.
	 */
	private JTextField jTextField_numberGeneForMerge = new JTextField();
	private GridBagLayout gridBagLayout5 = new GridBagLayout();
	private TitledBorder titledBorder6;
	private JLabel jLabel8 = new JLabel();
	/**
	 * r threshold used when categorized genes are displayed and when intensities are plotted. 0.8
	 * is both its starting text and its fallback.
	 */
	private JTextField jTextField_rValueAbove = new JTextField();
	private JButton jButton_saveAll = new JButton();
	private JMenuItem jMenuItem_close = new JMenuItem();
	private TitledBorder titledBorder7;
	private JButton jButton_removeFeature = new JButton();
	private JMenuItem jMenuItem_plotIntensity = new JMenuItem();
	/**
	 * SNR threshold for categorization display, normal-deviate runs and parameter optimization.
	 * Starts at "3", and 3 is also the fallback, which is written back to the field.
	 */
	private JTextField jTextField_signalToNoiseRatio = new JTextField();
	private TitledBorder titledBorder8;
	private JRadioButton jRadioButton_AND = new JRadioButton();

	private EPIGApp dea;
	/**
	 * True only while categorization results match the current patterns. It is set after any
	 * categorization run and cleared after extraction, loading patterns, removal or replicate
	 * filtering. Display and save actions recompute first when it is false.
	 */
	boolean category = false;
	/**
	 * Nothing in this class assigns it after the initializer. The intensity plot proceeds only
	 * when this value equals the combo box's selected index at the time of the click.
	 */
	int selectedFeature = -1;
	private JTextField jTextField_profileMagnitude = new JTextField();
	private JLabel jLabel13 = new JLabel();
	/**
	 * SNR p-value threshold. It starts at "1", but unparsable text falls back to 0.001, which is
	 * then written back into the field.
	 */
	private JTextField jTextField_pvalue = new JTextField();
	private JCheckBoxMenuItem jCheckBoxMenuItem_categorizationWithPlot = new JCheckBoxMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItem_normalDeviates = new JRadioButtonMenuItem();
	private JMenuItem jMenuItem_resetFeatureData = new JMenuItem();

	/**
	 * The same plot object is handed to the app and to each PatternDataFrame, so their plots go to
	 * one shared target.
	 */
	private DataPlot dataPlot;
	private JMenu jMenu1 = new JMenu();
	private JCheckBoxMenuItem jCheckBoxMenuItem_cellLine = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItem_bioReplicate = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItem_plain = new JCheckBoxMenuItem();
	/**
	 * Makes CellLine, BioReplicate and Plain mutually exclusive. BlackColor stays outside the
	 * group, so it combines with any of them. Handlers map the group to a plot option: CellLine
	 * gives 0, BioReplicate gives 1, anything else gives 2.
	 */
	private ButtonGroup plotButtonGroup = new ButtonGroup();
	private JRadioButton jRadioButton_zeroAbsolute = new JRadioButton();
	private JCheckBoxMenuItem jCheckBoxMenuItem_spearman = new JCheckBoxMenuItem();
	private JMenuItem jMenuItem_rep_zero = new JMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItem_blackColor = new JCheckBoxMenuItem();
	/**
	 * Set only by loadPattern, to a new window for each file the user picks.
	 */
	PatternDataFrame pdf;
	private JRadioButtonMenuItem jRadioButtonMenuItem_patternFilter = new JRadioButtonMenuItem();
	private JMenuItem jMenuItem_help = new JMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItem_coExpClassification = new JCheckBoxMenuItem();
	private JRadioButton jRadioButton__SNR = new JRadioButton();
	private JRadioButton jRadioButton_pValue = new JRadioButton();
	/**
	 * Makes the SNR, SNR p-value and ANOVA p-value buttons exclusive, with SNR selected at start.
	 * The AND and time-course buttons are in no group, so each toggles on its own.
	 */
	private ButtonGroup snr_pvalue_group = new ButtonGroup();
	private JRadioButton jRadioButton_ANOVApvalue = new JRadioButton();
	/**
	 * ANOVA p-value threshold. Like the SNR p-value field, it starts at "1" and falls back to
	 * 0.001, which is written back.
	 */
	private JTextField jTextField_ANOVA_pvalue = new JTextField();
	private JMenu jMenu2 = new JMenu();
	private JMenuItem jMenuItem_plotThumbnail = new JMenuItem();
	private JMenuItem jMenuItem1 = new JMenuItem();
	private JMenuItem jMenuItem2 = new JMenuItem();
	private JMenuItem jMenuItem_ep_with_simulation = new JMenuItem();
	private JMenuItem jMenuItem_categorization_simulation = new JMenuItem();
	private JMenuItem jMenuItem_parameterOp = new JMenuItem();
	private JMenuItem jMenuItem_ep_with_shuffle = new JMenuItem();
	private JMenuItem jMenuItem_categorization_with_shuffle = new JMenuItem();
	private JRadioButton jRadioButton_timeCourseRate = new JRadioButton();

	/**
	 * Order matters: the app is created before loadData, which calls into it to fill the list. If
	 * jbInit throws, the trace is printed and construction goes on, so the frame may show with
	 * only part of its layout.
	 */
	public EPIGFrame(DataSet ds, MessageBoard _msg, DataPlot _dataPlot) {
		// The icon is set only when FileIO offers one; otherwise the platform default stays.
		if (FileIO.imageIcon != null)
			this.setIconImage(FileIO.imageIcon.getImage());

		msg = _msg;
		dataPlot = _dataPlot;
		// The app gets the same message board and plot object that this frame received.
		dea = new EPIGApp(msg, dataPlot);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after jbInit because it fills the combo box and sets the zero-absolute button, and
		// both must already be built.
		loadData(ds);
		exitConfirm();
	}

	private void exitConfirm() {
		// Closing is handled by the window listener instead of the default close operation.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		WindowListener listener = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Disposes only this window; the Close menu item does the same through dispose().
				dispose();
			}
		};
		this.addWindowListener(listener);
		
	}

	//Component initialization
	private void jbInit() throws Exception {
		// Replaces the panel made by the field initializer with the frame's own content pane, so
		// every later add lands in the visible frame.
		contentPane = (JPanel) this.getContentPane();
		border1 = BorderFactory.createLineBorder(Color.gray, 2);
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Load Tab Delimited Data");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Pattern List");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Clustered Gene Profiles");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Output Ranking Genes");
		titledBorder5 = new TitledBorder("");
		titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Gene Output");
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(178, 178, 178)),
				"Feature List");
		titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(178, 178, 178)),
				"Selected Gene in Ranking");

		contentPane.setLayout(gridBagLayout3);

		// Overwritten by the 550 x 500 size set at the end of jbInit.
		this.setSize(new Dimension(400, 300));
		this.setTitle("Extraction of Patterns AND Identification of Genes");

		statusBar.setText(" ");

		jMenuFile.setText("File");

		jMenuHelp.setText("Help");

		jPanel1.setBorder(titledBorder2);

		jPanel1.setPreferredSize(new Dimension(500, 200));
		jPanel1.setLayout(gridBagLayout1);
		jButton_featureCorrelation.setPreferredSize(new Dimension(110, 27));
		jButton_featureCorrelation.setText("Pattern Correlations");
		jButton_featureCorrelation.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton_featureCorrelation_actionPerformed(e);
			}
		});

		contentPane.setPreferredSize(new Dimension(550, 500));
		jButton_patternExtraction.setFont(new java.awt.Font("Dialog", 1, 12));
		jButton_patternExtraction.setForeground(Color.red);
		jButton_patternExtraction.setText("Pattern Extraction");
		// Wired as a mouse listener, not an action listener. A left click runs extraction, a right
		// click only recolors the two parameter fields, and keyboard activation of the button does
		// not reach mouseClicked.
		jButton_patternExtraction.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				patternExtractionMouseClicked(evt);
			}
		});

		jPanel2.setLayout(gridBagLayout4);
		jLabel_rankingGene.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel_rankingGene.setText("Cluster Resolution: ");
		jTextField_correlationPartition.setPreferredSize(new Dimension(60, 25));
		// Starting cluster resolution. It matches the 0.8 fallback that the readers use.
		jTextField_correlationPartition.setText("0.8");
		jButton_plotFeature.setPreferredSize(new Dimension(110, 27));
		jButton_plotFeature.setText("Pattern Plot");
		jButton_plotFeature.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton_plotFeature_actionPerformed(e);
			}
		});

		jButton_plotAddFeature.setPreferredSize(new Dimension(110, 27));
		jButton_plotAddFeature.setText("Over Plot");
		jButton_plotAddFeature.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton_plotAddFeature_actionPerformed(e);
			}
		});

		jButton_outputFeature.setPreferredSize(new Dimension(130, 27));
		jButton_outputFeature.setText("Save Pattern");
		jButton_outputFeature.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton_outputFeature_actionPerformed(e);
			}
		});

		jComboBox_featureList.setBorder(null);
		jComboBox_featureList.setPreferredSize(new Dimension(130, 21));
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Minimum Cluster Size: ");
		jTextField_numberGeneForMerge.setPreferredSize(new Dimension(60, 25));
		// Starting minimum cluster size. It differs from the fallback of 10 that is used when the
		// text cannot be parsed.
		jTextField_numberGeneForMerge.setText("6");
		jPanel4.setLayout(gridBagLayout5);
		
		jLabel8.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel8.setText("r-Value");
		jTextField_rValueAbove.setPreferredSize(new Dimension(60, 25));
		jTextField_rValueAbove.setText("0.8");
		jButton_saveAll.setText("Display Selection");
		jButton_saveAll.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton_saveAll_actionPerformed(e);
			}
		});

		jMenuOption.setText("Option");
		jCheckBoxMenuItem_intensity.setText("Two Channel Log Intensity");
		jMenuItem_loadGeneID.setText("Load Pattern Data");
		jMenuItem_loadGeneID.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_loadGeneID_actionPerformed(e);
			}
		});

		jButton_correlationSelectedFeature.setText("Spectrum");
		jButton_correlationSelectedFeature.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton_correlationSelectedFeature_actionPerformed(e);
			}
		});

		jMenuItem_close.setText("Close");
		jMenuItem_close.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_close_actionPerformed(e);
			}
		});

		jButton_removeFeature.setText("Remove Selected");
		jButton_removeFeature.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton_removeFeature_actionPerformed(e);
			}
		});

		jTabbedPane1.setPreferredSize(new Dimension(500, 300));
		jPanel2.setPreferredSize(new Dimension(500, 300));
		jPanel4.setPreferredSize(new Dimension(500, 300));
		jMenuItem_plotIntensity.setText("Plot Intensity");
		jMenuItem_plotIntensity.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_plotIntensity_actionPerformed(e);
			}
		});

		jTextField_signalToNoiseRatio.setToolTipText("");
		jTextField_signalToNoiseRatio.setText("3");
		jRadioButton_AND.setHorizontalAlignment(SwingConstants.CENTER);
		// AND is on at start, so display and normal-deviate runs pass true for it until the user
		// clears it.
		jRadioButton_AND.setSelected(true);
		jRadioButton_AND.setText("AND");
		jTextField_profileMagnitude.setText("0.5");
		jLabel13.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel13.setText("Magnitude");
		jTextField_pvalue.setText("1");
		// On at start, so categorization also plots profile magnitude against SNR unless the
		// option is cleared.
		jCheckBoxMenuItem_categorizationWithPlot.setSelected(true);
		jCheckBoxMenuItem_categorizationWithPlot.setText("Categorization with Plot");
		jRadioButtonMenuItem_normalDeviates.setText("Normal Deviates");
		jMenuItem_resetFeatureData.setText("Reset");
		jMenuItem_resetFeatureData.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_resetFeatureData_actionPerformed(e);
			}
		});

		jMenu1.setText("Plot Option");
		jCheckBoxMenuItem_cellLine.setText("CellLine");
		// BioReplicate is preselected, so plot option 1 is the default for every plot that reads
		// the group.
		jCheckBoxMenuItem_bioReplicate.setSelected(true);
		jCheckBoxMenuItem_bioReplicate.setText("BioReplicate");
		jCheckBoxMenuItem_plain.setText("Plain");
		jRadioButton_zeroAbsolute.setText("Without Sham Reference State");
		jCheckBoxMenuItem_spearman.setText("Spearman Spectrum");
		jMenuItem_rep_zero.setText("Replace Zero Data By its replcate zverage");
		jMenuItem_rep_zero.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_rep_zero_actionPerformed(e);
			}
		});

		jCheckBoxMenuItem_blackColor.setText("BlackColor");
		jRadioButtonMenuItem_patternFilter.setText("With Pattern Filter");
		// Preselected, so plain, simulated and shuffled extraction each follow the run with a
		// filtering pass.
		jRadioButtonMenuItem_patternFilter.setSelected(true);
		jMenuItem_help.setText("Help Note");
		jMenuItem_help.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_help_actionPerformed(e);
			}
		});

		jCheckBoxMenuItem_coExpClassification.setText("Co-expression Classification");
		jRadioButton__SNR.setSelected(true);
		jRadioButton__SNR.setText("SNR");
		jRadioButton_pValue.setText("SNR pValue");
		jRadioButton_ANOVApvalue.setText("ANOVA pValue");
		jTextField_ANOVA_pvalue.setText("1");
		jMenu2.setText("Action");
		jMenuItem_plotThumbnail.setText("Plot Patterns - thumbnails");
		jMenuItem_plotThumbnail.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_plotThumbnail_actionPerformed(e);
			}
		});

		jMenuItem1.setText("Pair wised correlation - top pattern");
		jMenuItem1.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The top-pattern pair-wise test goes through a wrapper that rebuilds the list
				// afterwards.
				jMenuItem_pairwise_corrleation_test_actionPerformed(e);
			}
		});

		jMenuItem2.setText("Pair wised correlation - selected pattern");
		jMenuItem2.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem2_actionPerformed(e);
			}
		});

		jMenuItem_ep_with_simulation.setText("Pattern Extraction w/ simulation");
		jMenuItem_ep_with_simulation.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_ep_with_simulation_actionPerformed(e);
			}
		});

		jMenuItem_categorization_simulation.setText("Categorization w/ simulation");
		jMenuItem_categorization_simulation.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_categorization_simulation_actionPerformed(e);
			}
		});

		jMenuItem_parameterOp.setText("Parameter Optimization");
		jMenuItem_parameterOp.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_parameterOp_actionPerformed(e);
			}
		});

		jMenuItem_ep_with_shuffle.setText("Pattern Extraction w/shuffle");
		jMenuItem_ep_with_shuffle.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_ep_with_shuffle_actionPerformed(e);
			}
		});

		jMenuItem_categorization_with_shuffle.setText("Categorization w/ shuffle");
		jMenuItem_categorization_with_shuffle.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuItem_categorization_with_shuffle_actionPerformed(e);
			}
		});

		jRadioButton_timeCourseRate.setText("Time Course Rate");
		// Only these three buttons are grouped; they choose which threshold field categorization
		// display reads.
		snr_pvalue_group.add(jRadioButton__SNR);
		snr_pvalue_group.add(jRadioButton_pValue);
		snr_pvalue_group.add(jRadioButton_ANOVApvalue);
		jMenuFile.add(jMenuItem_close);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenu2);
		jMenuBar1.add(jMenuOption);
		jMenuBar1.add(jMenuHelp);
		setJMenuBar(jMenuBar1);
		contentPane.add(statusBar, new GridBagConstraints(1, 1, 0, 0, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -117));
		contentPane.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jButton_plotFeature, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_plotAddFeature, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jComboBox_featureList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_outputFeature, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_removeFeature, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_correlationSelectedFeature, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_featureCorrelation, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		// The only weighted child of the content pane, so extra window space goes to the tabs.
		contentPane.add(jTabbedPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 187, 0));
		jTabbedPane1.add(jPanel2, "Pattern Extraction");
		jPanel2.add(jLabel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jTextField_numberGeneForMerge, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jLabel_rankingGene, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jTextField_correlationPartition, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jRadioButton_zeroAbsolute, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jButton_patternExtraction, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jTabbedPane1.add(jPanel4, "Gene Categorization");
		jPanel4.add(jButton_saveAll, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_signalToNoiseRatio, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_pvalue, new GridBagConstraints(2, 4, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_profileMagnitude, new GridBagConstraints(2, 2, 4, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jLabel13, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_rValueAbove, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jLabel8, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

		jMenuOption.add(jCheckBoxMenuItem_intensity);
		jMenuOption.add(jCheckBoxMenuItem_categorizationWithPlot);
		jMenuOption.add(jRadioButtonMenuItem_normalDeviates);
		jMenuOption.add(jRadioButtonMenuItem_patternFilter);
		jMenuOption.add(jMenu1);
		jMenuOption.add(jCheckBoxMenuItem_spearman);
		jMenuOption.add(jCheckBoxMenuItem_coExpClassification);
		jMenu1.add(jCheckBoxMenuItem_cellLine);
		jMenu1.add(jCheckBoxMenuItem_bioReplicate);
		jMenu1.add(jCheckBoxMenuItem_plain);
		jMenu1.add(jCheckBoxMenuItem_blackColor);
		// Menu checkboxes added to a ButtonGroup act like radio items: checking one unchecks the
		// others.
		plotButtonGroup.add(jCheckBoxMenuItem_cellLine);
		plotButtonGroup.add(jCheckBoxMenuItem_bioReplicate);
		plotButtonGroup.add(jCheckBoxMenuItem_plain);
		jMenuHelp.add(jMenuItem_help);
		jPanel4.add(jRadioButton__SNR, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jRadioButton_pValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jRadioButton_AND, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jRadioButton_ANOVApvalue, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_ANOVA_pvalue, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jRadioButton_timeCourseRate, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The Action menu collects loading, the simulation and shuffle runs, plotting, pair-wise
		// tests, zero replacement, optimization and reset.
		jMenu2.add(jMenuItem_loadGeneID);
		jMenu2.add(jMenuItem_categorization_simulation);
		jMenu2.add(jMenuItem_ep_with_simulation);
		jMenu2.add(jMenuItem_categorization_with_shuffle);
		jMenu2.add(jMenuItem_ep_with_shuffle);
		jMenu2.add(jMenuItem_plotThumbnail);
		jMenu2.add(jMenuItem_plotIntensity);
		jMenu2.add(jMenuItem2);
		jMenu2.add(jMenuItem1);
		jMenu2.add(jMenuItem_rep_zero);
		jMenu2.add(jMenuItem_parameterOp);
		jMenu2.add(jMenuItem_resetFeatureData);

		this.setSize(new Dimension(550, 500));

	}

	void jButton_featureCorrelation_actionPerformed(ActionEvent e) {
		// Uses only the app's current state; nothing is read from the window.
		dea.featureCorrelation();
	}

	/**
	 * Passes true for both flags, so a non-null name array from the app replaces the list.
	 * Categorization is marked stale because the patterns are new.
	 */
	private void loadData(DataSet ds) {
		updateFeatureListFromDataSetsIO(ds, true, true);
		category = false;
	}

	/**
	 * The list is replaced only when the app returns names and isFeatureData is true; otherwise
	 * the old entries stay. The zero-absolute button is then set from the static count the load
	 * left on EPIGApp.
	 */
	private void updateFeatureListFromDataSetsIO(DataSet ds, boolean isCaData, boolean isFeatureData) {
		String[] names = dea.loadDataFromDataSetsIO(ds, isCaData, isFeatureData);
		if (names != null && isFeatureData == true) {
			jComboBox_featureList.removeAllItems();
			for (int i = 0; i < names.length; i++)
				jComboBox_featureList.addItem(names[i]);
		}
		
		// Example: after a load that leaves numZero at 2 the button is selected; with 0 it is
		// cleared.
		if(EPIGApp.numZero != 0)
			jRadioButton_zeroAbsolute.setSelected(true);
		else
			jRadioButton_zeroAbsolute.setSelected(false);
	}
	
	/**
	 * A null array keeps the current list, while an empty array empties it.
	 */
	public void patternList(String[] names){
        if (names != null) {
            jComboBox_featureList.removeAllItems();
            for (int i = 0; i < names.length; i++)
                jComboBox_featureList.addItem(names[i]);
        }
	}

	/**
	 * Same behavior as patternList: null keeps the list, and any array, even an empty one,
	 * replaces it in order.
	 */
	public void loadFearuteList(String[] names){
        if (names != null) {
            jComboBox_featureList.removeAllItems();
            for (int i = 0; i < names.length; i++)
                jComboBox_featureList.addItem(names[i]);
        }	    
	}
	
	/**
	 * Passes the selected index as the pattern number together with the plot option and the
	 * black-color choice.
	 */
	void jButton_plotFeature_actionPerformed(ActionEvent e) {
		int featureNum = jComboBox_featureList.getSelectedIndex();		
		
		// Default 2 covers Plain and the case where no plot-style item is checked.
		int plotOption = 2;
		if(jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if(jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;
		
		dea.plotXY_feature(featureNum, plotOption, jCheckBoxMenuItem_blackColor.isSelected());
	}

	void jButton_plotAddFeature_actionPerformed(ActionEvent e) {
		int modelNum = jComboBox_featureList.getSelectedIndex();
		// Over-plotting takes no plot-style option; only the black-color choice is sent.
		dea.addPlotXY_feature(modelNum, jCheckBoxMenuItem_blackColor.isSelected());
	}

	void jButton_outputFeature_actionPerformed(ActionEvent e) {
		// Saves whatever patterns the app holds; categorization state does not matter here.
		dea.savePatterns();
	}

	/**
	 * Rebuilds the list straight from the feature data, row count first, then one name per row.
	 * This keeps combo index i equal to row i after any operation that adds, drops or reorders
	 * rows.
	 */
	private void freshFeatures() {
		int numOfModels = dea.featureData.getNumberDataRow();
		jComboBox_featureList.removeAllItems();
		for (int i = 0; i < numOfModels; i++) {
			// Clears the network flag of each row while the list is rebuilt, so every refresh
			// through here also resets that flag.
			dea.featureData.setNetwork(i, false);
			jComboBox_featureList.addItem(dea.featureData.getFeatureName(i));
		}
	}

	void jButton_categorizationRUN_actionPerformed(ActionEvent e) {
		geneDataCategorizationCalculation();
	}

	/**
	 * The flag is set only after the app call returns; if the call throws, categorization stays
	 * marked stale.
	 */
	private void geneDataCategorizationCalculation() {
		dea.geneDataCategorizationCalculation();
		category = true;

	}

	void jButton_SelectedPattern_actionPerformed(ActionEvent e) {
		// Recomputes only when stale, so repeated saves on unchanged patterns reuse the last
		// categorization.
		if (category == false) {
			geneDataCategorizationCalculation();
		}
		dea.saveAll_rValue();
	}

	private void coexpression_geneDataCategorizationCalculation() {
		// Marks categorization current in the same way as the ordinary calculation, so display
		// actions will not rerun it.
		dea.coexpression_geneDataCategorizationCalculation();
		category = true;

	}

	void jButton_getFeaturedGenes_actionPerformed(ActionEvent e) {
		// With co-expression checked, no profile-magnitude plot follows, whatever the plot option
		// says.
		if(jCheckBoxMenuItem_coExpClassification.isSelected())
			coexpression_geneDataCategorizationCalculation();
		else{
			geneDataCategorizationCalculation();
			if(jCheckBoxMenuItem_categorizationWithPlot.isSelected())
				dea.plotProfileMagnitude_vs_SNR_all(jCheckBoxMenuItem_blackColor.isSelected());
		}
	}

	/**
	 * Categorization runs first when stale (the co-expression one when that option is checked).
	 * With co-expression classification checked, only the r threshold is used. Otherwise the
	 * threshold field matching the selected radio button is parsed and passed with its mode
	 * constant.
	 */
	void jButton_saveAll_actionPerformed(ActionEvent e) {
		if(jCheckBoxMenuItem_coExpClassification.isSelected())
		{
			// Runs the co-expression calculation, not the ordinary one, when the results are
			// stale.
			if (category == false)
				coexpression_geneDataCategorizationCalculation();
			float rValueThreshold;

			try {
				rValueThreshold = Float.parseFloat(jTextField_rValueAbove.getText());
			} catch (NumberFormatException ee) {
				// The r fallback is not written back to the field, unlike the magnitude and
				// threshold fallbacks below.
				rValueThreshold = 0.8f;
			}

			dea.coExpression_displayAll_category_1(rValueThreshold);
		}
		else{
			if (category == false) {
				geneDataCategorizationCalculation();
			}
	
			float rValueThreshold;
	
			try {
				rValueThreshold = Float.parseFloat(jTextField_rValueAbove.getText());
			} catch (NumberFormatException ee) {
				rValueThreshold = 0.8f;
			}
			float magThreshold;
			try {
				magThreshold = Float.parseFloat(jTextField_profileMagnitude.getText());
			} catch (NumberFormatException ee) {
				magThreshold = 0.5f;
				// Example: "abc" in the magnitude field becomes 0.5, and the field then shows
				// "0.5".
				jTextField_profileMagnitude.setText(String.valueOf(magThreshold));
			}
	
			// Exactly one branch runs for a selected mode. If none of the three is selected,
			// nothing is displayed even though categorization may already have run.
			if (jRadioButton__SNR.isSelected() == true) {
				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float.parseFloat(jTextField_signalToNoiseRatio.getText());
				} catch (NumberFormatException ee) {
					snr_p_Threshold = 3f;
					jTextField_signalToNoiseRatio.setText(String.valueOf(snr_p_Threshold));
				}
				dea.displayAll_category_1(rValueThreshold, magThreshold, snr_p_Threshold, EPIGApp.SNR_mag,
						jRadioButton_AND.isSelected(), jRadioButton_timeCourseRate.isSelected());
			} else if (jRadioButton_pValue.isSelected() == true) {
				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float.parseFloat(jTextField_pvalue.getText());
				} catch (NumberFormatException ee) {
					// The fallback 0.001 differs from the field's starting text "1". Example: "x"
					// is replaced by "0.001".
					snr_p_Threshold = 0.001f;
					jTextField_pvalue.setText(String.valueOf(snr_p_Threshold));
				}
				dea.displayAll_category_1(rValueThreshold, magThreshold, snr_p_Threshold,
						EPIGApp.SNR_pValue, jRadioButton_AND.isSelected(), jRadioButton_timeCourseRate.isSelected());
			} else if (jRadioButton_ANOVApvalue.isSelected() == true) {
				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float.parseFloat(jTextField_ANOVA_pvalue.getText());
				} catch (NumberFormatException ee) {
					snr_p_Threshold = 0.001f;
					jTextField_ANOVA_pvalue.setText(String.valueOf(snr_p_Threshold));
				}
				dea.displayAll_category_1(rValueThreshold, magThreshold, snr_p_Threshold,
						EPIGApp.ANOVA_pvalue, jRadioButton_AND.isSelected(), jRadioButton_timeCourseRate.isSelected());
			} 
		}
	}

	void jButton_repStdHistogram_actionPerformed(ActionEvent e) {
		float rValueThreshold;
		try {
			// The parsed value is not passed on; only the histogram call and the list rebuild
			// follow.
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			rValueThreshold = 0.8f;
		}

		float signalToNoiseThreshold = 1f;

		dea.profileReplicateStandardDeviationHistogram();
		// The app call may change the pattern rows, so the list is rebuilt afterwards.
		freshFeatures();
	}

	void jMenuItem_testAction_actionPerformed(ActionEvent e) {
		actionPerformance();
	}

	/**
	 * Fixed zScore of 5 and minimum intra-correlation of -1; no field is read.
	 */
	void actionPerformance() {
		float zScore = 5f;
		float minIntracorrelation = -1f;
		dea.fluorFlip(zScore, minIntracorrelation);
	}

	void jMenuItem_loadGeneID_actionPerformed(ActionEvent e) {
		loadPattern();

	}
	
	/**
	 * Entry point for patterns supplied as a DataSet. Categorization is marked stale, and the list
	 * is replaced from the app's feature names. Unlike freshFeatures, the per-row network flags
	 * are left untouched.
	 */
	public void loatPatternData(DataSet ds){
        dea.loatPatternData(ds);	    
        category = false;
		String[] names = dea.getFeatureData().getFeatureName();
        if (names != null) {
            jComboBox_featureList.removeAllItems();
            for (int i = 0; i < names.length; i++)
                jComboBox_featureList.addItem(names[i]);
        }
	}
	
	/**
	 * Picking no file ends here; otherwise a new pattern window is built for that file and shown.
	 */
	private void loadPattern(){
		File f = FileIO.openSingleFile();
        if (f == null)
            return;
		
		pdf = new PatternDataFrame(this, f, msg, dataPlot);
		pdf.setVisible(true);
		
	}

	void jButton_correlationSelectedFeature_actionPerformed(ActionEvent e) {
		int featureNum = jComboBox_featureList.getSelectedIndex();
		// The checkbox chooses between a Spearman spectrum and the plain correlation spectrum for
		// the same selected index.
		if (jCheckBoxMenuItem_spearman.isSelected() == true) {
			dea.calculateSpearmanSpectrumToSelectedFeature(featureNum);
		} else {
			dea.calculateCorrelationSpectrumToSelectedFeature(featureNum);
		}
	}

	void jMenuItem_repAvg_actionPerformed(ActionEvent e) {
		dea.replicateAverage();
	}

	/**
	 * Returns the live app, not a copy, so callers share its pattern and categorization state with
	 * this frame.
	 */
	public EPIGApp getDEA() {
		return this.dea;
	}


	void jMenuItem_close_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	/**
	 * Removal uses the cluster-resolution r. The list is rebuilt afterwards because later rows
	 * move up, and categorization is marked stale.
	 */
	void removeSelectedFeature() {
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			rValueThreshold = 0.8f;
		}

		int featureNum = jComboBox_featureList.getSelectedIndex();
		dea.removeSelectedFeature(featureNum, rValueThreshold);
		category = false;
		freshFeatures();
	}

	void jButton_removeFeature_actionPerformed(ActionEvent e) {
		removeSelectedFeature();
	}

	void jMenuItem_plotIntensity_actionPerformed(ActionEvent e) {

		int featureNum = jComboBox_featureList.getSelectedIndex();
		// Returns silently when the indices differ, with no message.
		if (selectedFeature != featureNum) {
			return;
		}

		float rValueAbove;
		try {
			rValueAbove = Float.parseFloat(jTextField_rValueAbove.getText());
		} catch (NumberFormatException ee) {
			rValueAbove = 0.8f;
		}
		// Writes the parsed value back, which also normalizes the text. Example: "0.80" is shown
		// again as "0.8".
		jTextField_rValueAbove.setText(String.valueOf(rValueAbove));
		dea.plotTwoChannelLogIntensity(featureNum, rValueAbove, jCheckBoxMenuItem_blackColor.isSelected());

	}

	void jButton_all_actionPerformed(ActionEvent e) {
		// Recomputes the ordinary categorization when stale, even when co-expression
		// classification is checked.
		if (category == false) {
			geneDataCategorizationCalculation();
		}
		dea.displayAll();
	}

	void jButton_listChild_actionPerformed(ActionEvent e) {
		dea.saveAssociatedChild();
	}

	void jMenuItem_resetFeatureData_actionPerformed(ActionEvent e) {
		// A null result keeps the current list; otherwise the list is replaced with the returned
		// names.
		String[] names = dea.resetFeatureData();
		if (names != null) {
			jComboBox_featureList.removeAllItems();
			for (int i = 0; i < names.length; i++)
				jComboBox_featureList.addItem(names[i]);
		}
	}

	/**
	 * Recolors both extraction parameter fields: black after a run, red after a right click.
	 */
	private void highlightNormalDeviatesParameter(Color c) {
		jTextField_numberGeneForMerge.setForeground(c);
		jTextField_correlationPartition.setForeground(c);
	}

	/**
	 * Repeats extraction ten times on normal deviates of the reloaded data and saves each pattern
	 * list to its own file. It then asks the app for statistics over those runs. Magnitude and
	 * threshold values are written back to their fields before the loop starts.
	 */
	private void runNormalDeviates() {
		float zScore = 5f;

		int mergedFeatureNumber;
		;
		try {
			mergedFeatureNumber = Integer.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ee) {
			System.out.println(ee.toString());
			mergedFeatureNumber = 10;
		}

		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			rValueThreshold = 0.8f;
		}
		float minIntracorrelation = -1f;

		float signalToNoiseThreshold = 1f;
		float profileMagnitude;
		try {
			profileMagnitude = Float.parseFloat(jTextField_profileMagnitude.getText());
		} catch (NumberFormatException ee) {
			profileMagnitude = 0.5f;
		}
		jTextField_profileMagnitude.setText(String.valueOf(profileMagnitude));

		float snr_pvalue_threshold;

		if (jRadioButton__SNR.isSelected() == true) {
			try {
				snr_pvalue_threshold = Float.parseFloat(jTextField_signalToNoiseRatio.getText());
			} catch (NumberFormatException ee) {
				snr_pvalue_threshold = 3f;
			}
			jTextField_signalToNoiseRatio.setText(String.valueOf(snr_pvalue_threshold));
		} else if (jRadioButton_pValue.isSelected() == true) {
			try {
				snr_pvalue_threshold = Float.parseFloat(jTextField_pvalue.getText());
			} catch (NumberFormatException ee) {
				snr_pvalue_threshold = 0.001f;
			}
			jTextField_pvalue.setText(String.valueOf(snr_pvalue_threshold));
		} else if (jRadioButton_ANOVApvalue.isSelected() == true) {
			try {
				snr_pvalue_threshold = Float.parseFloat(jTextField_ANOVA_pvalue.getText());
			} catch (NumberFormatException ee) {
				snr_pvalue_threshold = 0.001f;
			}
			jTextField_ANOVA_pvalue.setText(String.valueOf(snr_pvalue_threshold));
		} else {
			// With no threshold mode selected, nothing is reloaded, extracted or saved.
			return;
		}

		for (int i = 0; i < 10; i++) {

			// Reloading from the CA data before each conversion makes every pass start from the
			// same source rather than from the previous pass's deviates.
			dea.getFeatureData().loatDataFromCAData(dea.getCAData());
			dea.getFeatureData().normalDeviates();

			// Each pass follows the current co-expression and pattern-filter settings and, on the
			// ordinary path, plots thumbnails.
			runPatternExtraction();

			// Example: the first pass (i = 0) writes normalDeviatePatternList_1.txt under
			// FileIO.path, and the last writes normalDeviatePatternList_10.txt.
			dea.savePatterns(new File(FileIO.path, "normalDeviatePatternList_" + String.valueOf((i + 1) + ".txt")));
		}

		// Maps the mode to 1 for SNR, 2 for SNR p-value and 3 for ANOVA p-value; the later check
		// wins if both ever held.
		int pvalueSelection = 1;
		if (jRadioButton_pValue.isSelected() == true)
			pvalueSelection = 2;
		if (jRadioButton_ANOVApvalue.isSelected() == true)
			pvalueSelection = 3;

		int plotOption = 2;
		if(jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if(jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;

		// Uses the values parsed before the loop, so edits made during the loop do not reach the
		// statistics.
		dea.normalDeviatesStatistics(zScore, mergedFeatureNumber, rValueThreshold, signalToNoiseThreshold, minIntracorrelation, true, jRadioButton_AND.isSelected(), profileMagnitude, snr_pvalue_threshold, pvalueSelection, plotOption);
	}

	/**
	 * Uses a fixed cutoff of 1 with the cluster-resolution r, then marks categorization stale and
	 * rebuilds the list.
	 */
	private void replicateFilter() {
		float cutoff = 1f;

		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			rValueThreshold = 0.8f;
		}

		dea.RUN_cutoff(cutoff, rValueThreshold);
		category = false;
		freshFeatures();
	}

	private void highlightReplicateFilterParameter(Color c) {
		jTextField_numberGeneForMerge.setForeground(Color.black);
		jTextField_correlationPartition.setForeground(Color.black);
	}

	private void replicateFilterMouseClicked(MouseEvent evt) {
		// Left click runs the filter; right click only recolors. Other buttons do nothing.
		if (SwingUtilities.isLeftMouseButton(evt)) {
			replicateFilter();
			highlightReplicateFilterParameter(Color.black);
		} else if (SwingUtilities.isRightMouseButton(evt)) {
			highlightReplicateFilterParameter(Color.red);
		}
	}

	final void patternExtractionMouseClicked(MouseEvent evt) {
		// Runs extraction first and only then recolors, so the fields stay red until the run
		// returns.
		if (SwingUtilities.isLeftMouseButton(evt)) {
			runPatternExtraction();
			highlightPatternExtractionParameter(Color.black);
		} else if (SwingUtilities.isRightMouseButton(evt)) {
			highlightPatternExtractionParameter(Color.red);
		}
	}

	private void patternFilteringMouseClicked(MouseEvent evt) {

	}

	/**
	 * Rebuilds the list from the feature data once all ten runs and the statistics are done.
	 */
	private void normalDeviates() {
		runNormalDeviates();
		freshFeatures();
	}

	private void normalDeviatesMouseClicked(MouseEvent evt) {
		if (SwingUtilities.isLeftMouseButton(evt)) {
			normalDeviates();
			highlightNormalDeviatesParameter(Color.black);
		} else if (SwingUtilities.isRightMouseButton(evt)) {
			highlightNormalDeviatesParameter(Color.red);
		}
	}

	/**
	 * Filtering uses the cluster-resolution r with a fixed SNR of 1 and a minimum
	 * intra-correlation of -1. A null result empties the list, unlike patternList, which keeps it.
	 */
	private void runPatternFiltering() {
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			rValueThreshold = 0.8f;
			System.out.println("Need give rValue.");
		}
		float signalToNoiseThreshold = 1f;
		float minIntracorrelation = -1f;

		String[] names = dea.patternFiltering(rValueThreshold, signalToNoiseThreshold, minIntracorrelation);
		if (names != null) {
			jComboBox_featureList.removeAllItems();
			for (int i = 0; i < names.length; i++)
				jComboBox_featureList.addItem(names[i]);
		} else {
			jComboBox_featureList.removeAllItems();
		}
	}
	
	/**
	 * Same thresholds and list handling as runPatternFiltering, applied after a shuffled-data
	 * extraction.
	 */
	private void runPatternFiltering_shuffledData() {
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			rValueThreshold = 0.8f;
			System.out.println("Need give rValue.");
		}
		float signalToNoiseThreshold = 1f;
		float minIntracorrelation = -1f;

		String[] names = dea.patternFiltering_shuffledData(rValueThreshold, signalToNoiseThreshold, minIntracorrelation);
		if (names != null) {
			jComboBox_featureList.removeAllItems();
			for (int i = 0; i < names.length; i++)
				jComboBox_featureList.addItem(names[i]);
		} else {
			jComboBox_featureList.removeAllItems();
		}
	}
	
	/**
	 * Reads the same field and fixed thresholds as the other filtering methods, and a null result
	 * empties the list.
	 */
	private void runPatternFiltering_simulatedData() {
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			rValueThreshold = 0.8f;
			System.out.println("Need give rValue.");
		}
		float signalToNoiseThreshold = 1f;
		float minIntracorrelation = -1f;

		String[] names = dea.patternFiltering_shuffledData(rValueThreshold, signalToNoiseThreshold, minIntracorrelation);
		if (names != null) {
			jComboBox_featureList.removeAllItems();
			for (int i = 0; i < names.length; i++)
				jComboBox_featureList.addItem(names[i]);
		} else {
			jComboBox_featureList.removeAllItems();
		}
	}

	/**
	 * Only the cluster-resolution field takes the given color; the size field is reset to black.
	 */
	private void highlightPatternFilteringParameter(Color c) {
		jTextField_numberGeneForMerge.setForeground(Color.black);
		jTextField_correlationPartition.setForeground(c);
	}

	/**
	 * Both fields read by extraction take the given color.
	 */
	private void highlightPatternExtractionParameter(Color c) {
		jTextField_numberGeneForMerge.setForeground(c);
		jTextField_correlationPartition.setForeground(c);
	}

	/**
	 * Runs one of two paths. With co-expression classification checked, it runs the classification
	 * with a fixed zScore of 5 and the two text fields, rebuilds the list and marks categorization
	 * stale. Otherwise it runs extraction, rebuilds the list, marks categorization stale,
	 * optionally filters, and plots thumbnails. Unparsable input
	 * falls back to 10 genes and r = 0.8, and the error is printed.
	 */
	private void runPatternExtraction() {	
		// The co-expression path reads the same two fields but does not touch the static zero
		// counts. It also runs no filtering and plots no thumbnails.
		if(jCheckBoxMenuItem_coExpClassification.isSelected()){
			float zScore = 5f;

			int mergedFeatureNumber;
			;
			try {
				mergedFeatureNumber = Integer.parseInt(jTextField_numberGeneForMerge.getText());
			} catch (NumberFormatException ee) {
				System.out.println(ee.toString());
				mergedFeatureNumber = 10;
			}

			float rValueThreshold;
			try {
				rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
			} catch (NumberFormatException ee) {
				System.out.println("Need give rValue.");
				rValueThreshold = 0.8f;
			}
			
			dea.RUN_coexpression_classification(zScore, mergedFeatureNumber, rValueThreshold);
			// Rebuilt before the flag is cleared, so the list already reflects the new patterns
			// when categorization becomes stale.
			freshFeatures();
			category = false;

		}
		else{
		
			float zScore = 5f;
	
			int mergedFeatureNumber;
			;
			try {
				mergedFeatureNumber = Integer.parseInt(jTextField_numberGeneForMerge.getText());
			} catch (NumberFormatException ee) {
				System.out.println(ee.toString());
				mergedFeatureNumber = 10;
			}
	
			float rValueThreshold;
			try {
				rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
			} catch (NumberFormatException ee) {
				System.out.println("Need give rValue.");
				rValueThreshold = 0.8f;
			}
			float minIntracorrelation = -1f;
	
			float signalToNoiseThreshold = 1f;
	
			// A cleared zero-absolute button stashes a nonzero EPIGApp.numZero in originalNumZero and
			// zeroes it for this run. These are static fields, so every EPIGApp sees the change.
			if (jRadioButton_zeroAbsolute.isSelected() == false) {
				if (EPIGApp.numZero != 0)
					EPIGApp.originalNumZero = EPIGApp.numZero;
				EPIGApp.numZero = 0;
			} 
			// Example: after an earlier run stashed 4, selecting the button again restores numZero
			// to 4. If nothing was ever stashed, it stays 0.
			if(jRadioButton_zeroAbsolute.isSelected() == true && EPIGApp.numZero == 0)
				EPIGApp.numZero = EPIGApp.originalNumZero;
			int plotOption = 2;
			if(jCheckBoxMenuItem_cellLine.isSelected())
				plotOption = 0;
			else if(jCheckBoxMenuItem_bioReplicate.isSelected())
				plotOption = 1;
			
			dea.RUN(zScore, mergedFeatureNumber, rValueThreshold, signalToNoiseThreshold, minIntracorrelation, plotOption);
			freshFeatures();
			category = false;

			// Filtering replaces the list just built by freshFeatures with the names that
			// filtering returns.
			if (jRadioButtonMenuItem_patternFilter.isSelected()) {

				runPatternFiltering();

			}
			// Thumbnails here ignore the black-color option and always pass false.
			dea.plotThumbnail(plotOption, false);
		}
	}

	private void intraCorrelationRefineMouseClicked(MouseEvent evt) {
		// Same left-run and right-recolor scheme as the other mouse handlers.
		if (SwingUtilities.isLeftMouseButton(evt)) {
			intraCorrelationRefine();
			highlightIntraCorrelationRefine(Color.black);
		} else if (SwingUtilities.isRightMouseButton(evt)) {
			highlightIntraCorrelationRefine(Color.red);
		}
	}

	private void highlightIntraCorrelationRefine(Color c) {
		jTextField_numberGeneForMerge.setForeground(Color.black);
		jTextField_correlationPartition.setForeground(Color.black);

	}

	private void intraCorrelationRefine() {
		// The threshold of -1 is fixed; no field is read.
		float rValueThreshold = -1f;
		dea.patternIntraCorrelationRefine(rValueThreshold);
	}
	
	void jButton_SNRhistogram_actionPerformed(ActionEvent e) {

	}

	void jButton_signalHistogram_actionPerformed(ActionEvent e) {

	}

	void jButton_rValueHistogram_actionPerformed(ActionEvent e) {

	}

	void jMenuItem_rep_zero_actionPerformed(ActionEvent e) {
		// The flag is set on the CA data before the replacement runs, so that data records that
		// zeros were replaced.
		dea.getCAData().setReplaceZeroByItsReplicateAverage(true);
		dea.replaceZeroByitsReplicateAverage();
	}

	void jMenuItem_help_actionPerformed(ActionEvent e) {
		// The help file is looked up relative to FileIO.docPath, and FileIO opens it.
		String helpPath = FileIO.docPath + "help\\EPIG.pdf";
		FileIO.openPDF(helpPath);
	}
	
	void jMenuItem_pairwise_corrleation_test_actionPerformed(ActionEvent e) {
		pairwised_correlation_test();
	}
	
	private void pairwised_correlation_test(){
		int mergedFeatureNumber;
		;
		try {
			// Same fallbacks as extraction: 10 genes and r = 0.8 when parsing fails.
			mergedFeatureNumber = Integer.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ee) {
			System.out.println(ee.toString());
			mergedFeatureNumber = 10;
		}

		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			rValueThreshold = 0.8f;
		}
		
		// -1 is passed where the selected-pattern menu item passes the combo box's index. The
		// app then reorders the patterns, so the list is rebuilt to keep index i as row i.
		dea.pairwised_correlation_test(rValueThreshold, mergedFeatureNumber, -1);
		freshFeatures();
	}

	void jMenuItem_plotThumbnail_actionPerformed(ActionEvent e) {
		int plotOption = 2;
		if(jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if(jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;
		// Unlike the thumbnails drawn after extraction, this one honors the black-color option.
		dea.plotThumbnail(plotOption, jCheckBoxMenuItem_blackColor.isSelected());
	}
	
	void jMenuItem2_actionPerformed(ActionEvent e) {
		int mergedFeatureNumber;
		;
		try {
			mergedFeatureNumber = Integer.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ee) {
			System.out.println(ee.toString());
			mergedFeatureNumber = 10;
		}

		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			rValueThreshold = 0.8f;
		}

		// The current selection is sent as is; this path does not rebuild the list afterwards.
		int featureNum = jComboBox_featureList.getSelectedIndex();

		dea.pairwised_correlation_test(rValueThreshold, mergedFeatureNumber, featureNum);
	}

	void jMenuItem_ep_with_simulation_actionPerformed(ActionEvent e) {
		runPatternExtraction_with_simulation_correlation();
	}

	/**
	 * Mirrors plain extraction, with the simulation-correlation run and the simulated-data filter
	 * in their place. Categorization is marked stale, and thumbnails are drawn without black
	 * color.
	 */
	private void runPatternExtraction_with_simulation_correlation() {
		float zScore = 5f;

		int mergedFeatureNumber;
		;
		try {
			mergedFeatureNumber = Integer.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ee) {
			System.out.println(ee.toString());
			mergedFeatureNumber = 10;
		}

		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			rValueThreshold = 0.8f;
		}
		float minIntracorrelation = -1f;

		float signalToNoiseThreshold = 1f;

		// A nonzero count is stashed in originalNumZero whichever way the button is set, so the
		// next plain run with the button set brings it back. numZero is always 0 for the
		// simulation run, whatever the zero-absolute button shows.
		if (EPIGApp.numZero != 0)
			EPIGApp.originalNumZero = EPIGApp.numZero;
		EPIGApp.numZero = 0;
		int plotOption = 2;
		if(jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if(jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;

		dea.RUN_with_simulation_correlation(zScore, mergedFeatureNumber, rValueThreshold, signalToNoiseThreshold, minIntracorrelation, plotOption);
		// Rebuilt right after the run so that the filtering step and the combo box match the new
		// rows.
		freshFeatures();
		category = false;

		if (jRadioButtonMenuItem_patternFilter.isSelected()) {
			// Runs only when the pattern-filter option is selected, replacing the list with the
			// filtered names.
			runPatternFiltering_simulatedData();
		}

		dea.plotThumbnail(plotOption, false);
	}

	void jMenuItem_categorization_simulation_actionPerformed(ActionEvent e) {
		// Marks categorization current after the simulation variant, so a later display reuses
		// these results without recomputing.
		dea.geneDataCategorizationCalculation_with_simulation_correlation();
		category = true;
		if(jCheckBoxMenuItem_categorizationWithPlot.isSelected())
			dea.plotProfileMagnitude_vs_SNR_all(jCheckBoxMenuItem_blackColor.isSelected());
	}

	/**
	 * Reads the SNR field whatever threshold mode is selected. The magnitude and SNR fallbacks are
	 * written back, but the r fallback is not. The list is rebuilt afterwards.
	 */
	void jMenuItem_parameterOp_actionPerformed(ActionEvent e) {
		float zScore = 5f;

		float pattern_rValueThreshold;
		try {
			pattern_rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			pattern_rValueThreshold = 0.8f;
		}
		float pattern_signalToNoiseThreshold = 1f;

		float gene_mag_threshold;
		try {
			gene_mag_threshold = Float.parseFloat(jTextField_profileMagnitude.getText());
		} catch (NumberFormatException ee) {
			gene_mag_threshold = 0.5f;
			jTextField_profileMagnitude.setText(String.valueOf(gene_mag_threshold));
		}

		float gene_snr_threshold;
		try {
			gene_snr_threshold = Float.parseFloat(jTextField_signalToNoiseRatio.getText());
		} catch (NumberFormatException ee) {
			gene_snr_threshold = 3f;
			jTextField_signalToNoiseRatio.setText(String.valueOf(gene_snr_threshold));
		}
		dea.parameterOptimization(zScore, pattern_rValueThreshold, pattern_signalToNoiseThreshold, gene_mag_threshold,
				gene_snr_threshold);
		freshFeatures();

	}

	void jMenuItem_categorization_with_shuffle_actionPerformed(ActionEvent e) {
		// Like the simulation variant: marks categorization current and plots only when that
		// option is checked.
		dea.geneDataCategorizationCalculation_with_shuffledData();
		category = true;
		if(jCheckBoxMenuItem_categorizationWithPlot.isSelected())
			dea.plotProfileMagnitude_vs_SNR_all(jCheckBoxMenuItem_blackColor.isSelected());
	}

	void jMenuItem_ep_with_shuffle_actionPerformed(ActionEvent e) {
		runPatternExtraction_with_shuffle_correlation();
	}

	/**
	 * Same sequence as the simulation variant, but it runs the shuffle-correlation extraction and
	 * the shuffled-data filter.
	 */
	private void runPatternExtraction_with_shuffle_correlation() {
		float zScore = 5f;

		int mergedFeatureNumber;
		;
		try {
			mergedFeatureNumber = Integer.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ee) {
			System.out.println(ee.toString());
			mergedFeatureNumber = 10;
		}

		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ee) {
			System.out.println("Need give rValue.");
			rValueThreshold = 0.8f;
		}
		float minIntracorrelation = -1f;

		float signalToNoiseThreshold = 1f;

		// Same handling as the simulation variant: a nonzero count is stashed whichever way the
		// button is set, and numZero always ends at 0.
		if (EPIGApp.numZero != 0)
			EPIGApp.originalNumZero = EPIGApp.numZero;
		EPIGApp.numZero = 0;
		int plotOption = 2;
		if(jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if(jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;

		dea.RUN_with_shuffle_correlation(zScore, mergedFeatureNumber, rValueThreshold, signalToNoiseThreshold, minIntracorrelation, plotOption);
		// The rebuild comes before filtering, so a null filter result leaves the list empty
		// instead of stale.
		freshFeatures();
		category = false;

		if (jRadioButtonMenuItem_patternFilter.isSelected()) {
			runPatternFiltering_shuffledData();
		}

		dea.plotThumbnail(plotOption, false);
	}

}
