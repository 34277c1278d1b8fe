/*
 * Aims at the platform app's image-share screen for a friend; when it is not installed, the share
 * reports APP_NOT_AVAILABLE.
 */
package com.telnenor.moon.share;

import android.content.Context;

import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;

/**
 * Share to a WeChat friend.
 */
public class WeixinFriendShare extends AppShare {

    public WeixinFriendShare(Context context, UniversalImageDownloader downloader) {
        super(context, downloader, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }
}
