/*
 * Supplies the base activity with the selected-parts fragment and passes the launching intent's
 * extras to it as arguments.
 */
package id.co.telbeTor.partsCatalogue.select_parts_list;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;

public class SelectPartsListActivityTB extends ActivityBase {

	@Override
	protected Fragment getFragment() {
		SelectPartsListFragmentTB instance = SelectPartsListFragmentTB.newInstance();
		instance.setArguments(getIntent().getExtras());
		return instance;
	}

}
