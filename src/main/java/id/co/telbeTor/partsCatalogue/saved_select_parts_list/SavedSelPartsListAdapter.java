/*
 * Renders saved part rows by walking each row's registered keys, finding the view with that id and
 * filling it. Image buttons are shown or hidden and take the value as their tag; text views take
 * the value as their text. Rows get alternating backgrounds from this class's own color fields.
 */
package id.co.telbeTor.partsCatalogue.saved_select_parts_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;

/**
 * 選択部品リスト
 * 
 */
public class SavedSelPartsListAdapter extends BindableAdapter {
    private SavedSelectPartsListActivity savedSelectPartsListActivity;

	/**
	 * コンストラクタ
	 * 
	 * @param context Context
	 * @param bindData BindDataCollection
	 */
	public SavedSelPartsListAdapter(Context context,
			BindDataCollection<?> bindData) {
		super(context, bindData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.layoutInflater = LayoutInflater.from(this.context);

		int rowLayoutResourceId;
		if( convertView == null )
		{
			rowLayoutResourceId = this.bindData.getRowLayoutResourceId(position);
			convertView = layoutInflater.inflate(rowLayoutResourceId, parent, false);
		}
		BindData data = (BindData) bindData.get(position);
		
		for ( Integer i : data.getRowLayoutList() )
		{
			// Each key doubles as a view id, so the keys in the row layout list decide which views
			// are filled.
			this.adaptView(convertView.findViewById(i), convertView, i, data.getData(i));
		}
		
		if( this.rowColor != 0 )
		{
			convertView.setBackgroundResource(getRowColorResourceId(position));
		}
		
		return convertView;
	}

	@Override
    protected void adaptView(View targetView, View convertView, int index, Object data)
    {
		if( targetView instanceof ImageButton )
		{
			// A null or empty value hides the button but keeps its space. Its tag is reset to an
			// empty string so a recycled row keeps no old value.
			if (data == null || "".equals(data)){				
				targetView.setVisibility(View.INVISIBLE);
				targetView.setTag("");
			}
			else{				
				targetView.setVisibility(View.VISIBLE);
				targetView.setTag(data);
			}
		}
		else if( targetView instanceof TextView )
		{
			((TextView) targetView).setText((String) data);
		}
    }

	/**
	 * 選択品番が画面アクティビティを設定します。
	 * 
	 * @param activity 選択品番アクティビティ
	 */
	public void setSavedSelectPartsListActivity( SavedSelectPartsListActivity activity ) {
		this.savedSelectPartsListActivity = activity;
	}
    
	/**
	 * These fields hide the base class's fields of the same name, so getView and
	 * getRowColorResourceId here read these values. Because rowColor is a drawable id, the
	 * background is set on every row.
	 */
	protected int rowColor = R.drawable.listview_item_light_no_select;
	protected int oddRowColor = R.drawable.listview_item_light_no_select;
	protected int evenRowColor = R.drawable.listview_item_dark_no_select;
	@Override
	protected int getRowColorResourceId(int position)
	{
		int resourceId = this.rowColor;
		
		if( isZebraColor ) {
			// Positions count from zero, so position 0, the first displayed row, takes oddRowColor
			// and position 1 takes evenRowColor.
			if( position % 2 == 0 ) {
				resourceId = this.oddRowColor;
			}
			else {
				resourceId = this.evenRowColor;
			}
		}
		
		return resourceId;
	}

}
