/*
 * Declares the permission operations callers invoke with an Activity: checking, requesting,
 * rationale and grant queries, opening system settings, plus storage and camera request codes.
 */
package com.telnenor.union.app.infrastructure.permission;

import android.app.Activity;

public interface Permission {

    /**
     * Request codes let a result callback tell which permission request it answers.
     */
    int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 2;
    int REQUEST_CAMERA = 3;

    int checkPermission(Activity context);

    void requestPermission(Activity activity);

    boolean shouldShowPermissionRationale(Activity activity);



    boolean hasPermission(Activity activity);


    /**
     * 打开系统权限设置页面
     */
    void openPermissionSetting(Activity fragmentActivity);
}
