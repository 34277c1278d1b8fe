/*
 * Sets up the shared Universal Image Loader with a disk cache whose files expire by age, then
 * wraps that loader, a URL and a fallback resource in a UniversalImageRequest for each request.
 * Construct this class before creating requests, because each request uses the global ImageLoader
 * that the constructor sets up.
 */
package com.telnenor.union.app.infrastructure.image.request;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class UniversalImageRequestCreator implements TaoImageRequestCreator {

    public static transient volatile IpChange $ipChange;
    /**
     * 6 * 12 * 60 * 60 = 259200 seconds, which is 72 hours, after which disk-cached files are
     * dropped.
     */
    private static final long MAX_IMAGE_CACHE_AGE = 6 * 12 * 60 * 60L; // 5 days, in seconds

    public UniversalImageRequestCreator(Context context, File cacheDir) {

        // Loader threads run at priority 5 - 2 = 3, and the newest queued load is served first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new LimitedAgeDiscCache(cacheDir, null,
                        new HashCodeFileNameGenerator(), MAX_IMAGE_CACHE_AGE))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public TaoImageRequest createImageRequest(String url, int defaultRes) {
        IpChange ipChange = $ipChange;
        // When a $ipChange handler is set, the call goes to it with this and the boxed arguments,
        // and its result is returned instead.
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (TaoImageRequest) ipChange.ipc$dispatch("createImageRequest.(Ljava/lang/String;I)Lcom/telnenor/union/app/infrastructure/image/request/TaoImageRequest;",new Object[]{this,url,new Integer(defaultRes)});
        }
        return new UniversalImageRequest(ImageLoader.getInstance(), url, defaultRes);
    }
}
