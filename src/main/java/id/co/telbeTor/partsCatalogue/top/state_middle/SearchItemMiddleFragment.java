/*
 * Builds the selectable list for one step of a model search and acts on the user's choice.
 * onCreateView reads the step and detail type from intent extras on phones or fragment arguments
 * on tablets. It fills mListData either from inherited cached collections filtered by product id,
 * or by sending an API request whose reply reaches onCompleteRequest and the build methods. A tap
 * either returns the choice to the calling activity on phones, or on tablets opens the model list
 * screen or a "3rd" bottom fragment. mListData and mAdapter are shared by all these paths and
 * exist only after onCreateView.
 */
package id.co.telbeTor.partsCatalogue.top.state_middle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperListSet;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.api.data.ApiParameter;
import id.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import id.co.telbeTor.partsCatalogue.api.data.ModelNameListApiParameter;
import id.co.telbeTor.partsCatalogue.api.data.ModelYearListApiParameter;
import id.co.telbeTor.partsCatalogue.api.data.NicknameListApiParameter;
import id.co.telbeTor.partsCatalogue.bean.DisplacementData;
import id.co.telbeTor.partsCatalogue.bean.ModelNameData;
import id.co.telbeTor.partsCatalogue.bean.ModelYearData;
import id.co.telbeTor.partsCatalogue.bean.ProductData;
import id.co.telbeTor.partsCatalogue.model_list.ModelListActivityTB;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.CommonDialogFragment;
import id.co.telbeTor.partsCatalogue.top.common.ListBindableAdapter;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseFragment;
import id.co.telbeTor.partsCatalogue.top.data.ListBindData;
import id.co.telbeTor.partsCatalogue.top.data.ListBindDataCollection;
import id.co.telbeTor.partsCatalogue.top.state_bottom.SearchItemBottomFragment;
import id.co.telbeTor.partsCatalogue.top.state_top.SearchItemTopActivity;
import id.co.telbeTor.partsCatalogue.utility.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SearchItemMiddleFragment extends TopBaseFragment implements AdapterView.OnItemClickListener, ApiDelegator.ApiDelegatorCallback<ApiDataWrapperListSet> {
    /**
     * Keys used both as intent extras on phones and as fragment arguments on tablets; onItemClick
     * reuses them to pass arguments to SearchItemBottomFragment.
     */
    public static final String INPUT_SEARCH_STEP = "ModelNameSearchStep";
    public static final String INPUT_SEARCH_TYPE = "ModelNameSearchIdDetail";
    public static final String INPUT_STEP1_VALUE = "Step1Value";
    public static final String INPUT_STEP2_VALUE = "Step2Value";

    /**
     * Created in onCreateView; the update, build and click methods all use them, so they must not
     * run before the view exists. onItemClick indexes mListData by list position, so row order in
     * the collection is the order shown.
     */
    ListBindableAdapter mAdapter;
    ListBindDataCollection mListData;

    public static SearchItemMiddleFragment newInstance() {
        return new SearchItemMiddleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // copyDataFromActivity runs before any update method reads the inherited product and
        // collection fields below.
        super.onCreateView(inflater, container, savedInstanceState);
        copyDataFromActivity();
        View v = inflater.inflate(R.layout.top_modelname_list, container, false);

        // A fresh collection on each view creation, so rows from an earlier view are not carried
        // over.
        mListData = new ListBindDataCollection();
        mListData.setRowLayoutResourceIdLabeling(R.layout.top_modelname_label_row);
        mListData.setRowLayoutResourceIdNoLabeling(R.layout.top_modelname_nolabel_row);
        mAdapter = new ListBindableAdapter(getActivity(), mListData);
        mAdapter.addTextViewId(R.id.top_modelname_label_row_text);
        mAdapter.addTextViewId(R.id.top_modelname_nolabel_row_text);
        // Selected rows use the white, dark-blue and triangle resources; unselected rows use the
        // state drawables set on the next lines. mAdapter.onSelect in onItemClick switches between
        // them.
        mAdapter.setSelectedForegroundColor(R.color.white);
        mAdapter.setSelectedBackgroundColor(R.color.darkBlue);
        mAdapter.setSelectedTriangleImage(R.drawable.trianglew);
        mAdapter.setUnSelectedForegroundColor(R.drawable.list_text_bw);
        mAdapter.setUnSelectedBackgroundColor(R.drawable.top_select_list_selector);
        mAdapter.setUnSelectedTriangleImage(R.drawable.trianglechange);

        ListView listView = (ListView) v.findViewById(R.id.top_modelname_list_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        TextView labelView = (TextView) v.findViewById(R.id.top_modelname_list_label);

        int searchStep;
        int searchType;
        Serializable step1Value = null;
        Serializable step2Value = null;
        // On phones this fragment sits in its own activity launched with extras; on tablets it is
        // added with arguments. A missing step or type reads as -1.
        if (YamahaEnvironment.isSmartPhone()) {
            Intent intent = getActivity().getIntent();
            searchStep = intent.getIntExtra(INPUT_SEARCH_STEP, -1);
            searchType = intent.getIntExtra(INPUT_SEARCH_TYPE, -1);
            step1Value = intent.getSerializableExtra(INPUT_STEP1_VALUE);
            step2Value = intent.getSerializableExtra(INPUT_STEP2_VALUE);
        } else {
            Bundle args = getArguments();
            searchStep = args.getInt(INPUT_SEARCH_STEP, -1);
            searchType = args.getInt(INPUT_SEARCH_TYPE, -1);
            step1Value = args.getSerializable(INPUT_STEP1_VALUE);
            step2Value = args.getSerializable(INPUT_STEP2_VALUE);
        }

        // Stays null on the paths that build rows from cached data; it is only used when
        // searchStep is not 0.
        ApiParameter apiParameter = null;
        TopBaseActivity activity = (TopBaseActivity) getActivity();

        @SuppressWarnings("rawtypes")
        ApiDelegator delegator = new ApiDelegator<ApiDataWrapperListSet>(this, getActivity(), ApiDataWrapperListSet.class);
        int apiCode = 0;

        // The search type carries the resource id of the detail type, not its value
        if (searchType == R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME) {
            // Step 0 lists cached model names. Later steps ask the server for the names that match
            // the displacement type chosen in step 1, so step1Value must be a DisplacementData
            // here.
            labelView.setText(getText(R.string.top_model_name));
            if (searchStep == 0) {
                updateListDataModelName();
            } else {
                ModelNameListApiParameter param = new ModelNameListApiParameter();
                String displacementType = ((DisplacementData)step1Value).getDisplacementType();
                param.setProductId(activity.getSelectedProductData().getProductId());
                param.setDisplacementType(displacementType);
                apiParameter = param;
                apiCode = R.string.api_model_name_list;
            }
        } else if (searchType == R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME) {
            // Always sends a request, whatever the step; step1Value must be a ModelYearData
            // holding the chosen year.
            labelView.setText(getText(R.string.Nickname));
            String modelYear = ((ModelYearData)step1Value).getModelYear();
            NicknameListApiParameter param = new NicknameListApiParameter();
            param.setProductId(activity.getSelectedProductData().getProductId());
            param.setUserGroupCode(mUserContext.getUserGroupCode());
            param.setDestination(mUserContext.getDestination());
            param.setDestGroupCode(mUserContext.getDestGroupCode());
            param.setDomOvsId(mUserContext.getDomOvsId());
            param.setModelYear(modelYear);
            apiParameter = param;
            apiCode = R.string.api_nick_name_list;
            
        } else if (searchType == R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR) {
            // Step 0 lists cached years. Later steps request the years for the model name and
            // nickname chosen in step 2, so step2Value must be a ModelNameData.
            labelView.setText(getText(R.string.top_model_age));
            if (searchStep == 0) {
                updateListDataModelYear();
            } else {
                String modelName = (((ModelNameData)step2Value).getModelName());
                String nickname = (((ModelNameData)step2Value).getNickname());
                ModelYearListApiParameter param = new ModelYearListApiParameter();
                param.setProductId(activity.getSelectedProductData().getProductId());
                param.setUserGroupCode(mUserContext.getUserGroupCode());
                param.setDestination(mUserContext.getDestination());
                param.setDestGroupCode(mUserContext.getDestGroupCode());
                param.setDomOvsId(mUserContext.getDomOvsId());
                param.setModelName(modelName);
                param.setNickname(nickname);
                apiParameter = param;
                apiCode = R.string.api_model_year_list;
            }
        } else if (searchType == R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE) {
            // Builds the same request as the plain model-year branch; only the detail type that
            // selected it differs.
            labelView.setText(getText(R.string.top_model_age));
            if (searchStep == 0) {
                updateListDataModelYear();
            } else {
                String modelName = (((ModelNameData)step2Value).getModelName());
                String nickname = (((ModelNameData)step2Value).getNickname());
                ModelYearListApiParameter param = new ModelYearListApiParameter();
                param.setProductId(activity.getSelectedProductData().getProductId());
                param.setUserGroupCode(mUserContext.getUserGroupCode());
                param.setDestination(mUserContext.getDestination());
                param.setDestGroupCode(mUserContext.getDestGroupCode());
                param.setDomOvsId(mUserContext.getDomOvsId());
                param.setModelName(modelName);
                param.setNickname(nickname);
                apiParameter = param;
                apiCode = R.string.api_model_year_list;
            }
        } else if (searchType == R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT) {
            // Displacement and horse power both list the cached displacement rows and never send a
            // request.
            labelView.setText(getText(R.string.Displacement));
            updateListDataDisplacement();
        } else if (searchType == R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER) {
            labelView.setText(getText(R.string.HoursePower));
            updateListDataDisplacement();
        }

        // The common fields are added after the branch so each parameter type gets them in one
        // place. The string resource id picked above is passed as the request code.
        if (searchStep != 0) {
            apiParameter.setBaseCode(getString(R.string.BaseCode));
            apiParameter.setLangId(getString(R.string.LangId));
            apiParameter.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
            delegator.request(apiCode, apiParameter, false);
        }

        return v;
    }

    /**
     * Appends, without clearing, one unlabeled row per cached displacement whose product id equals
     * the selected product's, in collection order. Each row keeps the DisplacementData as its
     * search value for onItemClick.
     */
    protected void updateListDataDisplacement() {
        String productId = mSelectedProductData.getProductId();
        for (DisplacementData data: mDisplacementDataCollection) {
            if (productId.equals(data.getProductId())) {
                ListBindData bindData = new ListBindData();
                bindData.disableLabeling();
                bindData.setText(data.getDisplacement());
                bindData.setSearchValue(data);

                mListData.add(bindData);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a header only when StringUtil.getLabel, given the display name and the etc string,
     * returns a label that differs from the previous row's. For example, labels X, X, Y give
     * headers on rows 1 and 3 only. Equal labels therefore group only when they are adjacent in
     * the cached order.
     */
    protected void updateListDataModelName() {
        String productId = mSelectedProductData.getProductId();
        String label = "";
        for (ModelNameData data: mModelNameDataCollection) {
            if (productId.equals(data.getProductId())) {
                ListBindData bindData = new ListBindData();
                String newLabel = StringUtil.getLabel(data.getDispModelName(), getString(R.string.etc));
                if (!newLabel.equals(label)) {
                    bindData.enableLabeling();
                    bindData.setLabel(newLabel);
                    label = newLabel;
                } else {
                    bindData.disableLabeling();
                }
                bindData.setText(data.getDispModelName());
                bindData.setSearchValue(data);

                mListData.add(bindData);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same filtering as the displacement list, using cached model years; rows carry the
     * ModelYearData as their search value.
     */
    protected void updateListDataModelYear() {
        String productId = mSelectedProductData.getProductId();
        for (ModelYearData data: mModelYearDataCollection) {
            if (productId.equals(data.getProductId())) {
                ListBindData bindData = new ListBindData();
                bindData.disableLabeling();
                bindData.setText(data.getModelYear());
                bindData.setSearchValue(data);

                mListData.add(bindData);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleteRequest(Loader<ApiDataWrapperListSet> loader,
                                  ApiDataWrapperListSet data) {
        // The reply's keys decide which builder runs. A reply with neither key leaves the list
        // unchanged.
        if (data.containsKey("modelNameDataCollection")) {
            buildListDataModelName(data.get("modelNameDataCollection"));
        } else if (data.containsKey("modelYearDataCollection")) {
            buildListDataModelYear(data.get("modelYearDataCollection"));
        }

    }

    /**
     * Replaces the whole list with one row per returned map, labeled the same way as
     * updateListDataModelName. A null result leaves the list empty and shows the no-data dialog.
     */
    protected void buildListDataModelName(ArrayList<LinkedHashMap<String, Object>> datas) {
        mListData.clear();
        if (datas != null) {
            String label = "";
            for (LinkedHashMap<String, Object> data: datas) {
                ModelNameData nameData = new ModelNameData();
                nameData.setProductId((String)data.get("productId"));
                nameData.setDispModelName((String)data.get("dispModelName"));
                nameData.setModelName((String)data.get("modelName"));
                nameData.setNickname((String)data.get("nickname"));

                ListBindData bindData = new ListBindData();
                String newLabel = StringUtil.getLabel(nameData.getDispModelName(), getString(R.string.etc));
                if (!newLabel.equals(label)) {
                    bindData.enableLabeling();
                    bindData.setLabel(newLabel);
                    label = newLabel;
                } else {
                    bindData.disableLabeling();
                }
                bindData.setText(nameData.getDispModelName());
                bindData.setSearchValue(nameData);

                mListData.add(bindData);
            }
        } else {
            // Posting to the main looper makes the dialog show on the UI thread, whichever thread
            // delivered the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {                                                                                       //警告ポップアップを出す部分
                @Override
                public void run() {
                    openDialog("nodata", R.string.dialog_no_data);
                }
            });
        }
        // Runs in both branches, so a null result still refreshes the list to empty.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list from the returned years; rows carry a ModelYearData that has only product
     * id and year set.
     */
    protected void buildListDataModelYear(ArrayList<LinkedHashMap<String, Object>> datas) {
        mListData.clear();
        // Ends up holding the last row's product id and is given to the added "all" row. When the
        // list is empty it stays null.
        String productId = null;

        if (datas != null) {
            
            for (LinkedHashMap<String, Object> data: datas) {
                ModelYearData yearData = new ModelYearData();
                yearData.setProductId((String)data.get("productId"));
                yearData.setModelYear((String)data.get("modelYear"));

                ListBindData bindData = new ListBindData();
                bindData.disableLabeling();
                bindData.setText(yearData.getModelYear());
                bindData.setSearchValue(yearData);

                mListData.add(bindData);
                // Overwritten on every row, so only the last row's product id survives the loop.
                productId = (String) data.get("productId");
            }
            TopBaseActivity activity = (TopBaseActivity) getActivity();
            if (activity.getSelectedProductData() != null) {
                String searchType = activity.getSelectedProductData().getModelNameSearchId();
                // For model-name search ids "3" and "4", an extra row with the searchALL text is
                // inserted at position 0. Years 2019 and 2020 become [all, 2019, 2020], and a tap
                // on position 0 selects it.
                if ("3".equals(searchType) || "4".equals(searchType)) {
                	if (mListData != null) {
	                    ModelYearData yearData1 = new ModelYearData();
	                    yearData1.setProductId(productId);
	                    yearData1.setModelYear(getString(R.string.searchALL));
	
	                    ListBindData bindData = new ListBindData();
	                    bindData.disableLabeling();
	                    bindData.setText(yearData1.getModelYear());
	                    bindData.setSearchValue(yearData1);
	
	                    mListData.add(0, bindData);
                	}
                }
            }
        } else {
            // Same no-data handling as buildListDataModelName: the list is already cleared, so it
            // shows empty.
            new Handler(Looper.getMainLooper()).post(new Runnable() {                                                                                       //警告ポップアップを出す部分
                @Override
                public void run() {
                    openDialog("nodata", R.string.dialog_no_data);
                }
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = (ListView) parent;
        // Marks the tapped row with the selected colors and triangle before the choice is acted
        // on.
        mAdapter.onSelect(listView, view, position);

        ListBindData bindData = mListData.get(position);
        int searchStep;
        if (YamahaEnvironment.isSmartPhone()) {
            // Phone path: hands the row's text and search value back as the result and closes this
            // screen, so the caller decides the next step.
            Intent intent = new Intent(getActivity(), SearchItemTopActivity.class);
            intent.putExtra("RETUEN_VALUE", bindData.getText());
            intent.putExtra("RETURN_SEARCH_VALUE", bindData.getSearchValue());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            TopBaseActivity activity = getBaseActivity();

            // The new step 2 choice replaces the old one, and step 3 is cleared so a deeper choice
            // made earlier is not carried into the next search.
            activity.setStep2Values(bindData.getSearchValue());
            activity.setStep3Values(null);
            ProductData productData = activity.getSelectedProductData();
            // Starts empty, so an id outside 0 to 8 falls through with length 0 and takes the
            // model-list path. A non-numeric id throws NumberFormatException from Integer.valueOf.
            int[] detailType = {};
            switch (Integer.valueOf(productData.getModelNameSearchId())) {
            case 0:
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_0);
                break;
            case 1:
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_1);
                break;
            case 2:
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_2);
                break;
            case 3: 
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_3);
                break;
            case 4:
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_4);
                break;
            case 5:
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_5);
                break;
            case 6:
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_6);
                break;
            case 7:
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_7);
                break;
            case 8:
                detailType = getResources().getIntArray(R.array.MODEL_NAME_SEARCH_ID_8);
                break;
            }

            // Any array whose length is not 3 goes straight to the model list. With length 3, the
            // third element names the detail type of one more list step.
            if (detailType.length != 3) {
                // Every filter field starts as an empty string. The three setStepData calls then
                // fill in only the fields that the stored step values carry.
                mApiParameter = new ModelListApiParameter();
                mApiParameter.setBaseCode(getString(R.string.BaseCode));
                mApiParameter.setLangId(getString(R.string.LangId));
                mApiParameter.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
                mApiParameter.setDestination(mUserContext.getDestination());
                mApiParameter.setDestGroupCode(mUserContext.getDestGroupCode());
                mApiParameter.setDomOvsId(mUserContext.getDomOvsId());
                mApiParameter.setUseProdCategory(mUserContext.isUseProdCategory());
                mApiParameter.setGreyModelSign(mUserContext.isGreyModelSign());
                mApiParameter.setProductId(mSelectedProductData.getProductId());
                mApiParameter.setCalledCode("1");
                mApiParameter.setModelName("");
                mApiParameter.setNickname("");
                mApiParameter.setModelYear("");
                mApiParameter.setModelTypeCode("");
                mApiParameter.setProductNo("");
                mApiParameter.setColorType("");
                mApiParameter.setVinNo("");
                mApiParameter.setPrefixNoFromScreen("");
                mApiParameter.setSerialNoFromScreen("");
                setStepData(activity.getStep1Values());
                setStepData(activity.getStep2Values());
                // Step 3 was set to null above, so this call adds nothing on this path.
                setStepData(activity.getStep3Values());
                
                // The shared data is copied back to the activity before the model list activity
                // starts with request code 999.
                copyDataToActivity();
                callActivityForResult(ModelListActivityTB.class, 999, null);
            } else {
                // Map the configured detail value back to its resource id
                int searchType = detailType[2];
                // Each check reads the configured integer value and compares it with the chosen
                // one. If detailType[2] equals the value of DETAIL_NICKNAME, searchType becomes
                // that resource's id; a value that matches none is left as the raw number.
                int resource = getResources().getInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT);
                if (searchType == resource) {
                    searchType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_DISPLACEMENT;
                } else {
                    resource = getResources().getInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER);
                    if (searchType == resource) {
                        searchType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_HORSE_POWER;
                    } else {
                        resource = getResources().getInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME);
                        if (searchType == resource) {
                            searchType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_NAME;
                        } else {
                            resource = getResources().getInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE);
                            if (searchType == resource) {
                                searchType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR_REQUIRE;
                            } else {
                                resource = getResources().getInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR);
                                if (searchType == resource) {
                                    searchType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_MODEL_YEAR;
                                } else {
                                    resource = getResources().getInteger(R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME);
                                    if (searchType == resource) {
                                        searchType = R.integer.MODEL_NAME_SEARCH_ID_DETAIL_NICKNAME;
                                    }
                                }
                            }
                        }
                    }
                }
                // A nonzero step, passed to the next fragment as INPUT_SEARCH_STEP.
                searchStep = 2;

                // Any earlier "3rd" fragment is removed in the same transaction that adds the new
                // one, so at most one stays in the container.
                Fragment thirdFragment = getFragmentManager().findFragmentByTag("3rd");
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                if (thirdFragment != null) {
                    fragmentTransaction.remove(thirdFragment);
                }

                fragmentTransaction.setCustomAnimations(R.animator.slide_in, R.animator.listfade_out);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                SearchItemBottomFragment bottomFragment = SearchItemBottomFragment.newInstance();

                Bundle args = new Bundle();
                args.putInt(INPUT_SEARCH_STEP, searchStep);
                args.putInt(INPUT_SEARCH_TYPE, searchType);
                // Both step values come from the activity, including the step 2 value set at the
                // start of this branch.
                args.putSerializable(INPUT_STEP1_VALUE, activity.getStep1Values());
                args.putSerializable(INPUT_STEP2_VALUE, activity.getStep2Values());
                bottomFragment.setArguments(args);

                fragmentTransaction.add(R.id.top_modelYear, bottomFragment, "3rd");
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Copies a stored step choice into mApiParameter. A ModelNameData sets model name and
     * nickname, and a ModelYearData sets the model year. DisplacementData, any other type and null
     * change nothing. A later call overwrites an earlier one for the same fields.
     */
    protected void setStepData(Serializable step) {
        if (step != null) {
            if (step instanceof DisplacementData) {
            } else if (step instanceof ModelNameData) {
                mApiParameter.setModelName(((ModelNameData)step).getModelName());
                mApiParameter.setNickname(((ModelNameData)step).getNickname());
            } else if (step instanceof ModelYearData) {
                mApiParameter.setModelYear(((ModelYearData)step).getModelYear());
            } 
        }
    }
    
    /**
     * Shows a CommonDialogFragment with a confirmation title, the given message and a close
     * button, under the given tag.
     */
    private void openDialog(String tag, int message) {
        Bundle args = new Bundle();
        args.putInt("title", R.string.dialog_confirmation);
        args.putInt("message", message);
        args.putInt("label_positive", R.string.dialog_close);

        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(getFragmentManager(), tag);
    }
}
