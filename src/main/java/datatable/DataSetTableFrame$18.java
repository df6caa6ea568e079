/*
 * Delegates each ActionEvent, unmodified, to the frame's data set classification handler; the
 * frame reference is final and set once at construction.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Data set classification
 */
class DataSetTableFrame$18 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$18(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_DataSetClasification_actionPerformed(e);
    }
}
