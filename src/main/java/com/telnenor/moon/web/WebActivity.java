package com.telnenor.moon.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.telnenor.moon.R;
import com.telnenor.moon.callback.FavoritesClickCallback;
import com.telnenor.moon.callback.FavoritesClickListener;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.view.ISPtrMoonHeaderView;
import com.telnenor.union.app.pagerouter.IUTPage;
import com.uc.webview.export.WebView;

import in.srain.cube.ptr.PtrDefaultHandler;
import in.srain.cube.ptr.PtrFrameLayout;
import in.srain.cube.ptr.custom.CustomPtrFrameLayout;

/**
 * The app's web screen. The page URL is the intent data; a "title" parameter of the URL (or of
 * the page URL nested in its "url" parameter) is shown in the action bar, otherwise the page's
 * own title. Back goes back in the page history before closing. Pull to refresh reloads the page
 * when canPullToRefresh is on (a subclass sets it, or the URL has canPullToRefresh=true).
 */
public class WebActivity extends BaseActivity implements IUTPage, FavoritesClickListener {
    public String mUrl;
    public boolean canPullToRefresh;
    public WVUCWebView wvWebView;
    public WVUCWebViewClient fancyWebViewClient;
    public WVUCWebChromeClient fancyWebChromeClient;
    public FavoritesClickCallback favoritesClickCallback;

    private String mTitle;
    // The web view this screen made; wvWebView may later point at a page fragment's web view.
    private WVUCWebView ownWebView;
    private CustomPtrFrameLayout ptrFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getUri(getIntent());
        if (uri != null) {
            mUrl = uri.toString();
        }
        mTitle = findQueryParam(uri, "title", true);
        if (TextUtils.equals(findQueryParam(uri, "canPullToRefresh", true), "true")) {
            canPullToRefresh = true;
        }
        initView(savedInstanceState);
        loadUrl();
    }

    /**
     * The page to show: the intent data.
     */
    public Uri getUri(Intent intent) {
        return intent != null ? intent.getData() : null;
    }

    /**
     * Builds the screen: the web view inside a pull-to-refresh frame, in the container (R.id.je)
     * that also hosts page fragments.
     */
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.e2);
        customActionBar(mTitle != null ? mTitle : "", false);

        FrameLayout webViewContent = new FrameLayout(this);
        webViewContent.setId(R.id.je);
        ((ViewGroup) findViewById(R.id.jg)).addView(webViewContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ownWebView = new WVUCWebView(this);
        wvWebView = ownWebView;
        wvWebView.getSettings().setJavaScriptEnabled(true);
        wvWebView.getSettings().setLoadsImagesAutomatically(true);
        webViewContent.addView(wvWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        fancyWebViewClient = new WVUCWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoadFinished();
            }
        };
        fancyWebChromeClient = new WVUCWebChromeClient(this) {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title the caller gave in the URL wins over the page's own.
                if (mTitle == null && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }
            }
        };
        wvWebView.setWebViewClient(fancyWebViewClient);
        wvWebView.setWebChromeClient(fancyWebChromeClient);

        ptrFrameLayout = (CustomPtrFrameLayout) findViewById(R.id.xh);
        ISPtrMoonHeaderView headerView = new ISPtrMoonHeaderView(this);
        ptrFrameLayout.initView(headerView, headerView);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canPullToRefresh && wvWebView != null && super.checkCanDoRefresh(frame, wvWebView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (wvWebView != null) {
                    wvWebView.reload();
                } else {
                    frame.refreshComplete();
                }
            }
        });
    }

    public void loadUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            loadUrl(mUrl);
        }
    }

    public void loadUrl(String url) {
        mUrl = url;
        if (wvWebView != null) {
            wvWebView.loadUrl(url);
        }
    }

    /**
     * A page finished loading: ends a pull-to-refresh.
     */
    public void onPageLoadFinished() {
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Shows (View.VISIBLE) or hides the action bar's back button.
     */
    public void setBackBtnVisibility(int visibility) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visibility == View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (wvWebView != null && wvWebView.canGoBack()) {
            wvWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownWebView != null) {
            ((ViewGroup) ownWebView.getParent()).removeView(ownWebView);
            ownWebView.destroy();
            ownWebView = null;
        }
        wvWebView = null;
    }

    @Override
    public void setFavoritesClickCallBack(FavoritesClickCallback callback) {
        favoritesClickCallback = callback;
    }

    public String getName() {
        return getCurrentPageName();
    }

    @Override
    public String getCurrentPageName() {
        return "Page_WebView";
    }

    /**
     * Plain web pages carry no spm-cnt of their own.
     */
    @Override
    public String getCurrentSpmCnt() {
        return null;
    }

    /**
     * The value of the query parameter key of uri; with searchInnerUrl, a page URL nested in the
     * "url" parameter is searched too (and so on down). Null when absent.
     */
    public static String findQueryParam(Uri uri, String key, boolean searchInnerUrl) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        String value = uri.getQueryParameter(key);
        if (value == null && searchInnerUrl) {
            String innerUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(innerUrl)) {
                value = findQueryParam(Uri.parse(innerUrl), key, true);
            }
        }
        return value;
    }
}
