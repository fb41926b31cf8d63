/*
 * Base activity for the app's screens. onCreate restores the UserContext and PrivacyPolicyUrlData
 * from intent extras, then picks a layout with or without the navigation drawer. It forces
 * portrait on phones and landscape on tablets, and places the subclass's getFragment result into
 * R.id.container. Every launch through callActivity or callMenuActivity puts those same two
 * objects back into the extras under the same keys, so they travel from screen to screen.
 * Subclasses shape behaviour through getFragment, getActivityParameters, getActivityFlags,
 * getStackSubMenuPosition and setShowSubMenuFlg.
 */
package id.co.telbeTor.partsCatalogue.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;
import id.co.telbeTor.partsCatalogue.bean.PrivacyPolicyUrlData;
import id.co.telbeTor.partsCatalogue.bean.UserContext;
import id.co.telbeTor.partsCatalogue.sub_menu.SubMenuFragment;
import id.co.telbeTor.partsCatalogue.sub_menu.SubMenuHelper;
import id.co.telbeTor.partsCatalogue.utility.SelectTitle;
import id.co.telbeTor.partsCatalogue.utility.Terminal;

public abstract class ActivityBase extends Activity implements SubMenuFragment.NavigationDrawerCallbacks, SensorEventListener{

	private static final int MAX_DELAY_COUNT = 30;

	private SensorManager mSensorManager;
	private Display mDisplay;

	/**
	 * Set in onCreate only when isShowSubMenuFlg is true; otherwise it stays null.
	 */
	protected SubMenuFragment mSubMenuFragment;

	/**
	 * The title that restoreActionBar writes back to the action bar. It starts as the activity
	 * title and is replaced by onSectionAttached.
	 */
	protected CharSequence mTitle;

	/**
	 * Makes onNavigationDrawerItemSelected ignore the first selection this instance receives.
	 */
	protected boolean isFirst = true;
	/**
	 * Read in onCreate to choose the layout and in restoreActionBar to reset the drawer list. It
	 * defaults to true.
	 */
	protected boolean isShowSubMenuFlg = true;

	boolean mIsGettedMagneticField = false;
	boolean mIsGettedAccelerometer = false;
	boolean mIsGettedOrientation = false;

	int mDelayCount = 0;
	float[] mMagneticValues = new float[3];
	float[] mAccelerometerValues = new float[3];
	float[] mOrientationValues = new float[3];

	/**
	 * Supplies the fragment put into R.id.container on a fresh start. It is called through
	 * setFragment().
	 */
	protected abstract Fragment getFragment();

	protected UserContext mUserContext;
	public UserContext getUserContext() {
		return mUserContext;
	}

	public void setUserContext(UserContext userContext) {
		this.mUserContext = userContext;
	}

	protected void setFragment() {
		this.setFragment(getFragment());
	}

	protected void setFragment(Fragment fragment) {
		this.setFragment(R.id.container, fragment);
	}

	/**
	 * replace removes any fragment already in the container. commit schedules the transaction
	 * rather than running it at once.
	 */
	protected void setFragment(int containerId, Fragment fragment) {
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(containerId, fragment)
				.commit();
	}

	protected PrivacyPolicyUrlData mPrivacyPolicyUrlData;
	public PrivacyPolicyUrlData getPrivacyPolicyUrlData() {
		return mPrivacyPolicyUrlData;
	}

	public void setPrivacyPolicyUrlData(PrivacyPolicyUrlData privacyPolicyUrlData) {
		this.mPrivacyPolicyUrlData = privacyPolicyUrlData;
	}

