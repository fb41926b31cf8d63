/*
 * Serializable holder pairing a product id with one model year, both Strings with plain accessors.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * the model year data container object
 */
public class ModelYearData implements Serializable {

	private static final long serialVersionUID = 8125034977613520442L;

	private String productId;
	/**
	 * Kept as a String, so comparing years goes by text.
	 */
	private String modelYear;

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getModelYear() {
		return modelYear;
	}
	public void setModelYear(String modelYear) {
		this.modelYear = modelYear;
	}
}
