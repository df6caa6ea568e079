/*
 * Shows a float matrix as a heat map, with its column and row label arrays, inside a window built
 * around a HeatMapPanel in a scroll pane. The five-argument constructor stores the arrays, builds
 * the controls in jbInit, and then hands the data to the panel through showHeatMap. Each control
 * handler casts the image field back to HeatMapPanel and forwards either a setting (level, height,
 * label flag) or an action (save, print). Handlers that change how the map looks call repaint
 * afterwards so the change shows. The stored arrays are resent by Apply, so the label choice can
 * be changed after the map is first drawn.
 */
package analysis.heatMap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class HeatMapFrame extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JButton jButton1 = new JButton();
  private JSlider jSlider_imageAdjust = new JSlider();
  private JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Declared as JPanel, but the five-argument constructor assigns a HeatMapPanel, and every
   * handler casts it back to that type.
   */
  private JPanel image;
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JMenuBar jMenuBar1 = new JMenuBar();
  private JMenu jMenu1 = new JMenu();
  private JMenuItem jMenuItem_close = new JMenuItem();
  private JMenuItem jMenuItem_save = new JMenuItem();
  private JMenuItem jMenuItem_print = new JMenuItem();

  /**
   * The row info, column info and data are kept so Apply can resend them to the panel with the
   * current label setting.
   */
  private String[][] rowInfo;
  private String[][] colInfo;
  private float[][] data;
  private MessageBoard msg;
  private DataPlot dataPlot;
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private JButton jButton_save = new JButton();
  private JButton jButton_print = new JButton();
  private TitledBorder titledBorder1;
  private JButton jButton_apply = new JButton();
  private JRadioButton jRadioButton_woLabel = new JRadioButton();
  private JSlider jSlider_imageHeight = new JSlider();
  private TitledBorder titledBorder2;
  private JMenu jMenu_help = new JMenu();
  private JMenuItem jMenuItem_help = new JMenuItem();

  public HeatMapFrame(String[][] _colInfo, String[][] _rowInfo, float[][] _data, MessageBoard _msg, DataPlot _dataPlot) throws
      HeadlessException {
    // The panel must exist before jbInit runs, because jbInit places it in the scroll pane's
    // viewport.
    image = new HeatMapPanel(_msg);
    this.msg = _msg;
    dataPlot = _dataPlot;
    rowInfo = _rowInfo;
    colInfo = _colInfo;
    data = _data;
    try {
      // A failure while building the controls is only printed; construction carries on with
      // whatever was built.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The window icon is set only when the shared FileIO icon actually holds an image.
    if (FileIO.imageIcon.getImage() != null) {
      this.setIconImage(FileIO.imageIcon.getImage());
    }
    this.exitConfirm();
    // This runs after jbInit because showHeatMap reads the "Without Label" radio button; that
    // button starts unselected, so the first drawing includes labels.
    showHeatMap(this.colInfo, this.rowInfo, this.data);
  }

  /**
   * Builds only the controls; no data, message board, plot or panel is assigned here.
   */
  public HeatMapFrame() throws HeadlessException {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Turns off the default close action and installs a listener whose only non-empty handler,
   * windowClosing, hides and then disposes the frame.
   */
  private void exitConfirm() {
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    WindowListener l = new WindowListener() {
      public void windowOpened(WindowEvent event) {
      }

      public void windowClosing(WindowEvent event) {
        setVisible(false);
        dispose();
      }

      public void windowClosed(WindowEvent event) {
      }

      public void windowIconified(WindowEvent event) {
      }

      public void windowDeiconified(WindowEvent event) {
      }

      public void windowActivated(WindowEvent event) {
      }

      public void windowDeactivated(WindowEvent event) {
      }
    };

    this.addWindowListener(l);
  }

  /**
   * The content pane has two rows. The upper row is jPanel1, which holds the scroll pane and takes
   * all extra height (weighty 1.0). The lower row is jPanel2 with the controls (weighty 0). In
   * jPanel2, grid row 0 holds Print, Save, Reset and the level slider; grid row 2 holds Apply, the
   * label radio button spanning two columns, and the height slider.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
        Color.white, new Color(165, 163, 151)), "Heat Index");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Image Height");
    this.getContentPane().setLayout(gridBagLayout1);
    jPanel1.setPreferredSize(new Dimension(600, 520));
    jPanel1.setLayout(gridBagLayout2);
    jPanel2.setPreferredSize(new Dimension(600, 140));
    jPanel2.setLayout(gridBagLayout3);
    jButton1.setText("Reset");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jSlider_imageAdjust.setMajorTickSpacing(20);
    jSlider_imageAdjust.setMinorTickSpacing(10);
    // JSlider's no-argument constructor gives a 0–100 range. The level slider starts at 0, the
    // same value Reset puts it back to.
    jSlider_imageAdjust.setValue(0);
    jSlider_imageAdjust.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider_imageAdjust_stateChanged(e);
      }
    });
    jSlider_imageAdjust.setPaintLabels(true);
    jSlider_imageAdjust.setPaintTicks(true);
    jSlider_imageAdjust.setBorder(titledBorder1);
    jSlider_imageAdjust.setPreferredSize(new Dimension(200, 60));
    jMenuItem_print.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_print_actionPerformed(e);
      }
    });
    jMenuItem_print.setText("Print Graph");
    jMenuItem_save.setText("Save Graph");
    jMenuItem_save.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_save_actionPerformed(e);
      }
    });
    jMenuItem_close.setText("Close");
    jMenuItem_close.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_close_actionPerformed(e);
      }
    });
    jMenu1.setText("File");
    jButton_save.setText("Save");
    jButton_save.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_save_actionPerformed(e);
      }
    });
    jButton_print.setText("Print");
    jButton_print.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_print_actionPerformed(e);
      }
    });
    jButton_apply.setText("Apply");
    jButton_apply.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_apply_actionPerformed(e);
      }
    });
    jRadioButton_woLabel.setText("Without Label");
    jSlider_imageHeight.setMajorTickSpacing(20);
    jSlider_imageHeight.setMinorTickSpacing(10);
    // The height slider starts at 100, the top of its default 0–100 range.
    jSlider_imageHeight.setValue(100);
    jSlider_imageHeight.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider_imageHeight_stateChanged(e);
      }
    });
    jSlider_imageHeight.setPaintLabels(true);
    jSlider_imageHeight.setPaintTicks(true);
    jSlider_imageHeight.setBorder(titledBorder2);
    jSlider_imageHeight.setPreferredSize(new Dimension(200, 60));
    jMenu_help.setText("Help");
    jMenuItem_help.setText("Help");
    jMenuItem_help.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jMenuItem_help_actionPerformed(e);
      }
    });
    this.getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    jScrollPane1.setPreferredSize(new Dimension(500, 700));
    jScrollPane1.getViewport().add(image, null);
    this.getContentPane().add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    jPanel2.add(jButton1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
    jPanel2.add(jSlider_imageAdjust, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    jPanel2.add(jButton_print, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
    jPanel2.add(jButton_apply, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
    jPanel2.add(jRadioButton_woLabel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
    jPanel2.add(jSlider_imageHeight, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    jPanel2.add(jButton_save, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
    jMenuBar1.add(jMenu1);
    jMenuBar1.add(jMenu_help);
    jMenu1.add(jMenuItem_print);
    jMenu1.add(jMenuItem_save);
    jMenu1.add(jMenuItem_close);
    jMenu_help.add(jMenuItem_help);
    this.setJMenuBar(jMenuBar1);
    this.setTitle("Heat Map");
    // pack at the end resizes the window to its preferred sizes, so the 600x800 size set here is
    // replaced; only the location survives. With a 1920-pixel-wide screen, x = 1920 - 600 = 1320.
    this.setBounds(0, 0, 600, 800);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation(screenSize.width - 600, 0);
    this.pack();
  }

  void jMenuItem_print_actionPerformed(ActionEvent e) {
    printGraph();
  }

  private void printGraph() {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    PageFormat defaultPage = printJob.defaultPage();
    defaultPage.setOrientation(PageFormat.PORTRAIT);
    // pageDialog returns the same PageFormat object when the dialog is cancelled and a new one
    // otherwise. The identity check below therefore treats cancel as "do not print".
    PageFormat portrait = printJob.pageDialog(defaultPage);
    if (portrait == defaultPage) {
      return;
    }
    // The panel itself is the Printable, laid out with the format the user chose.
    printJob.setPrintable( (HeatMapPanel) image, portrait);
    try {
      printJob.print();
    }
    catch (Exception ex) {
      // Printing failures are only written to standard output; the user sees no message.
      System.out.println(ex.toString());
    }
  }

  void jMenuItem_save_actionPerformed(ActionEvent e) {
    saveImage();
  }

  /**
   * The Save menu item and the Save button both end in the panel's saveGraph.
   */
  private void saveImage() {
    ( (HeatMapPanel) image).saveGraph();
  }

  void jMenuItem_close_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  void jButton1_actionPerformed(ActionEvent e) {
    // setValue(0) fires the slider's change listener, which already sends level 0 to the panel if
    // the value changed. resetImageLevel then applies the panel's own reset even when the slider
    // was already at 0.
    jSlider_imageAdjust.setValue(0);
    ( (HeatMapPanel) image).resetImageLevel();
    ( (HeatMapPanel) image).repaint();
  }

  /**
   * The parameters shadow the fields, so calling this with new arrays does not change what Apply
   * later resends. The label flag is the inverse of the "Without Label" button.
   */
  public void showHeatMap(String[][] colInfo, String[][] rowInfo, float[][] data) {
    ( (HeatMapPanel) image).setBackground(Color.white);
    ( (HeatMapPanel) image).setValues(colInfo, rowInfo, data, !jRadioButton_woLabel.isSelected());
    ( (HeatMapPanel) image).repaint();
  }

  void jButton_print_actionPerformed(ActionEvent e) {
    printGraph();
  }

  void jButton_save_actionPerformed(ActionEvent e) {
    ( (HeatMapPanel) image).saveGraph();
  }

  /**
   * Change events also arrive while the knob is being dragged, so each intermediate value is sent
   * to the panel and repainted.
   */
  void jSlider_imageAdjust_stateChanged(ChangeEvent e) {
    int imageLevel = jSlider_imageAdjust.getValue();
    ( (HeatMapPanel) image).setImageLevel(imageLevel);
    ( (HeatMapPanel) image).repaint();
  }

  /**
   * The raw 0–100 slider value is forwarded as the image height.
   */
  void jSlider_imageHeight_stateChanged(ChangeEvent e) {
    int imageHeight = jSlider_imageHeight.getValue();
    ( (HeatMapPanel) image).setImageHeight(imageHeight);
    ( (HeatMapPanel) image).repaint();
  }

  /**
   * Resends the stored arrays so a changed label choice takes effect, then reapplies the current
   * height before repainting.
   */
  void jButton_apply_actionPerformed(ActionEvent e) {
    ( (HeatMapPanel) image).setValues(colInfo, rowInfo, data, !jRadioButton_woLabel.isSelected());
    int imageHeight = jSlider_imageHeight.getValue();
    ( (HeatMapPanel) image).setImageHeight(imageHeight);
    ( (HeatMapPanel) image).repaint();
  }

  void jMenuItem_help_actionPerformed(ActionEvent e) {
    // The help path is FileIO.docPath with help\HeatMap.pdf appended directly, so docPath needs to
    // end with a separator.
    String ss = FileIO.docPath + "help\\HeatMap.pdf";
      FileIO.openPDF(ss);

  }
}
