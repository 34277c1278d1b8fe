/*
 * Turns an image URL and a default resource id into a TaoImageRequest.
 */
package com.telnenor.union.app.infrastructure.image.request;

public interface TaoImageRequestCreator {

    TaoImageRequest createImageRequest(String url, int defaultRes);
}
