/*
 * Hosts the help screen by handing ActivityBase a new HelpFragment.
 */
package id.co.telbeTor.partsCatalogue.help;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;

public class HelpActivity extends ActivityBase {
	@Override protected Fragment getFragment() { return HelpFragment.newInstance(); }
}
