/*
 * Carries the fields of a model year list request: product id, user group code, destination and
 * its group code, domOvsId, and the model name and nickname chosen on the screen before. Each is a
 * String with a plain getter and setter.
 */
package id.co.telbeTor.partsCatalogue.api.data;

/**
 * Request parameters for the model year list call, narrowed by the chosen model name and nickname.
 */
public class ModelYearListApiParameter extends ApiParameter {
	/**
	 * Every field is null until its setter is called; nothing here checks the values or gives them
	 * defaults.
	 */
	private String productId;
	private String userGroupCode;
	private String destination;
	private String destGroupCode;
	private String domOvsId;
	private String modelName;
	private String nickname;

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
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

	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
