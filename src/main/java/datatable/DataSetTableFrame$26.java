/*
 * Routes mouse press, release and click events to three matching header handlers on the frame;
 * since AWT sends a click after its release, headerformMouseClicked runs last.
 */
package datatable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DataSetTableFrame$26 extends MouseAdapter {

    private final DataSetTableFrame frame ;

    DataSetTableFrame$26(DataSetTableFrame frame ){
        this.frame = frame;
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        frame.headerformMousePressed(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        frame.headerformMouseReleased(evt);
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        frame.headerformMouseClicked(evt);
    }
}
