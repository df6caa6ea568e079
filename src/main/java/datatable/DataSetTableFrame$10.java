package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * EPIG
 */
class DataSetTableFrame$10 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$10(DataSetTableFrame frame ){
        this.frame = frame;
    }

    /**
     * Passes the event unchanged to the frame, whose handler opens the EPIG window.
     */
    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_EPIG_actionPerformed(e);
    }
}
