package analysis.fuzzyartmap;

import javax.swing.JTable;

/**
 * Table of the training/test experiments. FuzzyARTMAPFrame.tableSetup gives each column a
 * ColoredTableCellRendererClassIO, so every row is drawn in the colour of its ColorStringClassIO
 * cells.
 */
public class FAM_display_table extends JTable {

    public FAM_display_table(FAM_table_model model) {
        super(model);
    }
}
