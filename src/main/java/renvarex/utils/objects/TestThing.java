/*
 * Wraps one 24-division Sphere shaded with Java3DObject's shared appearance, and keeps the sphere
 * so callers can reach it through getBall.
 */
package renvarex.utils.objects;

import javax.media.j3d.BranchGroup;
import javax.vecmath.Color3f;

import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;

/**
 * A lit ball of one colour.
 */
public class TestThing extends BranchGroup {
    /**
     * Ball radii by size index.
     */
    public static float[] BALL_SIZE_ALL = { 0.02f, 0.04f, 0.06f, 0.08f, 0.1f, 0.12f, 0.14f, 0.16f, 0.18f, 0.2f };

    public TestThing(Color3f color) {
        // Index 4 gives the default radius of 0.1.
        this( color, BALL_SIZE_ALL[4] );
    }

    public TestThing(Color3f color, float radius) {
        _ball = new Sphere( radius, Primitive.GENERATE_NORMALS, 24, Java3DObject.appearance( color ) );
        addChild( _ball );
    }

    public Sphere getBall() {
        return _ball;
    }

    private Sphere _ball;
}
