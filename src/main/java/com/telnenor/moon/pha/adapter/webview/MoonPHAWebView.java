/*
 * Adapts a WindVane UC web view (WVUCWebView) to the PHA IWebView interface, so that PHA code
 * drives the page through this wrapper. Every method first reads the static $ipChange. When it is
 * set, the call goes to its ipc$dispatch with a method-signature string and the arguments, and the
 * local body is skipped; otherwise most methods forward straight to mWebView. The constructor
 * picks web-view and chrome clients from the hosting screen, and setWebViewClient and
 * setWebChromeClient later install those clients, or fresh defaults, onto the view.
 * setWebViewClient also schedules a one-time blank-page check whose result goes back to the PHA
 * client.
 */
package com.telnenor.moon.pha.adapter.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.taobao.windvane.extra.uc.WVUCClient;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.telnenor.moon.pha.PHAActivity;
import com.telnenor.moon.ui.BottomNavActivity;
import com.telnenor.union.app.webContainer.WebFragment;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.controller.AppController;
import com.taobao.pha.core.ui.view.IWebChromeClient;
import com.taobao.pha.core.ui.view.IWebView;
import com.taobao.pha.core.ui.view.IWebViewClient;
import com.taobao.pha.core.ui.view.OnScrollChangeListener;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

import java.util.Map;

public class MoonPHAWebView implements IWebView {
    /**
     * When non-null, every method below routes its call through this object instead of running its
     * own body; because the field is static, setting it affects all instances at once.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = MoonPHAWebView.class.getName();
    /**
     * The wrapped view that getView returns and every forwarding method acts on; it is final, so
     * it is fixed at construction.
     */
    @NonNull
    public final WVUCWebView mWebView;
    /**
     * Milliseconds that setWebViewClient waits before asking the page whether it is blank.
     */
    private static final long WHITE_SCREEN_CHECK_DELAY = 2000;
    /**
     * Web-view client taken from the host in the constructor; when it is null, setWebViewClient
     * installs a new WVUCWebViewClient instead.
     */
    private WVUCWebViewClient wvucWebViewClient;
    /**
     * Chrome client taken from the host in the constructor; when it is null, setWebChromeClient
     * installs a new WVUCWebChromeClient instead.
     */
    private WVUCWebChromeClient wvucWebChromeClient;

    /**
     * Builds a new view from the context and looks up host clients. A PHAActivity supplies its
     * fancyWebViewClient and fancyWebChromeClient fields directly, while a BottomNavActivity
     * supplies the same fields only when its static currentFragment is a WebFragment. Any other
     * context leaves both fields null.
     */
    public MoonPHAWebView(@NonNull Context context) {
        mWebView = new WVUCWebView(context);
        if (context instanceof PHAActivity) {
            wvucWebViewClient = ((PHAActivity) context).fancyWebViewClient;
            wvucWebChromeClient = ((PHAActivity) context).fancyWebChromeClient;
        } else if (context instanceof BottomNavActivity && BottomNavActivity.currentFragment instanceof WebFragment) {
            wvucWebViewClient = ((WebFragment)BottomNavActivity.currentFragment).fancyWebViewClient;
            wvucWebChromeClient = ((WebFragment)BottomNavActivity.currentFragment).fancyWebChromeClient;
        }
        // init reads and writes mWebView, so it must run after the view is assigned.
        init();
    }

