package renvarex.utils.blocks;

import renvarex.control.actuators.groups.CenterAffineGroup;

import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * Builds scene pieces.
 */
public class BasicBlocks {
    /**
     * Places a target group at a position. The first node returned is
     * the root to add to the world.
     */
    public static Node[] buildTarget(CenterAffineGroup target, Vector3d position) {
        Transform3D    transform = new Transform3D();
        TransformGroup place;

        transform.set( position );
        place = new TransformGroup( transform );
        place.addChild( target );
        return new Node[] { place };
    }
}
