/*
 * Delegates each action event, as received, to the frame's biological replicates plot handler,
 * using the frame fixed at construction.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Biological replicates plot
 */
class DataSetTableFrame$23 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$23(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_bioRepPlot_actionPerformed(e);
    }
}
