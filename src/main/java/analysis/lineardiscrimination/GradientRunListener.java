/*
 * Forwards each action event unchanged to jButton_GradientRun_actionPerformed on the
 * LinearDiscriminationFrame given at construction, so the gradient run is handled in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of jButton_GradientRun
 */
class GradientRunListener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  GradientRunListener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.jButton_GradientRun_actionPerformed(e);
  }
}
