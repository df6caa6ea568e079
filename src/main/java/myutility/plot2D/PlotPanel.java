package myutility.plot2D;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

import myutility.arrayObject.MyColor;
import myutility.misc.MessageBoard;

/**
 * The drawing of a DataPlot: series in data coordinates inside axes with ticks, a title, axis
 * labels and text annotations; or a grid of profile thumbnails.
 */
public class PlotPanel extends JPanel {
	private static final int LEFT = 70, RIGHT = 20, TOP = 30, BOTTOM = 50;
	private static final DecimalFormat df = new DecimalFormat("0.####");
	private ArrayList<Series> series = new ArrayList<Series>();
	private ArrayList<Object[]> annotations = new ArrayList<Object[]>();
	private float[] xScale, yScale;
	private boolean scaleSet;
	private String xLabel = "", yLabel = "", title = "";
	private float[] thumbX;
	private float[][] thumbY;
	private int[][] repIndex, cellLineIndex;
	private boolean blackColor;

	/** One series: its points, per-point names, colour and how it is drawn. */
	private static class Series {
		float[] x, y;
		Color color;
		String[] label;
		String name;
		boolean line, mark, bar;
	}

	public PlotPanel(final MessageBoard msg) {
		setBackground(Color.white);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (msg == null || thumbY != null || xScale == null) return;
				for (Series s : series)
					for (int i = 0; i < Math.min(s.x.length, s.y.length); i++)
						if (Math.abs(px(s.x[i]) - e.getX()) <= 4 && Math.abs(py(s.y[i]) - e.getY()) <= 4) {
							String name = s.label != null && i < s.label.length ? s.label[i] : s.name;
							msg.display(name + "\t" + s.x[i] + "\t" + s.y[i]);
							return;
						}
			}
		});
	}

	/**
	 * Empties the plot (series, annotations, scale, thumbnails) and sets its texts.
	 */
	void clear(String _xLabel, String _yLabel, String _title) {
		series.clear();
		annotations.clear();
		xScale = yScale = null;
		scaleSet = false;
		thumbY = null;
		xLabel = _xLabel;
		yLabel = _yLabel;
		title = _title;
	}

	void addSeries(float[] x, float[] y, Color c, String[] label, String name, boolean line, boolean mark,
			boolean bar) {
		Series s = new Series();
		s.x = x;
		s.y = y;
		s.color = c;
		s.label = label;
		s.name = name;
		s.line = line;
		s.mark = mark;
		s.bar = bar;
		series.add(s);
		xScale = widen(xScale, x, scaleSet);
		yScale = widen(yScale, y, scaleSet);
	}

	/** {min, max} of d without NaN and infinite values; null when none is left. */
	private static float[] range(float[] d) {
		float[] r = { Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY };
		for (float v : d)
			if (!Float.isNaN(v) && !Float.isInfinite(v)) {
				r[0] = Math.min(r[0], v);
				r[1] = Math.max(r[1], v);
			}
		return r[0] > r[1] ? null : r;
	}

	/**
	 * Scale s joined with {ceil(min-1), floor(max+1)} of d, as DataConversion.getScale gives for
	 * all the series. After setScale (set) only the ends that d passes are moved, so a line drawn
	 * up to the edges of a set scale keeps it.
	 */
	private static float[] widen(float[] s, float[] d, boolean set) {
		float[] r = range(d);
		if (r == null) return s;
		s = s == null ? new float[] { Float.MAX_VALUE, -Float.MAX_VALUE } : s.clone();
		if (set ? r[0] < s[0] : Math.ceil(r[0] - 1) < s[0]) s[0] = (float) Math.ceil(r[0] - 1);
		if (set ? r[1] > s[1] : Math.floor(r[1] + 1) > s[1]) s[1] = (float) Math.floor(r[1] + 1);
		return s;
	}

	void setScale(float[] x, float[] y) {
		xScale = x;
		yScale = y;
		scaleSet = true;
	}

	public float[] getXScale() {
		return xScale;
	}

	public float[] getYScale() {
		return yScale;
	}

	/**
	 * Sets annotation number index: text drawn at (x, y) in data coordinates.
	 */
	public void setAnnotation(String text, float x, float y, Color c, int index) {
		while (annotations.size() <= index)
			annotations.add(null);
		annotations.set(index, new Object[] { text, x, y, c });
		repaint();
	}

	void setThumbnails(float[] x, float[][] y, int[][] rep, int[][] cellLine, boolean black) {
		clear("", "", "");
		thumbX = x;
		thumbY = y;
		repIndex = rep;
		cellLineIndex = cellLine;
		blackColor = black;
		repaint();
	}

	/** Pixel of v when lo..hi spans p0..p0+len. */
	private static int map(float v, float lo, float hi, int p0, int len) {
		return hi == lo ? p0 + len / 2 : p0 + Math.round((v - lo) / (hi - lo) * len);
	}

	private int px(float x) {
		return map(x, xScale[0], xScale[1], LEFT, getWidth() - LEFT - RIGHT);
	}

	private int py(float y) {
		return map(y, yScale[1], yScale[0], TOP, getHeight() - TOP - BOTTOM);
	}

	/** Round-valued ticks between s[0] and s[1], 4 to 12 of them. */
	private static float[] ticks(float[] s) {
		double range = s[1] - s[0];
		if (!(range > 0)) return new float[] { s[0] };
		double step = Math.pow(10, Math.floor(Math.log10(range / 5)));
		if (range / step > 25) step *= 5;
		else if (range / step > 10) step *= 2;
		long n0 = (long) Math.ceil(s[0] / step), n1 = (long) Math.floor(s[1] / step);
		float[] t = new float[(int) (n1 - n0 + 1)];
		for (int i = 0; i < t.length; i++)
			t[i] = (float) ((n0 + i) * step);
		return t;
	}

	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		Graphics2D g = (Graphics2D) g0;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (thumbY != null) {
			paintThumbnails(g);
			return;
		}
		if (xScale == null || yScale == null) return;
		int w = getWidth() - LEFT - RIGHT, h = getHeight() - TOP - BOTTOM;
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		g.drawRect(LEFT, TOP, w, h);
		for (float t : ticks(xScale)) {
			String s = df.format(t);
			g.drawLine(px(t), TOP + h, px(t), TOP + h + 4);
			g.drawString(s, px(t) - fm.stringWidth(s) / 2, TOP + h + 6 + fm.getAscent());
		}
		for (float t : ticks(yScale)) {
			String s = df.format(t);
			g.drawLine(LEFT - 4, py(t), LEFT, py(t));
			g.drawString(s, LEFT - 6 - fm.stringWidth(s), py(t) + fm.getAscent() / 2);
		}
		g.drawString(title, LEFT + (w - fm.stringWidth(title)) / 2, TOP - 10);
		g.drawString(xLabel, LEFT + (w - fm.stringWidth(xLabel)) / 2, getHeight() - 10);
		g.rotate(-Math.PI / 2);
		g.drawString(yLabel, -TOP - (h + fm.stringWidth(yLabel)) / 2, 15);
		g.rotate(Math.PI / 2);

		Shape clip = g.getClip();
		g.clipRect(LEFT, TOP, w + 1, h + 1);
		for (Series s : series)
			paintSeries(g, s);
		g.setClip(clip);
		for (Object[] a : annotations)
			if (a != null) {
				g.setColor((Color) a[3]);
				g.drawString((String) a[0], px((Float) a[1]), py((Float) a[2]));
			}
	}

	/**
	 * Bars reach from 0 to y and are as wide as the step to the next x. Names are written
	 * beside the points of series of up to 60 points.
	 */
	private void paintSeries(Graphics2D g, Series s) {
		int n = Math.min(s.x.length, s.y.length);
		g.setColor(s.color);
		for (int i = 0; i < n; i++) {
			if (Float.isNaN(s.x[i]) || Float.isNaN(s.y[i])) continue;
			int x = px(s.x[i]), y = py(s.y[i]);
			if (s.bar) {
				float half = (n < 2 ? 1 : i + 1 < n ? s.x[i + 1] - s.x[i] : s.x[i] - s.x[i - 1]) / 2;
				int x0 = px(s.x[i] - half), x1 = px(s.x[i] + half), y0 = py(0);
				Composite c = g.getComposite();
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
				g.fillRect(x0, Math.min(y, y0), x1 - x0, Math.abs(y - y0));
				g.setComposite(c);
				g.drawRect(x0, Math.min(y, y0), x1 - x0, Math.abs(y - y0));
			} else if (s.line && i + 1 < n && !Float.isNaN(s.x[i + 1]) && !Float.isNaN(s.y[i + 1]))
				g.drawLine(x, y, px(s.x[i + 1]), py(s.y[i + 1]));
			if (s.mark) g.fillOval(x - 3, y - 3, 6, 6);
			if (s.label != null && n <= 60 && i < s.label.length && s.label[i] != null)
				g.drawString(s.label[i], x + 5, y - 5);
		}
	}

	/**
	 * One small plot per profile in a grid, each scaled to its own range, with a grey zero line.
	 * A column in no cell line is drawn with cell line 0.
	 */
	private void paintThumbnails(Graphics2D g) {
		int n = thumbY.length;
		if (n == 0) return;
		int cols = (int) Math.ceil(Math.sqrt(n * getWidth() / (double) getHeight()));
		int rows = (n + cols - 1) / cols, cw = getWidth() / cols, ch = getHeight() / rows;
		for (int k = 0; k < n; k++) {
			float[] y = thumbY[k];
			float[] x = new float[y.length];
			for (int j = 0; j < y.length; j++)
				x[j] = thumbX != null ? thumbX[j] : j + 1;
			float[] xs = range(x), ys = range(y);
			if (xs == null || ys == null) continue;
			int ox = (k % cols) * cw + 4, oy = (k / cols) * ch + 14, w = cw - 8, h = ch - 18;
			int ix = ox + 3, iy = oy + 3, iw = w - 6, ih = h - 6;
			g.setColor(Color.black);
			g.drawString("#" + (k + 1), ox, oy - 2);
			g.drawRect(ox, oy, w, h);
			g.setColor(Color.lightGray);
			if (ys[0] <= 0 && ys[1] >= 0) g.drawLine(ox, map(0, ys[1], ys[0], iy, ih), ox + w, map(0, ys[1], ys[0], iy, ih));
			// groups: replicate groups, or one per column; the line joins the group means
			int[][] groups = repIndex;
			if (groups == null) {
				groups = new int[y.length][];
				for (int j = 0; j < y.length; j++)
					groups[j] = new int[] { j };
			}
			int lastX = 0, lastY = 0, lastLine = -1;
			for (int gi = 0; gi < groups.length; gi++) {
				int line = 0;
				for (int c = 0; cellLineIndex != null && c < cellLineIndex.length; c++)
					for (int j : cellLineIndex[c])
						if (j == groups[gi][0]) line = c;
				g.setColor(blackColor ? Color.black : cellLineIndex == null ? Color.blue : MyColor.getGeneColorBasic(line));
				float mx = 0, my = 0;
				for (int j : groups[gi]) {
					mx += x[j] / groups[gi].length;
					my += y[j] / groups[gi].length;
					g.fillOval(map(x[j], xs[0], xs[1], ix, iw) - 1, map(y[j], ys[1], ys[0], iy, ih) - 1, 3, 3);
				}
				int px = map(mx, xs[0], xs[1], ix, iw), py = map(my, ys[1], ys[0], iy, ih);
				if (line == lastLine) g.drawLine(lastX, lastY, px, py);
				lastX = px;
				lastY = py;
				lastLine = line;
			}
		}
	}
}
