/*
 * Shows the product categories on the top screen and loads them from the product-list API.
 * onCreateView reads shared state from the activity, builds the list and adapter, then sends the
 * request. onCompleteRequest turns the response maps into the user context and into the product,
 * model-name, displacement, model-year and privacy-URL data, then copies them to the activity. A
 * row click highlights the row, stores its title and product, and opens the next search step: as
 * an activity on phones, as a fragment otherwise. The product list and the displayed rows are
 * filled in the same loop, so a row position indexes its product.
 */
package id.co.telbeTor.partsCatalogue.top;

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
import id.co.telbeTor.partsCatalogue.api.data.ProductListApiParameter;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.bean.DisplacementData;
import id.co.telbeTor.partsCatalogue.bean.ModelNameData;
import id.co.telbeTor.partsCatalogue.bean.ModelYearData;
import id.co.telbeTor.partsCatalogue.bean.PrivacyPolicyUrlData;
import id.co.telbeTor.partsCatalogue.bean.ProductData;
import id.co.telbeTor.partsCatalogue.bean.UserContext;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseFragment;
import id.co.telbeTor.partsCatalogue.top.common.TopBindableAdapter;
import id.co.telbeTor.partsCatalogue.top.data.TopData;
import id.co.telbeTor.partsCatalogue.top.state_top.SearchItemTopActivity;
import id.co.telbeTor.partsCatalogue.top.state_top.SearchItemTopFragment;
import id.co.telbeTor.partsCatalogue.utility.Code2Value;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TopFragment extends TopBaseFragment implements
        AdapterView.OnItemClickListener,
        ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric> {

    /**
     * One TopData per product, in response order. It is created in onCreateView and appended to by
     * buildProductDataCollection.
     */
    protected BindDataCollection<TopData> mListData;
    protected TopBindableAdapter mAdapter;

    public static TopFragment newInstance() {
        return new TopFragment();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Resets the adapter's selection colours on phones only. The null check covers a resume
        // that comes before onCreateView has built the adapter.
        if (mAdapter != null && YamahaEnvironment.isSmartPhone()) {
            mAdapter.clearColor();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Runs before the list is set up, so the inherited fields are filled from the activity
        // first.
        copyDataFromActivity();

        View rootView = inflater.inflate(R.layout.top_category_list, container, false);


		/* リストビュー */
        mListData = new BindDataCollection<TopData>();
        // Every row inflates top_category_row. The adapter is given top_category_row_text, the
        // same view onItemClick later reads the title from.
        mListData.setRowLayoutResourceId(R.layout.top_category_row);
        mAdapter = new TopBindableAdapter(getActivity(), mListData);
        mAdapter.addTextViewId(R.id.top_category_row_text);

        /* 選択時の色 */
        mAdapter.setSelectedForegroundColor(R.color.white);
        // Selected rows use plain colours and the white triangle. Unselected rows pass selector
        // drawables through the same foreground and background setters.
        mAdapter.setSelectedBackgroundColor(R.color.darkBlue);
        mAdapter.setSelectedTriangleImage(R.drawable.trianglew);

        /* 選択されていない時の色 */
        mAdapter.setUnSelectedForegroundColor(R.drawable.list_text_bw);
        mAdapter.setUnSelectedBackgroundColor(R.drawable.top_select_list_selector);
        mAdapter.setUnSelectedTriangleImage(R.drawable.trianglechange);

        ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setAdapter(mAdapter);
		// Clicks arrive at onItemClick. The list stays empty until the product response has been
		// handled.
		listView.setOnItemClickListener(this);
		
		/* 通信パラメータ生成 */
        ProductListApiParameter parameter = new ProductListApiParameter();
        // Base code and language id come from string resources; the version is the installed
        // package's version name.
        parameter.setBaseCode(getString(R.string.BaseCode));
        parameter.setLangId(getString(R.string.LangId));
        parameter.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
        
		/* 通信実行 */
        ApiDelegator<ApiDataWrapperGeneric> apiDelegator =
                new ApiDelegator<ApiDataWrapperGeneric>(this, getActivity(), ApiDataWrapperGeneric.class);
        // The response is delivered to onCompleteRequest, with this fragment as the callback; the
        // view is returned before any data arrives.
        apiDelegator.request(R.string.api_product_list, parameter);

        return rootView;
    }


	/* 商品一覧取得 */

    @Override
    public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader, ApiDataWrapperGeneric response) {

        // A null response changes no field, and nothing is copied to the activity.
        if (response != null) {

			/* ユーザコンテキスト情報の生成 */
            @SuppressWarnings("unchecked")
            LinkedHashMap<String, Object> userContextMap = (LinkedHashMap<String, Object>) response.get("userContext");
            // userContext and productDataCollection are used without a null check, so both must be
            // present. The three collections below are optional: when one is missing it is
            // skipped, and its field keeps any earlier value.
            buildUserContext(userContextMap);

			/* 商品コレクションの生成 */
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, Object>> productMaplist = (ArrayList<LinkedHashMap<String, Object>>) response
                    .get("productDataCollection");
            buildProductDataCollection(productMaplist);

			/* 車名モデルコレクションの生成 */
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, Object>> modelNameMaplist = (ArrayList<LinkedHashMap<String, Object>>) response
                    .get("modelNameDataCollection");
            if (modelNameMaplist != null) {
                buildModelNameDataCollection(modelNameMaplist);
            }

			/* 排気量情報の生成 */
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, Object>> displacementMaplist = (ArrayList<LinkedHashMap<String, Object>>) response
                    .get("displacementDataCollection");
            if (displacementMaplist != null) {
                buildDisplacementDataCollection(displacementMaplist);
            }

			/* 年式情報の生成 */
            @SuppressWarnings("unchecked")
            ArrayList<LinkedHashMap<String, Object>> modelYearMaplist = (ArrayList<LinkedHashMap<String, Object>>) response
                    .get("modelYearDataCollection");
            if (modelYearMaplist != null) {
                buildModelYearDataCollection(modelYearMaplist);
            }

			/* プライバシーポリシーURLリスト */
            String privacyPolicyLinkURL = (String) response.get("privacyPolicyLinkURL");
            buildPrivacyPolicyDataCollection(privacyPolicyLinkURL);

            // Runs last, so the activity receives everything built above in a single copy.
            copyDataToActivity();
        }
    }


	/* 商品一覧クリック */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/* クリック処理 */
        ListView listView = (ListView) parent;
        // The adapter highlights the clicked row before any data is handed on.
        mAdapter.onSelect(listView, view, position);


		/* クリックされたカテゴリから商品IDを決定し、後続の画面へのデータ受渡しを行う */
        // タイトルを一時退避
        TextView textView = (TextView) view.findViewById(R.id.top_category_row_text);
        // If the row has no such text view, mTitle keeps its previous value.
        if (textView != null) {
            mTitle = (String) textView.getText();
        }

        // データ受渡し用
        mSelectedProductData = mProductDataCollection.get(position);
        // The product is picked by row position, which relies on mProductDataCollection being in
        // list order; for example, row 2 gives the third product. Copying to the activity before
        // navigating makes the selection available to the next step.
        copyDataToActivity();

        // Phones open SearchItemTopActivity. Other devices create SearchItemTopFragment and pass
        // it to callFragment with "1st".
        if (YamahaEnvironment.isSmartPhone()) {
            callActivity(SearchItemTopActivity.class);
        }
        else {
            SearchItemTopFragment fragment = SearchItemTopFragment.newInstance();
            callFragment("1st", fragment);
        }
    }


	/* ユーザーコンテキストの生成
	 * @param userContext ユーザーコンテキスト */
    private void buildUserContext(LinkedHashMap<String, Object> userContext) {
        // Each value is cast from the parsed map, so a value of another type throws
        // ClassCastException. priceDisplayType arrives as a string and is parsed, so "2" becomes
        // 2, while a missing or non-numeric value throws NumberFormatException.
        mUserContext = new UserContext();
        mUserContext.setUserGroupCode((String) userContext.get("userGroupCode"));
        mUserContext.setDestination((String) userContext.get("destination"));
        mUserContext.setDestGroupCode((String) userContext.get("destGroupCode"));
        mUserContext.setUseProdCategory((Boolean) userContext.get("useProdCategory"));
        mUserContext.setGreyModelSign((Boolean) userContext.get("greyModelSign"));
        mUserContext.setDomOvsId((String) userContext.get("domOvsId"));
        mUserContext.setCataPBaseCode((String) userContext.get("cataPBaseCode"));
        mUserContext.setCurrencyCode((String) userContext.get("currencyCode"));
        mUserContext.setPriceDisplayType(Integer.valueOf((String) userContext.get("priceDisplayType")));
        mUserContext.setStockDisplay((Boolean) userContext.get("stockDisplay"));
        mUserContext.setPickListPartCnt((Integer) userContext.get("pickListPartCnt"));
    }


	/* 商品コレクションの生成
	 * @param productCollection 商品コレクション */
    private void buildProductDataCollection(ArrayList<LinkedHashMap<String, Object>> productCollection) {

        // Replaced on every call. Each row yields a ProductData kept for click handling and a
        // TopData whose image and title are looked up by product id through Code2Value. Both are
        // added in the same iteration, which keeps row and product in step, and the adapter is
        // notified once after the loop.
        mProductDataCollection = new ArrayList<ProductData>();

        for (LinkedHashMap<String, Object> row : productCollection) {
            ProductData productData = new ProductData();
            productData.setProductId((String) row.get("productId"));
            productData.setModelNameSearchId((String) row.get("modelNameSearchId"));
            productData.setVinNoSearchId((String) row.get("vinNoSearchId"));
            productData.setModelLabelSearchId((String) row.get("modelLabelSearchId"));


			/* 一覧要保持データに格納 */
            mProductDataCollection.add(productData);

			/* TOPデータオブジェクト生成 */
            TopData topData = new TopData();
            topData.setImage(Code2Value.getProductIdImageResource(productData.getProductId()));
            topData.setTitle(Code2Value.getProductIdName(getActivity(), productData.getProductId()));
			/* TOPデータオブジェクトを追加 */
            mListData.add(topData);
        }

		/* アダプタの再設定 */
        mAdapter.notifyDataSetChanged();
    }


	/* 排気量コレクションの生成
	 * @param displacementCollection 排気量コレクション */
    private void buildDisplacementDataCollection(ArrayList<LinkedHashMap<String, Object>> displacementCollection) {

        // Rebuilt from scratch on each call. These records are stored for the activity and are not
        // displayed by this fragment.
        mDisplacementDataCollection = new ArrayList<DisplacementData>();

        for (LinkedHashMap<String, Object> row : displacementCollection) {
            DisplacementData dispData = new DisplacementData();
            dispData.setProductId((String) row.get("productId"));
            dispData.setDisplacementType((String) row.get("displacementType"));
            dispData.setDisplacement((String) row.get("displacement"));

			/* 排気量要保持データに格納 */
            mDisplacementDataCollection.add(dispData);
        }
    }


	/* 車名モデルコレクションの生成
	 * @param modelNameCollection 車名モデルコレクション */
    private void buildModelNameDataCollection(ArrayList<LinkedHashMap<String, Object>> modelNameCollection) {

        // Rebuilt from scratch; each entry keeps its product id, so entries can be matched to the
        // product they belong to.
        mModelNameDataCollection = new ArrayList<ModelNameData>();

        for (LinkedHashMap<String, Object> row : modelNameCollection) {
            ModelNameData modelNameData = new ModelNameData();
            modelNameData.setProductId((String) row.get("productId"));
            modelNameData.setDispModelName((String) row.get("dispModelName"));
            modelNameData.setModelName((String) row.get("modelName"));
            modelNameData.setNickname((String) row.get("nickname"));

			/* 車名モデル要保持データに格納 */
            mModelNameDataCollection.add(modelNameData);
        }
    }


	/* 年式コレクションの生成
	 * @param modelYearCollection 年式コレクション */
    private void buildModelYearDataCollection(ArrayList<LinkedHashMap<String, Object>> modelYearCollection) {

        // Rebuilt from scratch; one ModelYearData is created per row, keyed by product id.
        mModelYearDataCollection = new ArrayList<ModelYearData>();

        for (LinkedHashMap<String, Object> row : modelYearCollection) {
            ModelYearData modelYearData = new ModelYearData();
            modelYearData.setProductId((String) row.get("productId"));
            modelYearData.setModelYear((String) row.get("modelYear"));

			/* 年式要保持データに格納 */
            mModelYearDataCollection.add(modelYearData);
        }
    }


	/* プライバシーポリシーの情報生成
	 * @param privacyPolicyLinkURL プライバシーポリシーのURL */
    private void buildPrivacyPolicyDataCollection(String privacyPolicyLinkURL) {

        // Reset first, so a response without a URL leaves the field null rather than keeping an
        // earlier value.
        mPrivacyPolicyUrlData = null;
        if (privacyPolicyLinkURL != null) {
            mPrivacyPolicyUrlData = new PrivacyPolicyUrlData();
            mPrivacyPolicyUrlData.setLinkUrl(privacyPolicyLinkURL);
        }
    }

}
