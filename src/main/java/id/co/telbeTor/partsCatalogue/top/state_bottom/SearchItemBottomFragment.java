/*
 * Shows the model years for the model chosen in the previous step, fetched from the model year
 * list API, and when one is tapped builds a model list search and opens the model list screen.
 * onCreateView builds the list collection and adapter and sends the request. onCompleteRequest
 * fills the list and refreshes the adapter. onItemClick stores the tapped row as step 3, then
 * folds steps 1 to 3 into the inherited mApiParameter through setStepData. The step 2 value must
 * already be a ModelNameData before the view is created, and copyDataFromActivity runs before
 * copyDataToActivity.
 */
package id.co.telbeTor.partsCatalogue.top.state_bottom;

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
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperListSet;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.api.data.ModelListApiParameter;
import id.co.telbeTor.partsCatalogue.api.data.ModelYearListApiParameter;
import id.co.telbeTor.partsCatalogue.bean.DisplacementData;
import id.co.telbeTor.partsCatalogue.bean.ModelNameData;
import id.co.telbeTor.partsCatalogue.bean.ModelYearData;
import id.co.telbeTor.partsCatalogue.model_list.ModelListActivity;
import id.co.telbeTor.partsCatalogue.model_list.ModelListActivityTB;
import id.co.telbeTor.partsCatalogue.top.common.ListBindableAdapter;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseActivity;
import id.co.telbeTor.partsCatalogue.top.common.TopBaseFragment;
import id.co.telbeTor.partsCatalogue.top.data.ListBindData;
import id.co.telbeTor.partsCatalogue.top.data.ListBindDataCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Fragment for year
 * 
 */

