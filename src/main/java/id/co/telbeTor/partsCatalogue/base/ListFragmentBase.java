/*
 * Gives list fragments the same lookup, launch and title helpers as FragmentBase. callWebView here
 * loads the URL unchanged, with no asset prefix or JavaScript setting. List clicks are routed by
 * device type to one of two hooks that do nothing unless a subclass overrides them.
 */
package id.co.telbeTor.partsCatalogue.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import id.co.telbeTor.partsCatalogue.utility.Terminal;

public class ListFragmentBase extends ListFragment {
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
	 * Throws ClassCastException if the host activity is not an ActivityBase. The shared extras and
	 * SINGLE_TOP flag are added by that activity.
	 */
	protected void callActivity(Class<?> cls, Bundle bundle, int flags) {
		((ActivityBase) getActivity()).callActivity(cls, bundle, flags);
	}

	protected void callActivity(ActivityBase activityBase, Bundle bundle, int flags) {
		this.callActivity(activityBase.getClass(), bundle, flags);
	}

	protected void callWebView(View v, int resourceId, String url) {
		WebView webView = (WebView) v.findViewById(resourceId);

		webView.loadUrl(url);
	}

	public void setTitle(CharSequence title) {
		getActivity().getActionBar().setTitle(title);
	}

	/**
	 * The row is marked pressed before the hook runs. Terminal.isSmartPhone is checked on every
	 * click, so exactly one of the two hooks is called.
	 */
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		view.setPressed(true);
		if (Terminal.isSmartPhone(getActivity())) {
			onListItemClickForSmartPhone(listView, view, position, id);
		} else {
			onListItemClickForTablet(listView, view, position, id);
		}
	}

	/**
	 * Empty by default, so clicks on phones do nothing beyond the pressed state until a subclass
	 * overrides this.
	 */
	public void onListItemClickForSmartPhone(ListView listView, View view, int position, long id) {
	}

	/**
	 * Empty by default, so clicks on tablets do nothing beyond the pressed state until a subclass
	 * overrides this.
	 */
	public void onListItemClickForTablet(ListView listView, View view, int position, long id) {
	}
}
