/*
 * Holds the request values for the figure-list API call. PartsCatalogFragment fills it with the
 * selected model's attributes plus the user group code and grey-model flag from the user context.
 * The fragment sets the base code, language ID and version info through setters this class
 * inherits from ApiParameter, then passes the whole object to ApiDelegator.request.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog.api;

import id.co.telbeTor.partsCatalogue.api.data.ApiParameter;

public class PartsCatalogApiParameter extends ApiParameter {
	
	/** 車種ID */
	private String productId;
	
	/** 車種コード */
	private String modelBaseCode;
	
	/** 車名コード  */
	private String modelTypeCode;
	
	/** 年式 */
	private String modelYear;
	
	/** 号機 */
	private String productNo;
	
	/** 色種類 */
	private String colorType;
	
	/** 車名 */
	private String modelName;
	
	/** カテゴリー */
	private String prodCategory;
	
	/** 値区分 */
	private String calledCode;
	
	/** VIN情報検索の結果から値を取得 */
	private boolean vinNoSearch;
	
	/** ユーザーグループコード */
	private String userGroupCode;
	
	/** モデルグレーフラグ */
	private boolean greyModelSign;
	
	
	/**
	 * Plain accessors with no checks; null is stored and returned as given.
	 */
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getModelBaseCode() {
		return modelBaseCode;
	}
	public void setModelBaseCode(String modelBaseCode) {
		this.modelBaseCode = modelBaseCode;
	}
	public String getModelTypeCode() {
		return modelTypeCode;
	}
	public void setModelTypeCode(String modelTypeCode) {
		this.modelTypeCode = modelTypeCode;
	}
	public String getModelYear() {
		return modelYear;
	}
	public void setModelYear(String modelYear) {
		this.modelYear = modelYear;
	}
	public String getProductNo() {
		return productNo;
	}
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	public String getColorType() {
		return colorType;
	}
	public void setColorType(String colorType) {
		this.colorType = colorType;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getProdCategory() {
		return prodCategory;
	}
	public void setProdCategory(String prodCategory) {
		this.prodCategory = prodCategory;
	}
	public String getCalledCode() {
		return calledCode;
	}
	public void setCalledCode(String calledCode) {
		this.calledCode = calledCode;
	}
	/**
	 * vinNoSearch reads false when it was never set, and so does greyModelSign.
	 */
	public boolean getVinNoSearch() {
		return vinNoSearch;
	}
	public void setVinNoSearch(boolean vinNoSearch) {
		this.vinNoSearch = vinNoSearch;
	}
	
	/** ユーザーグループコード */
	public String getUserGroupCode() {
		return userGroupCode;
	}
	
	/** ユーザーグループコード */
	public void setUserGroupCode(String userGroupCode) {
		this.userGroupCode = userGroupCode;
	}
	
	/** モデルグレーフラグ */
	public boolean getGreyModelSign() {
		return greyModelSign;
	}
	
	/** モデルグレーフラグ */
	public void setGreyModelSign(boolean greyModelSign) {
		this.greyModelSign = greyModelSign;
	}

}
