/*
 * Shows the figure's parts rows and lets the user mark rows, edit a row's quantity, read its
 * remarks and save the marked rows. All state lives in the PartsCatalogDetailStatement given by
 * setState: the parts maps, a 0/1 mark per row and the saved select parts. Each change goes
 * through the statement, and then updateDispListData remaps the rows and redraws. onCreateView,
 * then setState and setCallback, must run before the first resume or tap, because these fields are
 * used without null checks. Dialog answers come back by tag through the CommonDialog and
 * ItemAddDialog callbacks.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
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

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.GenericBindDataCollection;
import id.co.telbeTor.partsCatalogue.my_model.ButtonClickableListView;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.api.PartsCatalogDetailData;
import id.co.telbeTor.partsCatalogue.select_parts_list.SelectPartsListActivityTB;

import java.util.ArrayList;

/**
 * Tablet parts list of the figure, shown beside the exploded view. Marks made here reach the
 * illustration through PartsListCallBack, marks made there arrive through onHotspotTouch, and the
 * add button saves the marked rows to the select parts list.
 */
public class ListFragmentTB extends FragmentBase implements View.OnClickListener, AdapterView.OnItemClickListener, PartsCatalogDetailFragmentTB.OnApiLoadCompleteListener, CommonDialog.CommonDialogCallBack, ItemAddDialog.ItemAddDialogCallBack {

	/**
	 * Implemented by the exploded view; tabId 1 marks the refNo on the illustration, 0 clears it.
	 */
	public interface PartsListCallBack {
		/**
		 * Declared for the exploded view; this class itself only ever calls onTouchListItem.
		 */
		void onTouchButton();
		void onTouchListItem(String refNo, Integer tabId);
	}

	/**
	 * Row data for the adapter, cleared and refilled from the statement's parts maps on every
	 * redraw.
	 */
	protected GenericBindDataCollection<PartsCatalogDetailData> mListData;
	protected PartsCatalogDetailBindableAdapter mAdapter;

	/**
	 * Set by both setPartsCatalogDetailFragmentTB and setExplodedViewFragment; used after a save
	 * to clear the illustration's temporary marks.
	 */
	private PartsCatalogDetailFragmentTB parentTb;

	private PartsCatalogDetailStatement statement;

	/**
	 * Handed unchanged to the select parts list screen when the ADD confirmation is answered with
	 * OK.
	 */
	private Bundle arguments;

	private PartsListCallBack mCallBack;

	ButtonClickableListView mPartsList;

	/**
	 * Row of the last onItemClick; OnClickAddButton reads it after the ItemAddDialog closes, so it
	 * must still name that row.
	 */
	private int position;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View partsCatalogLayout = inflater.inflate(R.layout.parts_catalog_detail_list, container, false);

		Button mSelectPartsAddButton = (Button) partsCatalogLayout
				.findViewById(R.id.partsCatalogDetail_select_parts_add_button);

		mSelectPartsAddButton.setOnClickListener(this);

		mListData = new GenericBindDataCollection<PartsCatalogDetailData>();
		mListData.setRowLayoutResourceId(R.layout.parts_catalog_detail_list_row);
		// Inflated from the parent's layout before setState, which hands the statement to the
		// adapter.
		mAdapter = new PartsCatalogDetailBindableAdapter(getActivity(), this.mListData);
		mPartsList = (ButtonClickableListView) partsCatalogLayout.findViewById(R.id.parts_detail_list);
		mPartsList.setAdapter(mAdapter);
		mPartsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mPartsList.setOnItemClickListener(this);

