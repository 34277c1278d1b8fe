/*
 * Aims at the platform app's timeline-share screen; when that screen is not installed, the share
 * reports APP_NOT_AVAILABLE.
 */
package com.telnenor.moon.share;

import android.content.Context;

import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;

/**
 * Share to the WeChat moments.
 */
public class WeixinTimelineShare extends AppShare {

    public WeixinTimelineShare(Context context, UniversalImageDownloader downloader) {
        super(context, downloader, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }
}
