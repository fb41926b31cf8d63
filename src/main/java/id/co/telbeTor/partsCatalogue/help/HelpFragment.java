/*
 * Shows help as a page in a WebView. The fragment inflates the help layout and enables JavaScript.
 * It then asks FragmentBase.callWebView to load TB.html when the environment reports a tablet, or
 * SP.html otherwise. On tablets it also pads the root view and gives the help container a framed
 * background.
 */
package id.co.telbeTor.partsCatalogue.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;

/**
 * ヘルプ　各デバイス用
 */
public class HelpFragment extends FragmentBase {
	static public HelpFragment newInstance() {
		HelpFragment fragment = new HelpFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.help, container, false);
		// WebViewのJavaScriptを使用可能とする
		WebView webView  = ((WebView) view.findViewById(R.id.help_web));
		// JavaScript is switched on before any page is loaded, so scripts run on the first load.
		webView.getSettings().setJavaScriptEnabled(true);
		if (YamahaEnvironment.isTablet()) {
			callWebView(view, R.id.help_web, "TB.html");
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.help_linear);
			// setPadding takes pixels, so the 10 is not scaled by screen density.
			view.setPadding(10,10,10,10);
			layout.setBackgroundResource(R.drawable.layout_frame_tab);
		}
		else callWebView(view, R.id.help_web, "SP.html");
		return view;
	}
}
