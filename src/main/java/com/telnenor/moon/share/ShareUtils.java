/*
 * Static helpers around a platform share: a non-cancelable progress dialog kept under one fragment
 * tag while pictures download, a check that an explicit share screen resolves, and a plain message
 * dialog. The show and hide calls both find the dialog by that tag, so they pair up across calls
 * without holding a reference to it.
 */
package com.telnenor.moon.share;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telnenor.union.app.infrastructure.socialShare.view.ShareProgressDialog;

/**
 * Helpers of the platform shares: the progress dialog while pictures download, and the check that
 * a platform's app is installed.
 */
public class ShareUtils {
    private static final String PROGRESS_TAG = "share_progress";

    /**
     * Shows the modal progress dialog on a FragmentActivity; other contexts show none.
     */
    public static void showProgressDialog(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        // Looking the tag up first keeps a second call from stacking another dialog on the first.
        if (fm.findFragmentByTag(PROGRESS_TAG) == null) {
            ShareProgressDialog dialog = new ShareProgressDialog();
            dialog.setCancelable(false);
            dialog.show(fm, PROGRESS_TAG);
        }
    }

    public static void hideProgressDialog(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        Fragment dialog = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(PROGRESS_TAG);
        // dismissAllowingStateLoss still closes the dialog after the activity has saved its state,
        // where a plain dismiss would throw.
        if (dialog instanceof ShareProgressDialog) {
            ((ShareProgressDialog) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * Whether the app's screen className of packageName is installed.
     */
    public static boolean isInstallApp(Context context, String packageName, String className) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return false;
        }
        Intent intent = new Intent().setComponent(new ComponentName(packageName, className));
        // resolveActivity returns null when no installed activity matches both package and class,
        // so a missing app and a missing screen both give false.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * The OK button has a null listener, so it only closes the dialog.
     */
    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
