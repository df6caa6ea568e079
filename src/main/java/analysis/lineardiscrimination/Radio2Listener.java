/*
 * Forwards each action event unchanged to jRadioButton2ActionPerformed on the
 * LinearDiscriminationFrame given at construction, keeping the selection logic in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of Radio2
 */
class Radio2Listener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  Radio2Listener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    frame.jRadioButton2ActionPerformed(evt);
  }
}
