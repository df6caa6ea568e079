/*
 * Disposes the given LinearDiscriminationFrame when its window is closing; every other window
 * event falls through to WindowAdapter's empty methods.
 */
package analysis.lineardiscrimination;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * class for WindowAdapter
 */
class WindowCloseAdapter extends WindowAdapter {
  private final LinearDiscriminationFrame frame;

  WindowCloseAdapter(LinearDiscriminationFrame frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
      frame.dispose();
  }
}
