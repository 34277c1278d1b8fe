/*
 * Static helpers that each pass a tag and a message straight to one android.util.Log level.
 */
package com.taobao.wswitch.api.util;

import android.util.Log;

/**
 * Log helpers for the config center, over android.util.Log.
 */
public class LogUtil {
    public static void Logd(String tag, String msg) {
        // msg is a String, so this calls String.valueOf(Object), which turns a null message into
        // the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void Logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void Logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
