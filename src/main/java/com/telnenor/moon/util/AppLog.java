package com.telnenor.moon.util;

import com.telnenor.moon.utils.AliLog;

/**
 * Log calls of the older screens, written through the app's AliLog.
 */
public final class AppLog {
	private AppLog() {
	}

	public static void d(String tag, String msg) {
		AliLog.LogD(tag, msg);
	}

	public static void debug(String tag, String msg) {
		AliLog.LogD(tag, msg);
	}

	public static void error(String tag, String msg) {
		AliLog.LogE(tag, msg);
	}
}
