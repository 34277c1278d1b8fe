/*
 * Reads and writes the last applied command version as a string under "xcmdVersion" in the
 * META_STORE_NAME preferences, using the context held by ConfigContainer. Saving updates
 * ConfigContainer's in-memory copy first, so it changes even when no context is available to
 * persist to.
 */
package com.taobao.wswitch.xcmd.listener;

import android.content.Context;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.constant.ConfigConstant;

/**
 * Keeps the version of the last applied x-command in the config center's SharedPreferences.
 */
public class XcmdUtils {
    private static final String KEY_XCMD_VERSION = "xcmdVersion";

    public static String queryXcmdVersion() {
        Context context = ConfigContainer.getInstance().mGlobalContext;
        if (context == null) {
            return null;
        }
        // Gives null both when there is no context and when no version was ever stored.
        return context.getSharedPreferences(ConfigConstant.META_STORE_NAME, Context.MODE_PRIVATE)
                .getString(KEY_XCMD_VERSION, null);
    }

    public static boolean saveXcmdVersion(String version) {
        ConfigContainer.getInstance().setXcmdVersion(version);
        Context context = ConfigContainer.getInstance().mGlobalContext;
        if (context == null) {
            return false;
        }
        // commit writes synchronously and returns whether the write reached disk.
        return context.getSharedPreferences(ConfigConstant.META_STORE_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_XCMD_VERSION, version).commit();
    }
}
