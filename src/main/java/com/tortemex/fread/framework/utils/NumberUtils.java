/*
 * Parses a string as a double, returning the given default for null, empty or unparsable input
 * such as "abc".
 */
package com.tortemex.fread.framework.utils;

import android.text.TextUtils;

public class NumberUtils {
	public static double parseDoubleOrDefault(String str, double defaultValue) {
		if (TextUtils.isEmpty(str)) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
