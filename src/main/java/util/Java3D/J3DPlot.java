/*
 * Opens a Java 3D window that plots data either as one colored ball per (x, y, z) point, or as one
 * colored box per x value from a grid of heights. Each constructor stores the data and installs a
 * view orbiter. It optionally draws three axis lines sized from the data range, builds the
 * objects, and only then shows the frame. Every ball or box sits in its own CenterAffineGroup
 * whose translation, rotation and scale are wired to drag mappers gathered by an
 * InputDragSplitter. The data arrays and range fields are shared state that the plotting methods
 * read after the constructor sets them.
 */
package util.Java3D;

import com.sun.j3d.utils.image.TextureLoader;

import renvarex.control.actuators.groups.AffineGroup;
import renvarex.control.actuators.groups.CenterAffineGroup;
import renvarex.control.inputs.InputDragSplitter;
import renvarex.control.mappers.InputDragMapper;
import renvarex.utils.app.SingleFrame;
import renvarex.utils.blocks.ActuationBlocks;
import renvarex.utils.blocks.BasicBlocks;
import renvarex.utils.objects.Java3DObject;
import renvarex.utils.objects.TestLine;

import java.awt.Color;
import java.net.URL;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.statistics.Statistics;

public class J3DPlot extends SingleFrame {
  float[] xData;
  float[] yData;
  float[] zData;
  
  float[][] xData2D;
  float[][] yData2D;
  float[][] zData2D;
  
  /**
   * Each plotted ball or box takes its color from this table by index, repeating the table when
   * there are more than six x values.
   */
  private Color[] colorIndex = {Color.red, Color.green, Color.blue, Color.cyan, Color.magenta, Color.pink};
  Vector3d[][] t3 = new Vector3d[3][2];
  
  /**
   * One group per ball built in plotBall, indexed like xData.
   */
  CenterAffineGroup[] affineArray1D;
  /**
   * Groups of the boxes built in plotBox, sized xData.length by yData.length; only column 0 is
   * filled.
   */
  CenterAffineGroup[][] affineArray2D;

  /**
   * Holds the most recently built mapper; it is overwritten for each translation, rotation and
   * scale mapper, and each one is added to the splitter before being replaced.
   */
  InputDragMapper mapper;
  
  /**
   * number of points on each axis
   */
  int numPoint = 3;
  
  /**
   * Axis extents set by setupAxis: x and y reach one unit beyond the data, while z spans exactly
   * the lowest to the highest value.
   */
  float xmax;
  float xmin;
  float ymax;
  float ymin;
  float zmax;
  float zmin;
  
  float planeSize;
  
  /**
   * Image used by createBackground; both constructors store it.
   */
  URL backgroundImage;
  
  float initialViewDistance;
  /**
   * Ball size given to Java3DObject and used as the centre offset in plotBall; the grid
   * constructor never sets it, so there it stays 0 and serves as an index into
   * Java3DObject.BALL_SIZE_ALL.
   */
  int initialBallSize;

  /**
   * @param argv the command line arguments
   */
  public static void main (String[] argv) {
    // Demo: a 3 by 3 grid of heights over x and y values 1, 2 and 3, drawn as boxes with axes at
    // view distance 20.
    float[] x = {1.0f,2.0f,3.0f};
    float[] y = {1.0f,2.0f,3.0f};
    float[][] z = {{3.0f,2.0f,1.0f},{2.0f,3.0f,1.0f},{1.0f,2.0f,3.0f}};

    new J3DPlot(x, y, z, "test", true, 20.0f, FileIO.backgroundImageURL); 
  }
  
