/*
 * Hosts the parts-catalogue detail screen. It finds the list and exploded-view child fragments,
 * wires them to one shared PartsCatalogDetailStatement and to each other, fills the model header
 * from its arguments, and runs two API calls in sequence. The catalog index response supplies the
 * figure list, and the figure chosen on the previous screen is located in it. A catalog text
 * request for that figure follows; its parts, notes and hotspot lists are stored in the statement,
 * and each registered OnApiLoadCompleteListener is told to refresh. Between the children it relays
 * part selection to every listener except the caller, and forwards hotspot, button and scroll
 * events from the exploded view to the list.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.base.FragmentBase;
import id.co.telbeTor.partsCatalogue.parts_catalog.api.PartsCatalogApiParameter;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.api.PartsCatalogDetailApiParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * パーツカタログ(詳細)画面で用いるFragment
 * ・APIコール
 * ・各Fragment間連携制御
 *
 */
public class PartsCatalogDetailFragmentTB extends FragmentBase
	implements ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric>{
	
	/***** 前回生成されたFragment *****/
	private static PartsCatalogDetailFragmentTB prevFragment;
	
	/***** 状態管理用変数 *****/;
	/**
	 * Created in onCreateView and handed to both children, so they share the figure and parts data
	 * that onCompleteRequest stores in it.
	 */
	private PartsCatalogDetailStatement statement;
	
	/***** 呼び出し先Fragment *****/
	private ListFragmentTB listFragment;			// パーツカタログ(リスト)Fragment
	/**
	 * Each child stays null when its container id is not found. The forwarding callbacks below
	 * that call listFragment need the list to have been found.
	 */
	private ExplodedViewFragmentTB explodedViewFragment;	// パーツカタログ(分解図)Fragment
	
	/***** コールバックリスナ *****/
	protected HashMap<String, OnSelectPartsListener> mSelectPartsListeners;
	/**
	 * Keyed by a fragment id string; putting the same id again replaces the earlier listener, so
	 * each child is notified once per response.
	 */
	protected HashMap<String, OnApiLoadCompleteListener> mApiLoadedCallbacks;

	/***** コールバックAPI引数用 *****/
	protected ArrayList<LinkedHashMap<String, Object>> partsDataCollection;
	/**
	 * These three are filled from the catalog text response, and a missing collection is replaced
	 * by an empty list.
	 */
	protected ArrayList<LinkedHashMap<String, Object>> notesDataCollection;
	protected ArrayList<LinkedHashMap<String, Object>> hotspotoDataCollection;
	
	/**
	 * These ids key mSelectPartsListeners; a selection call passes the caller's id so the caller
	 * is not notified of its own change.
	 */
	protected static final String CALLED_TAB_EXPLODED = "EXPLODED_VIEW";
	protected static final String CALLED_TAB_LIST = "LIST_VIEW";
	protected static final String CALLED_TAB_SELECTED_LIST = "SELECTED_LIST_VIEW";
	
	/**
	 * Fragmentクラスの新しいインスタンスを返します。
	 * 責務：自身のnewInstanceを返す
	 * 
	 * @return PartsCatalogDetailFragmentTB
	 */
	public static PartsCatalogDetailFragmentTB newInstance() {
		// The argument bundle starts empty. onCreateView and the parameter builders read model and
		// figure keys from it, so it must be filled before the fragment is shown.
		PartsCatalogDetailFragmentTB myFragment = new PartsCatalogDetailFragmentTB();
		Bundle arguments = new Bundle();
		myFragment.setArguments(arguments);
		return myFragment;
	}
	
	/**
	 * 子FragmentにAPIコール完了リスナを設定する
	 * API呼び出しが完了した時のコールバックを設定する
	 * @param fragmentId FragmentId
	 * @param listener コールバックリスナ
	 */
	public void addApiLoadedListener(String fragmentId, OnApiLoadCompleteListener listener) {
		// The map is created only when the first child registers.
		if(mApiLoadedCallbacks == null) {
			mApiLoadedCallbacks = new HashMap<String, OnApiLoadCompleteListener>();
		}
		mApiLoadedCallbacks.put(fragmentId, listener);
	}
	
	/**
	 * 子Fragmentに設定しているAPIコール完了リスナを削除する
	 * API呼び出しが完了した時のコールバックリスナを削除する
	 * @param fragmentId FragmentId
	 */
	public void removeApiLoadedListener(String fragmentId) {
		if(mApiLoadedCallbacks != null && mApiLoadedCallbacks.containsKey(fragmentId)) {
			mApiLoadedCallbacks.remove(fragmentId);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout;
		// A non-null savedInstanceState means the fragment is being recreated. The restored
		// instance removes itself and the last-created instance, then returns the base view, so no
		// API call runs.
		if(savedInstanceState != null) {
			// 復元時は自身と前回のFragmentを削除する
			getFragmentManager().beginTransaction().remove(this).commit();
			if(prevFragment != null) {
				getFragmentManager().beginTransaction().remove(prevFragment).commit();
				prevFragment = null;
			}
			
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		else {
			// Remembered so that a later restored instance can remove it; onDestroy clears it.
			prevFragment = this;

			layout = inflater.inflate(R.layout.parts_catalog_detail, container, false);

			// 状態管理クラスインスタンス生成
			statement = new PartsCatalogDetailStatement(getActivity());

			// Fragment設定
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// On API 17 and later the children are looked up in the child fragment manager;
				// earlier versions look them up in this fragment's own manager.
				listFragment = (ListFragmentTB)ChildFragmentManagerHelper.get(this).findFragmentById(R.id.parts_catalog_detail_partslist);
			} else {
				listFragment = (ListFragmentTB)getFragmentManager().findFragmentById(R.id.parts_catalog_detail_partslist);
			}

			if(listFragment != null) {
				listFragment.setState(statement);
				listFragment.setPartsCatalogDetailFragmentTB(this);
				listFragment.setBundle(getArguments());
				// Registered under "ListFragmentTB" so callApiLoadCallbackStart refreshes the list
				// after the catalog text response.
				addApiLoadedListener("ListFragmentTB", listFragment);
			}
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				explodedViewFragment = (ExplodedViewFragmentTB)ChildFragmentManagerHelper.get(this).findFragmentById(R.id.parts_catalog_detail_explodedview);
			} else {
				explodedViewFragment = (ExplodedViewFragmentTB)getFragmentManager().findFragmentById(R.id.parts_catalog_detail_explodedview);
			}
			
			if(explodedViewFragment != null) {
				explodedViewFragment.setPartsCatalogDetailFragmentTB(this);
				explodedViewFragment.setBundle(getArguments());
				explodedViewFragment.setStateParameters(statement);
				addApiLoadedListener("ExplodedViewFragmentSP", explodedViewFragment);
				// The exploded view is registered as a selection listener under
				// CALLED_TAB_EXPLODED, so a selection call carrying that id skips it.
				addOnSelectPartsListener(CALLED_TAB_EXPLODED, explodedViewFragment);
				// The two children get references to each other and to this fragment, so events
				// can pass in both directions.
				explodedViewFragment.setListFragment(listFragment, this);
				listFragment.setExplodedViewFragment(explodedViewFragment, this);
			}
			

			final TextView modelname = (TextView)layout.findViewById(R.id.select_modelname);

			TextView modelregister = (TextView)layout.findViewById(R.id.select_modelregister);
			TextView modelyear = (TextView)layout.findViewById(R.id.select_modelyear);
			TextView modelcolor = (TextView)layout.findViewById(R.id.select_modelcolor);
			
			// ニックネームがあればモデル名の後ろに付ける
			if ((getArguments().getString("nickName") == null)) {
				modelname.setText(getArguments().getString("modelName"));
			} else {
				// The two names are joined with one space, so modelName X and nickName Y show as
				// "X Y".
				modelname.setText(getArguments().getString("modelName") + " " + getArguments().getString("nickName"));
			}
			modelregister.setText(getArguments().getString("modelTypeCode"));
			modelyear.setText(getArguments().getString("modelYear"));
			modelcolor.setText(getArguments().getString("colorName"));
			
			// APIコール
			new ApiDelegator<ApiDataWrapperGeneric>(this, getActivity(), ApiDataWrapperGeneric.class)
				.request(R.string.api_catalog_index, getCatalogIndexParameters());
			
			// Returned before the index response arrives; the children are filled later through
			// onApiLoadComplete.
			return layout;
		}
	}
	
	/**
	 * API呼び出しの引数生成・設定
	 * 前画面から受けた引数をそのまま渡す
	 * @return APIパラメータ
	 */
	private PartsCatalogApiParameter getCatalogIndexParameters() {
		// Copies the previous screen's keys as they are. A missing String key gives null and a
		// missing vinNoSearch gives false; app constants and user-context fields are added.
		Bundle bundle = getArguments();
		PartsCatalogApiParameter param = new PartsCatalogApiParameter();
		param.setProductId(bundle.getString("productId"));
		param.setModelBaseCode(bundle.getString("modelBaseCode"));
		param.setModelTypeCode(bundle.getString("modelTypeCode"));
		param.setModelYear(bundle.getString("modelYear"));
		param.setProductNo(bundle.getString("productNo"));
		param.setColorType(bundle.getString("colorType"));
		param.setModelName(bundle.getString("modelName"));
		param.setProdCategory(bundle.getString("prodCategory"));
		param.setCalledCode(bundle.getString("calledCode"));
		param.setVinNoSearch(bundle.getBoolean("vinNoSearch"));
		param.setBaseCode(getString(R.string.BaseCode));
		param.setLangId(getString(R.string.LangId));
		param.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
		// The cast requires the host activity to be a PartsCatalogDetailActivityTB, which supplies
		// the user group code and grey-model sign.
		PartsCatalogDetailActivityTB sContext = (PartsCatalogDetailActivityTB) getActivity();
		param.setUserGroupCode(sContext.getUserContext().getUserGroupCode());
		param.setGreyModelSign(sContext.getUserContext().isGreyModelSign());
		return param;
	}

	/**
	 * Builds the catalog text request for one figure: model fields from the arguments, figure
	 * fields from the statement's figure list at figIndex, and user-context fields from the
	 * activity.
	 */
	private PartsCatalogDetailApiParameter getCatalogTextParameters(int figIndex) {
		PartsCatalogDetailApiParameter param = new PartsCatalogDetailApiParameter();
		Bundle bundle = getArguments();
		param.setProductId(bundle.getString("productId"));
		param.setModelBaseCode(bundle.getString("modelBaseCode"));
		param.setModelTypeCode(bundle.getString("modelTypeCode"));
		param.setModelYear(bundle.getString("modelYear"));
		param.setProductNo(bundle.getString("productNo"));
		param.setColorType(bundle.getString("colorType"));
		param.setModelName(bundle.getString("modelName"));
		param.setVinNoSearch(bundle.getBoolean("vinNoSearch"));
		// Reads the list stored by the index response, so it works only after that response and
		// needs a valid figIndex.
		LinkedHashMap<String, String> currentFigData = statement.getFigDataCollection().get(figIndex);
		param.setFigNo(currentFigData.get("figNo"));
		param.setFigBranchNo(currentFigData.get("figBranchNo"));
		param.setCatalogNo(currentFigData.get("catalogNo"));
		param.setIllustNo(currentFigData.get("illustNo"));
		param.setCatalogLangId(bundle.getString("catalogLangId"));
		param.setBaseCode(getString(R.string.BaseCode));
		param.setLangId(getString(R.string.LangId));
		param.setVersionInfo(YamahaEnvironment.getVersionName(getActivity()));
		PartsCatalogDetailActivityTB sContext = (PartsCatalogDetailActivityTB) getActivity();
		param.setUserGroupCode(sContext.getUserContext().getUserGroupCode());
		param.setDomOvsId(sContext.getUserContext().getDomOvsId());
		param.setGreyModelSign(sContext.getUserContext().isGreyModelSign());
		param.setCataPBaseCode(sContext.getUserContext().getCataPBaseCode());
		param.setCurrencyCode(sContext.getUserContext().getCurrencyCode());
		return param;
	}	
	
	/**
	 * API呼び出し後のコールバック・処理
	 * 責務
	 * 1. APIレスポンスデータの保持。
	 * 2. 呼び出し先のFragmentへのAPI呼び出し完了の通知
	 */
	@Override
	public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader, ApiDataWrapperGeneric data) {
		// APIレスポンスの解析処理・呼び出しメソッド振り分け
		switch(loader.getId()) {
			// Loader ids are the same string resource ids passed to request(), which is how each
			// response is routed to its case.
			case R.string.api_catalog_index:
				// 選択図データの設定・取得
				ArrayList<LinkedHashMap<String, String>> figDataCollection = (ArrayList<LinkedHashMap<String, String>>)data.getDataCollection("figDataCollection");
				statement.setFigDataCollection(figDataCollection);

				// 遷移元ページからの持ち越しパラメータ取得
				final Bundle bundle = getArguments();
				String figNo = bundle.getString("figNo");
				String figName = bundle.getString("figName");

				// 遷移元にて選択された図の図データをコレクションから探索・取得する
				final int figIndex = statement.searchSelectFig(figNo, figName);

				// statementに選択図データをセットする
				statement.setSelectFigDataCollection(figIndex);
				
				// 選択図でのAPIコール
				final Handler handler = new Handler();
				// Posting to a Handler starts the text request after this callback returns, not
				// from inside the first loader's completion. bundle and figIndex are final so the
				// Runnable can capture them.
				handler.post(new Runnable() {
					@Override
					public void run() {
						requestCatalogTextAPI(bundle, figIndex);
					}
				});
				
				break;
			// The text response fills parts, notes and hotspots; absent collections become empty
			// lists, so the statement always holds non-null lists.
			case R.string.api_catalog_text:
				partsDataCollection = (ArrayList<LinkedHashMap<String, Object>>)data.getDataCollection("partsDataCollection");
				notesDataCollection = (ArrayList<LinkedHashMap<String, Object>>)data.getDataCollection("notesDataCollection");
				hotspotoDataCollection = (ArrayList<LinkedHashMap<String, Object>>)data.getDataCollection("hotspotoDataCollection");

				// NULL検査
				if (partsDataCollection == null) {
					partsDataCollection = new ArrayList<LinkedHashMap<String, Object>>();
				}
				if (notesDataCollection == null) {
					notesDataCollection = new ArrayList<LinkedHashMap<String, Object>>();
				}
				if (hotspotoDataCollection == null) {
					hotspotoDataCollection = new ArrayList<LinkedHashMap<String, Object>>();
				}

				// statementに選択図リストをセットする
				statement.setPartsDataCollection(partsDataCollection);
				statement.setNotesDataCollection(notesDataCollection);
				statement.setHotspotoDataCollection(hotspotoDataCollection);
				
				// 子fragmentへの画面更新指示
				callApiLoadCallbackStart();
				
				// ダイアログ処理
				// 部品リストが存在しない場合、その旨をユーザに伝える
				if(statement.getPartsDataCollection() == null || statement.getPartsDataCollection().size() == 0) {
					// The dialog opens after the children have been told to refresh, telling the
					// user that the figure has no parts.
					new CommonDialog().openDialog(getActivity(),
						R.string.dialog_confirmation,
						R.string.no_list_data,
						R.string.ok,
						-1,
						"NO_LIST_DATA");
		        }
				break;
		}
	}
	
	/**
	 * Called from the posted Runnable; the response comes back to onCompleteRequest under
	 * api_catalog_text.
	 */
	protected void requestCatalogTextAPI(Bundle bundle, int figIndex) {
		new ApiDelegator<ApiDataWrapperGeneric>(this, getActivity(), ApiDataWrapperGeneric.class)
				.request(R.string.api_catalog_text, getCatalogTextParameters(figIndex));
	}
	
	/**
	 * 子FragmentにAPIコール完了リスナを設定済みの対象のコールメソッドを呼び出す
	 */
	private void callApiLoadCallbackStart() {
		// If no child has registered, nothing is notified. Because the listeners sit in a HashMap,
		// the order in which they are called is not fixed.
		if(mApiLoadedCallbacks != null) {
			for(OnApiLoadCompleteListener listener : mApiLoadedCallbacks.values()) {
				listener.onApiLoadComplete();
			}
		}
	}
	
	/**
	 * Follows the same replace-on-duplicate rule as addApiLoadedListener.
	 */
	protected void addOnSelectPartsListener(String fragmentId, OnSelectPartsListener listener) {
		if(mSelectPartsListeners == null) {
			mSelectPartsListeners = new HashMap<String, OnSelectPartsListener>();
		}
		mSelectPartsListeners.put(fragmentId, listener);
	}
	
	// 部品の仮選択を呼び出し元以外のFragmentに通知する
	protected void selectTemporaryParts(String fragmentId, String partsNo) {
		// Each relay method skips the listener registered under the caller's id. For example, a
		// call made with CALLED_TAB_LIST still reaches the exploded view.
		Set<String> keys = mSelectPartsListeners.keySet();
		Iterator<String> i = keys.iterator();
		
		while(i.hasNext()) {
			String key = i.next();
			if(!key.equals(fragmentId)) {
				mSelectPartsListeners.get(key).onSelectTemporaryParts(partsNo);
			}
		}
	}
	// UnSelectTemporaryParts
	protected void unselectTemporaryParts(String fragmentId, String partsNo) {
		// Uses the same skip-the-caller loop as selectTemporaryParts, for releasing a temporary
		// selection.
		Set<String> keys = mSelectPartsListeners.keySet();
		Iterator<String> i = keys.iterator();
		
		while(i.hasNext()) {
			String key = i.next();
			if(!key.equals(fragmentId)) {
				mSelectPartsListeners.get(key).onUnSelectTemporaryParts(partsNo);
			}
		}
	}
	// 選択部品設定
	protected void selectParts(String fragmentId, String partsNo) {
		// Uses the same skip-the-caller loop, for a confirmed selection.
		Set<String> keys = mSelectPartsListeners.keySet();
		Iterator<String> i = keys.iterator();
		
		while(i.hasNext()) {
			String key = i.next();
			if(!key.equals(fragmentId)) {
				mSelectPartsListeners.get(key).onSelectParts(partsNo);
			}
		}
	}
	// UnSelectParts
	protected void unselectParts(String fragmentId, String partsNo) {
		// Uses the same skip-the-caller loop, for releasing a confirmed selection.
		Set<String> keys = mSelectPartsListeners.keySet();
		Iterator<String> i = keys.iterator();
		
		while(i.hasNext()) {
			String key = i.next();
			if(!key.equals(fragmentId)) {
				mSelectPartsListeners.get(key).onUnSelectParts(partsNo);
			}
		}
	}
	
	// API呼び出し完了時のリスナ
	interface OnApiLoadCompleteListener {
		/**
		 * Called once per catalog text response, after the statement holds the new parts, notes
		 * and hotspot lists.
		 */
		public void onApiLoadComplete();
	}
	
	// 分解図のボタンタッチを通知する
	protected void callbackOnTouchButtonEx() {
		// A static call into ExplodedViewFragmentTB, so it needs no instance.
		ExplodedViewFragmentTB.onTouchButtonEx();
	}
	
	// 分解図のホットスポットタッチをリストに通知する
	protected void callbackOnHotspotTouch_ExToList(String refNo, boolean isTouch, boolean isTemp) {
		// Forwards to the list found in onCreateView and passes refNo, isTouch and isTemp through
		// unchanged.
		listFragment.onHotspotTouch(refNo, isTouch, isTemp);
	}
	
	// リストにボタン追加を通知する
	protected void callbackAddButton(String refNo) {
		listFragment.addButton(refNo);
	}
	
	// 分解図でスクロールをリストビューに通知する
	protected void scrollPosition_ExToList(int offset) {
		// The offset is passed to the list as given.
		listFragment.scrollPosition(offset);
	}
	
	// 部品選択時のリスナ
	interface OnSelectPartsListener {
		/**
		 * The argument is named refNo here, while the relay methods call it partsNo; the same
		 * string is passed through.
		 */
		public void onSelectTemporaryParts(String refNo);
		public void onUnSelectTemporaryParts(String refNo);
		public void onSelectParts(String refNo);
		public void onUnSelectParts(String refNo);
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
