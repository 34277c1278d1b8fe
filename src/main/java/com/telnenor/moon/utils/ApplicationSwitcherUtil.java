/*
 * Checks whether the app may post notifications and logs the answer under Page_NotificationEnabled
 * through the IUNWWrapLogger service. checkNotificationEnabled also creates a TaskActionRequest
 * for each string in the configured list that matches the answer. Only isNotificationEnabled uses
 * the static isHasLog flag; checkNotificationEnabled logs on every call.
 */
package com.telnenor.moon.utils;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.telnenor.moon.config.OrangeConfigUtil;
import com.telnenor.moon.model.TaskActionAuthorization;
import com.telnenor.moon.network.TaskActionRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ApplicationSwitcherUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * Set after isNotificationEnabled first logs, so later calls in the same process query without
     * logging.
     */
    private static boolean isHasLog;

    public static boolean isNotificationEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isNotificationEnabled.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!isHasLog) {
                if (isOpened) {
                    UNWManager.getInstance().getService(IUNWWrapLogger.class).info("Page_NotificationEnabled", "true", null);
                } else {
                    UNWManager.getInstance().getService(IUNWWrapLogger.class).info("Page_NotificationEnabled", "false", null);
                }
                isHasLog = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    public static void checkNotificationEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("checkNotificationEnabled.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        try {
            boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (isOpened) {
                UNWManager.getInstance().getService(IUNWWrapLogger.class).info("Page_NotificationEnabled", "true", null);
            } else {
                UNWManager.getInstance().getService(IUNWWrapLogger.class).info("Page_NotificationEnabled", "false", null);
            }
            // With notifications on, one TaskActionRequest is built per authorized string; with
            // them off, one per unauthorized string. A null authorization or null list builds
            // none, and the request objects are not kept.
            TaskActionAuthorization authorization = OrangeConfigUtil.getTaskActionETData();
            if (authorization != null) {
                List<String> authorizedET = authorization.getAuthorizedET();
                if (authorizedET != null && isOpened) {
                    for (String et : authorizedET) {
                        new TaskActionRequest(et);
                    }
                }
                List<String> unauthorizedET = authorization.getUnauthorizedET();
                if (unauthorizedET != null && !isOpened) {
                    for (String et2 : unauthorizedET) {
                        new TaskActionRequest(et2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
