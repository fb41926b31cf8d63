/*
 * Shows the bundled license page. onCreateView inflates the license layout and has FragmentBase's
 * callWebView load "license.html" into license_web. On tablets it also pads the root view and
 * frames the inner LinearLayout. newInstance attaches an empty argument Bundle.
 */
package id.co.telbeTor.partsCatalogue.license;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;

public class LicenseFragment extends FragmentBase {
	public static LicenseFragment newInstance() {
		LicenseFragment fragment = new LicenseFragment();
		// The empty Bundle means getArguments returns a Bundle rather than null.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	public LicenseFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.license, container, false);
		
		callWebView(view, R.id.license_web, "license.html");
		
		if(YamahaEnvironment.isTablet()) {
			LinearLayout ll = (LinearLayout)view.findViewById(R.id.license_linear);
			// setPadding takes pixels, so this is 10 raw pixels on each side, not density-scaled
			// units.
			view.setPadding(10, 10, 10, 10);
			ll.setBackgroundResource(R.drawable.layout_frame_tab);
		}

		return view;

	}
}
