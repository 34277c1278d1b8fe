/* Stand-in for the WindVane web container SDK: chrome client of WVUCWebView with the UC-typed callbacks. */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;

public class WVUCWebChromeClient extends WebChromeClient {

    public WVUCWebChromeClient(Context context) {
    }

    /** Passes the android callback on to the UC-typed one for UC web views. */
    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (view instanceof WebView) {
            onProgressChanged((WebView) view, newProgress);
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
