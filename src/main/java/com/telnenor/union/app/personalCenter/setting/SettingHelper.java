/*
 * Opens this app's screens in the Android system settings. goToMsgNotifySetting tries the
 * notification settings screen and falls back to the app details page when no activity handles it.
 * Both launches go through start, which adds a new-task flag outside an activity and reports
 * whether the launch succeeded.
 */
package com.telnenor.union.app.personalCenter.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings pages of this app.
 */
public class SettingHelper {

    /**
     * The app's notification settings; falls back to the app details page where that screen is
     * missing.
     */
    public static void goToMsgNotifySetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package extra tells the notification screen which app to show.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!start(context, intent)) {
            goToAppDetailSetting(context);
        }
    }

    public static void goToAppDetailSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" uri with this app's package name selects its details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Returning false lets the caller fall back; goToAppDetailSetting ignores the result,
            // so a failed launch there does nothing.
            return false;
        }
    }
}
