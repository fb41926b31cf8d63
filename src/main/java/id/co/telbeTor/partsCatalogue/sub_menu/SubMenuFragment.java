/*
 * Navigation drawer fragment that builds its menu rows from a string array with icons, reports the
 * chosen position to the host activity, and closes the drawer. The host must implement
 * NavigationDrawerCallbacks and call setUp with the drawer layout; until then the drawer fields
 * stay null and the methods that check them do nothing. For the home, my model and history
 * entries, a click first checks a temporary parts-selection table. If that table holds data, the
 * user is asked to confirm, and a yes empties the table before the remembered position is
 * selected.
 */
package id.co.telbeTor.partsCatalogue.sub_menu;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import id.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import id.co.telbeTor.partsCatalogue.parts_catalog_detail.CommonDialog;
import id.co.telbeTor.partsCatalogue.sub_menu.beans.SubMenuData;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class SubMenuFragment extends Fragment implements CommonDialog.CommonDialogCallBack {

	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Shared preference key recording whether the user has opened the drawer.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	private NavigationDrawerCallbacks mCallbacks;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;
	public ListView mDrawerListView;
	/**
	 * The drawer's child view, found by id in setUp and used to open, close and test the drawer.
	 */
	private View mFragmentContainerView;

	/**
	 * Restored from saved state in onCreate and written back in onSaveInstanceState.
	 */
	private int mCurrentSelectedPosition = 0;
	/**
	 * True after a restore; setUp then skips opening the drawer automatically.
	 */
	private boolean mFromSavedInstanceState;
	private boolean mUserLearnedDrawer;
	/**
	 * Row clicked last, kept so OnClickPositive can select it once the confirmation dialog is
	 * answered.
	 */
	private int mPosition;

	public SubMenuFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Defaults to true when nothing is stored, so setUp opens the drawer automatically only
		// when the preference holds false.
		mUserLearnedDrawer = preferences.getBoolean(PREF_USER_LEARNED_DRAWER, true);
		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}

		// Runs before onCreateView, so mDrawerListView is still null here and only the host
		// callback fires; mCallbacks was already set in onAttach. The posted close finds a drawer
		// only if setUp has run by the time it executes.
		selectItem(mCurrentSelectedPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDrawerListView = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Stays null unless a row is read; a non-null value means a temporary
						// selection exists.
						String tmpSelectData = null;
						DatabaseHelper db = new DatabaseHelper(getActivity());
						db.open();
						db.enableAutoCommit();
						String tableName = getActivity().getString(R.string.TABLE_TMP_SELECT_PARTS_DATA);
						String sql = "SELECT * FROM " + tableName;
						Cursor cursor = null;
						try {
							cursor = db.query(sql);
							// An empty cursor throws CursorIndexOutOfBoundsException, which is
							// taken to mean nothing is stored.
							tmpSelectData = cursor.getString(1);
						} catch (CursorIndexOutOfBoundsException e) {
							// no temporary selection stored
						}
						// Done outside the try, so the cursor and database are closed whether or
						// not a row was read.
						if (cursor != null) cursor.close();
						db.close();

						mPosition = position;

						// Only these three destinations need confirmation while a temporary
						// selection exists, and the confirmed path continues in OnClickPositive.
						// Any other row is selected at once.
						if (mPosition == SubMenuHelper.POSITION_HOME || mPosition == SubMenuHelper.POSITION_MY_MODEL || mPosition == SubMenuHelper.POSITION_HISTORY) {
							if (tmpSelectData != null) {
								openDialog();
								return;
							} else {
								selectItem(mPosition);
							}
						} else {
							selectItem(mPosition);
						}
					}
				});

		BindDataCollection<SubMenuData> menuList = new BindDataCollection<SubMenuData>();
		menuList.setRowLayoutResourceId(R.layout.fragment_navigation_drawer_row);
		String[] menuName = this.getResources().getStringArray(R.array.menulist_text);
		// Index i doubles as the SubMenuHelper position, so the array order must match those
		// constants. Rows other than the version row get null as their extra text.
		for(int i = 0; i < menuName.length; i++){
			String appVer = null;
			// the version row shows the app version name
			if(i == SubMenuHelper.POSITION_VERSION_INFORMATION){
				appVer = YamahaEnvironment.getVersionName(this.getActivity());
			}
			int icon = SubMenuHelper.getIconResource(i);
			SubMenuData menuData = new SubMenuData(icon, menuName[i], appVer);
			menuList.add(menuData);
		}

		SubMenuListAdapter listAdapter = new SubMenuListAdapter(this.getActivity(), menuList);

		final int rowColor = 0x00000000; // 透明色
		listAdapter.setRowColor(rowColor);

		mDrawerListView.setAdapter(listAdapter);
		return mDrawerListView;
	}

	/**
	 * Returns false before setUp has stored the layout.
	 */
	public boolean isDrawerOpen() {
		if (mDrawerLayout != null) {
			return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
		} else {
			return false;
		}
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Looks the view up in the activity, so the activity's layout containing this fragment
		// must already be in place.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// Activity.getActionBar returns null when the activity has no action bar, and these calls
		// would then throw.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(),
				mDrawerLayout,
				R.drawable.ic_drawer,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			// ドロワーが閉じた際の動作
			@Override
			public void onDrawerClosed(View drawerView) {

				super.onDrawerClosed(drawerView);

				// The drawer can finish closing after the fragment is detached, when getActivity
				// would be null, so the menu refresh is skipped.
				if (!isAdded()) {
					return;
				}

				// Rebuilds the options menu so onCreateOptionsMenu sees the new drawer state.
				getActivity().invalidateOptionsMenu();
			}

			// ドロワーが開いた際の動作
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				if (!mUserLearnedDrawer) {
					// The user manually opened the drawer; store this flag to
					// prevent auto-showing
					// the navigation drawer automatically in the future.
					mUserLearnedDrawer = true;

					SharedPreferences pref = PreferenceManager
					        .getDefaultSharedPreferences(getActivity());
					pref.edit()
					        .putBoolean(PREF_USER_LEARNED_DRAWER, true)
					        .apply();

				}

				getActivity().invalidateOptionsMenu();
			}
		};

		// Opens the drawer only on a fresh start while the learned flag is false, never after a
		// restore.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		// The toggle's onDrawerOpened and onDrawerClosed overrides receive events only after it is
		// registered here.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * Records and checks the position, tells the host, then posts closing the drawer to the main
	 * thread so it runs after the current work.
	 */
	private void selectItem(int position) {
		mCurrentSelectedPosition = position;
		// Null when called from onCreate, before the list view exists.
		if (mDrawerListView != null) {
			mDrawerListView.setItemChecked(position, true);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mDrawerLayout != null) {
					// ドロワー閉
					try {
						Thread.sleep(3);
						mDrawerLayout.closeDrawer(mFragmentContainerView);

					} catch (InterruptedException e) {
						/*
						 * 何もしない
						 */
					}

				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement NavigationDrawerCallbacks; otherwise attaching
			// throws ClassCastException.
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so selectItem stops calling an activity the fragment has left.
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Needs setUp to have created the toggle, which then updates its indicator for the new
		// configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (mDrawerLayout != null && isDrawerOpen()) {
			showGlobalContextActionBar();
		}
		
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the toggle handle the home button tap that opens or closes the drawer; other items
		// fall through to the default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void showGlobalContextActionBar() {

	}

	private ActionBar getActionBar() {
		return getActivity().getActionBar();
	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public static interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);
	}

	/**
	 * Returns the version name; it is empty if the package cannot be found.
	 */
	public String getVersionName(Context context) {
		String version = "";
		PackageManager pkgManager = context.getPackageManager();
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
			version = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// keep the empty version
		}
		return version;
	}

	/**
	 * Shows a yes/cancel confirmation tagged "SubMenu" and attaches this fragment as its callback,
	 * so the answer arrives in OnClickPositive or OnClickNegative.
	 */
	public void openDialog() {
		CommonDialog dialog = new CommonDialog();
		dialog.openDialog(getActivity(), R.string.dialog_confirmation,
				R.string.delete_check_msg, R.string.dialog_yes,
				R.string.cancel, "SubMenu");
		dialog.setCallback(this);
	}

	@Override
	public void OnClickPositive(String s) {
		// tmpSelectDataのデータ削除
		DatabaseHelper db = DatabaseHelper.open(getActivity());
		// Emptying the table means later clicks on the guarded entries no longer ask; the position
		// remembered at click time is then selected.
		db.truncate(R.string.TABLE_TMP_SELECT_PARTS_DATA);
		selectItem(mPosition);
	}

	@Override
	public void OnClickNegative(String s) {
		// nothing to do...
	}

	/**
	 * Does nothing before setUp or when the drawer is already closed.
	 */
	public void onCloseDrawer() {
		if (mDrawerLayout != null && isDrawerOpen()) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
	}
}