  /**
   * Grid form: _z[i][j] is the height at _x[i], _y[j]. _z needs at least _x.length rows, and every
   * row must be at least as long as the first, because the axis scan uses the first row's length
   * for all rows.
   */
  public J3DPlot(float[] _x, float[] _y, float[][] _z, String _title, boolean withAxis, float viewDistance, URL _backgroundImage) {
    xData = _x;
    yData = _y;
    zData2D = _z;
    this.backgroundImage = _backgroundImage;
    
    if (FileIO.imageIcon != null) this.setIconImage(FileIO.imageIcon.getImage());
    
    initialViewDistance = viewDistance;
     
    if (_title != null) {
      setTitle(_title);
    } else {
      setTitle("Example - 3D Plot");
    }
    
    // button and modifier masks enabled for the view orbiter
    int mouseButtons = 15;
    int mouseModifiers = 111;
    int arrowModifiers = 31;

    // The orbiter is added before setupAxis and plotBox, which read only the data fields set
    // above; showFrame runs last, so the scene is complete when the window appears.
    this.intialOrbitAngles(initialViewDistance, mouseButtons, mouseModifiers, arrowModifiers);
    
    if(withAxis) {
      setupAxis();
    }
    
    plotBox();
    
    showFrame();
  }
  
  /**
   * Point form: ball i sits at (_x[i], _y[i], _z[i]), so _y and _z must be at least as long as _x;
   * _ballSize sets both the ball size and its centre offset.
   */
  public J3DPlot(float[] _x, float[] _y, float[] _z, String _title, boolean withAxis, float viewDistance, int _ballSize, URL _backgroundImage) {
    xData = _x;
    yData = _y;
    zData = _z;
    this.backgroundImage = _backgroundImage;
    
    if (FileIO.imageIcon != null) this.setIconImage(FileIO.imageIcon.getImage());
    
    initialViewDistance = viewDistance;
    initialBallSize = _ballSize;
     
    if (_title != null) {
      this.setTitle(_title);
    } else {
      this.setTitle("Example - 3D Plot");
    }
    
    // button and modifier masks enabled for the view orbiter
    int mouseButtons = 15;
    int mouseModifiers = 111;
    int arrowModifiers = 31;
    
    this.intialOrbitAngles(initialViewDistance, mouseButtons, mouseModifiers, arrowModifiers);
    
    if(withAxis) {
      setupAxis();
    }
    
    this.plotBall();
    
    showFrame();
  }
  
  /**
   * Starts the camera at angles of -π/8 and π/8 radians on the first two components and at the
   * given distance, and adds the orbiter to the world as a view node using the given button and
   * modifier masks.
   */
  private void intialOrbitAngles(float viewDistance, int mouseButtons, int mouseModifiers, int arrowModifiers) {
    Vector3d intialOrbitAngles = new Vector3d(Math.PI/-8,Math.PI/8,0);
    
    this.getWorld().addViewNode( 
      ActuationBlocks.buildViewOrbiter(this.getView(), 
                                        intialOrbitAngles, 
                                        viewDistance,
                                        mouseButtons,
                                        mouseModifiers,
                                        arrowModifiers));
  }

  
  private void setupAxis() {
    // Example with main's data: x from 1 to 3 gives xmin 0 and xmax 4, so each axis overhangs the
    // points by one unit on both sides.
    xmax = Statistics.maxVal(xData)+1;
    ymax = Statistics.maxVal(yData)+1;
    
    xmin = Statistics.minVal(xData)-1;
    ymin = Statistics.minVal(yData)-1;
    
    // z gets no margin. The min and max are seeded from the first element, so an empty array
    // throws; for main's grid the scan yields zmin 1 and zmax 3.
    if(zData2D != null) {
      zmax = zData2D[0][0];
      zmin = zData2D[0][0];
      for(int i = 0; i<zData2D.length; i++) {
        for(int j = 0; j<zData2D[0].length; j++) {
          if(zData2D[i][j] > zmax) zmax = zData2D[i][j];
          if(zData2D[i][j] < zmin) zmin = zData2D[i][j];
        }
      }
    } else {
      zmax = zData[0];
      zmin = zData[0];
      for(int i = 0; i<zData.length; i++) {
        if(zData[i] > zmax) zmax = zData[i];
        if(zData[i] < zmin) zmin = zData[i];
      }
      
    }
    
    //x-axis
    TestLine line_x = new TestLine(true, TestLine.LINE_DEFAULT, new Point3d(xmin,0,0), new Point3d(xmax,0,0));
    // The axes reuse the first three table colors: x is red, y is green and z is blue.
    line_x.setColor(new Color3f(colorIndex[0]));
    
    AffineGroup affine = new AffineGroup(line_x);

    this.getWorld().addSceneNode(affine);
    
    //y-axis
    TestLine line_y = new TestLine(true, TestLine.LINE_DEFAULT, new Point3d(0,ymin,0), new Point3d(0,ymax,0));
    line_y.setColor(new Color3f(colorIndex[1]));
    affine =  new AffineGroup(line_y);
    this.getWorld().addSceneNode(affine);
    
    //z-axis
    TestLine line_z = new TestLine(true, TestLine.LINE_DEFAULT, new Point3d(0,0,zmin), new Point3d(0,0,zmax));
    line_z.setColor(new Color3f(colorIndex[2]));
    affine =  new AffineGroup(line_z);
    this.getWorld().addSceneNode(affine);
  }
  
