/* Stand-in for the UC web view SDK: extra functions of a web view (event client, page snapshot). */
package com.uc.webview.export.extension;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.uc.webview.export.WebView;

public class UCExtension {
    private final WebView webView;
    private UCClient client;

    public UCExtension(WebView webView) {
        this.webView = webView;
    }

    public void setClient(UCClient client) {
        this.client = client;
    }

    /** Draws the src part of the view into the dst part of the bitmap. */
    public boolean getCurrentPageSnapshot(Rect src, Rect dst, Bitmap bitmap, boolean async, int type) {
        if (bitmap == null || src == null || dst == null || src.isEmpty() || dst.isEmpty()) {
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(dst.left, dst.top);
        canvas.scale(dst.width() / (float) src.width(), dst.height() / (float) src.height());
        canvas.translate(-src.left, -src.top);
        webView.draw(canvas);
        return true;
    }
}
