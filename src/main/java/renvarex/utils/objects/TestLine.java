/*
 * Builds one two-point line shape whose colour sits in a ColoringAttributes that the instance
 * keeps, so setColor can change it later. The full constructor takes antialiasing and a dash
 * pattern and always draws 2 pixels wide. The other two constructors chain down to it with a
 * solid, non-antialiased line and then apply their colour.
 */
package renvarex.utils.objects;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * An unlit straight line of one colour between two points.
 */
public class TestLine extends BranchGroup {
    public static final int LINE_DEFAULT = LineAttributes.PATTERN_SOLID;

    /**
     * red, pink, orange, yellow, green, magenta, cyan, blue, white,
     * light gray, gray, dark gray, black
     */
    public static Color3f[] allColor = {
        new Color3f( Color.red ), new Color3f( Color.pink ), new Color3f( Color.orange ), new Color3f( Color.yellow ),
        new Color3f( Color.green ), new Color3f( Color.magenta ), new Color3f( Color.cyan ), new Color3f( Color.blue ),
        new Color3f( Color.white ), new Color3f( Color.lightGray ), new Color3f( Color.gray ), new Color3f( Color.darkGray ),
        new Color3f( Color.black ) };

    public TestLine(Point3d start, Point3d end, Color3f color) {
        // The chained constructor leaves the coloring at its default, so the colour is applied
        // only after it returns.
        this( false, LINE_DEFAULT, start, end );
        setColor( color );
    }

    public TestLine(Vector3d start, Vector3d end, Color3f color) {
        this( new Point3d( start ), new Point3d( end ), color );
    }

    /**
     * A white line until setColor.
     * @param   pattern     a LineAttributes pattern
     */
    public TestLine(boolean antialiased, int pattern, Point3d start, Point3d end) {
        LineArray  line = new LineArray( 2, LineArray.COORDINATES );
        Appearance appearance = new Appearance();

        // Index 0 takes start and index 1 takes end, which fills both vertices of the single
        // segment.
        line.setCoordinates( 0, new Point3d[] { start, end } );
        // Without this capability, setColor on a live or compiled line would throw a
        // CapabilityNotSetException.
        _coloring.setCapability( ColoringAttributes.ALLOW_COLOR_WRITE );
        appearance.setColoringAttributes( _coloring );
        appearance.setLineAttributes( new LineAttributes( 2f, pattern, antialiased ) );
        addChild( new Shape3D( line, appearance ) );
    }

    public void setColor(Color3f color) {
        _coloring.setColor( color );
    }

    /**
     * Field initialisers run before the constructor body, so this object already exists when the
     * constructor installs it.
     */
    private ColoringAttributes _coloring = new ColoringAttributes();
}
