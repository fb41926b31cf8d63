/*
 * Runs the selected-parts screen for the hosting fragments. It loads the temporarily selected
 * parts from tmp_select_parts_data into mListData, shows them through SelectPartsListAdapter, and
 * keeps mListDataMapping from part number to row index. The stock/price button sends every part
 * and quantity to the parts-cost API, and onCompleteRequest writes prices, stock and a summed
 * total back onto the same items by position. Saving copies a header and every part row into the
 * permanent tables, then empties the temporary table and reloads. onCreateView must run first,
 * because it loads the list and creates the adapter and labels that the other methods use.
 */
package id.co.telbeTor.partsCatalogue.select_parts_list;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.api.data.PartsCostApiParameter;
import id.co.telbeTor.partsCatalogue.bean.UserContext;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.select_parts_list.view.CloseImageButton;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;

/**
 * セレクトパーツリスト画面.
 */
public class SelectPartsListFragmentHelper implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric>, CloseImageButton.CloseImageButtonCallback {
	
	private ListView mListView;

	private Bundle mArguments;

	private UserContext mUserContext;
	
	private Context mContext;

	protected SelectPartsListAdapter mAdapter;
	
	/**
	 * This is the adapter's backing list. It is cleared and refilled in place rather than
	 * replaced, so the adapter built in onCreateView keeps showing it.
	 */
	protected ArrayList<SelectPartsListItem> mListData;
	
	/**
	 * Maps each part number to its row index in mListData. A duplicated part number keeps only its
	 * last index, and the map must be rebuilt whenever rows shift.
	 */
	protected HashMap<String, Integer> mListDataMapping;
	
	protected TextView mGetDateTextView;
	
	protected TextView mGetTotalAmountTextView;
	
	/**
	 * Set while a parts-cost request is pending so that repeated taps send no second request. It
	 * is cleared when the response arrives or when updateData reloads the data.
	 */
	private boolean isButtonTouch;

	/**
	 * Holds the rows of the last parts-cost response so that updateData can reapply their prices
	 * after reloading the list.
	 */
	ArrayList<HashMap<String, Object>> apiDataList;

	/**
	 * Stored on every saved part row. The hosting fragment sets it before the view is built.
	 */
	private String figNo;
	
	public interface SelectPartsListFragmentCallback {
	}
	
	/**
	 * The callback is accepted but not kept. The arguments must carry the model fields that
	 * onCreateView shows and onSaveOkClick saves.
	 */
	public SelectPartsListFragmentHelper(SelectPartsListFragmentCallback callback, Context context, UserContext user, Bundle arguments) {
		mContext = context;
		mUserContext = user;
		mArguments = arguments;
	}
	
