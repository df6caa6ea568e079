package util.Java3D;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.VirtualUniverse;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import myutility.misc.MessageBoard;
import renvarex.control.actuators.groups.CenterAffineGroup;
import renvarex.utils.app.SingleFrame;
import renvarex.utils.objects.TestThing;
import testsupport.Gui;
import util.Java3DSetup;

class J3DTest {
    float[] xs = { -1f, 1f, 3f, 2f, 2.5f, 1.3f };
    float[] ys = { 2f, -2f, 1f, -1.5f, 2.2f, 2.9f };
    float[] zs = { 1f, 0f, -1f, 2f, 1.2f, -2.7f };
    /** Four PCA components of four samples, for the setup window. */
    float[][] pc = { { -1.5f, -0.5f, 0.5f, 1.5f }, { 1.5f, 0.5f, -0.5f, -1.5f }, { 0, 1, 0, -1 }, { -1, -1, 1, 1 } };

    @AfterEach
    void stop() throws Exception {
        Gui.disposeAll();
    }

    /** A black background image. */
    static URL background() throws Exception {
        File background = File.createTempFile("background", ".png");
        background.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", background);
        return background.toURI().toURL();
    }

    /** Waits until the canvas has rendered a few more frames. */
    static void rendered(Canvas3D canvas) throws InterruptedException {
        long from = canvas.getView().getFrameNumber();
        for (int i = 0; i < 200 && canvas.getView().getFrameNumber() < from + 3; i++)
            Thread.sleep(50);
        Thread.sleep(500);
    }

    /** Once rendered, the red, green and blue axes show, every pixel of them well inside the window. */
    static void assertAxesInside(J3D j3d) throws Exception {
        Canvas3D canvas = (Canvas3D) j3d.getContentPane().getComponent(0);
        rendered(canvas);
        Point p = canvas.getLocationOnScreen();
        BufferedImage img = new Robot().createScreenCapture(new Rectangle(p, canvas.getSize()));
        int w = img.getWidth(), h = img.getHeight();
        for (Color c : new Color[] { Color.red, Color.green, Color.blue }) {
            int inside = 0, outside = 0;
            for (int i = 0; i < w; i++)
                for (int j = 0; j < h; j++)
                    if (img.getRGB(i, j) == c.getRGB()) {
                        if (i > w / 6 && i < w * 5 / 6 && j > h / 6 && j < h * 5 / 6) inside++;
                        else outside++;
                    }
            assertTrue(inside > 0 && outside == 0, c + ": " + inside + " inside, " + outside + " outside");
        }
    }

    /** In the setup window: axes X, Y, Z, the ball size, view distance 8, every sample in the colour at this index, then Plot. */
    static void plot(Java3DSetup setup, int x, int y, int z, String ballSize, int colour) throws Exception {
        JComboBox<?>[] axes = { (JComboBox<?>) Gui.field(setup, "jComboBox_X"), (JComboBox<?>) Gui.field(setup, "jComboBox_Y"),
            (JComboBox<?>) Gui.field(setup, "jComboBox_Z") };
        JTextField size = (JTextField) Gui.field(setup, "jTextField_ballSize");
        JTextField distance = (JTextField) Gui.field(setup, "jTextField_viewDistance");
        JComboBox<?> colours = (JComboBox<?>) Gui.field(setup, "jComboBox_colorList");
        JList<?> samples = (JList<?>) Gui.field(setup, "jList_category");
        SwingUtilities.invokeAndWait(() -> {
            axes[0].setSelectedIndex(x);
            axes[1].setSelectedIndex(y);
            axes[2].setSelectedIndex(z);
            size.setText(ballSize);
            distance.setText("8");
            colours.setSelectedIndex(colour);
            samples.setSelectionInterval(0, 3);
            Gui.button(setup, "Apply Color").doClick();
            Gui.button(setup, "Plot").doClick();
        });
    }

    Java3DSetup setup() {
        return new Java3DSetup(pc, new String[] { "PC#1", "PC#2", "PC#3", "PC#4" }, new String[] { "a", "b", "c", "d" },
                new MessageBoard());
    }

    /** One min (-2.7) and max (3) over all three axes maps every coordinate into [-1, 1]. */
    @Test
    void setDataNormalisesAllAxesByOneRange() {
        new J3D(null, null, null, null, null, 5, true, 8f, null).setData(xs, ys, zs, null);
        assertEquals(2 * 1.7 / 5.7 - 1, xs[0], 1e-5);
        assertEquals(1, xs[2], 1e-6);
        assertEquals(2 * 5.6 / 5.7 - 1, ys[5], 1e-5);
        assertEquals(-1, zs[5], 1e-6);
    }

