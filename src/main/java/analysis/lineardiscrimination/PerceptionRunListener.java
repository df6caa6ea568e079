/*
 * Forwards each action event unchanged to jButton_perceptionRun_actionPerformed on the
 * LinearDiscriminationFrame given at construction, so the perception run is handled in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of jButton_perceptionRun
 */
class PerceptionRunListener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  PerceptionRunListener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.jButton_perceptionRun_actionPerformed(e);
  }
}
