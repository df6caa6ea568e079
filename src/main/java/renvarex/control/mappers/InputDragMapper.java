package renvarex.control.mappers;

import renvarex.control.actuators.Actuator;

import javax.vecmath.Vector2d;
import javax.vecmath.Vector4d;

/**
 * Maps a drag straight onto an actuator: the horizontal and vertical
 * distances in pixels, times the gain, are added to the actuation
 * components named by the x and y masks (1 x, 2 y, 4 z, 8 w).
 */
public class InputDragMapper {
    /**
     * @param   flipY   true makes an upward drag (AWT y falling) add
     */
    public InputDragMapper(Actuator actuator, Vector2d gain, int xMask, int yMask, boolean flipY) {
        _actuator = actuator;
        _gain = new Vector2d( gain );
        _xMask = xMask;
        _yMask = yMask;
        _flipY = flipY;
    }

    public void drag(int dx, int dy) {
        double[] value = new double[4];
        double y = _flipY ? -dy : dy;

        _actuator.getActuation().get( value );
        for (int i=0; i<4; i++) {
            if ((_xMask & (1 << i)) != 0) {
                value[i] += dx * _gain.x;
            }
            if ((_yMask & (1 << i)) != 0) {
                value[i] += y * _gain.y;
            }
        }
        _actuator.updateActuation( new Vector4d( value ) );
    }

    private Actuator _actuator;
    private Vector2d _gain;
    private int      _xMask;
    private int      _yMask;
    private boolean  _flipY;
}
