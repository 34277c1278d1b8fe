package com.telnenor.moon.push;

import android.app.Activity;
import android.os.Bundle;

import com.telnenor.moon.MoonApplication;
import com.telnenor.union.app.aalogin.ILogin;

import javax.inject.Inject;

/**
 * Opened by a tap on a notification of a phone maker's push channel: routes the push's URL like
 * AccsPushRedirectActivity, then closes.
 */
public class ThirdPushRedirectActivity extends Activity {
    @Inject
    public ILogin login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MoonApplication.getAppComponent() != null) {
            MoonApplication.getAppComponent().inject(this);
        }
        AccsPushRedirectActivity.route(this, getIntent());
        finish();
    }
}
