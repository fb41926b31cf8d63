/*
 * Gives fragments shortcuts for fragment lookup, activity launches, asset web pages and the action
 * bar title. Every callActivity overload ends in the Class, Bundle and flags form. That form casts
 * the host activity to ActivityBase and delegates to it, so the shared extras and SINGLE_TOP flag
 * are added there.
 */
package id.co.telbeTor.partsCatalogue.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public abstract class FragmentBase extends Fragment {

	protected Fragment findFragmentById(int id) {
		FragmentManager fragmentManager = getFragmentManager();
		return fragmentManager.findFragmentById(id);
	}

	protected Fragment findFragmentByTag(String tag) {
		FragmentManager fragmentManager = getFragmentManager();
		return fragmentManager.findFragmentByTag(tag);
	}

	protected void callActivity(Class<?> cls) {
		callActivity(cls, null, 0);
	}

	protected void callActivity(ActivityBase activityBase) {
		this.callActivity(activityBase, null, 0);
	}

	protected void callActivity(Class<?> cls, Bundle bundle) {
		this.callActivity(cls, bundle, 0);
	}

	protected void callActivity(ActivityBase activityBase, Bundle bundle) {
		this.callActivity(activityBase, bundle, 0);
	}

	/**
	 * Throws ClassCastException if the host activity is not an ActivityBase.
	 */
	protected void callActivity(Class<?> cls, Bundle bundle, int flags) {
		((ActivityBase) getActivity()).callActivity(cls, bundle, flags);
	}

	protected void callActivity(ActivityBase activityBase, Bundle bundle, int flags) {
		this.callActivity(activityBase.getClass(), bundle, flags);
	}

	protected void callWebView(View v, int resourceId, String url) {
		WebView webView = (WebView) v.findViewById(resourceId);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/" + url);
	}

	public void setTitle(CharSequence title) {
		getActivity().getActionBar().setTitle(title);
	}
}
