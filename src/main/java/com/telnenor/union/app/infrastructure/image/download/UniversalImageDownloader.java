/*
 * Both download paths wrap their work in a Callable and hand it to run. run uses the spice manager
 * when one was given and the task executor otherwise; the constructor chosen decides which of the
 * two is set. download re-encodes the decoded bitmap through saveBitmap. downloadOrigin makes sure
 * the original bytes are in the loader's disk cache and saves that file through saveFile. Failures
 * on either path reach the callback as a reason string built by reason.
 */
package com.telnenor.union.app.infrastructure.image.download;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.telnenor.union.app.infrastructure.executor.ITaskExecutor;
import com.telnenor.union.app.infrastructure.executor.TaskCallback;
import com.telnenor.union.app.infrastructure.image.save.IImageSaver;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Loads pictures through the universal image loader and saves them with the image saver. The work
 * runs on the task executor (or, for screens of the robospice generation, as a request of their
 * SpiceManager); the callback hears the result on the main thread.
 */
public class UniversalImageDownloader implements IImageDownloader {
    /**
     * These options are used only to force a load into the disk cache, so downloadOrigin can find
     * the file afterwards.
     */
    private static final DisplayImageOptions CACHE_ON_DISK = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .build();

    private final ImageLoader imageLoader;
    private final IImageSaver imageSaver;
    private final ITaskExecutor taskExecutor;
    private final SpiceManager spiceManager;
    /**
     * Posts executor results back to the main thread; the spice path does not use it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UniversalImageDownloader(ImageLoader imageLoader, IImageSaver imageSaver, ITaskExecutor taskExecutor) {
        this.imageLoader = imageLoader;
        this.imageSaver = imageSaver;
        this.taskExecutor = taskExecutor;
        // The back end not in use stays null; run checks spiceManager first, so taskExecutor is
        // only used when spiceManager is null.
        this.spiceManager = null;
    }

    public UniversalImageDownloader(ImageLoader imageLoader, IImageSaver imageSaver, SpiceManager spiceManager) {
        this.imageLoader = imageLoader;
        this.imageSaver = imageSaver;
        this.taskExecutor = null;
        this.spiceManager = spiceManager;
    }

    /**
     * Saves the picture as the loader decodes it (a new JPEG).
     */
    @Override
    public void download(final String url, ImageDownloadCallback callback) {
        run(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                Bitmap bitmap = imageLoader.loadImageSync(url);
                // A null bitmap becomes an IOException, so the failure path reports "cannot load "
                // followed by the url.
                if (bitmap == null) {
                    throw new IOException("cannot load " + url);
                }
                return imageSaver.saveBitmap(bitmap);
            }
        }, callback);
    }

    /**
     * Saves the picture's own file, byte for byte as it was downloaded.
     */
    public void downloadOrigin(final String url, ImageDownloadCallback callback) {
        run(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                // The cache is checked first. On a miss, the image is loaded with disk caching on
                // and looked up again; if it is still missing, for example because the load
                // failed, the download fails.
                File file = DiskCacheUtils.findInCache(url, imageLoader.getDiskCache());
                if (file == null) {
                    imageLoader.loadImageSync(url, CACHE_ON_DISK);
                    file = DiskCacheUtils.findInCache(url, imageLoader.getDiskCache());
                }
                if (file == null) {
                    throw new IOException("cannot load " + url);
                }
                return imageSaver.saveFile(file);
            }
        }, callback);
    }

    private void run(final Callable<Uri> work, final ImageDownloadCallback callback) {
        // On the spice path, the Callable runs as the request's loadDataFromNetwork and the
        // listener answers the callback directly.
        if (spiceManager != null) {
            spiceManager.execute(new SpiceRequest<Uri>(Uri.class) {
                @Override
                public Uri loadDataFromNetwork() throws Exception {
                    return work.call();
                }
            }, new RequestListener<Uri>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // The wrapped cause is preferred so the reason shows the Callable's own
                    // exception, such as "cannot load …", rather than the spice wrapper.
                    callback.onFailure(reason(spiceException.getCause() != null ? spiceException.getCause() : spiceException));
                }

                @Override
                public void onRequestSuccess(Uri uri) {
                    callback.onSuccess(uri);
                }
            });
            return;
        }
        // On the executor path, results arrive on the executor's thread and are posted to the main
        // looper before the callback runs.
        taskExecutor.submit(work, new TaskCallback<Uri>() {
            @Override
            public void onSuccess(final Uri uri) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(uri);
                    }
                });
            }

            @Override
            public void onFailure(final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(reason(e));
                    }
                });
            }
        });
    }

    private static String reason(Throwable e) {
        // Uses the message when there is one, otherwise toString (at least the class name), so the
        // reason is never null even for an exception without a message.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
