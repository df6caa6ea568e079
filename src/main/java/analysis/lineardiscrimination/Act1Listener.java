/*
 * Forwards each action event unchanged to act1 on the LinearDiscriminationFrame given at
 * construction, keeping the handling logic in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of Act1
 */
class Act1Listener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  Act1Listener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    frame.act1(evt);
  }
}
