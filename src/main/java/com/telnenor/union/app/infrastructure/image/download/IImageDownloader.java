package com.telnenor.union.app.infrastructure.image.download;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Downloads a picture and saves it where the user's gallery finds it.
 */
public interface IImageDownloader {

    /**
     * Answers on the main thread.
     */
    interface ImageDownloadCallback {
        /**
         * localImageFileUri is the saved file.
         */
        void onSuccess(@Nullable Uri localImageFileUri);

        void onFailure(String reason);
    }

    void download(String url, ImageDownloadCallback callback);
}
