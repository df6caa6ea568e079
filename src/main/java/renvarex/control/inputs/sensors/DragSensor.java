package renvarex.control.inputs.sensors;

import renvarex.control.mappers.InputDragMapper;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.WakeupCondition;
import javax.media.j3d.WakeupOnAWTEvent;

/**
 * Input sensor feeding relative moves to a drag mapper: mouse drags by
 * the pixels moved, while a button and a key modifier in its masks are
 * held (see Input), and arrow keys by ARROW_STEP pixels, while a key
 * modifier in its arrow mask is held.
 */
public class DragSensor extends InputSensor {
    public static final int ARROW_STEP = 8;

    public DragSensor(Canvas3D display, Group host, InputDragMapper mapper, int buttons, int modifiers, int arrowModifiers) {
        super( display, host );
        _mapper = mapper;
        _buttons = buttons;
        _modifiers = modifiers;
        _arrowModifiers = arrowModifiers;
    }

    protected WakeupCondition buildWakeup() {
        return new WakeupOnAWTEvent( MouseEvent.MOUSE_DRAGGED );
    }

    protected void mousePressed(MouseEvent event) {
        _x = event.getX();
        _y = event.getY();
    }

    protected void mouseDragged(MouseEvent event) {
        if ((getButton() & _buttons) != 0 && (getModifier() & _modifiers) != 0) {
            _mapper.drag( event.getX() - _x, event.getY() - _y );
        }
        _x = event.getX();
        _y = event.getY();
    }

    protected void keyPressed(KeyEvent event) {
        if ((getModifier() & _arrowModifiers) == 0) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                _mapper.drag( -ARROW_STEP, 0 );
                break;
            case KeyEvent.VK_RIGHT:
                _mapper.drag( ARROW_STEP, 0 );
                break;
            case KeyEvent.VK_UP:
                _mapper.drag( 0, -ARROW_STEP );
                break;
            case KeyEvent.VK_DOWN:
                _mapper.drag( 0, ARROW_STEP );
                break;
        }
    }

    private InputDragMapper _mapper;
    private int             _buttons;
    private int             _modifiers;
    private int             _arrowModifiers;
    /**
     * Where the mouse was last seen.
     */
    private int             _x;
    private int             _y;
}
