package renvarex.control.inputs.sensors;

import renvarex.control.inputs.Input;
import renvarex.utils.Debug;

import java.awt.AWTEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.WakeupCondition;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.vecmath.Point3d;

/**
 * Base class for all renvarex input sensor behavior classes.
 *
 * Provides callback methods that sub classes may override.
 * These routines will be called from the Java3D behavior
 * scheduler when a matching AWT input event is detected.
 */
public abstract class InputSensor extends Behavior {
    /**
     * Constructor for this sensor node.
     * @param   display       display instance for this object, or null to accept events from any source
     * @param   host          group to attach this behavior to, or null
     */
    public InputSensor(Canvas3D display, Group host) {
        if (host != null) {
            host.addChild( this );
        }

        // Null means events from any canvas are accepted; see the source check in processStimulus.
        _display = display;

        /**
         * Start by building the wakeup condition from the
         * subclass supplied sources first.
         */
        WakeupCondition  wakeup = buildWakeup();
        // buildWakeup runs inside this base constructor, so a subclass override sees its own
        // fields still at their defaults, and it must not return null. Every criterion it holds is
        // flattened into the single OR built below, so any AND grouping is lost and each criterion
        // alone wakes the behavior.
        Vector    wakeupVect = new Vector();
        Enumeration wakeupEnum = wakeup.allElements();

        while (wakeupEnum.hasMoreElements()) {
            wakeupVect.add( wakeupEnum.nextElement() );
        }

        /*
         * Append AWT based events to wakeup condition.
         * Keyboard, mouse button press/release.
         */
        wakeupVect.add( new WakeupOnAWTEvent( MouseEvent.MOUSE_PRESSED  ) );
        // Press and release are always appended, even if the subclass condition already holds
        // them, because the button and modifier tracking in processStimulus depends on these
        // events.
        wakeupVect.add( new WakeupOnAWTEvent( MouseEvent.MOUSE_RELEASED ) );
        wakeupVect.add( new WakeupOnAWTEvent( KeyEvent.KEY_PRESSED      ) );
        wakeupVect.add( new WakeupOnAWTEvent( KeyEvent.KEY_RELEASED     ) );

        _wakeup = new WakeupOr( (WakeupCriterion[]) wakeupVect.toArray( new WakeupCriterion[0] ) );
        // Infinite bounds keep the behavior scheduled wherever the view is; a behavior with no
        // scheduling bounds is never activated.
        setSchedulingBounds( new BoundingSphere( new Point3d( 0.0, 0.0, 0.0 ), Double.POSITIVE_INFINITY ) );
        setEnable( true );
    }

    public Canvas3D getDisplay() {
        return _display;
    }

    /**
     * Get the buttons for this sensor, as translated by
     * Input.whichButton from the currently pressed AWT buttons.
     */
    public int getButton() {
        // Only buttons seen pressed and not yet released are reported.
        return Input.whichButton( _awtButtons );
    }

    /**
     * Get the key modifiers for this sensor, as translated by
     * Input.whichModifier from the last seen AWT key modifiers.
     */
    public int getModifier() {
        return Input.whichModifier( _awtModifiers );
    }

    /**
     * This method is invoked by the Java3D library automatically.
     * It sets up the wakeup criterion required for this behavior
     * to awaken.
     */
    public void initialize() {
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor.wakeup", "WAKEUP:InputSensor:initialize: wakeup=" + _wakeup );
        }

