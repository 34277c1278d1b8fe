/*
 * Builder whose show refuses to open a dialog on a missing or finishing activity.
 */
package com.telnenor.union.app.personalCenter.setting;

import android.app.Activity;
import android.app.AlertDialog;

public class SafeAlertDailogBuilder extends AlertDialog.Builder {

    private Activity mActivity;

    public SafeAlertDailogBuilder(Activity context) {
        super(context);
        mActivity = context;
    }

    /**
     * Returns null when the activity is null or finishing, or when showing throws, so callers must
     * check the result before using it.
     */
    @Override
    public AlertDialog show() {
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                return super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
