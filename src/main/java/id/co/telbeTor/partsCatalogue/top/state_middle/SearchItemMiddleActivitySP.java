/*
 * Shows the middle-step search list fragment in an activity. On phones only, it sets the title to
 * mTitle once the options menu is built.
 */
package id.co.telbeTor.partsCatalogue.top.state_middle;

import android.app.Fragment;
import android.view.Menu;

import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;

public class SearchItemMiddleActivitySP extends TopBaseActivity {

    @Override
    protected Fragment getFragment() {
        return SearchItemMiddleFragment.newInstance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        if (YamahaEnvironment.isSmartPhone()) {
            setTitle(mTitle);
        }
        return result;
    }
}
