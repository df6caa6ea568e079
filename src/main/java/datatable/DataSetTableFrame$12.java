/*
 * Passes each ActionEvent straight to the frame's Bayesian classification handler; the frame is
 * fixed at construction and this listener does no work itself.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bayesian classification
 */
class DataSetTableFrame$12 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$12(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_bayesianClassification_actionPerformed(e);
    }
}
