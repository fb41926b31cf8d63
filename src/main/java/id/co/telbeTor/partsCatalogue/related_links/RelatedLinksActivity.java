/*
 * Hosts the related links screen by returning a new RelatedLinksFragment as this activity's
 * fragment.
 */
package id.co.telbeTor.partsCatalogue.related_links;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;

/***
 * 
 * 関連リンク
 * 
 *
 */
public class RelatedLinksActivity extends ActivityBase {

	@Override
	protected Fragment getFragment() {
		return RelatedLinksFragment.newInstance();
	}

}
