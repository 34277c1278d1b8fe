package com.telnenor.moon.image;

import com.telnenor.union.app.infrastructure.image.request.TaoImageRequest;
import com.telnenor.union.app.infrastructure.image.request.TaoImageRequestCreator;

/**
 * Entry for image loads: init() at startup sets the request creator, load() hands each URL to it
 * and returns the request to configure (placeholder, error) and start (into).
 */
public class TaoImageLoader {
    private static TaoImageRequestCreator sCreator;

    public static void init(TaoImageRequestCreator creator) {
        sCreator = creator;
    }

    public static TaoImageRequest load(String url) {
        return sCreator.createImageRequest(url, 0);
    }
}
