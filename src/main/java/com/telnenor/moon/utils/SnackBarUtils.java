package com.telnenor.moon.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short snackbars for debug notes shown over a page.
 */
public class SnackBarUtils {

    public static void snackBarCustom(View view, String msg) {
        if (view == null || msg == null) {
            return;
        }
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
