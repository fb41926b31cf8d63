/*
 * Drives the phone figure detail opened through FigureIndex and checks the tables it writes. Each
 * figure shown adds a parts_history row, and each added part adds a tmp_select_parts_data row.
 * Parts are added by a tap on an illustration hotspot or by a list row's check button, and
 * choosing a part already selected raises itemadd_dialog again. Going home through the drawer, or
 * backing out of the figure index with a selection, asks first and then empties the selection
 * table. Spinner selection is switched to layout-time reporting for this class and reset
 * afterwards.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog.FigureIndex;
import id.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivity;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.view.ScaleImageView;
import id.co.telbeTor.partsCatalogue.top.TopActivity;

/** The phone's figure detail: illustration, parts list, and the current selection they fill. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDetailTest {

    /** A spinner reports a selection when it is laid out, as on a device, not at once. */
    @BeforeClass
    public static void realSpinnerSelection() {
        // Set before any test in the class runs, so the spinner change in the hotspot test only
        // takes effect after layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinnerSelection() {
        // Cleared so that later test classes get the default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Opens figure 1 (CYLINDER HEAD) of the stand-in's model and waits for its illustration. */
    static Activity openDetail(Activity index) {
        Activity detail = FigureIndex.openFigure(index, 0);
        // The WaitBar going GONE marks that the illustration has loaded.
        AppDriver.waitUntil("illustration", () -> detail.findViewById(R.id.WaitBar).getVisibility() == View.GONE);
        return detail;
    }

    /**
     * Flattens a query into text: columns joined by commas, each row ended by a semicolon, and an
     * empty string when no rows come back; two history rows give "1,CYLINDER HEAD;2,CRANKCASE;".
     */
    static String rows(Activity activity, String sql) {
        Cursor c = DatabaseHelper.open(activity).query(sql);
        StringBuilder out = new StringBuilder();
        for (; !c.isAfterLast(); c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                out.append(i == 0 ? "" : ",").append(c.getString(i));
            }
            out.append(';');
        }
        return out.toString();
    }

    /** Chooses the row on the parts list page and adds it to the current selection. */
    static ListView addFromList(Activity detail, int row) {
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
        // The parts list is page 1 of the pager; idling lets that page's views be created before
        // the row is read.
        AppDriver.idle();
        ListView list = (ListView) detail.findViewById(R.id.parts_detail_list);
        // Checking the row and then pressing add puts the part in the selection.
        list.getChildAt(row).findViewById(R.id.partsCatalogDetail_check_button).performClick();
        detail.findViewById(R.id.partsCatalogDetail_select_parts_add_button).performClick();
        AppDriver.idle();
        return list;
    }

    /** Draws the window as the display does; the illustration works out its taps when drawn. */
    static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Drawing the window into an offscreen bitmap of its own size runs a draw pass, which the
        // illustration needs before a tap can be mapped.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        AppDriver.idle();
    }

    static Dialog itemAddDialog(Activity activity) {
        // itemadd_dialog is the tag of the dialog that shows a part's number and name before it is
        // added.
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("itemadd_dialog")).getDialog();
    }

    @Test
    public void hotspotTapAddsPartAndEachFigureShownGoesToHistory() {
        Activity detail = openDetail(FigureIndex.open());
        // Opening the detail has already written one history row, for figure 1.
        assertEquals("1,CYLINDER HEAD;", rows(detail, "SELECT figNo, figName FROM parts_history"));

        // Tap the middle of ref. 1's hotspot (20,20)-(80,50) of the 480 x 360 illustration, fitted to the view.
        ScaleImageView image = (ScaleImageView) detail.findViewById(R.id.partsCatalogDetail_parts_image);
        frame(detail);
        // Fit scale of the 480 x 360 image; a 960 x 540 view, for example, gives min(2, 1.5) =
        // 1.5.
        float scale = Math.min(image.getWidth() / 480f, image.getHeight() / 360f);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // The hotspot centre (50,35) lies (-190,-145) from the image centre (240,180); this offset
        // is scaled and added to the view centre in window coordinates, so at scale 1.5 the tap is
        // 285 px left of and 217.5 px above the centre.
        float x = at[0] + image.getWidth() / 2f + (50 - 240) * scale;
        float y = at[1] + image.getHeight() / 2f + (35 - 180) * scale;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap.
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second frame lets the tap be handled and the add dialog appear.
        frame(detail);

        Dialog add = itemAddDialog(detail);
        assertEquals("B7A-11101-00", ((TextView) add.findViewById(R.id.partsCatalogDetail_dialog_parts_number)).getText().toString());
        assertEquals("CYLINDER HEAD ASSY", ((TextView) add.findViewById(R.id.partsCatalogDetail_dialog_parts_name)).getText().toString());
        add.findViewById(R.id.partsCatalogDetail_add_button).performClick();
        AppDriver.idle();
        // After the add, an alert confirms that the part joined the selection.
        assertEquals(detail.getString(R.string.added_select_parts_list), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // One selection row: figure 1, ref 1, quantity 1.
        assertEquals("1,1,B7A-11101-00,CYLINDER HEAD ASSY,1;", rows(detail, "SELECT figNo, refNo, partNo, partName, quantity FROM tmp_select_parts_data"));

        // Another figure from the spinner: loaded and written to the history too.
        ((Spinner) detail.findViewById(R.id.spinner)).setSelection(1);
        ListView list = (ListView) detail.findViewById(R.id.parts_detail_list);
        // With layout-time spinner selection, the loop advances the main looper 20 ms at a time
        // until figure 2's three parts are listed.
        AppDriver.waitUntil("figure 2", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getAdapter().getCount() == 3;
        });
        // ORDER BY _utc puts the figure 1 row before the figure 2 row.
        assertEquals("1,CYLINDER HEAD;2,CRANKCASE;", rows(detail, "SELECT figNo, figName FROM parts_history ORDER BY _utc"));
    }

    @Test
    public void listRowAddsPartAndItsAddDialogShowsNumberAndName() {
        Activity detail = openDetail(FigureIndex.open());
        // List row 2 is ref 3, the bolt, with quantity 4.
        ListView list = addFromList(detail, 2);
        assertEquals("1,3,90109-06000,BOLT,4;", rows(detail, "SELECT figNo, refNo, partNo, partName, quantity FROM tmp_select_parts_data"));
        // The pattern covers a time of the form yyyy-MM-dd HH:mm:ss plus the semicolon that rows
        // appends.
        assertTrue(rows(detail, "SELECT time FROM tmp_select_parts_data").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d;"));

        // The part is in the selection now: choosing its row again asks first.
        list.getChildAt(2).findViewById(R.id.partsCatalogDetail_check_button).performClick();
        // Checking a part that is already selected shows itemadd_dialog again with its number and
        // name.
        AppDriver.idle();
        Dialog added = itemAddDialog(detail);
        assertEquals("90109-06000", ((TextView) added.findViewById(R.id.partsCatalogDetail_dialog_parts_number)).getText().toString());
        assertEquals("BOLT", ((TextView) added.findViewById(R.id.partsCatalogDetail_dialog_parts_name)).getText().toString());
    }

    @Test
    public void goingHomeThroughTheDrawerWithASelectionAsksThenEmptiesIt() {
        Activity detail = openDetail(FigureIndex.open());
        addFromList(detail, 0);

        ListView drawer = (ListView) detail.findViewById(R.id.navigation_drawer);
        // Drawer position 0 goes home; with a non-empty selection it first asks with
        // delete_check_msg.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.delete_check_msg), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Confirming empties the selection table, and the top screen is started after that.
        assertEquals("", rows(detail, "SELECT * FROM tmp_select_parts_data"));
        assertTrue(AppDriver.next(detail) instanceof TopActivity);
    }

    @Test
    public void leavingTheFigureIndexWithASelectionAsksThenEmptiesIt() {
        PartsCatalogActivity index = FigureIndex.open();
        Activity detail = openDetail(index);
        addFromList(detail, 0);
        // Backing out of the detail only finishes it; the question is asked at the figure index.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // A back key-down on the index asks the question, and the index stays open until the
        // answer is given.
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(index.getString(R.string.delete_check_msg), shadowOf(ask).getMessage().toString());
        assertFalse(index.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(index.isFinishing());
        // Confirmed, the index finishes and the selection table is empty.
        assertEquals("", rows(index, "SELECT * FROM tmp_select_parts_data"));
    }
}
