package com.telnenor.moon.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.eventbus.IEventBus;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.union.app.aalogin.ILogin;

import javax.inject.Inject;

/**
 * Base of every screen. It keeps the activity in MoonApplication's list while it lives, runs a
 * SpiceManager between onStart and onStop, and sets up the action bar title.
 */
public class BaseActivity extends PageRouterActivity {
    @Inject
    public ILogin login;
    @Inject
    public IEventBus eventBus;

    private final MoonSpiceManager mSpiceManager = new MoonSpiceManager(MoonSpiceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoonApplication.addActivityToList(this);
        registerEventBus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSpiceManager.start(this);
    }

    @Override
    protected void onStop() {
        if (mSpiceManager.isStarted()) {
            mSpiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        MoonApplication.removeActivityFromList(this);
        super.onDestroy();
    }

    public MoonSpiceManager getSpiceManager() {
        return mSpiceManager;
    }

    /**
     * Shows the title in the action bar; screens other than the main one get the up button.
     */
    protected void customActionBar(String title, boolean isMain) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(!isMain);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the sign-in screen.
     */
    protected void login() {
        LoginManager.getInstance().login(this, null);
    }

    /**
     * Screens that receive bus events subscribe here; called from onCreate and onDestroy.
     */
    public void registerEventBus() {
    }

    public void unregisterEventBus() {
    }

    /**
     * The page name used for tracking.
     */
    public String getName() {
        return getSimpleActivityName();
    }

    public String getSimpleActivityName() {
        return getClass().getSimpleName();
    }

    public static void killAllActivity() {
        MoonApplication.killAllActivity();
    }

    protected void finishAll() {
        MoonApplication.killAllActivity();
    }

    protected void finishAllActivities() {
        MoonApplication.killAllActivity();
    }
}
