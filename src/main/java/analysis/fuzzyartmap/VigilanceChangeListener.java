/*
 * Forwards change events from the vigilance slider to SetParameters.SetVigilance, which shows the
 * slider value as a two-decimal fraction.
 */
package analysis.fuzzyartmap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class VigilanceChangeListener implements ChangeListener {
    private final SetParameters parent;
    VigilanceChangeListener(SetParameters parent) {
        this.parent = parent;
    }

    public void stateChanged(ChangeEvent evt) {
        parent.SetVigilance(evt);
    }
}
