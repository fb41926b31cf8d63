/*
 * Hosts the model list and passes search text on to the parts catalog. getFragment builds a
 * ModelListFragment and forwards the launching intent's "ApiParameter" extra into its arguments.
 * onSearchClicked picks the phone or the tablet-layout catalog activity from YamahaEnvironment.
 * The activity also relays window focus changes to one optional listener, which ModelListAdapter
 * registers.
 */
package id.co.telbeTor.partsCatalogue.model_list;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivity;
import id.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivityTB;

public class ModelListActivity extends ActivityBase implements ModelListFragment.OnSearchClickListener {
    
	/**
	 * Passed along with the search text to the started catalog activity as the event name.
	 */
	private static final String EVENT = "onSearchClicked";
	
	/**
	 * Holds at most one listener; each call to setOnWindowFocusChangedListener replaces the
	 * previous one.
	 */
	private OnWindowFocusChangedListener mListener;
	
	protected void setOnWindowFocusChangedListener(OnWindowFocusChangedListener listener) {
		this.mListener = listener;
	}
	/**
	 * Windowにフォーカスが起きたことを通知するListener
	 * 
	 */
	public interface OnWindowFocusChangedListener {
		void onWindowFocusChanged(boolean hasFocus);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}

	@Override
	protected Fragment getFragment() {
		Intent intent = getIntent();
		Fragment fragment = ModelListFragment.newInstance(2);
		
		Bundle bundle = new Bundle();
		// The extra is copied through as-is, so if the intent lacks it the fragment receives null
		// under "ApiParameter".
		bundle.putSerializable("ApiParameter", intent.getSerializableExtra("ApiParameter"));
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
    @Override
    public void onSearchClicked(String searchText) {
    	if ( YamahaEnvironment.isSmartPhone() ) {
			startActivity(PartsCatalogActivity.class, EVENT, searchText);
    	} else {
			startActivity(PartsCatalogActivityTB.class, EVENT, searchText);
    	}
    }
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	
		// Focus events that arrive before any adapter registers are simply not relayed.
		if (mListener != null) {
			mListener.onWindowFocusChanged(hasFocus);
		}
	}
	
	@Override
	protected void restoreActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		// Resets the drawer list in the inherited sub-menu fragment to its first entry.
		mSubMenuFragment.mDrawerListView.setSelection(0);
	}
}