    /**
     * Drags posted to the canvas reach each point's actuators through the draggers (InputSensor):
     * left moves it, right scales it from the offset 1 within the clamp [0.25, 4]. A click with Alt
     * held, Alt let go before the button, leaves no button held: the left drag only moves the point.
     */
    @Test
    void mouseDragsMoveAndScaleThePoints() throws Exception {
        J3D j3d = new J3D(xs, ys, zs, null, null, 5, true, 8f, background());
        Canvas3D canvas = (Canvas3D) j3d.getContentPane().getComponent(0);
        Field field = J3D.class.getDeclaredField("affineArray");
        field.setAccessible(true);
        CenterAffineGroup point = ((CenterAffineGroup[]) field.get(j3d))[0];
        rendered(canvas); // the sensors wake only once the view renders

        drag(canvas, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK | InputEvent.ALT_DOWN_MASK, 0, 0);
        drag(canvas, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 40, -40);
        assertEquals(new Vector4d(0, 1, 0, 0), point.getAxisAngle().getActuation());
        drag(canvas, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK, 40, 200);
        Transform3D transform = new Transform3D();
        Vector3d scale = new Vector3d();
        point.getTransform(transform);
        transform.getScale(scale);
        assertEquals(new Vector4d(1, 1, 0, 0), point.getTranslation().getActuation());
        assertTrue(scale.epsilonEquals(new Vector3d(2, 1, 0.25), 1e-6), scale.toString());
    }

    /**
     * A second Plot in the setup window rebuilds the same 3D window, in a world that replaces the
     * first, with the new choice: X = PC#4 ({-1,-1,1,1} over the range -1.5..1.5 of PC#4, PC#1 and
     * PC#2 gives -2/3 and 2/3) and ball size 8, drawn; the PCA scores stay as they were.
     */
    @Test
    void laterPlotShowsTheNewChoice() throws Exception {
        Java3DSetup setup = setup();
        plot(setup, 0, 1, 2, "3", 8);
        J3D j3d = (J3D) Gui.field(setup, "j3d");
        rendered((Canvas3D) j3d.getContentPane().getComponent(0));
        plot(setup, 3, 0, 1, "8", 10);
        assertSame(j3d, Gui.field(setup, "j3d"));
        assertArrayEquals(new float[] { -2 / 3f, -2 / 3f, 2 / 3f, 2 / 3f }, (float[]) Gui.field(j3d, "x"), 1e-6f);
        assertEquals(TestThing.BALL_SIZE_ALL[7], ((TestThing[]) Gui.field(j3d, "testObject"))[0].getBall().getRadius());
        assertEquals(1, ((VirtualUniverse) Gui.field(j3d, SingleFrame.class, "_universe")).numLocales());
        assertArrayEquals(new float[] { -1, -1, 1, 1 }, pc[3]);
        assertAxesInside(j3d);
    }

    /** Closing the 3D window hides it; the next Plot shows it again. */
    @Test
    void plotAfterClosingShowsTheWindowAgain() throws Exception {
        Java3DSetup setup = setup();
        plot(setup, 0, 1, 2, "3", 0);
        J3D j3d = (J3D) Gui.field(setup, "j3d");
        SwingUtilities.invokeAndWait(() -> j3d.dispatchEvent(new WindowEvent(j3d, WindowEvent.WINDOW_CLOSING)));
        assertFalse(j3d.isShowing());
        plot(setup, 0, 1, 2, "3", 0);
        assertTrue(j3d.isShowing());
    }

    /**
     * The axes and tics are drawn on the points' scale: on data from -20 to 20 every pixel of the
     * red, green and blue axes lies well inside the window (in data units they would run off it).
     */
    @Test
    void axesSpanThePoints() throws Exception {
        float[] x = { -20, 5, 12, 18 }, y = { 3, -15, 7, 0 }, z = { 10, 2, -8, 20 };
        Color[] gray = { Color.gray, Color.gray, Color.gray, Color.gray };
        assertAxesInside(new J3D(x, y, z, gray, "axes", 4, true, 8f, background()));
    }

    /** Paced like a hand: events that wait together reach InputSensor grouped by kind, not in order. */
    private static void drag(Component canvas, int button, int mask, int dx, int dy) throws InterruptedException {
        long now = System.currentTimeMillis();
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, now, mask, 100, 100, 1, false, button));
        Thread.sleep(300);
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, now + 300, mask, 100 + dx, 100 + dy, 0, false));
        Thread.sleep(300);
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, now + 600, 0, 100 + dx, 100 + dy, 1, false, button));
        Thread.sleep(300);
    }
}
