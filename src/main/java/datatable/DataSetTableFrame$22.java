/*
 * Passes every ActionEvent straight to the frame's cell line plot handler, storing nothing but the
 * frame supplied when constructed.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cell line plot
 */
class DataSetTableFrame$22 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$22(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_cellLinePlot_actionPerformed(e);
    }
}
