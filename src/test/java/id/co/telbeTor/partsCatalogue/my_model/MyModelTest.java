/*
 * Seeds the my-model table through register, then drives the My Model screen reached from drawer
 * position 2. The tests check that rows show their downloaded pictures, and that the close button
 * deletes a row only after the confirmation dialog. They check that a restored screen holds a
 * single list, and that a model stored with the frame-number flag reopens the figure index already
 * marked as registered. A picture server that accepts a connection but never answers must not hold
 * back the pictures of other rows.
 */
package id.co.telbeTor.partsCatalogue.my_model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivity;

@RunWith(RobolectricTestRunner.class)
public class MyModelTest {

    /**
     * Default picture URL for the four-argument register; the frame-number test checks that this
     * exact value reaches the figure index arguments.
     */
    private static final String PICTURE = "http://localhost:18080/images/model.png";

    /** Registers a model the way PartsCatalogActivity does. */
    static void register(Activity context, String modelName, String calledCode, boolean vinNoSearch) {
        register(context, modelName, calledCode, vinNoSearch, PICTURE);
    }

    static void register(Activity context, String modelName, String calledCode, boolean vinNoSearch, String picture) {
        DatabaseHelper db = DatabaseHelper.open(context);
        db.enableAutoCommit();
        ContentValues v = new ContentValues();
        v.put("productId", "10");
        v.put("modelBaseCode", "MB0001");
        v.put("modelTypeCode", "B7A1");
        v.put("modelYear", "2019");
        v.put("productNo", "010");
        v.put("colorType", "B");
        v.put("modelName", modelName);
        v.put("nickName", "SPRINT");
        v.put("colorName", "BLACK");
        v.put("prodCategory", "1");
        v.put("calledCode", calledCode);
        // String.valueOf stores the flag as the text "true" or "false"; the figure index must turn
        // "true" back into a boolean argument.
        v.put("vinNoSearch", String.valueOf(vinNoSearch));
        v.put("prodPictureFileURL", picture);
        v.put("time", "2024-03-01 10:00:00");
        db.insert(R.string.TABLE_MY_MODEL, null, v);
        db.close();
    }

    static Activity openMyModel(Activity top) {
        ((ListView) top.findViewById(R.id.navigation_drawer)).performItemClick(null, 2, 2);
        return AppDriver.next(top);
    }

    @Test
    public void listsModelsWithPicturesAndDeletesAfterConfirmation() {
        Activity top = AppDriver.launch();
        // Both rows carry the same codes and differ by name; XR125 is inserted first, sits at list
        // position 0, and is the row deleted later.
        register(top, "XR125", "1", false);
        register(top, "KODI700", "1", false);
        Activity myModel = openMyModel(top);
        assertTrue(myModel instanceof MyModelActivity);

        ListView list = (ListView) myModel.findViewById(R.id.myModel_list);
        assertEquals(2, list.getAdapter().getCount());
        ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.myModel_row_bike_image);
        // The image view becoming enabled is taken as the sign that its picture has loaded.
        AppDriver.waitUntil("model picture", () -> picture.isEnabled());
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);

        list.getChildAt(0).findViewById(R.id.myModel_row_close_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the delete; the count is read only after idle lets the
        // deletion and the list refresh run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(1, list.getAdapter().getCount());
        // The table is queried as well, so a list that only hid the row without deleting it would
        // fail.
        Cursor left = DatabaseHelper.open(myModel).query("SELECT modelName FROM MY_MODEL");
        assertEquals(1, left.getCount());
        assertEquals("KODI700", left.getString(0));

        // restored from its saved state, the screen holds one list, not one over another
        Activity restored = AppDriver.restore(myModel);
        // AppDriver.restore rebuilds the activity from saved state; two children in the container
        // would mean a second list fragment was added over the restored one.
        assertEquals(1, ((ViewGroup) restored.findViewById(R.id.container)).getChildCount());
        assertEquals(1, ((ListView) restored.findViewById(R.id.myModel_list)).getAdapter().getCount());
    }

    @Test
    public void modelFoundByFrameNumberReopensWithPictureAndFlag() {
        Activity top = AppDriver.launch();
        // calledCode "3" and vinNoSearch true are the values the figure index must read back from
        // this row.
        register(top, "XR125", "3", true);
        Activity myModel = openMyModel(top);
        ListView list = (ListView) myModel.findViewById(R.id.myModel_list);
        AppDriver.tap(myModel, list.getChildAt(0));

        Activity catalog = AppDriver.next(myModel);
        assertTrue(catalog instanceof PartsCatalogActivity);
        Fragment index = catalog.getFragmentManager().findFragmentById(R.id.container);
        // The picture URL goes from the row into the index fragment's arguments under the key
        // prodPictureFileUrl, with a lower-case "rl".
        assertEquals(PICTURE, index.getArguments().getString("prodPictureFileUrl"));
        assertTrue(index.getArguments().getBoolean("vinNoSearch"));
        // the registration check matches the stored flag, so the model shows as registered
        assertFalse(catalog.findViewById(R.id.partsCatalog_button).isEnabled());
        GridView figures = (GridView) catalog.findViewById(R.id.partsCatalog_grid);
        // The model's two figures must load in the grid.
        AppDriver.waitUntil("figure index", () -> figures.getAdapter().getCount() == 2);
    }

    @Test
    public void aPictureServerThatNeverAnswersDoesNotHoldBackTheOtherPictures() throws Exception {
        // A server socket on the loopback address with a backlog of 1 accepts connections but
        // never reads or replies, so a request to it stays unanswered until the try block closes
        // the socket.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Activity top = AppDriver.launch();
            // The first row points at the silent port; the second row uses the default picture.
            register(top, "XR125", "1", false, "http://localhost:" + silent.getLocalPort() + "/model.png");
            register(top, "KODI700", "1", false);
            ListView list = (ListView) openMyModel(top).findViewById(R.id.myModel_list);
            ImageView second = (ImageView) list.getChildAt(1).findViewById(R.id.myModel_row_bike_image);
            // The second row's picture must arrive while the first is still waiting, so picture
            // loads cannot run strictly one after another.
            AppDriver.waitUntil("the second picture", () -> second.isEnabled());
            assertTrue(second.getDrawable() instanceof BitmapDrawable);
        }
    }
}
