/*
 * Fills the temporary selection table with three parts and opens the tablet selection screen,
 * whose intent carries the model fields. The test removes one part, fetches stock and prices, and
 * saves the rest under a name. It then checks the saved list and its part count with a join, and
 * checks that the temporary table is left empty. The answer helper clicks a button on the latest
 * dialog and idles, so the screen's reaction has finished before the next assertion.
 */
package id.co.telbeTor.partsCatalogue.select_parts_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;

/** The current selection, its stock and price lookup, and saving it under a name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SelectPartsListTest {

    @Test
    public void selectionIsPricedTrimmedAndSavedUnderAName() {
        ActivityBase top = (ActivityBase) AppDriver.launch();
        AppDriver.waitUntil("user context", () -> top.getUserContext() != null);
        // the rows the detail screen's add button writes
        DatabaseHelper db = DatabaseHelper.open(top);
        db.enableAutoCommit();
        // These three rows are all the screen lists, one per reference number, and all share
        // figure 1.
        add(db, "1", "B7A-11101-00", "CYLINDER HEAD ASSY", 1);
        add(db, "2", "B7A-11181-00", "GASKET, CYLINDER HEAD", 1);
        add(db, "3", "90109-06000", "BOLT", 4);
        // The nickname extra reappears in the saved list row, which the test checks after saving.
        Intent intent = new Intent(top, SelectPartsListActivityTB.class);
        intent.putExtra("UserContext", top.getUserContext());
        intent.putExtra("modelName", "XR125");
        intent.putExtra("nickName", "SPRINT");
        intent.putExtra("modelTypeCode", "B7A1");
        intent.putExtra("modelYear", "2019");
        intent.putExtra("colorName", "BLACK");
        intent.putExtra("figNo", "1");
        ActivityBase screen = (ActivityBase) AppDriver.start(intent);
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());

        // Row 1, the gasket, is removed through its close button and the positive answer to the
        // confirmation that follows.
        list.getChildAt(1).findViewById(R.id.partsCatalogDetail_close_button).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, list.getAdapter().getCount());

        TextView total = (TextView) screen.findViewById(R.id.partsCatalogDetailSelectPartsList_get_total_amount);
        screen.findViewById(R.id.partsCatalogDetailSelectPartsList_display_stockprice_button).performClick();
        // The total reads "-" until prices have arrived, and the idle lets the rows redraw with
        // them.
        AppDriver.waitUntil("prices", () -> !"-".equals(total.getText().toString()));
        AppDriver.idle();
        // After the removal the bolt has moved up to row 1.
        View bolt = list.getChildAt(1);
        assertEquals("BOLT", text(bolt, R.id.partsCatalogDetail_parts_name_text));
        // 4 bolts at 2.40 means 0.60 each; the total of 87.40 then leaves 85.00 for the cylinder
        // head.
        assertTrue(text(bolt, R.id.partsCatalogDetail_retail_total_price_text).endsWith("2.40"));
        assertEquals("In stock", text(bolt, R.id.partsCatalogDetail_stock_text));
        assertTrue(total.getText().toString().endsWith("87.40"));

        View save = screen.findViewById(R.id.partsCatalogDetailSelectPartsList_save_button);
        save.performClick();
        // Confirming the name dialog without typing a name brings up the save error instead of
        // saving.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.parts_save_error_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        save.performClick();
        // The name dialog's view is a LinearLayout whose first child is the name field.
        EditText name = (EditText) ((LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        name.setText("Engine top");
        answer(DialogInterface.BUTTON_POSITIVE);
        // A successful save empties the on-screen selection, and the query below confirms it is in
        // the saved tables.
        assertEquals(0, list.getAdapter().getCount());

        // The join groups by list, so the count shows exactly how many parts were copied into the
        // one saved list.
        Cursor saved = db.query("SELECT l.title, l.nickname, count(d._id) FROM select_parts_list l"
                + " JOIN select_parts_data d ON d.list_id = l._id GROUP BY l._id");
        assertEquals(1, saved.getCount());
        assertEquals("Engine top", saved.getString(0));
        assertEquals("SPRINT", saved.getString(1));
        assertEquals(2, saved.getInt(2));
        // The temporary rows are gone after saving, so the selection does not carry over to the
        // next visit.
        assertEquals(0, db.query("SELECT * FROM tmp_select_parts_data").getCount());
    }

    private static void add(DatabaseHelper db, String refNo, String partNo, String partName, int quantity) {
        ContentValues values = new ContentValues();
        values.put("figNo", "1");
        values.put("refNo", refNo);
        values.put("partNo", partNo);
        values.put("partName", partName);
        values.put("quantity", quantity);
        values.put("time", "datetime('NOW')");
        db.insert(R.string.TABLE_TMP_SELECT_PARTS_DATA, null, values);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        AppDriver.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
