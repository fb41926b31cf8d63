/*
 * Launches the app from its splash, checks that the screen it hands over to is TopActivity, and
 * expects the category list to hold exactly three rows.
 */
package id.co.telbeTor.partsCatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import id.co.telbeTor.partsCatalogue.top.TopActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTopScreenListingServerCategories() {
        Activity top = AppDriver.launch();
        assertTrue(top instanceof TopActivity);
        ListView list = (ListView) top.findViewById(android.R.id.list);
        // Categories load in the background, so the looper runs until the adapter has rows before
        // the count is checked.
        AppDriver.waitUntil("categories", () -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
    }
}
