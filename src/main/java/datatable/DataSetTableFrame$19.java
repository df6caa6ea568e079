/*
 * Forwards every action event to the frame's ascending-sort handler, passing the event through as
 * is and holding only the frame.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sort ascending
 */
class DataSetTableFrame$19 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$19(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_sortAscending_actionPerformed(e);
    }
}
