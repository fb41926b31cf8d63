/*
 * Shows the license screen by returning a new LicenseFragment from ActivityBase's getFragment
 * hook.
 */
package id.co.telbeTor.partsCatalogue.license;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;

public class LicenseActivity extends ActivityBase {

	@Override
	protected Fragment getFragment() {
		return LicenseFragment.newInstance();
	}

}
