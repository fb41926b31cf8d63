package id.co.telbeTor.partsCatalogue.model_list.api;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * One model row. Each field is stored in BindData under an Integer key. mColumnNameMap links the
 * response field names to those keys, and mRowLayoutList fixes their order.
 */
public class ModelData extends BindData {
	
	/** serialVersion */
	private static final long serialVersionUID = 7671916909912008070L;
	
	/** カラム */
	private final Integer KEY_MODEL_BASE_CODE             = 0;  // モデルベースコード：String
	private final Integer KEY_PRODUCT_ID                  = 1;  // 商品ID：String
	/**
	 * Keys that are row-layout view ids refer to the views that show the field. Fields with plain
	 * numbers have no view of their own in the row.
	 */
	private final Integer KEY_MODEL_TYPE_CODE             = R.id.modelList_row_register_text;  // モデルタイプコード：String
	private final Integer KEY_MODEL_YEAR                  = R.id.modelList_row_model_year_text;  // モデル年式：String
	private final Integer KEY_PRODUCT_NO                  = 4;  // 商品No：String
	private final Integer KEY_COLOR_TYPE                  = 5;  // カラータイプ：String
	private final Integer KEY_MODEL_NAME                  = R.id.modelList_row_model_name_text;  // 商品名：String
	private final Integer KEY_NICKNAME                    = 7;  // ニックネーム：String
	private final Integer KEY_COLOR_NAME                  = R.id.modelList_row_color_name_text;  // カラー名：String
	private final Integer KEY_PROD_CATEGORY               = 17;  // 商品ＩＤカテゴリー：String
	private final Integer KEY_CALLED_CODE                 = 18;  // 仕向コード：String
	private final Integer KEY_VIN_NO_SEARCH               = 19;  // VIN No.サーチ付の商品か：Boolean
	private final Integer KEY_PROD_PICTURE_NO             = 20;  // 商品写真No：String
	private final Integer KEY_PROD_PICTURE_FILE_URL       = R.id.modelList_row_result_image;  // 商品写真ファイルURL：String
	
	/**
	 * コンストラクタ
	 */
	public ModelData() {
		super();
		
		// 表示順序を設定します。
		mRowLayoutList.add(KEY_MODEL_BASE_CODE);
		// The string is the field name looked up in each response row. Renaming it silently leaves
		// the field empty.
		mColumnNameMap.put("modelBaseCode"      , KEY_MODEL_BASE_CODE);
		mRowLayoutList.add(KEY_PRODUCT_ID);
		mColumnNameMap.put("productId"          , KEY_PRODUCT_ID);
		mRowLayoutList.add(KEY_MODEL_TYPE_CODE);
		mColumnNameMap.put("modelTypeCode"      , KEY_MODEL_TYPE_CODE);
		mRowLayoutList.add(KEY_MODEL_YEAR);
		mColumnNameMap.put("modelYear"          , KEY_MODEL_YEAR);
		mRowLayoutList.add(KEY_PRODUCT_NO);
		mColumnNameMap.put("productNo"          , KEY_PRODUCT_NO);
		mRowLayoutList.add(KEY_COLOR_TYPE);
		mColumnNameMap.put("colorType"          , KEY_COLOR_TYPE);
		mRowLayoutList.add(KEY_MODEL_NAME);
		mColumnNameMap.put("modelName"          , KEY_MODEL_NAME);
		mRowLayoutList.add(KEY_NICKNAME);
		mColumnNameMap.put("nickname"           , KEY_NICKNAME);
		mRowLayoutList.add(KEY_COLOR_NAME);
		mColumnNameMap.put("colorName"          , KEY_COLOR_NAME);
		mRowLayoutList.add(KEY_PROD_CATEGORY);
		mColumnNameMap.put("prodCategory"       , KEY_PROD_CATEGORY);
		mRowLayoutList.add(KEY_CALLED_CODE);
		mColumnNameMap.put("calledCode"         , KEY_CALLED_CODE);
		mRowLayoutList.add(KEY_VIN_NO_SEARCH);
		mColumnNameMap.put("vinNoSearch"        , KEY_VIN_NO_SEARCH);
		mRowLayoutList.add(KEY_PROD_PICTURE_NO);
		mColumnNameMap.put("prodPictureNo"      , KEY_PROD_PICTURE_NO);
		mRowLayoutList.add(KEY_PROD_PICTURE_FILE_URL);
		mColumnNameMap.put("prodPictureFileURL" , KEY_PROD_PICTURE_FILE_URL);
	}
	
