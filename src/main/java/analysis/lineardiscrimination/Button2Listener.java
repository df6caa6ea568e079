/*
 * Forwards each action event unchanged to jButton2ActionPerformed on the LinearDiscriminationFrame
 * given at construction, keeping the handling logic in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of Button2
 */
class Button2Listener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  Button2Listener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    frame.jButton2ActionPerformed(evt);
  }
}
