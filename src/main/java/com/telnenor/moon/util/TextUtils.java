package com.telnenor.moon.util;

import com.telnenor.moon.utils.DataConvertUtil;

/**
 * Text helpers of the older screens.
 */
public final class TextUtils {
	private TextUtils() {
	}

	/** Message text as the list shows it: full-width characters made half-width; null stays null. */
	public static String formatContent(String content) {
		return DataConvertUtil.FullToHalf(content);
	}
}
