/*
 * Phone top screen that hosts TopFragment. Each time it is created, it calls truncate on the table
 * named by TABLE_TMP_SELECT_PARTS_DATA.
 */
package id.co.telbeTor.partsCatalogue.top;

import android.app.Fragment;
import android.os.Bundle;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;

public class TopActivity extends TopBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Passes null instead of savedInstanceState, so no saved state is handed to the base.
        super.onCreate(null);

        DatabaseHelper.open(this).truncate(R.string.TABLE_TMP_SELECT_PARTS_DATA);
    }

    @Override
    protected Fragment getFragment() {
        return TopFragment.newInstance();
    }

}
