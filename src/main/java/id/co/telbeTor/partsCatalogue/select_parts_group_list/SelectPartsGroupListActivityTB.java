/*
 * Subclass of the group list activity whose onCreate only defers to the parent.
 */
package id.co.telbeTor.partsCatalogue.select_parts_group_list;

import android.os.Bundle;

public class SelectPartsGroupListActivityTB extends SelectPartsGroupListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
