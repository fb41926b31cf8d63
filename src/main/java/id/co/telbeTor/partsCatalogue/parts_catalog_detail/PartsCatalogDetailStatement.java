/*
 * Holds the data for one parts-catalogue detail screen that several fragments share: the parts,
 * notes, hotspots and figures, plus the index of the figure being shown. Two integer lists,
 * selectStateList and registeredStateList, run parallel to partsDataCollection and hold 0 or 1 for
 * the part at the same index. Setting the parts records each part's default quantity,
 * initializeSelectStateList and updateRegisterState then size the state lists to match, and the
 * other methods assume they match. Database work goes through a PartsCatalogDetailDatabaseHelper
 * made anew for each call and is scoped to the figNo of the selected figure.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PartsCatalogDetailStatement {

    /**
     * 1 means the part at this index is selected, 0 means not; changeSelectStateList toggles it.
     */
    private ArrayList<Integer> selectStateList; // 選択されているパーツか否かのステータス用リスト
    /**
     * Rebuilt by updateRegisterState: 1 where the database holds a row for this figure with the
     * part's refNo and partNo.
     */
    private ArrayList<Integer> registeredStateList; // 登録されているか否かのステータス用リスト

    private ArrayList<LinkedHashMap<String, Object>> partsDataCollection; // 各パーツ情報(部品番号、部品名、注釈番号等)
    private ArrayList<LinkedHashMap<String, Object>> notesDataCollection; // 注釈情報(注釈名、注釈内容等)
    private ArrayList<LinkedHashMap<String, Object>> hotspotoDataCollection; // ホットスポット情報(各ポイント座標等)
    private ArrayList<LinkedHashMap<String, String>> figDataCollection; // 各Fig情報(Fig_No等)

    private PartsCatalogDetailDatabaseHelper partsCatalogDetailDatabaseHelper;
    /**
     * Index into figDataCollection; getSelectFigNo, getSelectFigName and every figure-scoped query
     * read the figure at this index.
     */
    private int selectFigDataCollection;
    private Context mContext;
    /**
     * Each part's quantity as it was when setPartsDataCollection ran, at the same index; insert
     * and update put these values back.
     */
    private ArrayList<Integer> defPartsQuantityList; // 各パーツのデフォルト数量

    public PartsCatalogDetailStatement(Context context) {
        mContext = context;

        selectStateList = new ArrayList<Integer>();
        registeredStateList = new ArrayList<Integer>();
        defPartsQuantityList = new ArrayList<Integer>();
    }


    public ArrayList<Integer> getSelectStateList() {
        return selectStateList;
    }

    public void setSelectStateList(ArrayList<Integer> selectStateList) {
        this.selectStateList = selectStateList;
    }

    public ArrayList<Integer> getRegisteredStateList() {
        return registeredStateList;
    }

    public void setRegisteredStateList(ArrayList<Integer> registeredStateList) {
        this.registeredStateList = registeredStateList;
    }

    public ArrayList<LinkedHashMap<String, Object>> getPartsDataCollection() {
        return partsDataCollection;
    }

    //Fragmentへの共通データの提供インターフェース群
    public void setPartsDataCollection(ArrayList<LinkedHashMap<String, Object>> partsDataCollection) {
        this.partsDataCollection = partsDataCollection;
        // Defaults are rebuilt for the new list; every map's "quantity" value must be an Integer
        // or null, otherwise the cast throws ClassCastException.
        defPartsQuantityList.clear();
        for(HashMap data : partsDataCollection) {
            defPartsQuantityList.add((Integer)data.get("quantity"));
        }
    }

    public ArrayList<LinkedHashMap<String, Object>> getNotesDataCollection() {
        return notesDataCollection;
    }

    public void setNotesDataCollection(ArrayList<LinkedHashMap<String, Object>> notesDataCollection) {
        this.notesDataCollection = notesDataCollection;
    }

    public ArrayList<LinkedHashMap<String, Object>> getHotspotoDataCollection() {
        return hotspotoDataCollection;
    }

    public void setHotspotoDataCollection(ArrayList<LinkedHashMap<String, Object>> hotspotoDataCollection) {
        this.hotspotoDataCollection = hotspotoDataCollection;
    }

    public ArrayList<LinkedHashMap<String, String>> getFigDataCollection() {
        return figDataCollection;
    }

    public void setFigDataCollection(ArrayList<LinkedHashMap<String, String>> figDataCollection) {
        this.figDataCollection = figDataCollection;
    }

    public PartsCatalogDetailDatabaseHelper getPartsCatalogDetailDatabaseHelper() {
        return partsCatalogDetailDatabaseHelper;
    }

    public void setPartsCatalogDetailDatabaseHelper(PartsCatalogDetailDatabaseHelper partsCatalogDetailDatabaseHelper) {
        this.partsCatalogDetailDatabaseHelper = partsCatalogDetailDatabaseHelper;
    }

    public int getSelectFigDataCollection() {
        return selectFigDataCollection;
    }

    public void setSelectFigDataCollection(int selectFigDataCollection) {
        this.selectFigDataCollection = selectFigDataCollection;
    }

    public String getSelectFigNo() {
        // Throws if figDataCollection is null or the selected index is out of range.
        return figDataCollection.get(selectFigDataCollection).get("figNo");
    }

    public String getSelectFigName() {
        return figDataCollection.get(selectFigDataCollection).get("figName");
    }

    //Cursorによる入れ物系の操作
    protected Cursor searchAllSelectParts() {
        // Each query makes a new helper and stores it in the field, replacing the one made
        // earlier.
        partsCatalogDetailDatabaseHelper = new PartsCatalogDetailDatabaseHelper(mContext);
        return partsCatalogDetailDatabaseHelper.searchAllSelectParts();
    }

    protected Cursor searchSelectParts() {
        partsCatalogDetailDatabaseHelper = new PartsCatalogDetailDatabaseHelper(mContext);
        // The query is limited to the figNo of the currently selected figure.
        String figNo = figDataCollection.get(selectFigDataCollection).get("figNo");
        return partsCatalogDetailDatabaseHelper.searchSelectParts(figNo);
    }

    protected Cursor searchSelectParts(String partsRefNo, String partsNo) {
        partsCatalogDetailDatabaseHelper = new PartsCatalogDetailDatabaseHelper(mContext);
        String figNo = figDataCollection.get(selectFigDataCollection).get("figNo");
        return partsCatalogDetailDatabaseHelper.searchSelectParts(figNo,partsRefNo,partsNo);
    }

    protected boolean insertSelectParts(int partsIndex){
        partsCatalogDetailDatabaseHelper = new PartsCatalogDetailDatabaseHelper(mContext);
        // The helper reads the part at partsIndex, and the selected figure, from the collections
        // passed here.
        boolean result = partsCatalogDetailDatabaseHelper.insertSelectParts(partsDataCollection, figDataCollection, selectFigDataCollection, partsIndex);

        //デフォルトの数量に変更
        partsDataCollection.get(partsIndex).put("quantity", defPartsQuantityList.get(partsIndex));

        // By now the part's quantity entry is back to its default, so a quantity edited before the
        // insert is not kept in the list.
        return result;
    }

    protected boolean updateSelectParts(int partsIndex){
        partsCatalogDetailDatabaseHelper = new PartsCatalogDetailDatabaseHelper(mContext);
        // The quantity sent to the update is the one already stored in this part's row, or -1 when
        // no row exists.
        int quantity = getSelectedPartsQuantity(partsIndex);
        boolean result = partsCatalogDetailDatabaseHelper.updateSelectParts(quantity, partsDataCollection, figDataCollection, selectFigDataCollection, partsIndex);

        //デフォルトの数量に変更
        partsDataCollection.get(partsIndex).put("quantity", defPartsQuantityList.get(partsIndex));

        return result;
    }


    //Collection属性系の操作

    //データ位置の切り替え
    protected void changeSelectStateList(int partsIndex) {
        // Toggles 0 to 1 and 1 to 0 and leaves any other value unchanged; for [0,1,0] and index 1
        // the result is [0,0,0].
        int result = selectStateList.get(partsIndex);
        switch (result) {
            //このパーツが選択状態でない場合に実行
            case 0:
                selectStateList.set(partsIndex, 1);
                break;
            //このパーツが選択（赤いマーカー表示等）されている場合に実行⇒解除
            case 1:
                selectStateList.set(partsIndex, 0);
            default:
                break;
        }
    }


    protected void updateRegisterState() {
        if(partsDataCollection == null) {
            return;
        }

        // Every part starts unregistered, so the list always ends up the same size as the parts
        // list.
        registeredStateList.clear();
        for(int i = 0; i < partsDataCollection.size(); i++) {
            registeredStateList.add(0);
        }
        Cursor cursor = searchSelectParts();

        for(int i = 0; i < cursor.getCount(); i++) {

            // Column 2 holds the row's refNo and column 3 its partNo.
            String partsRefNo = cursor.getString(2);
            String partsNo = cursor.getString(3);

            for(int j = 0; j < registeredStateList.size(); j++) {

                if(partsRefNo.equals(partsDataCollection.get(j).get("refNo")) &&
                        partsNo.equals(partsDataCollection.get(j).get("partNo"))) {
                    // Only the first part matching both refNo and partNo is marked; a later
                    // duplicate entry stays 0.
                    registeredStateList.set(j, 1);
                    break;
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
    }

    public void searchSelectChangeStateList(String refNo) {
        int length = partsDataCollection.size();
        for (int i = 0; i < length; i++) {
            // Every part with this refNo is toggled, so two parts sharing refNo "12" both flip; a
            // null refNo changes nothing.
            if (refNo != null && refNo.equals(partsDataCollection.get(i).get("refNo"))) {
                changeSelectStateList(i);
            }
        }
    }

    //選択されているFigテーブルが正の状態にあるかを確認
    public int searchSelectFig() {
        // Returns the first index whose figNo and figName both equal the selected figure's, which
        // can be lower than the selected index when entries repeat; returns -1 if none match.
        // Entries with a null figNo or figName are skipped.
        String selectFigNo = figDataCollection.get(selectFigDataCollection).get("figNo");
        String selectFigName = figDataCollection.get(selectFigDataCollection).get("figName");

        int ListLength = getFigDataCollection().size();
        for(int i = 0; i < ListLength; i++) {
            String figNo = figDataCollection.get(i).get("figNo");
            String figName = figDataCollection.get(i).get("figName");

            if(figNo != null && figName != null) {
                if(figNo.equals(selectFigNo) && figName.equals(selectFigName) ) {
                    return i;
                }
            }
        }
        return -1;
    }
    //選択されているFigテーブルが正の状態にあるかを確認
    public int searchSelectFig(String no, String name) {
        // Same search for the given values; a null no or name never matches, so the result is -1.
        int ListLength = getFigDataCollection().size();
        for(int i = 0; i < ListLength; i++) {
            String figNo = figDataCollection.get(i).get("figNo");
            String figName = figDataCollection.get(i).get("figName");

            if(figNo != null && figName != null) {
                if (figNo.equals(no) && figName.equals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isSelectedParts() {

        for(int val : selectStateList) {
            if(val == 1) {
                //選択されているパーツが1つでもある⇒TRUE
                return true;
            }
        }
        //選択されているパーツが1つもない⇒FALSE
        return false;
    }

    public boolean isSelectedParts(String refNo) {
        // refNo must not be null. The result is true only when some part with this refNo is
        // currently selected.
        int size = partsDataCollection.size();
        for(int i = 0; i < size; i++) {
            String itemRefNo = (String) partsDataCollection.get(i).get("refNo");
            if(refNo.equals(itemRefNo)) {
                if(selectStateList.get(i) == 1) {
                    //選択されているパーツが1つでもある⇒TRUE
                    return true;
                }
            }
        }
        //選択されているパーツが1つもない⇒FALSE
        return false;
    }

    /**
     * Returns column 5 of this part's row for the selected figure, or -1 when no row exists.
     */
    public int getSelectedPartsQuantity(int partsIndex) {
        //帰り値がCursorの時
        Cursor cursor = searchSelectParts(
                (String)partsDataCollection.get(partsIndex).get("refNo"),
                (String)partsDataCollection.get(partsIndex).get("partNo"));

        int result = -1;

        if(cursor.getCount() != 0) {
            // 5列目: 数量
            result = cursor.getInt(5);
        }
        //写しを削除する
        cursor.close();

        return result;
    }

    public int getCountSelectedParts() {
        int result = 0;
        for(int val : selectStateList) {
            if(val == 1) {
                //選択されているパーツを数える
                result++;
            }
        }
        return result;
    }
    public int getCountNonRegisteredSelectedParts() {
        int result = 0;
        // Runs one query per selected part and counts those with no row for the selected figure.
        for(int i = 0; i < selectStateList.size(); i++) {
            if(selectStateList.get(i) == 1) {
                String refNo = (String)partsDataCollection.get(i).get("refNo");
                String partNo = (String)partsDataCollection.get(i).get("partNo");
                Cursor cursor = searchSelectParts(refNo, partNo);
                int length = cursor.getCount();
                if(length == 0) {
                    result++;
                }
                cursor.close();
            }
        }
        return result;
    }

    //すでにそのリファレンスナンバーのデータを保有しているか否かの判断メソッド
    public boolean isListDataWhereRefNo(String refNo) {
        // A null refNo gives false without scanning.
        if(refNo != null) {
            for (HashMap<String, Object> item : partsDataCollection) {
                String itemRefNo = (String) item.get("refNo");
                if (refNo.equals(itemRefNo)) {
                    return true;

                }
            }
        }
        return false;
    }

    //すでにそのリファレンスナンバーが2つ以上あるか否かの判断メソッド
    public boolean isMultipleParts(String refNo) {
        boolean result = false;
        int cnt = 0;
        if(refNo != null) {
            for (HashMap<String, Object> item : partsDataCollection) {
                String itemRefNo = (String) item.get("refNo");
                if (refNo.equals(itemRefNo)) {
                    cnt++;
                    // Returns as soon as a second match is seen; with refNo at indexes 2 and 5 it
                    // returns true at index 5.
                    if(cnt > 1) {
                        result = true;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    public int getRefNoPosition(String refNo) {
        int result = -1;
        if(refNo != null) {
            // Gives the first index holding refNo, or -1 when refNo is null or absent.
            for (int i = 0; i < partsDataCollection.size(); i++) {
                if (refNo.equals((String) partsDataCollection.get(i).get("refNo"))) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public void initializeSelectStateList() {
        // Cleared before the null check, so a missing parts list leaves the state list empty.
        selectStateList.clear();
        if(partsDataCollection == null) {
            return;
        }
        for(int i = 0; i < partsDataCollection.size(); i++) {
            selectStateList.add(0);
        }
    }
    //登録されているパーツがあればTRUEを返す
    public boolean isRegisteredStateList() {
        for(int val : registeredStateList) {
            if(val == 1) {
                //登録されているパーツが1つでもある⇒TRUE
                return true;
            }
        }
        //登録されているパーツが1つもない⇒FALSE
        return false;
    }

    public void setQuantity(int pos, Integer quantity) {
        // The value stays until the next insert or update for this index puts the default back.
        partsDataCollection.get(pos).put("quantity", quantity);
    }
}
