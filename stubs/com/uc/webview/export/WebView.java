/* Stand-in for the UC web view SDK: its web view, here a plain android.webkit.WebView. */
package com.uc.webview.export;

import android.content.Context;
import android.view.View;

import com.uc.webview.export.extension.UCExtension;

public class WebView extends android.webkit.WebView {
    private UCExtension extension;

    public WebView(Context context) {
        super(context);
    }

    /** The view that draws the page: this view itself. */
    public View getCoreView() {
        return this;
    }

    public UCExtension getUCExtension() {
        if (extension == null) {
            extension = new UCExtension(this);
        }
        return extension;
    }
}
