/*
 * Fills the parts history table directly, then drives the app from its top screen to the history
 * list. The test checks that the list stops at twenty rows, ordered newest first by _utc. It also
 * checks that tapping a row reopens the phone detail screen with that row's frame-number flag and
 * illustration. shown writes one row with fixed model fields, varying only the time stamp, figure
 * and illustration.
 */
package id.co.telbeTor.partsCatalogue.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivitySP;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Writes a history row the way the detail screen does. */
    static void shown(Activity context, long utc, String figNo, String figName, String illustFileURL) {
        // Each call opens its own helper and closes it at the end, so the test holds no open
        // helper while the screens read the table.
        DatabaseHelper db = DatabaseHelper.open(context);
        db.enableAutoCommit();
        ContentValues v = new ContentValues();
        // _utc is the key the history list is expected to sort on; larger values must come first.
        v.put("_utc", utc);
        v.put("productId", "10");
        v.put("modelBaseCode", "MB0001");
        v.put("modelTypeCode", "B7A1");
        v.put("modelYear", "2019");
        v.put("productNo", "010");
        v.put("colorType", "B");
        v.put("colorName", "BLACK");
        v.put("modelName", "XR125");
        v.put("nickName", "SPRINT");
        // Stored as the text "true"; the detail screen reopened from this row must receive a
        // boolean vinNoSearch extra that is true.
        v.put("vinNoSearch", "true");
        v.put("prodCategory", "1");
        v.put("calledCode", "3");
        v.put("figNo", figNo);
        v.put("figBranchNo", "0");
        v.put("catalogNo", "CAT-B7A");
        // The fixed prefix plus figNo, so figNo "2" gives an illustNo ending in "-02".
        v.put("illustNo", "IL-B7A-0" + figNo);
        v.put("illustFileURL", illustFileURL);
        v.put("catalogLangId", "EN");
        v.put("figName", figName);
        v.put("time", "2024-03-01 10:00:00");
        db.insert(R.string.TABLE_PARTS_HISTORY, null, v);
        db.close();
    }

    @Test
    public void listsLatestTwentyNewestFirstAndReopensOne() {
        Activity top = AppDriver.launch();
        // Twenty-one crankcase rows (_utc 1001 to 1021) plus one cylinder head row (_utc 2000)
        // make twenty-two rows, so the limit of twenty must drop the two oldest, 1001 and 1002.
        for (int i = 1; i <= 21; i++) {
            shown(top, 1000 + i, "2", "CRANKCASE " + i, "http://localhost:18080/images/il_b7a_02.png");
        }
        shown(top, 2000, "1", "CYLINDER HEAD", "http://localhost:18080/images/il_b7a_01.png");
        ((ListView) top.findViewById(R.id.navigation_drawer)).performItemClick(null, 4, 4);
        Activity history = AppDriver.next(top);
        assertTrue(history instanceof HistoryActivity);

        ListView list = (ListView) history.findViewById(R.id.history_list);
        // Twenty of the twenty-two rows are listed.
        assertEquals(20, list.getAdapter().getCount());
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.history_row_figName_text);
        // _utc 2000 is the largest, so the cylinder head row is first, and the row with _utc 1021
        // follows it.
        assertEquals("CYLINDER HEAD", first.getText().toString());
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.history_row_figName_text);
        assertEquals("CRANKCASE 21", second.getText().toString());

        // The newest row is the only one with the figure 1 illustration, so the reopened detail
        // proves it read this row and not a crankcase row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = AppDriver.next(history);
        assertTrue(detail instanceof PartsCatalogDetailActivitySP);
        assertTrue(detail.getIntent().getBooleanExtra("vinNoSearch", false));
        View illustration = detail.findViewById(R.id.partsCatalogDetail_parts_image);
        // The image view's tag is expected to hold the loaded URL; waitUntil polls because the
        // picture arrives later than the activity.
        AppDriver.waitUntil("illustration", () -> "http://localhost:18080/images/il_b7a_01.png".equals(illustration.getTag()));
    }
}
