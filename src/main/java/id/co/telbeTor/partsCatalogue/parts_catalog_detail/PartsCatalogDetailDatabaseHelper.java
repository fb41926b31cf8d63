/*
 * Reads and writes the temporary table of selected parts, whose name comes from the
 * TABLE_TMP_SELECT_PARTS_DATA string resource. Each method opens the database with mContext,
 * enables auto-commit, runs one query, insert or update, and closes before returning. Parts are
 * matched by figNo, refNo and partNo. Insert copies one part with its quantity and a timestamp;
 * update adds a given quantity to the part's quantity and refreshes the timestamp.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PartsCatalogDetailDatabaseHelper extends DatabaseHelper {

	private Context mContext;

	public PartsCatalogDetailDatabaseHelper(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 選択部品を全て取得する
	 * @return 取得データ
	 */
	protected Cursor searchAllSelectParts() {
		// Returns every selected part across all figures, with no filter.
		Cursor cursor;
		open(mContext);
		enableAutoCommit();
		
		String query = "SELECT * FROM " + mContext.getString(R.string.TABLE_TMP_SELECT_PARTS_DATA);
		cursor = query(query);
		
		close();
		return cursor;
	}

	/**
	 * 選択部品を取得する
	 * @param figNo 図番号
	 * @return 取得データ
	 */
	protected Cursor searchSelectParts(String figNo) {
		Cursor cursor;
		open(mContext);
		enableAutoCommit();
		
		String query = "SELECT * FROM " + mContext.getString(R.string.TABLE_TMP_SELECT_PARTS_DATA);
		// figNo is placed inside a quoted SQL literal, so it goes through escapeSql first.
		query += " WHERE figNo = '" + escapeSql(figNo) + "'";
		cursor = query(query);
		
		close();
		return cursor;
	}

	/**
	 * 選択部品を取得する
	 * @param figNo 図番号
	 * @param refNo 参照番号
	 * @param partNo 部品番号
	 * @return 取得データ
	 */
	protected Cursor searchSelectParts(String figNo, String refNo, String partNo) {
		Cursor cursor;
		open(mContext);
		enableAutoCommit();
		
		String query = "SELECT * FROM " + mContext.getString(R.string.TABLE_TMP_SELECT_PARTS_DATA);
		// Narrows the result to one part entry of one figure; each of the three values is escaped
		// before it is quoted.
		query += " WHERE figNo = '" + escapeSql(figNo) + "' AND refNo = '" + escapeSql(refNo) + "' AND partNo = '" + escapeSql(partNo) + "'";
		cursor = query(query);
		
		close();
		return cursor;
	}

	// SQL文字列リテラル用にシングルクォートをエスケープする
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the value inside its literal, so O'RING becomes
		// O''RING. A null value stays null, and string concatenation then writes it as the text
		// null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 選択部品を新規に追加する
	 * @param mSelectData 選択部品一覧
	 * @param mSelectFigData 選択図一覧
	 * @param figIndex 図のインデックス
	 * @param partsIndex 部品のインデックス
	 * @return 成功時true
	 */
	protected boolean insertSelectParts(ArrayList<LinkedHashMap<String, Object>> mSelectData, ArrayList<LinkedHashMap<String, String>> mSelectFigData, int figIndex, int partsIndex) {
		boolean result = false;
		open(mContext);
		enableAutoCommit();
		
		// 行を追加
		ContentValues initialValues = new ContentValues();
		// figNo comes from the figure map at figIndex and the part fields from the part map at
		// partsIndex, so both indexes must be in range of their lists.
		initialValues.put("figNo", mSelectFigData.get(figIndex).get("figNo"));
		initialValues.put("refNo", (String) mSelectData.get(partsIndex).get("refNo"));
		initialValues.put("partNo", (String) mSelectData.get(partsIndex).get("partNo"));
		initialValues.put("partName", (String) mSelectData.get(partsIndex).get("partName"));
		// The part map must hold quantity as an Integer, or this cast throws.
		Integer mQuantityData = (Integer) mSelectData.get(partsIndex).get("quantity");
		initialValues.put("quantity", mQuantityData);
		initialValues.put("time", YamahaEnvironment.getCurrentDate());
		// insert is given the table's string resource id, not its name, and reports success as a
		// boolean.
		result = insert(R.string.TABLE_TMP_SELECT_PARTS_DATA, null, initialValues);

		close();
		return result;
	}

	/**
	 * 選択部品を更新する
	 * @param quantity 加算元の数量
	 * @param mSelectData 選択部品一覧
	 * @param mSelectFigData 選択図一覧
	 * @param figIndex 図のインデックス
	 * @param partsIndex 部品のインデックス
	 * @return 成功時true
	 */
	protected boolean updateSelectParts(Integer quantity, ArrayList<LinkedHashMap<String, Object>> mSelectData, ArrayList<LinkedHashMap<String, String>> mSelectFigData, int figIndex, int partsIndex) {
		boolean result = false;
		open(mContext);
		enableAutoCommit();
		
		// 行を更新
		ContentValues initialValues = new ContentValues();
		Integer mQuantityData = (Integer) mSelectData.get(partsIndex).get("quantity");
		// The new total is the caller's quantity plus the part map's quantity; for example, 2
		// passed in and 3 in the map stores 5.
		initialValues.put("quantity", quantity + mQuantityData);
		initialValues.put("time", YamahaEnvironment.getCurrentDate());
		// The match values are bound to ? placeholders, so they need no escaping, unlike the
		// string-built queries above.
		result = update(R.string.TABLE_TMP_SELECT_PARTS_DATA, initialValues, "figNo=? AND refNo=? AND partNo=?", new String[]{mSelectFigData.get(figIndex).get("figNo"), (String) mSelectData.get(partsIndex).get("refNo"), (String) mSelectData.get(partsIndex).get("partNo")});

		close();
		return result;
	}
}
