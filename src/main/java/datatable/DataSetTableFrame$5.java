/*
 * Relays each ActionEvent, unchanged, to the frame's clustering handler, keeping only the
 * DataSetTableFrame supplied at construction as state.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clustering
 */
class DataSetTableFrame$5 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$5(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_clustering_actionPerformed(e);
    }
}
