/*
 * Shows the user preference dialog when the page inside the container asks for it. Only the
 * tryShowPreferenceDialog action is handled; the page gets an empty JSON object back once the
 * dialog finishes or is skipped. The dialog appears at most once per instance, and only when it is
 * due and personal recommendation is switched on.
 */
package com.telnenor.union.app.metaxhome.container;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.features.preference.UserPreferenceDailog;
import com.telnenor.moon.features.preference.UserPreferenceDataModel;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;

import java.util.Map;

public class MetaXHomePreferenceDialogContainer {

    /**
     * Set only after a real show, so a refused attempt can be retried by a later message.
     */
    private boolean mHasShowUserPreferenceDialog = false;
    private Context mContext;

    public MetaXHomePreferenceDialogContainer(Context mContext) {
        this.mContext = mContext;
    }

    public void onReceiveMessage(String action, JSONObject param, IOnReceveMessageCallback callback) {
        if("tryShowPreferenceDialog".equals(action)) {
            dealHomeRecommendDialogShow(new UserPreferenceDailog.UserPreferenceCallback() {
                @Override
                public void userPreferenceComplete(Map<String, String> data) {
                    // The page hears back when the dialog is done, whether completed or skipped.
                    if(callback != null) {
                        callback.onSuccess(new JSONObject());
                    }
                }
                @Override
                public void userPreferenceSkip() {
                    if(callback != null) {
                        callback.onSuccess(new JSONObject());
                    }
                }
            });

        }
    }

    private void dealHomeRecommendDialogShow(UserPreferenceDailog.UserPreferenceCallback callback) {
        if (mHasShowUserPreferenceDialog) {
            return;
        }
        if (!UserPreferenceDailog.needShowDialog()) {
            return;
        }
        // The dialog is built before the settings check; if recommendation is off, it is dropped
        // unshown and the page gets no reply, since the callback reaches it only through the
        // dialog.
        UserPreferenceDailog userPreferenceDailog = new UserPreferenceDailog(mContext, callback);

        if (BeanContext.get(SettingManager.class).isPersonalRecommendCheck()) {
            userPreferenceDailog.show();
            UserPreferenceDataModel.recordUserPreferenceDialogShow();
            mHasShowUserPreferenceDialog = true;
        }
    }
}
