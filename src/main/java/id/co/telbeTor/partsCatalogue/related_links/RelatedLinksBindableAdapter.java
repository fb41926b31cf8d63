/*
 * Renders each related link row and shows the group name as a section header only on the first row
 * of a run of rows that share a group. It records the group name of every rendered position in
 * mLabelMap and compares each row with the entry for the row directly above it.
 */
package id.co.telbeTor.partsCatalogue.related_links;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import id.co.telbeTor.partsCatalogue.related_links_api.RelatedLinksListData;

import java.util.HashMap;

/**
 * 
 * 関連リンク一覧のバインダブルアダプター
 * 
 * 
 */
public class RelatedLinksBindableAdapter extends BindableAdapter {

	/**
	 * Maps each rendered position to its group name. Entries persist across calls and are
	 * overwritten when a position is rendered again.
	 */
	protected HashMap<Integer, String> mLabelMap = new HashMap<Integer, String>();
	
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param bindData
	 */
	public RelatedLinksBindableAdapter(Context context,
			BindDataCollection<?> bindData)
	{
		super(context, bindData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		this.layoutInflater = LayoutInflater.from(this.context);
		
		int rowLayoutResourceId;
		// A recycled view is reused as it is; only a missing view is inflated, from the row layout
		// id for this position.
		if( convertView == null )
		{
			rowLayoutResourceId = this.bindData.getRowLayoutResourceId(position);
			convertView = layoutInflater.inflate(rowLayoutResourceId, parent, false);
		}
		RelatedLinksListData data = (RelatedLinksListData) bindData.get(position);
		
		TextView relatedlinks_name = (TextView) convertView.findViewById(R.id.relLinks_header);
		TextView relatedlinks = (TextView) convertView.findViewById(R.id.relLinks_text);
		ImageView image_triangle = (ImageView) convertView.findViewById(R.id.relLinks_image_triangle);

		mLabelMap.put(position, data.getGroupName());
		
		// Example: rows 0 and 1 in group A and row 2 in group B give headers at rows 0 and 2. A
		// row whose predecessor has not been rendered yet shows its header.
		if( mLabelMap.containsKey(position-1) ) {
			if ( mLabelMap.get(position-1).equals(data.getGroupName()) ) {
				relatedlinks_name.setVisibility(View.GONE);
			} else {
				relatedlinks_name.setVisibility(View.VISIBLE);
			}
		} else {
			relatedlinks_name.setVisibility(View.VISIBLE);
		}
		
		relatedlinks_name.setText(data.getGroupName());
		relatedlinks_name.setBackgroundResource(R.drawable.horizontal_line_label);
		relatedlinks.setText(data.getLabel());
		
		image_triangle.setVisibility(View.VISIBLE);
		
		if( this.rowColor != 0 ) convertView.setBackgroundResource(getRowColorResourceId(position));
		
		return convertView;
	}
}
