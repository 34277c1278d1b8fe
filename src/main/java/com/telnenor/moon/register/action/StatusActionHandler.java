/*
 * Routes a status action JSON object by its actionType to one of two outcomes: a popup dialog or a
 * breadcrumb bulletin entry. One process-wide instance keeps the dialog it built most recently. A
 * new popup therefore first dismisses any dialog still showing, and the dismiss and query methods
 * act on that last dialog. Popups are parsed into PopActionModel, built as a register or
 * router-error dialog by alertCode, wrapped, and committed to the shared dialog controller.
 * Breadcrumbs are parsed into BulletinActionModel and pushed into BulletinBoardManager as a verify
 * flag, a message and a page URL.
 */
package com.telnenor.moon.register.action;

import telnenor.com.unwviewbase.abstractview.UNWSysDialogWrap;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.dinamicx.bulletinboard.presenter.BulletinBoardManager;
import com.telnenor.moon.init.DialogConstants;
import com.telnenor.moon.register.action.model.BulletinActionModel;
import com.telnenor.moon.register.action.model.PopActionModel;
import com.telnenor.moon.register.dialog.BaseStatusDialog;
import com.telnenor.moon.register.dialog.StatusRegisterDialog;
import com.telnenor.moon.register.dialog.StatusRouterErrorDialog;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.Map;

public class StatusActionHandler {

    /**
     * Dialog built by the latest popup. It is replaced on each popup and never cleared on
     * dismissal, so isShowing decides whether it is still live.
     */
    private BaseStatusDialog statusRouterErrorDialog;

    /**
     * Holder idiom: the JVM initializes this nested class, and with it the single instance, the
     * first time instance is accessed.
     */
    public static class InstanceHolder {
        public static final StatusActionHandler instance = new StatusActionHandler();

        private InstanceHolder() {
        }
    }

    public static StatusActionHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Compares actionType exactly with the enum names. Any other value, including a missing one,
     * matches neither branch and nothing happens; the two names differ, so at most one branch
     * runs.
     */
    public void handleAction(SafeJSONObject actionTypeObj, ILogin ILogin) {
        String actionType = actionTypeObj.optString("actionType");

        if (TextUtils.equals(actionType, ActionType.POP_WINDOW_ALERT.toString())) {
            showStatusDialog(actionTypeObj, ILogin);
        }
        if (TextUtils.equals(actionType, ActionType.BREADCRUMB_NAVIGATE.toString())) {
            setBulletinModel(actionTypeObj);
        }
    }

    /**
     * 弹窗提醒
     */
    private void showStatusDialog(SafeJSONObject obj, ILogin ILogin) {
        // Turns the object back into text so fastjson can bind its keys onto the public fields of
        // the model.
        PopActionModel popActionModel = JSON.parseObject(obj.toString(), PopActionModel.class);
        // The dialog is attached to whichever activity the page router reports as current at this
        // moment.
        Activity curContext = MoonComponentManager.getInstance().getPageRouter().getCurrentActivity();
        // Closes the previous dialog before the field is overwritten; otherwise it would stay on
        // screen with no reference left to close it.
        dismissStatusRouterErrorDialog();
        String alertCode = popActionModel.alertCode;
        // Only these two alert codes get the register dialog; any other code, including null, gets
        // the router-error dialog. For example, MEMBER_VIRTUAL gives a StatusRegisterDialog.
        if (TextUtils.equals(alertCode, AlertCode.MEMBER_VIRTUAL.toString()) || TextUtils.equals(alertCode, AlertCode.FIRST_ALIPAY_GRANT_POP_WIN.toString())) {
            statusRouterErrorDialog = new StatusRegisterDialog(curContext, ILogin, true, popActionModel);
        } else {
            statusRouterErrorDialog = new StatusRouterErrorDialog(curContext, ILogin, true, popActionModel);
        }
        // The wrapper carries the type, priority and uuid that the controller uses once it is
        // committed below.
        UNWSysDialogWrap dialog = new UNWSysDialogWrap(statusRouterErrorDialog.getContext());
        // On dismissal the dialog is removed as a lifecycle observer of its activity, so the
        // activity's lifecycle stops holding a closed dialog.
        dialog.setDialogOverrideDismiss(statusRouterErrorDialog, true, false, new UNWSysDialogWrap.DismissListenerWrap(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                BaseStatusDialog baseStatusDialog = (BaseStatusDialog) dialogInterface;
                // Only a FragmentActivity exposes a lifecycle here; any other context skips the
                // removal.
                if (baseStatusDialog.getCurContext() != null && baseStatusDialog.getCurContext() instanceof FragmentActivity) {
                    ((FragmentActivity) baseStatusDialog.getCurContext()).getLifecycle().removeObserver(baseStatusDialog);
                }
            }
        }));

        // Priority and type both come from check_account_error, so these popups rank alongside
        // account-error dialogs in the controller.
        dialog.setPriorityOther(DialogConstants.TYPE.check_account_error.name(), DialogConstants.TYPE.check_account_error.getPriority());
        dialog.type = DialogConstants.TYPE.check_account_error.name();

        //0表示立刻显示
        dialog.fatigueTime = 0;
        // The uuid equals the type name, so every popup of this kind shares one identifier.
        dialog.uuid = dialog.type;
        // Hands the wrapper to the process-wide dialog controller, which decides when it appears.
        UNWDialogController.getInstance().commit(dialog);
    }

    /**
     * 面包屑提醒
     */
    private void setBulletinModel(SafeJSONObject obj) {
        BulletinActionModel bulletinActionModel = JSON.parseObject(obj.toString(), BulletinActionModel.class);
        // The flag and the message are always set, but the URL changes only when props.toPage
        // exists, so an earlier URL can remain.
        BulletinBoardManager.getInstance().setNeedVerify(true);
        String verifyMessage = bulletinActionModel.tipsMessage;
        BulletinBoardManager.getInstance().setVerifyContent(verifyMessage);

        Map<String, Object> props = bulletinActionModel.props;
        if (props != null) {
            // Relies on fastjson storing a nested object as a JSONObject; a toPage that is a
            // string or an array would throw ClassCastException.
            JSONObject fJSONObject = (JSONObject) props.get("toPage");
            if (fJSONObject != null) {
                // A missing pageUrl gives null, which is passed on as the verify URL.
                String pageUrl = fJSONObject.getString("pageUrl");
                BulletinBoardManager.getInstance().setVerifyUrl(pageUrl);
            }
        }
    }

    /**
     * Does nothing when no popup has been built yet or the last one is already closed.
     */
    public void dismissStatusRouterErrorDialog() {
        if (statusRouterErrorDialog != null && statusRouterErrorDialog.isShowing()) {
            statusRouterErrorDialog.dismiss();
        }
    }

    /**
     * True only while the last-built dialog is on screen; false before any popup.
     */
    public boolean isShowingErrorDialog() {
        if (statusRouterErrorDialog == null || !statusRouterErrorDialog.isShowing()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Alert codes that get StatusRegisterDialog, compared by name against alertCode.
     */
    public enum AlertCode {
        MEMBER_VIRTUAL,
        FIRST_ALIPAY_GRANT_POP_WIN
    }

    public enum ActionType {
        //弹窗提醒
        POP_WINDOW_ALERT,
        /**
         * Breadcrumb notice, handled by setBulletinModel.
         */
        BREADCRUMB_NAVIGATE
    }
}
