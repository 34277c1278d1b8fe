/*
 * Base activity that injects the app component and forwards each lifecycle step to the shared page
 * router. onCreate registers with the router only after injection succeeds; when the component is
 * absent the activity finishes and starts WizardActivity instead. The wizard itself skips
 * injection until the privacy dialog has appeared. It also answers the "commonDxClose" message by
 * closing the current dialog in the shared controller.
 */
package com.telnenor.moon.ui;

import telnenor.com.unwrouter.UNWRouter;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.privacy.PrivacyUtil;
import com.telnenor.unwmetax.interfaces.IAbilityReceiver;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;

public class PageRouterActivity extends AppCompatActivity implements IAbilityReceiver {

    public UNWRouter pageRouter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof WizardActivity) {
            // The && short-circuits: before the privacy dialog has appeared getAppComponent is not
            // called, so the wizard reaches the router without injection.
            if (PrivacyUtil.isPrivacyDialogAppeared(getApplicationContext()) && !getAppComponent()) {
                // rebuild activity
                return;
            }
        } else if (!getAppComponent()) {
            return;
        }
        MoonComponentManager.getInstance().getPageRouter().onCreate(this);
    }

    /**
     * Injects this activity when the app component exists; otherwise finishes it, launches
     * WizardActivity and returns false so onCreate skips router registration.
     */
    public boolean getAppComponent() {
        if (MoonApplication.getAppComponent() != null) {
            MoonApplication.getAppComponent().inject(this);
        } else {
            finish();
            Intent intent = new Intent(this, WizardActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MoonComponentManager.getInstance().getPageRouter().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MoonComponentManager.getInstance().getPageRouter().onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MoonComponentManager.getInstance().getPageRouter().onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This forward runs even when onCreate returned early without registering with the router.
        MoonComponentManager.getInstance().getPageRouter().onDestroy(this);
    }

    @Override
    public void onReceiveMessage(String s, JSONObject jsonObject, IOnReceveMessageCallback iOnReceveMessageCallback) {
        // Only "commonDxClose" is handled; other messages, the payload and the callback are
        // ignored.
        if (TextUtils.equals(s, "commonDxClose")) {
            UNWDialogController.getInstance().close();
        }
    }
}
