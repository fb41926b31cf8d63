/*
 * Shows related links as a list. It creates an empty data collection and adapter, then requests
 * the related link API with the base code, the language and the app version. When the response
 * arrives it fills the collection and refreshes the list. Tapping a row opens its URL through an
 * ACTION_VIEW intent. A static field remembers the last instance created without saved state, so
 * that when the view is recreated from saved state, both this fragment and the remembered one are
 * removed.
 */
package id.co.telbeTor.partsCatalogue.related_links;

import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperListSet;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.api.data.RelatedLinksListApiParameter;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.related_links_api.RelatedLinksListDataCollection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class RelatedLinksFragment extends FragmentBase implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperListSet>, AdapterView.OnItemClickListener {
	// save the previous Fragment
	private static RelatedLinksFragment prevFragment = null;

	/** Data binding list view */
	ListView mListView = null;
	
	/** Related link list view cursor adapter */
	protected RelatedLinksBindableAdapter mAdapter;
	
	/** 関連リンクデータコレクション */
	protected RelatedLinksListDataCollection mListData;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// With saved state no list or request is set up. Both removals are committed and the base
    	// class's view is returned instead.
    	if( savedInstanceState != null )
		{
			//remove this and the previous fragment
			this.getFragmentManager().beginTransaction().remove(this).commit();
		    if (prevFragment != null) {
				this.getFragmentManager().beginTransaction().remove(prevFragment).commit();
		    	prevFragment = null;
		    }
	    	//inflate as normal
	        return super.onCreateView(inflater, container, savedInstanceState);
		}
    	else{
    		//save the previous fragment
    		prevFragment = this;
    	}

        View view = inflater.inflate(R.layout.related_links, container, false);

        // The collection must exist before the request, because the callback maps into it and row
        // clicks read from it.
        mListData = new RelatedLinksListDataCollection();
        mListData.setRowLayoutResourceId(R.layout.related_links_row);
        mAdapter = new RelatedLinksBindableAdapter(getActivity(), mListData);

        mListView = (ListView) view.findViewById(R.id.relLinks_list);
        mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
        
        // API関数
		RelatedLinksListApiParameter parameter = new RelatedLinksListApiParameter();
		parameter.setBaseCode(getString(R.string.BaseCode));
		parameter.setLangId(getString(R.string.LangId));
		parameter.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
		new ApiDelegator<ApiDataWrapperListSet>(this, getActivity(), ApiDataWrapperListSet.class).request(R.string.api_related_link, parameter);

        return view;
	}

	@Override
	public void onCompleteRequest(Loader<ApiDataWrapperListSet> loader,
			ApiDataWrapperListSet data) {
		// 関連リンク一覧を取得
		if ( loader.getId() == R.string.api_related_link ) {
			ArrayList<LinkedHashMap<String, Object>> relatedLinks = data.getDataCollection("relatedLinkDataCollection");
			// mapping appends to the collection without clearing it, so each completed response
			// adds its own rows.
			mListData.mapping(relatedLinks);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The clicked position indexes the collection directly, which matches the adapter reading
		// the same collection by position.
		Uri uri = Uri.parse(mListData.get(position).getURL());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	/***
	 * 関連リンク画面のインスタンスを生成して返します。
	 * 
	 * @return {@link RelatedLinksFragment}
	 */
	public static RelatedLinksFragment newInstance() {
		
		RelatedLinksFragment fragment = new RelatedLinksFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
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
