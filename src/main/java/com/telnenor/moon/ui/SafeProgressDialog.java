package com.telnenor.moon.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * ProgressDialog that is not shown once its activity is finishing, and not dismissed once the
 * activity is destroyed, when the window manager would throw for the dead window.
 */
public class SafeProgressDialog extends ProgressDialog {

    public SafeProgressDialog(Context context) {
        super(context);
    }

    private Activity getOwnerActivity(Context context) {
        // The dialog's context wraps the one it was created with.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void show() {
        Activity activity = getOwnerActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        Activity activity = getOwnerActivity(getContext());
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }
}
