package com.telnenor.moon.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnenor.moon.MoonApplication;

/**
 * Clipboard, image URL and small local key-value helpers on the application context.
 */
public class CommonUtils {
    private static final String LOCAL_CONFIG_NAME = "moon_local_config";

    /**
     * Returns false when the clipboard cannot be reached.
     */
    public static boolean copyToClipboard(String text) {
        try {
            ClipboardManager cm = (ClipboardManager) MoonApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return false;
            }
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            return true;
        } catch (Exception e) {
            AliLog.LogE("CommonUtils", "copyToClipboard failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Gives a protocol-relative URL ("//img...") the https scheme; other input is returned as it is.
     */
    public static String imageUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    public static void writeLocalConfig(String key, String value) {
        getLocalConfig().edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing was written under key.
     */
    public static String readLocalConfig(String key) {
        return getLocalConfig().getString(key, null);
    }

    private static SharedPreferences getLocalConfig() {
        return MoonApplication.context.getSharedPreferences(LOCAL_CONFIG_NAME, Context.MODE_PRIVATE);
    }
}
