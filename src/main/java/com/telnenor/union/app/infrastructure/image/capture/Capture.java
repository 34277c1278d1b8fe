/*
 * Contract for capturing the page at a URL at a given width and height into a File; the callback
 * has only a success path.
 */
package com.telnenor.union.app.infrastructure.image.capture;

import android.content.Context;

import java.io.File;

public interface Capture {

    public interface CaptureCallback {
        void onSuccess(File file);
    }

    void captureHtml(Context context, String url, int width, int height, CaptureCallback callback);

}
