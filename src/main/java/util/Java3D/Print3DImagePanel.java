/*
 * A panel that keeps a given Graphics or Graphics2D and acts as the Printable for Print3DFrame,
 * offering a single page. It can also load an image file synchronously through a MediaTracker.
 */
package util.Java3D;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;

public class Print3DImagePanel extends JPanel implements Cloneable, Printable {
  private BorderLayout borderLayout1 = new BorderLayout();
  private Graphics2D myG2;
  private Graphics2D myG2offImg;
  private Graphics myG;
  private Graphics myGoffImg;

  public Print3DImagePanel(Graphics2D _j3DGraphics2D) {
    myG2 = _j3DGraphics2D;
    // The direct and off-image fields refer to the same graphics object.
    myG2offImg = myG2;
    
    try  {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  public Print3DImagePanel(Graphics _j3DGraphics2D) {
    myG = _j3DGraphics2D;
    myGoffImg = myG;
    
    try  {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
  }


  public void loadAndDisplay(String filename) {
      // Read the image
      Image img = readImage(filename);

      // readImage blocks until loading ends, so after a successful load these sizes are known
      // rather than -1.
      int iWidth = img.getWidth(this);
      int iHeight = img.getHeight(this);
  }
  
  /**
 * Read an image ... wait for it to be loaded
 * ... and return Image object
 */
        public Image readImage(String imageName) {
            // Toolkit.getImage starts loading lazily; the tracker below blocks until image 0
            // finishes loading or fails.
            Image image =
                    Toolkit.getDefaultToolkit().getImage(imageName);

            // use a media tracker to be notified when the image is loaded
            MediaTracker imageTracker = new MediaTracker(this);
            imageTracker.addImage(image, 0);
            try {
                imageTracker.waitForID(0);
                return image;
            } catch (InterruptedException e) {
                // An interrupted wait yields null instead of a partly loaded image.
                return null;
            }
        }
   public void paintComponent(Graphics g) {
     super.paintComponent(g);
     g = myG;
  }
  
  public void drawShapes(Graphics2D g2, Graphics g) {
  }
  
  public int print(Graphics g, PageFormat pf, int pi) {
    // Printable contract: 1 is NO_SUCH_PAGE, so only page index 0 exists, and returning 0
    // (PAGE_EXISTS) prints that one page.
    if (pi >= 1) {
       return 1;
    }
    
    g = myG;
    return 0;
  }

}
