/*
 * Shares to one platform app by explicit intent. doShare joins the text and link. downloadNext
 * fetches the pictures one at a time through the image downloader, and each download after the
 * first starts from the previous one's success callback. send builds the intent once every local
 * URI is gathered. Subclasses only fix the target package and screen class. The callback is told
 * success once the screen starts, or gets a failure code on the first failed download or when the
 * screen cannot be started.
 */
package com.telnenor.moon.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telnenor.union.app.infrastructure.image.download.IImageDownloader;
import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;
import com.telnenor.union.app.infrastructure.socialShare.ShareObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Share to a platform app by intent: the pictures are downloaded into the album first, then the
 * app's share screen gets them with the text and link.
 */
abstract class AppShare implements IShare {
    private final Context context;
    private final UniversalImageDownloader downloader;
    private final String packageName;
    private final String className;

    AppShare(Context context, UniversalImageDownloader downloader, String packageName, String className) {
        this.context = context;
        this.downloader = downloader;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void doShare(ShareObj shareObj, String content, List<String> images, String url, ShareCallback callback) {
        downloadNext(images, new ArrayList<Uri>(), joinText(content, url), callback);
    }

    private void downloadNext(final List<String> images, final ArrayList<Uri> saved, final String text, final ShareCallback callback) {
        // The size of saved is also the index of the next picture. With three images, sizes 0, 1
        // and 2 pick images 0, 1 and 2, and size 3 ends the loop. An empty list sends text only,
        // at once.
        if (saved.size() == images.size()) {
            send(saved, text, callback);
            return;
        }
        downloader.download(images.get(saved.size()), new IImageDownloader.ImageDownloadCallback() {
            @Override
            public void onSuccess(Uri localImageFileUri) {
                // A success without a URI counts as a failed download, and the remaining pictures
                // are not fetched.
                if (localImageFileUri == null) {
                    callback.onFailure(ErrorCode.IMAGE_DOWNLOAD_FAILED);
                    return;
                }
                saved.add(localImageFileUri);
                downloadNext(images, saved, text, callback);
            }

            @Override
            public void onFailure(String reason) {
                callback.onFailure(ErrorCode.IMAGE_DOWNLOAD_FAILED);
            }
        });
    }

    private void send(ArrayList<Uri> pictures, String text, ShareCallback callback) {
        // One picture goes as a single stream with ACTION_SEND; two or more need
        // ACTION_SEND_MULTIPLE with a URI list.
        Intent intent = new Intent(pictures.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        if (pictures.isEmpty()) {
            intent.setType("text/plain");
        } else if (pictures.size() == 1) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, pictures.get(0));
        } else {
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Starting an activity from a context that is not an activity needs a new task, or the
        // platform throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A missing package or class makes startActivity throw ActivityNotFoundException, which is
        // a RuntimeException, so the share reports APP_NOT_AVAILABLE.
        try {
            context.startActivity(intent);
            callback.onSuccess();
        } catch (RuntimeException e) {
            callback.onFailure(ErrorCode.APP_NOT_AVAILABLE);
        }
    }

    /**
     * Content "Look" with url "u" gives "Look u". Empty content gives "u", and an empty url
     * returns the content unchanged, even null.
     */
    private static String joinText(String content, String url) {
        if (TextUtils.isEmpty(url)) {
            return content;
        }
        return TextUtils.isEmpty(content) ? url : content + " " + url;
    }
}
