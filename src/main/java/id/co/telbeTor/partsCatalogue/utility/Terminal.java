/*
 * Classifies the device as phone or tablet from the physical screen diagonal and the smallest
 * screen width in dp. A phone must be under 7 inches and under 600 dp, and isTablet is the exact
 * negation of isSmartPhone.
 */
package id.co.telbeTor.partsCatalogue.utility;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** デバイスがタブレットかスマートフォンか
 *
 */
public class Terminal {
	/** TERMINAL_TABLET.
	 */
	public static final String TERMINAL_TABLET = "Tablet";
	/** TERMINAL_SMARTPHONE.
	 */
	public static final String TERMINAL_SMARTPHONE = "Phone";

	/** SCREEN WIDTH DP THRESHOLD. */
	private static final double		TERMINAL_SMARTPHONE_SCREENWIDTHDP	= 600;

	/** THRESHOLD. */
	private static final double		TERMINAL_SMARTPHONE_THRESHOLD		= 7;

	/**
	 * true:スマートフォン/false:タブレット.
	 *
	 * @param context
	 *            context
	 * @return スマートフォンはTrue ,タブレットはFalse
	 */
	public static boolean isSmartPhone(final Activity context) {
		boolean result = getDisplaySizeInch(context) < TERMINAL_SMARTPHONE_THRESHOLD;
		result = result && compactScreen(context);
		return result;
	}

	/**
	 * タブレットか否か
	 *
	 * @param context
	 *            context
	 * @return タブレットならTrue
	 */
	public static boolean isTablet(final Activity context) {
		boolean result = !(getDisplaySizeInch(context) < TERMINAL_SMARTPHONE_THRESHOLD);
		// By De Morgan's law this equals !isSmartPhone, so each device counts as exactly one of
		// the two.
		result = result || !compactScreen(context);
		return result;
	}


	/**
	 * ディスプレイサイズ取得.
	 *
	 * @param context
	 *            context
	 * @return ディスプレイサイズ
	 */
	public static double getDisplaySizeInch(final Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPx = dm.widthPixels;
		int heightPx = dm.heightPixels;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		// Pixels divided by dots per inch give each side in inches; for example 1080 by 1920
		// pixels at 440 dpi gives about 2.45 and 4.36, so a diagonal of about 5.0 inches.
		float x = (float) widthPx / xdpi;
		float y = (float) heightPx / ydpi;
		return Math.sqrt((x * x) + (y * y));
	}


	/**
	 * コンパクト画面か否か
	 *
	 * @param context
	 *            context
	 * @return コンパクト画面かどうか
	 */
	public static boolean compactScreen(final Activity context) {
		Configuration config = context.getResources().getConfiguration();
		final int sm =  config.smallestScreenWidthDp;

		return sm < TERMINAL_SMARTPHONE_SCREENWIDTHDP;
	}

}
