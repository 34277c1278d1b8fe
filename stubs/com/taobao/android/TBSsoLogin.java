/*
 * Stand-in for the single sign-on SDK's Taobao login step. There is no sign-on service to finish
 * the hand-off with, so every call answers "not available" as the SDK reports a failed login: the
 * local broadcast com.ali.user.sdk.login.FAIL.
 */
package com.taobao.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class TBSsoLogin {

    public static void login(Activity activity, Bundle data, ISsoRemoteParam param) {
        Intent intent = new Intent("com.ali.user.sdk.login.FAIL");
        intent.putExtra("message", "single sign-on is not available");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
    }
}
