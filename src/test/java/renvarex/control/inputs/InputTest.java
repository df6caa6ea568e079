package renvarex.control.inputs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;

import org.junit.jupiter.api.Test;

class InputTest {

    /** The masks J3D and J3DPlot pass: 1 none, then one bit per button or modifier held. */
    @Test
    void awtMasksBecomeTheCallersBits() {
        assertEquals(1, Input.whichButton(0));
        assertEquals(2, Input.whichButton(InputEvent.BUTTON1_MASK));
        assertEquals(4, Input.whichButton(InputEvent.BUTTON2_MASK));
        assertEquals(2 | 8, Input.whichButton(InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK));
        assertEquals(1, Input.whichModifier(0));
        assertEquals(2 | 4, Input.whichModifier(InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        assertEquals(8, Input.whichModifier(InputEvent.ALT_MASK));
    }
}
