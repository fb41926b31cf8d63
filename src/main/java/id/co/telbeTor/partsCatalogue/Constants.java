/*
 * Gathers string constants in one place: a base address for the API, two device-type labels, a few
 * screen and API names, and a long list of key names. Most keys are camel-case field names,
 * grouped by subject such as price settings, illustrations, colours, models, figures, products and
 * VIN search. Each member is a public static final String set from a literal, so Java copies it as
 * a compile-time constant into every class that reads it. After changing a value, those classes
 * must be recompiled or they keep the old text.
 */
package id.co.telbeTor.partsCatalogue;

public class Constants
{
	/**
	 * The base address ends with a slash, so a relative name such as API_NAME can be appended to
	 * it without adding a separator.
	 */
	public static final String URL = "http://test.example/api/";
	public static final String PHONE = "phone";
	public static final String TABLET = "tablet";
	
	public static final String MENU_NUMBER = "menu_number";
	public static final String API_NAME = "UserContext.php";
	/**
	 * MODEL_NAME and KEY_MODEL_NAME hold the same text, so anything stored under one of them is
	 * found under the other.
	 */
	public static final String MODEL_NAME = "modelName";
	
	public static final String KEY_CURRENCY_CODE = "currencyCode";
	public static final String KEY_DOM_OVS_ID = "domOvsId";
	public static final String KEY_PRICE_DISPLAY_TYPE = "priceDisplayType";
	public static final String KEY_RELEASE_YYMM = "releaseYYMM";
	public static final String KEY_CATA_PBASE_CODE = "cataPBaseCode";
	public static final String KEY_DESTINATION = "destination";	
	public static final String KEY_DEST_GROUP_CODE = "destGroupCode";
	public static final String KEY_STOCK_DISPLAY = "stockDisplay";
	public static final String KEY_USER_GROUP_CODE = "userGroupCode";
	public static final String KEY_CALLED_CODE = "calledCode";
	public static final String KEY_CATALOG_LANG_ID = "catalogLangId";
	public static final String KEY_CATALOG_NO = "catalogNo";
	public static final String KEY_DISP_MODEL_NAME = "dispModelName";
	
	public static final String KEY_SERIAL_NO_FROM_SCREEN = "serialNoFromScreen";
	public static final String KEY_PREFIX_NO_FROM_SCREEN = "prefixNoFromScreen";

	public static final String KEY_MODEL_TYPE_CODE = "modelTypeCode";
	
	public static final String KEY_ILLUST_NO = "illustNo";
	public static final String KEY_ILLUST_FILE_URL = "illustFileUrl";
	public static final String KEY_GREY_MODEL_SIGN = "greyModelSign";
	
	public static final String KEY_COLOR_TYPE = "colorType";
	public static final String KEY_COLOR_NAME = "colorName";
	
	public static final String KEY_VIN_NO = "vinNo";
	public static final String KEY_DISPLACEMENT = "displacement";
	public static final String KEY_DISPLACEMENT_TYPE = "displacementType";
	public static final String KEY_MODEL_BASE_CODE = "modelBaseCode";
	public static final String KEY_MODEL_LABEL_SEARCH_ID="modelLabelSearchId";
	public static final String KEY_MODEL_NAME = "modelName";
	public static final String KEY_MODEL_YEAR = "modelYear";
	public static final String KEY_NICKNAME = "nickName";
	public static final String KEY_PROD_CATEGORY = "prodCategory";
	
	public static final String KEY_FIG_NAME = "figName";
	public static final String KEY_FIG_NO = "figNo";
	public static final String KEY_FIG_BRANCH_NO = "figBranchNo";
	
	public static final String KEY_PRODUCT_NO = "productNo";
	public static final String KEY_PROD_PICTURE_NO ="prodPictureNo";
	public static final String KEY_PROD_PICTURE_FILE_URL = "prodPictureFileUrl";
	public static final String KEY_PRODUCT_ID = "productId";
	
	//VIN search data keys
	public static final String KEY_VIN_NO_SEARCH_ID="vinNoSearchId";
	public static final String KEY_USE_PROD_CATEGORY="useProdCategory";
	public static final String KEY_VIN_NO_SEARCH="vinNoSearch";
	public static final String KEY_MODEL_NAME_SEARCH_ID="modelNameSearchId";
	public static final String KEY_MODEL_COMMENT="modelComment";
	
	public static final String MODEL_NAME_SEARCH_ITEMLIST_POSITION="model_name_search_itemlist_position";
	public static final String MENU_LIST_POSITION = "MenuListPosition";
	
	/**
	 * Unlike the keys above, this value is the constant's own name in capitals rather than a
	 * camel-case word.
	 */
	public static final String KEY_PICK_LIST_PART_CNT="KEY_PICK_LIST_PART_CNT";
}
