/*
 * Holds one history row as a BindData whose values are keyed by Integer. The no-argument
 * constructor registers which keys the row layout uses and which API column name feeds each key.
 * Typed setters and getters then put and get values under those keys. Seven keys are registered:
 * the _utc id and six text columns. The product, figure, catalog, illustration, language and code
 * keys are never added to the layout list or the column map here, so in this class they are filled
 * only through their setters.
 */
package id.co.telbeTor.partsCatalogue.history.api;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

public class HistoryListData extends BindData {

	/**
	 * Fixed so that serialized instances keep the same stream identity between builds.
	 */
	private static final long serialVersionUID = -6036383729039911171L;

	/* API KEY */
	private final Integer KEY_ID = 0;

	/**
	 * These keys reuse the history row's view ids, so each key can also serve as the id of the
	 * view that shows its value.
	 */
	private final Integer KEY_MODEL_NAME = R.id.history_row_modelName_text;
	private final Integer KEY_MODEL_REGISTER = R.id.history_row_register_text;
	private final Integer KEY_MODEL_YEAR = R.id.history_row_modelYear_text;
	private final Integer KEY_COLOR_NAME = R.id.history_row_colorName_text;
	private final Integer KEY_FIG_NAME = R.id.history_row_figName_text;
	/**
	 * Named INTERNAL, but unlike the numbered internal keys it is a view id and is registered in
	 * the constructor like the display keys.
	 */
	private final Integer INTERNAL_KEY_NICK_NAME = R.id.history_row_nickname_text;
	
    /**
     * The plain numbers 1 to 9 and 16 to 19 key values that live only in the data; none of them is
     * put in mRowLayoutList or mColumnNameMap.
     */
    private final Integer INTERNAL_KEY_PRODUCT_ID = 1;
    private final Integer INTERNAL_KEY_MODEL_BASE_CODE = 2;
    private final Integer INTERNAL_KEY_PRODUCT_NO = 3;
    private final Integer INTERNAL_KEY_COLOR_TYPE = 4;
    private final Integer INTERNAL_KEY_VIN_NO_SEARCH = 5;
    private final Integer INTERNAL_KEY_FIG_NO = 6;
    private final Integer INTERNAL_KEY_FIG_BRANCH_NO = 7;
    private final Integer INTERNAL_KEY_CATALOG_NO = 8;
    private final Integer INTERNAL_KEY_ILLUST_NO = 9;

	/* 内部使用 */
	private final Integer INTERNAL_KEY_ILLUST_FILE_URL = 16;
    private final Integer INTERNAL_KEY_CATALOG_LANG_ID = 17;
    private final Integer INTERNAL_KEY_PROD_CATEGORY = 18;
    private final Integer INTERNAL_KEY_CALLED_CODE = 19;

	/**
	 * Each key is appended to mRowLayoutList in display order and mapped from its API column name
	 * in mColumnNameMap. For example, the column "modelTypeCode" fills the KEY_MODEL_REGISTER
	 * slot.
	 */
	public HistoryListData() {

		this.mRowLayoutList.add(KEY_ID);
		this.mColumnNameMap.put("_utc", KEY_ID);

		this.mRowLayoutList.add(KEY_MODEL_NAME);
		this.mColumnNameMap.put("modelName", KEY_MODEL_NAME);
		
		this.mRowLayoutList.add(KEY_MODEL_REGISTER);
		this.mColumnNameMap.put("modelTypeCode", KEY_MODEL_REGISTER);

		this.mRowLayoutList.add(KEY_MODEL_YEAR);
		this.mColumnNameMap.put("modelYear", KEY_MODEL_YEAR);

		this.mRowLayoutList.add(KEY_COLOR_NAME);
		this.mColumnNameMap.put("colorName", KEY_COLOR_NAME);

		this.mRowLayoutList.add(KEY_FIG_NAME);
		this.mColumnNameMap.put("figName", KEY_FIG_NAME);
		
		this.mRowLayoutList.add(INTERNAL_KEY_NICK_NAME);
		this.mColumnNameMap.put("nickname", INTERNAL_KEY_NICK_NAME);
	}

	public HistoryListData(Integer id, String modelName, String modelRegister, String modelYear, String colorName, String figName, String nickname) {
		// this() must run first so that both key registries are filled before any value is put.
		// The modelRegister argument ends up stored as the model type code.
		this();
		setId(id);
		setModelName(modelName);
		setModelTypeCode(modelRegister);
		setModelYear(modelYear);	
		setColorName(colorName);
		setFigName(figName);
		setNickname(nickname);
	}

