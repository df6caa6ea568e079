package renvarex.utils.app;

import renvarex.control.actuators.groups.OrbitGroup;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Light;
import javax.media.j3d.Locale;
import javax.media.j3d.Node;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * One locale of a universe, lit by an ambient and a directional light.
 * Nodes added go live at once, each in a branch of its own.
 */
public class World {
    public World(Locale locale) {
        _locale = locale;
        addLight( new AmbientLight( new Color3f( 0.3f, 0.3f, 0.3f ) ) );
        addLight( new DirectionalLight( new Color3f( 0.7f, 0.7f, 0.7f ), new Vector3f( -1f, -1f, -1f ) ) );
    }

    /**
     * The node must have no parent.
     */
    public void addSceneNode(Node node) {
        BranchGroup branch = new BranchGroup();

        branch.addChild( node );
        _locale.addBranchGraph( branch );
    }

    /**
     * Adds the orbit group holding a view.
     */
    public void addViewNode(OrbitGroup orbit) {
        addSceneNode( orbit );
    }

    private void addLight(Light light) {
        light.setInfluencingBounds( new BoundingSphere( new Point3d(), Double.POSITIVE_INFINITY ) );
        addSceneNode( light );
    }

    private Locale _locale;
}