  /**
   * Draws a vertical line from z = 0 up to each nonzero grid height at (xData[i], yData[j]),
   * shaded grey by height, then reports how many lines were drawn.
   */
  private void plotLine() {
    //keep track of max
    float zMax = 0f;
    for(int i = 0; i < xData.length; i++) {
        for(int j = 0; j < yData.length; j++) {
            if(zData2D[i][j] > zMax) {
                zMax = zData2D[i][j];
            }
        }
    }
    
    int num = 0;
    
    for(int i = 0; i < xData.length; i++) {
        for(int j = 0; j < yData.length; j++) {

            //value 0 no line
            if(zData2D[i][j] != 0) {
                
                num = num + 1;
                
                //grey shade: higher values are drawn darker
                int colorValue = (int)(200 * (zMax - zData2D[i][j]) / zMax);
                TestLine line = new TestLine(new Point3d(xData[i],yData[j],0), new Point3d(xData[i],yData[j],zData2D[i][j]), 
                                             new Color3f(new Color(colorValue,colorValue,colorValue)));
                AffineGroup affine = new AffineGroup(line);
                this.getWorld().addSceneNode(affine);
            }
        }
    }
    
    Display.display("displayed line", num);
    
    
  }
  
  /**
   * Builds one ball per index of xData and places it at (xData[i], yData[i], zData[i]) through
   * BasicBlocks.buildTarget. It then wires drag control of that ball's translation, rotation and
   * scale.
   */
  private void plotBall() {
    affineArray1D = new CenterAffineGroup[xData.length];
    InputDragSplitter splitter = new InputDragSplitter();
    for (int i =0; i<xData.length; i++) {
      // Colors cycle through the six-entry table: index 7 takes 7 % 6 = 1, which is green.
      affineArray1D[i] = new CenterAffineGroup(new Java3DObject(new Color3f(colorIndex[i % colorIndex.length]), initialBallSize));
      this.getWorld().addSceneNode(BasicBlocks.buildTarget(affineArray1D[i], new Vector3d(xData[i],yData[i],zData[i]))[0]);
      
      
      // Offsets the group's centre by initialBallSize along z.
      affineArray1D[i].getCenter().initActuation(new 
          Vector4d(0,0,initialBallSize,0));
      // Scale starts from a source offset of 1 on x, y and z, and its output is clamped to the
      // range 0.25 to 4 under mask 31.
      affineArray1D[i].getScale().getPlugin().setSourceOffset(new Vector4d(1,1,1,0));
      affineArray1D[i].getScale().getPlugin().setTargetClamp(
          31, new Vector2d(0.25,4));
      
      
      //set up for drag and rotation
      //move along
      mapper = ActuationBlocks.buildDirectMapper( 
        affineArray1D[i].getTranslation(), 
        new Vector2d(0.025, 0.025),
        1, 
        2, true);
      
      
      ActuationBlocks.buildRelativeDragger( 
      mapper,
      this.getView(),
      2,
      1,
      1);
      
      // The mappers of every ball join a single splitter, which is created once per call.
      splitter.addEventTarget(mapper);

      
      //rotation
      mapper = ActuationBlocks.buildDirectMapper( 
        affineArray1D[i].getAxisAngle(), 
        new Vector2d(0.025, 0.025),
          8,
        0, true);
      
      ActuationBlocks.buildRelativeDragger( 
          mapper,
          this.getView(),
          4,
          1,
          0);
      
      splitter.addEventTarget(mapper);
      
      //scaling
      mapper = ActuationBlocks.buildDirectMapper( 
          affineArray1D[i].getScale(), 
          new Vector2d(0.025, 0.025),
          1, 
          4, true);
      
      
      ActuationBlocks.buildRelativeDragger( 
      mapper,
      this.getView(),
      8,
      1,
      0);
      
      splitter.addEventTarget(mapper);
    }
  }
  
