/*
 * Aims at the platform app's compose screen; when that screen is not installed, the share reports
 * APP_NOT_AVAILABLE.
 */
package com.telnenor.moon.share;

import android.content.Context;

import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;

/**
 * Share to Weibo.
 */
public class WeiboShare extends AppShare {

    public WeiboShare(Context context, UniversalImageDownloader downloader) {
        super(context, downloader, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
    }
}
