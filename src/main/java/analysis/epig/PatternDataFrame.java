package analysis.epig;

import datatable.DataSet;
import java.awt.BorderLayout;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * Window showing a pattern file as Save Pattern writes it: one line per general-info row
 * (description names, SNR names when there is a replicate row, column info), then one line per
 * pattern (description, SNR values when there is a replicate row, data). Load Patterns hands it
 * to the EPIG window as its patterns, read with the layout of the EPIG window's gene data.
 */
public class PatternDataFrame extends JFrame {
	private EPIGFrame epigFrame;
	private MessageBoard msg;
	private DataPlot dataPlot;
	/** tab-separated cells of the file, one array per line */
	private String[][] cells;

	public PatternDataFrame(EPIGFrame _epigFrame, File f, MessageBoard _msg, DataPlot _dataPlot) {
		epigFrame = _epigFrame;
		msg = _msg;
		dataPlot = _dataPlot;
		cells = FileIO.displayData(FileIO.readFile(f), "\t");
		// The first line names the columns; DefaultTableModel pads the shorter lines.
		JTable table = new JTable(new DefaultTableModel(Arrays.copyOfRange(cells, 1, cells.length), cells[0]));
		table.setDefaultEditor(Object.class, null);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JButton load = new JButton("Load Patterns");
		load.addActionListener(e -> loadPatterns());
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(load);
		buttons.add(close);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setTitle("Pattern Data - " + f.getName());
		if (FileIO.imageIcon != null)
			setIconImage(FileIO.imageIcon.getImage());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/**
	 * The gene data fixes the layout: as many header lines as it has column-info rows, its number
	 * of description columns first and its number of experiments last on every line (the SNR cells
	 * between are dropped, since the EPIG window computes them anew).
	 */
	private void loadPatterns() {
		CAData cad = epigFrame.getDEA().getCAData();
		int numHead = cad.getColumnInfo().length, numExp = cad.getNumberExp();
		int numDesc = cad.getGneralInfo()[0].length;
		String[][] genInfo = new String[numHead][], columnInfo = new String[numHead][];
		String[][] rowInfo = new String[cells.length - numHead][];
		float[][] data = new float[rowInfo.length][numExp];
		try {
			for (int i = 0; i < cells.length; i++) {
				String[] desc = Arrays.copyOf(cells[i], numDesc);
				String[] values = Arrays.copyOfRange(cells[i], cells[i].length - numExp, cells[i].length);
				if (i < numHead) {
					genInfo[i] = desc;
					columnInfo[i] = values;
					continue;
				}
				rowInfo[i - numHead] = desc;
				for (int j = 0; j < numExp; j++)
					data[i - numHead][j] = Float.parseFloat(values[j]);
			}
		} catch (RuntimeException e) {
			msg.messageDisplay(e.toString() + "\nThe pattern file does not match the layout of the gene data.\n");
			return;
		}
		epigFrame.loatPatternData(new DataSet(genInfo, columnInfo, rowInfo, data, msg, cad.getExpNameRow(),
				cad.getRepRow(), cad.getDataPlotOption(), cad.getCellLineProfileRow(), cad.getCellLineNameRow(),
				cad.getStepRow(), true, dataPlot));
	}
}