        // Arms the combined OR of subclass and base criteria built in the constructor.
        wakeupOn( _wakeup );
    }

    /**
     * This method will be called by the Java3D behavior scheduler
     * when an event that this behavior is planted on occurs.
     * Only AWT input events are dispatched to the callbacks.
     */
    public void processStimulus(Enumeration criteria) {
        AWTEvent[]  awtEvents = null;

        /**
         * Check each wakeup criterion that triggered this behavior.
         */
        while (criteria.hasMoreElements()) {
            // Criteria that are not AWT events get no callback here; they only lead to the rearm
            // at the end.
            WakeupCriterion criterion = (WakeupCriterion) criteria.nextElement();
            /**
             * Debugging string.
             */
            if (Debug.getEnabled()) {
                Debug.println( "InputSensor.wakeup", "WAKEUP:InputSensor:processStimulus: criterion=" + criterion );
            }

            /**
             * The procedure that works for any AWTEvent is the same.  First
             * try and get an InputEvent.  If we have a valid InputEvent
             * use the getID() method to determine which type of input
             * event it is so we can know which type of base class
             * method to call.
             */
            if (criterion instanceof WakeupOnAWTEvent) {
                awtEvents = ((WakeupOnAWTEvent) criterion).getAWTEvent();

                /**
                 * Can get more than one event when this is triggered,
                 * so we need to loop through each one.
                 */
                for (int i=0; i<awtEvents.length; i++) {
                    AWTEvent    awtEvent = awtEvents[i];
                    /**
                     * Print out what kind of event we're figuring.
                     */
                    if (Debug.getEnabled()) {
                        Debug.println( "InputSensor.wakeup", "WAKEUP:InputSensor:processStimulus: awtEvent=" + awtEvent    );
                    }

                    // AWT events that are not input events are skipped with no callback.
                    if (awtEvent instanceof InputEvent) {
                        InputEvent  event = (InputEvent) awtEvent;

                        // Button and modifier state is updated before the source check, so events
                        // from other canvases still change it. Buttons accumulate: press button 1,
                        // press button 3, release button 1 leaves only BUTTON3_MASK set. Modifiers
                        // are replaced whole on each key event and are never updated by mouse
                        // events, so getModifier reflects the last key press or release seen.
                        if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                            /**
                             * Add the pressed button bits, selecting only
                             * the bits we're interested in ourselves.
                             */
                            _awtButtons |= buttonMask( (MouseEvent) event );
                        } else if (event.getID() == MouseEvent.MOUSE_RELEASED) {
                            /**
                             * Clear the released button bits, selecting only
                             * the bits we're interested in ourselves.
                             */
                            _awtButtons &=~buttonMask( (MouseEvent) event );
                        } else if (event.getID() == KeyEvent.KEY_PRESSED) {
                            /**
                             * We can always replace modifier information, but only select
                             * the bits we're interested in ourselves.
                             */
                            _awtModifiers = event.getModifiers() & (InputEvent.ALT_MASK|InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK);
                        } else if (event.getID() == KeyEvent.KEY_RELEASED) {
                            /**
                             * We can always replace modifier information, but only select
                             * the bits we're interested in ourselves.
                             */
                            _awtModifiers = event.getModifiers() & (InputEvent.ALT_MASK|InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK);
                        }

                        /**
                         * Print out what kind of event we're figuring.
                         */
                        if (Debug.getEnabled()) {
                            Debug.println( "InputSensor.verbose", "VERBOSE:InputSensor:processStimulus: " +
                                                                  "awtFlgs=" + event.getModifiers() +
                                                                  " awtBtns=" + _awtButtons +
                                                                  " awtMods=" + _awtModifiers +
                                                                  " btns=" + Input.whichButton( _awtButtons ) +
                                                                  " mods=" + Input.whichModifier( _awtModifiers ) +
                                                                  " display=" + _display +
                                                                  " event=" + event );
                        }

                        /*
                         * With no display set every event is accepted.
                         * Otherwise, make sure the event is from our source.
                         */
                        if (_display != null && event.getSource() != _display) {
                            if (Debug.getEnabled()) {
                                Debug.println( "InputSensor.verbose", "REJECT:InputSensor:processStimulus: rejecting input event" );
                            }
                            // Skips only this event; the remaining events and criteria are still
                            // handled.
                            continue;
                        }
                        if (Debug.getEnabled()) {
                            Debug.println( "InputSensor.verbose", "ACCEPT:InputSensor:processStimulus: accepting input event" );
                        }
                        
                        /**
                         * Switch on the event ID to callback to right method.
                         */
                        switch (event.getID()) {
                            // Click, drag and move events arrive only if the subclass wakeup asked
                            // for them.
                            case MouseEvent.MOUSE_CLICKED:
                                mouseClicked( (MouseEvent) event );
                                break;

                            case MouseEvent.MOUSE_DRAGGED:
                                mouseDragged( (MouseEvent) event );
                                break;

                            case MouseEvent.MOUSE_MOVED:
                                mouseMoved( (MouseEvent) event );
                                break;

                            case MouseEvent.MOUSE_PRESSED:
                                mousePressed( (MouseEvent) event );
                                break;

                            case MouseEvent.MOUSE_RELEASED:
                                mouseReleased( (MouseEvent) event );
                                break;

                            case KeyEvent.KEY_PRESSED:
                                keyPressed( (KeyEvent) event );
                                break;

                            case KeyEvent.KEY_RELEASED:
                                keyReleased( (KeyEvent) event );
                                break;

                            // Any other input event ID from a subclass criterion is printed to
                            // standard output and gets no callback.
                            default:
                                System.out.println( "Unexpected AWT event type...\n" + event );
                                break;
                        }
                    }
                }
            }
        }

        /*
         * Print out the wakeup condition being rearmed.
         */
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor.wakeup", "WAKEUP:InputSensor:processStimulus: wakeup=" + _wakeup );
        }
        // A behavior has to be rearmed on every pass, or it would never wake again after this
        // stimulus.
        wakeupOn( _wakeup );
    }

    /**
     * Particular input sensors build their wakeup information
     * based on their particular needs.
     */
    protected abstract WakeupCondition buildWakeup();

    /**
     * Translate the button that changed state in this event into
     * its AWT button mask bit, or 0 for no or another button.
     */
    private static int buttonMask(MouseEvent event) {
        switch (event.getButton()) {
            case MouseEvent.BUTTON1:
                return InputEvent.BUTTON1_MASK;
            case MouseEvent.BUTTON2:
                return InputEvent.BUTTON2_MASK;
            case MouseEvent.BUTTON3:
                return InputEvent.BUTTON3_MASK;
            default:
                return 0;
        }
    }


    /**
     * Set once in the constructor; null turns off the source check.
     */
    private Canvas3D        _display;
    private WakeupCondition _wakeup;

    /**
     * Holds only BUTTON1, BUTTON2 and BUTTON3 mask bits.
     */
    private int             _awtButtons = 0;
    /**
     * Holds only ALT, CTRL and SHIFT mask bits.
     */
    private int             _awtModifiers = 0;

    /**
     * Routines from this point on may be overriden by subclasses.
     * The default routines only print the event for debugging
     * purposes, to quickly determine whether or not derived
     * classes are successfully intercepting a particular event.
     */
    protected void mouseClicked(MouseEvent event) {
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor", "EVENT:InputSensor:mouseClicked:" + String.valueOf( event ) );
        }
    }

    protected void mouseDragged(MouseEvent event) {
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor", "EVENT:InputSensor:mouseDragged:" + String.valueOf( event ) );
        }
    }

    protected void mouseMoved(MouseEvent event) {
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor", "EVENT:InputSensor:mouseMoved:" + String.valueOf( event ) );
        }
    }

    protected void mousePressed(MouseEvent event) {
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor", "EVENT:InputSensor:mousePressed:" + String.valueOf( event ) );
        }
    }

    protected void mouseReleased(MouseEvent event) {
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor", "EVENT:InputSensor:mouseReleased:" + String.valueOf( event ) );
        }
    }

    protected void keyPressed(KeyEvent event) {
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor", "EVENT:InputSensor:keyPressed:" + String.valueOf( event ) );
        }
    }

    protected void keyReleased(KeyEvent event) {
        if (Debug.getEnabled()) {
            Debug.println( "InputSensor", "EVENT:InputSensor:keyReleased:" + String.valueOf( event ) );
        }
    }
}
