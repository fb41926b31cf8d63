/*
 * Hosts the policy screen by returning a new PolicyFragment as this activity's fragment.
 */
package id.co.telbeTor.partsCatalogue.policy;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;

public class PolicyActivity extends ActivityBase {

	@Override
	protected Fragment getFragment() {
		return PolicyFragment.newInstance();
	}

}
