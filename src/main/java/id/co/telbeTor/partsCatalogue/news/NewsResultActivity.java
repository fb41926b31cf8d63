package id.co.telbeTor.partsCatalogue.news;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;

/**
 * Shows one announcement; the intent's extras, with the announcement number under "ApiParameter",
 * become the fragment's arguments.
 */
public class NewsResultActivity extends ActivityBase {

	@Override
	protected Fragment getFragment() {
		Fragment fragment = NewsResultFragment.newInstance();
		// The extras are passed on as they are. With no extras the arguments are null.
		fragment.setArguments(getIntent().getExtras());
		return fragment;
	}
}
