/*
 * Returns the first character of a trimmed name when it is an ASCII letter or digit, otherwise a
 * default.
 */
package id.co.telbeTor.partsCatalogue.utility;

import java.util.regex.Pattern;

public class StringUtil {

	private static final Pattern mLabelPattern =Pattern.compile("^([0-9a-zA-Z])$");
	/**ﾗﾍﾞﾙ取得.
	 *
	 * @param name 文字列
	 * @param defaultText デフォルト文字列
	 * @return ラベル
	 */
	public static String getLabel(final String name, final String defaultText) {
		// Blank names throw StringIndexOutOfBoundsException here.
		final String  label = name.trim().substring(0, 1);
		if(! mLabelPattern.matcher(label).find()) {
			return defaultText;
		}
		return label;
	}
	
	private StringUtil() {
		
	}
}
