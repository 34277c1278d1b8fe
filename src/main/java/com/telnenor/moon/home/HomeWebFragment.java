/*
 * Hosts a web page in a bottom-navigation tab and adds a themed pull-to-refresh around it. The
 * page URL comes from the arguments bundle set by newInstance, or from a built-in default;
 * onCreate reads it and decides whether pulling is allowed. onCreateView then builds the web view,
 * attaches the page and chrome clients, loads the page, styles the refresh header and installs the
 * pull handler. A pull calls refresh, which reloads the page. The page client reports each
 * finished load back through onPageLoadFinished, which ends the refresh animation. onDestroyView
 * detaches and destroys the web view and clears the field.
 */
package com.telnenor.moon.home;

import telnenor.com.unwetaologger.base.ErrorContent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.features.home.theme.APPThemeKitManager;
import com.telnenor.moon.features.home.theme.APPThemeKitModel;
import com.telnenor.moon.ui.IBottomNavFragment;
import com.telnenor.moon.utils.SpmProcessor;
import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.moon.view.ISPtrMoonHeaderView;
import com.telnenor.union.app.logger.NewMonitorLogger;
import com.telnenor.union.app.webContainer.IWebFragmentInterface;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.ut.mini.UTAnalytics;

import in.srain.cube.ptr.custom.CustomPtrFrameLayout;

public class HomeWebFragment extends Fragment implements IBottomNavFragment, IWebFragmentInterface {
    public final static String SPM_CNT_HOME_WEB = "a21wq.29989642";
    private static final String TAG = "HomeWebFragment";
    public final static String PAGE_NAME_HOME_WEB = "Page_AIHomeTab";

    /**
     * Overwritten on every getFragContext call, so it holds whichever context was returned last.
     */
    private Context mContext;
    /**
     * Null before onCreateView runs, and null again after onDestroyView. It is public so the pull
     * handler can read its scroll offset.
     */
    public WVUCWebView wvWebView;
    /**
     * Replaced in onCreate when arguments exist, and may get a lens parameter appended in initData
     * just before loading.
     */
    private String mUrl = "https://market.m.taobao.com/app/munion/union-im/index.html?disableNav=yes#/aiHome";
    private FrameLayout webViewContent;
    public FancyWebViewClient fancyWebViewClient;
    public FancyWebChromeClient fancyWebChromeClient;
    private CustomPtrFrameLayout ptrFrameLayout;
    /**
     * Stays false when there are no arguments. For example, a URL ending in
     * "?canPullToRefresh=true" gives true, while "=TRUE" or a missing parameter gives false,
     * because the comparison is exact and a missing parameter reads as null.
     */
    public boolean canPullToRefresh;
    private final int CAN_PULL_TO_REFRESH_OF_MIN_Y_VALUE = 1;

