/*
 * Forwards each action event unchanged to jMenuItem_help_actionPerformed on the
 * LinearDiscriminationFrame given at construction, keeping the help handling in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of HelpMenu
 */
class HelpMenuListener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  HelpMenuListener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.jMenuItem_help_actionPerformed(e);
  }
}
