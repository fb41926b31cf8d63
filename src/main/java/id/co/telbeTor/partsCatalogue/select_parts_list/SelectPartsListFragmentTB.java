/*
 * Tablet fragment for the parts list that hands view creation and data refresh to a
 * SelectPartsListFragmentHelper and serves as that helper's callback. The helper is built in
 * onCreateView, which runs before onResume, so every resume can refresh it.
 */
package id.co.telbeTor.partsCatalogue.select_parts_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.UserContext;

public class SelectPartsListFragmentTB extends FragmentBase implements
		SelectPartsListFragmentHelper.SelectPartsListFragmentCallback {
	private SelectPartsListFragmentHelper mFragmentHelper;

	public static SelectPartsListFragmentTB newInstance() {
		SelectPartsListFragmentTB fragment = new SelectPartsListFragmentTB();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The cast throws ClassCastException unless the host is a SelectPartsListActivityTB, the
		// activity that supplies the user context.
		SelectPartsListActivityTB activity = (SelectPartsListActivityTB) getActivity();

		UserContext userContext = activity.getUserContext();
		mFragmentHelper = new SelectPartsListFragmentHelper(this, activity, userContext, getArguments());
		
		// newInstance adds no "figNo" entry, so this passes null unless the caller puts one into
		// the arguments bundle.
		mFragmentHelper.setFigNo(getArguments().getString("figNo"));
		
		return mFragmentHelper.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mFragmentHelper.updateData();

	}

}
