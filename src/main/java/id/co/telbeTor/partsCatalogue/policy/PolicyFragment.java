/*
 * Builds the policy screen. It inflates the policy layout and passes the inflated view, the web
 * view id and the term.html page to the inherited callWebView. On tablets it also adds padding and
 * a framed background.
 */
package id.co.telbeTor.partsCatalogue.policy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;

public class PolicyFragment extends FragmentBase {

	public static PolicyFragment newInstance() {
		PolicyFragment fragment = new PolicyFragment();
		// The attached Bundle is empty, so the fragment has no arguments to read.
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.policy, container, false);

        callWebView(v, R.id.policy_web, "term.html");
		
		if( YamahaEnvironment.isTablet() )
		{
			LinearLayout layout = (LinearLayout) v.findViewById( R.id.policy_linear);
			// Padding goes on the root view, while the frame drawable goes on the inner linear
			// layout found by id.
			v.setPadding(10,10,10,10);
			layout.setBackgroundResource(R.drawable.layout_frame_tab);
		}

        return v;
	}
}