	/**
	 * フラグメントを作成する.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.parts_catalog_detail_selectparts_list, container, false);
		TextView selectModelName = (TextView) view.findViewById(R.id.select_modelname);
		TextView selectModelregister = (TextView) view.findViewById(R.id.select_modelregister);
		TextView selectModelYear = (TextView) view.findViewById(R.id.select_modelyear);
		TextView selectModelColor = (TextView) view.findViewById(R.id.select_modelcolor);

		// Without a nickname only the model name is shown. Otherwise the two are joined with a
		// space, so "A" and "B" show as "A B".
		String nickName = mArguments.getString("nickName");
		if (nickName == null) {
			selectModelName.setText(mArguments.getString("modelName"));
		} else {
			String modelNickName = mArguments.getString("modelName") + " " + mArguments.getString("nickName");
			selectModelName.setText(modelNickName);
		}
		selectModelregister.setText(mArguments.getString("modelTypeCode"));
		selectModelYear.setText(mArguments.getString("modelYear"));
		selectModelColor.setText(mArguments.getString("colorName"));

		// Loading runs before the adapter is built, so the adapter is handed a list that already
		// holds the temporary rows.
		getListData();
		mGetDateTextView = (TextView) view.findViewById(R.id.partsCatalogDetailSelectPartsList_get_date);
		mGetTotalAmountTextView = (TextView) view.findViewById(R.id.partsCatalogDetailSelectPartsList_get_total_amount);

		// Notandum
		Button noticeButton = (Button) view.findViewById(R.id.partsCatalogDetailSelectPartsList_notandum_button);
		noticeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onNotandumClick(view);
			}
		});
		
		// 在庫・価格表示
		Button confirmStockPriceButton = (Button) view.findViewById(R.id.partsCatalogDetailSelectPartsList_display_stockprice_button);
		confirmStockPriceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onDisplayStockPriceClick(view);
			}
		});
		
		// Save
		Button saveButton = (Button) view.findViewById(R.id.partsCatalogDetailSelectPartsList_save_button);
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onSaveClick(view);
			}
		});

		// list adapter
		mAdapter = new SelectPartsListAdapter(mContext, 0,
				mListData);
		mAdapter.setLayoutResourceId(R.layout.parts_catalog_detail_selectparts_list_row);
		// The helper itself receives every row's close-button callback, together with that row's
		// position.
		mAdapter.setCallback(this);
		
		mListView = (ListView) view.findViewById(android.R.id.list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return view;
	}

	/**
	 * Noticeボタン押下処理.
	 */
	public void onNotandumClick(View view) {
		TextView customViewHeader = new TextView(mContext);
		customViewHeader.setTextSize(20);
		customViewHeader.setGravity(Gravity.CENTER);
		customViewHeader.setPadding(0, 20, 0, 20);
		customViewHeader.setText(mContext.getString(R.string.caution_title));

		TextView textView = new TextView(mContext);
		textView.setTextSize(12f);
		textView.setPadding(20, 20, 20, 20);
		textView.setText(mContext.getString(R.string.caution_msg));

		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setCustomTitle(customViewHeader);
		dialog.setView(textView);
		dialog.setPositiveButton(R.string.ok, null);
		dialog.create();
		dialog.show();
	}

	/**
	 * Requests stock and cost of the selected parts.
	 */
	public void onDisplayStockPriceClick(View view) {
		// With nothing selected, a notice is shown and no request is sent.
		if (mListData.size() == 0) {

			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle(mContext.getResources().getString(
					R.string.dialog_confirmation));
			dialog.setMessage(mContext.getResources().getString(
					R.string.no_select_msg));
			dialog.setPositiveButton(R.string.ok, null);
			dialog.create();
			dialog.show();

		} else if (!isButtonTouch) {
			// This flag blocks further requests until onCompleteRequest clears it.
			isButtonTouch = true;
			
			PartsCostApiParameter p = new PartsCostApiParameter();
			p.setBaseCode(mContext.getString(R.string.BaseCode));
			p.setLangId(mContext.getString(R.string.LangId));
			p.setVersionInfo(YamahaEnvironment.getVersionName(mContext));
			p.setUserContext(mUserContext);
			
			// Parts are added in list order because setApiData pairs response rows with list rows
			// by the same index.
			for (int i = 0; i < mListData.size(); i++) {
				p.addPartCostData(mListData.get(i).getModelNumber(),
						mListData.get(i).getOrderQty());
			}
			ApiDelegator<ApiDataWrapperGeneric> request = new ApiDelegator<ApiDataWrapperGeneric>(
					this, mContext, ApiDataWrapperGeneric.class);
			// The response comes back asynchronously through onCompleteRequest on this helper.
			request.request(R.string.api_parts_cost, p);
		}
	}

