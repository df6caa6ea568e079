/*
 * Builds a single-vertex PointArray drawn in a flat colour, with a point size of size pixels, as
 * the only shape under this branch.
 */
package renvarex.utils.objects;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A tic mark: an unlit square dot, size pixels wide, at a point.
 */
public class TestTic extends BranchGroup {
    public TestTic(Color3f color, Vector3d position, int size) {
        PointArray point = new PointArray( 1, PointArray.COORDINATES );
        Appearance appearance = new Appearance();

        point.setCoordinate( 0, new Point3d( position ) );
        appearance.setColoringAttributes( new ColoringAttributes( color, ColoringAttributes.SHADE_FLAT ) );
        // The false turns antialiasing off, which keeps the dot square instead of rounding it.
        appearance.setPointAttributes( new PointAttributes( size, false ) );
        addChild( new Shape3D( point, appearance ) );
    }
}
