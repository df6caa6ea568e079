package renvarex.control.actuators.groups;

import renvarex.control.actuators.Actuator;
import renvarex.control.actuators.Plugin;
import renvarex.control.actuators.TranslationPlugin;

import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector4d;

/**
 * Transform group moved and turned by two actuators: a translation
 * (x, y, z) and an axis angle (axis x, y, z, angle w in radians) that
 * turns about the y axis until its axis is set.
 */
public class AffineGroup extends TransformGroup {
    public AffineGroup(Node child) {
        setCapability( ALLOW_TRANSFORM_READ );
        setCapability( ALLOW_TRANSFORM_WRITE );
        addChild( child );
    }

    public Actuator getTranslation() {
        return _translation;
    }

    public Actuator getAxisAngle() {
        return _axisAngle;
    }

    /**
     * The transform the actuator targets give: translation, then rotation.
     */
    protected Transform3D buildTransform() {
        Transform3D transform = new Transform3D();
        Transform3D rotation = new Transform3D();
        Vector4d    axisAngle = _axisAngle.getTarget();

        transform.setTranslation( TranslationPlugin.toTranslation( _translation.getTarget() ) );
        rotation.setRotation( new AxisAngle4d( axisAngle.x, axisAngle.y, axisAngle.z, axisAngle.w ) );
        transform.mul( rotation );
        return transform;
    }

    /**
     * Run by the actuators on each change.
     */
    protected void update() {
        setTransform( buildTransform() );
    }

    private Actuator _translation = new Actuator( new TranslationPlugin(), this::update, new Vector4d() );
    private Actuator _axisAngle = new Actuator( new Plugin(), this::update, new Vector4d( 0, 1, 0, 0 ) );
}
