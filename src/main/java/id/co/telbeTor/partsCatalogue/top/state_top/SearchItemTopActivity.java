/*
 * Shows the search-item selection screen by supplying a new SearchItemTopFragment from
 * getFragment. On smartphones the fragment registers a helper through setCallback, and
 * onActivityResult passes each result to it after the base class has handled it; on other devices
 * mCallback stays null.
 */
package id.co.telbeTor.partsCatalogue.top.state_top;

import android.app.Fragment;
import android.content.Intent;
import android.view.Menu;

import id.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;

/**
 * 検索項目選択画面
 */
public class SearchItemTopActivity extends TopBaseActivity {

	interface ActivityResultCallback {
		void onActivityResultCallback(int requestCode, int resultCode, Intent data);
	}

	ActivityResultCallback	mCallback;

	@Override
	protected Fragment getFragment() {
		return SearchItemTopFragment.newInstance();
	}

	protected void setCallback(ActivityResultCallback callback) {
		mCallback	= callback;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		// mTitle is inherited. It is applied after the base class has built the menu.
		setTitle(mTitle);
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// スマートフォン版以外はコールバック不用
		if (mCallback != null) {
			mCallback.onActivityResultCallback(requestCode, resultCode, data);
		}
	}

}
