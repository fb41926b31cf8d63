package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Tablet parts list of the figure (work in progress: members only).
 */
public class ListFragmentTB extends Fragment implements PartsCatalogDetailFragmentTB.OnApiLoadCompleteListener {

	public interface PartsListCallBack {
		void onTouchButton();
		void onTouchListItem(String refNo, Integer tabId);
	}

	public void setState(PartsCatalogDetailStatement statement) {
	}

	public void setPartsCatalogDetailFragmentTB(PartsCatalogDetailFragmentTB fragment) {
	}

	public void setBundle(Bundle bundle) {
	}

	public void setExplodedViewFragment(ExplodedViewFragmentTB fragment, PartsCatalogDetailFragmentTB parent) {
	}

	public void setCallback(PartsListCallBack callback) {
	}

	@Override
	public void onApiLoadComplete() {
	}

	public void onHotspotTouch(String refNo, boolean isTouch, boolean isTemp) {
	}

	public void addButton(String refNo) {
	}

	public void scrollPosition(int offset) {
	}
}
