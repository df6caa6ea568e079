/*
 * Delegates each ActionEvent unchanged to the frame's fuzzy ART clustering handler; its only state
 * is the frame set by the constructor.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fuzzy ART clustering
 */
class DataSetTableFrame$9 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$9(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_fuzzyART_actionPerformed(e);
    }
}
