/*
 * Hosts a full-screen web page inside an activity. On creation it builds a WVUCWebView, attaches
 * the client pair defined below and loads mUrl, whose base is chosen by environment when the
 * object is built. Launch intents reach the page through jumpFromIntent, which may pass outUri to
 * jumpOtherPage, while gotoAIHome hands a uri to the IM helper together with the live web view.
 * The web view is the shared state: refresh, onActivityResult and onDestroy all check it for null,
 * because building it can fail inside initView and onDestroy clears it. Every method other than
 * the two nested constructors first reads the static $ipChange field; if it is set, the method
 * hands the call to it with a descriptor string and an argument array and skips its own body.
 */
package com.telnenor.moon.tms;

import telnenor.com.unwetaologger.base.ErrorContent;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.telnenor.moon.R;
import com.telnenor.moon.home.MoonIMPushHelper;
import com.telnenor.moon.ui.BaseHomeActivity;
import com.telnenor.moon.utils.SoftKeyBoardHideUtil;
import com.telnenor.moon.utils.StatusBarUtils;
import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.moon.web.WebActivity;
import com.telnenor.union.app.configproperties.EnvHelper;
import com.telnenor.union.app.logger.NewMonitorLogger;
import com.telnenor.union.app.pagerouter.IUTPage;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.ut.mini.UTAnalytics;

public class HomeTMSActivity extends BaseHomeActivity implements IUTPage {
    /**
     * When this is non-null, each method below forwards its call here and returns at once. The
     * field is static, so setting it affects every instance at the same time.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Both clients are created in initView and installed on the web view. They stay null if
     * building the web view throws before they are reached.
     */
    public FancyWebChromeClient fancyWebChromeClient;
    public FancyWebViewClient fancyWebViewClient;
    /**
     * Container the web view is added to in initView and removed from in onDestroy.
     */
    private FrameLayout webViewContent;
    /**
     * online 地址
     */
    public static final String HOME_URL_ONLINE =
              "https://market.online.example/app/munion/union-im/index.html?disableNav=yes#/aiHome";
    /**
     * pre 地址
     */
    public static final String HOME_URL_PRE =
              "https://market.pre.example/app/munion/union-im/index.html?disableNav=yes#/aiHome";

    private static final String KEY_SHOULD_RELAUNCH = "shouldRelaunch";
    /**
     * Evaluated when the instance is built: the online environment picks HOME_URL_ONLINE and any
     * other picks HOME_URL_PRE. initView may then append a union lens parameter before the page is
     * loaded.
     */
    public String mUrl = EnvHelper.getInstance().isOnLineEnv() ? HOME_URL_ONLINE : HOME_URL_PRE;
    /**
     * Null until initView succeeds, and null again after onDestroy. Every later use checks for
     * null first.
     */
    private WVUCWebView wvWebView;

    private static final String TAG = "HomeTMSActivity";

    public boolean stopLaunch = false;

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Forwards the intent and returns, so super.onNewIntent is not called in this case.
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up the web view container
        // by id.
        setContentView(R.layout.a8);

        initView();

