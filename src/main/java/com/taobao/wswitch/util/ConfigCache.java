/*
 * Reads and writes the config token as JSON text under one fixed key in the META_STORE_NAME
 * preferences file. Both methods do nothing useful without a context.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import com.taobao.wswitch.constant.ConfigConstant;

/**
 * Keeps the config token (as JSON) in the config center's SharedPreferences.
 */
public class ConfigCache {
    private static final String KEY_CONFIG_TOKEN = "configToken";

    public static String getConfigToken(Context context) {
        if (context == null) {
            return null;
        }
        // Returns null when no token has been saved, and also for a null context.
        return context.getSharedPreferences(ConfigConstant.META_STORE_NAME, Context.MODE_PRIVATE)
                .getString(KEY_CONFIG_TOKEN, null);
    }

    public static boolean saveConfigToken(Context context, String tokenJson) {
        if (context == null) {
            return false;
        }
        // commit writes synchronously and returns whether the write succeeded, so this blocks the
        // calling thread.
        return context.getSharedPreferences(ConfigConstant.META_STORE_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_CONFIG_TOKEN, tokenJson).commit();
    }
}
