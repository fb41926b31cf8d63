/*
 * Hosts the saved parts-group list screen and runs its delete flow in two steps. The fragment
 * supplies the list. A row's delete button calls openDialogDeleteData, which stores the adapter,
 * record id, row index and list in fields and shows a yes/cancel confirmation tagged
 * "delete_data". The dialog reports back through onDialogButtonClick. That method deletes the
 * table row with that id and, only on success, removes the row from the list, refreshes the
 * adapter and shows a completion dialog. openDialogDeleteData must therefore run before the
 * positive click arrives.
 */
package id.co.telbeTor.partsCatalogue.select_parts_group_list;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.CommonDialogFragment;

public class SelectPartsGroupListActivity extends ActivityBase implements
		CommonDialogFragment.CommonDialogInterface.onClickListener {
	protected BindDataCollection<SelectPartsGroupListData> mListData;
	private SelectPartsGroupListAdapter mAdapter;
	private int rowNumber;
	private Integer selectId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected Fragment getFragment() {
		return SelectPartsGroupListFragment.newInstance();
	}

	
	/**
	 * データ削除ダイアログ
	 */
	void openDialogDeleteData(SelectPartsGroupListAdapter adapter, SelectPartsGroupListData data, int id, int rowNum, BindDataCollection<SelectPartsGroupListData> listData) {
		// These are kept in fields because the dialog callback later arrives with only a tag and a
		// button index. Opening the dialog again before that click overwrites them.
		mAdapter = adapter;
		selectId = id;
		rowNumber = rowNum;
		mListData = listData;

		Bundle bundle = new Bundle();
		bundle.putInt("title", R.string.dialog_confirmation);
		bundle.putInt("message", R.string.dialog_delete_save_parts);
		bundle.putInt("label_positive", R.string.dialog_yes);
		bundle.putInt("label_negative", R.string.cancel);
		CommonDialogFragment df = new CommonDialogFragment();
		df.setArguments(bundle);
		// onDialogButtonClick uses this tag to tell the confirmation apart from the
		// "delete_confirmation" completion dialog.
		df.show(getFragmentManager(), "delete_data");
	}
	
	/**
	 * データ削除完了ダイアログ
	 */
	void openDialogDeleteConfirmation() {
			Bundle bundle = new Bundle();
			bundle.putInt("title", R.string.dialog_delete_completion);
			bundle.putInt("message", R.string.deleated);
			bundle.putInt("label_positive", R.string.ok);
			CommonDialogFragment df = new CommonDialogFragment();
			df.setArguments(bundle);
			df.show(getFragmentManager(), "delete_confirmation");
	}
	
	/**
	 * データ削除ダイアログクリックイベント
	 */
	@Override
	public void onDialogButtonClick(String tag, Dialog dialog, int which) {
		// Clicks on the completion dialog and negative clicks fall through with no action.
		if("delete_data".equals(tag)) {
			if (DialogInterface.BUTTON_POSITIVE == which) {
				DatabaseHelper dbh = DatabaseHelper.open(this);
				dbh.enableAutoCommit();
				boolean result = false;
				// The id is bound as a query argument against _id. It comes from the row data the
				// adapter looked up.
				String[] whereArgs = new String[]{String.valueOf(selectId)};
				result = dbh.delete(getString(R.string.TABLE_SELECT_PARTS_LIST),
						"_id=?", whereArgs);
				dbh.close();
				// 引数のIDと一致するレコードを削除する。
				if (result) {
					// rowNumber is the adapter position captured when the button was tapped.
					// Removal by index therefore assumes the list has not changed since the dialog
					// opened.
					mListData.remove(rowNumber);
					mAdapter.notifyDataSetChanged();
					openDialogDeleteConfirmation();
				}
			}
		}
	}

	@Override
	public int getStackSubMenuPosition() {
		return 3;
	}
}
