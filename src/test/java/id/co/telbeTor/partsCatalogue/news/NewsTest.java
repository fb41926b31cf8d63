/*
 * Opens the news screen from drawer position 1 and checks its list of three announcements and the
 * page that the detail WebView loads for a tapped row. The tests run on a phone, and under the
 * xlarge-land qualifier, where the list and detail screens are the TB classes. openAnnouncement
 * does the shared navigation and returns the decoded HTML given to the WebView.
 */
package id.co.telbeTor.partsCatalogue.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** Opens the news row, checks the list and returns the detail page of the announcement in the row. */
    static String openAnnouncement(int row, Class<?> listScreen, Class<?> detailScreen) {
        Activity top = AppDriver.launch();
        ((ListView) top.findViewById(R.id.navigation_drawer)).performItemClick(null, 1, 1);
        Activity news = AppDriver.next(top);
        assertEquals(listScreen, news.getClass());
        ListView list = (ListView) news.findViewById(R.id.menu_listview);
        // Waits for all three announcements, then idles so the rows are laid out before getChildAt
        // reads them.
        AppDriver.waitUntil("announcements", () -> list.getAdapter().getCount() == 3);
        AppDriver.idle();
        TextView subject = (TextView) list.getChildAt(1).findViewById(R.id.news_text);
        // Row 1 is checked on every call, whichever row is tapped next, to confirm the list order.
        assertEquals("Price update", subject.getText().toString());

        list.performItemClick(list.getChildAt(row), row, row);
        Activity detail = AppDriver.next(news);
        assertEquals(detailScreen, detail.getClass());
        WebView web = (WebView) detail.findViewById(R.id.news_result_web);
        // Robolectric's WebView shadow records the last data loaded, so the poll ends once the
        // detail has put the announcement into the view.
        AppDriver.waitUntil("announcement", () -> shadowOf(web).getLastLoadData() != null);
        // Uri.decode turns percent-escapes back into characters, so the tests can look for plain
        // text and anchor markup.
        return Uri.decode(shadowOf(web).getLastLoadData().data);
    }

    @Test
    public void tappedAnnouncementShowsItsDetail() {
        String page = openAnnouncement(1, NewsActivity.class, NewsResultActivity.class);
        // Row 1's page must hold its date line, subject, body and each link as an anchor with a
        // single-quoted href.
        assertTrue(page, page.contains("2024/02/01"));
        assertTrue(page, page.contains("Price update"));
        assertTrue(page, page.contains("Part prices were updated on 1 February."));
        assertTrue(page, page.contains("<a href='http://localhost:18080/pages/prices'>Price list</a>"));
        assertTrue(page, page.contains("<a href='http://localhost:18080/pages/dealers'>Dealers</a>"));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tappedAnnouncementShowsItsDetailOnTablet() {
        String page = openAnnouncement(1, NewsActivityTB.class, NewsResultActivityTB.class);
        assertTrue(page, page.contains("Part prices were updated on 1 February."));
    }

    @Test
    public void announcementWithoutLinksShowsItsText() {
        // Row 2 has no links, so only its body text is checked.
        String page = openAnnouncement(2, NewsActivity.class, NewsResultActivity.class);
        assertTrue(page, page.contains("The service will be down for maintenance on 20 January."));
    }
}
