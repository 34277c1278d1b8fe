/*
 * Bridges a WindVane JavaScript call to the system permission settings page. The constructor
 * injects dependencies from the application component. execute logs every action as a control hit
 * on Page_webview before dispatching, then handles only openSettings by opening settings from the
 * webview's Activity through CommonPermission.
 */
package com.telnenor.union.app.infrastructure.permission;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.usertrack.UTHelper;

public class WVPermissionPlugin extends WVApiPlugin {

    public WVPermissionPlugin() {
        // The application component must be ready before the bridge creates this plugin.
        MoonApplication.getAppComponent().inject(this);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {
        UTHelper.sendControlHit("Page_webview", action);
        switch (action) {
            case "openSettings":
                openPermissionSetting(context);
                return true;
            default:
                break;
        }
        // Returning false tells the bridge this action is not handled here.
        return false;
    }

    private void openPermissionSetting(WVCallBackContext context) {
        // Throws ClassCastException if the webview was created with a non-Activity context.
        Activity activity = (Activity) context.getWebview().getContext();
        new CommonPermission().openPermissionSetting(activity);
    }

}
