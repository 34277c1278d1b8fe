package com.telnenor.union.app.infrastructure.image.request;

import android.widget.ImageView;

/**
 * One image load: set the placeholder and error images, then start it with into().
 */
public interface TaoImageRequest {

    TaoImageRequest placeholder(int resId);

    TaoImageRequest error(int resId);

    void into(ImageView imageView);
}
