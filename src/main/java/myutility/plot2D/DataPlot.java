package myutility.plot2D;

import java.awt.Color;

import javax.swing.JFrame;

import myutility.misc.MessageBoard;

/**
 * Window for x-y plots: profiles and scatter plots (a new plot, then added series), histograms
 * and thumbnails of many profiles. The drawing is done by its PlotPanel; clicking a point
 * writes its name and values to the MessageBoard. In the plotXY_* calls the String[] holds one
 * name per point, name names the series, and the two flags are lineState (join the points) and
 * markState (mark each point). The scale fits all the series (as DataConversion.getScale does)
 * until setScale sets it; then only series that pass it widen it.
 */
public class DataPlot extends JFrame {
	private PlotPanel plot;

	public DataPlot(MessageBoard msg) {
		super("Data Plot");
		plot = new PlotPanel(msg);
		getContentPane().add(plot);
		setSize(640, 480);
	}

	public PlotPanel getPlot() {
		return plot;
	}

	/**
	 * Starts a new plot with its title and axis labels and shows the window.
	 */
	public void plotXY_profile(float[] x, float[] y, String xLabel, String yLabel, String title, Color c,
			String[] label, String name, boolean lineState, boolean markState) {
		newPlot(x, y, xLabel, yLabel, title, c, label, name, lineState, markState, false);
	}

	/**
	 * Starts a new plot that draws y as bars at the x positions (bin centres); markState marks
	 * the bar tops.
	 */
	public void plotXY_histogram(float[] x, float[] y, String xLabel, String yLabel, String title, Color c,
			String[] label, String name, boolean lineState, boolean markState) {
		newPlot(x, y, xLabel, yLabel, title, c, label, name, lineState, markState, true);
	}

	/** Clears the plot, draws the one series (as bars when bars is true) and shows the window. */
	private void newPlot(float[] x, float[] y, String xLabel, String yLabel, String title, Color c,
			String[] label, String name, boolean lineState, boolean markState, boolean bars) {
		plot.clear(xLabel, yLabel, title);
		plot.addSeries(x, y, c, label, name, lineState, markState, bars);
		plot.repaint();
		setTitle(title);
		setVisible(true);
	}

	/**
	 * Adds a series to the current plot, widening the scale where it falls outside.
	 */
	public void plotXY_add(float[] x, float[] y, Color c, String[] label, String name, boolean lineState,
			boolean markState) {
		plot.addSeries(x, y, c, label, name, lineState, markState, false);
		plot.repaint();
	}

	/**
	 * Sets the axes to {min, max} of x and y.
	 */
	public void setScale(float[] xScale, float[] yScale) {
		plot.setScale(xScale, yScale);
	}

	/**
	 * Draws each profile as a small plot against x (1, 2, ... when x is null). With repNameIndex
	 * (column indices per replicate group) the line joins the group means; with cellLineNameIndex
	 * (column indices per cell line) as well, each cell line gets its own line and colour.
	 */
	public void plotThumbnails(float[] x, float[][] profiles, int[][] repNameIndex, int[][] cellLineNameIndex,
			boolean blackColor) {
		plot.setThumbnails(x, profiles, repNameIndex, cellLineNameIndex, blackColor);
		setTitle("Pattern thumbnails");
		setVisible(true);
	}
}
