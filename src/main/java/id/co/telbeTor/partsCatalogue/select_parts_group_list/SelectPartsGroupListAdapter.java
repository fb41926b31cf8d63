/*
 * List adapter for saved parts groups that builds each row through BindableAdapter and wires up
 * its delete button. Every row's button shares this adapter as its click listener, with the row
 * position stored in the button tag. On click, the position is read back, the row's data is looked
 * up, and the delete request goes to the owning activity along with the shared list.
 * setSelectPartsGroupListActivity must be called before any delete click, otherwise parent is
 * null.
 */
package id.co.telbeTor.partsCatalogue.select_parts_group_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;

import java.util.HashMap;

public class SelectPartsGroupListAdapter extends BindableAdapter implements
		View.OnClickListener {
	protected Context mContext;
	protected BindDataCollection<SelectPartsGroupListData> mListData;
	protected HashMap<String, Integer> mListDataMapping;
	protected SelectPartsGroupListAdapter mAdapter;
	private SelectPartsGroupListActivity parent;
	private View convertView;

	public View getConvertView() {
		return convertView;
	}
	
	public SelectPartsGroupListAdapter(Context context,
			BindDataCollection<SelectPartsGroupListData> listData) {
		super(context, listData);
		layoutInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mListData = listData;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		layoutInflater = LayoutInflater.from(mContext);
		// The row layout is inflated only when the base class returned no view; otherwise the
		// returned view is reused.
		if (row == null) {
			row = layoutInflater.inflate(R.layout.select_parts_group_list_row,
					parent, false);
		}
		// データ削除ボタン
		ImageButton deleteButton = (ImageButton) row.findViewById(R.id.selParts_delete_button);
		deleteButton.setOnClickListener(this);
		// The tag is rewritten on every bind, so a recycled row reports its current position
		// rather than the one it was created for.
		deleteButton.setTag(position);
		return row;
	}
	
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		SelectPartsGroupListData data = (SelectPartsGroupListData) getItem(position);
		Integer id = data.getId();
		// The activity keeps these references and removes the row at this position once the
		// database delete succeeds.
		parent.openDialogDeleteData(this, data, id, position, mListData);
	}
	
	public void setSelectPartsGroupListActivity(SelectPartsGroupListActivity parent) {
		this.parent = parent;
	}
}
