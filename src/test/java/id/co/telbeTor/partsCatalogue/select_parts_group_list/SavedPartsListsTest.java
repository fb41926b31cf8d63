/*
 * Seeds the database with two saved parts lists in the same shape the selection screen writes
 * them, then opens them from drawer row 3. On that screen the test renames one list through the
 * long-press dialog and deletes the other through its confirm fragment, checking both the adapter
 * and the table. It then opens the remaining list and checks its prices after the stock-and-price
 * button. The save and part helpers write the list row and its two part rows, linked by list_id.
 */
package id.co.telbeTor.partsCatalogue.select_parts_group_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.saved_select_parts_list.SavedSelectPartsListActivity;
import id.co.telbeTor.partsCatalogue.sub_menu.SubMenuFragment;

/** The saved lists from drawer row 3, renamed, deleted and opened with their prices. */
@RunWith(RobolectricTestRunner.class)
public class SavedPartsListsTest {

    @Test
    public void savedListsAreListedRenamedDeletedAndOpenedWithPrices() {
        ActivityBase top = (ActivityBase) AppDriver.launch();
        // The test waits for the user context before touching the database or the drawer.
        AppDriver.waitUntil("user context", () -> top.getUserContext() != null);
        // two lists as the selection screen's save writes them
        DatabaseHelper db = DatabaseHelper.open(top);
        db.enableAutoCommit();
        save(db, 1, "Wheel", "C2B-25111-00", 1, "93306-20300", 2);
        save(db, 2, "Head", "B7A-11101-00", 1, "90109-06000", 4);

        // The drawer list is reached through the navigation fragment's field, and performItemClick
        // with a null view is enough to trigger row 3.
        ListView drawer = ((SubMenuFragment) top.getFragmentManager().findFragmentById(R.id.navigation_drawer)).mDrawerListView;
        drawer.performItemClick(null, 3, 3);
        Activity groups = AppDriver.next(top);
        ListView list = (ListView) groups.findViewById(R.id.selParts_list);
        assertEquals(2, list.getAdapter().getCount());
        // "Head" was saved second with the later time value, yet it appears first, so the screen
        // must list the later list on top.
        assertEquals("Head", text(list.getChildAt(0), R.id.selParts_title_text));

        // The long press is on row 1, the "Wheel" list; the rename dialog's view is a LinearLayout
        // whose first child is the name field.
        AppDriver.longPress(groups, list.getChildAt(1));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(rename).getView()).getChildAt(0)).setText("Front wheel");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("Front wheel", text(list.getChildAt(1), R.id.selParts_title_text));

        // Row 0, "Head", is deleted; the confirmation is a dialog fragment found by the tag
        // "delete_data".
        list.getChildAt(0).findViewById(R.id.selParts_delete_button).performClick();
        AppDriver.idle();
        DialogFragment confirm = (DialogFragment) groups.getFragmentManager().findFragmentByTag("delete_data");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(1, list.getAdapter().getCount());
        // The count is checked in the table as well as the adapter, so a deletion that only
        // updated the screen would fail.
        assertEquals(1, db.query("SELECT * FROM select_parts_list").getCount());

        // The only list left is "Front wheel", with part C2B-25111-00 × 1 and part 93306-20300 ×
        // 2.
        AppDriver.tap(groups, list.getChildAt(0));
        Activity saved = AppDriver.next(groups);
        assertTrue(saved instanceof SavedSelectPartsListActivity);
        ListView parts = (ListView) saved.findViewById(android.R.id.list);
        assertEquals(2, parts.getAdapter().getCount());
        TextView total = (TextView) saved.findViewById(R.id.partsCatalogDetailSelectPartsList_get_total_amount);
        saved.findViewById(R.id.savedSelPartsList_display_stockprice_button).performClick();
        // The total shows "-" until the prices arrive, so the test waits until that changes.
        AppDriver.waitUntil("prices", () -> !"-".equals(total.getText().toString()));
        AppDriver.idle();
        // Row 1 is the part with quantity 2 at 13.50, which means 6.75 each; the total of 153.50
        // then leaves 140.00 for the first part.
        assertTrue(text(parts.getChildAt(1), R.id.partsCatalogDetail_retail_total_price_text).endsWith("13.50"));
        assertTrue(total.getText().toString().endsWith("153.50"));
    }

    /**
     * The part rows point at list_id = id, which assumes the list rows receive _id 1 and 2, in
     * insertion order, on an empty table.
     */
    private static void save(DatabaseHelper db, int id, String title, String partNo1, int qty1, String partNo2, int qty2) {
        ContentValues list = new ContentValues();
        list.put("title", title);
        list.put("modelName", "TR650");
        list.put("nickname", "TOURER");
        list.put("modelTypeCode", "C2B1");
        list.put("modelYear", "2020");
        list.put("colorName", "BLUE");
        // Appending the id to a fixed prefix gives each list its own time, later for the higher
        // id; only one-digit ids keep the value in form.
        list.put("time", "2024-01-0" + id + " 10:00:00");
        db.insert(R.string.TABLE_SELECT_PARTS_LIST, null, list);
        part(db, id, partNo1, qty1);
        part(db, id, partNo2, qty2);
    }

    private static void part(DatabaseHelper db, int listId, String partNo, int quantity) {
        ContentValues part = new ContentValues();
        part.put("list_id", listId);
        part.put("figNo", "1");
        part.put("partNo", partNo);
        part.put("partName", partNo);
        part.put("quantity", quantity);
        db.insert(R.string.TABLE_SELECT_PARTS_DATA, null, part);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
