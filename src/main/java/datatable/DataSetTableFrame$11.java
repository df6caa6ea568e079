/*
 * Relays every ActionEvent it receives, unchanged, to the relevance-analysis handler of the
 * DataSetTableFrame supplied at construction, keeping no other state.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relevance analysis
 */
class DataSetTableFrame$11 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$11(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_relevanceAnalysis_actionPerformed(e);
    }
}
