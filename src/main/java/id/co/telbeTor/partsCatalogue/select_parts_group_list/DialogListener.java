/*
 * Event-listener contract for a dialog, with one view-click callback and separate positive and
 * negative button callbacks.
 */
package id.co.telbeTor.partsCatalogue.select_parts_group_list;

import android.view.View;

import java.util.EventListener;

public interface DialogListener extends EventListener {
	public abstract void onClick(View v);
	
	public abstract void onPositiveClick();
	public abstract void onNegativeClick();
}
