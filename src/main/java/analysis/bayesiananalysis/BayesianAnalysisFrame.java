/*
 * Builds a window for naive Bayesian analysis over a DataSet, with a table whose rows the user
 * colours to split them into a training set and a test set. The constructor loads the data into a
 * BAdataHolder and wraps it in a BayesianAnalysis, then shows the experiment names in a
 * BA_table_model. A right click on a row opens a popup that colours the selected rows red or
 * resets them all to black. The colour in column 0 decides the split: any non-black row is
 * training and each black row is test. The RUN button hands the split and the per-category row
 * indices to the analysis and runs it. The validation button runs it once per row, leaving that
 * row out as the only test row.
 */
package analysis.bayesiananalysis;

import datatable.ColoredTableCellRendererClassIO;
import datatable.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import myutility.arrayObject.ColorStringClassIO;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class BayesianAnalysisFrame extends javax.swing.JFrame {

	private JColorChooser jColorChooser1 = new JColorChooser();
	/**
	 * Right-click popup holding the "Assign Training Set Group in Color" submenu;
	 * tableFormMouseClicked shows it over the table.
	 */
	private JPopupMenu jPopupMenu1 = new JPopupMenu();
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenu1 = new JMenu();
	private JMenuItem jMenuItem2 = new JMenuItem();
	private JMenuItem jMenuItem3 = new JMenuItem();
	private JMenu jMenu2 = new JMenu();
	private JMenuItem getNote = new JMenuItem();
	private JPanel jPanelBenchmark = new JPanel();
	private JButton CrossValidationButton = new JButton();
	private JPanel jPanel_table = new JPanel();

	private ButtonGroup DataFormatSelect = new ButtonGroup();

	private boolean paraLoaded = false;

	private String dataFilename;
	/**
	 * Holds the loaded data; the analysis, the table model and getCategoryRepIndex all share this
	 * one instance.
	 */
	private BAdataHolder sdh;

	private boolean dataLoaded = false;
	private boolean trainNetDone;

	private boolean createSetPara;

	private boolean analyzeSetPara;
	private boolean trainSetPara;

	private boolean testSetPara;

	private int[] label;
	private DecimalFormat df;
	private String netSelection;
	private MessageBoard msg;
	private DataPlot dataPlot;

	private TitledBorder titledBorder1;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BA_display_table myTable1;
	/**
	 * Table model whose column 0 and column 1 cells are ColorStringClassIO objects; their colour
	 * marks the split and column 1's text is each row's category.
	 */
	private BA_table_model experimetDataModel;

	int selectedCol;
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JButton jButton1 = new JButton();
	private TitledBorder titledBorder2;
	private JMenu jMenu5 = new JMenu();
	private JMenuItem jMenuItem_reset = new JMenuItem();
	private JMenuItem jMenuItem_test = new JMenuItem();

	/**
	 * Analysis engine built on sdh; callers must give it the training set, category index and test
	 * set before run_BayesianAnalysis.
	 */
	BayesianAnalysis ba;

	/**
	 * The data must be loaded into sdh before BayesianAnalysis and the table model are built,
	 * because both read from it. tableSetup runs before jbInit, so the column widths come from
	 * jPanel_table's preferred size as it is then, before jbInit sets it to 500 by 400.
	 */
	public BayesianAnalysisFrame(DataSet ds, MessageBoard _msg, DataPlot _dataPlot) {
		msg = _msg;
		dataPlot = _dataPlot;
		sdh = new BAdataHolder(msg, dataPlot);
		sdh.loadData(ds, true);
		ba = new BayesianAnalysis(sdh,msg);
        experimetDataModel = new BA_table_model(sdh.getExpName_and_RepInfo(), sdh.getColName(), msg);
		myTable1 = new BA_display_table(experimetDataModel);

		tableSetup(myTable1);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (FileIO.imageIcon != null) {
			setIconImage(FileIO.imageIcon.getImage());
		}
		pack();
		exitConfirm();
	}

	/**
	 * The window ignores the default close and disposes itself in a listener, so closing it only
	 * disposes this frame, with no prompt and no JVM exit. Only the Exit menu asks for
	 * confirmation and ends the process.
	 */
	private void exitConfirm() {
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				dispose();
			}
		});
	}

	//Component initialization
	private void jbInit() {

		//	create titledBorder1
		titledBorder1 = new TitledBorder("");
		// The border text tells the user which rows form which set; assignTrainingSet() enforces
		// the rule through the row colour, not through the table selection.
		titledBorder2 =
				new TitledBorder(
						BorderFactory.createEtchedBorder(
								Color.white,
								new Color(165, 163, 151)),
								"Selected Rows as Training Set, Unselected Rows as Test Set");
		jMenu1.setText("File");
		jPanelBenchmark.setBorder(BorderFactory.createEtchedBorder());
		jScrollPane1.setPreferredSize(new Dimension(500, 500));
		jPanel_table.setLayout(gridBagLayout1);
		jPanel_table.setBorder(titledBorder2);
		jPanel_table.setPreferredSize(new Dimension(500, 400));
		jButton1.setText("RUN Bayesian Analysis");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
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

		//	create jMenuItem2
		jMenuItem2.setText("Close");
		jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItem2ActionPerformed(evt);
			}
		});

		jMenu1.add(jMenuItem2);

		//	create jMenuItem3
		jMenuItem3.setText("Exit");
		jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItem3ActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItem3);

		jMenuBar1.add(jMenu1);

		//	create jMenu2
		jMenu2.setText("Help");
		getNote.setText("Help Note");
		getNote.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				note(evt);
			}
		});
		jMenu2.add(getNote);
		jMenuBar1.add(jMenu2);

		//	set up this frame
		this.setTitle("Naive Bayesian Analysis");
		jPanelBenchmark.setLayout(new GridBagLayout());
		jPanelBenchmark.setPreferredSize(new Dimension(500, 500));
		CrossValidationButton.setPreferredSize(new Dimension(80, 25));
		CrossValidationButton.setText("RUN Validation");
		CrossValidationButton.setMargin(new Insets(0, 0, 0, 0));
		CrossValidationButton.addActionListener(new
				java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				CrossValidationButtonActionPerformed(evt);
			}
		});
		// The table panel spans both grid columns of row 0 and takes all spare space; the two
		// buttons share row 1.
		jPanelBenchmark.add(jPanel_table,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new
						Insets(10, 10, 10, 10), 0, 0));
		jPanel_table.add(jScrollPane1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new
						Insets(5, 5, 5, 5), 0, 0));
		jScrollPane1.getViewport().add(myTable1, null);
		jPanelBenchmark.add(CrossValidationButton,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new
						Insets(3, 3, 3, 3), 0, 0));
		jPanelBenchmark.add(jButton1,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new
						Insets(3, 3, 3, 3), 0, 0));
		this.getContentPane().add(jPanelBenchmark, BorderLayout.CENTER);
		
		// The submenu goes into the popup, not the menu bar, so it is reachable only by
		// right-clicking the table.
		jPopupMenu1.add(jMenu5);
		jMenu5.add(jMenuItem_test);
		jMenu5.add(jMenuItem_reset);
		this.setJMenuBar(jMenuBar1);
		this.setBounds(0, 0, 300, 300);
	}

	/**
	 * Asks first, then disposes this frame and calls System.exit(0), which ends the whole
	 * application, not just this window.
	 */
	final void jMenuItem3ActionPerformed(ActionEvent evt) {

		int confirm = JOptionPane.showConfirmDialog(null, "Really Exit?",
				"Exit Confirmation", JOptionPane.YES_NO_OPTION);
		if (confirm == JOptionPane.YES_OPTION) {
			dispose();
			System.exit(0);
		}
	}

	/**
	 * Leave-one-out validation: each row in turn becomes the single test row and the rest are
	 * training, and the analysis runs once per row. With 3 rows it runs with test [0] and training
	 * [1, 2], then [1] and [0, 2], then [2] and [0, 1]. Row colours play no part here.
	 */
	final void CrossValidationButtonActionPerformed(ActionEvent evt) {
		int rowNum = myTable1.getRowCount();
		Display.display("rowNum="+rowNum);
		for(int i=0;i<rowNum;i++){
			if (!assignTrainingSet(i))return;
			ba.run_BayesianAnalysis();
		}
	}

	/**
	 * Groups the given rows by the text in column 1. A TreeSet gives the distinct names in sorted
	 * order; then, per name, one pass counts the matches to size the array and a second pass fills
	 * it with row indices. For rows [0, 1, 3] with texts "B", "A", "B", the names are ["A", "B"]
	 * and the result is [[1], [0, 3]]. The names go to sdh.setCategory so that position j of the
	 * names matches position j of the returned index arrays.
	 */
	private int[][] getCategoryRepIndex(int[] index) {
		TreeSet ts = new TreeSet();
		for (int i = 0; i < index.length; i++) {
			ColorStringClassIO d = (ColorStringClassIO)
					experimetDataModel.getValueAt(index[i], 1);
			ts.add(((String)d.getData()));
		}
		Object[] o = ts.toArray();
		String[] s = new String[o.length];
		for (int i = 0; i < s.length; i++)
			s[i] = (String) o[i];
		int[][] categoryIndex = new int[s.length][];
		for (int j = 0; j < s.length; j++) {
			int numInCat = 0;
			for (int i = 0; i < index.length; i++) {
				ColorStringClassIO d = (ColorStringClassIO)
						experimetDataModel.getValueAt(index[i], 1);
				if (((String)d.getData()).equals(s[j]))numInCat++;
			}
			categoryIndex[j] = new int[numInCat];
			numInCat = 0;
			for (int i = 0; i < index.length; i++) {
				ColorStringClassIO d = (ColorStringClassIO)
						experimetDataModel.getValueAt(index[i], 1);
				if (((String)d.getData()).equals(s[j])){categoryIndex[j][numInCat] = index[i];numInCat++;}
			}
		}
		sdh.setCategory(s);
		return categoryIndex;
	}

	private int[][] getCategoryColorIndex(int[] index) {
		TreeSet ts = new TreeSet();
		for (int i = 0; i < index.length; i++) {
			ColorStringClassIO d = (ColorStringClassIO)
					experimetDataModel.getValueAt(index[i], 1);
			ts.add((d.getColor()).toString());
		}
		Object[] o = ts.toArray();
		String[] s = new String[o.length];
		TreeSet[] v = new TreeSet[o.length];
		for (int i = 0; i < s.length; i++){
			s[i] = (String) o[i];
			v[i] = new TreeSet();
		}
		int[][] categoryIndex = new int[s.length][];
		for (int j = 0; j < s.length; j++) {
			int numInCat = 0;
			for (int i = 0; i < index.length; i++) {
				ColorStringClassIO d = (ColorStringClassIO)
						experimetDataModel.getValueAt(index[i], 1);
				if ((d.getColor()).toString().equals(s[j])){
					v[j].add((d.getData()).toString());
					numInCat++;
				}
			}
			categoryIndex[j] = new int[numInCat];
			numInCat = 0;
			for (int i = 0; i < index.length; i++) {
				ColorStringClassIO d = (ColorStringClassIO)
						experimetDataModel.getValueAt(index[i], 1);
				if ((d.getColor()).toString().equals(s[j])){
					categoryIndex[j][numInCat] = index[i];
					numInCat++;
				}
			}
		}
		for (int i = 0; i < s.length; i++){
			Object[] str = v[i].toArray();
			s[i] = "";
			for(int j = 0;j<str.length;j++){
				if(j==str.length - 1) {
					s[i] +=(String) str[j]; 
				} else {
					s[i] +=(String) str[j]+"_";
				}
			}
		}
		sdh.setCategory(s);
		msg.display("category:",s);
		msg.display("categoryIndex:",categoryIndex);
		return categoryIndex;
	}

	final void note(ActionEvent evt) {
		// Builds the PDF path with a backslash separator under FileIO.docPath and leaves the
		// opening to FileIO.openPDF.
		String ss = FileIO.docPath + "help\\" + "BayesianAnalysis.pdf";
		FileIO.openPDF(ss);
	}

	final void jMenuItem2ActionPerformed(ActionEvent evt) {
		dispose();
	}

	private void setTableModel(int selectedColumn, String newColumnName,
			BA_table_model model) {
		model.setColumnName(selectedColumn, newColumnName);
		model.getColumnName(selectedColumn);
		TableColumnModel colModel = myTable1.getColumnModel();
		TableColumn column = colModel.getColumn(selectedColumn);
		column.setHeaderValue(model.getColumnName(selectedColumn));
		myTable1.getTableHeader().repaint();
		myTable1.tableChanged(new TableModelEvent(model));
		myTable1.repaint();
	}

	/**
	 * Column creation from the model is turned off, so later table change events keep this column
	 * model with its renderers and widths.
	 */
	private void tableSetup(JTable table) {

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
		BA_table_model model = (BA_table_model) table.getModel();
		int numRow = model.getRowCount();
		// The preferred height allows 18 pixels per row, so a 20-row model asks for 500 by 360.
		table.setPreferredSize(new Dimension(500, numRow * 18));
		Dimension d = jPanel_table.getPreferredSize();

		String[] cnc = model.getColumnName();
		// Each column gets an equal share of the panel width, or the length of its header name in
		// characters if that is larger. A 500-wide panel with 4 columns gives each column 125
		// unless a name is longer than 125 characters.
		float width = (float) d.getWidth() / model.getColumnCount();
		for (int k = 0; k < model.getColumnCount(); k++) {
			ColoredTableCellRendererClassIO renderer = new
					ColoredTableCellRendererClassIO();
			renderer.setHorizontalAlignment(SwingConstants.LEFT);
			TableColumn column = tcm.getColumn(k);
			column.setCellRenderer(renderer);
			ColoredTableCellRendererClassIO headRenderer = new
					ColoredTableCellRendererClassIO();
			headRenderer.setBackground(Color.lightGray);
			// The left and right insets are set on the Insets object the renderer returns.
			Insets insets = headRenderer.getInsets();
			insets.left = 1;
			insets.right = 1;
			column.setHeaderRenderer(headRenderer);
			int colWidth = cnc[k].length();
			if (colWidth < (int) width)
				colWidth = (int) width;
			column.setPreferredWidth(colWidth);
		}

		// Right click on the table shows the training set popup menu
		table.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
			}

			public void mouseClicked(java.awt.event.MouseEvent evt) {

				tableFormMouseClicked(evt);
			}
		});
		// Column reordering is off, so the fixed column indices 0 and 1 used by the split and
		// category code always mean the same columns.
		JTableHeader header = table.getTableHeader();
		header.setUpdateTableInRealTime(true);
		header.setReorderingAllowed(false);

		header.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
			}

			public void mouseClicked(java.awt.event.MouseEvent evt) {
			}
		});
		table.validate();
		table.repaint();
	}

	/**
	 * Only a click that is a right-button click and not a left-button click opens the popup, at
	 * the click position.
	 */
	final void tableFormMouseClicked(java.awt.event.MouseEvent evt) {

		if ((!SwingUtilities.isLeftMouseButton(evt))
				&& SwingUtilities.isRightMouseButton(evt))
			jPopupMenu1.show(myTable1, evt.getX(), evt.getY());
	}

	/**
	 * Runs the analysis only when the colour-based split is valid; otherwise nothing happens and
	 * no message is shown.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		if(assignTrainingSet()){
			ba.run_BayesianAnalysis();
		}
	}

	/**
	 * Rows whose column 0 colour differs from black are training and black rows are test, compared
	 * through Color.toString, which carries the RGB values. It returns false when no row or every
	 * row is training, so both sets are non-empty before the analysis gets them. The indices are
	 * kept in TreeSets as strings, so they come out in string order: rows 2 and 10 give [10, 2].
	 */
	private boolean assignTrainingSet() {
		int rowNum = experimetDataModel.getRowCount();
		TreeSet trainingSet = new TreeSet();
		TreeSet testSet = new TreeSet();
		for(int i=0;i<rowNum;i++){
			Color c = ((ColorStringClassIO)experimetDataModel
					.getValueAt(i,0)).getColor();
			if (!(c.toString()).equals(Color.black.toString())){
				trainingSet.add(i+"");
			} else {
				testSet.add(i+"");
			}
		}
		if((trainingSet.size() == 0)||(trainingSet.size() == rowNum)){
			return false;
		} else{
			Object[] o = trainingSet.toArray();
			int[] traingingSetIndex = new int[o.length];
			for(int i=0;i<traingingSetIndex.length;i++){
				traingingSetIndex[i] = Integer.parseInt((String)o[i]);
			}
			// Sets the training set first and then its category index, built from the same
			// training rows, before setting the test set; the overload for a single row uses the
			// same order.
			ba.setTainingSet(traingingSetIndex);
			ba.setCategoryIndex(getCategoryRepIndex(traingingSetIndex));
			Object[] oo = testSet.toArray();
			int[] testSetIndex = new int[oo.length];
			for(int i=0;i<testSetIndex.length;i++){
				testSetIndex[i] = Integer.parseInt((String)oo[i]);
			}
			ba.setTestingSet(testSetIndex);
		}
		return true;
	}

	/**
	 * Puts every row except selectedRow into the training array in ascending order, and
	 * selectedRow alone into the test array. For 4 rows and selectedRow 2, training is [0, 1, 3]
	 * and test is [2]. It always returns true, so the validation loop never stops early.
	 */
	private boolean assignTrainingSet(int selectedRow) {
		int rowNum = experimetDataModel.getRowCount();
		int[] traingingSetIndex = new int[rowNum-1];
		int[] testSetIndex = new int[1];
		int num=0;
		for(int i=0;i<rowNum;i++){
			if(i==selectedRow){
				testSetIndex[0] = selectedRow;
			} else {
				traingingSetIndex[num++]=i;
			}
		}
		ba.setTainingSet(traingingSetIndex);
		ba.setCategoryIndex(getCategoryRepIndex(traingingSetIndex));
		ba.setTestingSet(testSetIndex);
		return true;
	}
	
	/**
	 * Colours the selected rows red; assignTrainingSet() treats any non-black row as training,
	 * whatever the menu label says.
	 */
	void jMenuItem_test_actionPerformed(ActionEvent e) {
		int[] selectedRow = myTable1.getSelectedRows();
		assignTrainingSet(selectedRow,Color.red);
	}

	/**
	 * Sets both marked columns of every row back to black, so every row counts as test and the RUN
	 * button does nothing until some rows are coloured again.
	 */
	void jMenuItem_reset_actionPerformed(ActionEvent e) {
		BA_table_model tm = (BA_table_model)myTable1.getModel();
		int rowNum = experimetDataModel.getRowCount();
		for(int i=0;i<rowNum;i++){
			ColorStringClassIO csc= (ColorStringClassIO) tm.getValueAt(i,0);
			csc.setColor(Color.black);
			csc= (ColorStringClassIO) tm.getValueAt(i,1);
			csc.setColor(Color.black);
		}
		myTable1.repaint();
	}

	/**
	 * Changes the colour of the existing cell objects in columns 0 and 1 rather than replacing
	 * them, then repaints so the renderer shows the new colour.
	 */
	private void assignTrainingSet(int[] selectedRow,Color c) {
		BA_table_model tm = (BA_table_model)myTable1.getModel();
		for(int i=0;i<selectedRow.length;i++){
			ColorStringClassIO csc= (ColorStringClassIO) tm.getValueAt(selectedRow[i],0);
			csc.setColor(c);
			csc= (ColorStringClassIO) tm.getValueAt(selectedRow[i],1);
			csc.setColor(c);
		}
		myTable1.repaint();
	}

}
