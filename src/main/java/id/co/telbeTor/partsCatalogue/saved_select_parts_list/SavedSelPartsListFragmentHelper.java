/*
 * Builds and drives the saved parts-list screen. onCreateView inflates the layout, fills the model
 * header from selectPartsMap and loads up to 80 saved rows from the database into mTableListData,
 * which the list adapter displays. The stock/price button sends every row's part number and
 * quantity in one parts-cost API request. onCompleteRequest then writes unit price, line total and
 * stock state back into the same rows, sums a grand total and refreshes the adapter.
 * setSelectPartsMap must be called before onCreateView, because both the header and the database
 * query read that map.
 */
package id.co.telbeTor.partsCatalogue.saved_select_parts_list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.api.data.PartsCostApiParameter;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.bean.UserContext;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;

public class SavedSelPartsListFragmentHelper implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric> {

        /**
         * 画面Callback
         */
        private SavedSelPartsListFragmentCallback mCallback;

        /**
         * コンテキスト
         */
        private Context mContext;
        private ListView mListView = null;
        /**
         * ログインユーザコンテキスト
         */
        private UserContext mUserContext;

        /**
         * リストVIEWアダプタ
         */
        protected SavedSelPartsListAdapter mAdapter;


    /**
     * Set to true when a parts-cost request is sent and back to false at the end of
     * onCompleteRequest, so further taps are ignored in between; onCreateView also resets it to
     * false.
     */
    private boolean isButtonTouch;

    /**
     * Rows shown by the list. The adapter is built on this same instance, so the rows are cleared
     * and refilled in place rather than replaced.
     */
    protected BindDataCollection<SavedSelPartsListData> mTableListData;

    /**
     * Maps part number to row index from the last database load. onCompleteRequest only uses it to
     * check that a returned part number belongs to a loaded row. If a part number appears twice,
     * the index of the later row is kept.
     */
    protected HashMap<String, Integer> mListDataMapping;

    private TextView mGetDateTextView;

    private TextView mGetTotalAmountTextView;

    /**
     * Header values and list id supplied by the fragment, under the keys modelName, nickName,
     * modelTypeCode, modelYear, colorName and list_id.
     */
    private HashMap<String, String> selectPartsMap;

        /**
         * コンストラクタ
         *
         * @param callback
         * @param context
         * @param userContext
         */
        public SavedSelPartsListFragmentHelper(final SavedSelPartsListFragmentCallback callback,
                                                                        final Context context,
                                                                      final UserContext userContext) {
            mCallback = callback;
            mContext = context;
            mUserContext = userContext;
        }

