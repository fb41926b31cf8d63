/*
 * Keeps process-wide static values and helpers: the device kind, the version name, a time stamp
 * and a locale. setDevice must run before isSmartPhone or isTablet, which call equals on the
 * stored label; hasDevice reports whether it has run.
 */
package id.co.telbeTor.partsCatalogue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import id.co.telbeTor.partsCatalogue.utility.Terminal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ヤマハアプリケーションの定数を保持するクラス.
 *
 */
public class YamahaEnvironment {
	private static String mDevice;
	private static String versionName;
	private static String mCurrentDate; // 現在日時

	/**
	 * インスタンス化不可
	 */
	private YamahaEnvironment() {
	}

	public static boolean hasDevice() {
		return mDevice != null;
	}

	public static void setDevice(Activity activity) {
		if (Terminal.isSmartPhone(activity)) {
			mDevice = "Phone";
		} else {
			mDevice = "Tablet";
		}
	}

	public static boolean isSmartPhone() {
		return mDevice.equals("Phone") ? true : false;
	}

	public static boolean isTablet() {
		return mDevice.equals("Tablet") ? true : false;
	}
	
	/**
	 * Get current Application Version Name
	 */
	public static String getVersionName(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo != null) {
			// Appends the AppVersionPrifix resource to the package's versionName; if the lookup
			// fails, the value from an earlier call, or null, is returned.
			versionName =packageInfo.versionName + context.getString(R.string.AppVersionPrifix);
		}
		return versionName;
	}

	/**
	 * Get the Current Date and Time on Each Method Call
	 */
	public static String getCurrentDate() {
		// A new formatter is made on each call and uses the default locale and time zone;
		// mCurrentDate is overwritten each time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mCurrentDate = sdf.format(new Date());

		return mCurrentDate;
	}
	
    /**
     * Get Locale(country) Id like ja for japan...,
     */
    public static Locale getLocale(Context context) {
        // Only the language is set; the country stays empty.
        return new Locale(context.getString(R.string.LOCALE_LANG_ID));
    }

}
