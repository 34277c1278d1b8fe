/*
 * Stand-in for the WindVane web container SDK: client of WVUCWebView. The android callbacks go to
 * the UC-typed ones, which report page events to WVEventService.
 */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.webview.IWVWebView;
import android.webkit.WebViewClient;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

public class WVUCWebViewClient extends WebViewClient {
    private static final int PAGE_STARTED = 1001;
    private static final int PAGE_FINISHED = 1002;
    private static final int URL_LOADING = 1003;
    private static final int PAGE_ERROR = 1005;

    public WVUCWebViewClient(Context context) {
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if (view instanceof WebView) {
            onPageStarted((WebView) view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof WebView && shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof WebView) {
            onReceivedError((WebView) view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
        if (view instanceof WebView) {
            onReceivedSslError((WebView) view, new SslErrorHandler(handler), error);
        } else {
            handler.cancel();
        }
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        return view instanceof WebView ? shouldInterceptRequest((WebView) view, url) : null;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WVEventService.getInstance().onEvent(PAGE_STARTED, container(view), url);
    }

    public void onPageFinished(WebView view, String url) {
        WVEventService.getInstance().onEvent(PAGE_FINISHED, container(view), url);
    }

    /** A listener that answers the URL as handled stops the load. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WVEventResult result = WVEventService.getInstance().onEvent(URL_LOADING, container(view), url);
        return result != null && result.isSuccess;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WVEventService.getInstance().onEvent(PAGE_ERROR, container(view), failingUrl, errorCode, description, failingUrl);
    }

    /** Certificate errors stop the load. */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    private static IWVWebView container(WebView view) {
        return view instanceof IWVWebView ? (IWVWebView) view : null;
    }
}
