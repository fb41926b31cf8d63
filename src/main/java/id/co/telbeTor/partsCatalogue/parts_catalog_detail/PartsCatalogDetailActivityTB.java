/*
 * Shows the parts catalogue detail through ActivityBase as a single PartsCatalogDetailFragmentTB
 * that receives this activity's intent extras. It sets the section title from the section number
 * and can open the multiple-selection confirmation dialog.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.utility.SelectTitle;

public class PartsCatalogDetailActivityTB extends ActivityBase	implements
		CommonDialogFragment.CommonDialogInterface.onClickListener {

	@Override
	protected Fragment getFragment() {

		PartsCatalogDetailFragmentTB fragment =
				PartsCatalogDetailFragmentTB.newInstance();
		fragment.setArguments(getIntent().getExtras());

		return fragment;
	}
    
    ViewPager pager;
    ActionBar actionBar;

	@Override
	protected void onSectionAttached(int number) {
		// Section 1 gets the detail screen title. Every other number is turned into a title
		// resource by SelectTitle.
		if (1 == number) {
			mTitle = getString(R.string.parts_catalog_detail);
		} else {
			mTitle = getString(SelectTitle.getTitle(number));
		}
	}
	
	/**
	 * The message and button labels are passed as string resource ids under the keys "message",
	 * "label_positive" and "label_negative".
	 */
	void openDialogSelectMultiple(){// Shows the dialog for multiple selected parts.
		Bundle args = new Bundle();
		args.putInt("message", R.string.select_multiple_message);
		args.putInt("label_positive", R.string.show_list);
		args.putInt("label_negative", R.string.dialog_cancel);
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setArguments(args);
		dialog.show(getFragmentManager(), "select_multiple_dialog");
	}
	@Override
	public void onDialogButtonClick(String dialogName, Dialog dialog, int which) {
		"select_multiple_dialog".equals(dialogName);
	}
}
