/*
 * Serializable bag of per-user settings: group and destination codes, flags for product category
 * use, grey models and stock display, a currency code, a price display type and a pick-list part
 * count. Every field has a plain getter and setter with no validation, so values come back exactly
 * as callers set them.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * a user context container object
 *
 */
public class UserContext implements Serializable {

	/**
	 * Keep this serial id fixed so previously serialized contexts still deserialize.
	 */
	private static final long serialVersionUID = 8493146238742593361L;
	
	private String userGroupCode;
	private String destination;
	private String destGroupCode;
	/**
	 * Primitive booleans, including this one, read false until set.
	 */
	private boolean useProdCategory;
	private boolean greyModelSign;
	private String domOvsId;
	private String cataPBaseCode;
	private String currencyCode;
	/**
	 * Integer rather than int, so it is null until set; unboxing it into an int before then throws
	 * NullPointerException.
	 */
	private Integer priceDisplayType;
	private boolean stockDisplay;
	/**
	 * Also null until set, with the same unboxing rule.
	 */
	private Integer pickListPartCnt;
	
	public String getUserGroupCode() {
		return userGroupCode;
	}
	public void setUserGroupCode(String userGroupCode) {
		this.userGroupCode = userGroupCode;
	}
	
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	public String getDestGroupCode() {
		return destGroupCode;
	}
	public void setDestGroupCode(String destGroupCode) {
		this.destGroupCode = destGroupCode;
	}
	
	public boolean isUseProdCategory() {
		return useProdCategory;
	}
	public void setUseProdCategory(boolean useProdCategory) {
		this.useProdCategory = useProdCategory;
	}
	
	public boolean isGreyModelSign() {
		return greyModelSign;
	}
	public void setGreyModelSign(boolean greyModelSign) {
		this.greyModelSign = greyModelSign;
	}
	
	public String getDomOvsId() {
		return domOvsId;
	}
	public void setDomOvsId(String domOvsId) {
		this.domOvsId = domOvsId;
	}
	
	public String getCataPBaseCode() {
		return cataPBaseCode;
	}
	public void setCataPBaseCode(String cataPBaseCode) {
		this.cataPBaseCode = cataPBaseCode;
	}
	
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	
	public Integer getPriceDisplayType() {
		return priceDisplayType;
	}
	public void setPriceDisplayType(Integer priceDisplayType) {
		this.priceDisplayType = priceDisplayType;
	}
	
	/**
	 * This boolean getter is named get rather than is, unlike the other flags.
	 */
	public boolean getStockDisplay() {
		return stockDisplay;
	}
	public void setStockDisplay(boolean stockDisplay) {
		this.stockDisplay = stockDisplay;
	}
	public Integer getPickListPartCnt() {
		return pickListPartCnt;
	}
	public void setPickListPartCnt(Integer pickListPartCnt) {
		this.pickListPartCnt = pickListPartCnt;
	}
}
