/*
 * Phone fragment for the selected-parts page in the detail activity's pager, which passes the view
 * and all list work to SelectPartsListFragmentHelper. When its view is created, it registers for
 * page changes under "SELECTED_LIST_VIEW", builds the helper with the activity's user context and
 * its own arguments, and passes on the statement's selected figure number. Selecting the page
 * clears and reloads the list and resets the labels. Resuming reloads the list and reapplies any
 * kept prices.
 */
package id.co.telbeTor.partsCatalogue.select_parts_list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.UserContext;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivitySP;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailStatement;

/**
 * <h1>セレクトパーツリスト画面(スマートフォン用)</h1>
 */
public class SelectPartsListFragmentSP extends Fragment implements SelectPartsListFragmentHelper.SelectPartsListFragmentCallback, PartsCatalogDetailActivitySP.OnPageChangeListener {

	private SelectPartsListFragmentHelper mFragmentHelper;
	
	private PartsCatalogDetailStatement statement;

    /**
     * インスタンスを作成する.
     *
     * @return フラグメント
     */
	public static SelectPartsListFragmentSP newInstance(int position) {
		SelectPartsListFragmentSP fragment = new SelectPartsListFragmentSP();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * フラグメントを作成する.
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		PartsCatalogDetailActivitySP activity = (PartsCatalogDetailActivitySP) getActivity();
		activity.addOnPageChangeListener("SELECTED_LIST_VIEW", this);
		UserContext user = activity.getUserContext();
		mFragmentHelper = new SelectPartsListFragmentHelper(this, activity, user, getArguments());
		// setStatement must be called before the view is created, because the statement is read
		// here.
		mFragmentHelper.setFigNo(statement.getSelectFigNo());
		return mFragmentHelper.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onPageSelected(int position) {
		PartsCatalogDetailActivitySP activity = (PartsCatalogDetailActivitySP) getActivity();
		activity.getActionBar().setTitle(R.string.SelectPartsListTitleLabel);
		activity.mSubMenuFragment.onCloseDrawer();
		// Clears the adapter, refills it from the temporary table and resets the date and total to
		// a hyphen, so prices from an earlier request are not shown when the user returns to this
		// page.
		mFragmentHelper.initializeAdapter();
		mFragmentHelper.getListData();
		mFragmentHelper.mGetDateTextView.setText(getString(R.string.hyphen));
		mFragmentHelper.mGetTotalAmountTextView.setText(getString(R.string.hyphen));
		mFragmentHelper.mAdapter.notifyDataSetChanged();
	}

	public void setStatement(PartsCatalogDetailStatement statement) {
		this.statement = statement;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Relies on onCreateView having already run, because the helper is created there.
		mFragmentHelper.updateData();
	}
}
