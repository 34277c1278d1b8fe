/*
 * Stand-in for the Phenix prefetch request: loads each URL through the served
 * universal-image-loader (into its caches) and reports progress and completion. With the loader
 * not initialised every URL fails.
 */
package com.taobao.phenix.intf;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PrefetchEvent;

import java.util.ArrayList;
import java.util.List;

public class PrefetchCreator {
    private final List<String> urls;
    private IPhenixListener<PrefetchEvent> progressListener;
    private IPhenixListener<PrefetchEvent> completeListener;
    private final List<String> succeeded = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    PrefetchCreator(List<String> urls) {
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    public PrefetchCreator progressListener(IPhenixListener<PrefetchEvent> listener) {
        this.progressListener = listener;
        return this;
    }

    public PrefetchCreator completeListener(IPhenixListener<PrefetchEvent> listener) {
        this.completeListener = listener;
        return this;
    }

    public void fetch() {
        if (urls.isEmpty()) {
            finish();
            return;
        }
        boolean loaderReady = ImageLoader.getInstance().isInited();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        for (final String url : urls) {
            if (!loaderReady || TextUtils.isEmpty(url)) {
                done(url, false);
                continue;
            }
            ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    done(url, loadedImage != null);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    done(url, false);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    done(url, false);
                }
            });
        }
    }

    private void done(String url, boolean ok) {
        PrefetchEvent event;
        boolean complete;
        synchronized (this) {
            (ok ? succeeded : failed).add(url);
            event = new PrefetchEvent(succeeded, failed, urls.size());
            complete = succeeded.size() + failed.size() == urls.size();
        }
        if (progressListener != null) {
            progressListener.onHappen(event);
        }
        if (complete) {
            finish();
        }
    }

    private void finish() {
        if (completeListener != null) {
            PrefetchEvent event;
            synchronized (this) {
                event = new PrefetchEvent(succeeded, failed, urls.size());
            }
            completeListener.onHappen(event);
        }
    }
}
