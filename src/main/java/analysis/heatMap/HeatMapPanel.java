package analysis.heatMap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;

/**
 * Draws a rows x samples table as a colour grid: values above the table mean shade to red, values
 * below it to green, the mean is black. Sample labels stand above the columns and row labels to
 * the right of the rows. The heat index (0 to 100) narrows the colour range so that smaller
 * differences saturate; the image height (0 to 100) scales the row height.
 */
public class HeatMapPanel extends JPanel implements Printable {

    private static final int CELL_W = 16, ROW_H = 14, MARGIN = 10;

    private MessageBoard msg;
    private String[] colLabel, rowLabel;
    private float[][] data;
    private boolean withLabels = true;
    private int imageLevel = 0;
    private int imageHeight = 100;
    private float mean, maxDev;
    /** The image of the last paint; saveGraph writes it. */
    private BufferedImage offImg;

    public HeatMapPanel(MessageBoard _msg) {
        msg = _msg;
    }

    /**
     * Takes the column header rows (colInfo[row][column]) and the row labels (rowInfo[row][..]);
     * the parts of each label are joined with a blank.
     */
    public void setValues(String[][] colInfo, String[][] rowInfo, float[][] _data, boolean _withLabels) {
        data = _data;
        withLabels = _withLabels;
        colLabel = new String[colInfo[0].length];
        for (int j = 0; j < colLabel.length; j++) {
            colLabel[j] = colInfo[0][j];
            for (int k = 1; k < colInfo.length; k++)
                colLabel[j] += " " + colInfo[k][j];
        }
        rowLabel = new String[rowInfo.length];
        for (int i = 0; i < rowLabel.length; i++)
            rowLabel[i] = String.join(" ", rowInfo[i]);
        int n = 0;
        mean = 0;
        maxDev = 0;
        for (float[] row : data)
            for (float v : row) {
                mean += v;
                n++;
            }
        mean = n > 0 ? mean / n : 0;
        for (float[] row : data)
            for (float v : row)
                maxDev = Math.max(maxDev, Math.abs(v - mean));
        updateSize();
    }

    public void setImageLevel(int level) {
        imageLevel = level;
    }

    public void resetImageLevel() {
        imageLevel = 0;
    }

    /** Row height in percent of 14 px; at least one pixel. */
    public void setImageHeight(int h) {
        imageHeight = h;
        updateSize();
    }

    private int rowHeight() {
        return Math.max(1, ROW_H * imageHeight / 100);
    }

    private Font font() {
        return new Font("Dialog", Font.PLAIN, Math.max(1, Math.min(12, rowHeight() - 2)));
    }

    /** Height of the label band above the grid. */
    private int topBand(FontMetrics fm) {
        int w = 0;
        if (withLabels)
            for (String s : colLabel)
                w = Math.max(w, fm.stringWidth(s));
        return w + MARGIN;
    }

    private void updateSize() {
        if (data == null)
            return;
        FontMetrics fm = getFontMetrics(new Font("Dialog", Font.PLAIN, 12)), rowFm = getFontMetrics(font());
        int w = 0;
        if (withLabels)
            for (String s : rowLabel)
                w = Math.max(w, rowFm.stringWidth(s));
        setPreferredSize(new Dimension(2 * MARGIN + colLabel.length * CELL_W + w + 5,
                                       MARGIN + topBand(fm) + data.length * rowHeight()));
        revalidate();
    }

    /** Colour of value v: red above the mean, green below, brighter the further away. */
    private Color color(float v) {
        float span = maxDev * (101 - imageLevel) / 101f;
        float t = span > 0 ? Math.max(-1f, Math.min(1f, (v - mean) / span)) : 0f;
        int c = Math.round(255 * Math.abs(t));
        return t >= 0 ? new Color(c, 0, 0) : new Color(0, c, 0);
    }

    private void draw(Graphics2D g2) {
        if (data == null)
            return;
        int rh = rowHeight(), cols = colLabel.length;
        g2.setFont(new Font("Dialog", Font.PLAIN, 12));
        int top = MARGIN + topBand(g2.getFontMetrics());
        g2.setColor(Color.black);
        if (withLabels)
            for (int j = 0; j < cols; j++) {
                Graphics2D g = (Graphics2D) g2.create();
                g.translate(MARGIN + j * CELL_W + CELL_W / 2 + 4, top - 5);
                g.rotate(-Math.PI / 2);
                g.drawString(colLabel[j], 0, 0);
                g.dispose();
            }
        g2.setFont(font());
        for (int i = 0; i < data.length; i++) {
            int y = top + i * rh;
            for (int j = 0; j < cols; j++) {
                g2.setColor(color(data[i][j]));
                g2.fillRect(MARGIN + j * CELL_W, y, CELL_W, rh);
            }
            if (withLabels) {
                g2.setColor(Color.black);
                g2.drawString(rowLabel[i], MARGIN + cols * CELL_W + 5, y + rh - 2);
            }
        }
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension size = getSize();
        if (size.width <= 0 || size.height <= 0)
            return;
        if (offImg == null || offImg.getWidth() != size.width || offImg.getHeight() != size.height)
            offImg = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = offImg.createGraphics();
        g2.setBackground(getBackground());
        g2.clearRect(0, 0, size.width, size.height);
        draw(g2);
        g2.dispose();
        g.drawImage(offImg, 0, 0, this);
    }

    /** The whole map goes on one page, starting at the imageable corner. */
    public int print(Graphics g, PageFormat pf, int pi) {
        if (pi >= 1)
            return Printable.NO_SUCH_PAGE;
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        draw(g2);
        return Printable.PAGE_EXISTS;
    }

    /**
     * Writes the image of the last paint. As in the clustering panel, the name is split on ".";
     * the suffix must be jpg, png or tiff, otherwise jpg is used.
     */
    public void saveGraph() {
        File f = FileIO.saveSingleFile();
        if (f == null || offImg == null)
            return;
        StringTokenizer parser = new StringTokenizer(f.getName(), ".");
        if (parser.countTokens() == 0)
            return;
        String name = f.getName();
        String suffix = "jpg";
        if (parser.countTokens() > 1) {
            name = parser.nextToken();
            suffix = parser.nextToken();
        }
        if (!(suffix.equals("jpg") || suffix.equals("png") || suffix.equals("tiff")))
            suffix = "jpg";
        try {
            ImageIO.write(offImg, suffix, new File(f.getParent(), name + "." + suffix));
        }
        catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "The image could not be saved: " + ex.getMessage(),
                                          "Save", JOptionPane.ERROR_MESSAGE);
        }
    }
}
