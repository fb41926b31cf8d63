package id.co.telbeTor.partsCatalogue.utility;

import java.util.regex.Pattern;

public class StringUtil {

	private static final Pattern mLabelPattern =Pattern.compile("^([0-9a-zA-Z])$");
	/**ﾗﾍﾞﾙ取得.
	 *
	 * @param mName 文字列
	 * @param mDefaultText デフォルト文字列
	 * @return ラベル
	 */
	public static String getLabel(final String mName, final String mDefaultText) {
		// An empty or blank name throws here, since the first character is taken after trimming.
		final String  mVal = mName.trim().substring(0, 1);
		// Only a single ASCII letter or digit is used as label, e.g. "yz" gives "y", but "#1"
		// gives the default.
		if(! mLabelPattern.matcher(mVal).find()) {
			return mDefaultText;
		}
		return mVal;
	}
	
	private StringUtil() {
		
	}
}
