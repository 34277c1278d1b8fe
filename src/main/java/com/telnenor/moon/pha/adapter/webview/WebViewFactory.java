/*
 * Supplies PHA with web views: createWebView builds a fresh MoonPHAWebView from the given context
 * on each call and remembers it, and getWebView returns the remembered instance. Both methods
 * defer to the static $ipChange dispatch when it is set.
 */
package com.telnenor.moon.pha.adapter.webview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.ui.view.IWebView;
import com.taobao.pha.core.ui.view.IWebViewFactory;

import java.util.Map;

public class WebViewFactory implements IWebViewFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * Holds only the most recent view; each createWebView call overwrites it, and it stays null
     * until the first call.
     */
    public MoonPHAWebView mWebView;

    @Override
    public IWebView createWebView(@NonNull Context context, @Nullable String url, Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IWebView) ipChange.ipc$dispatch("createWebView.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)Lcom/taobao/pha/core/ui/view/IWebView;", new Object[]{this, context, url, params});
        }
        // url and params reach only the dispatch, so the host clients of the view come from the
        // context alone.
        mWebView = new MoonPHAWebView(context);
        return mWebView;
    }

    public MoonPHAWebView getWebView(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MoonPHAWebView) ipChange.ipc$dispatch("getWebView.()Lcom/telnenor/moon/pha/adapter/webview/MoonPHAWebView;", new Object[]{this});
        }
        return mWebView;
    }
}
