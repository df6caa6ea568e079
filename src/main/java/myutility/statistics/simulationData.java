/*
 * Shows a Swing form for generating a tab-separated table of random normal values and writes it to
 * a file the user picks. The user enters how many between groups (one to six), how many replicate
 * columns each group has, how many rows to draw, and a mean and standard deviation per group.
 * Pressing the button parses these fields, builds per-group mean and deviation arrays, and hands
 * them to the file writer. The writer emits two header rows, then one labelled row per profile,
 * drawn group by group through three overloads that share one Random. Closing the window only
 * hides it.
 */
package myutility.statistics;

import datatable.DataSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.plot2D.DataPlot;

public class simulationData extends JFrame {
	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * The only action control; its listener runs the whole parse-and-write path on the event
	 * thread, including the save dialog and the file output.
	 */
	private JButton jButton_snr_bootstrapping = new JButton();
	private JTextField jTextField_betweenGroupNum = new JTextField();
	private JLabel jLabel1 = new JLabel();
	private JTextField jTextField_withinGroupNumber = new JTextField();
	DataSet dataSets;
	MessageBoard msg;
	DataPlot dataPlot;
	String fileName;
	private JLabel jLabel_mag = new JLabel();
	private JTextField jTextField_simulatedProfiles = new JTextField();
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenu1 = new JMenu();
		private JLabel jLabel_numRepGroup = new JLabel();
		private JLabel jLabel2 = new JLabel();
		/**
		 * Mean and deviation field N pair with group label N; all six pairs are parsed on each
		 * press, but only the first "between groups" pairs reach the arrays.
		 */
		private JTextField jTextField_avg1 = new JTextField();
		private JTextField jTextField_std1 = new JTextField();
		private JLabel jLabel3 = new JLabel();
		private JTextField jTextField_avg2 = new JTextField();
		private JTextField jTextField_std2 = new JTextField();
		private JLabel jLabel4 = new JLabel();
		private JTextField jTextField_std3 = new JTextField();
		private JLabel jLabel5 = new JLabel();
		private JTextField jTextField_std4 = new JTextField();
		private JTextField jTextField_avg3 = new JTextField();
		private JTextField jTextField_avg4 = new JTextField();
		private JTextField jTextField_avg5 = new JTextField();
		private JTextField jTextField_std5 = new JTextField();
		private JTextField jTextField_avg6 = new JTextField();
		private JTextField jTextField_std6 = new JTextField();
		private JLabel jLabel6 = new JLabel();
		private JLabel jLabel7 = new JLabel();
		private JLabel jLabel8 = new JLabel();
		private JLabel jLabel9 = new JLabel();
		private JLabel jLabel10 = new JLabel();

		/**
		 * Stores the message board and plot references, builds the form and installs
		 * hide-on-close; an exception from jbInit is only printed, so the frame is still
		 * constructed, possibly with an incomplete layout.
		 */
		public simulationData(MessageBoard _msg, DataPlot _dataPlot) throws HeadlessException {
		msg = _msg;
		dataPlot = _dataPlot;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The icon is optional; when FileIO holds no shared image, the platform default icon
		// stays.
		if(FileIO.imageIcon != null)this.setIconImage(FileIO.imageIcon.getImage());
		exitConfirm();
	}

	/**
	 * DO_NOTHING_ON_CLOSE plus this listener mean the close button never disposes the frame, so it
	 * keeps the values already typed and can be shown again with setVisible(true).
	 */
	private void exitConfirm() {
		//if a window is closed, just make the window invisible.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		WindowListener l =  new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		};
		this.addWindowListener(l);
	}




