/* Stand-in for the UC web view SDK: receiver of the core's own web view events. */
package com.uc.webview.export.extension;

import com.uc.webview.export.WebView;

public class UCClient {
    public void onWebViewEvent(WebView webView, int event, Object data) {
    }
}
