/*
 * Adapts a BindDataCollection to a list view. Each row is inflated from the layout id that the
 * collection gives for that position. Every view id listed by the row's BindData is then filled
 * with that id's value: a drawable resource for an ImageView, text for a TextView. The row
 * background comes from getRowColorResourceId, which alternates the odd and even drawables when
 * zebra mode is on. The colour setters and enable/disable only change fields, so rows pick up the
 * change the next time getView binds them.
 */
package id.co.telbeTor.partsCatalogue.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;

public class BindableAdapter extends BaseAdapter {
	protected Context context;
	protected BindDataCollection<?> bindData;
	protected LayoutInflater layoutInflater;
	protected boolean  isZebraColor = false;
	protected int rowColor     = R.drawable.listview_item_light;
	protected int oddRowColor  = R.drawable.listview_item_light;
	protected int evenRowColor = R.drawable.listview_item_dark;
	public BindableAdapter(Context context, BindDataCollection<?> data) {
		this.context = context;
		this.bindData = data;
	}
	public int getCount() {
		return this.bindData.size();
	}
	public Object getItem(int position) {
		return bindData.get(position);
	}
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the item when the
		// collection changes.
		return position;
	}
	public void enableZebraColor(){
		this.isZebraColor = true;
	}
	public void disableZebraColor(){
		this.isZebraColor = false;
	}
	public void setRowColor(int rowColor){
		this.rowColor = rowColor;
	}
	public void setOddRowColor(int oddRowColor){
		this.oddRowColor = oddRowColor;
	}
	public void setEvenRowColor(int evenRowColor){
		this.evenRowColor = evenRowColor;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		layoutInflater = LayoutInflater.from(this.context);
		// A recycled row is reused as it is, so getRowLayoutResourceId is consulted only when a
		// fresh row is inflated.
		if (convertView == null) {
			int rowResourceId = this.bindData.getRowLayoutResourceId(position);
			convertView = layoutInflater.inflate(rowResourceId, parent, false);
		}
		BindData data = (BindData)this.bindData.get(position);
		for (int resourceId : data.getRowLayoutList()) {
			View childView = convertView.findViewById(resourceId);
		    adaptView(childView, convertView, resourceId, data.getData(resourceId));
		}
		// A rowColor of 0 skips setting any background, even in zebra mode, so a recycled row
		// keeps whatever background it had.
		if (this.rowColor != 0 ) convertView.setBackgroundResource(getRowColorResourceId(position));
		return convertView;
	}
	//childView:子ViewかrowViewのどちらかが入る可能性がある
	protected void adaptView(View childView, View rowView, int resourceId, Object value) {
		if (childView instanceof ImageView) {
			// Image views expect an Integer drawable id; an id of 0 leaves the view's current
			// image unchanged.
			int drawableResId = (Integer) value;
			if (drawableResId == 0) return;
			((ImageView) childView).setImageResource(drawableResId);
		} else if (childView instanceof TextView) {
			// Null clears the text so a recycled row shows no stale value. Other non-String values
			// go through String.valueOf, so Integer 42 shows "42". Views of any other kind, or ids
			// not found in the row, are left untouched.
			if (value == null) { ((TextView) childView).setText(""); return; }
			if (value instanceof String) ((TextView) childView).setText((String)value);
			else ((TextView) childView).setText(String.valueOf(value));
		}
	}
	protected void adaptTextView(View rowView, int resourceId, String value) {
		((TextView) rowView.findViewById(resourceId)).setText(value);
	}
	protected void adaptImageView(View rowView, int resourceId, Integer value) {
		((ImageView) rowView.findViewById(resourceId)).setImageResource(value);
	}
	protected int getRowColorResourceId(int position) {
		if (this.isZebraColor) {
			// Position 0 gets oddRowColor and position 1 gets evenRowColor, so with the defaults
			// the first row is light and the second is dark.
			if(position % 2 == 0) return oddRowColor;
			else return evenRowColor;
		} else {
			return rowColor;
		}
	}
}
