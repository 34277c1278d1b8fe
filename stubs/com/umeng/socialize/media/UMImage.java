/* Stand-in for the share SDK's image media: an image given by URL, drawable resource or file. */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final String url;
    private final int resId;
    private final File file;

    public UMImage(Context context, String url) {
        this(url, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, File file) {
        this(null, 0, file);
    }

    private UMImage(String url, int resId, File file) {
        this.url = url;
        this.resId = resId;
        this.file = file;
    }

    /** The image as a local file, or null when it is a URL or a resource. */
    public File asFile() {
        return file != null && file.exists() ? file : null;
    }
}