	/**
	 * Save表示.
	 */
	public void onSaveClick(View view) {
		if (mListData.size() == 0) {

			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle(mContext.getResources().getString(
					R.string.dialog_confirmation));
			dialog.setMessage(mContext.getResources().getString(
					R.string.no_select_msg));
			dialog.setPositiveButton(R.string.ok, null);
			dialog.create();
			dialog.show();

		} else {
			LinearLayout editLayout = new LinearLayout(mContext);
			editLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			editLayout.setOrientation(LinearLayout.HORIZONTAL);
			editLayout.setPadding(30, 0, 30, 30);

			final EditText editView = new EditText(mContext);
			editView.setInputType(InputType.TYPE_CLASS_TEXT);

			// Input is capped at 20 characters, and the OK handler also rejects an empty name, so
			// a title is saved only when it is 1 to 20 characters long.
			InputFilter filter = new InputFilter.LengthFilter(20);
			editView.setFilters(new InputFilter[] { filter });
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle(mContext.getResources().getString(
					R.string.dialog_name_saved));
			String insertTitle = mContext.getResources().getString(
					R.string.insert_title);
			// On tablets, line breaks are stripped from the title text before the save message is
			// appended on a new line.
			if (YamahaEnvironment.isTablet())
				insertTitle = insertTitle.replaceAll("\n", "");
			dialog.setMessage(insertTitle
					+ "\n"
					+ mContext.getResources().getString(
							R.string.parts_save__msg));

			editLayout.addView(editView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			dialog.setView(editLayout);

			dialog.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String insertEditTitle = editView.getText().toString();
							// An empty field fails this check and opens the save error dialog
							// instead of saving.
							if (insertEditTitle != null
									&& (1 <= insertEditTitle.length() && insertEditTitle
											.length() <= 20)) {
								onSaveOkClick(dialog, which,mContext, insertEditTitle);
							} else {
								AlertDialog.Builder errorDialog = new AlertDialog.Builder(mContext);
								errorDialog.setTitle(mContext.getResources().getString(
										R.string.dialog_confirmation));
								errorDialog.setMessage(mContext.getResources().getString(
										R.string.parts_save_error_msg));
								errorDialog.setPositiveButton(R.string.ok, null);
								errorDialog.create();
								errorDialog.show();
							}

						}
					});
			dialog.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});

			dialog.create();
			dialog.show();
		}
	}

	/**
	 * OKボタン押下処理.
	 */
	public boolean onSaveOkClick(DialogInterface dialog, int which, Context context, String insertEditTitle) {

		if (mListData.size() == 0) {

			AlertDialog.Builder build = new AlertDialog.Builder(mContext);
			build.setTitle(mContext.getResources().getString(
					R.string.dialog_confirmation));
			build.setMessage(mContext.getResources().getString(
					R.string.no_select_msg));
			build.setPositiveButton(R.string.ok, null);
			build.create();
			build.show();
			return false;
		}

		ContentValues msg = new ContentValues();

		msg.put("title", insertEditTitle);
		msg.put("modelName", mArguments.getString("modelName"));
		msg.put("modelTypeCode", mArguments.getString("modelTypeCode"));
		msg.put("nickName", mArguments.getString("nickName"));
		msg.put("modelYear", mArguments.getString("modelYear"));
		msg.put("colorName", mArguments.getString("colorName"));
		// The same timestamp is written to the header and to every part row, and it is used to
		// look up the new header's _id.
		String currentDate = YamahaEnvironment.getCurrentDate();
		msg.put("time", currentDate);
		DatabaseHelper databaseHelper = DatabaseHelper.open(context);
		databaseHelper.enableAutoCommit();

		boolean result = databaseHelper.insert(R.string.TABLE_SELECT_PARTS_LIST, null, msg);

		if (result) {
			// Reads back the highest _id stored with this timestamp and uses it as the list_id on
			// each part row.
			Cursor cursor = databaseHelper.query("SELECT MAX(_id) FROM select_parts_list WHERE time = '" + currentDate + "'");
			int listId = cursor.getInt(0);
			cursor.close();
			for (SelectPartsListItem item : mListData) {
				ContentValues saveMsg = new ContentValues();
				saveMsg.put("list_id", listId);
				saveMsg.put("figNo", figNo);
				saveMsg.put("partNo", item.getModelNumber());
				saveMsg.put("partName", item.getModelName());
				saveMsg.put("quantity", item.getOrderQty());
				saveMsg.put("time", currentDate);

				result = databaseHelper.insert(R.string.TABLE_SELECT_PARTS_DATA,
						null, saveMsg);
				// Stops at the first part row that fails to insert; rows already inserted stay
				// because auto-commit is on, and the temporary selection is kept.
				if (!result)
					break;
			}
		}
		// Only when the header and every part row were inserted is the temporary selection
		// emptied. updateData then reloads an empty list, and the date and total labels return to
		// a hyphen.
		if (result) {
			databaseHelper.truncate(R.string.TABLE_TMP_SELECT_PARTS_DATA);

			updateData();
			mGetDateTextView.setText(getString(R.string.hyphen));
			mGetTotalAmountTextView.setText(getString(R.string.hyphen));

			AlertDialog.Builder completionDialog = new AlertDialog.Builder(mContext);
			completionDialog.setTitle(mContext.getResources().getString(
					R.string.dialog_regist_completion));
			completionDialog.setMessage(mContext.getResources().getString(
					R.string.dialog_regist_msg));
			completionDialog.setPositiveButton(R.string.ok, null);
			completionDialog.create();
			completionDialog.show();
		}
		// The connection is closed on both success and failure, and the return value reports
		// whether every insert succeeded.
		databaseHelper.close();
		return result;
	}
	
	@Override
	public void OnCloseClickPositive(int position, DialogInterface dialog, int which) {
		// The temporary row is deleted by its _id inside a transaction. The in-memory row is
		// removed in the same try block, so a delete that throws rolls back and leaves the list as
		// it was.
		Integer id = mListData.get(position).getId();

		DatabaseHelper dbHelper = DatabaseHelper.open(mContext);

		dbHelper.begin();
		try {
			String[] params = new String[]{String.valueOf(id)};
			dbHelper.delete(getString(R.string.TABLE_TMP_SELECT_PARTS_DATA), "_id=?", params);
			mListData.remove(position);
			dbHelper.commit();
		} catch (Exception e) {
			dbHelper.rollback();
		}
		dbHelper.close();

		// Removing a row shifts the later rows down, so the mapping is rebuilt. For example, with
		// parts A, B and C, removing B moves C from index 2 to index 1.
		mListDataMapping.clear();
		for (int i=0; i < mListData.size(); i++) {
			mListDataMapping.put(mListData.get(i).getModelNumber(), i);
		}

		// The prices shown earlier no longer match the list, so the date and total labels go back
		// to a hyphen.
		mGetDateTextView.setText(getString(R.string.hyphen));
		mGetTotalAmountTextView.setText(getString(R.string.hyphen));
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void OnCloseClickNegative(int position, DialogInterface dialog,
			int which) {
		// NOP
	}

	@Override
	public void onCompleteRequest(
			Loader<ApiDataWrapperGeneric> loader,
			ApiDataWrapperGeneric result) {
		// Only when the response includes partCostDatetime does the label change, showing the
		// device's current time as yyyy/MM/dd HH:mm followed by the currencyPriceStock text.
		String sDateTime = (String) result.get("partCostDatetime");
		String currencyPriceStock = mContext.getString(R.string.currencyPriceStock);
		if(sDateTime != null) {
			Date date = new Date();
			SimpleDateFormat simpl = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			mGetDateTextView.setText(simpl.format(date) + " " + currencyPriceStock);
		}

		apiDataList = (ArrayList<HashMap<String, Object>>) result.get("partCostDataCollection");
		setApiData(apiDataList);
		mAdapter.notifyDataSetChanged();
		// Clearing the flag lets the stock/price button send another request.
		isButtonTouch = false;
	}
	
	private void setApiData(ArrayList<HashMap<String, Object>> apiDataList) {
		// When the response count differs from the list, for example after a row was removed,
		// nothing is applied and the labels keep their current text.
		if (mListData.size() != apiDataList.size()) {
			return;
		}

		double retailTotalPrice = 0;
		for (int i = 0; i < mListData.size(); i++) {
			HashMap<String, Object> map = apiDataList.get(i);
			String partNo = (String)map.get("partNo");

			// Rows are paired by index i. The part number only has to appear somewhere in the list
			// for row i to be updated.
			if (mListDataMapping.containsKey(partNo)) {
				SelectPartsListItem item = mListData.get(i);
				// A missing partCost becomes the hyphen string, which format later leaves
				// unchanged.
				String retailPrice = map.get("partCost") != null ? String.valueOf(map.get("partCost")) : getString(R.string.hyphen);
				String partCostId = (String)map.get("partCostId");
				Boolean stockExists = (Boolean)map.get("stockExists");
				String partRemarks = (String)map.get("partRemarks");
				item.setRetailPrice(partCostId, retailPrice);
				item.setStockExists(stockExists);
				item.setPartRemarks(partRemarks);
				mListData.set(i, item);

				String totalRetailPrice = mListData.get(i).getTotalRetailPrice();
				// Row totals of "-" are skipped. For example, totals 1500, 250.5 and "-" sum to
				// 1750.5.
				if (!totalRetailPrice.equals("-"))
					retailTotalPrice = retailTotalPrice + Double.parseDouble(totalRetailPrice);
			}
		}
		//合計金額
		if(retailTotalPrice != 0) {
			// The sum is turned into text and currency-formatted. A zero sum, including the case
			// where no row had a price, shows a hyphen instead.
			mGetTotalAmountTextView.setText(format("" + retailTotalPrice));
		} else {
			mGetTotalAmountTextView.setText(mContext.getText(R.string.hyphen));
		}
	}

	/**
	 * 一時テーブルから選択パーツ一覧を読み込む.
	 */
	protected void getListData() {

		// The collections are created on first use and cleared on later calls, so the list object
		// that the adapter holds stays the same.
		if (mListDataMapping == null) {
			mListDataMapping = new HashMap<String, Integer>();
		}
		mListDataMapping.clear();

		if (mListData == null) {
			mListData = new ArrayList<SelectPartsListItem>();
		}
		mListData.clear();
		
		DatabaseHelper databaseHelper = DatabaseHelper.open(mContext);
		databaseHelper.enableAutoCommit();

		// Columns are read by position: 0 is the row id, 3 the part number, 4 the part name and 5
		// the quantity. The loop runs once per returned row, and the mapping records the index
		// each part number lands at.
		Cursor cursor = databaseHelper.query("SELECT * FROM tmp_select_parts_data");
		for (int i = 0; i < cursor.getCount(); i++) {

			SelectPartsListItem item = new SelectPartsListItem(mContext);
			item.setId(cursor.getInt(0));
			item.setModelNumber(cursor.getString(3));
			item.setModelName(cursor.getString(4));
			item.setOrderQty(cursor.getInt(5));
			mListData.add(item);
			mListDataMapping.put(item.getModelNumber(), i);

			cursor.moveToNext();
		}

		cursor.close();
		databaseHelper.close();
	}

	protected String getString(int resId) {
		return mContext.getString(resId);
	}

	public String getFigNo() {
		return figNo;
	}

	public void setFigNo(String figNo) {
		this.figNo = figNo;
	}

	/**
	 * Reloads the temporary selection and, if an earlier response is kept, reapplies its prices.
	 * setApiData skips them when the row count has changed. An empty list resets the date label.
	 */
	public void updateData() {
		isButtonTouch = false;
		getListData();

		if (mListData.size() == 0) {
			mGetDateTextView.setText(getString(R.string.hyphen));
		}

		if (apiDataList != null && apiDataList.size() != 0)
			setApiData(apiDataList);

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Detaching the adapter before clearing and then reattaching it makes the list view drop its
	 * current rows. Clearing the adapter also empties mListData, because the adapter wraps that
	 * same list.
	 */
	public void initializeAdapter() {
		mListView.setAdapter(null);
		mAdapter.clear();
		mListView.setAdapter(mAdapter);
	}
	/**
	 * Same conversion as the adapter's: null and the hyphen string are returned unchanged, and any
	 * other value is parsed as a double and formatted as currency with the configured code.
	 */
	private String format(String price) {
    	if(price != null && !mContext.getString(R.string.hyphen).equals(price)) {
        	String currencyCode = mContext.getString(R.string.CURRENCY_CODE);
        	Currency currency = Currency.getInstance(currencyCode);
        	NumberFormat format = NumberFormat.getCurrencyInstance();
        	format.setMaximumFractionDigits(2);
        	format.setCurrency(currency);
        	price = format.format(Double.parseDouble(price));
    	}
    	return price;
	}
}
