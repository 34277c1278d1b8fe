/*
 * Stand-in for the PHA container: runs one container page for its host. The page's manifest is
 * remote and not available, so after onCreate the controller asks the host to downgrade to the
 * plain web page.
 */
package com.taobao.pha.core.controller;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.pha.core.PHAContainerType;

public class AppController {
    private final Context context;
    private final String manifestUrl;
    private final PHAContainerType containerType;
    private final IFragmentHost host;
    private final int manifestId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public AppController(Context context, String manifestUrl, PHAContainerType containerType, IFragmentHost host, int manifestId) {
        this.context = context;
        this.manifestUrl = manifestUrl;
        this.containerType = containerType;
        this.host = host;
        this.manifestId = manifestId;
    }

    public void onCreate(Bundle savedInstanceState) {
        handler.post(() -> {
            if (!destroyed && host != null) {
                Uri uri = TextUtils.isEmpty(manifestUrl) ? Uri.EMPTY : Uri.parse(manifestUrl);
                host.downgrade(uri, DowngradeType.MANIFEST_UNAVAILABLE, Boolean.FALSE);
            }
        });
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
