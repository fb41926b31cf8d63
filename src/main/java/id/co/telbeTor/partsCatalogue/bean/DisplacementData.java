/*
 * Serializable holder for a product id, a displacement type and a displacement value, all strings
 * set and read through plain accessors with no checks; each stays null until set.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * the displacement data container object
 * 
 *
 */
public class DisplacementData implements Serializable {

	/**
	 * Keep this serial id fixed so previously serialized instances still deserialize.
	 */
	private static final long serialVersionUID = 3233875846440335377L;
	
	private String productId;
	private String displacementType;
	private String displacement;

	/* -----------------------------------------------------------------------------------
	Getter & Setter
	----------------------------------------------------------------------------------- */
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public String getDisplacementType() {
		return displacementType;
	}
	public void setDisplacementType(String displacementType) {
		this.displacementType = displacementType;
	}
	
	public String getDisplacement() {
		return displacement;
	}
	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

}
