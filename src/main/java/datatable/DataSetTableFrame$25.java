/*
 * Passes mouse clicks to the frame's tableFormMouseClicked; all other mouse events keep
 * MouseAdapter's empty default handling.
 */
package datatable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DataSetTableFrame$25 extends MouseAdapter {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$25(DataSetTableFrame frame ){
        this.frame = frame;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        frame.tableFormMouseClicked(evt);
    }
}
