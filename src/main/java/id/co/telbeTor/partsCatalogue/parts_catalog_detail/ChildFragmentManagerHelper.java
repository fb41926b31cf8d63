package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.FragmentManager;

/**
 * ChildFragmentManagerHelper
 * API 17以降で子FragmentManagerを取得する
 */
public final class ChildFragmentManagerHelper {
	
	/**
	 * Get child FragmentManager
	 * 
	 * @param fragment Fragment
	 * @return FragmentManager
	 */
	public static FragmentManager get(PartsCatalogDetailFragmentTB fragment) {
		// Called only on API 17 and later, where Fragment.getChildFragmentManager exists.
		return fragment.getChildFragmentManager();
	}
	
}
