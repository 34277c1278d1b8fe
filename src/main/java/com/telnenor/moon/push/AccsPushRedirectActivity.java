package com.telnenor.moon.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

import javax.inject.Inject;

/**
 * Opened by a tap on a push notification: routes the push's URL through the page router, then
 * closes.
 */
public class AccsPushRedirectActivity extends BaseActivity {
    @Inject
    public ILogin login;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        if (MoonApplication.getAppComponent() != null) {
            MoonApplication.getAppComponent().inject(this);
        }
        route(this, getIntent());
        finish();
    }

    /**
     * Supported outside-app links open their app; other URLs go to the page router. A push
     * without a URL opens the app's start screen.
     */
    static void route(Activity activity, Intent intent) {
        String url = getPushUrl(intent);
        if (TextUtils.isEmpty(url)) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (launch != null) {
                activity.startActivity(launch);
            }
            return;
        }
        if (!ThirdAppJump.isHitApps(url, activity)) {
            MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
        }
    }

    /**
     * The URL is the intent's data, else its "url" extra, else the "url" of the JSON message in
     * its "body" extra.
     */
    static String getPushUrl(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (!TextUtils.isEmpty(intent.getDataString())) {
            return intent.getDataString();
        }
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String body = intent.getStringExtra("body");
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject message = JSON.parseObject(body);
            return message == null ? null : message.getString("url");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
