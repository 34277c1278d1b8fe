/*
 * Loads the URL from the "url" intent extra into a pull-to-refresh web view, where pulling down
 * reloads the page and pulling up does nothing. A listener registered on the singleton
 * WVEventService handles two event ids. For 3003 it answers a bridge callback with the first
 * argument's text. For 1003 it logs each URL and consumes those that match the user-tracking
 * filter. onDestroy unregisters the listener.
 */
package com.telnenor.moon.ui;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.webview.WVWebView;
import android.util.Log;

import com.telnenor.moon.R;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.moon.utils.UTUtil;
import com.telnenor.moon.view.PullToRefreshWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TestWebviewActivity extends BaseActivity {

    /**
     * Holds the registered instance so onDestroy can remove that same object; it is set to null
     * after removal.
     */
    private WVEventListener webviewEventListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("url");

        final PullToRefreshWebView pullToRefreshWebView = (PullToRefreshWebView) this.findViewById(R.id.expand_webview);
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WVWebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WVWebView> refreshView) {
                pullToRefreshWebView.getRefreshableView().reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WVWebView> refreshView) {
            }
        });

        WVWebView webview = pullToRefreshWebView.getRefreshableView();
        webviewEventListener = new WVEventListener() {
            @Override
            public WVEventResult onEvent(int id, WVEventContext ctx, Object... obj) {
                if (id == 3003) {

                    // The callback is expected in obj[1] and the payload in obj[0]; for example,
                    // obj[0] of "abc" calls success("abc").
                    if (obj[1] instanceof WVCallBackContext) {
                        WVCallBackContext callbackContext = (WVCallBackContext) obj[1];
                        callbackContext.success(obj[0].toString());
                    }

                } else if (id == 1003) {
                    Log.d("webview.url", ctx.url);
                    // A matching URL is passed to UTUtil, and the method returns a WVEventResult
                    // built with true; other URLs fall through.
                    if (TaoBaoUrlFilter.isHitUserTrack(ctx.url)) {
                        UTUtil.handleUTEventFromUrl(ctx.url);
                        return new WVEventResult(true);
                    }
                }

                // Every other id, and any non-matching URL, yields null.
                return null;
            }
        };
        // Registration happens before loadUrl so that events raised during the first load reach
        // the listener.
        WVEventService.getInstance().addEventListener(webviewEventListener);
        webview.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webviewEventListener != null) {
            // The anonymous listener references this activity, so removing it from the singleton
            // service stops the service from holding the destroyed activity.
            WVEventService.getInstance().removeEventListener(webviewEventListener);
            webviewEventListener = null;
        }
        super.onDestroy();
    }
}
