/*
 * Subclass whose onCreate only calls the parent's, so it behaves exactly like
 * SavedSelectPartsListActivity.
 */
package id.co.telbeTor.partsCatalogue.saved_select_parts_list;

import android.os.Bundle;

public class SavedSelectPartsListActivityTB extends SavedSelectPartsListActivity {

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
}
