/*
 * Screen for the saved-model list: it shows a new MyModelFragment as its content and reports the
 * my-model position to the sub-menu stack.
 */
package id.co.telbeTor.partsCatalogue.my_model;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.sub_menu.SubMenuHelper;

public class MyModelActivity extends ActivityBase {

	/*
	 * MyModelFragment entity
	 */
	@Override
	protected Fragment getFragment() {
		return MyModelFragment.newInstance();
	}
	
	@Override
	public int getStackSubMenuPosition() {
		return SubMenuHelper.POSITION_MY_MODEL;
	}
	
}
