package renvarex.control.inputs;

import renvarex.control.mappers.InputDragMapper;

import java.util.Vector;

/**
 * Hands one drag on to every mapper added as its event target.
 */
public class InputDragSplitter {
    public void addEventTarget(InputDragMapper target) {
        _targets.add( target );
    }

    public void drag(int dx, int dy) {
        for (InputDragMapper target : _targets) {
            target.drag( dx, dy );
        }
    }

    private Vector<InputDragMapper> _targets = new Vector<InputDragMapper>();
}
