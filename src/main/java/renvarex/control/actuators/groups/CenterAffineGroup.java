package renvarex.control.actuators.groups;

import renvarex.control.actuators.Actuator;
import renvarex.control.actuators.Plugin;
import renvarex.control.actuators.TranslationPlugin;

import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * Affine group that also scales (x, y, z) its child, and rotates and
 * scales it about a center point (x, y, z) rather than its origin.
 */
public class CenterAffineGroup extends AffineGroup {
    public CenterAffineGroup(Node child) {
        super( child );
    }

    public Actuator getCenter() {
        return _center;
    }

    public Actuator getScale() {
        return _scale;
    }

    /**
     * Center, translation and rotation, scale, then back from the center.
     */
    protected Transform3D buildTransform() {
        Vector3d    center = TranslationPlugin.toTranslation( _center.getTarget() );
        Vector4d    scale = _scale.getTarget();
        Transform3D transform = new Transform3D();
        Transform3D step = new Transform3D();

        transform.setTranslation( center );
        transform.mul( super.buildTransform() );
        step.setScale( new Vector3d( scale.x, scale.y, scale.z ) );
        transform.mul( step );
        center.negate();
        step.set( center );
        transform.mul( step );
        return transform;
    }

    private Actuator _center = new Actuator( new TranslationPlugin(), this::update, new Vector4d() );
    private Actuator _scale = new Actuator( new Plugin(), this::update, new Vector4d() );
}
