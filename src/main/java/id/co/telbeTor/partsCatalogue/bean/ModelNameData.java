/*
 * Serializable holder for one model name row: its product id, the name as shown (dispModelName),
 * the model name and the nickname, all Strings with plain accessors.
 */
package id.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * the model name data container object
 */
public class ModelNameData implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 5213608741950863201L;

	private String productId;
	private String dispModelName;
	private String modelName;
	private String nickname;

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDispModelName() {
		return dispModelName;
	}
	public void setDispModelName(String dispModelName) {
		this.dispModelName = dispModelName;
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
