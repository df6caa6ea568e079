package renvarex.control.inputs;

import java.awt.event.InputEvent;

/**
 * Turns AWT button and key modifier masks into the renvarex bit masks
 * that sensors are set up with. Buttons: 1 none, 2 button 1, 4 button 2,
 * 8 button 3. Modifiers: 1 none, 2 shift, 4 ctrl, 8 alt. Several buttons
 * or modifiers held at once give their bits together.
 */
public class Input {
    public static int whichButton(int awtButtons) {
        return toBits( awtButtons, InputEvent.BUTTON1_MASK, InputEvent.BUTTON2_MASK, InputEvent.BUTTON3_MASK );
    }

    public static int whichModifier(int awtModifiers) {
        return toBits( awtModifiers, InputEvent.SHIFT_MASK, InputEvent.CTRL_MASK, InputEvent.ALT_MASK );
    }

    /**
     * Bit 2 << i for each AWT mask i found, or 1 when none is.
     */
    private static int toBits(int awt, int... awtMasks) {
        int bits = 0;
        for (int i=0; i<awtMasks.length; i++) {
            if ((awt & awtMasks[i]) != 0) {
                bits |= 2 << i;
            }
        }
        return bits == 0 ? 1 : bits;
    }
}
