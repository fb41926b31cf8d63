/*
 * Holds one saved part row: id, part number, name, stock, price, quantity and total price, kept in
 * the inherited map. The id key is 0, while each other key is a view id. All seven keys are
 * registered in row layout order with their column names. The full constructor derives the total
 * from price and quantity.
 */
package id.co.telbeTor.partsCatalogue.saved_select_parts_list;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * 選択品番リストデータ
 * 
 */
public class SavedSelPartsListData extends BindData {

	private static final long serialVersionUID = 1585049263266486576L;
	/**
	 * Unlike the other keys, 0 is not a generated view id.
	 */
	private final Integer KEY_ID = 0;
	private final Integer KEY_PART_NO = R.id.parts_number;
	private final Integer KEY_PART_NAME = R.id.parts_name;
	private final Integer KEY_STOCK = R.id.stock;
	private final Integer KEY_PRICE = R.id.price;
	private final Integer KEY_QUANTITY = R.id.quantity;
	private final Integer KEY_TOTAL_PRICE = R.id.partsCatalogDetail_retail_total_price_text;

	/**
	 * コンストラクタ
	 */
	public SavedSelPartsListData() {
		// Registration order sets the order in which an adapter walking the row layout list fills
		// the views.
		this.mRowLayoutList.add(KEY_ID);
		this.mColumnNameMap.put("_id", KEY_ID);
		this.mRowLayoutList.add(KEY_PART_NO);
		this.mColumnNameMap.put("partNo", KEY_PART_NO);
		this.mRowLayoutList.add(KEY_PART_NAME);
		this.mColumnNameMap.put("partName", KEY_PART_NAME);
		this.mRowLayoutList.add(KEY_STOCK);
		this.mColumnNameMap.put("stock", KEY_STOCK);
		this.mRowLayoutList.add(KEY_PRICE);
		this.mColumnNameMap.put("price", KEY_PRICE);
		this.mRowLayoutList.add(KEY_QUANTITY);
		this.mColumnNameMap.put("quantity", KEY_QUANTITY);
		this.mRowLayoutList.add(KEY_TOTAL_PRICE);
		this.mColumnNameMap.put("totalPrice", KEY_TOTAL_PRICE);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param id Integer
	 * @param partNo String
	 * @param partName String
	 * @param stock String
	 * @param price String
	 * @param quantity String
	 * @param totalPrice String
	 */
	public SavedSelPartsListData(Integer id, String partNo, String partName, String stock, String price, String quantity, String totalPrice ) {
		this();
		this.setId(id);
		this.setPartNo(partNo);
		this.setPartName(partName);
		this.setStock(stock);
		this.setPrice(price);
		this.setQuantity(quantity);
		// Quantity must be set before this call, because getTotalRetailPrice reads it through
		// getQuantity.
		this.setTotalRetailPrice(this.getTotalRetailPrice(price));
	}

	public void setId(Integer value) {
		this.put(KEY_ID, value);
	}
	public Integer getId() {
		return (Integer) this.get(KEY_ID);
	}

	public void setPartNo(String value) {
		this.put(KEY_PART_NO, value);
	}
	public String getPartNo() {
		return (String) this.get(KEY_PART_NO);
	}

	public void setPartName(String value) {
		this.put(KEY_PART_NAME, value);
	}
	public String getPartName() {
		return (String) this.get(KEY_PART_NAME);
	}

	public void setStock(String value) {
		this.put(KEY_STOCK, value);
	}
	public String getStock() {
		return (String) this.get(KEY_STOCK);
	}

	public void setPrice(String value) {
		this.put(KEY_PRICE, value);
	}
	public String getPrice() {
		return (String) this.get(KEY_PRICE);
	}

	public void setQuantity(String value) {
		this.put(KEY_QUANTITY, value);
	}
	public String getQuantity() {
		return (String) this.get(KEY_QUANTITY);
	}

	/**
	 * Returns "-" when the price is null or "-". Otherwise it multiplies the parsed price by the
	 * stored quantity: "12.5" and "3" give "37.5", and "100" with "2" gives "200.0" because the
	 * product is a double.
	 */
	public String getTotalRetailPrice(String price) {
		String totalRetailPrice = "-";
		if ( price != null && !"-".equals(price)) {
			// A non-numeric price, or a non-numeric or null quantity, makes the parse throw
			// NumberFormatException.
			double unitPrice = Double.parseDouble(price);
			double quantity = Integer.parseInt(this.getQuantity());
			totalRetailPrice = "" + unitPrice * quantity;
		}
		return totalRetailPrice;
	}
	public void setTotalRetailPrice(String value) {
		this.put(KEY_TOTAL_PRICE, value);
	}
}
