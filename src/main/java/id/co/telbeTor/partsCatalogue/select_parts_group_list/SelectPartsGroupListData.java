/*
 * Row model for one saved parts list, stored as a keyed map from BindData with each field under an
 * Integer key. The id, title and time are registered in the row layout list and mapped from the
 * cursor column names "_id", "title" and "time". Title and time use the row layout's view ids as
 * keys. Model name, nickname, type code, year and color use small integer keys that are not
 * registered, so they only carry data that the fragment passes on when a row is opened. Each
 * getter casts the stored object back to its type.
 */
package id.co.telbeTor.partsCatalogue.select_parts_group_list;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

public class SelectPartsGroupListData extends BindData {
	private static final long serialVersionUID = 1585049263266486576L;

	/**
	 * The id uses plain key 0 rather than a view id, yet it is registered in the row layout list
	 * like the two view-backed fields.
	 */
	private final Integer KEY_ID          = 0;
	private final Integer KEY_TITLE       = R.id.selParts_title_text;
	private final Integer KEY_TIME        = R.id.selParts_date_text;

	/**
	 * 行レイアウトに表示しない内部キー群
	 */
	private final Integer INTERNAL_KEY_MODEL_NAME = 1;
	private final Integer INTERNAL_KEY_NICKNAME = 2;
	private final Integer INTERNAL_KEY_MODEL_TYPE_CODE = 3;
	private final Integer INTERNAL_KEY_MODEL_YEAR = 4;
	private final Integer INTERNAL_KEY_COLOR_NAME = 5;

	public SelectPartsGroupListData() {
		super();
		// Each visible key is added to the row layout list and bound to its column name. The
		// internal keys are left out of both.
		mRowLayoutList.add(KEY_ID);
		mColumnNameMap.put("_id", KEY_ID);
		mRowLayoutList.add(KEY_TITLE);
		mColumnNameMap.put("title", KEY_TITLE);
		mRowLayoutList.add(KEY_TIME);
		mColumnNameMap.put("time", KEY_TIME);
	}
	
	/**
	 * Runs the default constructor first, so the key registrations exist before the three values
	 * are put.
	 */
	public SelectPartsGroupListData(
			Integer id,
			String title,
			String time
			) {
		this();
		setId(id);
		setTitle(title);
		setTime(time);
	}
	
	public void setId(Integer id) {
		put(KEY_ID, id);
	}

	public Integer getId() {
		return (Integer) get(KEY_ID);
	}

	public void setTitle(String title) {
		put(KEY_TITLE, title);
	}

	public String getTitle() {
		return (String) get(KEY_TITLE);
	}

	public void setTime(String time) {
		put(KEY_TIME, time);
	}

	public String getTime() {
		return (String) get(KEY_TIME);
	}
	
	/**
	 * The internal fields are filled from the cursor by the fragment and read back when a row is
	 * tapped.
	 */
	public String getModelName() {
		return (String)get(INTERNAL_KEY_MODEL_NAME);
	}
	
	public void setModelName(String modelName) {
		put(INTERNAL_KEY_MODEL_NAME,modelName);
	}

	public String getNickname() {
		return (String)get(INTERNAL_KEY_NICKNAME);
	}
	
	public void setNickname(String nickname) {
		put(INTERNAL_KEY_NICKNAME, nickname);
	}
	
	public String getModelTypeCode() {
		return (String)get(INTERNAL_KEY_MODEL_TYPE_CODE);
	}
	
	public void setModelTypeCode(String modelTypeCode) {
		put(INTERNAL_KEY_MODEL_TYPE_CODE, modelTypeCode);
	}

	public String getModelYear() {
		return (String)get(INTERNAL_KEY_MODEL_YEAR);
	}
	
	public void setModelYear(String modelYear) {
		put(INTERNAL_KEY_MODEL_YEAR, modelYear);
	}

	public String getColorName() {
		return (String)get(INTERNAL_KEY_COLOR_NAME);
	}
	
	public void setColorName(String colorName) {
		put(INTERNAL_KEY_COLOR_NAME, colorName);
	}
}
