/*
 * Its onCreate only defers to ModelListActivity, so it behaves identically.
 */
package id.co.telbeTor.partsCatalogue.model_list;

import android.os.Bundle;

public class ModelListActivityTB extends ModelListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
