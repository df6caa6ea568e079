package renvarex.utils.app;

import java.awt.BorderLayout;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Locale;
import javax.media.j3d.VirtualUniverse;
import javax.swing.JFrame;

import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.Viewer;
import com.sun.j3d.utils.universe.ViewingPlatform;

/**
 * Frame showing one Canvas3D that looks through a view into a universe of
 * its own. getWorld and getView give the world (scene) and view branch in
 * use; getNewWorld and getNewView start fresh ones in the same universe,
 * the old world leaving it. The view branch is to be put into the world by
 * addViewNode.
 */
public class SingleFrame extends JFrame {
    public SingleFrame() {
        // views stand up to 20 away from scenes a few units wide, beyond the default 10
        _viewer.getView().setBackClipDistance( 100 );
        getContentPane().add( _canvas, BorderLayout.CENTER );
        setSize( 600, 600 );
        getNewWorld();
        getNewView();
    }

    public World getWorld() {
        return _world;
    }

    public World getNewWorld() {
        if ( _locale != null )
            _universe.removeLocale( _locale );
        _locale = new Locale( _universe );
        _world = new World( _locale );
        return _world;
    }

    public ViewingPlatform getView() {
        return _view;
    }

    public ViewingPlatform getNewView() {
        _view = new ViewingPlatform();
        // draggers are hung under the view after it is live
        _view.setCapability( Group.ALLOW_CHILDREN_EXTEND );
        _viewer.setViewingPlatform( _view );
        return _view;
    }

    public void showFrame() {
        setVisible( true );
    }

    private VirtualUniverse _universe = new VirtualUniverse();
    private Canvas3D        _canvas = new Canvas3D( SimpleUniverse.getPreferredConfiguration() );
    private Viewer          _viewer = new Viewer( _canvas );
    private Locale          _locale;
    private World           _world;
    private ViewingPlatform _view;
}
