/*
 * Forwards Default button clicks to SetParameters.jButtonDefault, which resets the frame's sliders
 * and text fields from the shared data holder.
 */
package analysis.fuzzyartmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultActionListener implements ActionListener {
    private final SetParameters parent;
    DefaultActionListener(SetParameters parent) {
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent evt) {
        parent.jButtonDefault(evt);
    }
}
