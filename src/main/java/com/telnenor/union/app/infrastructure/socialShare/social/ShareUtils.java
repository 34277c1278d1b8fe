package com.telnenor.union.app.infrastructure.socialShare.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnenor.moon.detail.DetailUrlUtil;

/**
 * Opens the share screen of a URL: the app's web screen, whose panel offers the promotion link,
 * tao token and share channels.
 */
public class ShareUtils {

    public static void showShare(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = DetailUrlUtil.getDetailIntent(context, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
