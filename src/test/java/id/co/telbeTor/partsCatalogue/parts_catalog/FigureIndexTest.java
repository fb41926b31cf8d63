/*
 * Opens the figure index through FigureIndex and checks its header, its grid, and the register
 * button that writes the model into the my-model table. The phone test registers once through two
 * dialogs and checks that the button is then disabled. Another test first fills the table with ten
 * rows and expects a refusal dialog. The tablet test checks for four columns and that a figure tap
 * starts the tablet detail class.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivityTB;

/** The figure index of a model: its header, its figures, and registering it as My Model. */
@RunWith(RobolectricTestRunner.class)
public class FigureIndexTest {

    /**
     * Idles first so that a DialogFragment shown by a click is committed and can be found by its
     * tag, then returns the AlertDialog it holds.
     */
    static AlertDialog dialog(PartsCatalogActivity index, String tag) {
        AppDriver.idle();
        return (AlertDialog) ((DialogFragment) index.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void showsModelAndFiguresAndRegistersItAsMyModelOnce() {
        PartsCatalogActivity index = FigureIndex.open();
        assertEquals("XR125 SPRINT", ((TextView) index.findViewById(R.id.select_modelname)).getText().toString());
        assertEquals("B7A1", ((TextView) index.findViewById(R.id.select_modelregister)).getText().toString());
        GridView grid = (GridView) index.findViewById(R.id.partsCatalog_grid);
        // Two columns on a phone; the tablet test expects four under xlarge-land.
        assertEquals(2, grid.getNumColumns());
        assertEquals("CRANKCASE", ((TextView) grid.getChildAt(1).findViewById(R.id.partsCatalog_partsName)).getText().toString());
        ImageView thumbnail = (ImageView) grid.getChildAt(1).findViewById(R.id.parCatalog_partsPicture);
        AppDriver.waitUntil("thumbnail", () -> thumbnail.getVisibility() == ImageView.VISIBLE);
        // The width of 480 matches the 480 x 360 illustration used in the detail tests.
        assertEquals(480, thumbnail.getDrawable().getIntrinsicWidth());

        Button register = (Button) index.findViewById(R.id.partsCatalog_button);
        register.performClick();
        AlertDialog ask = dialog(index, "sign_up_my_model");
        assertEquals(index.getString(R.string.dialog_signup_mymodel), shadowOf(ask).getMessage().toString());
        // Confirming inserts the row, and a second dialog tagged confirmation follows.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(index.getString(R.string.dialog_register_mymodel),
                shadowOf(dialog(index, "confirmation")).getMessage().toString());
        Cursor rows = DatabaseHelper.open(index).query("SELECT modelBaseCode, nickName, vinNoSearch FROM my_model");
        assertEquals(1, rows.getCount());
        // Exactly one row, with vinNoSearch stored as the text true, for the model that
        // FigureIndex.open reached through the frame-number search.
        assertEquals("MB0001 SPRINT true", rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2));
        // After registering, the button is disabled and relabelled, so a second registration
        // cannot be started from it.
        assertFalse(register.isEnabled());
        assertEquals(index.getString(R.string.regist_n), register.getText().toString());
    }

    @Test
    public void tenModelsAlreadyRegisteredRefuseAnEleventh() {
        PartsCatalogActivity index = FigureIndex.open();
        DatabaseHelper db = DatabaseHelper.open(index);
        // Ten rows with only modelBaseCode set fill the table to the limit of ten.
        for (int i = 0; i < 10; i++) {
            ContentValues row = new ContentValues();
            row.put("modelBaseCode", "M" + i);
            db.insert(R.string.TABLE_MY_MODEL, null, row);
        }
        index.findViewById(R.id.partsCatalog_button).performClick();
        assertEquals(index.getString(R.string.dialog_max_my_model),
                shadowOf(dialog(index, "max_my_model")).getMessage().toString());
        // Still ten rows: the refusal dialog is shown in place of an insert.
        assertEquals(10, db.query("SELECT * FROM my_model").getCount());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletShowsFourColumnsAndOpensTheTabletDetail() {
        PartsCatalogActivity index = FigureIndex.open();
        assertTrue(index instanceof PartsCatalogActivityTB);
        GridView grid = (GridView) index.findViewById(R.id.partsCatalog_grid);
        assertEquals(4, grid.getNumColumns());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Only the class of the started intent is checked; the tablet detail activity itself is
        // not run.
        assertEquals(PartsCatalogDetailActivityTB.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
