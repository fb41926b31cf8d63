/*
 * Shows all saved parts lists, newest first, and lets the user rename or open one. onCreateView
 * builds the list and adapter, hands the hosting activity to the adapter for delete requests, then
 * loads each row of the select-parts table into the list. A long press opens a rename dialog that
 * writes the new title to the database and, on success, to the row's data. The isLongClick flag
 * makes taps be ignored until that dialog closes or the fragment resumes. A normal tap passes the
 * row's model details and id to the saved parts list screen, using the phone or tablet variant.
 */
package id.co.telbeTor.partsCatalogue.select_parts_group_list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.CommonDialogFragment;
import id.co.telbeTor.partsCatalogue.saved_select_parts_list.SavedSelectPartsListActivity;
import id.co.telbeTor.partsCatalogue.saved_select_parts_list.SavedSelectPartsListActivityTB;

public class SelectPartsGroupListFragment extends FragmentBase implements AdapterView.OnItemClickListener {
	private View view;
	ListView mListView = null;
	public BindDataCollection<SelectPartsGroupListData> mListData;
	protected SelectPartsGroupListAdapter mAdapter;
	/**
	 * These hold the row and id from the last long press. The rename dialog's OK handler reads
	 * them, so a later long press replaces them.
	 */
	private SelectPartsGroupListData data;
	private Integer selectId;
	/**
	 * Set on long press and cleared on every dialog exit and in onResume. While it is true,
	 * onItemClick ignores taps.
	 */
	private boolean isLongClick;

	public View getRootView() {
		return view;
	}
	
	public static SelectPartsGroupListFragment newInstance() {
		SelectPartsGroupListFragment fragment = new SelectPartsGroupListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.select_parts_group_list, container, false);

		// ListViewのセット
		mListData = new BindDataCollection<SelectPartsGroupListData>();
		mListData.setRowLayoutResourceId(R.layout.select_parts_group_list_row);
		mAdapter = new SelectPartsGroupListAdapter(
		getActivity(), mListData);
		// This cast requires the host to be SelectPartsGroupListActivity or a subclass of it. Any
		// other host throws ClassCastException here.
		mAdapter.setSelectPartsGroupListActivity((SelectPartsGroupListActivity) getActivity());
		mAdapter.enableZebraColor();
		mListView = (ListView) view.findViewById(R.id.selParts_list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						// Set before the dialog is shown because this handler returns false, so an
						// item click may also be delivered for the same press.
						isLongClick = true;
						data = (SelectPartsGroupListData) mAdapter
								.getItem(position);
						selectId = data.getId();

						LinearLayout layout = new LinearLayout(getActivity());
						layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
						layout.setOrientation(LinearLayout.HORIZONTAL);
						layout.setPadding(30, 0, 30, 30);

						// EditText
						final EditText editView = new EditText(getActivity());
						editView.setInputType(InputType.TYPE_CLASS_TEXT);
						// Typing is capped at 20 characters, the same upper bound checked when OK
						// is pressed.
						editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						// ダイアログの設定
						builder.setTitle(getString(R.string.dialog_name_change)); // ダイアログタイトル
						builder.setMessage(getString(R.string.dialog_name_change_description));

						layout.addView(editView, LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						builder.setView(layout);

						builder.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										String result = editView.getText().toString();
										// Rejects an empty title (for example "" has length 0,
										// which is less than 1) and anything over 20 characters. A
										// rejection shows an error alert and leaves the stored
										// title unchanged.
										if (result == null || 1 > result.length()
												|| 20 < result.length()) {

											AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
											alert.setTitle(getString(R.string.dialog_confirmation));
											alert.setMessage(getString(R.string.parts_save_error_msg));
											alert.setPositiveButton(R.string.ok, null);
											alert.create();
											alert.show();
										} else {
											ContentValues values = new ContentValues();
											values.put("title", result);
											DatabaseHelper dbh = DatabaseHelper
													.open(getActivity());
											dbh.enableAutoCommit();
											// Updates only the table row whose _id equals the
											// long-pressed row's id.
											boolean bRet = dbh.update(
													"select_parts_list",
													values, "_id = "
															+ selectId, null);
											dbh.close();
											// The in-memory row changes only after the database
											// update reports success, which keeps the list and the
											// table in step.
											if (bRet){
												data.setTitle(result);
												mAdapter.notifyDataSetChanged();
											}
										}
										// The flag is cleared in both branches, so taps work again
										// after an invalid entry as well.
										isLongClick = false;
									}
								});
						builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								isLongClick = false;
							}
						});

						// Back or an outside touch does not fire the negative button, so the flag
						// is cleared here too.
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								isLongClick = false;
							}
						});

						builder.create();
						builder.show();
						return false;
					}

				});


		// 登録されているパーツリストの一覧を取得
		DatabaseHelper dbh = DatabaseHelper.open(getActivity());
		// Descending _id puts the most recently saved lists first.
		String sql = "SELECT * FROM " + getString(R.string.TABLE_SELECT_PARTS_LIST)+" ORDER BY _id DESC";

		Cursor cursor = dbh.query(sql);
		for(int i = 0; i < cursor.getCount(); i++){
			SelectPartsGroupListData item = new SelectPartsGroupListData();
			// Columns are read by index 0 to 7, in the order id, title, model name, nickname, type
			// code, year, color and time. Any change to the table's column order breaks this
			// mapping.
			item.setId(cursor.getInt(0));
			item.setTitle(cursor.getString(1));
			item.setModelName(cursor.getString(2));
			item.setNickname(cursor.getString(3));
			item.setModelTypeCode(cursor.getString(4));
			item.setModelYear(cursor.getString(5));
			item.setColorName(cursor.getString(6));
			item.setTime(cursor.getString(7));

			mListData.add(item);
			cursor.moveToNext();
		}
		cursor.close();

		dbh.close();
		// The adapter was attached before loading, so it must be told that the list changed.
		mAdapter.notifyDataSetChanged();
		return view;
	}

	/**
	 * FragmentがActivityに追加された時にコールされます。
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails as soon as the fragment is attached if the host cannot receive
		// CommonDialogFragment button clicks, which the delete dialogs report through.
		if (!(activity instanceof CommonDialogFragment.CommonDialogInterface.onClickListener)) {
			throw new ClassCastException("Activity が OnSearchClickListener を実装していません");
		}

	}

	/**
	 * 行選択イベント
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap that arrives while a rename is in progress is dropped.
		if(isLongClick) return;
	    Intent intent = new Intent();
	    intent.setClass(getActivity(), SelectPartsGroupListActivity.class);
		Bundle bundle = new Bundle();
		// Reads the row by position. The bundle carries the internal fields and the id so the next
		// screen knows which list and model to show.
		SelectPartsGroupListData data = mListData.get(position);
		bundle.putString("modelName",data.getModelName());
		bundle.putString("nickName", data.getNickname());
		bundle.putString("modelTypeCode", data.getModelTypeCode());
		bundle.putString("modelYear", data.getModelYear());
		bundle.putString("colorName", data.getColorName());
		bundle.putInt("list_id", data.getId());

		// Phone and tablet open different variants of the saved list screen.
		if (YamahaEnvironment.isSmartPhone()) {
			callActivity(SavedSelectPartsListActivity.class, bundle);
		} else {
			callActivity(SavedSelectPartsListActivityTB.class, bundle);
		}
		return;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag so that one left set, for example if the screen was left before a dialog
		// button fired, cannot block taps after returning.
		isLongClick=false;
	}

}
