/*
 * Shows the figure list for one selected vehicle model in a grid, and lets the user open a
 * figure's detail screen or start saving the model. onCreateView reads the model attributes from
 * the fragment arguments, fills the header labels, builds an empty list with its adapter and sends
 * the API request. onCompleteRequest fills that list and keeps the catalog language ID that
 * onPartsCatalogClicked later forwards with the tapped row. onResume looks the same attributes up
 * in the local my_model table to set the register button's state. The button's click handler calls
 * the PartsCatalogActivity captured in onAttach, and a static field remembers the latest freshly
 * built instance so that a restored copy can remove it.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog;

import android.app.Activity;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog.api.PartsCatalogApiParameter;
import id.co.telbeTor.partsCatalogue.parts_catalog.api.PartsCatalogData;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivitySP;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivityTB;
import id.co.telbeTor.partsCatalogue.utility.ImageCache;

import java.util.ArrayList;

public class PartsCatalogFragment extends FragmentBase implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric> {

    /**
     * Adapter over mListData; onCompleteRequest notifies it after the rows are mapped in.
     */
    private PartsCatalogAdapter mAdapter;

    /**
     * Empty until the API response arrives; onPartsCatalogClicked uses a grid position directly as
     * an index into it, so its order must match the adapter's.
     */
    private BindDataCollection<PartsCatalogData> mListData;

    /** (Mig)データ区分ID */
    private String catalogLangId;

    /**
     * Set by casting in onAttach, so hosting this fragment in any other activity type throws
     * ClassCastException there; the register button's click handler relies on it.
     */
    private PartsCatalogActivity parent;

    /** 再生成時に削除する前回のFragment **/
    private static PartsCatalogFragment prevFragment;

    /**
     * Assigned only in the fresh-creation branch of onCreateView; onResume reads it to show
     * whether the model is already saved.
     */
    private Button entryButton;

    /**
     * Only assigned when the layout is inflated in onCreateView, so it stays null for an instance
     * that took the restored-state branch.
     */
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    public interface OnPartsCatalogClickListener {
        void onPartsCatalogClicked(int row);
    }

    /**
     * Arguments start empty; the caller must put the keys onCreateView reads (modelName,
     * productId, modelTypeCode and the rest) before the view is created, since a missing key reads
     * as null.
     */
    public static PartsCatalogFragment newInstance(int index) {
        PartsCatalogFragment fragment = new PartsCatalogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null saved state means the fragment is being recreated; instead of rebuilding, it
        // removes itself and any earlier instance still recorded.
        if(savedInstanceState != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            // removeしたうえで前回のオブジェクトが残っている場合は何もfragment起動しない対策を行う
            if(prevFragment != null) {
                getFragmentManager().beginTransaction().remove(prevFragment).commit();
                prevFragment = null;
            }
            // Returns the base class's view; none of this fragment's own view fields or list are
            // filled in this branch.
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // Recorded so that a later recreated instance can find and remove this one.
            prevFragment = this;
            try {
                getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // キャッシュクリア
            ImageCache.clearCache();
            rootView = inflater.inflate(R.layout.parts_catalog, container, false);
            GridView gvPartsCatalog = (GridView) rootView.findViewById(R.id.partsCatalog_grid);


            //SP表示とTB表示の対応
            if(YamahaEnvironment.isSmartPhone()){
                // Two columns on a phone, four otherwise; the same check picks the detail activity
                // in onPartsCatalogClicked.
                gvPartsCatalog.setNumColumns(2);
            } else {
                gvPartsCatalog.setNumColumns(4);
            }


            // 表示文字列設定
            TextView textModelName = (TextView) rootView.findViewById(R.id.select_modelname);
            TextView textModelRegister = (TextView) rootView.findViewById(R.id.select_modelregister);
            TextView textModelYear = (TextView) rootView.findViewById(R.id.select_modelyear);
            TextView textModelColor = (TextView) rootView.findViewById(R.id.select_modelcolor);
            // The name label shows modelName alone when there is no nickName, otherwise both
            // joined by one space, e.g. "A" and "B" give "A B".
            if(getArguments().getString("nickName") == null){
                textModelName.setText(getArguments().getString("modelName"));
            }else {
                textModelName.setText(getArguments().getString("modelName") +" " +getArguments().getString("nickName"));
            }
            textModelRegister.setText(getArguments().getString("modelTypeCode"));
            textModelYear.setText(getArguments().getString("modelYear"));
            textModelColor.setText(getArguments().getString("colorName"));
            // Adapter作成

            mListData = new BindDataCollection<PartsCatalogData>();

            // The row layout is stored on the collection before the collection is handed to the
            // adapter.
            mListData.setRowLayoutResourceId(R.layout.parts_catalog_row);

            mAdapter = new PartsCatalogAdapter(getActivity(), mListData);

            // データ用意
            PartsCatalogApiParameter param = new PartsCatalogApiParameter();
            // Arguments are copied into fields because onResume builds its my_model query from
            // them.
            productId = getArguments().getString("productId");
            modelBaseCode = getArguments().getString("modelBaseCode");
            modelTypeCode = getArguments().getString("modelTypeCode");
            modelYear = getArguments().getString("modelYear");
            productNo = getArguments().getString("productNo");
            colorType = getArguments().getString("colorType");
            colorName = getArguments().getString("colorName");
            modelName = getArguments().getString("modelName");
            prodCategory = getArguments().getString("prodCategory");
            vinNoSearch = getArguments().getBoolean("vinNoSearch");
            calledCode = getArguments().getString("calledCode");
            prodPictureFileURL = getArguments().getString("prodPictureFileUrl");
            nickName = getArguments().getString("nickName");
            param.setProductId(productId);
            param.setModelBaseCode(modelBaseCode);
            param.setModelTypeCode(modelTypeCode);
            param.setModelYear(modelYear);
            param.setProductNo(productNo);
            param.setColorType(colorType);
            param.setModelName(modelName);
            param.setProdCategory(prodCategory);
            param.setCalledCode(calledCode);
            param.setVinNoSearch(vinNoSearch);
            // Base code and language ID come from string resources and the version from the app's
            // version name. The user group and grey-model flag come from the host's user context,
            // so the host must also be an ActivityBase.
            param.setBaseCode(getString(R.string.BaseCode));
            param.setLangId(getString(R.string.LangId));
            param.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
            ActivityBase activity = (ActivityBase) getActivity();
            param.setUserGroupCode(activity.getUserContext().getUserGroupCode());
            param.setGreyModelSign(activity.getUserContext().isGreyModelSign());
            // The response returns through onCompleteRequest, which checks the loader ID against
            // this same resource ID.
            new ApiDelegator<ApiDataWrapperGeneric>(this, getActivity(), ApiDataWrapperGeneric.class)
                    .request(R.string.api_catalog_index, param);

            // Attached while the request is outstanding, so the grid is empty until
            // onCompleteRequest notifies the adapter.
            gvPartsCatalog.setAdapter(mAdapter);
            gvPartsCatalog.setFocusable(false);
            gvPartsCatalog.setScrollingCacheEnabled(false);

            // クリック
            gvPartsCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // キャッシュクリア
                    ImageCache.clearCache();
                    // The grid position is passed on unchanged as the row index.
                    onPartsCatalogClicked(position);
                }
            });

            // 選択
            gvPartsCatalog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // キャッシュクリア
                    ImageCache.clearCache();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            entryButton = (Button) rootView.findViewById(R.id.partsCatalog_button);
            entryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts every saved model. At 10 or more rows the parent shows its limit
                    // dialog, otherwise its sign-up dialog; e.g. 9 rows give sign-up and 10 give
                    // the limit.
                    DatabaseHelper helper = DatabaseHelper.open(getActivity());
                    helper.enableAutoCommit();
                    Cursor cursor = helper.query("SELECT * FROM MY_MODEL");
                    if (cursor.getCount() >= 10) {
                        parent.openDialogMaxMyModel();
                    } else {
                        parent.openDialogSignUpMyModel();
                    }
                    cursor.close();
                    helper.close();
                }
            });

            // 生成
            return rootView;
        }
    }

    @Override
    public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader, ApiDataWrapperGeneric data) {
        // Responses from any other loader ID are ignored.
        if (loader.getId() == R.string.api_catalog_index){
            Object figDataCollection = data.getDataCollection("figDataCollection");

            // When the response has no figDataCollection, the list stays empty and catalogLangId
            // keeps its previous value, null on first load.
            if(figDataCollection != null){
                // Taken from the top level of the response rather than from each row, and later
                // forwarded to the detail screen.
                catalogLangId = (String)data.get("catalogLangId");
                mListData.mapping((ArrayList) figDataCollection, PartsCatalogData.class);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Cast happens before super.onAttach, so a wrong host type fails before the base class
        // sees it.
        parent = (PartsCatalogActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Filled from the arguments in onCreateView and again in onPartsCatalogClicked; onResume reads
     * them.
     */
    private String modelBaseCode;
    private String modelTypeCode;
    private String modelYear;
    private String productNo;
    private String colorType;
    private String colorName;
    private String modelName;
    private String prodCategory;
    private String calledCode;
    private boolean vinNoSearch;
    private String prodPictureFileURL;
    private String productId;
    private String nickName;


    /**
     * 部品取付図リストをクリックした時に部品取付図詳細一覧画面へ遷移する
     * @param row グリッドビューの列
     */
    public void onPartsCatalogClicked( int row){
        Bundle args = new Bundle();
        PartsCatalogData data = mListData.get(row);

        // The arguments are re-read here, so the forwarded values are those in the current
        // arguments bundle.
        productId = getArguments().getString("productId");
        modelBaseCode = getArguments().getString("modelBaseCode");
        modelTypeCode = getArguments().getString("modelTypeCode");
        modelYear = getArguments().getString("modelYear");
        productNo = getArguments().getString("productNo");
        colorType = getArguments().getString("colorType");
        colorName = getArguments().getString("colorName");
        modelName = getArguments().getString("modelName");
        prodCategory = getArguments().getString("prodCategory");
        vinNoSearch = getArguments().getBoolean("vinNoSearch");
        calledCode = getArguments().getString("calledCode");
        prodPictureFileURL = getArguments().getString("prodPictureFileUrl");
        nickName = getArguments().getString("nickName");
        // Model attributes go out under the same keys the fragment received them with, followed by
        // the tapped row's figure fields.
        args.putString("productId",productId);
        args.putString("modelBaseCode",modelBaseCode);
        args.putString("modelTypeCode",modelTypeCode);
        args.putString("modelYear",modelYear);
        args.putString("productNo",productNo);
        args.putString("colorType",colorType);
        args.putString("colorName",colorName);
        args.putString("modelName",modelName); 	// 車名
        args.putString("prodCategory",prodCategory);
        args.putString("calledCode",calledCode); 
        args.putBoolean("vinNoSearch",vinNoSearch); 
        args.putString("nickName",nickName);


        args.putString("figNo", data.getFigNo());							//  図番
        args.putString("figName", data.getFigName());						//  機能部品グループ名称
        args.putString("figBranchNo", data.getFigBranchNo());				//  図枝番
        args.putString("catalogNo", data.getCatalogNo());					//	 カタログ NO
        args.putString("illustNo", data.getIllustNo());						//	 イラスト NO
        args.putString("illustFileUrl", data.getIllustFileURL()); // イメージファイル
        // Null if the response lacked a figure collection or has not arrived yet.
        args.putString("catalogLangId", catalogLangId);						//  (Mig)データ区分ID
        // Same phone/tablet test as the grid's column count decides which detail activity opens.
        if(YamahaEnvironment.isSmartPhone()) {
            callActivity(PartsCatalogDetailActivitySP.class, args);
        } else{
            callActivity(PartsCatalogDetailActivityTB.class, args);
        }
    }

    /** SQL文字列リテラルとしてエスケープする（nullは'null'として扱う） */
    private static String escapeSql(String value) {
        // sqlEscapeString wraps the text in single quotes and doubles any quote inside it, e.g.
        // O'Neil becomes 'O''Neil'. Null first becomes the text null, so it only matches a stored
        // 'null' string, never SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so the button reflects the table's contents each time the screen
        // returns to the foreground.
        DatabaseHelper helper = DatabaseHelper.open(getActivity());
        helper.enableAutoCommit();
        // modelYear is compared twice, which is harmless. vinNoSearch is compared as the text
        // 'true' or 'false'. modelName and nickName go through sqlEscapeString directly, not
        // escapeSql; a model without a nickName matches a row stored with none.
        Cursor cursor = helper.query("select * from my_model "
                + "where modelName = " + DatabaseUtils.sqlEscapeString(modelName)
                + " and colorType= " + escapeSql(colorType)
                + " and modelYear= " + escapeSql(modelYear)
                + " and modelBaseCode = " + escapeSql(modelBaseCode)
                + " and modelTypeCode= " + escapeSql(modelTypeCode)
                + " and modelYear= " + escapeSql(modelYear)
                + " and productId= " + escapeSql(productId)
                + " and productNo= " + escapeSql(productNo)
                + " and colorName= " + escapeSql(colorName)
                + " and nickName IS " + (nickName == null ? "NULL" : DatabaseUtils.sqlEscapeString(nickName))
                + " and prodCategory= " + escapeSql(prodCategory)
                + " and calledCode= " + escapeSql(calledCode) + " and vinNoSearch= '"
                + String.valueOf(vinNoSearch) + "'");
        // Any matching row means the model is already saved. In that case the button is disabled
        // with the regist_n text; otherwise it is enabled with dark blue text. Only the enabled
        // branch sets the text colour.
        if(cursor.getCount() != 0){
            entryButton.setText(R.string.regist_n);
            entryButton.setEnabled(false);
            entryButton.setBackgroundResource(R.drawable.parts_catalog_button_border_false);
        }else{
            entryButton.setText(R.string.regist_y);
            entryButton.setEnabled(true);
            entryButton.setTextColor(getResources().getColor(R.color.darkBlue));
            entryButton.setBackgroundResource(R.drawable.parts_catalog_button_border);
        }
        cursor.close();
        helper.close();
    }
    

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance is not kept reachable through the static field.
        if (prevFragment == this) {
            prevFragment = null;
        }
    }
}
