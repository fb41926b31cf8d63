package id.co.telbeTor.partsCatalogue.api.data;

/**
 * Request parameters for the model name list call, narrowed by the chosen displacement.
 */
public class ModelNameListApiParameter extends ApiParameter {
	/**
	 * Plain holders with no checks: a field left unset stays null, and empty strings are kept as
	 * given.
	 */
	private String productId;
	private String displacementType;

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
}
