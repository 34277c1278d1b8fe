/*
 * Checks a permission through the injected Permission object and, when the check returns -1, may
 * show a toast and then requests that permission.
 */
package com.telnenor.union.app.infrastructure.image.download;

import android.app.Activity;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.permission.Permission;
import com.android.alibaba.ip.runtime.IpChange;

public class StoragePermissionValidator {
    public static transient volatile IpChange $ipChange;
    public Permission permission;

    /**
     * The permission field is filled by the app component's inject call, so it must be set before
     * checkRequiredPermission reads it.
     */
    public StoragePermissionValidator() {
        MoonApplication.getAppComponent().inject(this);
    }

    public boolean checkRequiredPermission(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("checkRequiredPermission.(Landroid/app/Activity;)Z", new Object[]{this, activity})).booleanValue();
        }
        int checkPermission = this.permission.checkPermission(activity);
        // Any result other than -1 ends here: true for 0, false for anything else, with no request
        // made.
        if (checkPermission != -1) {
            return checkPermission == 0;
        }
        // For -1 the toast appears only when no rationale is due, the request is made either way,
        // and false is returned, so callers have to check again later.
        if (!this.permission.shouldShowPermissionRationale(activity)) {
            ToastUtil.showToast(activity, R.string.t3);
        }
        this.permission.requestPermission(activity);
        return false;
    }
}
