/*
 * Stand-in for the Phenix image request builder. Loading is handed to the served
 * universal-image-loader when the app has initialised it; otherwise the request fails at once
 * (fail listener called, placeholder kept).
 */
package com.taobao.phenix.intf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhenixCreator {
    private final String url;
    private int placeholderResId;
    private final List<BitmapProcessor> processors = new ArrayList<>();
    private int limitWidth;
    private int limitHeight;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;

    PhenixCreator(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public PhenixCreator placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public PhenixCreator bitmapProcessors(BitmapProcessor... bitmapProcessors) {
        if (bitmapProcessors != null) {
            processors.addAll(Arrays.asList(bitmapProcessors));
        }
        return this;
    }

    /**
     * The flag is ignored in this stub, unlike Phenix, where it lets a smaller cached copy of the
     * image show first while the requested one loads.
     */
    public PhenixCreator preloadWithSmall(boolean preload) {
        return this;
    }

    public PhenixCreator limitSize(View view, int width, int height) {
        this.limitWidth = width;
        this.limitHeight = height;
        return this;
    }

    /**
     * The flag is ignored in this stub, unlike Phenix, where it makes an animated image decode as
     * a still picture.
     */
    public PhenixCreator forceAnimationToBeStatic(boolean force) {
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        this.succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        this.failListener = listener;
        return this;
    }

    /** Loads the image without a target view; the result goes to the listeners. */
    public void fetch() {
        String problem = checkLoadable();
        if (problem != null) {
            fail(problem);
            return;
        }
        ImageSize size = limitWidth > 0 && limitHeight > 0 ? new ImageSize(limitWidth, limitHeight) : null;
        ImageLoader.getInstance().loadImage(url, size, buildOptions(), new Listener(Resources.getSystem()));
    }

    /** Loads the image into the view, showing the placeholder while loading. */
    public void into(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        String problem = checkLoadable();
        if (problem != null) {
            if (placeholderResId != 0) {
                imageView.setImageResource(placeholderResId);
            }
            fail(problem);
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, buildOptions(), new Listener(imageView.getResources()));
    }

    private String checkLoadable() {
        if (TextUtils.isEmpty(url)) {
            return "empty url";
        }
        if (!ImageLoader.getInstance().isInited()) {
            return "image loader not initialised";
        }
        return null;
    }

    private DisplayImageOptions buildOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (placeholderResId != 0) {
            builder.showImageOnLoading(placeholderResId)
                    .showImageForEmptyUri(placeholderResId)
                    .showImageOnFail(placeholderResId);
        }
        if (!processors.isEmpty()) {
            final List<BitmapProcessor> chain = new ArrayList<>(processors);
            builder.postProcessor(new com.nostra13.universalimageloader.core.process.BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    Bitmap result = bitmap;
                    for (BitmapProcessor p : chain) {
                        result = p.process(url, result);
                    }
                    return result;
                }
            });
        }
        return builder.build();
    }

    private void fail(String reason) {
        if (failListener != null) {
            failListener.onHappen(new FailPhenixEvent(url, reason));
        }
    }

    private final class Listener extends SimpleImageLoadingListener {
        private final Resources resources;

        Listener(Resources resources) {
            this.resources = resources;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage == null) {
                fail("no image decoded");
            } else if (succListener != null) {
                succListener.onHappen(new SuccPhenixEvent(url, new BitmapDrawable(resources, loadedImage)));
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            fail(failReason == null ? "failed" : String.valueOf(failReason.getType()));
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            fail("cancelled");
        }
    }
}
