/*
 * Drives the illustration view with synthetic single- and two-finger touch events under
 * Robolectric, and reads its private mScale and mPosition fields by reflection to check the pinch
 * and drag arithmetic. setUp fits a 480 x 360 bitmap into a 240 x 180 view, so every test starts
 * at scale 0.5. touch dispatches one event and then redraws. pinch runs a whole two-finger gesture
 * and reads the scale before the fingers lift. waitForScale polls, because the view returns an
 * out-of-range scale to its limit on another thread.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drag and pinch on the illustration view, through its TouchManager. */
@RunWith(RobolectricTestRunner.class)
public class ScaleImageViewTest {

    private ScaleImageView view;
    /**
     * The canvas matches the 240 x 180 layout, so every draw covers the whole view.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888));

    /** A 480 x 360 illustration in a 240 x 180 view: fitted at scale 0.5, at most 5.0. */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ScaleImageView(activity);
        view.setImage(Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 240, 180);
        // The view is measured, laid out and drawn before any touch, so the first assertion can
        // already read the fitted scale.
        view.draw(canvas);
    }

    /**
     * Throws if the field is renamed; for mScale the value comes back boxed as a Float, which the
     * callers unbox.
     */
    private Object field(String name) throws Exception {
        Field field = ScaleImageView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    /** Sends one event with a pointer (ids 0, 1...) at each given x, y pair. */
    private void touch(int action, float... xy) {
        // The arguments are read as x, y pairs, so an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event has zero times, meta state, button state, device, edge flags, source and
        // flags, with precision 1; it is redrawn after dispatch so the view's drawn state follows
        // each step.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        view.draw(canvas);
    }

    /** Pinches from one finger distance to another and returns the scale computed by the move. */
    private float pinch(float fromDistance, float toDistance) throws Exception {
        // The pointer index 1 is encoded into the action, so the POINTER_DOWN and POINTER_UP
        // events refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 100, 90);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 100, 90, 100 + fromDistance, 90);
        touch(MotionEvent.ACTION_MOVE, 100, 90, 100 + toDistance, 90);
        // The scale is read before the lift, because once the fingers are up the view may ease it
        // back toward its limits.
        float scale = (Float) field("mScale");
        touch(MotionEvent.ACTION_POINTER_UP | second, 100, 90, 100 + toDistance, 90);
        touch(MotionEvent.ACTION_UP, 100, 90);
        return scale;
    }

    @Test
    public void pinchScalesDragMovesAndTheScaleSettlesWithinItsLimits() throws Exception {
        assertEquals(0.5f, (Float) field("mScale"), 0f);

        // The fingers spread from 100 to 150 apart, so 0.5 * 150 / 100 = 0.75.
        assertEquals(0.75f, pinch(100, 150), 1e-5f);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 120);
        touch(MotionEvent.ACTION_UP, 130, 120);
        // The finger moves by (30, 20), and the expected (150, 110) is that offset from the view's
        // centre (120, 90).
        assertEquals("(150.0000, 110.0000)", field("mPosition").toString());

        // 0.75 * 220 / 20 = 8.25, which is above the maximum 5.0, so after the lift the scale must
        // settle at exactly 5.0.
        assertEquals(8.25f, pinch(20, 220), 1e-4f);
        waitForScale(5.0f);

        // 5.0 * 5 / 100 = 0.25, which is below the fitted 0.5, so the scale must settle back to
        // 0.5.
        assertEquals(0.25f, pinch(100, 5), 1e-5f);
        waitForScale(0.5f);
    }

    @Test
    public void aTapOnAHotspotReportsItButAPinchEndingWhereItBeganDoesNot() throws Exception {
        java.util.List<String> touched = new java.util.ArrayList<>();
        view.addHotspot("1", 0, 0, 480, 360);
        view.setListener(new ScaleImageView.ScaleImageViewEventListener() {
            public void onChangeRatio(float minRatio, float maxRatio) {
            }

            public void onHotspotTouch(String refNo, boolean isEnable) {
                touched.add(refNo);
            }
        });
        touch(MotionEvent.ACTION_DOWN, 100, 90);
        touch(MotionEvent.ACTION_UP, 100, 90);
        assertEquals("[1]", touched.toString());

        pinch(100, 150);
        assertEquals("[1]", touched.toString());
    }

    /** The view eases an out-of-limits scale back on its own thread once the fingers are up. */
    private void waitForScale(float expected) throws Exception {
        // The loop allows five seconds and polls every 10 ms, comparing for exact equality; the
        // final assert reports the last value seen if the deadline passes.
        long end = System.currentTimeMillis() + 5000;
        while ((Float) field("mScale") != expected && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(expected, (Float) field("mScale"), 0f);
    }
}
