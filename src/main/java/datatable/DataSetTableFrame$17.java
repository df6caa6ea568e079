/*
 * Passes every action event on to the frame's handler for removing marked rows, using the one
 * frame reference fixed when constructed.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Remove marked rows (cases)
 */
class DataSetTableFrame$17 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$17(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_removeMarkedList_actionPerformed(e);
    }
}
