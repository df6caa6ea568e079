/*
 * Forwards every action event unchanged to the frame's negated-conjunction list-loading handler,
 * holding just the DataSetTableFrame it was built with.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Negation of conjunction
 */
class DataSetTableFrame$15 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$15(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_loadList_neg_conj_actionPerformed(e);
    }
}
