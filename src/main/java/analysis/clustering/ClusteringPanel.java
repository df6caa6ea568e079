/*
 * Draws a hierarchical tree of Node objects as a set of connected lines. Leaves are listed one per
 * row with their names, and each pass then joins adjacent nodes that share a parent into that
 * parent until only one node is left. Drawing goes into a cached off-screen BufferedImage that
 * paintComponent copies to the screen; the changed flag, or nulling offImg, forces a full redraw.
 * A mouse press hit-tests each node's square and stores the node in selectedNode, and the popup's
 * handlers change that node and then invalidate the cache. setValues must supply the root before
 * anything is drawn, and the same drawing routine also serves printing and image export.
 */
package analysis.clustering;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import myutility.arrayObject.InvalidArraySizeException;
import myutility.arrayObject.Node;
import myutility.io.FileIO;
import myutility.plot2D.DataPoint;

/**
 * Implements Printable by drawing the tree straight onto the printer graphics, so printing does
 * not depend on the on-screen cache.
 */
public class ClusteringPanel extends JPanel
    implements Cloneable, Printable {

  private JPopupMenu jPopupMenu1;
  private JPopupMenu jPopupMenu_node;
  private JMenuItem jMenuItem_red;
  private JMenuItem jMenuItem_blue;
  private JMenuItem jMenuItem_green;
  private JMenuItem jMenuItem_orange;
  private JMenuItem jMenuItem_black;
  private JMenuItem jMenuItem_distText;
  private JMenuItem jMenuItemGeneID;
  private JMenuItem jMenuItemInternet;
  private JPopupMenu jPopupMenu2;
  private JMenuItem remove;
  private JMenuItem jMenuItem_magenta = new JMenuItem();
  private JMenuItem jMenuItem_yellow = new JMenuItem();
  private JMenuItem jMenuItem_cyan2 = new JMenuItem();
  private JMenuItem jMenuItem_othercolor = new JMenuItem();

  private JMenuItem jMenuItem_flip = new JMenuItem();

  private JColorChooser jColorChooser1 = new JColorChooser();
  /**
   * When true, the next paint redraws the whole tree into offImg; drawShapes clears it after
   * drawing, and setValues and image reallocation set it again.
   */
  private boolean changed = true;

  protected BufferedImage offScrImage;
  /**
   * Graphics for offImg, created again each time offImg is allocated, so a reference kept across
   * an invalidation points at an image that is no longer shown.
   */
  protected Graphics2D offScrGc;
  /**
   * Last component bounds seen by paintComponent, updated whenever they differ from the current
   * bounds.
   */
  protected int width = 0;
  protected int height = 0;

  /**
   * Dash pattern for the line stroke: 6 units drawn and 0 units of gap, so the dashes join into a
   * solid line.
   */
  public static final float[] LINESTYLE_SOLID = {
      6.0f,
      0.0f
  };

  protected Color drawingColor = Color.green;
  private BasicStroke bb;
  private BasicStroke bg;
  private BasicStroke bm;

  private BasicStroke bt;

  private JPopupMenu popup;
  /**
   * Cached rendering of the tree; setting it to null makes createGraphics2D allocate a new image
   * and set changed, which forces a redraw.
   */
  private BufferedImage offImg,
      offImg1;
  private int maxCharHeight;
  private int maxStringLength;

  /**
   * Smallest point size pickFont will shrink to, even if the text still does not fit.
   */
  private int minFontSize = 8;
  private Dimension size;
  /**
   * Drawing area size, computed in hierarchicalTreeView as the preferred size minus a margin on
   * each side.
   */
  private Dimension plotSize = new Dimension(0, 0);
  private int plotStartX;
  private int plotStartY;
  /**
   * Node last hit by a mouse press; every popup action works on it, so they rely on
   * formMousePressed having set it first.
   */
  protected Node selectedNode;
  /**
   * Root supplied by setValues; while it is null, presses are ignored and no tree is drawn.
   */
  private Node node;
  private String thisLable;
  DecimalFormat df;

    /**
     * Builds the popups and listeners; if that throws, the stack trace is printed and the panel is
     * still created.
     */
    public ClusteringPanel() {
      try {
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      df = new DecimalFormat("0.00000");
    }

     /**
      * Creates the node popup (colour choices, a distance line and Flip) and two further menus,
      * then adds the mouse listener that opens the node popup on a press.
      */
     private void jbInit() {
    jPopupMenu1 = new JPopupMenu();
    jPopupMenu_node = new JPopupMenu();
    jMenuItem_red = new JMenuItem();
    jMenuItem_red.setFont(new Font("Dialog", Font.BOLD, 12));
    jMenuItem_red.setText("red");
    jMenuItem_red.setForeground(Color.red);
    jMenuItem_red.addActionListener(new
                                    ClusteringPanel_jMenuItem_red_actionAdapter(this));
    jMenuItem_blue = new JMenuItem();
    jMenuItem_blue.setFont(new Font("Dialog", Font.BOLD, 12));
    jMenuItem_blue.setText("blue");
    jMenuItem_blue.setForeground(Color.blue);
    jMenuItem_blue.addActionListener(new
                                     ClusteringPanel_jMenuItem_blue_actionAdapter(this));
    jMenuItem_green = new JMenuItem();
    jMenuItem_green.setFont(new Font("Dialog", Font.BOLD, 12));
    jMenuItem_green.setText("green");
    jMenuItem_green.setForeground(Color.green);
    jMenuItem_green.addActionListener(new
                                      ClusteringPanel_jMenuItem_green_actionAdapter(this));
    jMenuItem_orange = new JMenuItem();
    jMenuItem_orange.setFont(new Font("Dialog", Font.BOLD, 12));
    jMenuItem_orange.setText("orange");
    jMenuItem_orange.setForeground(Color.orange);
    jMenuItem_orange.addActionListener(new
                                       ClusteringPanel_jMenuItem_orange_actionAdapter(this));
    jMenuItem_black = new JMenuItem();
    jMenuItem_black.setFont(new Font("Dialog", Font.BOLD, 12));
    jMenuItem_black.setText("black");
    jMenuItem_black.setForeground(Color.black);
    jMenuItem_black.addActionListener(new
                                      ClusteringPanel_jMenuItem_black_actionAdapter(this));
    // Display-only item with no listener; formMousePressed replaces its text with the selected
    // node's child distance each time the popup opens.
    jMenuItem_distText = new JMenuItem();
    jMenuItem_distText.setFont(new Font("Dialog", Font.BOLD, 12));
    jMenuItem_distText.setText("Display distance");
    jMenuItem_distText.setForeground(Color.black);

    jMenuItem_yellow.setForeground(Color.yellow);
    jMenuItem_yellow.setText("yellow");
    jMenuItem_yellow.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_yellow_actionPerformed(e);
      }
    });
    jMenuItem_magenta.setForeground(Color.magenta);
    jMenuItem_magenta.setText("magenta");
    jMenuItem_magenta.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_magenta_actionPerformed(e);
      }
    });
    jMenuItem_cyan2.setForeground(Color.cyan);
    jMenuItem_cyan2.setText("cyan");
    jMenuItem_cyan2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_cyan2_actionPerformed(e);
      }
    });
    jMenuItem_othercolor.setText("other color");
    jMenuItem_othercolor.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_othercolor_actionPerformed(e);
      }
    });

    jMenuItem_flip.setText("Flip");
    jMenuItem_flip.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_flip_actionPerformed(e);
      }
    });
    // Menu order here is the order the user sees, black first and Flip last.
    jPopupMenu_node.add(jMenuItem_black);
    jPopupMenu_node.add(jMenuItem_red);
    jPopupMenu_node.add(jMenuItem_blue);
    jPopupMenu_node.add(jMenuItem_green);
    jPopupMenu_node.add(jMenuItem_orange);
    jPopupMenu_node.add(jMenuItem_yellow);
    jPopupMenu_node.add(jMenuItem_magenta);
    jPopupMenu_node.add(jMenuItem_cyan2);
    jPopupMenu_node.add(jMenuItem_othercolor);
    jPopupMenu_node.add(jMenuItem_distText);
    jPopupMenu_node.add(jMenuItem_flip);

    jMenuItemGeneID = new JMenuItem();
    jMenuItemInternet = new JMenuItem();
    jPopupMenu2 = new JPopupMenu();
    remove = new JMenuItem();
    // Style 0 is Font.PLAIN; style 2 below is Font.ITALIC.
    jMenuItemGeneID.setFont(new java.awt.Font("Dialog", 0, 10));
    jPopupMenu1.add(jMenuItemGeneID);
    jMenuItemInternet.setFont(new java.awt.Font("Dialog", 2, 10));
    jMenuItemInternet.setText("http://www.ncbi.nlm.nih.gov/cgi-bin/UniGene/");
    jMenuItemInternet.addActionListener(new
        ClusteringPanel_jMenuItemInternet_actionAdapter(this));
    jPopupMenu1.add(jMenuItemInternet);
    jPopupMenu2.add(remove);
    // Only presses are handled, so a node popup opens on any mouse button.
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        formMousePressed(e);
      }
    });
    this.addMouseMotionListener(new MouseMotionAdapter() {
    });
    this.setLayout(new BorderLayout());
  }

  /**
   * May be null after a colour or flip change until the next paint allocates and fills a new
   * image.
   */
  public BufferedImage getDisplayedImage() {
       return this.offImg;
   }

   public Graphics2D getDisplayedImageGC() {
       return this.offScrGc;
   }

  /**
   * Allocates an image of the given size without setting changed, so a later paint at the same
   * size reuses it and does not redraw the tree unless changed is already true.
   */
  public void createOffScreenImage(int wid, int ht) {
     offImg = new BufferedImage(wid, ht, BufferedImage.TYPE_INT_RGB);
        offScrGc = offImg.createGraphics();
        offScrGc.setColor(drawingColor);

   }

   public BufferedImage getOffScreenImage() {
       return this.offImg;
   }

  private void formMouseMoved(MouseEvent e) {
  }

  /**
   * Collects every node under the root and tests the 8-unit square around each node's data point;
   * the first node that contains the click wins. Nodes without a data point have not been laid out
   * yet, so they are skipped. Example: a point at (170,73) gives a square from x 166 to 174 and y
   * 69 to 77, so a click at (172,75) selects it.
   */
  final void formMousePressed(MouseEvent e) {
    if (node == null) {
      return;
    }

    Node[] mNode = node.toArrayAllNodes();
    for (int i = 0; i < mNode.length; i++){
      if (mNode[i] != null && mNode[i].getDataPoint() != null){
        Shape ss = getControlPoint(mNode[i]);
        if(ss.contains(e.getPoint())){
          selectedNode = mNode[i];
          jMenuItem_distText.setText("Distance between its two children " + String.valueOf(selectedNode.getChildrenDist()));
          jPopupMenu_node.show(this, e.getX(), e.getY());
          return;
        }
      }
    }
  }

  /**
   * Applies the colour through setColorToAllNodes, then drops the cached image; without that,
   * createGraphics2D would keep the old picture because the size has not changed.
   */
  final void jMenuItem_blackActionPerformed(ActionEvent e) {
    selectedNode.setColorToAllNodes(Color.black);
    offImg = null;
    repaint();
  }

  final void jMenuItem_orangeActionPerformed(ActionEvent e) {
    selectedNode.setColorToAllNodes(Color.orange);
    offImg = null;
    repaint();
  }

  final void jMenuItem_redActionPerformed(ActionEvent e) {
    selectedNode.setColorToAllNodes(Color.red);
    offImg = null;
    repaint();
  }

  final void jMenuItem_greenActionPerformed(ActionEvent e) {
    selectedNode.setColorToAllNodes(Color.green);
    offImg = null;
    repaint();
  }

  final void jMenuItem_blueActionPerformed(ActionEvent e) {
    selectedNode.setColorToAllNodes(Color.blue);
    offImg = null;
    repaint();
  }

  /**
   * thisLable needs at least two hyphen-separated tokens, or nextToken throws
   * NoSuchElementException; the second token is the cluster id. Example: "g1-Hs.42" gives "Hs.42",
   * which splits into organism "Hs" and id "42" for the query string. Only three organism prefixes
   * are accepted, and any other label does nothing. The browser runs as an external process, and
   * an IOException is only printed.
   */
  final void jMenuItemInternetActionPerformed(ActionEvent e) {
    StringTokenizer parser = new StringTokenizer(thisLable, "-");
    String thisClust = parser.nextToken();
    thisClust = parser.nextToken();
    if (thisClust.equals("no clust")) {
      return;
    }
    parser = new StringTokenizer(thisClust, ".");
    String url_1 = parser.nextToken();
    if (! (url_1.equals("Hs") || (url_1.equals("Rn") || url_1.equals("Mm")))) {
      return;
    }
    String url_2 = parser.nextToken();
    try {
      Runtime runtime = Runtime.getRuntime();
      String myURL = "c:\\Program Files\\Internet Explorer\\IEXPLORE.exe " +
          " http://www.ncbi.nlm.nih.gov/cgi-bin/UniGene/clust.cgi?ORG=" + url_1 +
          "&CID=" + url_2;
      runtime.exec(myURL);
    }
    catch (IOException err) {
      System.out.println(err.toString());
    }
  }

  /**
   * Keeps offImg the same size as the component, and reallocation sets changed. It returns a
   * cleared graphics on offImg only when changed is true and null otherwise; drawShapes uses it
   * only in that same case, so the null is never dereferenced.
   */
  private Graphics2D createGraphics2D(Graphics g) {
    Graphics2D g2 = null;
    size = getSize();

    if (offImg == null || offImg.getWidth() != size.width || offImg.getHeight() != size.height) {
      offImg = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
      offScrGc = offImg.createGraphics();
      offScrGc.setColor(drawingColor);
      changed = true;
    }
    if (changed) {
      if (offImg != null) {
        g2 = offImg.createGraphics();
        g2.setBackground(this.getBackground());
      }

      // The quality hint is set on the graphics used for drawing, separate from offScrGc.
      g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                          RenderingHints.VALUE_COLOR_RENDER_QUALITY);

      // Clearing with the panel background erases the earlier tree before the redraw.
      g2.clearRect(0, 0, size.width, size.height);
    }

    return g2;
  }

  /**
   * The background is painted first, then the cached tree image is copied over it.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    Graphics2D g2 = createGraphics2D(g);
    drawShapes(g2, g);

    Rectangle bounds = getBounds();

    if (width <= 0 || height <= 0
        || width != bounds.width || height != bounds.height) {
      // Size has changed!
      width = bounds.width;
      height = bounds.height;

    }

  }

  /**
   * Draws into the image and disposes g2 only when changed is true, then clears the flag so later
   * paints just copy the cached image. Copying is skipped while the panel is not showing.
   */
  public void drawShapes(Graphics2D g2, Graphics g) {
    if (changed) {
      hierarchicalTreeView(g2);
      changed = false;
      g2.dispose();
     }

    if (offImg != null && this.isShowing()) {
      g.drawImage(offImg, 0, 0, this);
     }
  }

  /**
   * Only page index 0 exists; any higher index reports NO_SUCH_PAGE, so the printer gets exactly
   * one page.
   */
  public int print(Graphics g, PageFormat pf, int pi) {
    if (pi >= 1) {
      return Printable.NO_SUCH_PAGE;
    }

    Graphics2D g2 = (Graphics2D) g;

    hierarchicalTreeView(g2);

    /* Tell the caller that this page is part of the printed document */

    return Printable.PAGE_EXISTS;
  }

  /**
   * Lowers the point size one step at a time until the line height is within maxCharHeight and
   * longString fits in xSpace, or the size reaches minFontSize. Example: starting at 12 with a
   * minimum of 8, it tries 12, 11, 10, 9 and 8 and then stops at 8 even if the text still does not
   * fit. The chosen font is left set on g.
   */
  private FontMetrics pickFont(Graphics g, String longString, int xSpace) {
    boolean fontFits = false;
    Font font = g.getFont();
    FontMetrics fontMetrics = g.getFontMetrics();
    int size = font.getSize();
    String name = font.getName();
    int style = font.getStyle();

    while (! fontFits) {
      if ( (fontMetrics.getHeight() <= maxCharHeight)
          && (fontMetrics.stringWidth(longString) <= xSpace)) {
        fontFits = true;
      }

      else {
        if (size <= minFontSize) {
          fontFits = true;
        }

        else {
          // The pre-decrement lowers size before the new Font is built, so each pass tries a size
          // one smaller.
          g.setFont(font = new Font(name, style, -- size));
          fontMetrics = g.getFontMetrics();
        }
      }
    }

    return fontMetrics;
  }

  /* for drawing the control points (rects at ends of connected points )*/
  protected Shape getControlPoint(DataPoint p) {
    // Integer division gives a half side of 2. Example: p at (10,20) gives a rectangle at (8,18)
    // of size 4 by 4.
    int side = 4;

    return new Rectangle2D.Double( (p.getX() - side / 2), (p.getY() - side / 2),
                                  (side), (side));
  }

  /**
   * The 8-unit square is centred on the node's data point, and mouse hit-testing uses this
   * overload.
   */
  protected Shape getControlPoint(Node n) {
    float side = 8;

    return new Rectangle2D.Double( (n.getDataPoint().getX() - side / 2), (n.getDataPoint().getY() - side / 2),
                                  (side), (side));
  }

  /**
   * Walks the subtree depth first, left before right, and appends only nodes with no children, so
   * v receives the leaves in left-to-right order.
   */
  private void getNodeLeaves(Node _node, Vector v){
    if (_node.getChildNodeLeft() != null){
      Node node = _node.getChildNodeLeft();
      getNodeLeaves(node,v);
    }
    if (_node.getChildNodeRight() != null){
      Node node = _node.getChildNodeRight();
      getNodeLeaves(node,v);
    }
    if (_node.getChildNodeLeft() == null && _node.getChildNodeRight() == null){
      v.addElement(_node);
    }
    return;
  }

  /**
   * Lays out and draws one level at a time. The positions it stores on each node (lines and data
   * point) are what later levels read and what mouse hit-testing uses.
   */
  private void hierarchicalTreeView(Graphics2D g2) {
    /* find longest text */

     if (node == null){
      System.out.println("node is null");
      return;
    }

    // The local variable hides the field and counts characters, not pixels, so the width below is
    // the character count plus 100.
    int maxStringLength = 0;
    Node[] myNode = node.toArrayLeaves();
    for (int i = 0; i < myNode.length; i++){
      String str = myNode[i].getNodeName();
      int strLength = str.length();
      if (strLength > maxStringLength){
        maxStringLength = strLength;
      }
    }

    float x1 = 0.0f;
    float y1 = 0.0f;
    float x2 = 0.0f;
    float y2 = 0.0f;
    // Each leaf row takes 14 units plus 50 in total for margins. Example: 30 leaves need 470, and
    // a taller panel keeps its own height. The preferred size only grows, so an enclosing scroll
    // pane can scroll a tall tree.
    int horizontalSize = maxStringLength+100;
    int verticalSize = myNode.length * 14 + 50;
    Dimension d = this.getSize();
    if (horizontalSize < d.getWidth()){
      horizontalSize = (int)d.getWidth();
    }
    if (verticalSize < d.getHeight()){
      verticalSize = (int)d.getHeight();
    }
    this.setPreferredSize(new Dimension(horizontalSize,verticalSize));

    size = this.getPreferredSize();
    // Margins of 200 and 50 place the first leaf name at (200,50); a preferred width of 800 gives
    // a plot width of 400.
    int xx = 200;
    int yy = 50;


    plotSize.width = Math.round(size.width - (2 * xx));
    plotSize.height = Math.round(size.height - (2 * yy));


    plotStartX = xx;
    plotStartY = yy;

    bm = new BasicStroke(1f,
                         BasicStroke.CAP_SQUARE,
                         BasicStroke.JOIN_ROUND,
                         6f,
                         this.LINESTYLE_SOLID,
                         0f);
    g2.setStroke(bm);

    /* draw the leaf names, one per row, each with a short horizontal line */
    for (int i = 0; i < myNode.length; i++) {
       String nodeName = myNode[i].getNodeName();
       // Leaf i is drawn at baseline y = 50 + 14i in its own colour. Its 25-unit stub ends 5 units
       // left of the text, 5 units above the baseline, and its data point sits at the stub's left
       // end. Example: i = 2 gives y1 = 78, a line from (170,73) to (195,73), and a data point at
       // (170,73).
       x1 = plotStartX;
       y1 = plotStartY + (i*14);
       g2.setColor(myNode[i].getColor());
       g2.drawString(nodeName, (int)x1, (int)y1);
       myNode[i].setStringPosition((int)x1,(int)y1);
       Line2D line = new Line2D.Double(x1-30,y1-5,x1-5,y1-5);
       g2.draw(line);
       myNode[i].setHorizontalLine(x1-30,y1-5,x1-5,y1-5);
       if (myNode[i].getDataPoint() == null) {
         DataPoint dataPoint = new DataPoint(x1-30,y1-5,String.valueOf(myNode[i].getChildrenDist())+"");
         myNode[i].setDataPoint(dataPoint);
       }
       else{
         myNode[i].updateLocation(x1-30,y1-5);
       }
     }

     Vector newNode = new Vector();
     boolean sameParentNode = false;

     // With fewer than three leaves, only the leaf names and stubs are drawn and no connectors are
     // built.
     if (myNode.length < 3) return;

    /* merge adjacent siblings into their parent; unpaired nodes are carried up a level */
    for (int i = 0; i < myNode.length; i++) {
      // A parent's vertical line joins the left ends of its two children's stubs, and its
      // horizontal line runs 5 units further left at their midpoint. Example: children at y 73 and
      // 87 with x1 = 170 give a vertical line from (170,73) to (170,87), a parent line from
      // (165,80) to (170,80), and a data point at (165,80).
      if (i == myNode.length - 2 && myNode[i].getParentNode().getNodeNumber() == myNode[i + 1].getParentNode().getNodeNumber()) {
          x1 = myNode[i].getHorizontalLineX1();
          y1 = myNode[i].getHorizontalLineY1();
          x2 = myNode[i+1].getHorizontalLineX1();
          y2 = myNode[i+1].getHorizontalLineY1();
          Node pNode = myNode[i].getParentNode();
          pNode.setVerticalLine(x1,y1,x2,y2);
          pNode.setVertical(true);
          pNode.setHorizontalLine(x1 - 5,(y1+y2)*(float)0.5,x1,(y1+y2)*(float)0.5);
          if (pNode.getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5,(y1+y2)*(float)0.5,String.valueOf(pNode.getChildrenDist())+"");
            pNode.setDataPoint(dataPoint);
          }
          else{
            pNode.updateLocation(x1 - 5,(y1+y2)*(float)0.5);
          }
          newNode.add(pNode);
          // Setting i to the length ends the loop, because the last two nodes have been used up.
          i = myNode.length;      //no more pairs
        }
      else if (i == myNode.length - 2 && myNode[i].getParentNode().getNodeNumber() != myNode[i + 1].getParentNode().getNodeNumber()) {
          /* last two nodes with different parents */
          x1 = myNode[i].getHorizontalLineX1();
          y1 = myNode[i].getHorizontalLineY1();
          x2 = myNode[i].getHorizontalLineX2();
          y2 = myNode[i].getHorizontalLineY2();
          myNode[i].setHorizontalLine(x1 - 5, y1, x2, y2);
          if (myNode[i].getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5, y1, String.valueOf(myNode[i].getChildrenDist()) + "");
            myNode[i].setDataPoint(dataPoint);
          }
          else {
            myNode[i].updateLocation(x1 - 5, y1);
          }
          newNode.add(myNode[i]);
          x1 = myNode[i + 1].getHorizontalLineX1();
          y1 = myNode[i + 1].getHorizontalLineY1();
          x2 = myNode[i + 1].getHorizontalLineX2();
          y2 = myNode[i + 1].getHorizontalLineY2();
          myNode[i + 1].setHorizontalLine(x1 - 5, y1, x2, y2);

          if (myNode[i + 1].getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5, y1, String.valueOf(myNode[i + 1].getChildrenDist()) + "");
            myNode[i + 1].setDataPoint(dataPoint);
          }
          else {
            myNode[i + 1].updateLocation(x1 - 5, y1);
          }

          newNode.add(myNode[i + 1]);
          i = myNode.length;      //no more pairs
        }
        else if (i == myNode.length - 1) { //last node left unpaired
          x1 = myNode[i].getHorizontalLineX1();
          y1 = myNode[i].getHorizontalLineY1();
          x2 = myNode[i].getHorizontalLineX2();
          y2 = myNode[i].getHorizontalLineY2();
          myNode[i].setHorizontalLine(x1 - 5, y1, x2, y2);
          if (myNode[i].getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5, y1, String.valueOf(myNode[i].getChildrenDist()) + "");
            myNode[i].setDataPoint(dataPoint);
          }
          else {
            myNode[i].updateLocation(x1 - 5, y1);
          }
          newNode.add(myNode[i]);
        }
        else if (myNode[i].getParentNode().getNodeNumber() == myNode[i + 1].getParentNode().getNodeNumber()) {
          x1 = myNode[i].getHorizontalLineX1();
          y1 = myNode[i].getHorizontalLineY1();
          x2 = myNode[i+1].getHorizontalLineX1();
          y2 = myNode[i+1].getHorizontalLineY1();
          Node pNode = myNode[i].getParentNode();
          pNode.setVerticalLine(x1,y1,x2,y2);
          pNode.setVertical(true);
          pNode.setHorizontalLine(x1 - 5,(y1+y2)*(float)0.5,x1,(y1+y2)*(float)0.5);
          if (pNode.getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5,(y1+y2)*(float)0.5,String.valueOf(pNode.getChildrenDist())+"");
            pNode.setDataPoint(dataPoint);
          }
          else{
            pNode.updateLocation(x1 - 5,(y1+y2)*(float)0.5);
          }
          newNode.add(pNode);
          // Skips the partner, because both siblings are now represented by their parent.
          i++;
        }
        else {
          x1 = myNode[i].getHorizontalLineX1();
          y1 = myNode[i].getHorizontalLineY1();
          x2 = myNode[i].getHorizontalLineX1();
          y2 = myNode[i].getHorizontalLineY1();
          myNode[i].setHorizontalLine(x1 - 5, y1, x2, y2);
          if (myNode[i].getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5, y1, String.valueOf(myNode[i].getChildrenDist()) + "");
            myNode[i].setDataPoint(dataPoint);
          }
          else {
            myNode[i].updateLocation(x1 - 5, y1);
          }
          newNode.add(myNode[i]);
        }
      }

    /* draw the current level, then merge it into the next, until only the root is left */
    while (newNode.size() > 1) {
      // Copies the list into a typed array and starts a new Vector, so this pass reads the old
      // level while it builds the next.
      Object [] oo = newNode.toArray();
      Node [] mNode2 = new Node[oo.length];
      newNode = new Vector();
      for (int i = 0; i < mNode2.length; i++) {
        mNode2[i] = (Node)oo[i];
      }
      for (int i = 0; i < mNode2.length; i++) {
        x1 = mNode2[i].getHorizontalLineX1();
        x2 = mNode2[i].getHorizontalLineX2();
        y1 = mNode2[i].getHorizontalLineY1();
        y2 = mNode2[i].getHorizontalLineY2();
        g2.setColor(mNode2[i].getColor());
        Line2D line = new Line2D.Double(x1,y1,x2,y2);
        g2.draw(line);
        // Moves or creates the data point at the left end of the node's horizontal line, where the
        // click square is centred.
        if (mNode2[i].getDataPoint() == null){
          DataPoint dataPoint = new DataPoint(x1,y1,String.valueOf(mNode2[i].getChildrenDist())+"");
          mNode2[i].setDataPoint(dataPoint);
        }
        else{
          mNode2[i].updateLocation(x1,y1);
        }
        // Only nodes created by merging have a vertical connector to draw.
        if (mNode2[i].getVertical()) {
          x1 = mNode2[i].getVerticalLineX1();
          x2 = mNode2[i].getVerticalLineX2();
          y1 = mNode2[i].getVerticalLineY1();
          y2 = mNode2[i].getVerticalLineY2();
          line = new Line2D.Double(x1,y1,x2,y2);
          g2.draw(line);
        }
      }
      // Applies the same four cases, in the same order and for the same reasons, as the leaf-level
      // merge.
      for (int k = 0; k < mNode2.length; k++) {
        if (k == mNode2.length - 2 && mNode2[k].getParentNode().getNodeNumber() == mNode2[k + 1].getParentNode().getNodeNumber()) {
          x1 = mNode2[k].getHorizontalLineX1();
          y1 = mNode2[k].getHorizontalLineY1();
          x2 = mNode2[k+1].getHorizontalLineX1();
          y2 = mNode2[k+1].getHorizontalLineY1();
          Node pNode = mNode2[k].getParentNode();
          pNode.setVerticalLine(x1,y1,x2,y2);
          pNode.setVertical(true);
          pNode.setHorizontalLine(x1 - 5,(y1+y2)*(float)0.5,x1,(y1+y2)*(float)0.5);
          if (pNode.getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5,(y1+y2)*(float)0.5,String.valueOf(pNode.getChildrenDist())+"");
            pNode.setDataPoint(dataPoint);
          }
          else{
            pNode.updateLocation(x1 - 5,(y1+y2)*(float)0.5);
          }
          newNode.add(pNode);
          k = mNode2.length;
        }
        else if (k == mNode2.length - 2 && mNode2[k].getParentNode().getNodeNumber() != mNode2[k + 1].getParentNode().getNodeNumber()) {
          x1 = mNode2[k].getHorizontalLineX1();
          y1 = mNode2[k].getHorizontalLineY1();
          x2 = mNode2[k].getHorizontalLineX2();
          y2 = mNode2[k].getHorizontalLineY2();
          mNode2[k].setHorizontalLine(x1 - 5, y1, x2, y2);
          if (mNode2[k].getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5, y1, String.valueOf(mNode2[k].getChildrenDist()) + "");
            mNode2[k].setDataPoint(dataPoint);
          }
          else {
            mNode2[k].updateLocation(x1 - 5, y1);
          }
          newNode.add(mNode2[k]);
          x1 = mNode2[k + 1].getHorizontalLineX1();
          y1 = mNode2[k + 1].getHorizontalLineY1();
          x2 = mNode2[k + 1].getHorizontalLineX2();
          y2 = mNode2[k + 1].getHorizontalLineY2();
          mNode2[k + 1].setHorizontalLine(x1 - 5, y1, x2, y2);

          if (mNode2[k + 1].getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5, y1, String.valueOf(mNode2[k + 1].getChildrenDist()) + "");
            mNode2[k + 1].setDataPoint(dataPoint);
          }
          else {
            mNode2[k + 1].updateLocation(x1 - 5, y1);
          }

          newNode.add(mNode2[k + 1]);
          k = mNode2.length;
        }
        else if (k == mNode2.length - 1) { //last node left unpaired
          x1 = mNode2[k].getHorizontalLineX1();
          y1 = mNode2[k].getHorizontalLineY1();
          x2 = mNode2[k].getHorizontalLineX2();
          y2 = mNode2[k].getHorizontalLineY2();
          mNode2[k].setHorizontalLine(x1 - 5, y1, x2, y2);
          if (mNode2[k].getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5, y1, String.valueOf(mNode2[k].getChildrenDist()) + "");
            mNode2[k].setDataPoint(dataPoint);
          }
          else {
            mNode2[k].updateLocation(x1 - 5, y1);
          }
          newNode.add(mNode2[k]);
        }

        else if (mNode2[k].getParentNode().getNodeNumber() == mNode2[k + 1].getParentNode().getNodeNumber()) {
          x1 = mNode2[k].getHorizontalLineX1();
          y1 = mNode2[k].getHorizontalLineY1();
          x2 = mNode2[k+1].getHorizontalLineX1();
          y2 = mNode2[k+1].getHorizontalLineY1();
          Node pNode = mNode2[k].getParentNode();
          pNode.setVerticalLine(x1,y1,x2,y2);
          pNode.setVertical(true);
          pNode.setHorizontalLine(x1 - 5,(y1+y2)*(float)0.5,x1,(y1+y2)*(float)0.5);
          if (pNode.getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5,(y1+y2)*(float)0.5,String.valueOf(pNode.getChildrenDist())+"");
            pNode.setDataPoint(dataPoint);
          }
          else{
            pNode.updateLocation(x1 - 5,(y1+y2)*(float)0.5);
          }
          newNode.add(pNode);
          k++;
        }
        else {
          x1 = mNode2[k].getHorizontalLineX1();
          y1 = mNode2[k].getHorizontalLineY1();
          x2 = mNode2[k].getHorizontalLineX2();
          y2 = mNode2[k].getHorizontalLineY2();
          mNode2[k].setHorizontalLine(x1 - 5, y1, x2, y2);
          if (mNode2[k].getDataPoint() == null) {
            DataPoint dataPoint = new DataPoint(x1 - 5, y1, String.valueOf(mNode2[k].getChildrenDist()) + "");
            mNode2[k].setDataPoint(dataPoint);
          }
          else {
            mNode2[k].updateLocation(x1 - 5, y1);
          }
          newNode.add(mNode2[k]);
        }
      }
    }


    // The loop stops before drawing the last node, so it is drawn here together with its vertical
    // connector.
    if (newNode.size() == 1) {
      Node mNode = (Node) newNode.elementAt(0);
      x1 = mNode.getHorizontalLineX1();
      x2 = mNode.getHorizontalLineX2();
      y1 = mNode.getHorizontalLineY1();
      y2 = mNode.getHorizontalLineY2();
      g2.setColor(mNode.getColor());
      Line2D line = new Line2D.Double(x1, y1, x2, y2);
      g2.draw(line);
      if (mNode.getDataPoint() == null) {
        DataPoint dataPoint = new DataPoint(x1,y1,String.valueOf(mNode.getChildrenDist())+"");
        mNode.setDataPoint(dataPoint);
      }
      else{
        mNode.updateLocation(x1,y1);
      }
      if (mNode.getVertical()) {
        x1 = mNode.getVerticalLineX1();
        x2 = mNode.getVerticalLineX2();
        y1 = mNode.getVerticalLineY1();
        y2 = mNode.getVerticalLineY2();
        line = new Line2D.Double(x1, y1, x2, y2);
        g2.draw(line);
      }
    }
  }

  /**
   * Rejects null with an unchecked exception. It only sets changed and does not repaint, so the
   * caller must trigger a repaint to see the new tree.
   */
  public void setValues(Node _node) {
    if (_node == null){
      throw new myutility.arrayObject.InvalidArraySizeException("node is null!");
    }
    node = _node;
    changed = true;
  }

  /**
   * Splits the chosen name on dots and uses only the first two parts. Example: "tree.png" saves as
   * tree.png, "tree" saves as tree.jpg, and "a.b.png" saves as a.jpg because "b" is not an
   * accepted format. A name made only of dots has no tokens and is ignored. The cached offImg is
   * written, so the panel must have been painted since the last invalidation.
   */
  public void saveGraph() {
    File f = FileIO.saveSingleFile();
    if (f == null) {
      return;
    }
    String filename = f.getName();
    StringTokenizer parser = new StringTokenizer(filename, ".");
    String name = filename;
    String suffix_name = "jpg";
    if (parser.countTokens() == 0) {
      return;
    }
    if (parser.countTokens() > 1) {
      name = parser.nextToken();
      suffix_name = parser.nextToken();
    }
    if (! (suffix_name.equals("jpg") || suffix_name.equals("png") ||
        suffix_name.equals("tiff"))) {
      suffix_name = "jpg";
    }
    try {
      // Writes into the same folder as the file the user picked.
      File file = new File(f.getParent(), name + "." + suffix_name);
      ImageIO.write(offImg, suffix_name, file);
    }
    catch (IOException ex) {
      JOptionPane.showMessageDialog(this, ex.toString());
    }
  }

  /**
   * Draws a new image at the current bounds without touching the cache. A new TYPE_INT_RGB image
   * starts black, and nothing clears it first. Drawing also updates the panel's preferred size and
   * the positions stored on the nodes.
   */
  public BufferedImage myCreateImage() {
    Rectangle bounds = this.getBounds();
    int width = bounds.width;
    int height = bounds.height;
    BufferedImage bufferedImage = new BufferedImage(bounds.width, bounds.height,
        BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = bufferedImage.createGraphics();
    hierarchicalTreeView(g2);
    g2.dispose();
    return bufferedImage;
  }

  void jMenuItem_yellow_actionPerformed(ActionEvent e) {
    selectedNode.setColorToAllNodes(Color.yellow);
    offImg = null;
    repaint();
  }

  void jMenuItem_magenta_actionPerformed(ActionEvent e) {
    selectedNode.setColorToAllNodes(Color.magenta);
    offImg = null;
    repaint();
  }

  void jMenuItem_cyan2_actionPerformed(ActionEvent e) {
    selectedNode.setColorToAllNodes(Color.cyan);
    offImg = null;
    repaint();

  }

  /**
   * showDialog returns null when the dialog is cancelled, and in that case nothing changes; the
   * dialog opens on a mid-grey.
   */
  void jMenuItem_othercolor_actionPerformed(ActionEvent e) {
    Color chosen = JColorChooser.showDialog(this,
        "Select color", new Color(150,150,150));
    if (chosen == null) {
      return;
    }
    selectedNode.setColorToAllNodes(chosen);
    offImg = null;
    repaint();
  }

  /**
   * Toggles the selected node's flip flag, then drops the cache so the next paint rebuilds the
   * image.
   */
  void jMenuItem_flip_actionPerformed(ActionEvent e) {
    if (selectedNode.getFlip()){
      selectedNode.setFlip(false);
    }
    else{
      selectedNode.setFlip(true);
    }

    offImg = null;
    repaint();
  }
}

