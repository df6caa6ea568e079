/*
 * Relays each ActionEvent to the frame's search handler, passing the event through unchanged and
 * keeping no state beyond the frame.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Search
 */
class DataSetTableFrame$16 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$16(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_search_actionPerformed(e);
    }
}