		mAdapter.setPartsList(mPartsList);
		return partsCatalogLayout;
	}

	/**
	 * Switches on the clicked view's id: the remark button opens the remarks, the quantity view
	 * opens the quantity editor, and any other id is a row tap that changes the row's mark.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int clickedPosition, long id) {
		position = clickedPosition;
		switch (clickedView.getId()) {
		case R.id.partsCatalogDetail_remark_iButton:

			String noteMessage = getResources().getString(R.string.dialog_note_message);
			// Read from the row's map under "remarks" and may be null.
			String TEXT = (String) statement.getPartsDataCollection().get(clickedPosition).get("remarks");
			StringBuilder stringBuilder = new StringBuilder();
			// Empty remarks leave the message blank.
			if (TEXT != null && TEXT.length() != 0) {
				stringBuilder.append(noteMessage);
				stringBuilder.append(":");
				stringBuilder.append(TEXT);
			}

			CommonDialog popupConfirmNote = new CommonDialog();
			popupConfirmNote.openDialog(getActivity(), getResources().getString(
					R.string.dialog_confirmation), stringBuilder.toString(), getResources()
					.getString(R.string.ok), null, "REMARKS");
			// OK here only closes the dialog, because OnClickPositive acts on the "ADD" tag alone.
			popupConfirmNote.setCallback(this);
			break;

		case R.id.quantity:

			showEditDialog(clickedPosition);
			break;

		default:

			String refNo = (String) statement.getPartsDataCollection().get(position).get("refNo");

			// A 0 mark means the row is unmarked, so the tap tries to mark it; any other value
			// unmarks it in the else branch.
			if (statement.getSelectStateList().get(clickedPosition).intValue() == 0) {

				String selectable = (String) statement.getPartsDataCollection().get(position)
						.get("selectableId");

				// "1" rows can be selected, "0" rows are dimmed and only show a notice.
				if (selectable.equals("1")) {
					String partNo = (String) statement.getPartsDataCollection().get(position)
							.get("partNo");
					String partsName = (String) statement.getPartsDataCollection().get(position)
							.get("partName");
					// Counts saved entries with the same refNo and partNo; the cursor is closed at
					// once because only the count is needed.
					Cursor tmpSelectPartsCursor = statement.searchSelectParts(refNo, partNo);
					int tmpSelectPartsCount = tmpSelectPartsCursor.getCount();
					tmpSelectPartsCursor.close();
					if (tmpSelectPartsCount != 0) {

						// Adding this row again would push its saved quantity past 99.
						if (statement.getSelectedPartsQuantity(position)
								+ ((Integer) statement.getPartsDataCollection().get(position)
										.get("quantity")).intValue() > 99) {
							// Example: a saved quantity of 95 plus a row quantity of 5 gives 100,
							// so the warning shows, the row stays unmarked and the break leaves
							// the switch.
							CommonDialog popupOver99 = new CommonDialog();
							popupOver99.openDialog(getActivity(), R.string.dialog_confirmation,
									R.string.over_count_msg, R.string.ok, -1, "PARTS_OVER_99");
							popupOver99.setCallback(this);
							break;
						}

						// Already saved: the row is only marked when OnClickAddButton gets "ADDED".
						showDialog("ADDED", refNo, partsName, partNo, getResources().getString(
								R.string.top_unselect_text), null, getResources().getString(R.string.cancel),
								2, getString(R.string.overlap_tb_msg));

					} else {

						// Not saved yet, so the mark changes at once and the illustration is told
						// 1 to mark the same refNo.
						statement.changeSelectStateList(position);
						mAdapter.notifyDataSetChanged();
						mCallBack.onTouchListItem(refNo, 1);
					}

				} else if (selectable.equals("0")) {
					CommonDialog popupDimmedParts = new CommonDialog();
					popupDimmedParts.openDialog(getActivity(), R.string.dialog_confirmation,
							R.string.dimmed_parts_msg, R.string.ok, -1, "NON_SELECTABLEID");
					popupDimmedParts.setCallback(this);

				}

			} else {

				// The row was marked, so the mark changes back and the illustration is told 0 to
				// clear the refNo.
				statement.changeSelectStateList(position);
				mAdapter.notifyDataSetChanged();
				mCallBack.onTouchListItem(refNo, 0);
			}

			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.partsCatalogDetail_select_parts_add_button:

			// With no marked row, the NO_SELECT notice shows and nothing is saved.
			if (statement.isSelectedParts()) {

				// Saved rows plus selected rows not yet saved may not exceed 80.
				Cursor allSelectParts = statement.searchAllSelectParts();
				int savedCount = allSelectParts.getCount();
				allSelectParts.close();
				// Example: 78 saved plus 3 marked rows not yet saved gives 81, so OVER_80 shows
				// and nothing is saved; 77 plus 3 gives 80 and passes.
				if ((savedCount + statement
						.getCountNonRegisteredSelectedParts()) > 80) {

					CommonDialog popupOver80over = new CommonDialog();
					popupOver80over.openDialog(getActivity(), R.string.dialog_confirmation,
							R.string.list_over_count_msg, R.string.ok, -1, "OVER_80");
					popupOver80over.setCallback(this);
					break;
				}

				// Saving clears every mark and redraws, so the confirmation shows over a list with
				// no marks.
				addSelectPartsListData();
				// 分解図の仮選択を解除し、登録済みを表示する
				parentTb.callbackOnTouchButtonEx();
				// Its OK opens the select parts list through OnClickPositive.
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

		// Fresh data resets every mark to 0, one entry per row.
		statement.initializeSelectStateList();
		updateDispListData();

	}

	/**
	 * Remaps the list from the parts data and refreshes the register state before redrawing.
	 */
	private void updateDispListData() {

		// リストデータの初期化
		mListData.clear();
		// With no parts data the list stays empty, but the register state is still refreshed and
		// the list is redrawn.
		if (statement.getPartsDataCollection() != null) {
			mListData.mappingGeneric(statement.getPartsDataCollection(), PartsCatalogDetailData.class);
		}
		statement.updateRegisterState();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Saves each marked row, updating it if its refNo and partNo are already stored and inserting
	 * it otherwise, then clears all marks and redraws the list.
	 */
	private void addSelectPartsListData() {

		// Indexes in this list match the rows of the parts collection, which is how i picks each
		// row's refNo and partNo.
		ArrayList<Integer> selectStateList = statement.getSelectStateList();

		for (int i = 0; i < selectStateList.size(); i++) {
			if (selectStateList.get(i).intValue() == 1) {
				Cursor tmpSelectPartsCursor = statement.searchSelectParts(
						(String) statement.getPartsDataCollection().get(i).get("refNo"),
						(String) statement.getPartsDataCollection().get(i).get("partNo"));
				int tmpSelectPartsCount = tmpSelectPartsCursor.getCount();
				tmpSelectPartsCursor.close();
				if (tmpSelectPartsCount != 0) {
					// An entry already saved is updated rather than stored a second time.
					statement.updateSelectParts(i);
				} else {
					statement.insertSelectParts(i);
				}
			}
		}

		// Marks are reset only after the loop, so every marked row is saved first.
		statement.initializeSelectStateList();

		updateDispListData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on each resume, so the register state and quantities are read again from the
		// statement.
		updateDispListData();

	}

	/**
	 * Must come after onCreateView, which creates mAdapter; the adapter then reads the same
	 * statement as this fragment.
	 */
	public void setState(PartsCatalogDetailStatement statement) {
		this.statement = statement;
		mAdapter.setState(statement);
	}

	public void setPartsCatalogDetailFragmentTB(PartsCatalogDetailFragmentTB fragment) {
		this.parentTb = fragment;
	}

	public void setBundle(Bundle bundle) {
		this.arguments = bundle;
	}

	/**
	 * Sets the parent and routes the exploded view's hotspot calls to this fragment's methods of
	 * the same names.
	 */
	public void setExplodedViewFragment(ExplodedViewFragmentTB fragment, PartsCatalogDetailFragmentTB parent) {
		this.parentTb = parent;
		// An inner class, since ExplodedViewFragmentTB already implements PartsListCallBack of this
		// class and javac rejects the two implements clauses naming each other.
		fragment.setCallback(new ExplodedViewFragmentTB.HotspotTouchCallBack() {
			@Override
			public void onHotspotTouch(String refNo, boolean isChecked, boolean isEnabledTemporary) {
				ListFragmentTB.this.onHotspotTouch(refNo, isChecked, isEnabledTemporary);
			}

			@Override
			public void scrollPosition(int position) {
				ListFragmentTB.this.scrollPosition(position);
			}

			@Override
			public void addButton(String refNo) {
				ListFragmentTB.this.addButton(refNo);
			}
		});
	}

	public void setCallback(PartsListCallBack callback) {
		this.mCallBack = callback;
	}

	public void onHotspotTouch(String refNo, boolean isChecked, boolean isEnabledTemporary) {
		// The exploded view has already changed the marks; this only redraws them.
		updateDispListData();
	}

	/**
	 * refNo is not used; the list is only redrawn.
	 */
	public void addButton(String refNo) {
		updateDispListData();
	}

	/**
	 * The offset is used as the list position to bring into view.
	 */
	public void scrollPosition(int offset) {
		mPartsList.setSelection(offset);
	}

	@Override
	public void OnClickPositive(String TAG) {
		// 追加完了後はセレクトパーツリスト画面を開く
		if ("ADD".equals(TAG)) {
			// Only the ADD confirmation leads on; OK on any other tag just closes the dialog.
			callActivity(SelectPartsListActivityTB.class, arguments);
		}
	}

	@Override
	public void OnClickNegative(String TAG) {
	}

	private void showDialog(String tag, String refNo, String partsname, String partno,
			String textTop, String textMiddle, String textBottom, int type, String message) {

		// The header reads a space, the R.string.No text, a dot and the refNo; type is passed
		// through to onButtonExpression unchanged.
		ItemAddDialog dialog = new ItemAddDialog(tag);
		dialog.setDialogText(getActivity(), " " + getText(R.string.No) + "." + refNo, textTop, textMiddle,
				textBottom, message, partsname, partno);
		dialog.onButtonExpression(getActivity(), type);
		dialog.show(getActivity().getFragmentManager(), "itemadd_dialog");
		// The callback is set after show; the answer comes back through OnClickAddButton, keyed by
		// the tag.
		dialog.setCallback(this);
	}

	@Override
	public void OnClickAddButton(String TAG) {

		// Only the "ADDED" tag from the already-saved path marks the row and tells the
		// illustration 1; any other tag does nothing.
		if (TAG.equals("ADDED")) {
			// Uses the row stored by the last onItemClick.
			statement.changeSelectStateList(position);
			mAdapter.notifyDataSetChanged();
			mCallBack.onTouchListItem((String) statement.getPartsDataCollection().get(position).get("refNo"), 1);
		}
	}

	@Override
	public void OnClickCancelButton(String TAG) {
	}

	@Override
	public void OnClickAddInfoButton(String TAG) {
	}

	/**
	 * pos is final, so the OK listener reads the row that was tapped and not the position field,
	 * which a later tap may change.
	 */
	private void showEditDialog(final int pos) {

		LinearLayout lay = new LinearLayout(getActivity());
		lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		lay.setPadding(30, 0, 30, 30);

		final EditText editView = new EditText(getActivity());
		editView.setInputType(InputType.TYPE_CLASS_NUMBER);
		editView.setWidth(140);
		editView.setMinWidth(140);
		editView.setGravity(Gravity.CENTER);

		// Two weighted empty views, one on each side, centre the fixed-width field in the row.
		View dummy[] = new View[2];
		int i;

		for (i = 0; i < 2; i++) {
			dummy[i] = new View(getActivity());
			dummy[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
		}

		// EditText max2桁入力制御
		InputFilter[] inputFilter = new InputFilter[1];
		inputFilter[0] = new InputFilter.LengthFilter(2);
		editView.setFilters(inputFilter);

		// The field starts from the row's current quantity, and the two-digit filter keeps entries
		// between 0 and 99.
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

				// An empty or zero entry ("0", "00") is ignored and the dialog closes with nothing
				// changed.
				String strQuantity = ((SpannableStringBuilder) editView.getText()).toString();

				if (strQuantity.length() == 0 || Integer.parseInt(strQuantity) == 0) {
					// quantityの数字が無効

				} else if (statement.getSelectedPartsQuantity(pos) + Integer.parseInt(strQuantity) > 99) {
					// Example: a saved quantity of 60 plus a typed 40 gives 100, so the warning
					// shows and the row keeps its quantity; a typed 39 is accepted.
					CommonDialog popupOver = new CommonDialog();
					popupOver.openDialog(getActivity(), R.string.dialog_confirmation,
							R.string.over_count_msg, R.string.ok, -1, "PARTS_OVER_99");
					popupOver.setCallback(ListFragmentTB.this);

				} else {

					// The typed quantity is written into the row's map, so later saves use it.
					statement.setQuantity(pos, Integer.parseInt(strQuantity));

					updateDispListData();

				}

			}
		});

		// Cancel closes the dialog with nothing changed.
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface ad, int tag) {
			}
		});

		// The dialog from create is not kept; show builds a dialog of its own and displays it.
		builder.create();
		builder.show();

	}

}
