/*
 * Runs a three-tab parts catalogue detail screen in which the action bar tabs and the pages of a
 * HoldableViewPager follow each other in both directions. On start, unless the parts, notes and
 * hotspot collections are already held, it calls the catalog index API. That response puts the FIG
 * list into the shared PartsCatalogDetailStatement, finds the FIG named in the intent extras, and
 * then calls the catalog text API for that FIG. The text response stores the three collections in
 * the statement and notifies the API-loaded listeners. Listeners are kept in maps keyed by tab
 * name, and part selection events are passed to every tab except the one that sent them. Drawer
 * items start other activities and pass UserContext and PrivacyPolicyUrlData on to them.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.api.ApiDataWrapperGeneric;
import id.co.telbeTor.partsCatalogue.api.ApiDelegator;
import id.co.telbeTor.partsCatalogue.base.ActivityBase;
import id.co.telbeTor.partsCatalogue.bean.PrivacyPolicyUrlData;
import id.co.telbeTor.partsCatalogue.bean.UserContext;
import id.co.telbeTor.partsCatalogue.parts_catalog.api.PartsCatalogApiParameter;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.api.PartsCatalogDetailApiParameter;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.view.HoldableViewPager;
import id.co.telbeTor.partsCatalogue.sub_menu.SubMenuFragment;
import id.co.telbeTor.partsCatalogue.sub_menu.SubMenuHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PartsCatalogDetailActivitySP extends FragmentActivity
		implements SubMenuFragment.NavigationDrawerCallbacks,
		ActionBar.TabListener,
		CommonDialogFragment.CommonDialogInterface.onClickListener,
		ApiDelegator.ApiDelegatorCallback<ApiDataWrapperGeneric> {

			/**
			 * Set to a fixed literal by sendRefNo; otherwise it changes only through setRefno.
			 */
			private  String refno ;

	public String getRefno() {
		return refno;
	}

	public void setRefno(String refno) {
		this.refno = refno;
	}

	/**
	 * Called only for the listener whose tab-name key matches the page the pager has just landed
	 * on.
	 */
	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	public SubMenuFragment mSubMenuFragment;
	protected ActionBar mActionBar;
	protected HoldableViewPager mPager;
	protected UserContext mUserContext;
	protected PrivacyPolicyUrlData mPrivacyPolicyUrlData;
	protected String mModelBaseCode;
	protected String mModelTypeCode;
	protected String mModelYear;
	protected String mModelName;
	/**
	 * Is false when the "vinNoSearch" extra is absent.
	 */
	protected boolean mVinNoSearch;
	protected String mFigNo;
	protected String mFigBranchNo;
	protected String mCatalogNo;
	protected String mIllustNo;
	protected String mCatalogLangId;
	protected String mIllustFileURL;
	protected String mCurrentTabName;
	/**
	 * Together with the next two fields, these are filled by the catalog text response. onStart
	 * fetches again while any of the three is null. The response swaps nulls for empty lists, so a
	 * later onStart reuses what is already held.
	 */
	protected ArrayList<LinkedHashMap<String, Object>> partsDataCollection;
	protected ArrayList<LinkedHashMap<String, Object>> notesDataCollection;
	protected ArrayList<LinkedHashMap<String, Object>> hotspotoDataCollection;
	protected String mNickName;

	/**
	 * These tab names are the keys of the listener maps. Pager positions 0, 1 and 2 map to these
	 * three names in the order the tabs are added in onCreate.
	 */
	protected static final String CALLED_TAB_EXPLODED = "EXPLODED_VIEW";
	protected static final String CALLED_TAB_LIST = "LIST_VIEW";
	public static final String CALLED_TAB_SELECTED_LIST = "SELECTED_LIST_VIEW";

	/**
	 * Swallows the first drawer selection callback. It is reset to false on that first call and
	 * never set back to true.
	 */
	protected boolean isFirst = true;

	protected String mProductId;
	protected String mProductNo;
	protected String mColorType;
	private PartsCatalogDetailStatement statement;

	/**
	 * Keyed by tab name, so a second registration under the same name replaces the earlier
	 * listener.
	 */
	private HashMap<String, OnPageChangeListener> mPageChangeListener;

	public UserContext getUserContext() {
		return mUserContext;
	}

	public void addOnPageChangeListener(String tabName, OnPageChangeListener pageChangeListener) {
		if (mPageChangeListener == null) mPageChangeListener =
				new HashMap<String, OnPageChangeListener>();

		mPageChangeListener.put(tabName, pageChangeListener);
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Initialize UserContext. */
		Intent intent = getIntent();
		// Both parameter builders call methods on mUserContext, so the API requests expect this
		// extra to be present.
		if (intent.hasExtra("UserContext")) {
			mUserContext = (UserContext) intent.getSerializableExtra("UserContext");
		}
		if (intent.hasExtra("PrivacyPolicyUrlData")) {
			mPrivacyPolicyUrlData = (PrivacyPolicyUrlData) intent.getSerializableExtra(
					"PrivacyPolicyUrlData");
		}

		/* Initialize user entered information. */
		mProductId = intent.getStringExtra("productId");
		mModelBaseCode = intent.getStringExtra("modelBaseCode");
		mModelTypeCode = intent.getStringExtra("modelTypeCode");
		mModelYear = intent.getStringExtra("modelYear");
		mColorType = intent.getStringExtra("colorType");
		mModelName = intent.getStringExtra("modelName");
		mVinNoSearch = intent.hasExtra("vinNoSearch") ?
				intent.getBooleanExtra("vinNoSearch", false) : false;
		mFigNo = intent.getStringExtra("figNo");
		mFigBranchNo = intent.getStringExtra("figBranchNo");
		mCatalogNo = intent.getStringExtra("catalogNo");
		mIllustNo = intent.getStringExtra("illustNo");
		mCatalogLangId = intent.getStringExtra("catalogLangId");
		mIllustFileURL = intent.getStringExtra("illustFileUrl");
		mNickName = intent.getStringExtra("nickName");
		// The layout must be set before the findFragmentById and findViewById lookups below can
		// find the drawer and the pager.
		setContentView(R.layout.parts_catalog_detail);

		/* Initialize the navigation drawer. */
		mSubMenuFragment = (SubMenuFragment) getFragmentManager().findFragmentById(
				R.id.navigation_drawer);
		// The drawer is set up before restoreActionBar, because restoreActionBar reads
		// mSubMenuFragment.mDrawerListView.
		mSubMenuFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

		/* Initialize the action bar. */
		restoreActionBar();

		if (mActionBar == null) {
			mActionBar = getActionBar();
		}
		// The order of these three addTab calls fixes the tab positions 0 to 2. The pager listener
		// and onTabSelected both depend on those positions.
		mActionBar.addTab(getActionBar().newTab()
				.setText(getString(R.string.IllustSegLabel))
				.setTabListener(this));
		mActionBar.addTab(getActionBar().newTab()
				.setText(getString(R.string.SelectPartsTextListTitleLabel))
				.setTabListener(this));
		mActionBar.addTab(getActionBar().newTab()
				.setText(getString(R.string.SelectPartsListTitleLabel))
				.setTabListener(this));
		getWindow().setBackgroundDrawableResource(android.R.color.darker_gray);

		// One statement object is shared by the pager adapter and by the API response handling
		// that fills it.
		statement = new PartsCatalogDetailStatement(this);

		// Create an adapter that when requested, will return a fragment representing an object in the collection.
		int maxCount = mActionBar.getTabCount();

		/* When the page been changed, make tabs been selected. */
		mPager = (HoldableViewPager) findViewById(R.id.pager);
		mPager.enableSwipe();
		FragmentManager fm = getSupportFragmentManager();
		PracticeFragmentPagerAdapter adapter = new PracticeFragmentPagerAdapter(fm);
		adapter.setPageCount(maxCount);
		// Each page fragment receives the same extras this activity was started with.
		adapter.setArguments(getIntent().getExtras());
		adapter.setStatement(statement);
		mPager.setAdapter(adapter);
		// Syncing runs both ways. A swipe calls setSelectedNavigationItem, which calls back into
		// onTabSelected with the position that is already current.
		mPager.setOnPageChangeListener(
				new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Any position other than 0, 1 or 2 leaves mCurrentTabName unchanged.
						switch (position) {
							case 0: {
								mCurrentTabName = CALLED_TAB_EXPLODED;
								break;
							}
							case 1: {
								mCurrentTabName = CALLED_TAB_LIST;
								break;
							}
							case 2: {
								mCurrentTabName = CALLED_TAB_SELECTED_LIST;
								break;
							}
						}
						// Only the listener registered under the current tab name is told. For
						// example, swiping to page 1 notifies only the "LIST_VIEW" listener.
						for(String key : mPageChangeListener.keySet()) {
							if (key.equals(mCurrentTabName)) {
								mPageChangeListener.get(key).onPageSelected(position);
							}
						}
						mActionBar.setSelectedNavigationItem(position);
					}
				}
		);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// The first tab added becomes selected and calls this method while mPager is still
		// unassigned in onCreate; the null check skips that early call.
		if (mPager != null) {
			mPager.setCurrentItem(tab.getPosition());
		}
	}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		/* Do nothing. */
	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// Runs again after the menu is inflated. It resets tab navigation mode, the title flag and
		// the drawer list selection.
		restoreActionBar();
		return true;
	}

	void sendRefNo(){
       this.refno = "refNo";
		FragmentManager manager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
		ListFragmentSP listFragmentSP = new ListFragmentSP();
		Bundle bundle = new Bundle();
		bundle.putString("refno",refno);
		listFragmentSP.setArguments(bundle);
		transaction.commit();
	}
	void openDialogSelectSingle(){
		// Shows the dialog for a single selected part.
		Bundle args = new Bundle();
		args.putInt("layout", R.layout.parts_catalog_detail_itemadd_dialog);
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setArguments(args);
		dialog.show(getFragmentManager(), "select_single_dialog");
	}
	void openDialogSelectMultiple(){// Shows the dialog for multiple selected parts.
		Bundle args = new Bundle();
		args.putInt("message", R.string.select_multiple_message);
		args.putInt("label_positive", R.string.show_list);
		args.putInt("label_negative", R.string.dialog_cancel);
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setArguments(args);
		dialog.show(getFragmentManager(), "select_multiple_dialog");
	}
	@Override
	public void onDialogButtonClick(String dialogName, Dialog dialog, int which) {
		// After a confirmed multiple selection, the screen moves to tab 1, the list view.
		if ("select_multiple_dialog".equals(dialogName) && DialogInterface.BUTTON_POSITIVE == which) {
			sendRefNo();
			mActionBar.setSelectedNavigationItem(1);
		}
	}
	/**
	 * First tries to open the URI as a PDF. If no activity handles that type, it retries with
	 * setData, which clears the type. If that also finds no handler, nothing happens.
	 */
	void moveNewsUrl(String parts){
		   Intent intent = new Intent(Intent.ACTION_VIEW);
		   try {
		        intent.setDataAndType(Uri.parse(parts), "application/pdf");
		        startActivity(intent);
		    } catch (ActivityNotFoundException e) {
		        try {
		            intent.setData(Uri.parse(parts));
		            startActivity(intent);
		        } catch (ActivityNotFoundException f) {}
		    }
	}
	/**
	 * Called from both onCreate and onCreateOptionsMenu. It fetches the action bar only if it has
	 * not been fetched yet.
	 */
	protected void restoreActionBar() {
		if (mActionBar == null) {
			mActionBar = getActionBar();
		}
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mActionBar.setDisplayShowTitleEnabled(true);

		/* Initialize the navigation drawer item selection. */
		mSubMenuFragment.mDrawerListView.setSelection(0);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		if (isFirst) {
			isFirst = false;

			return;
		}

		/* Navigation position "7" is Privacy Policy. */
		if (position == SubMenuHelper.POSITION_PRIVACY) {
			// If no URL data came with the intent, the item does nothing.
			if (mPrivacyPolicyUrlData == null) return;

			Uri uri = Uri.parse(mPrivacyPolicyUrlData.getLinkUrl());
			if (uri == null) return;

			super.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 0);

			return;
		}

		/* Call the selected activity. */
		ActivityBase nextActivity = SubMenuHelper.getClass(position);
		// A position that SubMenuHelper maps to no activity is ignored.
		if (nextActivity == null) return;

		int flags = nextActivity.getActivityFlags();
		Bundle params = getActivityParameters();

		callMenuActivity(nextActivity, params, flags, position);
	}
	/**
	 * These are default hooks. No extra parameters are sent, and -1 marks this screen as not a
	 * stacked sub menu, so callMenuActivity never finishes it.
	 */
	protected Bundle getActivityParameters() { return null; }
	public int getStackSubMenuPosition() { return -1; }
	/**
	 * Always adds SINGLE_TOP to the given flags. A null params becomes a new bundle. The user
	 * context and privacy data then overwrite any entries with the same keys.
	 */
	protected void callActivity(Class<?> clazz, Bundle params, int flags) {
		Intent intent = new Intent(this, clazz);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | flags);

		if (params == null) params = new Bundle();
		params.putSerializable("UserContext", mUserContext);
		params.putSerializable("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);
		intent.putExtras(params);

		startActivity(intent);
	}

	protected void callMenuActivity(ActivityBase activityBase, Bundle params, int flags, int position) {

		Intent intent = new Intent(this, activityBase.getClass());

		// The announce and selected-parts-list positions get SINGLE_TOP plus the given flags. Home
		// uses setFlags, which drops the caller's flags and clears the stack above it. Every other
		// position gets NO_HISTORY plus the given flags.
		if (position != SubMenuHelper.POSITION_ANNOUNCE && position != SubMenuHelper.POSITION_SELECTED_PARTS_LIST) {
			if ( position == SubMenuHelper.POSITION_HOME  ) {
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | flags);
			}
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | flags);
		}

		if (params == null) params = new Bundle();
		params.putSerializable("UserContext", mUserContext);
		params.putSerializable("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);
		intent.putExtras(params);

		startActivity(intent);


		/* Close this screen when another stacked sub menu was opened. */
		if (getStackSubMenuPosition() != -1
				&& getStackSubMenuPosition() != position) {
			finish();
		}
	}
	protected void callActivity(ActivityBase base, Bundle params, int flags) {
		callActivity(base.getClass(), params, flags);
	}

	/**
	 * Fired after the catalog text response is stored, or at onStart when the data are already
	 * held.
	 */
	interface OnApiLoadCompleteListener {
		void onApiLoadComplete();
	}
	protected HashMap<String, OnApiLoadCompleteListener> mApiLoadedCallbacks;

	/**
	 * Keyed by the caller's tab name, so each tab has at most one load listener.
	 */
	public void addApiLoadedListener(String callerTabName, OnApiLoadCompleteListener callback) {
		if (mApiLoadedCallbacks == null) mApiLoadedCallbacks =
				new HashMap<String, OnApiLoadCompleteListener>();
		mApiLoadedCallbacks.put(callerTabName, callback);
	}

	public void removeApiLoadedListener(String callerTabName) {
		if(mApiLoadedCallbacks != null && mApiLoadedCallbacks.containsKey(callerTabName))
			mApiLoadedCallbacks.remove(callerTabName);
	}

	@Override
	protected void onStart() {
	    super.onStart();

	    // If any collection is missing, the whole chain runs again, index first and then text.
	    // Otherwise the held data are announced to listeners at once.
	    if (partsDataCollection == null |
			notesDataCollection == null |
			hotspotoDataCollection == null) {
	    	PartsCatalogApiParameter parameters = getCatalogIndexParameters();
			new ApiDelegator<ApiDataWrapperGeneric>(
					this,
					this,
					ApiDataWrapperGeneric.class)
						.request(R.string.api_catalog_index, parameters);
	    } else {
	    	callApiLoadCallbackStart();
	    }
	}

	/**
	 * Copies the model fields from the intent extras. A missing key gives null for strings and
	 * false for "vinNoSearch". Base code and language come from string resources.
	 */
	public PartsCatalogApiParameter getCatalogIndexParameters() {

		PartsCatalogApiParameter parameters = new PartsCatalogApiParameter();

		/* Retrieves parameters.. */
		Bundle params = getIntent().getExtras();
		parameters.setProductId(params.getString("productId"));
		parameters.setModelBaseCode(params.getString("modelBaseCode"));
		parameters.setModelTypeCode(params.getString("modelTypeCode"));
		parameters.setModelYear(params.getString("modelYear"));
		parameters.setProductNo(params.getString("productNo"));
		parameters.setColorType(params.getString("colorType"));
		parameters.setModelName(params.getString("modelName"));

		parameters.setProdCategory(params.getString("prodCategory"));
		parameters.setCalledCode(params.getString("calledCode"));
		parameters.setVinNoSearch(params.getBoolean("vinNoSearch"));


		/* Sets the base parameters. */
		parameters.setBaseCode(getString(R.string.BaseCode));
		parameters.setLangId(getString(R.string.LangId));
		parameters.setVersionInfo(YamahaEnvironment.getVersionName(this));

		/* Sets the user context parameter. */
		parameters.setUserGroupCode(getUserContext().getUserGroupCode());
		parameters.setGreyModelSign(getUserContext().isGreyModelSign());

		return parameters;
	}

	/**
	 * The FIG fields are read from the statement's FIG list at pos, so the index response must
	 * already be stored and pos must be a valid index in that list.
	 */
	public PartsCatalogDetailApiParameter getCatalogTextParameters(int pos) {

		PartsCatalogDetailApiParameter parameters = new PartsCatalogDetailApiParameter();

		/* Retrieves parameters.. */
		Bundle params = getIntent().getExtras();
		parameters.setProductId(params.getString("productId"));
		parameters.setModelBaseCode(params.getString("modelBaseCode"));
		parameters.setModelTypeCode(params.getString("modelTypeCode"));
		parameters.setModelYear(params.getString("modelYear"));
		parameters.setProductNo(params.getString("productNo"));
		parameters.setColorType(params.getString("colorType"));
		parameters.setModelName(params.getString("modelName"));
		parameters.setVinNoSearch(params.getBoolean("vinNoSearch"));

		LinkedHashMap<String, String> figList = statement.getFigDataCollection().get(pos);
		parameters.setFigNo(figList.get("figNo"));
		parameters.setFigBranchNo(figList.get("figBranchNo"));
		parameters.setCatalogNo(figList.get("catalogNo"));
		parameters.setIllustNo(figList.get("illustNo"));
		// The catalog language comes from the "catalogLangId" extra that onCreate read, not from
		// the FIG entry.
		parameters.setCatalogLangId(mCatalogLangId);

		/* Sets the base parameters. */
		parameters.setBaseCode(getString(R.string.BaseCode));
		parameters.setLangId(getString(R.string.LangId));
		parameters.setVersionInfo(YamahaEnvironment.getVersionName(this));

		/* Sets the user context parameter. */
		parameters.setUserGroupCode(mUserContext.getUserGroupCode());
		parameters.setDomOvsId(mUserContext.getDomOvsId());
		parameters.setGreyModelSign(mUserContext.isGreyModelSign());
		parameters.setCataPBaseCode(mUserContext.getCataPBaseCode());
		parameters.setCurrencyCode(mUserContext.getCurrencyCode());

		return parameters;
	}

	@Override
	public void onCompleteRequest(Loader<ApiDataWrapperGeneric> loader,
			ApiDataWrapperGeneric data) {

		// The cases match the string resource ids passed to request, and this is how the two
		// responses are told apart.
		switch (loader.getId()) {
			case R.string.api_catalog_index: {
				ArrayList<LinkedHashMap<String, String>> figDataCollection =
						(ArrayList<LinkedHashMap<String, String>>) data.getDataCollection("figDataCollection");

				/* ページャーアダプタ向けにクラス内に保持。 */
				statement.setFigDataCollection(figDataCollection);

				/* For api_catalog_index to call api_catalog_text. */
				Bundle extras = getIntent().getExtras();
				String figNo = extras.getString("figNo");
				String figName = extras.getString("figName");

				// The position found from the figNo and figName extras is marked as selected and
				// is used for the text request, so both refer to the same FIG.
				int pos = statement.searchSelectFig(figNo, figName);
				statement.setSelectFigDataCollection(pos);
				PartsCatalogDetailApiParameter parameters = getCatalogTextParameters(pos);
				ApiDelegator<ApiDataWrapperGeneric> apiManager =
						new ApiDelegator<ApiDataWrapperGeneric>(this, this, ApiDataWrapperGeneric.class);
				apiManager.request(R.string.api_catalog_text, parameters);

				break;
			}
			case R.string.api_catalog_text: {

				/* Stores the loaded data. */
				partsDataCollection = (ArrayList<LinkedHashMap<String, Object>>)
						data.getDataCollection("partsDataCollection");
				notesDataCollection = (ArrayList<LinkedHashMap<String, Object>>)
						data.getDataCollection("notesDataCollection");
				hotspotoDataCollection = (ArrayList<LinkedHashMap<String, Object>>)
						data.getDataCollection("hotspotoDataCollection");


				// Empty lists replace nulls so consumers never get null and onStart does not fetch
				// again.
				if (partsDataCollection == null) {
					partsDataCollection = new ArrayList<LinkedHashMap<String, Object>>();
				}

				if (notesDataCollection == null) {
					notesDataCollection = new ArrayList<LinkedHashMap<String, Object>>();
				}

				if (hotspotoDataCollection == null) {
					hotspotoDataCollection = new ArrayList<LinkedHashMap<String, Object>>();
				}

				statement.setPartsDataCollection(partsDataCollection);
				statement.setNotesDataCollection(notesDataCollection);
				statement.setHotspotoDataCollection(hotspotoDataCollection);
				// Listeners are notified before the empty-data check, so tabs refresh even when
				// the dialog below is shown.
				callApiLoadCallbackStart();

				if (statement.getPartsDataCollection() == null ||
						statement.getPartsDataCollection().size() == 0) {
					// An empty or missing parts list brings up a confirmation dialog tagged
					// "NO_LIST_DATA".
					new CommonDialog().openDialog(
							this,
							R.string.dialog_confirmation,
							R.string.no_list_data,
							R.string.ok,
							-1,
							"NO_LIST_DATA");
				}
			}
		}
	}

	/** 
	 * Requests the catalog text API for the given FIG.
	 * @param figIndex The selected FIG index.
	 */
	public void requestCatalogTextAPI(int figIndex) {
		// Only the text API is called here. Its response goes through the same onCompleteRequest
		// branch, which replaces the three collections and notifies the load listeners again.
		ApiDelegator<ApiDataWrapperGeneric> apiManager =
				new ApiDelegator<ApiDataWrapperGeneric>(this, this, ApiDataWrapperGeneric.class);
	    apiManager.request(R.string.api_catalog_text,
	    		getCatalogTextParameters(figIndex));
	}

	/**
	 * Calls every registered load listener, in HashMap order, which is not fixed.
	 */
	private void callApiLoadCallbackStart() {
		if (mApiLoadedCallbacks != null) {
			for (OnApiLoadCompleteListener callerListener : mApiLoadedCallbacks.values()) {
				callerListener.onApiLoadComplete();
			}
		}
	}
	/**
	 * Temporary and confirmed selection are separate pairs of select and unselect events.
	 */
	interface OnSelectPartsListener {
		void onSelectTemporaryParts(String partsId);
		void onUnSelectTemporaryParts(String partsId);
		void onSelectParts(String partsId);
		void onUnSelectParts(String partsId);
	}

	protected HashMap<String, OnSelectPartsListener> mSelectPartsListeners;

	protected void addOnSelectPartsListener(String tabName, OnSelectPartsListener callback) {
		if (mSelectPartsListeners == null) {
			mSelectPartsListeners = new HashMap<String, OnSelectPartsListener>();
		}
		mSelectPartsListeners.put(tabName, callback);
	}

	/**
	 * Passes the event to every listener except the one registered under the sender's tab name. If
	 * all three tab names are registered, a selection from LIST_VIEW reaches only EXPLODED_VIEW
	 * and SELECTED_LIST_VIEW.
	 */
	protected void selectTemporaryParts(String tabName, String partsId) {
		for(String key : mSelectPartsListeners.keySet()) {
			if (!key.equals(tabName)) {
				mSelectPartsListeners.get(key).onSelectTemporaryParts(partsId);
			}
		}
	}

	/**
	 * Uses the same rule of passing to every other tab, here for cancelling a temporary selection.
	 */
	protected void unselectTemporaryParts(String tabName, String partsId) {
		for(String key : mSelectPartsListeners.keySet()) {
			if (!key.equals(tabName)) {
				mSelectPartsListeners.get(key).onUnSelectTemporaryParts(partsId);
			}
		}
	}

	/**
	 * Uses the same rule of passing to every other tab, here for a confirmed selection.
	 */
	protected void selectParts(String tabName, String partsId) {
		for(String key : mSelectPartsListeners.keySet()) {
			if (!key.equals(tabName)) {
				mSelectPartsListeners.get(key).onSelectParts(partsId);
			}
		}
	}

	/**
	 * Uses the same rule of passing to every other tab, here for removing a confirmed selection.
	 */
	protected void unselectParts(String tabName, String partsId) {
		for(String key : mSelectPartsListeners.keySet()) {
			if (!key.equals(tabName)) {
				mSelectPartsListeners.get(key).onUnSelectParts(partsId);
			}
		}
	}

	/* Keeps the saved state bundle from being empty. */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
}
