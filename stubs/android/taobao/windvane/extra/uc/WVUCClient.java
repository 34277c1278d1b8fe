/* Stand-in for the WindVane web container SDK: UC core event client bound to a WVUCWebView. */
package android.taobao.windvane.extra.uc;

import android.taobao.windvane.util.TaoLog;

import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCClient;

public class WVUCClient extends UCClient {
    private final WVUCWebView boundView;

    public WVUCClient(WVUCWebView webView) {
        this.boundView = webView;
    }

    @Override
    public void onWebViewEvent(WebView webView, int event, Object data) {
        TaoLog.d("WVUCClient", "event " + event + " on " + (webView != null ? webView : boundView));
    }
}
