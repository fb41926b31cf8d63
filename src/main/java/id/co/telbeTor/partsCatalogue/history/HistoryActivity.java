/*
 * Hosts the history list by supplying a HistoryFragment, and reports POSITION_HISTORY as its place
 * in the sub menu stack.
 */
package id.co.telbeTor.partsCatalogue.history;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.sub_menu.SubMenuHelper;

public class HistoryActivity extends ActivityBase {
	@Override protected Fragment getFragment() { return HistoryFragment.newInstance(); }
	@Override public int getStackSubMenuPosition() {return SubMenuHelper.POSITION_HISTORY;}
}
