/*
 * Covers the top screen's model searches: a chain of criteria picked one screen at a time on the
 * phone or in inline lists on the tablet, a three-part model label, and a frame number. Each
 * search ends in the model list, where onlyModel waits for the rows and requires exactly one. The
 * other tests cover input checks, the picture zoom, row colour reuse and registering a model.
 * clickRow and laidOutRows poll while idling the main looper, because lists are filled and laid
 * out only as the looper runs. pick returns each chosen criterion to the search screen itself with
 * receiveResult.
 */
package id.co.telbeTor.partsCatalogue.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.model_list.api.ModelData;
import id.co.telbeTor.partsCatalogue.top.view.ModelNameLinearLayout;

/**
 * The three model searches of the top screen, each ending in the model list: by the criteria of
 * the category's chain, by model label, by frame number.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelSearchTest {

    @Test
    public void phoneChainOfYearThenNicknameListsTheModel() {
        Activity search = openCategory(R.string.product_name_14);
        // Row 0 is filled first; the nickname row only makes sense after the year has been chosen.
        pick(search, 0, "2021");
        pick(search, 1, "GRIZ450");
        search.findViewById(R.id.top_search_item_select_modelname_button).performClick();
        ModelData model = onlyModel(AppDriver.next(search));
        assertEquals("GRIZZLY", model.getNickname());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletChainOfDisplacementNameYearListsTheModel() {
        Activity top = AppDriver.launch();
        // On the tablet the criteria lists open inside the top screen itself, so no next activity
        // is read until the model list.
        clickRow((ListView) top.findViewById(android.R.id.list), top.getString(R.string.product_name_10_TB));
        ViewGroup first = (ViewGroup) top.findViewById(R.id.top_search_item_select_list);
        rows(first)[0].performClick();
        AppDriver.idle();
        // The name and year lists share one list id and are told apart by their enclosing layouts.
        clickRow((ListView) top.findViewById(R.id.top_modelName).findViewById(R.id.top_modelname_list_list), "XR125");
        clickRow((ListView) top.findViewById(R.id.top_modelYear).findViewById(R.id.top_modelname_list_list), "2019");
        ModelData model = onlyModel(AppDriver.next(top));
        assertEquals("2019", model.getModelYear());
    }

    @Test
    public void modelLabelSearchListsTheModel() {
        assertEquals("F25", onlyModel(searchByModelLabel("6BP1", "050", "W")).getModelName());
    }

    @Test
    public void frameNumberSearchAsksForInputThenListsTheModel() {
        Activity search = openCategory(R.string.product_name_10);
        View button = search.findViewById(R.id.top_search_item_select_frameno_button);
        // Pressing the button with no frame number must ask for input; the dialog is dismissed so
        // the next press starts clean.
        button.performClick();
        assertAskedForInput(search).dismiss();
        // Only the left field is filled here, and in lower case.
        type(search, R.id.top_search_item_select_frameno_left_edit, "mh3b7a1019k000101");
        button.performClick();
        Activity models = AppDriver.next(search);
        assertEquals("MB0001", onlyModel(models).getModelBaseCode());

        // the model's picture is larger than the phone's screen: it zooms to fit it
        ImageView picture = (ImageView) laidOutRows(models, 1).getChildAt(0).findViewById(R.id.modelList_row_result_image);
        AppDriver.waitUntil("the picture", () -> picture.getDrawable() != null);
        picture.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertEquals(320, zoom.getWindow().getAttributes().width);
        assertEquals(240, zoom.getWindow().getAttributes().height);
    }

    @Test
    public void frameNumberSerialLongerThanSevenDigitsIsRefused() {
        Activity search = openCategory(R.string.product_name_14);
        type(search, R.id.top_search_item_select_frameno_left_edit, "D4C");
        // The serial has eight digits, one over the limit of seven, and it is met with the same
        // input dialog as an empty field.
        type(search, R.id.top_search_item_select_frameno_right_edit, "00100012");
        search.findViewById(R.id.top_search_item_select_frameno_button).performClick();
        assertAskedForInput(search);
    }

    @Test
    public void phoneModelListShowsTheColourOfEachRow() {
        Activity search = openCategory(R.string.product_name_57);
        pick(search, 0, "F25");
        search.findViewById(R.id.top_search_item_select_modelname_button).performClick();
        ListView list = laidOutRows(AppDriver.next(search), 2);
        View noColour = list.getChildAt(0);
        assertEquals(View.GONE, noColour.findViewById(R.id.modelList_row_color_name_row).getVisibility());
        // the list reuses the row of the model without colour for the model with one
        View reused = list.getAdapter().getView(1, noColour, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.modelList_row_color_name_row).getVisibility());
    }

    @Test
    public void modelWithoutNicknameOpensItsFigureIndexAndRegistersOnce() {
        Activity models = searchByModelLabel("6BP2", "050", "G");
        ListView list = laidOutRows(models, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity index = AppDriver.next(models);
        // With no nickname, the figure index shows the model name, F25.
        assertEquals("F25", ((TextView) index.findViewById(R.id.select_modelname)).getText().toString());

        Button register = (Button) index.findViewById(R.id.partsCatalog_button);
        register.performClick();
        AppDriver.idle();
        ((AlertDialog) ((DialogFragment) index.getFragmentManager().findFragmentByTag("sign_up_my_model")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // A disabled button after registering means the same model cannot be registered twice.
        assertFalse(register.isEnabled());
    }

    /** Searches the outboard motors by model label and returns the model list it opens. */
    private static Activity searchByModelLabel(String left, String center, String right) {
        Activity search = openCategory(R.string.product_name_57);
        type(search, R.id.top_search_item_select_modellabel_left_edit, left);
        type(search, R.id.top_search_item_select_modellabel_center_edit, center);
        type(search, R.id.top_search_item_select_modellabel_right_edit, right);
        search.findViewById(R.id.top_search_item_select_modellabel_button).performClick();
        return AppDriver.next(search);
    }

    /** Checks that the search screen asks for a value, and returns that dialog. */
    private static DialogFragment assertAskedForInput(Activity search) {
        AppDriver.idle();
        DialogFragment dialog = (DialogFragment) search.getFragmentManager().findFragmentByTag("check");
        assertEquals(search.getString(R.string.dialog_noinput_message),
                shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString());
        return dialog;
    }

    /** Waits until the model list has laid out the given number of rows, and returns it. */
    private static ListView laidOutRows(Activity models, int rows) {
        ListView list = (ListView) models.findViewById(android.R.id.list);
        AppDriver.waitUntil("the model list", () -> {
            // Each poll advances the main looper by 50 ms, so posted layout and adapter work can
            // run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() == rows;
        });
        return list;
    }

    /** Starts the app, chooses the category and returns the phone's search screen. */
    private static Activity openCategory(int name) {
        Activity top = AppDriver.launch();
        clickRow((ListView) top.findViewById(android.R.id.list), top.getString(name));
        return AppDriver.next(top);
    }

    /** Opens the phone's criterion row, chooses the value on the next screen and hands it back. */
    private static void pick(Activity search, int row, String value) {
        // The criterion row opens a separate value screen, which is read back as the next started
        // activity.
        rows((ViewGroup) search.findViewById(R.id.top_search_item_select_list))[row].performClick();
        Activity middle = AppDriver.next(search);
        clickRow((ListView) middle.findViewById(R.id.top_modelname_list_list), value);
        // The value screen's result is handed back to the search screen by hand, as its own
        // intent, result code and result intent.
        shadowOf(search).receiveResult(middle.getIntent(), shadowOf(middle).getResultCode(), shadowOf(middle).getResultIntent());
        AppDriver.idle();
    }

    /**
     * Only the criterion rows are kept, so the indices passed to pick count criteria and ignore
     * other children.
     */
    private static View[] rows(ViewGroup list) {
        return java.util.stream.IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt)
                .filter(v -> v instanceof ModelNameLinearLayout).toArray(View[]::new);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the model list and returns its one row. */
    private static ModelData onlyModel(Activity models) {
        ListView list = (ListView) models.findViewById(android.R.id.list);
        AppDriver.waitUntil("the model list", () -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        return (ModelData) list.getAdapter().getItem(0);
    }

    /** Clicks the list row showing the text, once it is there and laid out. */
    private static void clickRow(ListView list, String text) {
        AppDriver.waitUntil(text, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return child(list, text) != null;
        });
        View row = child(list, text);
        int position = list.getPositionForView(row);
        // The click is asserted true, which requires a listener to have handled it.
        assertTrue(list.performItemClick(row, position, position));
        AppDriver.idle();
    }

    /**
     * Each row is matched on the category text or on the model-name text, trying the row without a
     * label before the labelled one; the first match is returned, or null.
     */
    private static View child(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.top_category_row_text);
            TextView value = (TextView) list.getChildAt(i).findViewById(R.id.top_modelname_nolabel_row_text);
            if (value == null) {
                value = (TextView) list.getChildAt(i).findViewById(R.id.top_modelname_label_row_text);
            }
            if ((label != null && text.equals(label.getText().toString()))
                    || (value != null && text.equals(value.getText().toString()))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