	/**
	 * Lays out a grid: rows 0 to 2 hold the three count fields, with their labels in column 0. The
	 * button sits in column 2 of row 1, and row 3 holds the Group/Average/Standard Deviate
	 * headings. Rows 4 to 9 hold one group each, with its mean in column 1 and its deviation in
	 * column 2.
	 */
	private void jbInit() throws Exception {
		jPanel1.setLayout(gridBagLayout1);
		jButton_snr_bootstrapping.setText("Generation");
		jButton_snr_bootstrapping.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton_SNR_bootstrapping_actionPerformed(e);
			}
		});
		jTextField_betweenGroupNum.setText("4");
		jLabel1.setText("Number of within groups");
		jTextField_withinGroupNumber.setText("6");
		jLabel_mag.setText("Number of profiles");
		jTextField_simulatedProfiles.setText("100");
		// The File menu is added with no items.
		jMenu1.setText("File");
		jPanel1.setPreferredSize(new Dimension(700, 400));
		jLabel_numRepGroup.setText("Number of between groups");
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("1");
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("2");
		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("3");
		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("4");
		jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel6.setText("5");
		jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel7.setText("6");
		jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel8.setText("Group");
		jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel9.setText("Average");
		jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel10.setText("Standard Deviate");
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jLabel_mag, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jTextField_simulatedProfiles, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_betweenGroupNum, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_withinGroupNumber, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel_numRepGroup, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jButton_snr_bootstrapping, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jMenuBar1.add(jMenu1);
		jPanel1.add(jLabel2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_avg1, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_std1, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel3, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_avg2, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_std2, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel4, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_std3, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel5, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_std4, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_avg3, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_avg4, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_avg5, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_std5, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_avg6, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextField_std6, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel6, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel7, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel8, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel9, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel10, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 5), 0, 0));
		setJMenuBar(jMenuBar1);
			// The window size is fixed here and pack is never called, so the panel's 700 by 400
			// preferred size does not set the frame size.
			setBounds(0, 0, 500, 500);
	}


	/**
	 * Reads every field and substitutes a fallback for any text that Integer.parseInt or
	 * Float.parseFloat rejects, so blank or non-numeric mean and deviation fields become 0. It
	 * then passes only the first num_betweenGroup mean/deviation pairs on. Parsed values are
	 * echoed to standard output.
	 */
	void jButton_SNR_bootstrapping_actionPerformed(ActionEvent e) {
		int num_betweenGroup;
		try{
			num_betweenGroup = Integer.parseInt(jTextField_betweenGroupNum.getText());
		}catch(NumberFormatException ee){
			num_betweenGroup = 4;
		}
		System.out.println("number of between group = " + num_betweenGroup);

		// Counts outside 1 to 6 stop silently, with no message and no file, because the form has
		// only six mean/deviation rows; an unparsable count has already become 4 and passes this
		// check.
		if(num_betweenGroup > 6 || num_betweenGroup < 1) return;

		// The fallback is 4 for all three counts, so an emptied within-group field gives 4 columns
		// per group, not the initial 6, and an emptied profile field gives 4 rows, not 100.
		// Neither count gets a range check.
		int num_withinGroup;
		try{
			num_withinGroup = Integer.parseInt(jTextField_withinGroupNumber.getText());
		}catch(NumberFormatException ee){
			num_withinGroup = 4;
		}
		System.out.println("number of within group = " + num_withinGroup);


		// Zero profiles still produces a file, holding only the two header rows.
		int num_profiles;
		try{
			num_profiles = Integer.parseInt(jTextField_simulatedProfiles.getText());
		}catch(NumberFormatException ee){
			num_profiles = 4;
		}
		System.out.println("number of simulation profiles = " + num_profiles);

		float avg1;float std1;
		try{
			avg1 = Float.parseFloat(jTextField_avg1.getText());
		}catch(NumberFormatException ee){
			avg1 = 0;
		}
		try{
			std1 = Float.parseFloat(jTextField_std1.getText());
		}catch(NumberFormatException ee){
			std1 = 0;
		}
		System.out.println("avg1 = " + avg1 + "  " + "std1 = " + std1);


		float avg2;float std2;
		try{
			avg2 = Float.parseFloat(jTextField_avg2.getText());
		}catch(NumberFormatException ee){
			avg2 = 0;
		}
		try{
			std2 = Float.parseFloat(jTextField_std2.getText());
		}catch(NumberFormatException ee){
			std2 = 0;
		}
		System.out.println("avg2 = " + avg2 + "  " + "std2 = " + std2);

		float avg3;float std3;
		try{
			avg3 = Float.parseFloat(jTextField_avg3.getText());
		}catch(NumberFormatException ee){
			avg3 = 0;
		}
		try{
			std3 = Float.parseFloat(jTextField_std3.getText());
		}catch(NumberFormatException ee){
			std3 = 0;
		}
		System.out.println("avg3 = " + avg3 + "  " + "std3 = " + std3);

		float avg4;float std4;
		try{
			avg4 = Float.parseFloat(jTextField_avg4.getText());
		}catch(NumberFormatException ee){
			avg4 = 0;
		}
		try{
			std4 = Float.parseFloat(jTextField_std4.getText());
		}catch(NumberFormatException ee){
			std4 = 0;
		}
		System.out.println("avg4 = " + avg4 + "  " + "std4 = " + std4);

		float avg5;float std5;
		try{
			avg5 = Float.parseFloat(jTextField_avg5.getText());
		}catch(NumberFormatException ee){
			avg5 = 0;
		}
		try{
			std5 = Float.parseFloat(jTextField_std5.getText());
		}catch(NumberFormatException ee){
			std5 = 0;
		}
		System.out.println("avg5 = " + avg5 + "  " + "std5 = " + std5);

		float avg6;float std6;
		try{
			avg6 = Float.parseFloat(jTextField_avg6.getText());
		}catch(NumberFormatException ee){
			avg6 = 0;
		}
		try{
			std6 = Float.parseFloat(jTextField_std6.getText());
		}catch(NumberFormatException ee){
			std6 = 0;
		}
		System.out.println("avg1 = " + avg6 + "  " + "std1 = " + std6);


		// The arrays are sized to the group count, so each guard below keeps its write inside
		// bounds; with 3 groups only the first three guards assign, giving avg = {avg1, avg2,
		// avg3}.
		float[] avg = new float[num_betweenGroup];
		float[] std = new float[num_betweenGroup];
		if(num_betweenGroup >= 1){avg[0] = avg1;std[0] = std1;}
		if(num_betweenGroup >= 2){avg[1] = avg2;std[1] = std2;}
		if(num_betweenGroup >= 3){avg[2] = avg3;std[2] = std3;}
		if(num_betweenGroup >= 4){avg[3] = avg4;std[3] = std4;}
		if(num_betweenGroup >= 5){avg[4] = avg5;std[4] = std5;}
		if(num_betweenGroup >= 6){avg[5] = avg6;std[5] = std6;}
		generatingSimulationData(num_betweenGroup, num_withinGroup, num_profiles, avg, std);
	}

	/**
	 * Asks for a destination, takes the row-label prefix from the chosen file name, then writes
	 * the headers and rows; cancelling the dialog (a null file) ends the action with nothing
	 * written.
	 */
	private void generatingSimulationData(int num_betweenGroup,
			int num_withinGroup, int num_profiles, float[] avg,
			float[] std) {
		File f = FileIO.saveSingleFile();
		if(f == null)return;
		String filename = f.getName();
		// The prefix is the text before the first dot: a chosen name sim.run.txt gives rows
		// labelled sim_1, sim_2 and so on, and a name with no dot is used whole.
		StringTokenizer parser = new StringTokenizer(filename, ".");
		if(parser.hasMoreTokens()){
			filename = parser.nextToken();
		}

		try{
			// The finally block closes the writer even if writing fails. PrintWriter keeps its own
			// write errors instead of throwing, so the catch below reports failures from opening,
			// flushing or closing the file.
			FileWriter wrt = new FileWriter(new File(f.getParent(), f.getName()));
			try{
			PrintWriter out = new PrintWriter(wrt);
			out.print("profile\t");
			// Columns run group by group: with 2 groups of 3 replicates the header reads profile,
			// betweenG_1withinG_1 to betweenG_1withinG_3, then betweenG_2withinG_1 to
			// betweenG_2withinG_3. The last column ends the line instead of taking a tab.
			for(int i = 0; i < num_betweenGroup; ++ i){
				for(int j = 0; j < num_withinGroup; ++ j){
					if(i == num_betweenGroup - 1 && j == num_withinGroup - 1){
						out.print("betweenG_" + (1+i) + "withinG_" + (j+1) + "\n");
					}else{
						out.print("betweenG_" + (1+i) + "withinG_" + (j+1) + "\t");
					}
				}
			}
			// second header row: the between group of each column
			out.print("profile\t");
			// Each column repeats only its group name, for example betweenG_1 three times then
			// betweenG_2 three times, giving the group of every column.
			for(int i = 0; i < num_betweenGroup; ++ i){
				for(int j = 0; j < num_withinGroup; ++ j){
					if(i == num_betweenGroup - 1 && j == num_withinGroup - 1){
						out.print("betweenG_" + (1+i) + "\n");
					}else{
						out.print("betweenG_" + (1+i) + "\t");
					}
				}
			}

			// One unseeded Random serves the whole file, so all values continue a single stream
			// and each run yields different data.
			Random r = new Random();
			for(int i = 0; i < num_profiles; ++ i){
				// Each row is the label, a tab, then the text DataConversion.floatArrayToString
				// gives for one groups-by-replicates matrix; nothing is appended after it here.
				out.print(filename + "_" + (i+1) + "\t" +
						generatingSimulationData(r, num_betweenGroup,
								num_withinGroup, avg, std));
			}
			wrt.flush();
			}finally{
				wrt.close();
			}
		}catch(IOException e){
			// The error goes both to standard output and to a dialog over this frame; a partly
			// written file is left in place.
			System.out.println(e.getMessage() + "\n");
			JOptionPane.showMessageDialog(this, "Simulation data could not be written: " + e.getMessage());
		}
	}

	/**
	 * Draws one profile as a matrix whose row i holds num_withinGroup values with mean avg[i] and
	 * deviation std[i]. avg and std need at least num_betweenGroup entries, which the caller meets
	 * by sizing them to that count.
	 */
	private String generatingSimulationData(Random r, int num_betweenGroup,
			int num_withinGroup, float[] avg, float[] std) {
		float[][] d = new float[num_betweenGroup][];
		for(int i = 0; i < num_betweenGroup; ++ i){
			d[i] = generatingSimulationData(r, num_withinGroup, avg[i], std[i]);
		}
		return DataConversion.floatArrayToString(d);
	}

	/**
	 * Fills one group's replicates in order, drawing from the shared Random.
	 */
	private float[] generatingSimulationData(Random r,
			int num_withinGroup, float avg, float std) {
		float[] d = new float[num_withinGroup];
		for(int i = 0; i < num_withinGroup; ++ i){
			d[i] = generatingSimulationData(r, avg, std);
		}
		return d;
	}

	/**
	 * A single draw; its distribution comes from Simulation.normalDeviates with the given mean and
	 * deviation.
	 */
	private float generatingSimulationData(Random r, float avg, float std) {
		return Simulation.normalDeviates(r, avg, std);
	}

}
