/*
 * Forwards change events from the train/test slider to SetParameters.TrainTest, which rewrites the
 * training and test range fields.
 */
package analysis.fuzzyartmap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TrainTestChangeListener implements ChangeListener {
    private final SetParameters parent;
    TrainTestChangeListener(SetParameters parent) {
        this.parent = parent;
    }

    public void stateChanged(ChangeEvent evt) {
        parent.TrainTest(evt);
    }
}
