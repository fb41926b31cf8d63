/*
 * Shows the list of models returned by the model-list API and opens the parts catalogue for a
 * tapped row. onCreateView fills the ModelListApiParameter taken from the arguments with resource
 * strings, the app version and the host activity's user context, then starts the request.
 * onCompleteRequest maps the returned rows into mListData, which the adapter shares, and updates
 * the hit count. The host activity must implement OnSearchClickListener and must also be both a
 * ModelListActivity and an ActivityBase. The static prevFragment lets an instance recreated after
 * a configuration change find the earlier one and remove both.
 */
package id.co.telbeTor.partsCatalogue.model_list;

import android.app.Activity;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.base.ListFragmentBase;
import id.co.telbeTor.partsCatalogue.bean.GenericBindDataCollection;
import id.co.telbeTor.partsCatalogue.model_list.api.ModelData;
import id.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivity;
import id.co.telbeTor.partsCatalogue.parts_catalog.PartsCatalogActivityTB;
import id.co.telbeTor.partsCatalogue.utility.ImageCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ModelListFragment extends ListFragmentBase implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric> {

    /** OnSearchClickListenerコールバック */
    private OnSearchClickListener mListener;

    /** モデルリストAdapter */
    private ModelListAdapter mAdapter;

    /** バインドデータコレクション */
    private GenericBindDataCollection<ModelData> mListData;

    /** View */
    private View mLayout;

    /** APIパラメータ */
    private ModelListApiParameter mParameter;

    /** 検索結果リスト */
    ListView mSearchList;

    /**
     * Holds the last instance that built a real layout, so a recreated instance can remove it from
     * the FragmentManager after a configuration change. It is cleared at the latest when that
     * instance is destroyed.
     */
    private static ModelListFragment prevFragment;

    /**
     * 検索クリック時のコールバックインターフェース
     *
     */
    public interface OnSearchClickListener {

        /**
         * 検索クリック時の処理
         *
         * @param selectedGroupNo  選択された値
         */
        public void onSearchClicked(String selectedGroupNo);
    }

    /**
     * 本フラグメントのインスタンスを生成します。
     *
     * @param index 未使用。
     * @return フラグメントの新しいインスタンス。
     */
    public static ModelListFragment newInstance(int index) {
        // The Bundle starts empty, so the caller must put a ModelListApiParameter under
        // "ApiParameter" before the view is created, because onCreateView and getDisplayConditions
        // both read it from there.
        ModelListFragment fragment = new ModelListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnSearchClickListener, otherwise attaching fails with a
        // ClassCastException that has an empty message.
        if (!(activity instanceof OnSearchClickListener)) {
            throw new ClassCastException("");
        }
        mListener = (OnSearchClickListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // コンフィグ変更時のリカバリ処理
        if (savedInstanceState != null) {
            // When restored from saved state, this instance and the one held in prevFragment are
            // both removed, each in its own committed transaction. The base class view is returned
            // without inflating the layout or starting a request, so mLayout, mAdapter and
            // mParameter stay null in this instance.
            getFragmentManager().beginTransaction().remove(this).commit();
            if (prevFragment != null) {
                getFragmentManager().beginTransaction().remove(prevFragment).commit();
                prevFragment = null;
            }
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Only an instance created without saved state is recorded, so the next recreated instance
        // can find and remove it.
        prevFragment = this;

        mLayout = inflater.inflate(R.layout.modellist, container, false);

        // バインドデータコレクション初期化
        mListData = new GenericBindDataCollection<ModelData>();
        mListData.setRowLayoutResourceId(R.layout.modellist_row);

        // アダプター初期化
        mAdapter = new ModelListAdapter(getActivity(), mListData, (ModelListActivity)getActivity());
        // The adapter receives the result of getDisplayConditions, which depends only on the
        // product ID in the arguments.
        mAdapter.setShowImageCondition(getDisplayConditions()); // 表示・非表示条件判定

        // パラメータの取得
        mParameter = (ModelListApiParameter) getArguments().getSerializable("ApiParameter");
        // These calls fail with a NullPointerException if the arguments carry no "ApiParameter".
        mParameter.setBaseCode(this.getString(R.string.BaseCode));
        mParameter.setLangId(this.getString(R.string.LangId));
        mParameter.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));

        // The user-context values sent with the request (group, destination, category and
        // grey-model flags) come from the host, which is why it must be an ActivityBase.
        final ActivityBase activity = (ActivityBase)getActivity();
        mParameter.setUserGroupCode(activity.getUserContext().getUserGroupCode());
        mParameter.setDestination(activity.getUserContext().getDestination());
        mParameter.setDestGroupCode(activity.getUserContext().getDestGroupCode());
        mParameter.setDomOvsId(activity.getUserContext().getDomOvsId());
        mParameter.setUseProdCategory(activity.getUserContext().isUseProdCategory());
        mParameter.setGreyModelSign(activity.getUserContext().isGreyModelSign());

        // 非同期タスク呼び出し
        new ApiDelegator<ApiDataWrapperGeneric>(
                this, getActivity(), ApiDataWrapperGeneric.class)
        .request(R.string.api_model_list, mParameter);

        // リストビュー設定
        mSearchList = (ListView)mLayout.findViewById(android.R.id.list);
        mSearchList.setAdapter(mAdapter);

        // データがある場合のみリスナー設定
        if (mListData != null && mListData.size() > 0) {
            mSearchList.setFocusable(false);
            mSearchList.setScrollingCacheEnabled(false);
            mSearchList.setTextFilterEnabled(true);
            // These listeners only clear the image cache when a row is clicked or selected;
            // opening the parts catalogue is handled in onListItemClick.
            mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // キャッシュ削除
                    ImageCache.clearCache();
                }
            });
            mSearchList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // キャッシュ削除
                    ImageCache.clearCache();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // タブレットで画像非表示条件のときは非表示にする
        if (!YamahaEnvironment.isTablet() || getDisplayConditions()) return mLayout;

        // Reached only on a tablet when getDisplayConditions is false, that is when the product ID
        // contains "57" or "56"; the text view is then removed from the layout.
        mLayout.findViewById(R.id.modelList_apase_on_text).setVisibility(View.GONE);

        return mLayout;
    }

    @Override
    public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader, ApiDataWrapperGeneric data) {

        // The loader id equals the resource id passed to request, so only the model-list response
        // is handled here.
        if (loader.getId() == R.string.api_model_list) {
            final ArrayList<LinkedHashMap<String, Object>> dataCollection
            = (ArrayList<LinkedHashMap<String, Object>>)data.getDataCollection("modelDataCollection");
            // With no "modelDataCollection" in the response, the hit-count text is shown as it is,
            // the same as for zero rows, and mListData and the adapter are left untouched.
            if (dataCollection == null) {
                // On a smartphone the count goes into a text view in the layout; on other devices
                // it is appended to the action bar title after the catalogue title and a colon.
                if (YamahaEnvironment.isSmartPhone()) {
                    ((TextView)mLayout.findViewById(R.id.modellist_number_of_cases)).setText(getString(R.string.hit_number));
                } else {
                    // ActionBarタイトル変更
                    getActivity().getActionBar().setTitle(getString(R.string.modelcatalog) + getString(R.string.colon) + getString(R.string.hit_number));
                }
            }else{
                // mListData is the same collection the adapter reads, so after it is filled with
                // ModelData rows built from the maps, the adapter is notified at the end of this
                // branch.
                mListData.mappingGeneric(dataCollection, ModelData.class);

                // 対象が0件の場合に表示用のメッセージを変更
                final String size = new Integer(mListData.size()).toString();
                // The row count replaces every "0" character in the hit_number text; for a
                // template reading "0 hits" and 12 rows, the result is "12 hits". With zero rows
                // the template is shown unchanged.
                if (YamahaEnvironment.isSmartPhone()) {
                    final TextView tv = (TextView)mLayout.findViewById(R.id.modellist_number_of_cases);
                    if ("0".equals(size)) {
                        tv.setText(getString(R.string.hit_number));
                    } else {
                        tv.setText(getString(R.string.hit_number).replaceAll("0", size));
                    }
                } else {
                    if ("0".equals(size)) {
                        // ActionBarタイトル変更
                        getActivity().getActionBar().setTitle(getString(R.string.modelcatalog) + getString(R.string.colon) + getString(R.string.hit_number));
                    } else {
                        // ActionBarタイトル変更
                        getActivity().getActionBar().setTitle(getString(R.string.modelcatalog) + getString(R.string.colon) + getString(R.string.hit_number).replaceAll("0", size));
                    }
                }
                // アダプターへ変更通知
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Returns true when the product ID in the arguments contains neither "57" nor "56" anywhere,
     * and false otherwise; for example "1057" gives false and "1234" gives true. The arguments
     * must hold an "ApiParameter" with a non-null product ID.
     */
    public boolean getDisplayConditions(){
        // パラメータの取得
        final ModelListApiParameter apiParameter = (ModelListApiParameter) getArguments().getSerializable("ApiParameter");
        // 商品IDに"57"・"56"を含まない場合
        if(!apiParameter.getProductId().contains("57")&&!apiParameter.getProductId().contains("56")){
            return true;
        }else{
            return false;
        }
    }


    /**
     * リスト選択時の処理
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        new Intent().setClass(getActivity(), ModelListActivity.class);
        Bundle bundles = new Bundle();
        // The row position indexes mListData directly, so the list and the adapter must hold the
        // same rows in the same order.
        ModelData data = mListData.get(position);
        
        // The product ID comes from the request parameter; every other value comes from the
        // selected row.
        bundles.putString("productId", mParameter.getProductId());
        bundles.putString("modelBaseCode", data.getModelBaseCode());
        bundles.putString("modelTypeCode", data.getModelTypeCode());
        bundles.putString("modelYear", data.getModelYear());
        bundles.putString("nickName", data.getNickname());
        bundles.putString("productNo", data.getProductNo());
        bundles.putString("colorType", data.getColorType());
        bundles.putString("colorName", data.getColorName());
        bundles.putString("modelName", data.getModelName());
        bundles.putString("prodCategory", data.getProdCategory());
        bundles.putString("calledCode", data.getCalledCode());
        bundles.putBoolean("vinNoSearch", data.getVinNoSearch());
        bundles.putString("prodPictureFileUrl", data.getProdPictureFileURL());

        // Smartphones open PartsCatalogActivity and other devices open PartsCatalogActivityTB,
        // both receiving the same bundle.
        if (YamahaEnvironment.isSmartPhone()) {
            callActivity(PartsCatalogActivity.class, bundles); // 次画面呼び出し
        } else {
            callActivity(PartsCatalogActivityTB.class, bundles); // 次画面呼び出し
        }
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
