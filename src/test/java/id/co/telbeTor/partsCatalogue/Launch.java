package id.co.telbeTor.partsCatalogue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.CatalogueServer;

/**
 * Runs the app in its host: the launcher's intent starts the splash, which hands over to the top
 * screen; a screenshot of each screen is written. Not part of the test suite; started by the
 * README's start command (-Dqualifiers=xlarge-land for a tablet).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void run() {
        // An empty property keeps the default device; -Dqualifiers=xlarge-land switches to the
        // tablet layout before anything starts.
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        // Started before the splash so that the top screen has categories to load.
        CatalogueServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = AppDriver.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("screen: " + AppDriver.screenshot(splash, "1-splash"));
        // Moves the main looper's clock six seconds on so the splash's handover runs; next() would
        // otherwise find nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity top = AppDriver.next(splash);
        ListView categories = (ListView) top.findViewById(android.R.id.list);
        // Without this wait the top screen would be captured before any category arrived.
        AppDriver.waitUntil("the categories", () -> categories.getAdapter().getCount() > 0);
        System.out.println("screen: " + AppDriver.screenshot(top, "2-top"));
    }
}
