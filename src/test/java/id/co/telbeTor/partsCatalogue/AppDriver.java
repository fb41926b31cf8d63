package id.co.telbeTor.partsCatalogue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import id.co.telbeTor.partsCatalogue.splash.SplashActivity;
import stubs.CatalogueServer;

/**
 * Drives the app in Robolectric as its host does: starts activities from the intents the app
 * sends, lets the main looper run while the loaders work in the background.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in server and the launcher activity, and returns the top screen. */
    public static Activity launch() {
        CatalogueServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // This advances the main looper's clock six seconds, so work the splash posts with a delay
        // up to that has run before its intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return next(splash);
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) {
        // Reading the intent takes it off the recorded list, so a second call for the same start
        // finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // fail throws, so a null intent never reaches start.
            fail("no activity was started by " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // Only explicit intents work here, because the class name comes from the component.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity again from the state it saves, as after the process was ended in the background. */
    public static Activity restore(Activity activity) {
        Bundle state = new Bundle();
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        Activity restored = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
        idle();
        return restored;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds, as results of background work arrive. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // This limit is in wall-clock time, because the loaders run on real threads while the
        // looper runs in fake time. The short sleep gives them time to run.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and polling goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Taps the view as a finger does: down at its centre, up after the tap timeout. */
    public static void tap(Activity activity, View view) {
        touch(activity, view, ViewConfiguration.getTapTimeout());
    }

    /** Holds a finger on the view's centre for the long-press timeout. */
    public static void longPress(Activity activity, View view) {
        touch(activity, view, ViewConfiguration.getTapTimeout(), ViewConfiguration.getLongPressTimeout());
    }

    /** Each hold is let run in turn: a list posts its long-press check only when its tap check has run. */
    private static void touch(Activity activity, View view, long... holdMillis) {
        // The window is given focus before the touch, as it has on a device.
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Both events share the down time, which is how the up is tied to its down. The last
        // argument is the meta state.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (long millis : holdMillis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // This lets the click posted on up run and the pressed state clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** Writes a picture of the activity's window to target/screens and returns its path. */
    public static String screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // The size is at least 1 by 1, because a bitmap cannot have a zero size and the window may
        // not be laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property screens.dir overrides the folder.
        File file = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }
}
