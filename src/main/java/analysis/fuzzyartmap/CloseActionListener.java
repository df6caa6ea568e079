/*
 * Forwards Close button clicks to SetParameters.closeParaActionPerformed, which hides the
 * parameter frame without applying any pending edits in its fields.
 */
package analysis.fuzzyartmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
    private final SetParameters parent;
    CloseActionListener(SetParameters parent) {
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent evt) {
        parent.closeParaActionPerformed(evt);
    }
}
