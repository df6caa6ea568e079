/*
 * Forwards each ActionEvent unchanged to the frame's gene ID handler, holding only the frame given
 * when it was constructed.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gene ID
 */
class DataSetTableFrame$7 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$7(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_geneID_actionPerformed(e);
    }
}