    @Override
    public void willBeDisplayed() {
        // A new prepvid is generated before the page-appear event, so the event is reported with
        // the fresh value.
        UnionLensUtil.generatePrepvid();

        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity(), PAGE_NAME_HOME_WEB);
    }

    @Override
    public void willBeHidden() {
        SpmProcessor.pageDisappear(getActivity(), SPM_CNT_HOME_WEB);
    }

    /**
     * Called from the pull handler's onRefreshBegin. When the reload finishes, the page client
     * calls onPageLoadFinished, which closes the refresh header.
     */
    @Override
    public void refresh() {
        if (wvWebView != null) {
            wvWebView.refresh();
        }
    }

    /**
     * Runs for every finished page load, including the first load and link navigations, not only
     * for pulls.
     */
    @Override
    public void onPageLoadFinished() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * The URL is stored in the arguments bundle rather than a field, so onCreate reads it again
     * when the fragment is recreated.
     */
    public static HomeWebFragment newInstance(String url) {
        HomeWebFragment homeWebFragment = new HomeWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        homeWebFragment.setArguments(bundle);
        return homeWebFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The default is used when the key is absent or holds null, so newInstance(null) also
            // falls back to the built-in page.
            mUrl = arguments.getString("url", "https://market.m.taobao.com/app/munion/union-im/index.html?disableNav=yes#/aiHome");
            canPullToRefresh = TextUtils.equals(Uri.parse(mUrl).getQueryParameter("canPullToRefresh"), "true");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both views are looked up before initData, because initData adds the web view to one and
        // configures the other.
        View view = inflater.inflate(R.layout.e2, container, false);
        ptrFrameLayout = view.findViewById(R.id.xh);
        webViewContent = view.findViewById(R.id.jg);
        initData(view);
        return view;
    }

    /**
     * Prefers the activity and falls back to the application context when the fragment is not
     * attached.
     */
    private Context getFragContext() {
        if (getActivity() != null) {
            mContext = getActivity();
        } else {
            mContext = MoonApplication.sApplication;
        }
        return mContext;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The steps run in order: create, configure and attach the web view; set the clients; load the
     * URL; theme the header; install the pull handler. An exception at any step silently skips
     * every later step. For example, if the web view cannot be built, no page loads and no pull
     * handler is set.
     */
    private void initData(View view) {
        try {
            wvWebView = new WVUCWebView(getFragContext());
            wvWebView.getSettings().setJavaScriptEnabled(true);
            wvWebView.getSettings().setLoadsImagesAutomatically(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, so http images still load inside
                // https pages while http scripts do not.
                wvWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webViewContent.addView(wvWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // The fragment is passed as the page interface so that finished loads reach
            // onPageLoadFinished.
            fancyWebViewClient = new FancyWebViewClient(getFragContext(), this);
            fancyWebChromeClient = new FancyWebChromeClient(getFragContext());

            wvWebView.setWebViewClient(fancyWebViewClient);
            wvWebView.setWebChromeClient(fancyWebChromeClient);


            // Runs only when lens reporting is on, and must come before loadUrl for the parameter
            // to be part of the loaded URL.
            if (UnionLensUtil.isUnionLensReport()) {
                mUrl = UnionLensUtil.appendUrlUnionLens(mUrl);
            }
            if (!TextUtils.isEmpty(mUrl)) {
                wvWebView.loadUrl(mUrl);
            }
            // Kept in its own try so a missing theme or a color string that Color.parseColor
            // rejects leaves the header unstyled but still lets setPtrHandler run.
            try {
                APPThemeKitModel appThemeKit = APPThemeKitManager.getInstance().getAppThemeKit();
                GradientDrawable gradientDrawable =
                        new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                                Color.parseColor(appThemeKit.appTheme.toolBar.toolBarStartColor),
                                Color.parseColor(appThemeKit.appTheme.toolBar.toolBarEndColor)});
                ISPtrMoonHeaderView headerView = new ISPtrMoonHeaderView(getFragContext());
                headerView.updatePtrHeaderViewBgByStringColor(appThemeKit.appTheme.toolBar.toolBarStartColor,appThemeKit.appTheme.toolBar.toolBarEndColor);
                ptrFrameLayout.initView(headerView, headerView);
                ptrFrameLayout.disableWhenHorizontalMove(true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Installed last. The handler holds this fragment and reads its fields on each pull,
            // so it sees the current flag and web view.
            ptrFrameLayout.setPtrHandler(new HomeWebFragment$1(this));
        } catch (Exception e) {
        }
    }

    public WVUCWebView getWebView() {
        return wvWebView;
    }

    @Override
    public String currFragmentTitle() {
        return "";
    }

    @Override
    public void onReceiveMessage(String action, JSONObject params, IOnReceveMessageCallback callback) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != wvWebView) {
            if (null != webViewContent) {
                webViewContent.removeView(wvWebView);
            }
            wvWebView.destroy();
            wvWebView = null;
            Log.d(TAG, "onDestroyView: wvWebView is null");
        }
    }

    /**
     * Forwards page-finished events to the fragment interface and logs load and SSL errors. One
     * ErrorContent instance is reused for every error this client reports.
     */
    public static class FancyWebViewClient extends WVUCWebViewClient {
        public static final String WEB_TAG = "HomeWebFragment";
        public final ErrorContent errorContent = new ErrorContent();
        public IWebFragmentInterface mWebFragment;

        public FancyWebViewClient(Context context, IWebFragmentInterface webFragment) {
            super(context);
            mWebFragment = webFragment;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The fragment is notified before the base class handles the finished page.
            mWebFragment.onPageLoadFinished();
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            NewMonitorLogger.WebView.onReceivedError(WEB_TAG, errorContent, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, final String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every SSL error cancels the load, and the error is logged after cancelling. No path
            // lets the load proceed.
            sslErrorHandler.cancel();
            NewMonitorLogger.WebView.onReceivedSslError(WEB_TAG, errorContent, webView, sslError);
        }
    }


    /**
     * Passes progress updates straight to the base chrome client without changing them.
     */
    public static class FancyWebChromeClient extends WVUCWebChromeClient {

        public FancyWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

}
