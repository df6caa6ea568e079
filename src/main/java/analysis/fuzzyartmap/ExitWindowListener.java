/*
 * Handles the window-closing event by calling SetParameters.exitForm, which hides the parameter
 * frame rather than disposing of it.
 */
package analysis.fuzzyartmap;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitWindowListener extends WindowAdapter {
    private final SetParameters parent;
    ExitWindowListener(SetParameters parent) {
        this.parent = parent;
    }

    public void windowClosing(WindowEvent evt) {
        parent.exitForm(evt);
    }
}
