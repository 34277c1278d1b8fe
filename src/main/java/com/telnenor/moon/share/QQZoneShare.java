/*
 * Aims at the platform app's mood-publish screen; when that screen is not installed, the share
 * reports APP_NOT_AVAILABLE.
 */
package com.telnenor.moon.share;

import android.content.Context;

import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;

/**
 * Share to QZone.
 */
public class QQZoneShare extends AppShare {

    public QQZoneShare(Context context, UniversalImageDownloader downloader) {
        super(context, downloader, "com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
    }
}
