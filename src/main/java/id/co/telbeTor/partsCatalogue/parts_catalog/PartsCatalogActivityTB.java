/*
 * Adds no behaviour of its own; onCreate defers to PartsCatalogActivity, so this activity runs its
 * parent's code unchanged.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog;

import android.os.Bundle;

public class PartsCatalogActivityTB extends PartsCatalogActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
