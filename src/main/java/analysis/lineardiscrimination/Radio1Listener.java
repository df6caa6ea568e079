/*
 * Forwards each action event unchanged to jRadioButton1ActionPerformed on the
 * LinearDiscriminationFrame given at construction, keeping the selection logic in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of Radio1
 */
class Radio1Listener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  Radio1Listener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    frame.jRadioButton1ActionPerformed(evt);
  }
}
