/*
 * A search request for a model list. It extends the shared base fields with product, model, VIN,
 * prefix/serial, user-group and destination values plus two boolean switches. It is a plain bean:
 * the getters and setters store values as given, with no checks and no links between fields. Unset
 * strings stay null and both booleans default to false. Because ApiParameter is not Serializable,
 * Java serialization writes only the fields declared here. After deserialization, baseCode, langId
 * and versionInfo come back null, since ApiParameter's no-arg constructor runs instead.
 */
package id.co.telbeTor.partsCatalogue.api.data;

import java.io.Serializable;

public class ModelListApiParameter extends ApiParameter implements Serializable {
	/**
	 * The three string constants are candidate values for calledCode. Nothing in this class checks
	 * that calledCode holds one of them, so any string, or null, is accepted.
	 */
	public static final String CALLED_CODE_MODEL_NAME_SEARCH		= "1";
	public static final String CALLED_CODE_MODEL_LABEL_SEARCH		= "2";
	public static final String CALLED_CODE_MODEL_PRODUCTION_NO_SEARCH = "3";
	/**
	 * Fixed stream id. If it is changed, forms serialized under the old value will no longer
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = -3130279929044477590L;
	private String productId;
	private String calledCode;
	private String modelName;
	private String nickname;
	private String modelYear;
	private String modelTypeCode;
	private String productNo;
	private String colorType;
	private String vinNo;
	/**
	 * The FromScreen pair keeps the prefix and serial number as two separate strings exactly as
	 * set. Nothing here joins them or checks them against vinNo or productNo.
	 */
	private String prefixNoFromScreen;
	private String serialNoFromScreen;
	private String userGroupCode;
	private String destination;
	private String destGroupCode;
	private String domOvsId;
	/**
	 * Both flags are primitives, so a fresh instance sends false for each until a setter is
	 * called. Their getters use the get prefix, not is.
	 */
	private boolean useProdCategory;
	private boolean greyModelSign;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCalledCode() {
		return calledCode;
	}
	public void setCalledCode(String calledCode) {
		this.calledCode = calledCode;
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
	public String getModelYear() {
		return modelYear;
	}
	public void setModelYear(String modelYear) {
		this.modelYear = modelYear;
	}
	public String getModelTypeCode() {
		return modelTypeCode;
	}
	public void setModelTypeCode(String modelTypeCode) {
		this.modelTypeCode = modelTypeCode;
	}
	public String getProductNo() {
		return productNo;
	}
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	public String getColorType() {
		return colorType;
	}
	public void setColorType(String colorType) {
		this.colorType = colorType;
	}
	public String getVinNo() {
		return vinNo;
	}
	public void setVinNo(String vinNo) {
		this.vinNo = vinNo;
	}

	public String getPrefixNoFromScreen() {
		return prefixNoFromScreen;
	}

	public void setPrefixNoFromScreen(String prefixNoFromScreen) {
		this.prefixNoFromScreen = prefixNoFromScreen;
	}

	public String getSerialNoFromScreen() {
		return serialNoFromScreen;
	}

	public void setSerialNoFromScreen(String serialNoFromScreen) {
		this.serialNoFromScreen = serialNoFromScreen;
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

	public boolean getUseProdCategory() {
		return useProdCategory;
	}

	public void setUseProdCategory(boolean useProdCategory) {
		this.useProdCategory = useProdCategory;
	}

	public boolean getGreyModelSign() {
		return greyModelSign;
	}

	public void setGreyModelSign(boolean greyModelSign) {
		this.greyModelSign = greyModelSign;
	}
}
