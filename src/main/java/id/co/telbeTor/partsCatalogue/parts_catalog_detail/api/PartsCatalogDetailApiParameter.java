/*
 * Carries the parameter values for a parts catalogue detail request as a mutable bean that extends
 * ApiParameter. Each setter stores its argument as passed, with no validation, trimming or
 * parsing, so codes, years and numbers stay strings and keep leading zeros or blanks. String
 * fields stay null and the two boolean flags stay false until a caller sets them, so code reading
 * the object has to treat null as not supplied.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail.api;

import id.co.telbeTor.partsCatalogue.api.data.ApiParameter;

public class PartsCatalogDetailApiParameter extends ApiParameter {

    /**
     * Identifiers are held as text rather than numbers, so a value such as "007" is kept exactly
     * and can never overflow.
     */
    private String productId;

    private String modelBaseCode;

    private String  modelTypeCode;

    /**
     * Kept as a string with no check that it is a four-digit year or even numeric.
     */
    private String modelYear;

    private String productNo;

    // Color Type
    private String colorType;

    private String modelName;

    // Do a VIN No Search
    private boolean vinNoSearch;

    // Figure Number
    private String figNo;

    // Figure Branch Number (branch no)
    private String figBranchNo;

    // Search Catalog Number
    private String catalogNo;

    // Illustration Number
    private String illustNo;

    // Catalog Language Id
    private String catalogLangId;

    // User Group Code
    private String userGroupCode;

    // Dom OVs Id
    private String domOvsId;

    /**
     * Primitive flag, so a new object reports false and, unlike the string fields, it cannot
     * express that the value was never given.
     */
    private boolean greyModelSign;

    private String cataPBaseCode;

    // Currency Code
    private String currencyCode;


    public String getProductId() {
        return productId;
    }

    /**
     * Accepts null, which clears a previously set id; the same holds for every string setter here.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getModelBaseCode() {
        return modelBaseCode;
    }

    public void setModelBaseCode(String modelBaseCode) {
        this.modelBaseCode = modelBaseCode;
    }

    public String getModelTypeCode() {
        return modelTypeCode;
    }

    public void setModelTypeCode(String modelTypeCode) {
        this.modelTypeCode = modelTypeCode;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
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

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Boolean getter named with get rather than is, so anything looking the property up by method
     * name must use getVinNoSearch.
     */
    public boolean getVinNoSearch() {
        return vinNoSearch;
    }

    public void setVinNoSearch(boolean vinNoSearch) {
        this.vinNoSearch = vinNoSearch;
    }

    public String getFigNo() {
        return figNo;
    }

    public void setFigNo(String figNo) {
        this.figNo = figNo;
    }

    public String getFigBranchNo() {
        return figBranchNo;
    }

    public void setFigBranchNo(String figBranchNo) {
        this.figBranchNo = figBranchNo;
    }

    public String getCatalogNo() {
        return catalogNo;
    }

    public void setCatalogNo(String catalogNo) {
        this.catalogNo = catalogNo;
    }

    public String getIllustNo() {
        return illustNo;
    }

    public void setIllustNo(String illustNo) {
        this.illustNo = illustNo;
    }

    public String getCatalogLangId() {
        return catalogLangId;
    }

    public void setCatalogLangId(String catalogLangId) {
        this.catalogLangId = catalogLangId;
    }

    public String getUserGroupCode() {
        return userGroupCode;
    }

    public void setUserGroupCode(String userGroupCode) {
        this.userGroupCode = userGroupCode;
    }

    public String getDomOvsId() {
        return domOvsId;
    }

    public void setDomOvsId(String domOvsId) {
        this.domOvsId = domOvsId;
    }

    /**
     * Same get-prefixed boolean convention as getVinNoSearch.
     */
    public boolean getGreyModelSign() {
        return greyModelSign;
    }

    public void setGreyModelSign(boolean greyModelSign) {
        this.greyModelSign = greyModelSign;
    }

    public String getCataPBaseCode() {
        return cataPBaseCode;
    }

    public void setCataPBaseCode(String cataPBaseCode) {
        this.cataPBaseCode = cataPBaseCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Last setter of the bean; like the others it overwrites without comparing to the old value,
     * so repeated calls keep only the final code.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }


}
