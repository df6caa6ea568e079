package analysis.fuzzyartmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Attached to "All Parameters"; clicking it does nothing.
 */
class NoOpActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {

    }
}