	/**
	 * 商品マスタ Bean
	 * 
	 * @param modelBaseCode      モデルベースコード：String
	 * @param productId          商品ID：String
	 * @param modelTypeCode      モデルタイプコード：String
	 * @param modelYear          モデル年式：String
	 * @param productNo          商品No：String
	 * @param colorType          カラータイプ：String
	 * @param modelName          商品名：String
	 * @param nickname           ニックネーム：String
	 * @param colorName          カラー名：String
	 * @param entrustingCompany  未使用：String
	 * @param modelBrochureUrl   未使用：String
	 * @param prodCategory       商品ＩＤカテゴリー：String
	 * @param calledCode         仕向コード：String
	 * @param vinNoSearch        VIN No.サーチ付の商品か：Boolean
	 * @param prodPictureNo      商品写真No：String
	 * @param prodPictureFileUrl 商品写真ファイルURL：String
	 */
	public ModelData(
			  final String  modelBaseCode
			, final String  productId
			, final String  modelTypeCode
			, final String  modelYear
			, final String  productNo
			, final String  colorType
			, final String  modelName
			, final String  nickname
			, final String  colorName
			, final String  entrustingCompany
			, final String  modelBrochureUrl
			, final String  prodCategory
			, final String  calledCode
			, final Boolean vinNoSearch
			, final String  prodPictureNo
			, final String  prodPictureFileUrl
			) {
		// Calls the no-argument constructor first, so the key lists and name maps exist before any
		// put.
		this();
		
		// 項目リストにセットします。
		this.setModelBaseCode       (modelBaseCode);
		this.setProductId           (productId);
		this.setModelTypeCode       (modelTypeCode);
		this.setModelYear           (modelYear);
		this.setProductNo           (productNo);
		this.setColorType           (colorType);
		this.setModelName           (modelName);
		this.setNickname            (nickname);
		this.setColorName           (colorName);
		// entrustingCompany and modelBrochureUrl are accepted but never stored, and there is no
		// getter for them.
		this.setProdCategory        (prodCategory);
		this.setCalledCode          (calledCode);
		this.setVinNoSearch         (vinNoSearch);
		this.setProdPictureNo       (prodPictureNo);
		this.setProdPictureFileURL  (prodPictureFileUrl);
	}
	
	/**
	 * 項目「モデルベースコード」をセットします。
	 * @param modelBaseCode モデルベースコード：String
	 */
	private void setModelBaseCode(String modelBaseCode) {
		this.put(KEY_MODEL_BASE_CODE, modelBaseCode);
	}
	/**
	 * 項目「モデルベースコード」を取得します。
	 * @return モデルベースコード：String
	 */
	public String getModelBaseCode() {
		return (String)this.get(KEY_MODEL_BASE_CODE);
	}	
	
	/**
	 * 項目「商品ID」をセットします。
	 * @param productId 商品ID：String
	 */
	private void setProductId(String productId) {
		this.put(KEY_PRODUCT_ID, productId);
	}
	/**
	 * 項目「商品ID」を取得します。
	 * @return 商品ID：String
	 */
	public String getProductId() {
		return (String)this.get(KEY_PRODUCT_ID);
	}

	/**
	 * 項目「モデルタイプコード」をセットします。
	 * @param modelTypeCode モデルタイプコード：String
	 */
	private void setModelTypeCode(String modelTypeCode) {
		this.put(KEY_MODEL_TYPE_CODE, modelTypeCode);
	}
	/**
	 * 項目「モデルタイプコード」を取得します。
	 * @return モデルタイプコード：String
	 */
	public String getModelTypeCode() {
		return (String)this.get(KEY_MODEL_TYPE_CODE);
	}

	/**
	 * 項目「モデル年式」をセットします。
	 * @param modelYear モデル年式：String
	 */
	private void setModelYear(String modelYear) {
		this.put(KEY_MODEL_YEAR, modelYear);
	}
	/**
	 * 項目「モデル年式」を取得します。
	 * @return モデル年式：String
	 */
	public String getModelYear() {
		return (String)this.get(KEY_MODEL_YEAR);
	}
	
	/**
	 * 項目「商品No」をセットします。
	 * @param productNo 商品No：String
	 */
	private void setProductNo(String productNo) {
		this.put(KEY_PRODUCT_NO, productNo);
	}
	/**
	 * 項目「商品No」を取得します。
	 * @return 商品No：String
	 */
	public String getProductNo() {
		return (String)this.get(KEY_PRODUCT_NO);
	}
	