        // The inherited flag is cleared before the jump so the starting intent is handled only
        // once here. needJump is true, so jumpOtherPage runs with outUri.
        if (isShouldJumpFromIntent) {
            isShouldJumpFromIntent = false;
            jumpFromIntent(getIntent(), true);
        }
    }

    @Override
    public void jumpFromIntent(Intent intent, boolean needJump) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("jumpFromIntent.(Landroid/content/Intent;Z)V", new Object[]{this, intent, new Boolean(needJump)});
            return;
        }
        // outUri is read only after this superclass call, so jumpOtherPage receives whatever value
        // that call leaves in it. With needJump false, only the superclass handling happens.
        super.jumpFromIntent(intent, needJump);

        if (needJump) {
            jumpOtherPage(outUri);
        }
    }

    /**
     * 发送拉起参数给 IM 模块
     *
     * @param uri 拉起 uri
     */
    @Override
    public void gotoAIHome(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("gotoAIHome.(Landroid/net/Uri;)V", new Object[]{this, uri});
            return;
        }
        // A null uri is ignored. Otherwise the uri goes to the IM helper along with the current
        // web view, which is still null if initView failed.
        if (null != uri) {
            MoonIMPushHelper.sendIMEvent(uri, this.wvWebView);
        }
    }

    @Override
    public void gotoHome(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("gotoHome.(Landroid/net/Uri;)V", new Object[]{this, uri});
            return;
        }
        // Routes the uri's string form through the page router. There is no null check here, so a
        // null uri throws NullPointerException.
        MoonComponentManager.getInstance().getPageRouter().gotoPage(uri.toString());
    }

	private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(this, null);
        webViewContent = findViewById(R.id.jf);
        // Building and loading the web view all sit in this try. Any exception is printed and
        // swallowed, leaving wvWebView and the clients set only as far as the code got, so the
        // activity still shows.
        try {
            wvWebView = new WVUCWebView(this);
            wvWebView.getSettings().setJavaScriptEnabled(true);
            wvWebView.getSettings().setLoadsImagesAutomatically(true);
            // Mixed content mode only exists from API 21; below that the platform default stays in
            // place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wvWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // The web view fills its container in both directions.
            webViewContent.addView(wvWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            fancyWebViewClient = new FancyWebViewClient(this);
            fancyWebChromeClient = new FancyWebChromeClient(this);
            wvWebView.setWebViewClient(fancyWebViewClient);
            wvWebView.setWebChromeClient(fancyWebChromeClient);

            // Done before loading so the loaded address and the later disableNav check both see
            // the same value.
            if (UnionLensUtil.isUnionLensReport()) {
                mUrl = UnionLensUtil.appendUrlUnionLens(mUrl);
            }

            // Loading is skipped when mUrl is empty.
            if (!TextUtils.isEmpty(mUrl)) {
                wvWebView.loadUrl(mUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果 tab 地址栏有 disableNav 参数，则不需要 statusbar
        if (TextUtils.equals(WebActivity.findQueryParam(Uri.parse(mUrl), "disableNav", true), "yes")) {
            StatusBarUtils.removeStatusBar(this);
        }

        SoftKeyBoardHideUtil.assistActivity(this);
    }

    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refresh.()V", new Object[]{this});
            return;
        }
        // Does nothing when the web view was never built or has already been destroyed.
        if (null != wvWebView) {
            wvWebView.refresh();
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The page name comes from getCurrentPageName, which returns getName's "Page_AIHomeThemis"
        // unless the call is dispatched.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, this.getCurrentPageName());
        StatusBarUtils.setTextMode(this, true);
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();

        // The view is detached from its container before destroy is called. The field is then set
        // to null so later calls such as refresh or onActivityResult skip it.
        if (null != wvWebView) {
            if (null != webViewContent) {
                webViewContent.removeView(wvWebView);
            }

            wvWebView.destroy();
            wvWebView = null;
            Log.d(TAG, "onDestroy: wvWebView is null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatcher's result is cast to Boolean and unboxed, so a null return would
            // throw.
            return (boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // Back presses go straight to the superclass; the web view's history is not consulted
        // here.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", new Object[]{this, newConfig});
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // The result reaches the web view only after the superclass has handled it, and only while
        // the view exists.
        if (null != wvWebView) {
            wvWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
            return;
        }
        // Only the superclass state is saved; nothing about the web view or mUrl is added to the
        // bundle.
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getCurrentPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCurrentPageName.()Ljava/lang/String;", new Object[]{this});
        }
        // Delegates to getName, so both methods report the same string.
        return this.getName();
    }

    @Override
    public String getCurrentSpmCnt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCurrentSpmCnt.()Ljava/lang/String;", new Object[]{this});
        }
        return "a21wq.29989642";
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return "Page_AIHomeThemis";
    }

    @Override
    public boolean needInterceptTaoCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("needInterceptTaoCode.()Z", new Object[]{this});
        }
        // Reports true to every caller unless the call is dispatched.
        return true;
    }

	/**
	 * Web view client used by this activity's web view. Most callbacks defer to the superclass,
	 * and the two error callbacks also report to the monitor logger using this instance's
	 * ErrorContent.
	 */
	public static class FancyWebViewClient extends WVUCWebViewClient {
        public static transient volatile IpChange $ipChange;
        public static final String WEB_TAG="HomeTMSActivity";
        /**
         * Each client owns one ErrorContent, which both error callbacks reuse for every report.
         */
        public final ErrorContent errorContent = new ErrorContent();
        public FancyWebViewClient(Context context) {
			super(context);
		}

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPageStarted.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, webview, url, favicon});
                return;
            }
            super.onPageStarted(webview, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, webview, url});
                return;
            }
            super.onPageFinished(webview, url);
        }

        @Override
        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceivedError.(Lcom/uc/webview/export/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, webview, new Integer(errorCode), description, failingUrl});
                return;
            }
            super.onReceivedError(webview, errorCode, description, failingUrl);
            // Logged after the superclass has handled the error, tagged with WEB_TAG.
            NewMonitorLogger.WebView.onReceivedError(WEB_TAG, errorContent, errorCode, description, failingUrl);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, view, url});
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

		/**
		 * Overload that takes a request object, marked for API 21. Like the string overload below,
		 * it returns whatever the superclass returns, including null.
		 */
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest requst) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/WebResourceRequest;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, webview, requst});
            }
			return super.shouldInterceptRequest(webview, requst);
		}

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webview, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, webview, url});
            }
            return super.shouldInterceptRequest(webview, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceivedSslError.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/SslErrorHandler;Landroid/net/http/SslError;)V", new Object[]{this, view, handler, error});
                return;
            }
            // Any SSL error cancels the load without calling the superclass, so no error is ever
            // allowed to proceed. The error is still reported to the monitor logger.
            handler.cancel();
            NewMonitorLogger.WebView.onReceivedSslError(WEB_TAG,errorContent,view,error);
        }
    }

	/**
	 * Chrome client that only passes progress to the superclass, so it behaves as
	 * WVUCWebChromeClient unless the call is dispatched.
	 */
	public static class FancyWebChromeClient extends WVUCWebChromeClient {
        public static transient volatile IpChange $ipChange;
        public FancyWebChromeClient(Context context) {
			super(context);
		}

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onProgressChanged.(Lcom/uc/webview/export/WebView;I)V", new Object[]{this, view, new Integer(newProgress)});
                return;
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
