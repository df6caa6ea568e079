/*
 * Hands each ActionEvent unchanged to the frame's descending-sort handler; its sole state is the
 * frame given to the constructor.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sort descending
 */
class DataSetTableFrame$20 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$20(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_sortDescending_actionPerformed(e);
    }
}
