/*
 * Tracks how many abnormal-account popups were shown against per-reason limits from remote config,
 * keyed by status and abnormal code. The first getAccountFatigue call loads the limits and seeds a
 * parallel list of counts at zero. Callers record counts with setCurrentAccountFatigue and ask
 * isUserTired, which compares the two lists; reset zeroes the counts but keeps the keys.
 */
package com.telnenor.union.app.aalogin.view.utils;

import android.text.TextUtils;

import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.union.app.aalogin.model.AbnormalPopupLimitModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置疲劳度相关
 */

public class AccountFatigueControlUtil {
    /**
     * Used when no config entry matches or its count is not an integer, so such a pair allows one
     * popup.
     */
    private static final int DEFAULT_FATIGUE = 1;
    /**
     * Stays empty until the first getAccountFatigue, and is fetched again on each call while
     * config returns no entries.
     */
    private static List<AbnormalPopupLimitModel> accountFatigue = new ArrayList<>();
    /**
     * Holds one entry per limit entry, with the same status and code; entries are changed in
     * place.
     */
    private static List<AbnormalPopupLimitModel> currentAccountFatigue = new ArrayList<>();

    public static int getAccountFatigue(String oprateReason, String close_reason) {
        if (accountFatigue.isEmpty()) {
            setAccountFatigue();
        }
        // If config holds duplicates of a pair, the first match wins.
        for (AbnormalPopupLimitModel model : accountFatigue) {
            if (TextUtils.equals(model.getStatus(), oprateReason) && TextUtils.equals(model.getAbnormalCode(), close_reason)) {
                try {
                    return Integer.parseInt(model.getAbnormalPopupLimitCount());
                } catch (Exception e) {
                    return DEFAULT_FATIGUE;
                }
            }
        }
        return DEFAULT_FATIGUE;
    }

    /**
     * Only updates entries already seeded from config; an unknown pair, or a list not yet
     * seeded, is ignored.
     */
    public static void setCurrentAccountFatigue(String oprateReason, String close_reason, int currentCount) {
        if (!currentAccountFatigue.isEmpty()) {
            for (AbnormalPopupLimitModel model : currentAccountFatigue) {
                if (TextUtils.equals(model.getStatus(), oprateReason) && TextUtils.equals(model.getAbnormalCode(), close_reason)) {
                    model.setAbnormalPopupLimitCount(String.valueOf(currentCount));
                }
            }
        }
    }

    /**
     * Returns 0 before the lists are seeded, for a pair with no config entry, and for an
     * unparsable stored count.
     */
    public static int getCurrentAccountFatigue(String oprateReason, String close_reason) {
        if (!currentAccountFatigue.isEmpty()) {
            for (AbnormalPopupLimitModel model : currentAccountFatigue) {
                if (TextUtils.equals(model.getStatus(), oprateReason) && TextUtils.equals(model.getAbnormalCode(), close_reason)) {
                    try {
                        return Integer.parseInt(model.getAbnormalPopupLimitCount());
                    } catch (Exception e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    public static boolean isUserTired(String oprateReason, String close_reason) {
        // The limit is read first, and that read seeds the count list on the first call. Example:
        // limit "3" with a recorded count of 3 gives 3 <= 3, so the user is tired; a pair missing
        // from config gives 1 <= 0, which is never tired because its count cannot be recorded.
        return getAccountFatigue(oprateReason, close_reason) <= getCurrentAccountFatigue(oprateReason, close_reason);
    }

    public static void reset() {
        for (AbnormalPopupLimitModel model : currentAccountFatigue) {
            model.setAbnormalPopupLimitCount("0");
        }
    }

    /**
     * Appends without clearing, but only runs while the limit list is empty, so the count list is
     * seeded once.
     */
    private static void setAccountFatigue() {
        accountFatigue = OrangeConfigCenterManager.getInstance().getAbnormalPopupLimit();
        if (!accountFatigue.isEmpty()) {
            for (AbnormalPopupLimitModel model : accountFatigue) {
                AbnormalPopupLimitModel currentmodel = new AbnormalPopupLimitModel();
                currentmodel.setStatus(model.getStatus());
                currentmodel.setAbnormalCode(model.getAbnormalCode());
                currentmodel.setAbnormalPopupLimitCount("0");
                currentmodel.setAbnormalPopupLimitType(model.getAbnormalPopupLimitType());
                currentAccountFatigue.add(currentmodel);
            }
        }
    }
}
