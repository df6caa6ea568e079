package renvarex.control.actuators.groups;

import renvarex.control.actuators.Actuator;
import renvarex.control.actuators.Plugin;

import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector4d;

/**
 * Transform group that orbits its child about the origin. Its orbit
 * actuator holds the angles in radians: elevation (x, about the x axis),
 * rotation (y, about the y axis) and roll (z).
 */
public class OrbitGroup extends TransformGroup {
    public OrbitGroup(Node child) {
        setCapability( ALLOW_TRANSFORM_READ );
        setCapability( ALLOW_TRANSFORM_WRITE );
        addChild( child );
    }

    public Actuator getOrbit() {
        return _orbit;
    }

    private void update() {
        Vector4d    angles = _orbit.getTarget();
        Transform3D transform = new Transform3D();
        Transform3D step = new Transform3D();

        transform.rotY( angles.y );
        step.rotX( angles.x );
        transform.mul( step );
        step.rotZ( angles.z );
        transform.mul( step );
        setTransform( transform );
    }

    private Actuator _orbit = new Actuator( new Plugin(), this::update, new Vector4d() );
}