        /**
         * onCreateViewの処理
         *
         * @param inflater
         * @param container
         * @param savedInstanceState
         */
        public View onCreateView(final LayoutInflater inflater,
                                 final ViewGroup container,
                                 final Bundle savedInstanceState,
                                     SavedSelectPartsListActivity activity) {

            // Inflated without attaching to container, because the fragment framework adds the
            // returned view itself.
            View lv = inflater.inflate(R.layout.save_select_parts_list, container, false);

            mTableListData = new BindDataCollection<SavedSelPartsListData>();
            // setting layout xml file of row
            mTableListData.setRowLayoutResourceId(R.layout.save_select_parts_list_row);

            mAdapter = new SavedSelPartsListAdapter(mContext, mTableListData);

            // On tablets alternate rows get zebra colouring; phones keep plain rows.
            if (YamahaEnvironment.isTablet()) {
                // enable zebra color
                mAdapter.enableZebraColor();
            }

            // バインタアダプタにActivityを設定する。
            mAdapter.setSavedSelectPartsListActivity(activity);

            mGetDateTextView = (TextView) lv.findViewById(R.id.savedSelParts_get_date);

            mGetTotalAmountTextView = (TextView) lv.findViewById(R.id.partsCatalogDetailSelectPartsList_get_total_amount);

            ((Button) lv.findViewById(R.id.saveSelPartsList_notandum_button)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onNotandumClick(v);
                        }
                    });

            ((Button) lv.findViewById(R.id.savedSelPartsList_display_stockprice_button)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDisplayStockPriceClick(v);
                        }
                    });

            //select parts info map
            TextView modelName = (TextView)lv.findViewById(R.id.select_modelname);
            TextView modelRegister = (TextView)lv.findViewById(R.id.select_modelregister);
            TextView modelYear = (TextView)lv.findViewById(R.id.select_modelyear);
            TextView modelColor = (TextView)lv.findViewById(R.id.select_modelcolor);

            // Without a nick name the header shows only the model name. With one it shows both,
            // separated by a space: model "X1" with nick name "Sport" gives "X1 Sport".
            if (selectPartsMap.get("nickName") == null) {
                modelName.setText(selectPartsMap.get("modelName"));
            } else {
                modelName.setText(selectPartsMap.get("modelName") + " " + selectPartsMap.get("nickName"));
            }
            modelRegister.setText(selectPartsMap.get("modelTypeCode"));
            modelYear.setText(selectPartsMap.get("modelYear"));
            modelColor.setText(selectPartsMap.get("colorName"));

            // Runs after the adapter is built, so it refills the mTableListData instance the
            // adapter already wraps.
            getListData();

            mListView = (ListView) lv.findViewById(android.R.id.list);
            mListView.setAdapter(mAdapter);

            // A newly created view starts with the request guard open.
            isButtonTouch = false;

            return lv;
        }

        /**
         * Shows a caution dialog built in code: a centred 20sp title and a padded 12sp message,
         * both from string resources, with an OK button whose null listener just dismisses the
         * dialog.
         */
        public void onNotandumClick(final View v) {
            TextView titleView = new TextView(mContext);
            titleView.setTextSize(20);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 20, 0, 20);
            titleView.setText(mContext.getString(R.string.caution_title));
            TextView msgTextView = new TextView(mContext);
            msgTextView.setTextSize(12);
            msgTextView.setPadding(20, 20, 20, 20);
            msgTextView.setText(mContext.getString(R.string.caution_msg));

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

            alertDialog.setCustomTitle(titleView);
            // 表示するメッセージを設定
            alertDialog.setView(msgTextView);
            // OKボタンが押された場合の処理
            alertDialog.setPositiveButton(R.string.ok, null);
            // ダイアログを作成して表示
            alertDialog.create();
            alertDialog.show();
        }

        /**
         * Does nothing for an empty list. Otherwise it builds one PartsCostApiParameter with base
         * code, language, app version, user context and one entry per row, then sends it; this
         * helper is the callback, so the answer arrives in onCompleteRequest.
         */
        public void onDisplayStockPriceClick(final View button) {

            if(mTableListData.size() == 0)
                return ;

            // ボタンクリックでAPI連続送信できないようにする
            if (!isButtonTouch) {
                isButtonTouch = true;

                PartsCostApiParameter param = new PartsCostApiParameter();
                param.setBaseCode(getString(R.string.BaseCode));
                param.setLangId(getString(R.string.LangId));
                param.setVersionInfo(YamahaEnvironment.getVersionName(mContext));
                param.setUserContext(mUserContext);

                for(int i = 0; i < mTableListData.size(); i ++){

                    // Quantity is stored as text and must parse as an int, otherwise parseInt
                    // throws NumberFormatException before any request is sent.
                    param.addPartCostData(mTableListData.get(i).getPartNo(),
                            Integer.parseInt(mTableListData.get(i).getQuantity()));
                }

                ApiDelegator<ApiDataWrapperGeneric> delegator;
                delegator = new ApiDelegator<ApiDataWrapperGeneric>(this,
                        mContext, ApiDataWrapperGeneric.class);
                delegator.request(R.string.api_parts_cost, param);
            }

        }

    /**
     * Applies the parts-cost response to the list: it pairs response entries with rows, formats
     * price and stock for each, and shows the grand total.
     */
    @Override
    public void onCompleteRequest(final Loader<ApiDataWrapperGeneric> loader,
                                  final ApiDataWrapperGeneric data){

        String partCostDate = (String)data.get("partCostDatetime");

        String currencyPriceStock = mContext.getString(R.string.currencyPriceStock);

        // partCostDatetime only decides whether a date line is shown. The time printed is the
        // device's current time in yyyy/MM/dd HH:mm, followed by the currencyPriceStock label.
        if(partCostDate != null){
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            mGetDateTextView.setText(sdf.format(date) + " " + currencyPriceStock);

        }

        ArrayList<HashMap> partCostDataCollection = (ArrayList<HashMap>)data.get("partCostDataCollection");

        double dTotalRetailPrice = 0;

        // Entry i of partCostDataCollection is matched to row i, so the response must hold at
        // least as many entries as there are rows, in the same order. An entry with an empty part
        // number, or with one not among the loaded rows, leaves its row unchanged.
        for(int i = 0; i < mTableListData.size(); i++){

            HashMap hm = partCostDataCollection.get(i);

            String partNo = (String) hm.get("partNo");

            if("".equals(partNo)){
                continue;
            }else if(mListDataMapping.containsKey(partNo)){

                SavedSelPartsListData pcData = mTableListData.get(i);

                String partCost;

                // A missing cost becomes the hyphen placeholder, which format then returns
                // unchanged.
                if(hm.get("partCost") == null){
                    partCost = getString(R.string.hyphen);
                }else{
                    partCost = String.valueOf(hm.get("partCost"));
                }

                Boolean bStockExists = (Boolean) hm.get("stockExists");

                // Line totals other than "-" are added to the sum as doubles before any
                // formatting, because text carrying currency symbols could not be parsed back.
                if(!pcData.getTotalRetailPrice(partCost).equals("-"))
                    dTotalRetailPrice += Double.parseDouble( pcData.getTotalRetailPrice(partCost));

                pcData.setPrice(format(partCost));
                pcData.setTotalRetailPrice(format(pcData.getTotalRetailPrice(partCost)));
                // stockExists is unboxed here, so each matched entry must carry a Boolean value.
                if(bStockExists){
                    pcData.setStock(getString(R.string.stock_in));
                }else{
                    pcData.setStock(getString(R.string.stock_not_in));
                }
                mTableListData.set(i, pcData);
            }


        }

        // A sum of exactly zero, whether no row had a price or every price was zero, shows the
        // hyphen. Any other sum is formatted as currency, e.g. 1500.0 becomes a currency string
        // with at most two decimals.
        if(dTotalRetailPrice != 0){
            mGetTotalAmountTextView.setText(format("" + dTotalRetailPrice));
        }else{
            mGetTotalAmountTextView.setText(mContext.getText(R.string.hyphen));
        }

        mAdapter.notifyDataSetChanged();

        // Reopens the guard so the button can send another request.
        isButtonTouch = false;

    }

        /**
         * DatabaseよりListデータを取得して設定します。
         */
        protected void getListData() {

            // Both collections are created only if missing and are always cleared, so the method
            // can run again to reload without replacing the instances the adapter holds.
            if (mListDataMapping == null) {
                mListDataMapping = new HashMap<String, Integer>();
            }
            mListDataMapping.clear();

            if (mTableListData == null) {
                mTableListData = new BindDataCollection<SavedSelPartsListData>();
            }
            mTableListData.clear();

            // データ作成処理
            DatabaseHelper dh       = DatabaseHelper.open(mContext);
            dh.enableAutoCommit();

            // Selects the rows of the saved list named by list_id, lowest _id first, capped at 80
            // rows. The list_id value is inserted into the SQL text as a quoted string.
            final String sql = "SELECT * FROM "
                    + getString(R.string.TABLE_SELECT_PARTS_DATA)
                    + " WHERE list_id = '" + selectPartsMap.get("list_id")
                    + "' ORDER BY _id ASC LIMIT 80;";

            Cursor cursor = dh.query(sql);

            // データ取得処理
            for (int idx = 0; idx < cursor.getCount(); idx++) {
                SavedSelPartsListData data = new SavedSelPartsListData();
                data.setId(cursor.getInt(0));
                data.setPartNo(cursor.getString(3));
                data.setPartName(cursor.getString(4));
                data.setQuantity(cursor.getString(5));
                data.setStock(getString(R.string.hyphen));
                data.setPrice(getString(R.string.hyphen));
                data.setTotalRetailPrice(getString(R.string.hyphen));

                // The key is the part number and the value is the row's position in
                // mTableListData.
                mListDataMapping.put(data.getPartNo(), idx);
                mTableListData.add(data);
                cursor.moveToNext();
            }

            // The rows have already been copied into beans, so the cursor and database helper can
            // be closed before returning.
            cursor.close();
            dh.close();

        }

        /**
         * 文字列を取得します。
         *
         * @return String
         */
        protected String getString(final int strId) {
            return mContext.getString(strId);
        }

    /**
     * Fragment Interfaceクラス
     *
     */
    public interface SavedSelPartsListFragmentCallback {
    }


    public void setSelectPartsMap(HashMap<String, String> map){

        selectPartsMap = map;

    }
    /**
     * Turns a numeric string into a currency string in the device's default locale, using the
     * currency named by CURRENCY_CODE and at most two fraction digits. Null and the hyphen
     * placeholder are returned as they are. For example, "1234.5" with USD in a US locale becomes
     * "$1,234.50". Any other non-numeric text makes parseDouble throw.
     */
    private String format(String source) {
        if (source != null) {
            // アイテム金額の額がnullでなく、且つ、“-”（未取得を意味する）でない場合

            if (!mContext.getString(R.string.hyphen).equals(source)) {
                // カンマ（千の位）とピリオド（小数点）処理
                // 通貨記号とコードの対応
                String currencyCode = mContext.getString(R.string.CURRENCY_CODE);
                // Currency.getInstance throws IllegalArgumentException if the configured text is
                // not a valid ISO 4217 code.
                Currency currency   = Currency.getInstance(currencyCode);

                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setMaximumFractionDigits(2);
                format.setCurrency(currency);

                source = format.format(Double.parseDouble(source));
            }
        }
        return source;
    }

}
