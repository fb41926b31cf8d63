/*
 * Shows the parts list for one model and lets the user mark rows, edit row quantities and save the
 * marked rows as selected parts. The fragment attaches to a PartsCatalogDetailActivitySP host and
 * registers itself for its API-load, parts-selection and page-change callbacks. It reads and
 * writes all list state through a PartsCatalogDetailStatement, which setStatement must supply
 * before onCreateView because the adapter receives it there. Row taps toggle 0/1 entries in the
 * statement's select-state list, and the add button writes the marked rows to the saved selection
 * and clears every mark. Each change ends in updateDispListData, which remaps the statement's
 * parts data into the adapter's collection and refreshes the list.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.GenericBindDataCollection;
import id.co.telbeTor.partsCatalogue.my_model.ButtonClickableListView;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.api.PartsCatalogDetailData;

import java.util.ArrayList;

public class ListFragmentSP extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, PartsCatalogDetailActivitySP.OnApiLoadCompleteListener, CommonDialog.CommonDialogCallBack, PartsCatalogDetailActivitySP.OnSelectPartsListener, PartsCatalogDetailActivitySP.OnPageChangeListener, ItemAddDialog.ItemAddDialogCallBack {

	/**
	 * Row data bound to the adapter; it is cleared and refilled from the statement's parts data on
	 * every refresh.
	 */
	protected GenericBindDataCollection<PartsCatalogDetailData> mListData;
	protected PartsCatalogDetailBindableAdapter mAdapter;

	private PartsCatalogDetailActivitySP parentSp;

	/**
	 * Shared with the adapter; holds the parts rows, the per-row select state and the
	 * saved-selection queries.
	 */
	private PartsCatalogDetailStatement statement;

	ButtonClickableListView mPartsList;

	/**
	 * Last tapped row index; OnClickAddButton reads it later, when the "ADDED" dialog is
	 * confirmed, so it must still be the row that opened that dialog.
	 */
	private int position;

	/**
	 * パーツ リスト部品名詳細 (シングルライン) フラグメントを作成します。
	 */
	public static ListFragmentSP newInstance(int position) {
		// Only "position" is put here, yet onCreateView reads the model name, nickname, type code,
		// year and color keys from the same Bundle; absent keys read as null.
		ListFragmentSP f = new ListFragmentSP();

		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is any other activity; the three listener
		// registrations below depend on it.
		parentSp = (PartsCatalogDetailActivitySP) activity;
		super.onAttach(activity);

		parentSp.addApiLoadedListener("ListFragmentSP", this);
		parentSp.addOnSelectPartsListener("LIST_VIEW", ListFragmentSP.this);
		parentSp.addOnPageChangeListener("LIST_VIEW", ListFragmentSP.this);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View partsCatalogLayout = inflater.inflate(R.layout.parts_catalog_detail_list, container, false);

		Button mSelectPartsAddButton = (Button) partsCatalogLayout
				.findViewById(R.id.partsCatalogDetail_select_parts_add_button);

		mSelectPartsAddButton.setOnClickListener(this);

		TextView partsCatalogModelName = (TextView) partsCatalogLayout.findViewById(R.id.select_modelname);
		TextView partsCatalogModelRegister = (TextView) partsCatalogLayout
				.findViewById(R.id.select_modelregister);
		TextView partsCatalogModelYear = (TextView) partsCatalogLayout.findViewById(R.id.select_modelyear);
		TextView partsCatalogModelColor = (TextView) partsCatalogLayout.findViewById(R.id.select_modelcolor);

		// With a nickname the label becomes name, space, nickname, e.g. "X" and "Y" give "X Y".
		if (getArguments().getString("nickName") == null) {
			partsCatalogModelName.setText(getArguments().getString("modelName"));
		} else {

			partsCatalogModelName.setText(getArguments().getString("modelName") + " "
					+ getArguments().getString("nickName"));
		}
		partsCatalogModelRegister.setText(getArguments().getString("modelTypeCode"));
		partsCatalogModelYear.setText(getArguments().getString("modelYear"));
		partsCatalogModelColor.setText(getArguments().getString("colorName"));

		mListData = new GenericBindDataCollection<PartsCatalogDetailData>();
		mListData.setRowLayoutResourceId(R.layout.parts_catalog_detail_list_row);
		mAdapter = new PartsCatalogDetailBindableAdapter(getActivity(), this.mListData);
		mAdapter.setState(statement);
		mPartsList = (ButtonClickableListView) partsCatalogLayout.findViewById(R.id.parts_detail_list);
		mPartsList.setAdapter(mAdapter);
		// Marks are tracked in the statement's select-state list, not only by the ListView's
		// checked state.
		mPartsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mPartsList.setOnItemClickListener(this);

		mAdapter.setPartsList(mPartsList);
		return partsCatalogLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int clickedPosition, long id) {
		// Stored before the switch so that both the direct toggles and the later dialog callback
		// use the same row.
		position = clickedPosition;
		// The clicked view's id picks the action: the remark button, the quantity control, or
		// anything else as a tap on the row itself.
		switch (clickedView.getId()) {
		case R.id.partsCatalogDetail_remark_iButton:

			String noteMessage = getResources().getString(R.string.dialog_note_message);
			String TEXT = (String) statement.getPartsDataCollection().get(clickedPosition).get("remarks");
			StringBuilder stringBuilder = new StringBuilder();
			// Empty or null remarks leave the message empty, without the note label; remarks "abc"
			// give the note label, then ":abc".
			if (TEXT == null || TEXT.length() == 0) {
				// TEXTが空の場合は"ノート"と表示しない
			} else {
				stringBuilder.append(noteMessage);
				stringBuilder.append(":");
				stringBuilder.append(TEXT);
			}

			if (stringBuilder.toString() != null || "".equals(stringBuilder.toString())) {
				CommonDialog popupConfirmNote = new CommonDialog();
				popupConfirmNote.openDialog(getActivity(), getResources().getString(
						R.string.dialog_confirmation), stringBuilder.toString(), getResources()
						.getString(R.string.ok), null, "REMARKS");
				popupConfirmNote.setCallback(this);
			}
			break;

		case R.id.quantity:

			showEditDialog(clickedPosition);
			break;

		default:

			// State 0 means the row is unmarked, so this branch runs the checks for marking it.
			if (statement.getSelectStateList().get(clickedPosition).intValue() == 0) {

				String selectable = (String) statement.getPartsDataCollection().get(position)
						.get("selectableId");

				// "1" allows marking and "0" shows the dimmed-parts message; any other value does
				// nothing.
				if (selectable.equals("1")) {
					String refNo = (String) statement.getPartsDataCollection().get(position)
							.get("refNo");
					String partNo = (String) statement.getPartsDataCollection().get(position)
							.get("partNo");
					String partsName = (String) statement.getPartsDataCollection().get(position)
							.get("partName");
					// The row counts as already saved when the query on its refNo and partNo
					// returns any row; the cursor is closed before branching.
					Cursor tmpSelectPartsCursor = statement.searchSelectParts(refNo, partNo);
					int tmpSelectPartsCount = tmpSelectPartsCursor.getCount();
					tmpSelectPartsCursor.close();
					if (tmpSelectPartsCount != 0) {

						// Saved quantity plus this row's quantity must not exceed 99; with 95
						// saved, a row of 5 gives 100 and is refused, while a row of 4 gives 99
						// and passes.
						if (statement.getSelectedPartsQuantity(position)
								+ ((Integer) statement.getPartsDataCollection().get(position)
										.get("quantity")).intValue() > 99) {
							// pop error 明細完了リストの上限数を超えています。
							CommonDialog popupOver99 = new CommonDialog();
							popupOver99.openDialog(getActivity(), R.string.dialog_confirmation,
									R.string.over_count_msg, R.string.ok, -1, "PARTS_OVER_99");
							popupOver99.setCallback(this);
							// Leaves the switch without marking the row.
							break;
						}

						// An already saved row is marked only if the user confirms this dialog,
						// through OnClickAddButton with tag "ADDED".
						showDialog("ADDED", refNo, partsName, partNo, getResources().getString(
								R.string.top_unselect_text), null, getResources().getString(R.string.cancel),
								2, getString(R.string.overlap_tb_msg));

					} else {

						statement.changeSelectStateList(position);
						mAdapter.notifyDataSetChanged();
					}

				} else if (selectable.equals("0")) {
					CommonDialog popupDimmedParts = new CommonDialog();
					popupDimmedParts.openDialog(getActivity(), R.string.dialog_confirmation,
							R.string.dimmed_parts_msg, R.string.ok, -1, "NON_SELECTABLEID");
					popupDimmedParts.setCallback(this);

				}

			} else {

				// A marked row is unmarked at once, with no checks.
				statement.changeSelectStateList(position);
				mAdapter.notifyDataSetChanged();
			}

			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.partsCatalogDetail_select_parts_add_button:

			if (statement.isSelectedParts()) {

				Cursor allSelectParts = statement.searchAllSelectParts();
				int savedCount = allSelectParts.getCount();
				allSelectParts.close();
				// All saved rows plus the marked rows not yet saved must not exceed 80; 78 saved
				// and 3 new give 81 and are refused, while 77 and 3 give 80 and pass.
				if ((savedCount + statement
						.getCountNonRegisteredSelectedParts()) > 80) {

					CommonDialog popupOver80over = new CommonDialog();
					popupOver80over.openDialog(getActivity(), R.string.dialog_confirmation,
							R.string.list_over_count_msg, R.string.ok, -1, "OVER_80");
					popupOver80over.setCallback(this);
					break;
				}

				// Rows are saved before the confirmation dialog opens, so the dialog only reports
				// a change already made.
				addSelectPartsListData();
				CommonDialog popupConfirm = new CommonDialog();
				popupConfirm.openDialog(getActivity(), R.string.dialog_confirmation,
						R.string.select_parts_add_msg, R.string.ok, -1, "ADD");
				popupConfirm.setCallback(this);

			} else {
				CommonDialog popupConfirm = new CommonDialog();
				popupConfirm.openDialog(getActivity(), R.string.dialog_confirmation, R.string.no_select_msg,
						R.string.ok, -1, "NO_SELECT");
				popupConfirm.setCallback(this);

			}
			break;
		}

	}

	@Override
	public void onApiLoadComplete() {

		// Rebuilt with one 0 per parts row so that index i of the select-state list matches parts
		// row i.
		statement.getSelectStateList().clear();
		for (int i = 0; i < (statement.getPartsDataCollection().size()); i++) {
			statement.getSelectStateList().add(Integer.valueOf(0));
		}
		updateDispListData();

	}

	private void updateDispListData() {

		// リストデータの初期化
		mListData.clear();
		// With no parts data the list stays empty after the clear.
		if (statement.getPartsDataCollection() != null) {
			mListData.mappingGeneric(statement.getPartsDataCollection(), PartsCatalogDetailData.class);
		}
		// The register state is updated before notifying, so the redraw shows the current state.
		statement.updateRegisterState();
		mAdapter.notifyDataSetChanged();
	}

	private void addSelectPartsListData() {

		ArrayList<Integer> selectStateList = statement.getSelectStateList();

		// Each marked row updates its saved entry if one exists for its refNo and partNo, and is
		// inserted otherwise.
		for (int i = 0; i < selectStateList.size(); i++) {
			if (selectStateList.get(i).intValue() == 1) {
				Cursor tmpSelectPartsCursor = statement.searchSelectParts(
						(String) statement.getPartsDataCollection().get(i).get("refNo"),
						(String) statement.getPartsDataCollection().get(i).get("partNo"));
				int tmpSelectPartsCount = tmpSelectPartsCursor.getCount();
				tmpSelectPartsCursor.close();
				if (tmpSelectPartsCount != 0) {
					statement.updateSelectParts(i);
				} else {
					statement.insertSelectParts(i);
				}
			}
		}

		// All marks are reset to 0 after saving, keeping one entry per parts row.
		statement.getSelectStateList().clear();
		for (int i = 0; i < this.statement.getPartsDataCollection().size(); i++) {
			statement.getSelectStateList().add(Integer.valueOf(0));
		}

		updateDispListData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on each return to the foreground, picking up changes made elsewhere to the
		// statement.
		updateDispListData();

	}

	public void setStatement(PartsCatalogDetailStatement statement) {
		this.statement = statement;
	}

	@Override
	public void onSelectTemporaryParts(String refNo) {
		// Each of the four selection callbacks only refreshes the list; refNo is not used.
		updateDispListData();
	}

	@Override
	public void onUnSelectTemporaryParts(String refNo) {
		updateDispListData();
	}

	@Override
	public void onSelectParts(String refNo) {
		updateDispListData();
	}

	@Override
	public void onUnSelectParts(String refNo) {
		updateDispListData();
	}

	@Override
	public void OnClickPositive(String TAG) {
	}

	@Override
	public void OnClickNegative(String TAG) {
	}

	@Override
	public void onPageSelected(int position) {

		// Resets the title, closes the drawer and re-enables swiping before refreshing and
		// scrolling.
		parentSp.getActionBar().setTitle(R.string.parts_catalog_detail);

		parentSp.mSubMenuFragment.onCloseDrawer();

		parentSp.mPager.enableSwipe();
		updateDispListData();

		// refNoが指定されている場合はその行を選択する
		String refno = parentSp.getRefno();
		// A pending refNo scrolls to its row once and is then cleared, so the next page change
		// goes back to the top.
		if (refno != null) {
			int nextposition = statement.getRefNoPosition(refno);
			mPartsList.setSelection(nextposition);
			parentSp.setRefno(null);

		} else {
			// Row 0 is selected only when at least one row exists.
			if (statement.getPartsDataCollection().size() != 0) {
				mPartsList.setSelection(0);
			}
		}

	}

	private void showDialog(String tag, String refNo, String partsname, String partno,

	String textTop, String textMiddle, String textBottom, int type, String message) {

		ItemAddDialog dialog = new ItemAddDialog(tag);
		// Header text is a space, the "No" string, a dot and the refNo.
		dialog.setDialogText(getActivity(), " " + getText(R.string.No) + "." + refNo, textTop, textMiddle,
				textBottom, message, partsname, partno);
		dialog.onButtonExpression(getActivity(), type);
		dialog.show(getActivity().getFragmentManager(), "itemadd_dialog");
		dialog.setCallback(this);
	}

	@Override
	public void OnClickAddButton(String TAG) {

		// Only the "ADDED" dialog marks a row, and the row is the one saved in position.
		if (TAG.equals("ADDED")) {
			statement.changeSelectStateList(position);
			mAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void OnClickCancelButton(String TAG) {
	}

	@Override
	public void OnClickAddInfoButton(String TAG) {

	}

	private void showEditDialog(final int pos) {

		LinearLayout lay = new LinearLayout(getActivity());
		lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		// The two weight-1 spacer views on either side keep the number field centered.
		lay.setPadding(30, 0, 30, 30);

		final EditText editView = new EditText(getActivity());
		editView.setInputType(InputType.TYPE_CLASS_NUMBER);
		editView.setWidth(140);
		editView.setMinWidth(140);
		editView.setGravity(Gravity.CENTER);

		View dummy[] = new View[2];
		int i;

		for (i = 0; i < 2; i++) {
			dummy[i] = new View(getActivity());
			dummy[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
		}

		// EditText max2桁入力制御
		InputFilter[] inputFilter = new InputFilter[1];
		// Two characters at most, so a quantity can reach 99 at most.
		inputFilter[0] = new InputFilter.LengthFilter(2);
		editView.setFilters(inputFilter);

		// Pre-filled with the row's current quantity.
		editView.setText(String.valueOf(statement.getPartsDataCollection().get(pos).get("quantity")));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(this.getString(R.string.selectQtyTitle));
		builder.setMessage(this.getString(R.string.selectQtyMsg));

		// ダイアログにビュー追加
		lay.addView(dummy[0]);
		lay.addView(editView);
		lay.addView(dummy[1]);
		builder.setView(lay);

		// OK, Cancelボタンとコールバックの設定
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface ad, int tag) {

				// The quantity box accepts at most two digits and is pre-filled from the row, so
				// an empty or zero entry ("0", "00") is ignored and the dialog closes with nothing
				// changed.
				String strQuantity = ((SpannableStringBuilder) editView.getText()).toString();

				if (strQuantity == null || 1 > strQuantity.length() || strQuantity.length() > 2
						|| strQuantity.equals("") || Integer.parseInt(strQuantity) == 0 || strQuantity.equals("")) {
					// quantityの数字が無効

				} else if (statement.getSelectedPartsQuantity(pos) + Integer.parseInt(strQuantity) > 99) {
					CommonDialog popupOver = new CommonDialog();
					popupOver.openDialog(getActivity(), R.string.dialog_confirmation,
							R.string.over_count_msg, R.string.ok, -1, "PARTS_OVER_99");
					popupOver.setCallback(ListFragmentSP.this);

				} else {

					// Writes the new quantity into the row map held by the statement; the refresh
					// that follows shows it.
					statement.getPartsDataCollection().get(pos)
							.put("quantity", Integer.parseInt(strQuantity));

					updateDispListData();

				}

			}
		});

		// Cancel closes the dialog with no change.
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface ad, int tag) {
			}
		});

		builder.create();
		builder.show();

	}

}
