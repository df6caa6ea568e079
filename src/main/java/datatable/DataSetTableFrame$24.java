/*
 * Forwards every ActionEvent unchanged to the frame's plain plot handler; the listener holds only
 * the frame reference its constructor stores.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plain plot
 */
class DataSetTableFrame$24 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$24(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_plainPlot_actionPerformed(e);
    }
}