	/**
	 * 項目「カラータイプ」をセットします。
	 * @param colorType カラータイプ：String
	 */
	private void setColorType(String colorType) {
		this.put(KEY_COLOR_TYPE, colorType);
	}
	/**
	 * 項目「カラータイプ」を取得します。
	 * @return カラータイプ：String
	 */
	public String getColorType() {
		return (String)this.get(KEY_COLOR_TYPE);
	}
	
	/**
	 * 項目「商品名」をセットします。
	 * @param modelName 商品名：String
	 */
	private void setModelName(String modelName) {
		this.put(KEY_MODEL_NAME, modelName);
	}
	/**
	 * 項目「商品名」を取得します。
	 * @return 商品名：String
	 */
	public String getModelName() {
		return (String)this.get(KEY_MODEL_NAME);
	}
	
	/**
	 * 項目「ニックネーム」をセットします。
	 * @param nickname ニックネーム：String
	 */
	private void setNickname(String nickname) {
		this.put(KEY_NICKNAME, nickname);
	}
	/**
	 * 項目「ニックネーム」を取得します。
	 * @return ニックネーム：String
	 */
	public String getNickname() {
		return (String)this.get(KEY_NICKNAME);
	}
	
	/**
	 * 項目「カラー名」をセットします。
	 * @param colorName カラー名：String
	 */
	private void setColorName(String colorName) {
		this.put(KEY_COLOR_NAME, colorName);
	}
	/**
	 * 項目「カラー名」を取得します。
	 * @return カラー名：String
	 */
	public String getColorName() {
		return (String)this.get(KEY_COLOR_NAME);
	}
	
	/**
	 * 項目「商品ＩＤカテゴリー」をセットします。
	 * @param prodCategory 商品ＩＤカテゴリー：String
	 */
	private void setProdCategory(String prodCategory) {
		this.put(KEY_PROD_CATEGORY, prodCategory);
	}
	/**
	 * 項目「商品ＩＤカテゴリー」を取得します。
	 * @return 商品ＩＤカテゴリー：String
	 */
	public String getProdCategory() {
		return (String)this.get(KEY_PROD_CATEGORY);
	}

	/**
	 * 項目「仕向コード」をセットします。
	 * @param calledCode 仕向コード：String
	 */
	private void setCalledCode(String calledCode) {
		this.put(KEY_CALLED_CODE, calledCode);
	}
	/**
	 * 項目「仕向コード」を取得します。
	 * @return 仕向コード：String
	 */
	public String getCalledCode() {
		return (String)this.get(KEY_CALLED_CODE);
	}

	/**
	 * 項目「VIN No.サーチ付の商品か」をセットします。
	 * @param vinNoSearch VIN No.サーチ付の商品か：Boolean
	 */
	private void setVinNoSearch(Boolean vinNoSearch) {
		this.put(KEY_VIN_NO_SEARCH, vinNoSearch);
	}
	/**
	 * 項目「VIN No.サーチ付の商品か」を取得します。
	 * @return VIN No.サーチ付の商品か：Boolean
	 */
	public Boolean getVinNoSearch() {
		// Returns null if the row had no vinNoSearch value. Unboxing it, as onListItemClick does,
		// then throws.
		return (Boolean)this.get(KEY_VIN_NO_SEARCH);
	}

	/**
	 * 項目「商品写真No」をセットします。
	 * @param prodPictureNo 商品写真No：String
	 */
	private void setProdPictureNo(String prodPictureNo) {
		this.put(KEY_PROD_PICTURE_NO, prodPictureNo);
	}
	/**
	 * 項目「商品写真No」を取得します。
	 * @return 商品写真No：String
	 */
	public String getProdPictureNo() {
		return (String)this.get(KEY_PROD_PICTURE_NO);
	}

	/**
	 * 項目「商品写真ファイルURL」をセットします。
	 * @param prodPictureFileURL 商品写真ファイルURL：String
	 */
	private void setProdPictureFileURL(String prodPictureFileURL) {
		this.put(KEY_PROD_PICTURE_FILE_URL, prodPictureFileURL);
	}
	/**
	 * 項目「商品写真ファイルURL」を取得します。
	 * @return 商品写真ファイルURL：String
	 */
	public String getProdPictureFileURL() {
		return (String)this.get(KEY_PROD_PICTURE_FILE_URL);
	}
}
