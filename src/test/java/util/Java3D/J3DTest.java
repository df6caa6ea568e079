package util.Java3D;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import org.junit.jupiter.api.Test;

import renvarex.control.actuators.groups.CenterAffineGroup;

class J3DTest {
    float[] xs = { -1f, 1f, 3f, 2f, 2.5f, 1.3f };
    float[] ys = { 2f, -2f, 1f, -1.5f, 2.2f, 2.9f };
    float[] zs = { 1f, 0f, -1f, 2f, 1.2f, -2.7f };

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
     * left moves it, right scales it from the offset 1 within the clamp [0.25, 4].
     */
    @Test
    void mouseDragsMoveAndScaleThePoints() throws Exception {
        File background = File.createTempFile("background", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", background);
        J3D j3d = new J3D(xs, ys, zs, null, null, 5, true, 8f, background.toURI().toURL());
        Canvas3D canvas = (Canvas3D) j3d.getContentPane().getComponent(0);
        Field field = J3D.class.getDeclaredField("affineArray");
        field.setAccessible(true);
        CenterAffineGroup point = ((CenterAffineGroup[]) field.get(j3d))[0];
        for (int i = 0; i < 200 && canvas.getView().getFrameNumber() < 3; i++)
            Thread.sleep(50); // the sensors wake only once the view renders
        Thread.sleep(500);

        drag(canvas, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 40, -40);
        drag(canvas, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK, 40, 200);
        Transform3D transform = new Transform3D();
        Vector3d scale = new Vector3d();
        point.getTransform(transform);
        transform.getScale(scale);
        assertEquals(new Vector4d(1, 1, 0, 0), point.getTranslation().getActuation());
        assertTrue(scale.epsilonEquals(new Vector3d(2, 1, 0.25), 1e-6), scale.toString());
        j3d.dispose();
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
