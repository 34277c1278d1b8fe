package com.telnenor.moon.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.eventbus.IEventBus;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.urltransfer.MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData;
import com.telnenor.moon.urltransfer.TaoCodeTransferImpl;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.union.app.network.response.ItemcouponTaotokenTaotokeninfoResponseData;
import com.telnenor.union.app.taotokenConvert.presenter.TaotokenConverterPresenter;

import javax.inject.Inject;

/**
 * Base of every screen. It keeps the activity in MoonApplication's list while it lives, runs a
 * SpiceManager between onStart and onStop, sets up the action bar title, and looks for a tao code
 * on the clipboard each time the screen comes to the front.
 */
public class BaseActivity extends PageRouterActivity implements IReadClipContentActivity {
    private static final String TAO_CODE_DIALOG_TAG = "tao_code_dialog";

    @Inject
    public ILogin login;
    @Inject
    public IEventBus eventBus;

    private final MoonSpiceManager mSpiceManager = new MoonSpiceManager(MoonSpiceService.class);
    /**
     * Starts the clipboard check of the presenter this screen was last given.
     */
    private Runnable mClipReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page router's injection fills only its own field; login and eventBus come from here.
        if (MoonApplication.getAppComponent() != null) {
            MoonApplication.getAppComponent().inject(this);
        }
        MoonApplication.addActivityToList(this);
        registerEventBus();
        new BaseActivityPresenter(this, new TaoCodeTransferImpl(mSpiceManager));
    }

    @Override
    protected void onResume() {
        super.onResume();
        readClipContent();
    }

    /**
     * A screen that intercepts tao codes hands the clipboard to the app-wide conversion, which
     * holds back other pop-ups while it runs; any other screen that reads the clipboard converts
     * it with its own presenter.
     */
    private void readClipContent() {
        if (needInterceptTaoCode()) {
            MoonApplication.sApplication.getTaoCodeTransferPresenter().onPageResume();
        } else if (needReadClipContent() && mClipReader != null) {
            mClipReader.run();
        }
    }

    @Override
    public boolean needReadClipContent() {
        return true;
    }

    @Override
    public boolean needInterceptTaoCode() {
        return false;
    }

    public void setBaseActivityPresenter(BaseActivityPresenter presenter) {
        mClipReader = presenter::start;
    }

    public void setBaseActivityPresenter(TaotokenConverterPresenter presenter) {
        mClipReader = presenter::start;
    }

    public void showTaoCodeTransferDialog(String copiedText,
                                          MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData.TaotokenItem item) {
        TransformTaoCodeDialogFragment fragment = new TransformTaoCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString(TransformTaoCodeDialogFragment.EXTRA_COPIED_STRING, copiedText);
        args.putString(TransformTaoCodeDialogFragment.EXTRA_TAO_CODE_ITEM, JSON.toJSONString(item));
        fragment.setArguments(args);
        fragment.setPresenter(new TransformTaocodePresenter(fragment));
        showTaoCodeDialog(fragment);
    }

    public void showTaoCodeTransferDialog(String copiedText, ItemcouponTaotokenTaotokeninfoResponseData item) {
        com.telnenor.union.app.taotokenConvert.view.TransformTaoCodeDialogFragment fragment =
                new com.telnenor.union.app.taotokenConvert.view.TransformTaoCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString(com.telnenor.union.app.taotokenConvert.view.TransformTaoCodeDialogFragment.EXTRA_COPIED_STRING, copiedText);
        args.putString(com.telnenor.union.app.taotokenConvert.view.TransformTaoCodeDialogFragment.EXTRA_TAO_CODE_ITEM, JSON.toJSONString(item));
        fragment.setArguments(args);
        fragment.setPresenter(new com.telnenor.union.app.taotokenConvert.presenter.TransformTaocodePresenter(fragment));
        showTaoCodeDialog(fragment);
    }

    /**
     * The not-supported dialog, with the error text and the link to the conversion help page.
     */
    public void showTaoCodeNotSupportedDialog(String error) {
        TaoCodeNotSupportedDialogFragment fragment = new TaoCodeNotSupportedDialogFragment();
        Bundle args = new Bundle();
        args.putString(TaoCodeNotSupportedDialogFragment.EXTRA_ERROR, error);
        fragment.setArguments(args);
        showTaoCodeDialog(fragment);
    }

    /**
     * For codes whose item cannot be found and for failed lookups; the same dialog.
     */
    public void showTaoCodeNotSupportedDialog2(String error) {
        showTaoCodeNotSupportedDialog(error);
    }

    public void showPermissionDenyDialog(String message) {
        showTaoCodeNotSupportedDialog(message);
    }

    private void showTaoCodeDialog(DialogFragment fragment) {
        if (isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(fragment, TAO_CODE_DIALOG_TAG).commitAllowingStateLoss();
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
