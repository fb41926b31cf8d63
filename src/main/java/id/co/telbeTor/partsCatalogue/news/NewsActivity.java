/*
 * Supplies a fresh NewsFragment through getFragment and the announce position from SubMenuHelper,
 * and implements the listener interface NewsFragment requires of its activity.
 */
package id.co.telbeTor.partsCatalogue.news;

import android.app.Fragment;

import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.sub_menu.SubMenuHelper;

/**
*アクティビティを提供します。
*
*/
public class NewsActivity extends ActivityBase implements NewsFragment.onClickListener

{
	@Override
	protected Fragment getFragment() {
		return NewsFragment.newInstance();
	}
	
	@Override
	public int getStackSubMenuPosition() {
		return SubMenuHelper.POSITION_ANNOUNCE;
	}
}
