package com.telnenor.moon.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhuanAccountInfo;
import com.telnenor.moon.homepage.chaojizhuan.data.request.ChaojizhuanAccountInfoRequest;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.network.api.domin.MemberinfoResponseData;
import com.telnenor.moon.network.login.LoginService;
import com.telnenor.moon.network.request.MemberInfoRequest;
import com.telnenor.moon.ui.LoginActivity;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;

/**
 * Sign-in for the screens: login() opens the app's sign-in screen and tells the listener how it
 * ended, as LoginService announces it with the local broadcast action_login_state_change (true
 * signed in, false signed out or failed). checkMemberInfoFromServer() confirms that the stored
 * user is a member and signs out otherwise.
 */
public class LoginManager {
    private static final String TAG = "LoginManager";

    private static LoginManager sInstance;

    private final SpiceManager mSpiceManager = new SpiceManager(MoonSpiceService.class);
    /**
     * The listener of the sign-in in progress; a later login() replaces it. It hears one outcome
     * and is then dropped.
     */
    private LoginCallbackListener mLoginCallbackListener;
    private ProgressDialog mProgressDialog;

    public interface LoginCallbackListener {
        void onLoginSuccess();

        void onLoginFailed();
    }

    public interface ChaojizhuanAccountListenner {
        /**
         * data is null when the account info could not be loaded.
         */
        void callBack(ChaojizhuanAccountInfo data);
    }

    private LoginManager() {
        LocalBroadcastManager.getInstance(MoonApplication.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isLogin = intent.getBooleanExtra(LoginService.ACTION_LOGIN_STATE_CHANGE, false);
                LoginCallbackListener listener = mLoginCallbackListener;
                mLoginCallbackListener = null;
                if (listener != null) {
                    if (isLogin) {
                        listener.onLoginSuccess();
                    } else {
                        listener.onLoginFailed();
                    }
                }
            }
        }, new IntentFilter(LoginService.ACTION_LOGIN_STATE_CHANGE));
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * Opens the sign-in screen; listener may be null.
     */
    public void login(Activity activity, LoginCallbackListener listener) {
        mLoginCallbackListener = listener;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Asks the server for the stored user's member info, with a progress dialog on the screen in
     * front. A member (status 0 and a member id) is saved and announced as signed in; anyone else
     * is signed out. A failed request leaves the session as it is. Does nothing without a stored
     * user.
     */
    public void checkMemberInfoFromServer() {
        final SettingManager settingManager = SettingManager.getInstance(MoonApplication.context);
        if (!settingManager.isLogined()) {
            return;
        }
        showDialog();
        startSpiceManager();
        mSpiceManager.execute(new MemberInfoRequest(Long.parseLong(settingManager.getUserId())),
                new RequestListener<MemberinfoResponseData>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        AliLog.LogE(TAG, "MemberInfoRequest error: " + spiceException.getMessage());
                        dismissDialog();
                        if (!PhoneInfo.isNetworkAvailable(MoonApplication.context)) {
                            ToastUtil.toast(MoonApplication.context, R.string.no_net);
                        } else {
                            ToastUtil.toast(MoonApplication.context, R.string.server_exception);
                        }
                    }

                    @Override
                    public void onRequestSuccess(MemberinfoResponseData result) {
                        dismissDialog();
                        LoginService loginService = LoginService.getInstance(MoonApplication.context);
                        if (result == null) {
                            ToastUtil.toast(MoonApplication.context, R.string.failed_get_member_info);
                            loginService.logout();
                        } else if (result.getStatus() == 0 && result.getMemberId() > 0) {
                            settingManager.setMemberId(result.getMemberId());
                            loginService.notifyLoginStateChanged(true);
                        } else {
                            ToastUtil.toast(MoonApplication.context, R.string.member_account_unused);
                            loginService.logout();
                        }
                    }
                });
    }

    public void dismissDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                AliLog.LogE(TAG, "dismissDialog: " + e.getMessage());
            }
            mProgressDialog = null;
        }
    }

    /**
     * The sign-in service reported a failed sign-in.
     */
    public void showTbLoginErr() {
        dismissDialog();
        ToastUtil.toast(MoonApplication.context, R.string.login_failed_hint);
    }

    /**
     * Loads the share-to-earn account of the signed-in user, stores today's shares left and the
     * earning per share in the settings, then calls listener back on the main thread.
     */
    public static void getChaojizhuanAccountInfo(final ChaojizhuanAccountListenner listener) {
        LoginManager manager = getInstance();
        manager.startSpiceManager();
        manager.mSpiceManager.execute(new ChaojizhuanAccountInfoRequest(), new RequestListener<ChaojizhuanAccountInfo>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                AliLog.LogE(TAG, "ChaojizhuanAccountInfoRequest error: " + spiceException.getMessage());
                if (listener != null) {
                    listener.callBack(null);
                }
            }

            @Override
            public void onRequestSuccess(ChaojizhuanAccountInfo data) {
                if (data != null) {
                    SettingManager settingManager = SettingManager.getInstance(MoonApplication.context);
                    if (data.todayLeftPublishCount != null) {
                        settingManager.setUserTodayleftpublishcount(data.todayLeftPublishCount);
                    }
                    if (data.earning != null) {
                        settingManager.setUserEarning(data.earning);
                    }
                }
                if (listener != null) {
                    listener.callBack(data);
                }
            }
        });
    }

    /**
     * Signs the user out through LoginService; reason is only logged.
     */
    public static void logout(String reason) {
        AliLog.LogD(TAG, "logout: " + reason);
        LoginService.getInstance(MoonApplication.context).logout();
    }

    private void showDialog() {
        Activity activity = MoonApplication.getActiveActivity();
        if (activity == null || activity.isFinishing() || mProgressDialog != null) {
            return;
        }
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(activity.getString(R.string.action_logining));
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void startSpiceManager() {
        if (!mSpiceManager.isStarted()) {
            mSpiceManager.start(MoonApplication.context);
        }
    }
}
