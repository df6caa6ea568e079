/*
 * Forwards each action event unchanged to plotDataActionPerformed on the LinearDiscriminationFrame
 * given at construction, keeping the plotting logic in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of plotData
 */
class PlotDataListener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  PlotDataListener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    frame.plotDataActionPerformed(evt);
  }
}
