/*
 * Shows the announcement list. On a fresh start onCreateView binds a zebra-striped BindableAdapter
 * over mListData to the list view and sends the list request with itself as callback.
 * onCompleteRequest then maps the announcementDataCollection rows into mListData and refreshes the
 * adapter, or shows a no-news dialog when that collection is missing. Tapping a row opens the
 * detail activity with that row's announcement number. The static prevFragment lets a
 * state-restored instance remove both itself and the earlier one.
 */
package id.co.telbeTor.partsCatalogue.news;

import android.app.Activity;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperStringSet;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import id.co.telbeTor.partsCatalogue.news.api.AnnouncementListApiParameter;
import id.co.telbeTor.partsCatalogue.news.api.AnnouncementListData;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.CommonDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * NEWSフラグメントを提供します。
 * 
 */
public class NewsFragment extends FragmentBase implements AdapterView.OnItemClickListener,
		CommonDialog.CommonDialogCallBack, ApiDelegator.ApiDelegatorCallback<ApiDataWrapperStringSet> {

	/**
	 * Rows shown by the list; created empty in onCreateView and filled only when the announcement
	 * list request completes.
	 */
	protected BindDataCollection<AnnouncementListData> mListData;
	protected BindableAdapter mAdapter;
	/**
	 * Last instance that built its view from a null saved state; static, so a later restored
	 * instance can find and remove it.
	 */
	private static NewsFragment prevFragment;
	LinearLayout news_linear = null;

	/**
	 * onClickListenerインターフェースを提供します。
	 * 
	 */
	public interface onClickListener {

	}

	/**
	 * フラグメントがアクティビティとの接続を確立する時に呼び出されます。
	 * 
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		/* インターフェースにキャストする */
		try {
			// The cast only checks that the host activity implements onClickListener; any other
			// activity gets a ClassCastException at attach time.
			onClickListener listener = (onClickListener) activity;
		} catch (ClassCastException e) {
			// キャストできない場合
			// ClassCastException
			throw new ClassCastException("");
		}
	}

	/**
	 * インスタンス生成処理を行います。
	 * 
	 * @return インスタンス
	 */
	public static NewsFragment newInstance() {
		NewsFragment fragment = new NewsFragment();
		// An empty arguments bundle is attached so getArguments returns a bundle rather than null.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	/**
	 * フラグメントが初めて UI を描画する時に呼び出されます。
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A non-null saved state means the fragment is being recreated: it removes itself and the
		// remembered earlier instance, clears the reference, and returns the base view instead of
		// building a list or sending a request.
		if (savedInstanceState != null) {
			getFragmentManager().beginTransaction().remove(this).commit();

			if (NewsFragment.prevFragment != null) {
				getFragmentManager().beginTransaction()
						.remove(NewsFragment.prevFragment).commit();
				NewsFragment.prevFragment = null;
			}

			return super.onCreateView(inflater, container, savedInstanceState);
		} else {
			NewsFragment.prevFragment = this;
		}

		View rootView = inflater.inflate(R.layout.menu_listview, container,
				false);

		mListData = new BindDataCollection<AnnouncementListData>();
		mListData.setRowLayoutResourceId(R.layout.menu_news_row);

		mAdapter = new BindableAdapter(getActivity(), mListData);
		mAdapter.enableZebraColor();
		ListView lvw = (ListView) rootView.findViewById(R.id.menu_listview);
		lvw.setAdapter(mAdapter);
		lvw.setOnItemClickListener(this);

		// Base code and language id come from string resources, and version info comes from the
		// app's version name.
		AnnouncementListApiParameter param = new AnnouncementListApiParameter();
		param.setBaseCode(getString(R.string.BaseCode));
		param.setLangId(getString(R.string.LangId));
		param.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));

		// The request id is the resource id R.string.api_announcement_list, which
		// onCompleteRequest compares with loader.getId to recognise this reply.
		new ApiDelegator<ApiDataWrapperStringSet>(
				NewsFragment.this,
				getActivity(), ApiDataWrapperStringSet.class).request(
				R.string.api_announcement_list, param);

		if (YamahaEnvironment.isTablet()) {
			rootView.setPadding(10, 10, 10, 10);
		}
		
		return rootView;
	}

	// ListViewのItem押したらActivityを呼ぶ
	@Override
	public void onItemClick(AdapterView<?> a, View v, int index, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NewsActivity.class);
		Bundle subActivity = new Bundle();

		// The tapped row's announcement number goes under "ApiParameter", the key
		// NewsResultFragment reads from its arguments; index is the list position, so it must
		// match mListData order.
		subActivity.putString("ApiParameter", mListData.get(index)
				.getAnnouncementNo());

		// Smartphones get NewsResultActivity; every other device gets the NewsResultActivityTB
		// variant.
		if (YamahaEnvironment.isSmartPhone()) {
			callActivity(NewsResultActivity.class, subActivity);
		} else {
			callActivity(NewsResultActivityTB.class, subActivity);
		}
	}

	@Override
	public void onCompleteRequest(
			Loader<ApiDataWrapperStringSet> loader,
			ApiDataWrapperStringSet result) {

		if (loader.getId() == R.string.api_announcement_list) {
			ArrayList<LinkedHashMap<String, String>> announcements = result
					.getDataCollection("announcementDataCollection");

			// A missing collection is treated as no news: a dialog with only an OK button and
			// request code NO_NEWS appears, and the list stays empty.
			if (announcements != null) {
				// Set the list data to the BindableAdapter.
				mListData.mapping(announcements, AnnouncementListData.class);

				// Update the ListView.
				mAdapter.notifyDataSetChanged();
			} else {
				CommonDialog dialog=new CommonDialog();
				dialog.openDialog(
						getActivity(),
						getResources().getString(R.string.dialog_confirmation),
						getResources().getString(R.string.msg_no_news),
						getResources().getString(R.string.ok),
						null, 
						"NO_NEWS");
				dialog.setCallback(this);
			}
		}
	}

	@Override
	public void OnClickPositive(String requestCode) {
	}

	@Override
	public void OnClickNegative(String requestCode) {
	}
}