	public void setId(Integer id) {
		put(KEY_ID, id);
	}

	public Integer getId() {
		// Casts whatever is stored under KEY_ID, so anything other than an Integer there throws
		// ClassCastException.
		return (Integer) get(KEY_ID);
	}

	public void setModelTypeCode(String value) {
		put(KEY_MODEL_REGISTER, value);
	}

	public String getModelTypeCode() {
		return (String) get(KEY_MODEL_REGISTER);
	}

	public void setModelYear(String value) {
		put(KEY_MODEL_YEAR, value);
	}
	
	public String getModelYear() {
		return (String) get(KEY_MODEL_YEAR);
	}

	public void setColorName(String value) {
		put(KEY_COLOR_NAME, value);
	}

	public String getColorName() {
		return (String) get(KEY_COLOR_NAME);
	}

	public void setModelName(String value) {
		put(KEY_MODEL_NAME, value);
	}

	public String getModelName() {
		return (String) get(KEY_MODEL_NAME);
	}

	public void setFigName(String value) {
		put(KEY_FIG_NAME, value);
	}
	
	public String getFigName() {
		return (String) get(KEY_FIG_NAME);
	}

	public void setProductId(String value) {
		put(INTERNAL_KEY_PRODUCT_ID, value);
	}
	
	public String getProductId() {
		return (String) get(INTERNAL_KEY_PRODUCT_ID);
	}
	
	public void setModelBaseCode(String value) {
		put(INTERNAL_KEY_MODEL_BASE_CODE, value);
	}
	
	public String getModelBaseCode() {
		return (String) get(INTERNAL_KEY_MODEL_BASE_CODE);
	}
	
	public void setProductNo(String value) {
		put(INTERNAL_KEY_PRODUCT_NO, value);
	}
	
	public String getProductNo() {
		return (String) get(INTERNAL_KEY_PRODUCT_NO);
	}
	
	public void setColorType(String value) {
		put(INTERNAL_KEY_COLOR_TYPE, value);
	}
	
	public String getColorType() {
		return (String) get(INTERNAL_KEY_COLOR_TYPE);
	}
	
	public void setVinNoSearch(String value) {
		put(INTERNAL_KEY_VIN_NO_SEARCH, value);
	}
	
	public String getVinNoSearch() {
		return (String) get(INTERNAL_KEY_VIN_NO_SEARCH);
	}
	
	public void setFigNo(String value) {
		put(INTERNAL_KEY_FIG_NO, value);
	}
	
	public String getFigNo() {
		return (String) get(INTERNAL_KEY_FIG_NO);
	}
	
	public void setFigBranchNo(String value) {
		put(INTERNAL_KEY_FIG_BRANCH_NO, value);
	}
	
	public String getFigBranchNo() {
		return (String) get(INTERNAL_KEY_FIG_BRANCH_NO);
	}
	
	public void setCatalogNo(String value) {
		put(INTERNAL_KEY_CATALOG_NO, value);
	}
	
	public String getCatalogNo() {
		return (String) get(INTERNAL_KEY_CATALOG_NO);
	}
	
	public void setIllustNo(String value) {
		put(INTERNAL_KEY_ILLUST_NO, value);
	}
	
	public String getIllustNo() {
		return (String) get(INTERNAL_KEY_ILLUST_NO);
	}
	
	public void setIllustFileUrl(String value) {
		put(INTERNAL_KEY_ILLUST_FILE_URL, value);
	}
	
	public String getIllustFileUrl() {
		return (String) get(INTERNAL_KEY_ILLUST_FILE_URL);
	}
	
	public void setCatalogLangId(String value) {
		put(INTERNAL_KEY_CATALOG_LANG_ID, value);
	}
	
	public String getCatalogLangId() {
		return (String) get(INTERNAL_KEY_CATALOG_LANG_ID);
	}
	
	public void setProdCategory(String value) {
		put(INTERNAL_KEY_PROD_CATEGORY, value);
	}
	
	public String getProdCategory() {
		return (String) get(INTERNAL_KEY_PROD_CATEGORY);
	}
	
	public void setCalledCode(String value) {
		put(INTERNAL_KEY_CALLED_CODE, value);
	}
	
	public String getCalledCode() {
		return (String) get(INTERNAL_KEY_CALLED_CODE);
	}
	
	/**
	 * The nickname shares its key with the history row's nickname view, so it is both data and a
	 * registered display column.
	 */
	public void setNickname(String value) {
		put(INTERNAL_KEY_NICK_NAME, value);
	}
	
	public String getNickname() {
		return (String) get(INTERNAL_KEY_NICK_NAME);
	}
}
