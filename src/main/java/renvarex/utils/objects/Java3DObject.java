package renvarex.utils.objects;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;

/**
 * A lit ball or box of one colour.
 */
public class Java3DObject extends BranchGroup {
    /**
     * Ball radii by size index.
     */
    public static float[] BALL_SIZE_ALL = { 0.05f, 0.1f, 0.15f, 0.2f, 0.25f, 0.3f, 0.35f, 0.4f, 0.45f, 0.5f };

    /**
     * A ball of radius BALL_SIZE_ALL[ballSize].
     */
    public Java3DObject(Color3f color, int ballSize) {
        addChild( new Sphere( BALL_SIZE_ALL[ballSize], Primitive.GENERATE_NORMALS, 24, appearance( color ) ) );
    }

    /**
     * A box of half sizes x, y and z.
     */
    public Java3DObject(Color3f color, float x, float y, float z) {
        addChild( new Box( x, y, z, Primitive.GENERATE_NORMALS, appearance( color ) ) );
    }

    /**
     * Lit, in the colour, with a white highlight.
     */
    static Appearance appearance(Color3f color) {
        Appearance appearance = new Appearance();

        appearance.setMaterial( new Material( color, new Color3f(), color, new Color3f( 1f, 1f, 1f ), 64f ) );
        return appearance;
    }
}
