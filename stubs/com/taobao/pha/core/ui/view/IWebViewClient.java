/* Stand-in for the PHA container: receives the events of a container web view. */
package com.taobao.pha.core.ui.view;

public interface IWebViewClient {
    void onWebViewEvent(IWebView webView, int event, Object data);

    void whiteScreenCallback();
}
