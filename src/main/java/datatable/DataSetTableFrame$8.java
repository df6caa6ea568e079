/*
 * Passes every action event, as received, to the frame's handler for plotting selected columns,
 * through the one frame reference stored at construction.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plot selected columns
 */
class DataSetTableFrame$8 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$8(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_plotSelectedColumn_actionPerformed(e);
    }
}
