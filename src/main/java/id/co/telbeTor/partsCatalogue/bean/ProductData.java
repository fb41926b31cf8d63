/*
 * Serializable holder of a product id plus three search-id strings, for model name, VIN number and
 * model label, each with a plain setter and getter that do no validation; all four start null.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * product group data container object
 *
 */
public class ProductData implements Serializable {

	/**
	 * This serial id must stay fixed for previously serialized instances to load.
	 */
	private static final long serialVersionUID = -1861231057337735294L;
	
	private String productId;
	private String modelNameSearchId;
	private String vinNoSearchId;
	private String modelLabelSearchId;
	
	/* -----------------------------------------------------------------------------------
	Getter & Setter
	----------------------------------------------------------------------------------- */
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductId() {
		return productId;
	}
	
	public void setModelNameSearchId(String modelNameSearchId) {
		this.modelNameSearchId = modelNameSearchId;
	}
	public String getModelNameSearchId() {
		return modelNameSearchId;
	}
	
	public void setVinNoSearchId(String vinNoSearchId) {
		this.vinNoSearchId = vinNoSearchId;
	}
	public String getVinNoSearchId() {
		return vinNoSearchId;
	}
	
	public void setModelLabelSearchId(String modelLabelSearchId) {
		this.modelLabelSearchId = modelLabelSearchId;
	}
	public String getModelLabelSearchId() {
		return modelLabelSearchId;
	}
}
