/*
 * Row data for one saved model, kept in the key-value map inherited from BindData. Keys for fields
 * shown in the row are view ids, and the adapter binds the keys listed in mRowLayoutList to the
 * views with matching ids. The other keys are small integers for values that are only carried
 * along, such as the codes passed on to the catalogue screen. mColumnNameMap links database column
 * names to keys, and each field has a setter and getter that call put and get with its key.
 */
package id.co.telbeTor.partsCatalogue.my_model;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

/*
* Model (MVC) my model list data
*/
public class MyModelListData extends BindData {

	private static final long serialVersionUID = 1585049263266486576L;

	/**
	 * Key 0 holds the _id that the fragment reads to delete the row.
	 */
	private final Integer KEY_ID = 0;
	/**
	 * The picture URL key is the image view id but is left out of the row layout list, so the
	 * adapter starts the image load itself instead of binding the value.
	 */
	private final Integer KEY_PRODUCT_PICTURE_FILE_URL = R.id.myModel_row_bike_image; // Image
	/**
	 * The model name and the nickname (key 9) are kept out of the row layout list; the adapter
	 * joins them into one text view.
	 */
	private final Integer KEY_MODEL_NAME = 16;
	/**
	 * Despite its name, this key holds the model type code, which is shown in the register text
	 * view.
	 */
	private final Integer KEY_MODEL_REGISTER = R.id.myModel_row_register_text;
	private final Integer KEY_MODEL_YEAR = R.id.myModel_row_modelYear_text;
	private final Integer KEY_COLOR_NAME = R.id.myModel_row_colorName_text;
	
	/**
	 * Internal keys are never added to the row layout list, so their values are stored but not
	 * drawn.
	 */
	private final Integer INTERNAL_KEY_PRODUCT_ID = 1;
	private final Integer INTERNAL_KEY_MODEL_BASE_CODE = 2;
	private final Integer INTERNAL_KEY_PRODUCT_NO = 3;
	private final Integer INTERNAL_KEY_COLOR_TYPE = 4;
	private final Integer INTERNAL_KEY_PRODUCT_CATEGORY = 5;
	private final Integer INTERNAL_KEY_CALLED_CODE = 6;
	private final Integer INTERNAL_KEY_VIN_NUMBER_SEARCH = 7;
	private final Integer INTERNAL_KEY_TIME = 8;
	private final Integer INTERNAL_KEY_NICKNAME = 9;
	
	public MyModelListData() {
		// The adapter binds views in the order of mRowLayoutList.
		this.mRowLayoutList.add(KEY_ID);
		this.mColumnNameMap.put("_id", KEY_ID);

		this.mRowLayoutList.add(KEY_MODEL_REGISTER);
		this.mColumnNameMap.put("modelTypeCode", KEY_MODEL_REGISTER);

		this.mRowLayoutList.add(KEY_MODEL_YEAR);
		this.mColumnNameMap.put("modelYear", KEY_MODEL_YEAR);

		this.mRowLayoutList.add(KEY_COLOR_NAME);
		this.mColumnNameMap.put("colorName", KEY_COLOR_NAME);
		
	}
	
	/**
	 * Builds a row from the values shown on screen; the internal fields stay unset.
	 */
	public MyModelListData(
			Integer id,
			String model_name,
			String modelTypeCode,
			String year,
			String color_name,
			String nickName,
			String model_image_url) {
		// Sets up the row layout list and column map first.
		this();
		this.setId(id);
		this.setModelName(model_name);
		this.setModelTypeCode(modelTypeCode);
		this.setModelYear(year);
		this.setColorName(color_name);
		this.setNickName(nickName);
		this.setProdPictureFileURL(model_image_url);
	}
	
	public void setId(Integer id) {
		this.put(KEY_ID, id);
	}
	
	public Integer getId() {
		return (Integer) this.get(KEY_ID);
	}
	
	public void setModelName (String model_name) {
		this.put(KEY_MODEL_NAME, model_name);
	}
	
	public String getModelName () {
		return (String) this.get(KEY_MODEL_NAME);
	}
	
	public void setModelTypeCode (String modelTypeCode) {
		this.put(KEY_MODEL_REGISTER, modelTypeCode);
	}
	
	public String getModelTypeCode () {
		return (String) this.get(KEY_MODEL_REGISTER);
	}
	
	public void setModelYear (String year) {
		this.put(KEY_MODEL_YEAR, year);
	}
	
	public String getModelYear () {
		return (String) this.get(KEY_MODEL_YEAR);
	}
	
	public void setColorName (String color_name) {
		this.put(KEY_COLOR_NAME, color_name);
	}
	
	public String getColorName () {
		return (String) this.get(KEY_COLOR_NAME);
	}
	
	public void setProdPictureFileURL (String model_image_url) {
		this.put(KEY_PRODUCT_PICTURE_FILE_URL, model_image_url);
	}
	
	public String getProdPictureFileURL () {
		return (String) this.get(KEY_PRODUCT_PICTURE_FILE_URL);
	}

	/*
	 * Set and get data hidden from database for call data to next activity
	 * */
	public void setProductId (String productId) {
		this.put(INTERNAL_KEY_PRODUCT_ID, productId);
	}
	public String getProductId (){
		return (String) this.get(INTERNAL_KEY_PRODUCT_ID);
	}
	
	public void setModelBaseCode (String modelBaseCode) {
		this.put(INTERNAL_KEY_MODEL_BASE_CODE, modelBaseCode);
	}
	public String getModelBaseCode (){
		return (String) this.get(INTERNAL_KEY_MODEL_BASE_CODE);
	}
	
	public void setProductNo (String productNo) {
		this.put(INTERNAL_KEY_PRODUCT_NO, productNo);
	}
	public String getProductNo (){
		return (String) this.get(INTERNAL_KEY_PRODUCT_NO);
	}
	
	public void setColorType (String colorType) {
		this.put(INTERNAL_KEY_COLOR_TYPE, colorType);
	}
	public String getColorType (){
		return (String) this.get(INTERNAL_KEY_COLOR_TYPE);
	}
	
	public void setProdCategory (String prodCategory) {
		this.put(INTERNAL_KEY_PRODUCT_CATEGORY, prodCategory);
	}
	public String getProdCategory (){
		return (String) this.get(INTERNAL_KEY_PRODUCT_CATEGORY);
	}
	
	public void setCalledCode (String calledCode) {
		this.put(INTERNAL_KEY_CALLED_CODE, calledCode);
	}
	public String getCalledCode (){
		return (String) this.get(INTERNAL_KEY_CALLED_CODE);
	}
	
	public void setVinNoSearch (String vinNoSearch) {
		this.put(INTERNAL_KEY_VIN_NUMBER_SEARCH, vinNoSearch);
	}
	public String getVinNoSearch (){
		return (String) this.get(INTERNAL_KEY_VIN_NUMBER_SEARCH);
	}
	
	public void setTime (String time) {
		this.put(INTERNAL_KEY_TIME, time);
	}
	public String getTime (){
		return (String) this.get(INTERNAL_KEY_TIME);
	}
	
	public void setNickName (String nickName) {
		this.put(INTERNAL_KEY_NICKNAME, nickName);
	}
	public String getNickName (){
		return (String) this.get(INTERNAL_KEY_NICKNAME);
	}
	
}
