/*
 * A request for a nickname list. It carries a product, a model year and the user group and
 * destination fields on top of the shared base code, language and version. These six fields are a
 * subset of ModelListApiParameter's, but the class is independent of it and not Serializable.
 * Every value starts null and is stored as given.
 */
package id.co.telbeTor.partsCatalogue.api.data;

public class NicknameListApiParameter extends ApiParameter {
	private String productId;
	private String modelYear;
	private String userGroupCode;
	private String destination;
	private String destGroupCode;
	private String domOvsId;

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

	public String getDomOvsId() {
		return domOvsId;
	}

	public void setDomOvsId(String domOvsId) {
		this.domOvsId = domOvsId;
	}

}
