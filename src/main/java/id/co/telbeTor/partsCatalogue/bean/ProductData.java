package id.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * product group data container object
 *
 */
public class ProductData implements Serializable {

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
	
	/**
	 * The parameter is named productId, but only modelNameSearchId is set. productId is left
	 * unchanged.
	 */
	public void setModelNameSearchId(String productId) {
		this.modelNameSearchId = productId;
	}
	public String getModelNameSearchId() {
		return modelNameSearchId;
	}
	
	/**
	 * Sets only vinNoSearchId, despite the parameter name.
	 */
	public void setVinNoSearchId(String productId) {
		this.vinNoSearchId = productId;
	}
	public String getVinNoSearchId() {
		return vinNoSearchId;
	}
	
	/**
	 * Sets only modelLabelSearchId, despite the parameter name.
	 */
	public void setModelLabelSearchId(String productId) {
		this.modelLabelSearchId = productId;
	}
	public String getModelLabelSearchId() {
		return modelLabelSearchId;
	}
}
