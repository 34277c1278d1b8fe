/*
 * Wraps one runtime permission for an Activity: it checks it, requests it with the stored request
 * code, asks whether to show a rationale, and opens the app's settings page. The request code is
 * what identifies this permission's result when the system reports back to the activity.
 */
package com.telnenor.union.app.infrastructure.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnenor.union.app.personalCenter.setting.SettingHelper;

/**
 * One runtime permission and the request code its result comes back with. The no-argument form
 * names no permission and serves only openPermissionSetting.
 */
public class CommonPermission implements Permission {
    private final String permission;
    private final int requestCode;

    public CommonPermission() {
        this(null, 0);
    }

    public CommonPermission(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    @Override
    public int checkPermission(Activity context) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    @Override
    public void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    @Override
    public boolean shouldShowPermissionRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public boolean hasPermission(Activity activity) {
        // Any result other than granted (0), including denied (-1), counts as not having the
        // permission.
        return checkPermission(activity) == 0;
    }

    @Override
    public void openPermissionSetting(Activity fragmentActivity) {
        // Uses no stored permission; it opens the system app details page, where the user can
        // grant permissions by hand.
        SettingHelper.goToAppDetailSetting(fragmentActivity);
    }
}
