/*
 * Keeps one boolean in an app-private SharedPreferences file that records whether the privacy
 * dialog has appeared, and checks whether WRITE_EXTERNAL_STORAGE is granted. The flag defaults to
 * false, and this class only ever sets it to true.
 */
package com.telnenor.union.app.privacy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the privacy dialog has appeared (kept in SharedPreferences) and storage permission checks.
 */
public class PrivacyUtil {
    private static final String PREF_NAME = "moon_privacy";
    private static final String KEY_PRIVACY_DIALOG_APPEARED = "privacy_dialog_appeared";

    public static boolean isPrivacyDialogAppeared(Context context) {
        return getPreferences(context).getBoolean(KEY_PRIVACY_DIALOG_APPEARED, false);
    }

    /**
     * Recorded by the screen that shows the privacy dialog.
     */
    public static void setPrivacyDialogAppeared(Context context) {
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // following isPrivacyDialogAppeared call already sees true.
        getPreferences(context).edit().putBoolean(KEY_PRIVACY_DIALOG_APPEARED, true).apply();
    }

    public static boolean hasWriteExternalStorage(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static SharedPreferences getPreferences(Context context) {
        // Going through the application context reaches the same preferences file whatever Context
        // or Activity is passed in.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
