/*
 * Lists the 20 most recent entries of the parts history table, newest first, and opens a parts
 * catalogue detail screen for the tapped entry. onCreateView builds the list, its adapter and the
 * zebra colouring, then fills mListData from the database. onResume clears and refills that same
 * collection and notifies the adapter, so entries added while away appear on return. The adapter
 * draws mListData and onItemClick reads from it, so a tapped position maps to the same entry that
 * was drawn. onItemClick copies every field of the entry into a Bundle and starts the smartphone
 * or the other detail activity.
 */
package id.co.telbeTor.partsCatalogue.history;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.history.api.HistoryListData;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivitySP;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivityTB;
import id.co.telbeTor.partsCatalogue.utility.Terminal;

/**
 * 履歴一覧
 */
public class HistoryFragment extends FragmentBase implements AdapterView.OnItemClickListener {
	/**
	 * List positions index straight into this collection, both for drawing and in onItemClick.
	 */
	protected BindDataCollection<HistoryListData> mListData;
	protected HistoryAdapter mAdapter;
	//---------------------------------------
	// フラグメントの初期化
	//---------------------------------------
	static public HistoryFragment newInstance() {
		HistoryFragment fragment = new HistoryFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	//---------------------------------------
	// 各種イベントハンドラー
	//---------------------------------------
	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.history, container, false);
		this.mListData = new BindDataCollection<HistoryListData>();
		// Every row uses history_row, the layout HistoryAdapter expects to hold the nickname view.
		this.mListData.setRowLayoutResourceId(R.layout.history_row);
		this.mAdapter = new HistoryAdapter(getActivity(), this.mListData);
		// Rows alternate between the light and dark drawables, with position 0 light.
		this.mAdapter.enableZebraColor();
 		ListView listView = (ListView)view.findViewById(R.id.history_list);
		listView.setAdapter(this.mAdapter);
		listView.setOnItemClickListener(this);
		// 表示件数は最新20件
		DatabaseHelper dbh = new DatabaseHelper(getActivity());
		dbh.enableAutoCommit();
		// SELECT * is read by column index in the loop below, from 0 for the id to 19 for the
		// called code. The table's column order must therefore match those indexes, or fields land
		// in the wrong setters.
		Cursor cursor = dbh.query("SELECT * FROM " + getString(R.string.TABLE_PARTS_HISTORY) + " ORDER BY _utc DESC LIMIT 20;");
		dbh.close();
		// Each pass reads the row the cursor is on and then advances, so the cursor must already
		// be on the first row when the loop starts. An empty result skips the loop and leaves the
		// list empty.
		for (int loop=0; loop<cursor.getCount(); ++loop) {
			HistoryListData data = new HistoryListData();
			data.setId(cursor.getInt(0));
			data.setProductId(cursor.getString(1));
			data.setModelBaseCode(cursor.getString(2));
			data.setModelTypeCode(cursor.getString(3));
			data.setModelYear(cursor.getString(4));
			data.setProductNo(cursor.getString(5));
			data.setColorType(cursor.getString(6));
			data.setColorName(cursor.getString(7));
			data.setModelName(cursor.getString(8));
			data.setNickname(cursor.getString(9));
			data.setVinNoSearch(cursor.getString(10));
			data.setFigNo(cursor.getString(11));
			data.setFigBranchNo(cursor.getString(12));
			data.setCatalogNo(cursor.getString(13));
			data.setIllustNo(cursor.getString(14));
			data.setIllustFileUrl(cursor.getString(15));
			data.setCatalogLangId(cursor.getString(16));
			data.setFigName(cursor.getString(17));
			data.setProdCategory(cursor.getString(18));
			data.setCalledCode(cursor.getString(19));
			this.mListData.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		if (YamahaEnvironment.isTablet()) {
			// The padding and framed background apply only to tablets; on phones the list fills
			// the view unframed.
			view.setPadding(10, 10, 10, 10);
			listView.setBackgroundResource(R.drawable.layout_frame_tab);
		}
		return view;
	}
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();
		// No header is added to the list, so the tapped position equals the index in mListData.
		HistoryListData data = this.mListData.get(position);
		args.putString("productId", data.getProductId());
		args.putString("modelBaseCode", data.getModelBaseCode());
		args.putString("modelTypeCode", data.getModelTypeCode());
		args.putString("modelYear", data.getModelYear());
		args.putString("productNo", data.getProductNo());
		args.putString("colorType", data.getColorType());
		args.putString("colorName", data.getColorName());
		args.putString("modelName", data.getModelName());
		args.putString("nickName", data.getNickname());
		// The flag is stored as text. Boolean.valueOf yields true only for "true" in any letter
		// case, so "TRUE" gives true, while "1" or null give false.
		args.putBoolean("vinNoSearch", Boolean.valueOf(data.getVinNoSearch()));
		args.putString("figNo", data.getFigNo());
		args.putString("figBranchNo", data.getFigBranchNo());
		args.putString("catalogNo", data.getCatalogNo());
		args.putString("illustNo", data.getIllustNo());
		args.putString("illustFileUrl", data.getIllustFileUrl());
		args.putString("catalogLangId", data.getCatalogLangId());
		args.putString("figName", data.getFigName());
		args.putString("prodCategory", data.getProdCategory());
		args.putString("calledCode", data.getCalledCode());
		// The choice uses Terminal.isSmartPhone, not the tablet check used for the layout. A
		// device that is not a smartphone gets the TB detail screen.
		if (Terminal.isSmartPhone(getActivity())) callActivity(PartsCatalogDetailActivitySP.class, args);
		else callActivity(PartsCatalogDetailActivityTB.class, args);
	}
	@Override public void onResume() {
		super.onResume();
		// Without a created view there is no collection or adapter to refresh.
		if (this.mListData == null) return;
		// Clearing first keeps the reload from appending the same rows a second time.
		this.mListData.clear();
		DatabaseHelper dbh = new DatabaseHelper(getActivity());
		dbh.enableAutoCommit();
		// 表示件数は最新20件
		Cursor cursor = dbh.query("SELECT * FROM " + getString(R.string.TABLE_PARTS_HISTORY) + " ORDER BY _utc DESC LIMIT 20;");
		dbh.close();
		for (int loop=0; loop<cursor.getCount(); ++loop) {
			HistoryListData data = new HistoryListData();
			data.setId(cursor.getInt(0));
			data.setProductId(cursor.getString(1));
			data.setModelBaseCode(cursor.getString(2));
			data.setModelTypeCode(cursor.getString(3));
			data.setModelYear(cursor.getString(4));
			data.setProductNo(cursor.getString(5));
			data.setColorType(cursor.getString(6));
			data.setColorName(cursor.getString(7));
			data.setModelName(cursor.getString(8));
			data.setNickname(cursor.getString(9));
			data.setVinNoSearch(cursor.getString(10));
			data.setFigNo(cursor.getString(11));
			data.setFigBranchNo(cursor.getString(12));
			data.setCatalogNo(cursor.getString(13));
			data.setIllustNo(cursor.getString(14));
			data.setIllustFileUrl(cursor.getString(15));
			data.setCatalogLangId(cursor.getString(16));
			data.setFigName(cursor.getString(17));
			data.setProdCategory(cursor.getString(18));
			data.setCalledCode(cursor.getString(19));
			this.mListData.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		// Without this notification, the ListView keeps showing the old row count and contents.
		this.mAdapter.notifyDataSetChanged();
	}
}
