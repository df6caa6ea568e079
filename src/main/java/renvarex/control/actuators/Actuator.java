package renvarex.control.actuators;

import javax.vecmath.Vector4d;

/**
 * One value (a Vector4d) driving part of a group's transform. The value
 * is the source; its plugin turns it into the target the group reads,
 * and every change makes the group rebuild its transform.
 */
public class Actuator {
    /**
     * @param   plugin  turns the source into the target
     * @param   owner   run after each change, to apply the target
     * @param   source  the value before any actuation
     */
    public Actuator(Plugin plugin, Runnable owner, Vector4d source) {
        _plugin = plugin;
        _owner = owner;
        _source.set( source );
        plugin._actuator = this;
    }

    /**
     * Sets the value the actuator starts from.
     */
    public void initActuation(Vector4d source) {
        updateActuation( source );
    }

    /**
     * Sets a new value and applies it.
     */
    public void updateActuation(Vector4d source) {
        _source.set( source );
        _owner.run();
    }

    public Vector4d getActuation() {
        return new Vector4d( _source );
    }

    public Vector4d getTarget() {
        return _plugin.toTarget( _source );
    }

    public Plugin getPlugin() {
        return _plugin;
    }

    void changed() {
        _owner.run();
    }

    private Plugin   _plugin;
    private Runnable _owner;
    private Vector4d _source = new Vector4d();
}
