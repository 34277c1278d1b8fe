package com.telnenor.moon.utils;

import android.util.Log;

/**
 * App log over android.util.Log. Only messages at or above the level set with setLogLevel
 * (an android.util.Log priority, e.g. Log.VERBOSE = 2, Log.WARN = 5) are written.
 */
public class AliLog {
    private static final String DEFAULT_TAG = "Moon";
    private static int sLogLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void LogD(String msg) {
        LogD(DEFAULT_TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void LogE(String msg) {
        LogE(DEFAULT_TAG, msg);
    }

    public static void LogE(String tag, String msg) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
