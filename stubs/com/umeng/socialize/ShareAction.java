/* Stand-in for the share SDK's share request. No platform SDK runs here: SMS and e-mail are handed
   to the system by intent, Weibo to its app by a send intent; every other platform answers the
   listener with onError "not available". */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareAction {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        Intent intent = platform == null ? null : buildIntent();
        if (intent == null) {
            fail(new UnsupportedOperationException("sharing to " + platform + " is not available"));
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            fail(e);
            return;
        }
        // In this stub onResult is called as soon as the other app has been started, so it only
        // means the intent was handed over, not that anything was shared. The share SDK calls
        // onResult when the platform reports the share as done.
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private Intent buildIntent() {
        File image = media == null ? null : media.asFile();
        String body = body();
        Intent intent;
        switch (platform) {
            case SMS:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", body);
                return intent;
            case EMAIL:
                if (image == null) {
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                } else {
                    intent = sendIntent(image);
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                return intent;
            case SINA:
                intent = sendIntent(image);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                intent.setPackage(WEIBO_PACKAGE);
                return intent;
            default:
                return null;
        }
    }

    private static Intent sendIntent(File image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    private String body() {
        String t = text == null ? "" : text;
        if (!TextUtils.isEmpty(targetUrl) && !t.contains(targetUrl)) {
            t = t.isEmpty() ? targetUrl : t + " " + targetUrl;
        }
        return t;
    }

    private void fail(Throwable t) {
        if (listener != null) {
            listener.onError(platform, t);
        }
    }
}
