/*
 * Callback for a single image download that shows a toast on the activity that asked. The activity
 * is held weakly, so a pending download does not keep a closed screen in memory; once the activity
 * is gone, the result is dropped without any toast.
 */
package com.telnenor.union.app.infrastructure.image.picPreviewer;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.telnenor.moon.R;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.image.download.IImageDownloader;

import java.lang.ref.WeakReference;

/**
 * Tells the user whether a picture was saved, while the screen that asked is still there.
 */
public class ImageDownloader implements IImageDownloader.ImageDownloadCallback {
    private final WeakReference<Activity> mOwnerActivity;

    public ImageDownloader(Activity activity) {
        mOwnerActivity = new WeakReference<>(activity);
    }

    @Override
    public void onSuccess(@Nullable Uri localImageFileUri) {
        Activity activity = mOwnerActivity.get();
        if (activity != null) {
            // A null uri is treated like a failure and gets the same string as onFailure.
            ToastUtil.showToast(activity, localImageFileUri != null ? R.string.qo : R.string.qp);
        }
    }

    @Override
    public void onFailure(String reason) {
        Activity activity = mOwnerActivity.get();
        if (activity != null) {
            ToastUtil.showToast(activity, R.string.qp);
        }
    }
}