/**
 * Routes the black menu item's action to the panel's package-private handler. The panel is passed
 * in at construction and held for the life of the listener.
 */
class ClusteringPanel_jMenuItem_black_actionAdapter
    implements java.awt.event.ActionListener {
  ClusteringPanel adaptee;

  ClusteringPanel_jMenuItem_black_actionAdapter(ClusteringPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_blackActionPerformed(e);
  }
}


/**
 * Routes the orange menu item's action to the panel, using the same pattern as the black adapter.
 */
class ClusteringPanel_jMenuItem_orange_actionAdapter
    implements java.awt.event.ActionListener {
  ClusteringPanel adaptee;

  ClusteringPanel_jMenuItem_orange_actionAdapter(ClusteringPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_orangeActionPerformed(e);
  }
}

/**
 * Routes the red menu item's action to the panel's handler.
 */
class ClusteringPanel_jMenuItem_red_actionAdapter
    implements java.awt.event.ActionListener {
  ClusteringPanel adaptee;

  ClusteringPanel_jMenuItem_red_actionAdapter(ClusteringPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_redActionPerformed(e);
  }
}

/**
 * Routes the green menu item's action to the panel's handler.
 */
class ClusteringPanel_jMenuItem_green_actionAdapter
    implements java.awt.event.ActionListener {
  ClusteringPanel adaptee;

  ClusteringPanel_jMenuItem_green_actionAdapter(ClusteringPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_greenActionPerformed(e);
  }
}

/**
 * Routes the blue menu item's action to the panel's handler.
 */
class ClusteringPanel_jMenuItem_blue_actionAdapter
    implements java.awt.event.ActionListener {
  ClusteringPanel adaptee;

  ClusteringPanel_jMenuItem_blue_actionAdapter(ClusteringPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_blueActionPerformed(e);
  }
}

/**
 * Routes the web menu item to the panel's handler, which reads thisLable to build the query.
 */
class ClusteringPanel_jMenuItemInternet_actionAdapter
    implements java.awt.event.ActionListener {
  ClusteringPanel adaptee;

  ClusteringPanel_jMenuItemInternet_actionAdapter(ClusteringPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItemInternetActionPerformed(e);
  }
}
