/* Stand-in for the WindVane web container SDK: web view client that reports page events to WVEventService. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {
    private static final int PAGE_STARTED = 1001;
    private static final int PAGE_FINISHED = 1002;
    private static final int URL_LOADING = 1003;
    private static final int PAGE_ERROR = 1005;

    public WVWebViewClient(Context context) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WVEventService.getInstance().onEvent(PAGE_STARTED, container(view), url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WVEventService.getInstance().onEvent(PAGE_FINISHED, container(view), url);
    }

    /** A listener that answers the URL as handled stops the load. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WVEventResult result = WVEventService.getInstance().onEvent(URL_LOADING, container(view), url);
        return result != null && result.isSuccess;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WVEventService.getInstance().onEvent(PAGE_ERROR, container(view), failingUrl, errorCode, description, failingUrl);
    }

    private static IWVWebView container(WebView view) {
        return view instanceof IWVWebView ? (IWVWebView) view : null;
    }
}
