/*
 * Shows a hierarchical clustering tree for a DataSet in a scrollable window and lets the user
 * cluster again by gene or by sample with one of six distance measures. The constructor builds the
 * menus, loads the data into a ClusteringDataHolder and draws a first clustering with Euclidean
 * distance. Each clustering menu item calls runGeneClustering or runClustering on that holder and
 * hands the returned root Node to plotClustering, which resizes and repaints the ClusteringPanel.
 * Saving the image and printing go through the panel; saving data, the heat map and help go
 * through the holder or FileIO.
 */
package analysis.clustering;

import datatable.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import myutility.arrayObject.Node;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class HierarchicalClusteringFrame extends JFrame {

  private  JMenuBar jMenuBar1 = new JMenuBar();
  private  JMenu jMenu1 = new JMenu();
  private  JMenuItem jMenuItem_saveImage = new JMenuItem();
  private  JMenuItem jMenuItem_exit = new JMenuItem();
  private  JScrollPane jScrollPane1 = new JScrollPane();

  /**
   * Panel that draws the tree inside the scroll pane's viewport; plotClustering resets its
   * preferred size to fit the data, so the scroll bars follow the size of the tree.
   */
  private  ClusteringPanel image = new ClusteringPanel();
  /**
   * Assigned only in the constructor, after jbInit has wired the listeners; every clustering,
   * save-data and heat map action goes through this holder.
   */
  private  ClusteringDataHolder cdh;
  private  JMenuItem jMenuItem_printImage = new JMenuItem();
  private  JMenu jMenu_option = new JMenu();
  private  JMenuItem jMenuItem_correlation = new JMenuItem();
  private  JMenuItem jMenuItem_euclidDistance = new JMenuItem();
  private  JMenuItem jMenuItem_combination = new JMenuItem();
  private  DataPlot dataPlot;
  private  MessageBoard msg;

  private  JMenuItem jMenuItem_cosineDist = new JMenuItem();
  private  JMenuItem jMenuItem_saveData = new JMenuItem();
  private  JMenu jMenu2 = new JMenu();
  private  JMenu jMenu3 = new JMenu();
  private  JMenuItem jMenuItem_geneMinCos = new JMenuItem();
  private  JMenuItem jMenuItem_geneMinEuc = new JMenuItem();
  private  JMenuItem jMenuItem_geneMinCorr = new JMenuItem();
  private  JMenuItem jMenuItem_geneComb = new JMenuItem();
  private JMenuItem jMenuItem_heatMap = new JMenuItem();

  private  JMenuItem jMenuItem_chi_distance = new JMenuItem();
  private  JMenuItem jMenuItem_canberraDistance = new JMenuItem();
  private  JMenuItem jMenuItem_gene_chiDistance = new JMenuItem();
  private  JMenuItem jMenuItem_gene_canberra = new JMenuItem();
  private JMenu jMenu_help = new JMenu();
  private JMenuItem jMenuItem_help = new JMenuItem();

  /**
   * Exceptions from jbInit are only printed, so construction goes on to load the data and draw the
   * first clustering even if the menu setup stopped partway.
   */
  public HierarchicalClusteringFrame(DataSet ds, MessageBoard _msg, DataPlot _dataPlot)
      throws HeadlessException {
    dataPlot=_dataPlot;
    msg = _msg;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The window icon is set only when FileIO has an image icon loaded; otherwise the platform
    // default icon stays.
    if (FileIO.imageIcon != null) {
      this.setIconImage(FileIO.imageIcon.getImage());
    }
    cdh = new ClusteringDataHolder(msg, dataPlot);
    // The data must be loaded before runClustering is called, because the clustering and
    // plotClustering's sizing both read from this holder.
    cdh.loadData(ds,true);

    // The first tree uses Euclidean distance with runClustering, the same call as the item marked
    // as default in the Sample Clustering menu.
    Node node =  cdh.runClustering(cdh.EucileanDist);
    plotClustering(node) ;
  }

  /**
   * Sets the label and listener of each menu item, then builds the bar as File, Clustering Option
   * and Help, with Clustering Option split into Gene Clustering and Sample Clustering submenus.
   */
  private void jbInit() throws Exception {
    jMenu1.setText("File");
    jMenuItem_saveImage.setText("Save Image");
    jMenuItem_saveImage.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_saveImage_actionPerformed(e);
      }
    });
    jMenuItem_exit.setText("Close");
    jMenuItem_exit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_exit_actionPerformed(e);
      }
    });

    // The scroll pane asks for 550x550 while the panel starts at 1000x1000, so scroll bars show
    // until plotClustering gives the panel its real size.
    jScrollPane1.setPreferredSize(new Dimension(550, 550));
    jMenuItem_printImage.setText("Print Image");
    jMenuItem_printImage.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_printImage_actionPerformed(e);
      }
    });
    image.setPreferredSize(new Dimension(1000, 1000));
    image.setBackground(Color.white);
    jMenu_option.setText("Clustering Option");
    // Bold red text marks this item as the default measure, matching the clustering the
    // constructor runs.
    jMenuItem_euclidDistance.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jMenuItem_euclidDistance.setForeground(Color.red);
    jMenuItem_euclidDistance.setText("Eucilean Distance - default");
    jMenuItem_euclidDistance.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_euclidDistance_actionPerformed(e);
      }
    });
    jMenuItem_correlation.setText("Correlation");
    jMenuItem_correlation.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_minimumCorrelation(e);
      }
    });
    jMenuItem_combination.setText("Combination of Eucilean Distance and Correlation");
    jMenuItem_combination.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_combination_actionPerformed(e);
      }
    });
    jMenuItem_cosineDist.setText("Cosine Distance");
    jMenuItem_cosineDist.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_cosineDist_actionPerformed(e);
      }
    });
    jMenuItem_saveData.setText("Save Data");
    jMenuItem_saveData.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_saveData_actionPerformed(e);
      }
    });
    jMenu2.setText("Gene Clustering");
    jMenu3.setText("Sample Clustering");
    jMenuItem_geneComb.setText("Combination of Distance and Correlation");
    jMenuItem_geneComb.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_geneComb_actionPerformed(e);
      }
    });
    jMenuItem_geneMinCorr.setText("Correlation");
    jMenuItem_geneMinCorr.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_geneMinCorr_actionPerformed(e);
      }
    });
    jMenuItem_geneMinEuc.setText("Eucilean Distance");
    jMenuItem_geneMinEuc.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_geneMinEuc_actionPerformed(e);
      }
    });
    jMenuItem_geneMinCos.setText("Cosine Distance");
    jMenuItem_geneMinCos.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_geneMinCos_actionPerformed(e);
      }
    });
    jMenuItem_heatMap.setText("Heat Map");
    jMenuItem_heatMap.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jMenuItem_heatMap_actionPerformed(e);
      }
    });

    jMenuItem_canberraDistance.setText("Canberra Distance");
    jMenuItem_canberraDistance.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_canberraDistance_actionPerformed(e);
      }
    });
    jMenuItem_chi_distance.setText("Squared Chi-Squared Distance");
    jMenuItem_chi_distance.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_chi_distance_actionPerformed(e);
      }
    });
    jMenuItem_gene_canberra.setText("Canberra Distance");
    jMenuItem_gene_canberra.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_gene_canberra_actionPerformed(e);
      }
    });
    jMenuItem_gene_chiDistance.setText("Squared Chi-Squared Distance");
    jMenuItem_gene_chiDistance.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_gene_chiDistance_actionPerformed(e);
      }
    });


    jMenu_help.setText("Help");
      jMenuItem_help.setText("Help Note");
      jMenuItem_help.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              jMenuItem_help_actionPerformed(e);
          }
      });

    jMenuBar1.add(jMenu1);
    jMenuBar1.add(jMenu_option);
    jMenuBar1.add(jMenu_help);
    jMenu1.add(jMenuItem_printImage);
    jMenu1.add(jMenuItem_saveImage);
    jMenu1.add(jMenuItem_saveData);
    jMenu1.add(jMenuItem_heatMap);
    jMenu1.add(jMenuItem_exit);
    this.setJMenuBar(jMenuBar1);
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    // The panel goes into the viewport rather than directly into the frame, so a tree larger than
    // the window can be scrolled.
    jScrollPane1.getViewport().add(image, null);
    jMenu_option.add(jMenu2);
    jMenu_option.add(jMenu3);
    // Both submenus list the same six measures in the same order; items here call
    // runGeneClustering, while those in jMenu3 call runClustering with the same holder constants.
    jMenu2.add(jMenuItem_geneMinEuc);
    jMenu2.add(jMenuItem_gene_chiDistance);
    jMenu2.add(jMenuItem_geneMinCos);
    jMenu2.add(jMenuItem_gene_canberra);
    jMenu2.add(jMenuItem_geneMinCorr);
    jMenu2.add(jMenuItem_geneComb);
    jMenu3.add(jMenuItem_euclidDistance);
    jMenu3.add(jMenuItem_chi_distance);
    jMenu3.add(jMenuItem_cosineDist);
    jMenu3.add(jMenuItem_canberraDistance);
    jMenu3.add(jMenuItem_correlation);
    jMenu3.add(jMenuItem_combination);
    jMenu_help.add(jMenuItem_help);
    // pack runs last, so the window's final size comes from the preferred sizes of the scroll pane
    // and menu bar, not from the 600x600 set just before.
    this.setBounds(0, 0, 600, 600);
    this.setTitle("Hierarchical Clustering");
    Dimension desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension jIFrameSize = getSize();
    this.setSize(new Dimension(600,600));
    this.pack();
  }

  void jMenuItem_exit_actionPerformed(ActionEvent e) {
    dispose();
  }

  void jMenuItem_saveImage_actionPerformed(ActionEvent e) {
    saveImage();
  }

  private void saveImage() {
    image.saveGraph();
  }

  /**
   * The panel is sized at 10 pixels per experiment across and 5 pixels per data row down, plus a
   * 200 pixel margin each way; for example 20 experiments and 300 rows give 400 by 1700.
   */
  public void plotClustering(Node node) {
    int width = cdh.getNumberExp();
    int hight = cdh.getNumberDataRow();
    image.setValues(node);
    image.setPreferredSize(new Dimension(width * 10 + 200, hight * 5 + 200));
    image.repaint();
  }

  /**
   * Opens a page setup dialog with portrait orientation preselected and prints the panel with the
   * chosen format.
   */
  private void printGraph() {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    PageFormat defaultPage = printJob.defaultPage();
    defaultPage.setOrientation(PageFormat.PORTRAIT);
    PageFormat portrait = printJob.pageDialog(defaultPage);
    // PrinterJob.pageDialog returns the very same PageFormat object when the user cancels, so this
    // identity check skips printing on cancel; confirming without changes still returns a new
    // object and prints.
    if (portrait == defaultPage) {
      return;
    }
    // The panel is passed as the Printable, so its own print code lays out the tree on the page.
    printJob.setPrintable(image, portrait);
    try {
      printJob.print();
    }
    catch (Exception e) {
      System.out.println(e.toString());
    }
  }
  void jMenuItem_printImage_actionPerformed(ActionEvent e) {
    printGraph();
  }

  /**
   * Gives callers the same holder this frame clusters with, so data or settings changed through it
   * show up in the next menu-driven clustering.
   */
  public ClusteringDataHolder getDataHolder(){
    return cdh;
  }
  /**
   * Runs a new clustering on the loaded data with the chosen measure and replaces the tree on
   * screen; the other clustering handlers below follow the same two steps with a different measure
   * or with gene clustering.
   */
  void jMenuItem_euclidDistance_actionPerformed(ActionEvent e) {
    Node node =  cdh.runClustering(cdh.EucileanDist);
    plotClustering(node) ;
  }

  void jMenuItem_minimumCorrelation(ActionEvent e) {
    Node node  = cdh.runClustering(cdh.Correlation_rValue);
    plotClustering(node) ;
  }

  void jMenuItem_combination_actionPerformed(ActionEvent e) {
    Node node  = cdh.runClustering(cdh.mixDist_AND_Correlation);
    plotClustering(node) ;
  }
  void jMenuItem_cosineDist_actionPerformed(ActionEvent e) {
    Node node  = cdh.runClustering(cdh.CosineDist);
    plotClustering(node) ;
  }
  /**
   * Saving data is left entirely to the holder; this frame picks no file and does no writing
   * itself.
   */
  void jMenuItem_saveData_actionPerformed(ActionEvent e) {
    cdh.save();
  }

  /**
   * Gene clustering with the combined distance and correlation measure; the returned root is drawn
   * with the same sizing rule as sample clustering.
   */
  void jMenuItem_geneComb_actionPerformed(ActionEvent e) {
    Node node  = cdh.runGeneClustering(cdh.mixDist_AND_Correlation);
    plotClustering(node) ;
  }
  void jMenuItem_geneMinCos_actionPerformed(ActionEvent e) {
    Node node  = cdh.runGeneClustering(cdh.CosineDist);
    plotClustering(node) ;
  }

  void jMenuItem_geneMinEuc_actionPerformed(ActionEvent e) {
    Node node  = cdh.runGeneClustering(cdh.EucileanDist);
    plotClustering(node) ;
  }

  void jMenuItem_geneMinCorr_actionPerformed(ActionEvent e) {
    Node node  = cdh.runGeneClustering(cdh.Correlation_rValue);
    plotClustering(node) ;
  }

  /**
   * The heat map is produced by the holder from its loaded data and does not use the tree shown in
   * this frame.
   */
  void jMenuItem_heatMap_actionPerformed(ActionEvent e) {
    cdh.heatMap();
  }

  /**
   * Canberra distance for sample clustering; the gene variant further down passes the same
   * constant to runGeneClustering.
   */
  void jMenuItem_canberraDistance_actionPerformed(ActionEvent e) {
    Node node  = cdh.runClustering(cdh.CanberraDist);
    plotClustering(node) ;

  }

  /**
   * Squared chi-squared distance for sample clustering, listed second in the Sample Clustering
   * submenu.
   */
  void jMenuItem_chi_distance_actionPerformed(ActionEvent e) {
    Node node  = cdh.runClustering(cdh.SquaredChiSquaredDistance);
    plotClustering(node) ;

  }

  void jMenuItem_gene_canberra_actionPerformed(ActionEvent e) {
    Node node  = cdh.runGeneClustering(cdh.CanberraDist);
    plotClustering(node) ;

  }

  void jMenuItem_gene_chiDistance_actionPerformed(ActionEvent e) {
    Node node  = cdh.runGeneClustering(cdh.SquaredChiSquaredDistance);
    plotClustering(node) ;

  }

    /**
     * Builds the help file path by appending a backslash-separated relative path to FileIO.docPath
     * and lets FileIO.openPDF open the document.
     */
    void jMenuItem_help_actionPerformed(ActionEvent e) {
        String fileName = FileIO.docPath+ "help\\HierarchicalClustering.pdf";
        FileIO.openPDF(fileName);
    }
}
