/*
 * Forwards the Apply button's clicks to SetParameters.applyParaActionPerformed, which parses and
 * stores the train/test selection and the vigilance.
 */
package analysis.fuzzyartmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
    private final SetParameters parent;
    ApplyActionListener(SetParameters parent) {
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent evt) {
        parent.applyParaActionPerformed(evt);
    }
}
