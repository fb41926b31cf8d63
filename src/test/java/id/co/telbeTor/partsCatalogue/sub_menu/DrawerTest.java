/*
 * Checks the navigation drawer: which screen each row opens, the intent flags it sends, and the
 * pages, dialogs and tablet screens that follow. tap clicks a row and returns the intent
 * Robolectric recorded, so most tests check the intent and only start the screen when they need
 * it. One test stops the catalogue server to reach the network-error dialog, then restarts it for
 * the retry and again in a finally block. The version row is built straight from the adapter and
 * checked as not clickable.
 */
package id.co.telbeTor.partsCatalogue.sub_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.help.HelpActivity;
import id.co.telbeTor.partsCatalogue.help.HelpActivityTB;
import id.co.telbeTor.partsCatalogue.history.HistoryActivity;
import id.co.telbeTor.partsCatalogue.history.HistoryActivityTB;
import id.co.telbeTor.partsCatalogue.license.LicenseActivity;
import id.co.telbeTor.partsCatalogue.license.LicenseActivityTB;
import id.co.telbeTor.partsCatalogue.my_model.MyModelActivity;
import id.co.telbeTor.partsCatalogue.my_model.MyModelActivityTB;
import id.co.telbeTor.partsCatalogue.news.NewsActivity;
import id.co.telbeTor.partsCatalogue.policy.PolicyActivity;
import id.co.telbeTor.partsCatalogue.policy.PolicyActivityTB;
import id.co.telbeTor.partsCatalogue.select_parts_group_list.SelectPartsGroupListActivity;
import id.co.telbeTor.partsCatalogue.top.TopActivity;
import stubs.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    static ListView drawer(Activity activity) {
        return (ListView) activity.findViewById(R.id.navigation_drawer);
    }

    /** Taps a drawer row and returns the intent it sent. */
    static Intent tap(Activity activity, int row) {
        // A null view is enough for the drawer's click handling; the idle lets the resulting
        // startActivity run before the intent is read.
        drawer(activity).performItemClick(null, row, row);
        AppDriver.idle();
        // Returns null when no activity was started, which would then fail on getComponent in the
        // caller.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String asset(Activity activity, String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            // The \A delimiter makes the whole stream a single token; an empty asset makes next
            // throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void rowsOpenTheirScreensWithTheMenuFlags() {
        Activity top = AppDriver.launch();
        // The screens and flags arrays are indexed by row; row 7 has neither and is skipped in the
        // loop below.
        Class<?>[] screens = {TopActivity.class, NewsActivity.class, MyModelActivity.class,
                SelectPartsGroupListActivity.class, HistoryActivity.class, PolicyActivity.class,
                HelpActivity.class, null, LicenseActivity.class};
        int single = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        int noHistory = Intent.FLAG_ACTIVITY_NO_HISTORY | single;
        // Row 0 returns to the top screen with NEW_TASK and CLEAR_TOP; rows 1–4 use single top;
        // rows 5, 6 and 8 add no-history.
        int[] flags = {Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, single, single, single,
                single, noHistory, noHistory, 0, noHistory};
        for (int row = 0; row <= 8; row++) {
            if (row == 7) {
                continue; // privacy opens a browser (see below)
            }
            Intent intent = tap(top, row);
            assertEquals(screens[row].getName(), intent.getComponent().getClassName());
            // The flags are compared exactly, so an intent carrying any extra flag fails as well.
            assertEquals("row " + row, flags[row], intent.getFlags());
        }
        // a menu screen is finished when another row is chosen from it
        Activity myModel = AppDriver.start(tap(top, 2));
        assertEquals(HistoryActivity.class.getName(), tap(myModel, 4).getComponent().getClassName());
        assertTrue(myModel.isFinishing());
    }

    /** The showing dialog with the code's network error message, if any. */
    static AlertDialog errorDialog(Activity activity) {
        // The dialog is matched by its message text among all shown dialogs, and only while it is
        // still showing.
        String message = activity.getString(R.string.network_error_dialog_message);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void networkFailureOffersRetry() {
        Activity top = AppDriver.launch();
        // The finally block restarts the server even if an assertion fails, so later tests still
        // reach it.
        CatalogueServer.stop();
        try {
            Activity news = AppDriver.start(tap(top, 1));
            AppDriver.waitUntil("error dialog", () -> errorDialog(news) != null);
            AlertDialog dialog = errorDialog(news);
            // The server is back before the positive button is pressed, so the retry can load the
            // three news items.
            CatalogueServer.start();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ListView list = (ListView) news.findViewById(R.id.menu_listview);
            AppDriver.waitUntil("news after retry", () -> list.getAdapter().getCount() == 3);
        } finally {
            CatalogueServer.start();
        }
    }

    @Test
    public void termsHelpAndLicencePagesShowTheirAssets() throws Exception {
        Activity top = AppDriver.launch();
        // rows, webs, pages and titles are parallel arrays read at the same index.
        int[] rows = {5, 6, 8};
        int[] webs = {R.id.policy_web, R.id.help_web, R.id.license_web};
        String[] pages = {"term.html", "SP.html", "license.html"};
        String[] titles = {"Terms of service", "Help", "Apache License"};
        for (int i = 0; i < rows.length; i++) {
            Activity screen = AppDriver.start(tap(top, rows[i]));
            WebView web = (WebView) screen.findViewById(webs[i]);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
            // The page's own text is checked for the expected title, not just the URL that was
            // loaded.
            assertTrue(asset(screen, pages[i]).contains(titles[i]));
        }
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletRowsOpenTabletScreensAndHelpPage() {
        Activity top = AppDriver.launch();
        int[] rows = {2, 4, 5, 8};
        Class<?>[] screens = {MyModelActivityTB.class, HistoryActivityTB.class, PolicyActivityTB.class,
                LicenseActivityTB.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], AppDriver.start(tap(top, rows[i])).getClass());
        }
        Activity help = AppDriver.start(tap(top, 6));
        assertEquals(HelpActivityTB.class, help.getClass());
        WebView web = (WebView) help.findViewById(R.id.help_web);
        // On the tablet the help screen loads TB.html rather than the SP.html shown on the phone.
        assertEquals("file:///android_asset/TB.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void privacyRowOpensTheProductListsUrl() {
        Activity top = AppDriver.launch();
        ListView categories = (ListView) top.findViewById(android.R.id.list);
        // The tap waits for the category list to load, since the test expects the privacy address
        // to be ready only after it.
        AppDriver.waitUntil("product list", () -> categories.getAdapter().getCount() > 0);
        drawer(top).performItemClick(null, 7, 7);
        // Unlike the other rows, this one is started for a result, so it is read from that queue.
        Intent intent = shadowOf(top).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:18080/pages/privacy", intent.getDataString());
    }

    @Test
    public void versionRowShowsVersionName() throws Exception {
        Activity top = AppDriver.launch();
        ListView drawer = drawer(top);
        // Row 9 is built directly from the adapter, so the check does not depend on it being laid
        // out on screen.
        TextView version = (TextView) drawer.getAdapter().getView(9, null, drawer).findViewById(R.id.version_text);
        String name = top.getPackageManager().getPackageInfo(top.getPackageName(), 0).versionName;
        assertEquals(name + " (release)", version.getText().toString());
        assertFalse(drawer.getAdapter().isEnabled(9));
    }
}
