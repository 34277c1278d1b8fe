/* Stand-in for the Flutter image bridge's request handler that the app implements. */
package com.taobao.ifimage;

public interface ImageRequestHandler {
    void handleRequest(ImageRequest request, ImageResult result);
}
