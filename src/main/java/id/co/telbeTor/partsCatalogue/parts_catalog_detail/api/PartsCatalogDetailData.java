/*
 * Holds one row of parts catalogue detail data as keyed values in the BindData base. The
 * no-argument constructor registers each of the seven keys, in a fixed order, in the inherited row
 * layout list and maps each column name to its key; the accessors then store and read values by
 * those keys through put and get.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail.api;

import id.co.telbeTor.partsCatalogue.bean.BindData;

public class PartsCatalogDetailData extends BindData {

	/**
	 * Fixed so that serialized rows keep deserializing after the class changes; altering it makes
	 * existing serialized data unreadable.
	 */
	private static final long serialVersionUID = 7996900132440237943L;

	private final Integer KEY_REFNO = id.co.telbeTor.partsCatalogue.R.id.partsCatalogDetail_refNo_text;
	private final Integer KEY_PARTNO = id.co.telbeTor.partsCatalogue.R.id.partsCatalogDetail_parts_number_text;
	private final Integer KEY_PARTNAME = id.co.telbeTor.partsCatalogue.R.id.partsCatalogDetail_parts_name_text;
	private final Integer KEY_QUANTITY = id.co.telbeTor.partsCatalogue.R.id.quantity;
	/**
	 * These three keys are plain integers rather than resource ids and share the same key space as
	 * the ids above.
	 */
	private final Integer KEY_REMARKSBUTTON = 0;
	private final Integer KEY_NEWSBUTTON = 1;
	private final Integer KEY_APPSERIAL = 2;

	public PartsCatalogDetailData() {
		mRowLayoutList.add(KEY_REFNO);
		mColumnNameMap.put("refNo", KEY_REFNO);
		mRowLayoutList.add(KEY_PARTNO);
		mColumnNameMap.put("partNo", KEY_PARTNO);
		mRowLayoutList.add(KEY_PARTNAME);
		mColumnNameMap.put("partName", KEY_PARTNAME);
		mRowLayoutList.add(KEY_QUANTITY);
		mColumnNameMap.put("quantity", KEY_QUANTITY);
		mRowLayoutList.add(KEY_REMARKSBUTTON);
		mColumnNameMap.put("remarks", KEY_REMARKSBUTTON);
		mRowLayoutList.add(KEY_NEWSBUTTON);
		mColumnNameMap.put("partNewsFileURL", KEY_NEWSBUTTON);
		mRowLayoutList.add(KEY_APPSERIAL);
		mColumnNameMap.put("appSerial", KEY_APPSERIAL);
	}

	public PartsCatalogDetailData(String refNo, String partNo, String partName, String quantity, String remarks, String partNewsFileURL, String appSerial) {
		// Registers keys and column names before any value is stored, so each put below uses a key
		// already known to the layout list and name map.
		this();
		setRefNo(refNo);
		setPartNo(partNo);
		setPartName(partName);
		setQuantity(quantity);
		setRemarks(remarks);
		setPartNewsFileURL(partNewsFileURL);
		setAppSerial(appSerial);
	}

	/**
	 * Private, so a ref number can only be given through the seven-argument constructor and cannot
	 * be changed afterwards.
	 */
	private void setRefNo(String refNo) {
		put(KEY_REFNO, refNo);
	}

	public String getRefNo() {
		// The cast depends on the setters in this class storing only Strings under this key; null
		// comes back as null.
		return (String) get(KEY_REFNO);
	}

	/**
	 * Private like setRefNo, which makes the part number fixed at construction.
	 */
	private void setPartNo(String partNo) {
		put(KEY_PARTNO, partNo);
	}

	public String getPartNo() {
		return (String) get(KEY_PARTNO);
	}

	public void setPartName(String partName) {
		put(KEY_PARTNAME, partName);
	}

	public String getPartName() {
		return (String) get(KEY_PARTNAME);
	}

	public void setQuantity(String quantity) {
		put(KEY_QUANTITY, quantity);
	}

	public String getQuantity() {
		return (String) get(KEY_QUANTITY);
	}

	public void setRemarks(String remarks) {
		put(KEY_REMARKSBUTTON, remarks);
	}

	public String getRemarks() {
		return (String) get(KEY_REMARKSBUTTON);
	}

	public void setPartNewsFileURL(String partNewsFileURL) {
		put(KEY_NEWSBUTTON, partNewsFileURL);
	}

	public String getPartNewsFileURL() {
		return (String) get(KEY_NEWSBUTTON);
	}

	public void setAppSerial(String appSerial) {
		put(KEY_APPSERIAL, appSerial);
	}

	public String getAppSerial() {
		return (String) get(KEY_APPSERIAL);
	}

}
