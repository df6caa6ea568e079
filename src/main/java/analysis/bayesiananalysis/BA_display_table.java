package analysis.bayesiananalysis;

import javax.swing.JTable;

/**
 * Table of the training/test experiments. BayesianAnalysisFrame.tableSetup gives each column a
 * ColoredTableCellRendererClassIO, so every row is drawn in the colour of its ColorStringClassIO
 * cells.
 */
public class BA_display_table extends JTable {

	public BA_display_table(BA_table_model model) {
		super(model);
	}
}
