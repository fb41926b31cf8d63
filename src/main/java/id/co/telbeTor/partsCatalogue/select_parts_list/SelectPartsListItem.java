/*
 * Holds one row of a parts selection: model number and name, stock text, price text, order
 * quantity and remarks. Stock and price start as the hyphen string resource and quantity starts at
 * zero. The context is kept so setStockExists can turn a boolean into localized text.
 */
package id.co.telbeTor.partsCatalogue.select_parts_list;

import android.content.Context;

import id.co.telbeTor.partsCatalogue.R;

public class SelectPartsListItem {
	public SelectPartsListItem(Context context) {
		mContext = context;
		stockExists = mContext.getString(R.string.hyphen);
		retailPrice = mContext.getString(R.string.hyphen);
		orderQty = 0;
		partRemarks = "";
	}

	private Integer id;
	private String modelNumber;
	private String modelName;
	private String stockExists;
	private String retailPrice;
	private Integer orderQty;
	private String partRemarks;
	private Context mContext;

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return this.id;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getModelNumber() {
		return this.modelNumber;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelName() {
		return this.modelName;
	}

	public String getStockExists() {
		return stockExists;
	}
	
	public void setStockExists(Boolean isStocked) {
		// The Boolean is unboxed for the comparison, so a null argument throws
		// NullPointerException instead of choosing the not-in-stock text.
		if (isStocked == true) {
			stockExists = mContext.getString(R.string.stock_in);
		} else {
			stockExists = mContext.getString(R.string.stock_not_in);
		}
	}

	public String getRetailPrice() {
		return retailPrice;
	}

	// Only the second argument is stored.
	public void setRetailPrice(String partCostId, String retailPrice) {
		this.retailPrice = retailPrice;
	}

	public Integer getOrderQty() {
		return orderQty;
	}

	public void setOrderQty(Integer orderQty) {
		this.orderQty = orderQty;
	}

	public String getPartRemarks() {
		return partRemarks;
	}

	public void setPartRemarks(String partRemarks) {
		this.partRemarks = partRemarks;
	}

	/**
	 * Multiplies the parsed price by the quantity and formats the result with String.valueOf. For
	 * example, price "1500" with quantity 2 gives "3000.0", and quantity 0 gives "0.0". A null or
	 * "-" price returns "-", and any other non-numeric price makes parseDouble throw
	 * NumberFormatException.
	 */
	public String getTotalRetailPrice(){
		String result = "-";
		String priceString = this.getRetailPrice();
		if(priceString == null || "-".equals(priceString)){
			return result;
		}
		Double retailPrice = Double.valueOf(Double.parseDouble(priceString));
		Double orderQty = this.getOrderQty().doubleValue();
		
		return String.valueOf(retailPrice * orderQty);
	}

}
