/*
 * Relays each action event to the frame's file-saving handler, unchanged, through the single final
 * frame reference set at construction.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saving files
 */
class DataSetTableFrame$21 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$21(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_saveFiles_actionPerformed(e);
    }
}
