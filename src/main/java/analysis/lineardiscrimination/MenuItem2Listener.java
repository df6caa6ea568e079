/*
 * Forwards each action event unchanged to jMenuItem2ActionPerformed on the
 * LinearDiscriminationFrame given at construction, keeping the handling logic in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of MenuItem2
 */
class MenuItem2Listener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  MenuItem2Listener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    frame.jMenuItem2ActionPerformed(evt);
  }
}
