/*
 * Hands each ActionEvent on to the frame's handler for removing unmarked rows; the listener keeps
 * only the frame reference set at construction.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Remove unmarked rows (cases)
 */
class DataSetTableFrame$14 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$14(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_removeUnmarked_actionPerformed(e);
    }
}
