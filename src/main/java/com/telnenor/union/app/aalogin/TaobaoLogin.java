/*
 * Implements ILogin on top of the app's stored session (SettingManager) and its sign-in flow
 * (LoginManager). Session checks and the current user are read from SettingManager; showLoginUI
 * and logout forward to LoginManager and report back through the ILoginListener. checkAccount
 * sends an account-check request only while signed in, and its answer goes to onAccountChecked.
 * That method either closes a prompt left from a normal check, or shows one register or
 * account-status dialog on the active activity, subject to AccountFatigueControlUtil.
 * mAccountDialog is the state shared between checks that stops prompts from stacking.
 */
package com.telnenor.union.app.aalogin;

import android.app.Activity;
import android.app.Dialog;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.eventbus.LoginEvent;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.model.User;
import com.telnenor.union.app.aalogin.model.CheckAccountModel;
import com.telnenor.union.app.aalogin.repository.CheckAccountRequest;
import com.telnenor.union.app.aalogin.view.AccountStatusTipDialog;
import com.telnenor.union.app.aalogin.view.TaokeRegisterDialog;
import com.telnenor.union.app.aalogin.view.utils.AccountFatigueControlUtil;

import kotlin.Unit;

/**
 * The session of the app's own sign-in (LoginManager, LoginService), read from SettingManager.
 * checkAccount asks the account-check API and shows the register or account-status prompt on the
 * screen in front.
 */
public class TaobaoLogin implements ILogin {

    /**
     * Set once the home screen has been entered in this process.
     */
    public static boolean isEnteredHomePage = false;

    /**
     * The account prompt on screen, so a re-check does not stack a second one.
     */
    private Dialog mAccountDialog;

    @Override
    public boolean checkSessionValid() {
        // Validity here is just SettingManager's login flag, and both checkAccount and
        // onAccountChecked gate on it.
        return getSettingManager().isLogined();
    }

    @Override
    public User getUser() {
        // This builds moon.model.User, not the Room entity in aalogin.model; it returns null when
        // signed out and a new object on each call otherwise.
        SettingManager settingManager = getSettingManager();
        if (!settingManager.isLogined()) {
            return null;
        }
        return new User(settingManager.getUserId(), settingManager.getUserNick());
    }

    @Override
    public void checkAccount(boolean isLogin) {
        // While signed out, no request is sent and so no prompt can appear.
        if (!checkSessionValid()) {
            return;
        }
        // isLogin picks the action code: the login code right after signing in, the plain check
        // code otherwise.
        String actionCode = isLogin ? CheckAccountRequest.ACTION_CODE_LOGIN : CheckAccountRequest.ACTION_CODE_CHECK;
        // The callback is a Kotlin function type, so it must return Unit, which is why it returns
        // Unit.INSTANCE after passing the model on.
        new CheckAccountRequest().requestByParams(actionCode, model -> {
            onAccountChecked(model);
            return Unit.INSTANCE;
        });
    }

    /**
     * Opens the app's sign-in screen over the screen in front; without one the sign-in fails.
     */
    @Override
    public void showLoginUI(final ILoginListener listener) {
        Activity activity = MoonApplication.getActiveActivity();
        if (activity == null) {
            listener.onLoginFailure("no screen to sign in from");
            return;
        }
        // LoginManager's two outcomes map one to one onto the listener; a LoginManager failure
        // carries no reason, so onLoginFailure receives null.
        LoginManager.getInstance().login(activity, new LoginManager.LoginCallbackListener() {
            @Override
            public void onLoginSuccess() {
                listener.onLoginSuccess();
            }

            @Override
            public void onLoginFailed() {
                listener.onLoginFailure(null);
            }
        });
    }

    @Override
    public void logout(ILoginListener listener) {
        // Logout is reported as successful as soon as LoginManager.logout returns; this method has
        // no failure path.
        LoginManager.logout("ILogin logout");
        listener.onLogoutSuccess();
    }

    private void onAccountChecked(CheckAccountModel model) {
        // A failed request (null model) or a session ended meanwhile changes nothing.
        if (model == null || !checkSessionValid()) {
            return;
        }
        // A normal status closes any prompt left from an earlier check and drops the reference to
        // it.
        if (model.isStatusNormal()) {
            dismissAccountDialog();
            return;
        }
        // A prompt already on screen stays as it is: no second one is stacked and the fatigue
        // count is not raised.
        if (mAccountDialog != null && mAccountDialog.isShowing()) {
            return;
        }
        Activity activity = MoonApplication.getActiveActivity();
        // A dialog cannot be attached to a missing or finishing activity, so the prompt is
        // skipped, not deferred.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String status = model.getStatus();
        String abnormalCode = model.getAbnormalCode();
        // Fatigue is looked up per status and abnormal-code pair; when the pair counts as tired,
        // nothing is shown.
        if (AccountFatigueControlUtil.isUserTired(status, abnormalCode)) {
            return;
        }
        // The register prompt takes precedence over the status prompt, whose error type comes from
        // getErrorType.
        if (model.isNeedRegister()) {
            mAccountDialog = new TaokeRegisterDialog(activity, this);
        } else {
            mAccountDialog = new AccountStatusTipDialog(activity, model, getErrorType(model), this);
        }
        mAccountDialog.show();
        // The count for this status/code pair goes up by one only after a dialog was actually
        // shown, for example from 2 to 3.
        AccountFatigueControlUtil.setCurrentAccountFatigue(status, abnormalCode,
                AccountFatigueControlUtil.getCurrentAccountFatigue(status, abnormalCode) + 1);
    }

    /**
     * The first matching flag decides, in this order: freezing, Alipay not authorised, description
     * tip, logout. For example, a model that is both freezing and due for logout gives
     * ACCOUNT_FREEZING. If none match, the result is OTHER.
     */
    private static LoginEvent.AccountStatusErrorEvent.ErrorType getErrorType(CheckAccountModel model) {
        if (model.isAccountFreezing()) {
            return LoginEvent.AccountStatusErrorEvent.ErrorType.ACCOUNT_FREEZING;
        } else if (model.isErrorAlipayAuth()) {
            return LoginEvent.AccountStatusErrorEvent.ErrorType.ALIPAY_NOT_AUTH;
        } else if (model.isNeedDescTip()) {
            return LoginEvent.AccountStatusErrorEvent.ErrorType.ACCOUNT_DESCRIPTION;
        } else if (model.isErrorToLoginOut()) {
            return LoginEvent.AccountStatusErrorEvent.ErrorType.LOGOUT;
        }
        return LoginEvent.AccountStatusErrorEvent.ErrorType.OTHER;
    }

    /**
     * The field is cleared even when the dialog was not showing, so the next abnormal check
     * creates a new dialog.
     */
    private void dismissAccountDialog() {
        if (mAccountDialog != null && mAccountDialog.isShowing()) {
            mAccountDialog.dismiss();
        }
        mAccountDialog = null;
    }

    /**
     * The instance is fetched through MoonApplication.context on every call rather than being
     * cached.
     */
    private static SettingManager getSettingManager() {
        return SettingManager.getInstance(MoonApplication.context);
    }
}