	protected void setRequestedOrientation() {
		if (Terminal.isSmartPhone(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Must be called before super.onCreate, because the layout and drawer choice is made there and
	 * not revisited.
	 */
	protected void setShowSubMenuFlg(boolean isShow) {
		this.isShowSubMenuFlg = isShow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		YamahaEnvironment.setDevice(this);

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		Intent intent = getIntent();
		// Missing extras leave these fields as they are, which is null on a new instance.
		if ( intent.hasExtra("UserContext") ) {
			mUserContext = (UserContext)intent.getSerializableExtra("UserContext");
		}
		if ( intent.hasExtra("PrivacyPolicyUrlData") ) {
			mPrivacyPolicyUrlData = (PrivacyPolicyUrlData)intent.getSerializableExtra("PrivacyPolicyUrlData");
		}

		mTitle = getTitle();

		// The drawer fragment is looked up only after setContentView, because it is found in the
		// inflated activity_top layout.
		if (isShowSubMenuFlg) {
			setContentView(R.layout.activity_top);
			mSubMenuFragment = (SubMenuFragment) getFragmentManager().findFragmentById(
					R.id.navigation_drawer);
			// Set up the drawer.
			mSubMenuFragment.setUp(
					R.id.navigation_drawer,
					(DrawerLayout) findViewById(R.id.drawer_layout));
		} else {
			setContentView(R.layout.activity_top_nonavi);
		}

		// In the wrong orientation the activity is recreated; the fragment is added after that.
		Configuration configuration = getResources().getConfiguration();
		// Example: a phone started in landscape has no saved state, so this branch requests
		// portrait and returns before any fragment is added. The recreated instance then arrives
		// in portrait with saved state. The next branch clears that state, so setFragment still
		// runs once.
		if (Terminal.isSmartPhone(this)) {
			if (savedInstanceState == null
					&& (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation)) {
				setRequestedOrientation();
				return;
			} else if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
				savedInstanceState = null;
			}
		} else {
			if (savedInstanceState == null
					&& (Configuration.ORIENTATION_PORTRAIT == configuration.orientation)) {
				setRequestedOrientation();
				return;
			} else if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
				savedInstanceState = null;
			}
		}

		// A fragment restored into the container is replaced by the fresh one, so none is doubled.
		if (savedInstanceState == null) {
			setFragment();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Runs every time the options menu is built, so the title and drawer selection are reset
		// on each rebuild.
		restoreActionBar();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The settings item is consumed here without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onSectionAttached(int number) {
		mTitle = getString(SelectTitle.getTitle(number));
	}

	/**
	 * After the first swallowed call, the privacy position opens the policy link in an external
	 * viewer. Any other position maps through SubMenuHelper to an ActivityBase. Only that object's
	 * class and getActivityFlags are used, together with this activity's getActivityParameters.
	 */
	public void onNavigationDrawerItemSelected(int position) {
		if (isFirst) {
			isFirst = false;
		} else {
			if (position == SubMenuHelper.POSITION_PRIVACY) {
				// Opens the privacy policy page.
				if (mPrivacyPolicyUrlData != null) {
					Uri uri = Uri.parse(mPrivacyPolicyUrlData.getLinkUrl());
					if (uri != null) {
						super.startActivityForResult(
								new Intent(Intent.ACTION_VIEW, uri), 0);
					}
				}
			} else {
				ActivityBase activityBase = SubMenuHelper.getClass(position);

				if(activityBase != null){
					this.callMenuActivity(activityBase, this.getActivityParameters(), activityBase.getActivityFlags(), position );
				}
			}
		}
	}

	/**
	 * The default -1 means callMenuActivity never finishes this activity. Subclasses return their
	 * own drawer position to change that.
	 */
	public int getStackSubMenuPosition() {
		return -1;
	}

	/**
	 * A null result makes callMenuActivity create an empty bundle before adding the shared extras.
	 */
	public Bundle getActivityParameters() {
		return null;
	}

	public int getActivityFlags() {
		return Intent.FLAG_ACTIVITY_SINGLE_TOP;
	}

	protected void restoreActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
		if (isShowSubMenuFlg) {
			// Moves the drawer list back to its first row.
			mSubMenuFragment.mDrawerListView.setSelection(0);
		}
	}

	protected void setParameter(Intent intent, String key, Object value){

	}

	@Deprecated
	protected void startActivity(Class<?> cls, String key, Object value) {
		Intent intent = new Intent(this, cls);
		this.setParameter(intent, key, value);
		Bundle bundle = new Bundle();
		bundle.putSerializable("UserContext", mUserContext);
		bundle.putSerializable("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);

		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	protected void callActivity(Class<?> cls) {
		this.callActivity(cls, null, 0);
	}

	protected void callActivity(ActivityBase activityBase) {
		this.callActivity(activityBase, null, 0);
	}

	protected void callActivity(Class<?> cls, Bundle bundle) {
		this.callActivity(cls, bundle, 0);
	}

	protected void callActivity(ActivityBase activityBase, Bundle bundle) {
		this.callActivity(activityBase, bundle, 0);
	}

	/**
	 * Every call adds FLAG_ACTIVITY_SINGLE_TOP on top of the given flags. The caller's bundle is
	 * modified in place, and any of its entries under the two shared keys are overwritten.
	 */
	protected void callActivity(Class<?> cls, Bundle bundle, int flags) {
		Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | flags);

		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putSerializable("UserContext", mUserContext);
		bundle.putSerializable("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	protected void callMenuActivity(ActivityBase activityBase, Bundle bundle, int flags, int position) {
		Intent intent = new Intent(this, activityBase.getClass());
		// Announce, selected parts, my model and history reuse an existing top instance. Home
		// replaces all flags, including the flags argument, with NEW_TASK and CLEAR_TOP. Every
		// other position is launched with NO_HISTORY, so it is not kept on the back stack.
		if ((position == SubMenuHelper.POSITION_ANNOUNCE) ||
				(position == SubMenuHelper.POSITION_SELECTED_PARTS_LIST) ||
				(position == SubMenuHelper.POSITION_MY_MODEL) ||
				(position == SubMenuHelper.POSITION_HISTORY)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | flags);
		} else if (position == SubMenuHelper.POSITION_HOME) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | flags);
		}

		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putSerializable("UserContext", mUserContext);
		bundle.putSerializable("PrivacyPolicyUrlData", mPrivacyPolicyUrlData);
		intent.putExtras(bundle);
		startActivity(intent);
		// Example: a screen whose getStackSubMenuPosition returns POSITION_HISTORY finishes itself
		// when it opens POSITION_HOME, but stays when history is chosen again.
		if ((this.getStackSubMenuPosition() != -1) &&
				(this.getStackSubMenuPosition() != position)
				) {
			this.finish();
		}
	}

	protected void callActivity(ActivityBase activityBase, Bundle bundle, int flags) {
		// Only the runtime class of activityBase is used; the instance itself is not shown or
		// reused.
		this.callActivity(activityBase.getClass(), bundle, flags);
	}

	/**
	 * Loads the URL exactly as given and leaves the WebView settings unchanged.
	 */
	protected void callWebView(View view, int resourceId, String url) {
		WebView webView = (WebView) view.findViewById(resourceId);

		webView.loadUrl(url);
	}

	/**
	 * Returns "Ver." followed by the numeric versionCode; for example, versionCode 12 gives
	 * "Ver.12". If the package cannot be found, it returns the empty string.
	 */
	public String getVersionCode(Context context) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageinfo;
			packageinfo = pm.getPackageInfo(
					context.getPackageName(),
					0);
			versionName = "Ver." + packageinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Bypasses Activity.setTitle and leaves mTitle unchanged, so the next restoreActionBar
		// puts mTitle back.
		getActionBar().setTitle(title);
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	int radianToDegree(float rad) {
		return (int) Math.floor(Math.toDegrees(rad));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes a fixed key/value pair before the superclass saves its own state, so the saved
		// bundle always holds at least this entry.
		String key = "WORKAROUND_FOR_BUG_19917_KEY";
		String value = "WORKAROUND_FOR_BUG_19917_VALUE";
		outState.putString(key, value);
		super.onSaveInstanceState(outState);
	}
}
