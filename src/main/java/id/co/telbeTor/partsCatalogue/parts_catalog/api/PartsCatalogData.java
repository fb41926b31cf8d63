/*
 * One row of the figure list, keeping seven string values in the key/value store it inherits from
 * BindData under Integer keys. The no-argument constructor registers each key in mRowLayoutList
 * and pairs a field name such as figNo with its key in mColumnNameMap. The seven-argument
 * constructor calls it first and then stores the values. Getters read the values back by key and
 * cast them to String.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog.api;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.bean.BindData;

public class PartsCatalogData extends BindData {

    /** シリアルバージョンUID */
    private static final long serialVersionUID = 9015815452354178052L;

    /**
     * This key and KEY_FIG_NAME are resource view IDs, while the other five keys are the plain
     * numbers 0 to 4. All seven share one key space, so they must stay distinct.
     */
    private final Integer KEY_FIG_NO = R.id.partsCatalog_partsNo;

    private final Integer KEY_FIG_BRANCH_NO = 0;

    private final Integer KEY_FIG_NAME = R.id.partsCatalog_partsName;

    private final Integer KEY_CATALOG_NO = 1;

    private final Integer KEY_ILLUST_NO = 2;

    private final Integer KEY_ILLUST_FILE_URL = 3;
    
    private final Integer KEY_CATALOG_LANG_ID = 4;

    /**
     * Keys are instance fields, so each row rebuilds both registrations. The order is figNo,
     * figBranchNo, figName, catalogNo, illustNo, illustFileURL and catalogLangId, seven entries in
     * all.
     */
    public PartsCatalogData() {
        // プロパティを追加
        mRowLayoutList.add(KEY_FIG_NO);// 図番
        mColumnNameMap.put("figNo", KEY_FIG_NO);
        mRowLayoutList.add(KEY_FIG_BRANCH_NO);// 図枝番
        mColumnNameMap.put("figBranchNo", KEY_FIG_BRANCH_NO);
        mRowLayoutList.add(KEY_FIG_NAME);// 機能部品グループ名称
        mColumnNameMap.put("figName", KEY_FIG_NAME);
        mRowLayoutList.add(KEY_CATALOG_NO);// カタログ NO
        mColumnNameMap.put("catalogNo", KEY_CATALOG_NO);
        mRowLayoutList.add(KEY_ILLUST_NO);// イラスト NO
        mColumnNameMap.put("illustNo", KEY_ILLUST_NO);
        mRowLayoutList.add(KEY_ILLUST_FILE_URL);// イメージファイル
        mColumnNameMap.put("illustFileURL", KEY_ILLUST_FILE_URL);
        mRowLayoutList.add(KEY_CATALOG_LANG_ID);// (Mig) データ区分ID
        mColumnNameMap.put("catalogLangId", KEY_CATALOG_LANG_ID);

    }

    /**
     * コンストラクタ
     *
     * @param figNo 図番
     * @param figBranchNo 枝番
     * @param figName 機能部品グループ名称
     * @param catalogNo カタログ No.
     * @param illustNo イラスト No.
     * @param illustFileURL イラストファイルURL
     * @param catalogLangId (Mig) データ区分ID
     */
    public PartsCatalogData(String figNo, String figBranchNo, String figName,
                            String catalogNo, String illustNo , String illustFileURL, String catalogLangId) {
        // The no-argument constructor must run first so that every key is registered before a
        // value is put under it.
        this();
        setFigNo(figNo);
        setFigBranchNo(figBranchNo);
        setFigName(figName);
        setCatalogNo(catalogNo);
        setIllustNo(illustNo);
        setIllustFileURL(illustFileURL);
        setCatalogLangId(catalogLangId);

    }

    /**
     * Setters are private; from this class, values can only be set through the seven-argument
     * constructor.
     */
    private void setFigNo(String figNo) {
        this.put(KEY_FIG_NO, figNo);
    }

    /**
     * 図番を取得します。
     *
     * @return 図番
     */
    public String getFigNo() {
        // The cast fails with ClassCastException if a non-String value was stored under this key.
        return (String)this.get(KEY_FIG_NO);
    }

    private void setFigBranchNo(String figBranchNo) {
        this.put(KEY_FIG_BRANCH_NO, figBranchNo);
    }

    /**
     * 図枝番を取得します。
     *
     * @return 図枝番
     */
    public String getFigBranchNo() {
        return (String)this.get(KEY_FIG_BRANCH_NO);
    }

    private void setFigName(String figName) {
        this.put(KEY_FIG_NAME, figName);
    }

    /**
     * 機能部品グループ名称を取得します。
     *
     * @return 機能部品グループ名称
     */
    public String getFigName() {
        return (String)this.get(KEY_FIG_NAME);
    }

    private void setCatalogNo(String catalogNo) {
        this.put(KEY_CATALOG_NO, catalogNo);
    }

    /**
     * カタログ No.を取得します。
     *
     * @return カタログ No.
     */
    public String getCatalogNo() {
        return (String)this.get(KEY_CATALOG_NO);
    }

    private void setIllustNo(String illustNo) {
        this.put(KEY_ILLUST_NO, illustNo);
    }

    /**
     * イラスト No.を取得します。
     *
     * @return イラスト No.
     */
    public String getIllustNo() {
        return (String)this.get(KEY_ILLUST_NO);
    }

    private void setIllustFileURL(String illustFileURL) {
        this.put(KEY_ILLUST_FILE_URL, illustFileURL);
    }

    /**
     * イラストファイルURLを返します。
     * @return イラストファイルURL
     */
    public String getIllustFileURL() {
        // The fragment forwards this under the differently cased key illustFileUrl, not the column
        // name illustFileURL.
        return (String)this.get(KEY_ILLUST_FILE_URL);
    }

    private void setCatalogLangId(String catalogLangId) {
        this.put(KEY_CATALOG_LANG_ID, catalogLangId);
    }

    /**
     * (Mig)データ区分IDを返します。
     * @return (Mig)データ区分ID
     */
    public String getCatalogLangId() {
        // Per-row value; PartsCatalogFragment forwards the response-level catalogLangId instead of
        // this one.
        return (String)this.get(KEY_CATALOG_LANG_ID);
    }
}
