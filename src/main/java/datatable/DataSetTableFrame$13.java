/*
 * Delegates every action event, as received, to the frame's conjunction list-loading handler,
 * using the single frame reference stored by its constructor.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Conjunction
 */
class DataSetTableFrame$13 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$13(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_loadList_conjunction_actionPerformed(e);
    }
}
