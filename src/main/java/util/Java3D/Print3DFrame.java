/*
 * Shows a given Graphics or Graphics2D in a scrollable window with a File menu to print, save or
 * close. Either constructor wraps the graphics in a Print3DImagePanel, then jbInit builds the
 * menu, the scroll pane and the panel. The Graphics2D form first sizes the panel from the device
 * bounds, while the Graphics form keeps the 1000 by 1000 default. Printing hands the panel to a
 * PrinterJob as its Printable.
 */
package util.Java3D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Rectangle;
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

import myutility.io.FileIO;

public class Print3DFrame extends JFrame {
  private JMenuBar jMenuBar1 = new JMenuBar();
  private JMenu jMenu1 = new JMenu();
  private JMenuItem jMenuItem_saveImage = new JMenuItem();
  private JMenuItem jMenuItem_exit = new JMenuItem();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private Print3DImagePanel image;
  private JMenuItem jMenuItem_printImage = new JMenuItem();

  private Graphics2D myG2d;
  private Graphics myG;
  
  /**
   * Panel extent; jbInit sizes the panel to w+1 by h+1, so these must be final before jbInit runs.
   */
  private double w = 1000;
  private double h = 1000;
  
  
  public Print3DFrame(Graphics2D _j3DGraphics2D) throws HeadlessException {
    myG2d = _j3DGraphics2D;
    
    image = new Print3DImagePanel(myG2d);
    
    // Reads the drawing device's bounds so the panel matches the captured surface.
    GraphicsConfiguration g = myG2d.getDeviceConfiguration();
    Rectangle r = g.getBounds();
    w = r.getWidth();
    h = r.getHeight();
    
    try  {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
    
    
  if (FileIO.imageIcon != null) this.setIconImage(FileIO.imageIcon.getImage());
  }
  
  public Print3DFrame(Graphics _j3DGraphics2D) throws HeadlessException {
    myG = _j3DGraphics2D;
    
    image = new Print3DImagePanel(myG);
    
    try  {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
    
  if (FileIO.imageIcon != null) this.setIconImage(FileIO.imageIcon.getImage());
  }

  private void jbInit() throws Exception {
    jMenu1.setText("File");
    jMenuItem_saveImage.setText("Save Image");
    jMenuItem_saveImage.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_saveImage_actionPerformed(e);
      }
    });
    jMenuItem_exit.setText("Close");
    jMenuItem_exit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_exit_actionPerformed(e);
      }
    });
    jScrollPane1.setPreferredSize(new Dimension(550, 550));
    jMenuItem_printImage.setText("Print Image");
    jMenuItem_printImage.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem_printImage_actionPerformed(e);
      }
    });
    // The default w and h give a 1001 by 1001 panel, larger than the 550 by 550 viewport, so the
    // scroll pane can scroll.
    image.setPreferredSize(new Dimension((int) w + 1, (int) h + 1));
    image.setBackground(Color.white);
    jMenuBar1.add(jMenu1);
    jMenu1.add(jMenuItem_printImage);
    jMenu1.add(jMenuItem_saveImage);
    jMenu1.add(jMenuItem_exit);
    this.setJMenuBar(jMenuBar1);
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(image, null);
    this.setBounds(0, 0, 600, 600);
    this.setTitle("2D Image");
    Toolkit.getDefaultToolkit().getScreenSize();
    this.getSize();
    this.setSize(new Dimension(600, 600));
    // pack() resizes the frame to its contents' preferred sizes, replacing the 600 by 600 size set
    // above.
    pack();
  }

  void jMenuItem_exit_actionPerformed(ActionEvent e) {
    // Closes only this window, not the application.
    this.dispose();
  }
  
  void jMenuItem_saveImage_actionPerformed(ActionEvent e) {
    saveImage();
  }
  
  private void saveImage() {
  }
  
  private void printGraph() {       
    PrinterJob printJob = PrinterJob.getPrinterJob();
    // The page dialog lets the user adjust the default page and returns the page it was given if
    // cancelled; the orientation is then forced to portrait whatever the user chose.
    PageFormat portrait = printJob.pageDialog(printJob.defaultPage());
    portrait.setOrientation(PageFormat.PORTRAIT);
    printJob.setPrintable(image, portrait);

    try {
      printJob.print();
    } catch (Exception PrintException) {
        System.out.println(PrintException.toString());
    }
}         
    
  
  void jMenuItem_printImage_actionPerformed(ActionEvent e) {
    printGraph();
  }
}
