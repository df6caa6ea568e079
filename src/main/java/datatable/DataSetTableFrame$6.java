/*
 * Hands every action event straight to the frame's PCA handler; the frame reference is final and
 * set once by the constructor.
 */
package datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Principal component analysis (PCA)
 */
class DataSetTableFrame$6 implements ActionListener {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$6(DataSetTableFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.jMenuItem_PCA_actionPerformed(e);
    }
}
