package com.telnenor.union.app.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Explains why a permission is needed before the system asks for it, and passes the user's answer
 * to the PermissionInterface.
 */
public class PermissionManager {
    private final Activity activity;
    private final PermissionInterface permissionInterface;

    public PermissionManager(Activity activity, PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    /**
     * The storage permission, needed to save images to the album.
     */
    public void showReadWritePermissionDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("存储权限")
                .setMessage("保存图片到相册需要使用存储权限")
                .setCancelable(false)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionInterface.openPermissionRequest();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionInterface.closePermissionRequest();
                    }
                })
                .show();
    }
}
