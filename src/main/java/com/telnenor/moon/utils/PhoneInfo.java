/*
 * Static helpers that read device and package state from system services: connectivity, the app's
 * own version, external storage and the soft keyboard. Both version getters go through
 * getPackageInfo, which turns a failed lookup into null, so each getter can fall back to "" or 0
 * instead of throwing.
 */
package com.telnenor.moon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device and package facts the app asks for.
 */
public class PhoneInfo {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the network counts as unavailable rather than failing.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns "" when the package cannot be looked up.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Also falls back to "" when the package exists but has no versionName set.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Returns 0 when the package cannot be looked up.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The app reads no device id, so this is always "".
     */
    public static String getImei(Context context) {
        return "";
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        // The path is returned even when hasSDCard is false, so code that writes there needs that
        // check first.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void openSoftInput(Context context, View view) {
        // A null view is ignored, and the request is skipped if the input method service is
        // absent.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding is done by the view's window token, so the view must be attached to a window
            // for the request to reach the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package with flag 0, the basic package info only;
            // NameNotFoundException becomes null for the callers above.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
