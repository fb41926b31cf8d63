/*
 * Starts the tablet figure detail directly, under the xlarge-land qualifier, with an intent built
 * the way the tablet figure index sends it. The test marks a parts list row, which also marks its
 * hotspot on the exploded view, adds the part to the current selection, and confirms the dialog
 * that leads to the selection list. It then checks the one saved part. Tapping the saved row again
 * must raise itemadd_dialog, which must still be showing after the activity is restored from saved
 * state.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.select_parts_list.SelectPartsListActivityTB;
import id.co.telbeTor.partsCatalogue.select_parts_list.SelectPartsListItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PartsCatalogDetailTabletTest {

    @Test
    public void addingARowOfTheFigureOpensTheCurrentSelectionWithThePart() {
        ActivityBase top = (ActivityBase) AppDriver.launch();
        // The user context is only available some time after launch, and the intent below needs
        // it.
        AppDriver.waitUntil("user context", () -> top.getUserContext() != null);

        // What the tablet figure index sends for fig 1 (CYLINDER HEAD) of the XR125 SPRINT 2019.
        Intent intent = new Intent(top, PartsCatalogDetailActivityTB.class);
        // The user context goes in as its own extra; each other extra is a name and string value
        // pair from the table below.
        intent.putExtra("UserContext", top.getUserContext());
        String[][] extras = {{"productId", "10"}, {"modelBaseCode", "MB0001"}, {"modelTypeCode", "B7A1"},
                {"modelYear", "2019"}, {"productNo", "010"}, {"colorType", "B"}, {"colorName", "BLACK"},
                {"modelName", "XR125"}, {"nickName", "SPRINT"}, {"prodCategory", "1"}, {"calledCode", "1"},
                {"figNo", "1"}, {"figName", "CYLINDER HEAD"}, {"figBranchNo", "0"}, {"catalogNo", "CAT-B7A"},
                {"illustNo", "IL-B7A-01"}, {"catalogLangId", "EN"}};
        for (String[] extra : extras) {
            intent.putExtra(extra[0], extra[1]);
        }
        Activity detail = AppDriver.start(intent);
        ListView parts = (ListView) detail.findViewById(R.id.parts_detail_list);
        // Figure 1 has four parts.
        AppDriver.waitUntil("the figure's parts", () -> parts.getAdapter().getCount() == 4);

        // Row 2 (refNo 2, the gasket) is marked in the list and on the illustration.
        AppDriver.tap(detail, parts.getChildAt(1));
        // Read through the fragment class's static exploded view: tapping a row gives ref 2 only a
        // temporary hotspot.
        assertTrue(ExplodedViewFragmentTB.mExplodedView.isEnabledTemporaryHotspot("2"));

        detail.findViewById(R.id.partsCatalogDetail_select_parts_add_button).performClick();
        AppDriver.idle();
        // Once the part is added, ref 2 becomes a full hotspot.
        assertTrue(ExplodedViewFragmentTB.mExplodedView.isEnabledHotspot("2"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        // The positive button of the latest alert starts the selection list from the detail.
        Activity selection = AppDriver.next(detail);
        assertTrue(selection instanceof SelectPartsListActivityTB);
        ListView selected = (ListView) selection.findViewById(android.R.id.list);
        AppDriver.waitUntil("the current selection", () -> selected.getAdapter().getCount() == 1);
        // The single selected item carries the gasket's part number.
        assertEquals("B7A-11181-00", ((SelectPartsListItem) selected.getAdapter().getItem(0)).getModelNumber());

        // The saved row asks before it is chosen again, and the question is still up when the
        // screen is restored after the process was ended in the background.
        AppDriver.tap(detail, parts.getChildAt(1));
        // AppDriver.restore rebuilds the detail from saved state; the dialog fragment found by its
        // tag must come back showing.
        Activity restored = AppDriver.restore(detail);
        assertTrue(((DialogFragment) restored.getFragmentManager().findFragmentByTag("itemadd_dialog")).getDialog().isShowing());
    }
}
