/*
 * Forwards Clear button clicks to SetParameters.ClearActionPerformed, which empties the frame's
 * message area and leaves every other setting alone.
 */
package analysis.fuzzyartmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {
    private final SetParameters parent;
    ClearActionListener(SetParameters parent) {
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent evt) {
        parent.ClearActionPerformed(evt);
    }
}
