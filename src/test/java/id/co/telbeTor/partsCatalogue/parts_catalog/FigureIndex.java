/*
 * Test helper that walks from app start to the figure index of model MB0001. It taps the first
 * category in the top list, types a frame number into the search field, and taps the first model
 * in the result list. It then waits until the grid holds two figures. On a phone the search is a
 * separate activity; otherwise it is the top activity itself. openFigure taps a grid cell and
 * returns the detail activity it starts.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import id.co.telbeTor.partsCatalogue.AppDriver;
import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;

/** Opens the figure index of the stand-in's model MB0001 (XR125 SPRINT 2019, two figures). */
public final class FigureIndex {

    /**
     * No instances; the class holds only static helpers.
     */
    private FigureIndex() {
    }

    /** From the app's start: Motorcycles, the model's frame number, its row in the model list. */
    public static PartsCatalogActivity open() {
        Activity top = AppDriver.launch();
        ListView categories = (ListView) top.findViewById(android.R.id.list);
        AppDriver.waitUntil("categories", () -> {
            // Each poll advances the main looper by 50 ms, so delayed work that fills the list can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return categories.getChildCount() > 0;
        });
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        AppDriver.idle();
        // On a phone the category tap starts a new search activity; otherwise the search fields
        // are in the top activity and no new activity is taken.
        Activity search = YamahaEnvironment.isSmartPhone() ? AppDriver.next(top) : top;
        ((EditText) search.findViewById(R.id.top_search_item_select_frameno_left_edit)).setText("MH3B7A1019K000101");
        search.findViewById(R.id.top_search_item_select_frameno_button).performClick();
        Activity models = AppDriver.next(search);
        ListView list = (ListView) models.findViewById(android.R.id.list);
        AppDriver.waitUntil("the model list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() > 0;
        });
        // The first row of the models found for the frame number.
        list.performItemClick(list.getChildAt(0), 0, 0);
        PartsCatalogActivity index = (PartsCatalogActivity) AppDriver.next(models);
        GridView grid = (GridView) index.findViewById(R.id.partsCatalog_grid);
        AppDriver.waitUntil("figures", () -> grid.getAdapter().getCount() == 2);
        return index;
    }

    /** Taps the figure at the position and starts the detail screen it asks for. */
    public static Activity openFigure(Activity index, int position) {
        GridView grid = (GridView) index.findViewById(R.id.partsCatalog_grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return AppDriver.next(index);
    }
}
