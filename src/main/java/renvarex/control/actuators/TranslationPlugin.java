package renvarex.control.actuators;

import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * Plugin of translation actuators, whose x, y and z are a translation.
 */
public class TranslationPlugin extends Plugin {
    public static Vector4d toActuation(Vector3d translation) {
        return new Vector4d( translation.x, translation.y, translation.z, 0 );
    }

    public static Vector3d toTranslation(Vector4d actuation) {
        return new Vector3d( actuation.x, actuation.y, actuation.z );
    }
}
