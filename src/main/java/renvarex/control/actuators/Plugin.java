package renvarex.control.actuators;

import javax.vecmath.Vector2d;
import javax.vecmath.Vector4d;

/**
 * Turns an actuator's source into its target: the source offset is
 * added, then each component in a clamp mask (1 x, 2 y, 4 z, 8 w) is
 * held within that clamp's range.
 */
public class Plugin {
    public void setSourceOffset(Vector4d offset) {
        _offset.set( offset );
        changed();
    }

    /**
     * @param   range   lowest (x) and highest (y) target value
     */
    public void setTargetClamp(int mask, Vector2d range) {
        for (int i=0; i<4; i++) {
            if ((mask & (1 << i)) != 0) {
                _low[i] = range.x;
                _high[i] = range.y;
            }
        }
        changed();
    }

    public Vector4d toTarget(Vector4d source) {
        double[] target = new double[4];
        Vector4d sum = new Vector4d( source );

        sum.add( _offset );
        sum.get( target );
        for (int i=0; i<4; i++) {
            target[i] = Math.min( Math.max( target[i], _low[i] ), _high[i] );
        }
        return new Vector4d( target );
    }

    private void changed() {
        if (_actuator != null) {
            _actuator.changed();
        }
    }

    /**
     * The actuator this plugin belongs to, set by the actuator.
     */
    Actuator          _actuator;
    private Vector4d  _offset = new Vector4d();
    private double[]  _low = { Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY };
    private double[]  _high = { Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY };
}
