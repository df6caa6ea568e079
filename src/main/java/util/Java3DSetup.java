/*
 * Builds a Swing frame for picking which three data rows become the X, Y and Z coordinates of a 3D
 * scatter plot, and for giving each category a color before plotting. The data constructor fills
 * the axis combo boxes from the row names and the category list from a copy of the category names,
 * then jbInit lays out the controls. "Apply Color" stores a color for each selected category in
 * colorIndex, marks it in colorSelected and prefixes its label. "Plot" refuses to draw until every
 * category is marked, then creates a J3D view the first time and hands it new data afterwards.
 * Point size and view distance are read from text fields at plot time, with defaults when the text
 * is not a whole number.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;

import util.Java3D.J3D;

public class Java3DSetup extends JFrame {

  private JColorChooser jColorChooser1 = new JColorChooser();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JLabel jLabel_X = new JLabel();
  private JLabel jLabel_Y = new JLabel();
  private JLabel jLabel_Z = new JLabel();
  private JComboBox jComboBox_X = new JComboBox();
  private JComboBox jComboBox_Y = new JComboBox();
  private JComboBox jComboBox_Z = new JComboBox();
  private JButton jButton_plot = new JButton();
  private JButton jButton_colorApply = new JButton();
  private JComboBox jComboBox_colorList = new JComboBox();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JList jList_category = new JList();
  private JLabel jLabel_ballSize = new JLabel();
  private JTextField jTextField_ballSize = new JTextField();
  private JRadioButton jRadioButton_axis = new JRadioButton();
  private JTextField jTextField_viewDistance = new JTextField();
  private JLabel jLabel1 = new JLabel();
  private ButtonGroup buttonGroup = new ButtonGroup();
  
  /**
   * Created on the first plot and reused by every later plot, so its constructor-only options are
   * fixed from that point on.
   */
  private J3D j3d;
  /**
   * Index into the color combo box from the last "Apply Color" click; 0 to 12 address the palette
   * and 13 is the "other" entry.
   */
  int selectedColor = 0;
  // x is a data array
  private float [][] x;
  /**
   * Private copy of the category names, rewritten in place with a color prefix each time a color
   * is applied.
   */
  private String [] cat;
  /**
   * Row names, one per row of x; their positions match the indices returned by the axis combo
   * boxes.
   */
  private String [] name;
  private int [][] groupIndex;
  /**
   * One color per category position, left null until "Apply Color" sets it; the whole array is
   * passed to J3D.
   */
  private Color [] colorIndex;
  /**
   * Parallel to colorIndex; plot3D checks that every entry is true before plotting.
   */
  private boolean [] colorSelected;
  /**
   * Palette in the same order as the first 13 entries added to jComboBox_colorList, so a combo
   * index selects its Color directly.
   */
  private final Color [] color = 
      {Color.red,Color.pink,Color.orange,Color.yellow,
    Color.green,Color.magenta,Color.cyan,Color.blue,Color.white,
    Color.lightGray, Color.gray,Color.darkGray, Color.black
    };
  MessageBoard msg;

  private JMenuBar jMenuBar1 = new JMenuBar();
  private JMenu jMenu1 = new JMenu();
  private JMenu jMenu2 = new JMenu();
  private JMenu jMenu3 = new JMenu();
  private JCheckBoxMenuItem jCheckBoxMenuItem1 = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItem2 = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItem3 = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem jCheckBoxMenuItem4 = new JCheckBoxMenuItem();
  private JPanel jPanel2 = new JPanel();

  /**
   * Builds the layout only, with no data; fields such as x, cat and colorSelected stay null.
   */
  public Java3DSetup() {
    try {
      this.jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    if(FileIO.imageIcon != null) {
    	setIconImage(FileIO.imageIcon.getImage());
    }
    // Sizes the frame from the preferred sizes that jbInit set.
    pack();
  }
  
  /**
   * Each x[i] is one row of values and rowName[i] names it; a chosen row supplies one axis of the
   * plot. The category names are copied element by element so that relabelling never alters the
   * caller's array.
   */
  public Java3DSetup(float [][] _x, String [] rowName, String [] _cat_columnName, MessageBoard _msg) {
    msg = _msg;
    x = _x;
    this.name = rowName;
    cat = new String[_cat_columnName.length];
    for(int i = 0; i < _cat_columnName.length; i++) {
      cat[i] = _cat_columnName[i];
    }
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    if(FileIO.imageIcon != null) {
    	setIconImage(FileIO.imageIcon.getImage());
    }

    jComboBox_colorList.addItem("red");
    jComboBox_colorList.addItem("pink");
    jComboBox_colorList.addItem("orange");
    jComboBox_colorList.addItem("yellow");
    jComboBox_colorList.addItem("green");
    jComboBox_colorList.addItem("magenta");
    jComboBox_colorList.addItem("cyan");
    jComboBox_colorList.addItem("blue");
    jComboBox_colorList.addItem("white");
    jComboBox_colorList.addItem("lightGray");
    jComboBox_colorList.addItem("gray");
    jComboBox_colorList.addItem("darkGray");
    jComboBox_colorList.addItem("black");
    // "other" is index 13, one past the palette; jButton_colorApply_ActionPerformed opens a color
    // chooser for it.
    jComboBox_colorList.addItem("other");

    // set component name for each plot-axis
    for(int i = 0; i < this.name.length; i++) {
      jComboBox_X.addItem(rowName[i]);
      jComboBox_Y.addItem(rowName[i]);
      jComboBox_Z.addItem(rowName[i]);
    }
    // Defaults to rows 0, 1 and 2 for the three axes; JComboBox.setSelectedIndex throws
    // IllegalArgumentException if fewer than three row names were added.
    jComboBox_X.setSelectedIndex(0);
    jComboBox_Y.setSelectedIndex(1);
    jComboBox_Z.setSelectedIndex(2);

    jList_category.setFixedCellWidth(100);
    jList_category.setFixedCellHeight(15);
    jList_category.setListData(this.cat);

    // initialize color index
    colorIndex = new Color[cat.length];
    colorSelected = new boolean[cat.length];

    for(int i = 0; i < cat.length - 1; i++) {
      colorSelected[i] = false;
    }
    // Packed after the combo boxes and list are filled, so the frame size accounts for their
    // contents.
    pack();
  }

  private void exitConfirm() {
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    WindowListener l = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        int confirm = JOptionPane.showConfirmDialog(null,
            "Really Exit?", "Exit Confirmation", 
            JOptionPane.YES_NO_OPTION);
        if(confirm == 0) {        
          dispose();
          System.exit(0);
        }
      }
    };
    this.addWindowListener(l);    
  }
  
  //Component initialization
  private void jbInit() {
    // Closing the window only disposes this frame via exitForm, leaving the rest of the program
    // running.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        exitForm(evt);
      }
    });

    jPanel1.setLayout(new GridBagLayout());
    jPanel1.setPreferredSize(new Dimension(450, 450));
    jPanel3.setLayout(new GridBagLayout());
    jPanel3.setPreferredSize(new Dimension(450, 150));
    jPanel3.setBorder(new TitledBorder(new EtchedBorder(),
      "Select Component For Each Axis:", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 11), Color.black));
    jLabel_X.setText("X axis: ");
    jLabel_X.setForeground(Color.black);
    jLabel_X.setPreferredSize(new Dimension(100, 25));
    jLabel_X.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_X.setFont(new Font("Dialog", Font.BOLD, 12));
    jLabel_Y.setPreferredSize(new Dimension(100, 25));
    jLabel_Z.setPreferredSize(new Dimension(100, 25));

    jMenu1.setText("File");
    jMenu2.setText("Plot Option");
    jMenu3.setText("Background Option");

    jCheckBoxMenuItem1.setSelected(true);
    jCheckBoxMenuItem1.setText("White");
    jCheckBoxMenuItem2.setText("Texture 1");
    jCheckBoxMenuItem3.setText("Texture 2");
    jCheckBoxMenuItem4.setText("Texture 3");

    jPanel3.add(jLabel_X, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 10, 5, 5),0, 0));
    jLabel_Y.setText("Y axis:");
    jLabel_Y.setForeground(Color.black);
    jLabel_Y.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_Y.setFont(new Font("Dialog", Font.BOLD, 12));
    jPanel3.add(jLabel_Y, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 10, 5, 5),0, 0));
    jLabel_Z.setText("Z axis:"); 
    jLabel_Z.setForeground(Color.black);
    jLabel_Z.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_Z.setFont(new Font("Dialog", Font.BOLD, 12));
    jPanel3.add(jLabel_Z, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 10, 5, 5),0, 0));
    jPanel3.add(jComboBox_X, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel3.add(jComboBox_Y, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel3.add(jComboBox_Z, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    // The axis panel spans all four grid columns in row 1, above the category list in columns 0-1
    // and the controls in columns 2-3.
    jPanel1.add(jPanel3, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jButton_plot.setPreferredSize(new Dimension(100, 25));
    jButton_plot.setText("Plot");
    jButton_plot.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton_Plot_ActionPerformed(evt);
      }
    });
    jPanel1.add(jButton_plot, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jButton_colorApply.setPreferredSize(new Dimension(100, 25));
    jButton_colorApply.setText("Apply Color");
    jButton_colorApply.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton_colorApply_ActionPerformed(evt);
      }
    });
    jPanel1.add(jButton_colorApply, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));

    jComboBox_colorList.setBorder(new TitledBorder(new EtchedBorder(), "Select Color", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 11), Color.black));
    jPanel1.add(jComboBox_colorList, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jScrollPane1.setPreferredSize(new Dimension(150, 300));
    jScrollPane1.setBorder(new TitledBorder(new EtchedBorder(),
      "Select Category:", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 11), Color.black));
    jScrollPane1.setViewportView(jList_category);
    // The category list spans rows 2 to 10 in columns 0-1 and takes all spare space through its
    // weights.
    jPanel1.add(jScrollPane1, new GridBagConstraints(0, 2, 2, 9, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(3, 3, 3, 3), 0, 0));
    jLabel_ballSize.setText("Select Data Point Size (1 - 10):");
    jLabel_ballSize.setForeground(Color.black);
    jPanel1.add(jLabel_ballSize, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jTextField_ballSize.setPreferredSize(new Dimension(30, 25));
    jPanel1.add(jTextField_ballSize, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jRadioButton_axis.setSelected(true);
    jRadioButton_axis.setText("with axis");
    jPanel1.add(jRadioButton_axis, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jTextField_viewDistance.setPreferredSize(new Dimension(30, 25));
    jPanel1.add(jTextField_viewDistance, new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jLabel1.setText("View Distance:");
    jLabel1.setForeground(Color.black);
    jPanel1.add(jLabel1, new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    // An empty panel in row 9 with vertical weight 1.0 absorbs the extra height in the right-hand
    // column, keeping those controls packed at the top.
    jPanel1.add(jPanel2, new GridBagConstraints(2, 9, 2, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(jPanel1,BorderLayout.CENTER);
    jMenuBar1.add(jMenu1);
    jMenuBar1.add(jMenu2);
    jMenu2.add(jMenu3);
    jMenu3.add(jCheckBoxMenuItem1);
    jMenu3.add(jCheckBoxMenuItem2);
    jMenu3.add(jCheckBoxMenuItem3);
    jMenu3.add(jCheckBoxMenuItem4);
    // Grouping the four background items lets only one of them be checked at a time.
    buttonGroup.add(jCheckBoxMenuItem1);
    buttonGroup.add(jCheckBoxMenuItem2);
    buttonGroup.add(jCheckBoxMenuItem3);
    buttonGroup.add(jCheckBoxMenuItem4);
    this.setJMenuBar(jMenuBar1);
  }

  /**
   * Parses the field as an int and falls back to 4 when the text is empty or not an integer; for
   * example "10" gives 10.0f and "2.5" gives 4.0f. The int result is widened to float on return.
   */
  private float getViewDistance() {
    String s = jTextField_viewDistance.getText();
    int viewDistance = 4;
    try{    
      viewDistance = Integer.parseInt(s);
    }catch(NumberFormatException e) {
      viewDistance = 4;
    }
    return viewDistance;
  }

  /**
   * Turns the 1-10 size the user types into a 0-9 value by subtracting one, then clamps it. For
   * example "7" gives 6, "15" gives 14 and then 9, "0" gives -1 and then 0, and empty or
   * non-numeric text gives 2, the same as typing 3.
   */
  private int getBallSize() {
    String s = jTextField_ballSize.getText();
    int ballSize = 2;
    try{    
      ballSize = Integer.parseInt(s) - 1;
    }catch(NumberFormatException e) {
      ballSize = 2;
    }
    if(ballSize > 9) ballSize = 9;
    else if(ballSize < 0) ballSize = 0;
    return ballSize;
  }

  final void jButton_Plot_ActionPerformed(ActionEvent evt) {
    plot3D();
  }

  /**
   * k, m and n are row indices into x chosen through the X, Y and Z combo boxes; the same row may
   * be picked for more than one axis.
   */
  private void plot3D() {
    int k, m, n;

    k = jComboBox_X.getSelectedIndex();
    m = jComboBox_Y.getSelectedIndex();
    n = jComboBox_Z.getSelectedIndex();
    // Stops and posts a message if any category still lacks a color, because colorIndex would
    // still hold null for it.
    for(int i = 0; i < colorSelected.length; i++) {
      if(!colorSelected[i]) {
        msg.messageDisplay("\nColor is not completely selected yet..\n");
        return;
      }
    }

    // The first plot creates the J3D view; later plots rebuild its scene through setData and show
    // it again, so the axis flag and background image take effect only on that first plot.
    // J3D rescales the arrays it is given, so it gets copies.
    if(j3d == null) {
    j3d = new J3D(x[k].clone(), x[m].clone(), x[n].clone(), colorIndex,
        "3D PCA plot", this.getBallSize(), this.jRadioButton_axis.isSelected(),
        this.getViewDistance(), FileIO.backgroundImageURL);
    } else {
      j3d.setData(x[k].clone(), x[m].clone(), x[n].clone(), colorIndex, this.getBallSize(),
          this.getViewDistance());
    }

  }

  /**
   * Applies one color to every category currently selected in the list, then refreshes the list so
   * the new labels are shown.
   */
  final void jButton_colorApply_ActionPerformed(ActionEvent evt) {
    selectedColor = jComboBox_colorList.getSelectedIndex();

    Color c;
    // Only "other" (index 13) exceeds the palette range 0-12; it opens a chooser that starts at
    // mid-gray.
    if(selectedColor > 12) {
      c = javax.swing.JColorChooser.showDialog(this,
          "Select color",
          new Color(150, 150, 150));
      // chooser dialog was cancelled
      if(c == null) return;
    } else {
      c = color[selectedColor];
    }
    // An empty selection leaves every array unchanged; the list is still reset from cat below.
    int [] index = jList_category.getSelectedIndices();
    
    for(int i = 0; i < index.length; i++) {
      colorIndex[index[i]] = c;
      // The first time a category is colored, it gets a prefix of the form "Color.toString()-name"
      // and is flagged as done; colored categories go through the else branch, which strips the
      // old prefix first.
      if(!colorSelected[index[i]]) {
        cat[index[i]] = c.toString() + "-" + cat[index[i]];
        colorSelected[index[i]] = true;
      } else {
        // Relabelling drops the text up to and including the first "-" and keeps the rest, so
        // "java.awt.Color[r=255,g=0,b=0]-setosa" becomes "setosa" before the new color
        // is prefixed.
        cat[index[i]] = cat[index[i]].substring(cat[index[i]].indexOf('-') + 1);
        cat[index[i]] = c.toString() + "-" + cat[index[i]];
      }
    }
    // Resetting the list data from the rewritten cat array is what makes the new prefixes visible.
    jList_category.setListData(cat);
  }
  
  // Disposes the frame when the window is closed
  final void exitForm(WindowEvent evt) {
    // Only this frame is disposed; the process keeps running.
    this.dispose();
  }

  // Main method
  public static void main(String[] args) {
    (new Java3DSetup()).setVisible(true);
  }


  /**
   * Renders each list value as its font family name drawn in that font, so the list values must be
   * Font objects or the cast fails.
   */
  class FontCellRenderer implements ListCellRenderer {
    public Component getListCellRendererComponent(JList list,Object value,
        int index,boolean isSelected,boolean cellHasFocus)
    {
      JLabel label = new JLabel();
      Font font = (Font)value;
      label.setText(font.getFamily());
      label.setFont(font);
      label.setOpaque(true);
      // Uses the list's own selection colors so that selected rows look the same as with the
      // default renderer.
      label.setBackground(
          isSelected ? list.getSelectionBackground()
          : list.getBackground());
      label.setForeground(
          isSelected ? list.getSelectionForeground()
          : list.getForeground());
      return label;
    }
  }

  /**
   * Reuses this single label for every cell and reads the owner's palette and selectedColor at
   * paint time.
   */
  static class MyCellRenderer extends JLabel
      implements ListCellRenderer
  {
    private final Java3DSetup owner;

	MyCellRenderer(Java3DSetup owner) {
      this.owner = owner;
    }

    public Component getListCellRendererComponent(
      JList list,Object value,int index,boolean isSelected,boolean cellHasFocus
    )
    {
      String s = value.toString();
      setText(s);
      if(isSelected) {
        setBackground(list.getSelectionBackground());
        // A selected row's text is drawn in the palette color at the owner's current selectedColor
        // index, not in the list's selection foreground.
        setForeground(owner.color[owner.selectedColor]);
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      // Matches the list's enabled state and font so that a shared label never carries over
      // settings from another cell.
      setEnabled(list.isEnabled());
      setFont(list.getFont());
      return this;
    }
  }
}
