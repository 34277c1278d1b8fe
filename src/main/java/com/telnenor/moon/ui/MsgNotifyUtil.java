/*
 * Queues a one-button dialog that asks the user to turn on notifications, gated by
 * isShowNotifyDialog. The gate needs a live context, notifications currently disabled, and at
 * least seven days since the last recorded show, measured by isCurrentTimeValid. The dialog's show
 * callback stores the display time in SettingManager, which showNotifyDialog reads on its next
 * call, and the center button opens the notification settings.
 */
package com.telnenor.moon.ui;

import telnenor.com.unwviewbase.abstractview.UNWSysDialogWrap;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

import android.app.Activity;
import android.content.Context;

import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.init.DialogConstants;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.utils.ApplicationSwitcherUtil;
import com.telnenor.union.app.personalCenter.setting.SettingHelper;
import com.telnenor.union.app.privacy.PrivacyConfig;
import com.telnenor.union.app.privacy.PrivacyDialog;

public class MsgNotifyUtil {

    public static final int THREE_DAY_FATIGUE = 3;
    public static final int SEVEN_DAY_FATIGUE = 7;

    public static void showNotifyDialog(final Context context) {
        long lastShowTime = BeanContext.get(SettingManager.class).lastNotifyDialogTimeStamp();
        boolean showNotifyDialog = isShowNotifyDialog(context, lastShowTime);
        if (!showNotifyDialog) {
            return;
        }

        PrivacyConfig privacyConfig = new PrivacyConfig(context.getString(R.string.rr), context.getString(R.string.rq), context.getString(R.string.rp));
        privacyConfig.setTitleColor("#FE4800");
        privacyConfig.setNotShowCloseImg(false);
        privacyConfig.setCenterBtnCallback(new PrivacyDialog.PrivacyCallBack() {
            @Override
            public void callback() {
                SettingHelper.goToMsgNotifySetting(context);
            }
        });
        PrivacyDialog privacyDialog = new PrivacyDialog(context, privacyConfig, 0, PrivacyDialog.BottomBarType.OneButton);
        privacyDialog.setShowCallBack(new PrivacyDialog.ShowCallBack() {
            @Override
            public void triggerShow() {
                // Recorded when the dialog is actually shown, so a queued but unshown dialog
                // leaves the seven-day clock unchanged.
                BeanContext.get(SettingManager.class).setNotifyDialogShowTimeStamp(System.currentTimeMillis());
            }
        });
        // The type name doubles as the uuid below, so every notify dialog carries the same
        // identity in the controller.
        UNWSysDialogWrap unicornDialog = new UNWSysDialogWrap(privacyDialog.getContext());
        unicornDialog.setDialogOverrideDismiss(privacyDialog, true, true, null);
        unicornDialog.setPriorityOther(DialogConstants.TYPE.notification.name(), DialogConstants.TYPE.notification.getPriority());

        unicornDialog.type = DialogConstants.TYPE.notification.name();
        unicornDialog.fatigueTime = 0L;
        unicornDialog.uuid = unicornDialog.type;
        UNWDialogController.getInstance().commit(unicornDialog);
    }

    /**
     * Returns false for a null or finishing activity, when notifications are already enabled, or
     * within seven days of the last show.
     */
    public static boolean isShowNotifyDialog(Context context, long lastTime) {
        boolean showNotifyDialog = true;
        if (context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())
                || ApplicationSwitcherUtil.isNotificationEnabled(context)
                || !isCurrentTimeValid(lastTime, SEVEN_DAY_FATIGUE)) {
            return false;
        }
        return showNotifyDialog;
    }

    /**
     * A lastTime of -1 means no show was recorded, so the check passes. Example: fatigueDay 7
     * gives 604,800,000 ms; a show 6 days ago is 518,400,000 ms back, below the limit, so the
     * result is false.
     */
    public static boolean isCurrentTimeValid(long lastTime, double fatigueDay) {
        if ((lastTime == -1)) {
            return true;
        }
        double fatigueTime = fatigueDay * 24 * 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) < fatigueTime) {
            return false;
        }

        return true;
    }
}
