/*
 * Each of the three public calls ends in start(), which turns an ActivityNotFoundException into
 * the not-installed toast. open() and shareToWeibo() show that same toast when nothing resolves.
 * WeChat and QQ reach start() through their package's launch intent, and Weibo through an
 * ACTION_SEND aimed at its package. The string resource passed along each path is the app's
 * display name, which is put into that toast.
 */
package com.telnenor.union.app.share.flutter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telnenor.moon.R;
import com.telnenor.moon.utils.ToastUtil;

/**
 * Hands a share to the WeChat, QQ or Weibo app by intent. WeChat and QQ are opened for the user to
 * paste what the panel copied; Weibo is sent the text (and picture, if any). A missing app is
 * told with a toast.
 */
public class ShareChannelClickHandler {
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WEIBO = "com.sina.weibo";

    private final Context context;

    public ShareChannelClickHandler(Context context) {
        this.context = context;
    }

    public void shareToWechat() {
        open(PACKAGE_WECHAT, R.string.share_media_name_weixin);
    }

    public void shareToQQ() {
        open(PACKAGE_QQ, R.string.share_media_name_qq);
    }

    public void shareToWeibo(String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_WEIBO);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // resolveActivity returns null when no activity of the Weibo package accepts this send, so
        // only the toast is shown and nothing is started.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            notInstalled(R.string.share_media_name_weibo);
            return;
        }
        start(intent, R.string.share_media_name_weibo);
    }

    private void open(String packageName, int appName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            notInstalled(appName);
            return;
        }
        start(intent, appName);
    }

    private void start(Intent intent, int appName) {
        // Starting an activity from a context that is not an activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            notInstalled(appName);
        }
    }

    private void notInstalled(int appName) {
        ToastUtil.toast(context, context.getString(R.string.flutter_share_app_not_installed, context.getString(appName)));
    }
}
