package com.telnenor.union.app.infrastructure.image.request;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads the url through universal-image-loader, cached in memory and on disk. defaultRes, when not
 * 0, is the image shown until the placeholder or error image are set.
 */
public class UniversalImageRequest implements TaoImageRequest {
    private final ImageLoader imageLoader;
    private final String url;
    private int placeholderRes;
    private int errorRes;

    public UniversalImageRequest(ImageLoader imageLoader, String url, int defaultRes) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.placeholderRes = defaultRes;
        this.errorRes = defaultRes;
    }

    @Override
    public TaoImageRequest placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    @Override
    public TaoImageRequest error(int resId) {
        errorRes = resId;
        return this;
    }

    /**
     * An empty url shows the error image.
     */
    @Override
    public void into(ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(errorRes)
                .showImageOnFail(errorRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(url, imageView, options);
    }
}
