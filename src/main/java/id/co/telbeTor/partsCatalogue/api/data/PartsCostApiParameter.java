/*
 * Collects the parts to price and the caller's display settings into one request. setUserContext
 * copies four values from a UserContext, and each can also be set one by one. addPartCostData
 * appends one map per part to the request list.
 */
package id.co.telbeTor.partsCatalogue.api.data;

import id.co.telbeTor.partsCatalogue.bean.UserContext;

import java.util.ArrayList;
import java.util.HashMap;

public class PartsCostApiParameter extends ApiParameter {

    /**
     * Each entry is a map with the keys "partNo" and "orderQty". The list starts empty, and the
     * getter returns this same list object rather than a copy.
     */
    private ArrayList<HashMap<String, Object>> partCostDataCollection = new ArrayList<HashMap<String, Object>>();

    private String domOvsId;
    private Integer priceDisplayType;

    private boolean stockDisplay;
    private String currencyCode; // 通貨コード

    /**
     * Overwrites all four display fields at once. Values set earlier through the single setters
     * are lost, and setters called afterwards win.
     */
    public void setUserContext(UserContext userContext) {
        this.domOvsId = userContext.getDomOvsId();
        this.priceDisplayType = userContext.getPriceDisplayType();
        this.stockDisplay = userContext.getStockDisplay();
        this.currencyCode = userContext.getCurrencyCode();
    }

    public ArrayList<HashMap<String, Object>> getPartCostDataCollection() {
        return partCostDataCollection;
    }

    /**
     * Replaces the list reference. Later addPartCostData calls append to the list passed in here.
     */
    public void setPartCostDataCollection(ArrayList<HashMap<String, Object>> partCostDataCollection) {
        this.partCostDataCollection = partCostDataCollection;
    }

    /**
     * Every call adds a new entry, even for a part number already in the list. For example, two
     * calls with partNo "A" and qty 1 leave two maps, not one map with qty 2. Null arguments are
     * stored as they are.
     */
    public void addPartCostData(String partNo, Integer orderQty) {
        HashMap<String, Object> partCostData = new HashMap<String, Object>();
        partCostData.put("partNo", partNo);
        partCostData.put("orderQty", orderQty);

        partCostDataCollection.add(partCostData);
    }

    public String getDomOvsId() {
        return domOvsId;
    }

    public void setDomOvsId(String domOvsId) {
        this.domOvsId = domOvsId;
    }

    public Integer getPriceDisplayType() {
        return priceDisplayType;
    }

    public void setPriceDisplayType(Integer priceDisplayType) {
        this.priceDisplayType = priceDisplayType;
    }

    public boolean getStockDisplay() {
        return stockDisplay;
    }

    public void setStockDisplay(boolean stockDisplay) {
        this.stockDisplay = stockDisplay;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
