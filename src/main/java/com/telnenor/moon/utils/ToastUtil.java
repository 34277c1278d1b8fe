/*
 * Shows short toasts through the application context and ignores a null context or message. The
 * resource-id and showToast variants all funnel into toast(Context, String), and showDebugToast
 * adds a BuildConfig.DEBUG gate in front of it.
 */
package com.telnenor.moon.utils;

import android.content.Context;
import android.widget.Toast;

import com.telnenor.moon.BuildConfig;

/**
 * Short toasts shown with the application context, so they outlive the calling screen.
 */
public class ToastUtil {

    public static void toast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The string is resolved with the caller's context before toast switches to the
        // application context.
        toast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg);
    }

    public static void showToast(Context context, int resId) {
        toast(context, resId);
    }

    /**
     * Shown only in debug builds.
     */
    public static void showDebugToast(Context context, String msg) {
        if (BuildConfig.DEBUG) {
            toast(context, msg);
        }
    }
}
