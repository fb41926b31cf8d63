/*
 * Opens the related-links screen from the launched app and checks that its three rows, loaded in
 * the background, are grouped under headers. It also checks that tapping a row sends a view intent
 * for that link's address.
 */
package id.co.telbeTor.partsCatalogue.related_links;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;

@RunWith(RobolectricTestRunner.class)
public class RelatedLinksTest {

    @Test
    public void listsLinkGroupsAndOpensTappedLink() {
        Activity top = AppDriver.launch();
        Activity links = AppDriver.start(new Intent(top, RelatedLinksActivity.class));
        ListView list = (ListView) links.findViewById(R.id.relLinks_list);
        // The adapter fills asynchronously, and the idle that follows lets the rows be laid out
        // before getChildAt reads them.
        AppDriver.waitUntil("related links", () -> list.getAdapter().getCount() == 3);
        AppDriver.idle();
        TextView header = (TextView) list.getChildAt(0).findViewById(R.id.relLinks_header);
        assertEquals("Service", header.getText().toString());
        // Row 1 belongs to the same group as row 0, so its header is hidden; row 2 starts a new
        // group and shows one.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.relLinks_header).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.relLinks_header).getVisibility());

        list.performItemClick(list.getChildAt(2), 2, 2);
        // The tap is checked through the intent Robolectric recorded as started, not through any
        // browser opening.
        Intent intent = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:18080/pages/dealers", intent.getDataString());
    }
}
