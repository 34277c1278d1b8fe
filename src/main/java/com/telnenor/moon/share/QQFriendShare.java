/*
 * Aims at the platform app's friend-share screen; when that screen is not installed, the share
 * reports APP_NOT_AVAILABLE.
 */
package com.telnenor.moon.share;

import android.content.Context;

import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;

/**
 * Share to a QQ friend.
 */
public class QQFriendShare extends AppShare {

    public QQFriendShare(Context context, UniversalImageDownloader downloader) {
        super(context, downloader, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    }
}
