/* Stand-in for the Phenix image library's URI schemes: wraps a packaged asset path as a URI. */
package com.taobao.phenix.request;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

public final class SchemeInfo {
    private SchemeInfo() {
    }

    /** An asset path as a URI the image loader reads from the APK's assets. */
    public static String wrapAsset(String path) {
        return ImageDownloader.Scheme.ASSETS.wrap(path);
    }
}