    /**
     * Wraps an existing view without any host lookup, so both client fields stay null and the
     * setters fall back to new default clients.
     */
    public MoonPHAWebView(@NonNull WVUCWebView webView) {
        this.mWebView = webView;
        init();
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // Every method uses the same pattern: the volatile static is copied into a local once, so
        // the null check and the dispatch see the same object even if the field changes in
        // between.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, url, headers});
            return;
        }
        mWebView.loadUrl(url, headers);
    }

    @Override
    public void loadData(String data, String mineType, String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, data, mineType, encoding});
            return;
        }
        mWebView.loadData(data, mineType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadDataWithBaseURL.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, baseUrl, data, mimeType, encoding, historyUrl});
            return;
        }
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void stopLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stopLoading.()V", new Object[]{this});
            return;
        }
        mWebView.stopLoading();
    }

    @Override
    public void reload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reload.()V", new Object[]{this});
            return;
        }
        mWebView.reload();
    }

    @Override
    public boolean canGoBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatched result is cast to Boolean and unboxed to give the return value.
            return ((Boolean) ipChange.ipc$dispatch("canGoBack.()Z", new Object[]{this})).booleanValue();
        }
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("goBack.()V", new Object[]{this});
            return;
        }
        mWebView.goBack();
    }

    @Override
    public float getScale() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Numeric dispatch results are read through Number, so any boxed numeric type converts
            // to the declared return type.
            return ((Number) ipChange.ipc$dispatch("getScale.()F", new Object[]{this})).floatValue();
        }
        return mWebView.getScale();
    }

    @Override
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mWebView.getUrl();
    }

    @Override
    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return mWebView.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("getFavicon.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return mWebView.getFavicon();
    }

    @Override
    public int getProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getProgress.()I", new Object[]{this})).intValue();
        }
        return mWebView.getProgress();
    }

    @Override
    public int getContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getContentHeight.()I", new Object[]{this})).intValue();
        }
        return mWebView.getContentHeight();
    }

    @Override
    public void clearCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearCache.()V", new Object[]{this});
            return;
        }
        mWebView.clearCache();
    }

    /**
     * The client passed in reaches only the dispatch. Locally, the view gets the chrome client
     * found in the constructor, or a new default built from this view's context when none was
     * found.
     */
    @Override
    public void setWebChromeClient(IWebChromeClient webChromeClient) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWebChromeClient.(Lcom/taobao/pha/core/ui/view/IWebChromeClient;)V", new Object[]{this, webChromeClient});
            return;
        }
        mWebView.setWebChromeClient(
                wvucWebChromeClient == null ? new WVUCWebChromeClient(getContext()) : wvucWebChromeClient
        );
    }

    @Override
    public void addJavascriptInterface(Object object, String interfaceName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addJavascriptInterface.(Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, object, interfaceName});
            return;
        }
        mWebView.addJavascriptInterface(object, interfaceName);
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        return mWebView;
    }

    @Override
    public void evaluateJavaScript(String jsString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("evaluateJavaScript.(Ljava/lang/String;)V", new Object[]{this, jsString});
            return;
        }
        mWebView.evaluateJavascript(jsString);
    }

    @Override
    public void evaluateEventJavaScriptLegacyDeprecated(String eventName, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("evaluateEventJavaScriptLegacyDeprecated.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, eventName, data});
            return;
        }
        // Hands the event name and data string to WindVane's standard event center, which posts
        // them to the page for this view.
        WVStandardEventCenter.postNotificationToJS(mWebView, eventName, data);
    }

    @Override
    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this});
        }
        return mWebView.getContext();
    }

    /**
     * Captures the visible page into a new bitmap. It returns null when the UC extension is
     * missing, when the view has no size yet, or when the capture call reports failure.
     */
    @Override
    public Bitmap getPageSnapshot() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("getPageSnapshot.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        if (mWebView.getUCExtension() != null) {
            int width = mWebView.getWidth();
            int height = mWebView.getHeight();
            // A view that is not laid out yet reports 0 width or height, and createBitmap rejects
            // non-positive sizes, so that case goes straight to null.
            if (width > 0 && height > 0) {
                Rect rect = new Rect(0, 0, width, height);
                // ARGB_4444 uses 2 bytes per pixel; for example, a 1080 by 1920 view gives a Rect
                // of (0, 0, 1080, 1920) and a bitmap of about 4,147,200 bytes.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                // Only a true result returns the bitmap; on false the bitmap is dropped and the
                // method falls through to null.
                if (mWebView.getUCExtension().getCurrentPageSnapshot(rect, rect, bitmap, false, 1)) {
                    return bitmap;
                }
            }
        }
        return null;
    }

    @Override
    public void injectJsEarly(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("injectJsEarly.(Ljava/lang/String;)V", new Object[]{this, data});
            return;
        }
        mWebView.injectJsEarly(data);
    }

    /**
     * Ready means the UC extension exists; getPageSnapshot and setWebViewClient use the same test
     * before touching UC-only features.
     */
    @Override
    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isReady.()Z", new Object[]{this})).booleanValue();
        }
        return mWebView.getUCExtension() != null;
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        mWebView.onResume();
    }

    /**
     * View.OnScrollChangeListener exists only from API 23 (M); on older devices no listener is
     * attached and scroll events never reach the PHA listener.
     */
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnScrollChangeListener.(Lcom/taobao/pha/core/ui/view/OnScrollChangeListener;)V", new Object[]{this, listener});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                public void onScrollChange(View view, int i, int i2, int i3, int i4) {
                    // The four ints are the new scrollX and scrollY followed by the old scrollX
                    // and scrollY, passed on unchanged together with the view.
                    listener.onScrollChange(view, i, i2, i3, i4);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The int codes are boxed so that they fit the Object array the dispatch takes.
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChange(Configuration config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConfigurationChange.(Landroid/content/res/Configuration;)V", new Object[]{this, config});
            return;
        }
        // The PHA name onConfigurationChange maps onto the view's standard onConfigurationChanged.
        mWebView.onConfigurationChanged(config);
    }

    @Override
    public int getScrollY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getScrollY.()I", new Object[]{this})).intValue();
        }
        // Reads the scroll offset of the inner view that mWebView.getView returns, and gives 0
        // when there is no inner view.
        View view = mWebView.getView();
        return view != null ? view.getScrollY() : 0;
    }

    @Override
    public String getUserAgentString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUserAgentString.()Ljava/lang/String;", new Object[]{this});
        }
        return mWebView.getUserAgentString();
    }

    @Override
    public void setUserAgentString(@NonNull String userAgent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserAgentString.(Ljava/lang/String;)V", new Object[]{this, userAgent});
        } else if (userAgent != null) {
            mWebView.setUserAgentString(userAgent);
        }
    }

    /**
     * Does three things in order: it forwards UC events to the PHA client (only when the UC
     * extension exists), schedules the blank-page check, and installs the web-view client. Each
     * call schedules its own check, so calling twice produces two reports.
     */
    @Override
    public void setWebViewClient(final IWebViewClient client) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWebViewClient.(Lcom/taobao/pha/core/ui/view/IWebViewClient;)V", new Object[]{this, client});
            return;
        }
        UCExtension ucExtension = mWebView.getUCExtension();
        if (ucExtension != null) {
            // The base WVUCClient handles each event first through super; the event code and
            // payload then go to the PHA client with this wrapper as the view, so PHA sees an
            // IWebView rather than the UC view.
            ucExtension.setClient(new WVUCClient(this.mWebView) {
                // Each anonymous class carries its own static hook, separate from the one in the
                // outer class.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onWebViewEvent(WebView webView, int e, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onWebViewEvent.(Lcom/uc/webview/export/WebView;ILjava/lang/Object;)V", new Object[]{this, webView, new Integer(e), o});
                        return;
                    }
                    super.onWebViewEvent(webView, e, o);
                    if (client != null) {
                        client.onWebViewEvent(MoonPHAWebView.this, e, o);
                    }
                }
            });
        }
        // After the delay, report a blank page to the client
        this.mWebView.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;
            // Runs once on the view's thread after WHITE_SCREEN_CHECK_DELAY, whether or not a page
            // has finished loading by then.
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // The page answers asynchronously through this callback, passing a string result.
                mWebView.isPageEmpty(new WVUCWebView.whiteScreenCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void isPageEmpty(String s) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("isPageEmpty.(Ljava/lang/String;)V", new Object[]{this, s});
                            return;
                        }
                        // Only the exact string "1" including its quote marks counts as blank. Any
                        // other answer, including null, is ignored, and nothing is reported when
                        // there is no client.
                        if(TextUtils.equals("\"1\"", s) && client != null){
                            client.whiteScreenCallback();
                        }
                    }
                });
            }
        }, WHITE_SCREEN_CHECK_DELAY);
        // Installed after the check is scheduled; the host client from the constructor is reused,
        // otherwise a new default is built from this view's context.
        mWebView.setWebViewClient(
                wvucWebViewClient == null ? new WVUCWebViewClient(getContext()) : wvucWebViewClient
        );
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        String userAgent = mWebView.getSettings().getUserAgentString();
        if (userAgent != null) {
            userAgent += " PHA/3.0.0.5";
        }
        mWebView.setUserAgentString(userAgent);

    }

    /**
     * The controller goes only to the dispatch; no field here keeps it.
     */
    @Override
    public void setAppController(AppController appController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAppController.(Lcom/taobao/pha/core/controller/AppController;)V", new Object[]{this, appController});
        }
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        }
    }

    /**
     * The flag is boxed for the dispatch; no other work is done with it here.
     */
    @Override
    public void onVisibilityChange(boolean isVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onVisibilityChange.(Z)V", new Object[]{this, new Boolean(isVisible)});
        }
    }
}