  /**
   * Places one box per x value at (xData[i], yData[0], zData2D[i][0]), so only the first column of
   * the grid is read. Each box gets the same three drag mappers as in plotBall.
   */
  private void plotBox() {
    affineArray2D = new CenterAffineGroup[xData.length][yData.length];
    InputDragSplitter splitter = new InputDragSplitter();
    for (int i =0; i<xData.length; i++) {
      // Each box is 0.5 by 0.5 wide and zData2D[i][0]*0.5 tall; main's first row gives a height of
      // 3*0.5 = 1.5.
      affineArray2D[i][0] = new CenterAffineGroup(new Java3DObject(new Color3f(colorIndex[i % colorIndex.length]), 0.5f, 0.5f, zData2D[i][0]*0.5f));
      this.getWorld().addSceneNode(BasicBlocks.buildTarget(affineArray2D[i][0], new Vector3d(xData[i],yData[0],zData2D[i][0]))[0]);
      
      // This path never sets initialBallSize, so the centre offset comes from BALL_SIZE_ALL[0].
      affineArray2D[i][0].getCenter().initActuation(new 
          Vector4d(0,0,Java3DObject.BALL_SIZE_ALL[initialBallSize],0));
      affineArray2D[i][0].getScale().getPlugin().setSourceOffset(new Vector4d(1,1,1,0));
      affineArray2D[i][0].getScale().getPlugin().setTargetClamp(
          31, new Vector2d(0.25,4));
      
      
      //set up for drag and rotation
      //move along
      mapper = ActuationBlocks.buildDirectMapper( 
        affineArray2D[i][0].getTranslation(), 
        new Vector2d(0.025, 0.025),
        1, 
        2, true);
      
      
      ActuationBlocks.buildRelativeDragger( 
      mapper,
      this.getView(),
      2,
      1,
      1);
      
      splitter.addEventTarget(mapper);

      
      //rotation
      mapper = ActuationBlocks.buildDirectMapper( 
        affineArray2D[i][0].getAxisAngle(), 
        new Vector2d(0.025, 0.025),
          8,
        0, true);
      
      ActuationBlocks.buildRelativeDragger( 
          mapper,
          this.getView(),
          4,
          1,
          0);
      
      splitter.addEventTarget(mapper);
      
      //scaling
      mapper = ActuationBlocks.buildDirectMapper( 
          affineArray2D[i][0].getScale(), 
          new Vector2d(0.025, 0.025),
          1, 
          4, true);
      
      
      ActuationBlocks.buildRelativeDragger( 
      mapper,
      this.getView(),
      8,
      1,
      0);
      
      splitter.addEventTarget(mapper);
    }
  }
  
  /**
   * Loads backgroundImage as a texture and adds it as the scene background. It takes effect only
   * while the viewer is inside a sphere of radius 100 around the origin.
   */
  public void createBackground() {
    
    BoundingSphere boundingSphere = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);
    
    TextureLoader backgroundTexture = new TextureLoader(this.backgroundImage, this);
    Background background = new Background(backgroundTexture.getImage());
    background.setApplicationBounds(boundingSphere);
    this.getWorld().addSceneNode(background);
    
  }

  
}
