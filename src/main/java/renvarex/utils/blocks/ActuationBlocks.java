package renvarex.utils.blocks;

import renvarex.control.actuators.Actuator;
import renvarex.control.actuators.TranslationPlugin;
import renvarex.control.actuators.groups.AffineGroup;
import renvarex.control.actuators.groups.OrbitGroup;
import renvarex.control.inputs.sensors.DragSensor;
import renvarex.control.mappers.InputDragMapper;

import javax.media.j3d.BranchGroup;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import com.sun.j3d.utils.universe.ViewingPlatform;

/**
 * Builds the chains that carry input to actuators: mappers, draggers
 * and view orbiters. Button and modifier masks are those of Input.
 */
public class ActuationBlocks {
    /**
     * Orbit radians per pixel dragged.
     */
    private static final double ORBIT_GAIN = 0.01;

    /**
     * A mapper adding horizontal drags, times gain.x, to the actuation
     * components in xMask, and vertical ones, times gain.y, to those in yMask.
     */
    public static InputDragMapper buildDirectMapper(Actuator actuator, Vector2d gain, int xMask, int yMask, boolean flipY) {
        return new InputDragMapper( actuator, gain, xMask, yMask, flipY );
    }

    /**
     * A drag sensor on the view's canvas feeding the mapper, hung under the view.
     */
    public static void buildRelativeDragger(InputDragMapper mapper, ViewingPlatform view, int buttons, int modifiers, int arrowModifiers) {
        BranchGroup host = new BranchGroup();

        new DragSensor( view.getViewers()[0].getCanvas3D(), host, mapper, buttons, modifiers, arrowModifiers );
        view.addChild( host );
    }

    /**
     * Puts the view group at the distance on its z axis and orbits it
     * about the origin from the angles (x elevation, y rotation, z roll);
     * horizontal drags and arrows turn the rotation, vertical ones the elevation.
     * The returned group is to be added to the world as a view node.
     */
    public static OrbitGroup buildViewOrbiter(AffineGroup viewGroup, ViewingPlatform view, Vector3d angles, double distance,
                                              int buttons, int modifiers, int arrowModifiers) {
        OrbitGroup orbit = new OrbitGroup( viewGroup );

        viewGroup.getTranslation().initActuation( TranslationPlugin.toActuation( new Vector3d( 0, 0, distance ) ) );
        orbit.getOrbit().initActuation( new Vector4d( angles.x, angles.y, angles.z, 0 ) );
        buildRelativeDragger( buildDirectMapper( orbit.getOrbit(), new Vector2d( ORBIT_GAIN, ORBIT_GAIN ), 2, 1, false ),
                              view, buttons, modifiers, arrowModifiers );
        return orbit;
    }

    /**
     * As above, in a view group of its own.
     */
    public static OrbitGroup buildViewOrbiter(ViewingPlatform view, Vector3d angles, double distance,
                                              int buttons, int modifiers, int arrowModifiers) {
        return buildViewOrbiter( new AffineGroup( view ), view, angles, distance, buttons, modifiers, arrowModifiers );
    }
}
