/*
 * Forwards each action event unchanged to jMenuItem_3DPlotActionPerformed on the
 * LinearDiscriminationFrame given at construction, so the 3D plot request is handled in the frame.
 */
package analysis.lineardiscrimination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * class for action listener of ThreeDPlot
 */
class ThreeDPlotListener implements ActionListener {
  private final LinearDiscriminationFrame frame;

  ThreeDPlotListener(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    frame.jMenuItem_3DPlotActionPerformed(evt);
  }
}