public class SearchItemBottomFragment extends TopBaseFragment implements
		AdapterView.OnItemClickListener,
		ApiDelegator.ApiDelegatorCallback<ApiDataWrapperListSet> {

	/** data for list view */
	ListBindDataCollection mListData;

	/** adapter for list view */
	ListBindableAdapter mAdapter;

	/**
	 * constructor
	 */
	public SearchItemBottomFragment() {
	}

	/**
	 * newInstance
	 * 
	 * @return Fragment
	 */
	public static SearchItemBottomFragment newInstance() {
		return new SearchItemBottomFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Called before the inherited mUserContext and the selected product are read for the
		// request below.
		copyDataFromActivity();
		View view = inflater.inflate(R.layout.top_modelname_list, container,
				false);
		// create list data and adapter
		mListData = new ListBindDataCollection();
		// The collection picks each row's layout by that row's labeling flag; every row this
		// fragment adds calls disableLabeling, so in practice the no-label layout is the one
		// inflated.
		mListData
				.setRowLayoutResourceIdLabeling(R.layout.top_modelname_label_row);
		mListData
				.setRowLayoutResourceIdNoLabeling(R.layout.top_modelname_nolabel_row);
		mAdapter = new ListBindableAdapter(getActivity(), mListData);
		// Both row layouts' text view ids are registered, so the adapter has a text id for
		// whichever layout a row uses.
		mAdapter.addTextViewId(R.id.top_modelname_label_row_text);
		mAdapter.addTextViewId(R.id.top_modelname_nolabel_row_text);
		mAdapter.setSelectedForegroundColor(R.color.white);
		mAdapter.setSelectedBackgroundColor(R.color.darkBlue);
		mAdapter.setSelectedTriangleImage(R.drawable.trianglew);
		// The unselected look takes drawable resource ids, while the selected look takes a plain
		// color and an image.
		mAdapter.setUnSelectedForegroundColor(R.drawable.list_text_bw);
		mAdapter.setUnSelectedBackgroundColor(R.drawable.top_select_list_selector);
		mAdapter.setUnSelectedTriangleImage(R.drawable.trianglechange);
		ListView list = (ListView) view
				.findViewById(R.id.top_modelname_list_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);

		// set step header
		TextView label = (TextView) view
				.findViewById(R.id.top_modelname_list_label);
		label.setText(getText(R.string.top_model_age));

		// get item from API

		TopBaseActivity activity = (TopBaseActivity) getActivity();
		// This fragment is passed as the callback, so the answer is handled in onCompleteRequest
		// and not returned here.
		ApiDelegator<ApiDataWrapperListSet> apiDelegator = new ApiDelegator<ApiDataWrapperListSet>(
				this, getActivity(), ApiDataWrapperListSet.class);
		ModelYearListApiParameter api = new ModelYearListApiParameter();
		api.setBaseCode(getString(R.string.BaseCode));
		api.setLangId(getString(R.string.LangId));
		api.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
		api.setProductId(activity.getSelectedProductData().getProductId());
		api.setUserGroupCode(mUserContext.getUserGroupCode());
		api.setDestination(mUserContext.getDestination());
		api.setDestGroupCode(mUserContext.getDestGroupCode());
		api.setDomOvsId(mUserContext.getDomOvsId());
		// Unchecked cast: a step 2 value of any other type throws ClassCastException here and
		// stops the view from being built.
		ModelNameData step2Values = (ModelNameData) getBaseActivity().getStep2Values();
		api.setModelName(step2Values.getModelName());
		api.setNickname(step2Values.getNickname());
		apiDelegator.request(R.string.api_model_year_list, api, false);

		return view;
	}

	/**
	 * fill the list with the model years returned by the API
	 */
	@Override
	public void onCompleteRequest(Loader<ApiDataWrapperListSet> loader,
			ApiDataWrapperListSet data) {
		// A null response or a missing key returns early, leaving the list empty and the adapter
		// not notified.
		if (data == null || !data.containsKey("modelYearDataCollection")) {
			return;
		}
		ArrayList<LinkedHashMap<String, Object>> collection = data
				.get("modelYearDataCollection");
		if (collection == null) {
			return;
		}
		// product id of the last row
		String productId = null;
		// add data to list
		for (LinkedHashMap<String, Object> row : collection) {
			// create bind data
			ModelYearData item = new ModelYearData();
			item.setProductId((String) row.get("productId")); // productId
			item.setModelYear((String) row.get("modelYear")); // model year
			// create list bind data
			ListBindData listItem = new ListBindData();
			listItem.disableLabeling();
			listItem.setText(item.getModelYear());
			listItem.setSearchValue(item); // search parameter
			// add to list
			mListData.add(listItem);
			// Overwritten on each pass, so it ends as the last row's product id; with rows for
			// products A then B, the "all" row gets B.
			productId = (String) row.get("productId");
		}

		// add an "all" row at the top for model name search id 3 or 4
		TopBaseActivity activity = (TopBaseActivity) getActivity();
		// The "all" row is added only when the product's model name search id is "3" or "4" and at
		// least one year arrived, so an empty response never shows a lone "all" row.
		if(activity.getSelectedProductData()!= null)
		{
			String searchId = activity.getSelectedProductData().getModelNameSearchId();
			if ("3".equals(searchId) || "4".equals(searchId)) {
					if(mListData.size() != 0)
					{
						ModelYearData allItem = new ModelYearData();
						allItem.setProductId(productId); // productId
						// The localized "all" text becomes this item's model year, and setStepData
						// later sends it as the modelYear criterion.
						allItem.setModelYear(getString(R.string.searchALL)); // model year
						// create list bind data
						ListBindData listAllItem = new ListBindData();
						listAllItem.disableLabeling();
						listAllItem.setText(allItem.getModelYear());
						listAllItem.setSearchValue(allItem); // search parameter
						// add to list
						mListData.add(0, listAllItem);
					}
			}
		}
		// notify change list data
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 *      .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// select row
		ListView listView = (ListView) parent;
		// The row is marked selected in the adapter before the choice is saved and the next screen
		// opens.
		mAdapter.onSelect(listView, view, position);
		// get bind data
		ListBindData data = mListData.get(position);
		// set step data
		TopBaseActivity activity = (TopBaseActivity) getActivity();
		// The stored value is the ModelYearData built for that row, including the one behind the
		// "all" row.
		activity.setStep3Values(data.getSearchValue());

		// create searching parameter
		mApiParameter = new ModelListApiParameter();
		// set common parameters
		mApiParameter.setBaseCode(getString(R.string.BaseCode));
		mApiParameter.setLangId(getString(R.string.LangId));
		mApiParameter.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
		mApiParameter.setDestination(mUserContext.getDestination());
		mApiParameter.setDestGroupCode(mUserContext.getDestGroupCode());
		mApiParameter.setDomOvsId(mUserContext.getDomOvsId());
		mApiParameter.setUseProdCategory(mUserContext.isUseProdCategory());
		// for Grey Model
		mApiParameter.setGreyModelSign(mUserContext.isGreyModelSign());
		mApiParameter.setProductId(mSelectedProductData.getProductId());

		// set selected step value
		mApiParameter.setCalledCode("1");
		// Every criterion starts as an empty string; the setStepData calls below overwrite only
		// those that the saved steps supply.
		mApiParameter.setModelName("");
		mApiParameter.setNickname("");
		mApiParameter.setModelYear("");
		mApiParameter.setModelTypeCode("");
		mApiParameter.setProductNo("");
		mApiParameter.setColorType("");
		mApiParameter.setVinNo("");
		mApiParameter.setPrefixNoFromScreen("");
		mApiParameter.setSerialNoFromScreen("");

		// add search criteria
		setStepData(activity.getStep1Values());
		setStepData(activity.getStep2Values());
		setStepData(activity.getStep3Values());

		// Copies state back to the activity before the model list activity is started.
		copyDataToActivity();
		// Smartphones open ModelListActivity; other devices open ModelListActivityTB.
		if (YamahaEnvironment.isSmartPhone()) {
			// call model list
			callActivity(ModelListActivity.class);
        } else {
            callActivity(ModelListActivityTB.class);
        }
	}

	/**
	 * set step data to parameter
	 * 
	 * @param data
	 *            selected step value
	 */
	protected void setStepData(Serializable data) {
		// Null and DisplacementData values add nothing, so their criteria stay empty; a value of
		// any other unlisted type is skipped the same way.
		if (data == null || (data instanceof DisplacementData)) {
			return;
		} else if (data instanceof ModelNameData) {
			ModelNameData d = (ModelNameData) data;
			mApiParameter.setModelName(d.getModelName());
			mApiParameter.setNickname(d.getNickname());
		} else if (data instanceof ModelYearData) {
			ModelYearData d = (ModelYearData) data;
			mApiParameter.setModelYear(d.getModelYear());
		}
	}

}
