package com.telnenor.moon.util;

import android.content.Context;

import com.telnenor.moon.utils.PhoneInfo;

/**
 * Network state for the older screens; the same test as PhoneInfo's.
 */
public final class NetworkUtils {
	private NetworkUtils() {
	}

	/** True while a network is connected. */
	public static boolean isNetworkAvailable(Context context) {
		return PhoneInfo.isNetworkAvailable(context);
	}
}
