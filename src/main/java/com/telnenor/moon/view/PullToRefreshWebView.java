/*
 * Wraps a WindVane web view in a pull-to-refresh container where pulling reloads the page, and
 * maps this view's web events to app actions. Each constructor lets the base class build the inner
 * web view through createRefreshableView, then init caches it and registers a listener with the
 * global WVEventService, and then the shared refresh listener and the chrome client are attached.
 * On event 1003 the URL is matched against TaoBaoUrlFilter rules in a fixed order, and the first
 * match consumes the event. Loading events and progress drive an external progress bar, which
 * callers must supply through setmInfoPB before any page loads. handleDestroy unregisters the
 * listener and tears down the web view.
 */
package com.telnenor.moon.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.moon.ui.FeedbackActivity;
import com.telnenor.moon.ui.share.ShareEventListener;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.moon.ui.share.ShareUtils;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.utils.UTUtil;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class PullToRefreshWebView extends PullToRefreshBase<WVWebView> {

    /**
     * Web view used on API 9 and above that forwards every overscroll to OverscrollHelper, so
     * pulling past the top or bottom of the page moves the pull-to-refresh header instead of
     * stopping dead.
     */
    @TargetApi(9)
    final class InternalWebViewSDK9 extends FixedWebView {
        static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
        static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // The web view applies its own overscroll first. Its result is returned unchanged, so
            // adding the helper call does not alter how the web view itself reacts.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX, scrollX, deltaY,
                    scrollY, getScrollRange(), OVERSCROLL_FUZZY_THRESHOLD,
                    OVERSCROLL_SCALE_FACTOR, isTouchEvent);

            return returnValue;
        }

        /**
         * Maximum vertical scroll in pixels: the scaled content height, floored, minus the height
         * inside the padding, clamped at zero. Example: content height 1000 at scale 1.5 gives
         * 1500; a view 800 high with 20 top and 20 bottom padding leaves 760, so the range is 740.
         * A page shorter than the view gives 0.
         */
        private int getScrollRange() {
            int scrollRange = 0;
            final float exactContentHeight = PullToRefreshWebView.this.getRefreshableView().getContentHeight();
            final float floorContentHeight = FloatMath.floor(PullToRefreshWebView.this.getRefreshableView().getScale()
                    * exactContentHeight);
            scrollRange = (int) Math.max(0, floorContentHeight - (getHeight() - getPaddingBottom() - getPaddingTop()));

            return scrollRange;
        }
    }

    /**
     * Base web view for every API level; the API 9 variant extends it, so both get the touch-down
     * behavior.
     */
    class FixedWebView extends WVWebView {
        public FixedWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // notify a scroll change on touch down so the scroll state is refreshed
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // The old and new positions passed here are the same, so listeners get a fresh
                // callback without any apparent movement.
                onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
            }
            return super.onTouchEvent(ev);
        }
    }

    /**
     * A single static instance serves every PullToRefreshWebView because it keeps no state and
     * reloads whichever view started the refresh. The refresh ends when onProgressChanged in
     * defaultWebChromeClient reaches 100.
     */
    private final static PullToRefreshBase.OnRefreshListener<WVWebView> defaultOnRefreshListener = new PullToRefreshBase.OnRefreshListener<WVWebView>() {
        @Override
        public void onRefresh(PullToRefreshBase<WVWebView> refreshView) {
            refreshView.getRefreshableView().reload();
        }
    };

    /**
     * The same object as getRefreshableView(), cached by init. handleDestroy sets it to null, and
     * after that the public load and navigation methods do nothing.
     */
    private WVWebView mWebView;
    private Context mContext;
    private WebViewTitleInterface titleInterface = null;
    private WVEventListener webEventListener = null;
    /**
     * Set by event 1005. Cleared by reLoad, goBack and handleBackAction. While it is set, the
     * page_done handler will not reveal a web view that is invisible.
     */
    private boolean bPageLoadFailed = false;
    private ShareEventListener shareEventListener = null;
    private CloseWindowListener closeWindowListener = null;
    private boolean bEnableShare = false;
    private boolean bEnableUT = true;
    private boolean bEnableLoginRedirect = true;
    private boolean isNewPageUrl = false;
    private boolean bEnableDetailRedirect = true;
    private boolean bEnableCloseWindow = true;
    private TextView mInfoTV;
    private ProgressBar mInfoPB;
    /**
     * Stays true until the first 1003 event. The page_done handler uses it to choose between
     * urlChange and urlRedirect.
     */
    private boolean isFirstPage = true;
    private UrlChangeListener urlChangeListener;
    /**
     * init has to run after super, because super calls createRefreshableView, which builds the web
     * view that init caches. defaultWebChromeClient is already assigned at this point, because
     * instance field initializers run as soon as super returns.
     */
    public PullToRefreshWebView(Context context) {
        super(context);
        init(context);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);
    }
    public void setmInfoTV(TextView mInfoTV) {
        this.mInfoTV = mInfoTV;
    }
    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);

    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
        init(context);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);

    }

    public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        init(context);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);

    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected WVWebView createRefreshableView(Context context, AttributeSet attrs) {
        WVWebView webView;
        // Overscroll support is only added where the API level allows it. Older devices get only
        // the touch-down behavior from FixedWebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new InternalWebViewSDK9(context, attrs);
        } else {
            webView = new FixedWebView(context, attrs);
        }

        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top is only allowed when the page is scrolled exactly to its top.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        final float exactContentHeight = mRefreshableView.getContentHeight();
        final float floorContentHeight = FloatMath.floor(mRefreshableView.getScale()
                * exactContentHeight);
        // The bottom counts as reached when scrollY is at or past the scaled content height minus
        // the view height. Example: content 800 at scale 1.25 gives 1000; with a view 600 high, a
        // pull from the end is allowed once scrollY is at least 400.
        return mRefreshableView.getScrollY() >= (floorContentHeight - mRefreshableView.getHeight());
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        // The web view restores its back/forward history from the same bundle that the base class
        // uses for its own pull state.
        getRefreshableView().restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        getRefreshableView().saveState(saveState);
    }

    /**
     * Does nothing after handleDestroy. isNewPageUrl is set when the URL matches the new-page
     * rule, and nothing in this class clears it.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
            if (TaoBaoUrlFilter.isHitNewWebviewPage(url)) {
                isNewPageUrl = true;
            }
        }
    }

    public void reLoad() {
        if (mWebView != null) {
            // The failure flag is cleared before reloading so that the next page_done event can
            // reveal the web view again.
            bPageLoadFailed = false;
            mWebView.reload();
        }
    }

    public void goBack() {
        if (mWebView != null) {
            bPageLoadFailed = false;
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    /**
     * Returns true only when a step back in web history was taken, so a caller handling the back
     * key can fall back to its default behavior on false.
     */
    public boolean handleBackAction() {
        boolean retBool = false;
        if (mWebView != null && mWebView.canGoBack()) {
            bPageLoadFailed = false;
            mWebView.goBack();
            retBool = true;
        }
        return retBool;
    }

    public void handleResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void handlePause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void handleDestroy() {
        // The listener is removed unconditionally, even if the view is already gone, because
        // WVEventService keeps it globally and would otherwise keep this view reachable. A second
        // call only repeats this removal.
        WVEventService.getInstance().removeEventListener(webEventListener);
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            // The web view is detached from the base class wrapper before it is destroyed.
            super.getRefreshableViewWrapper().removeView(mWebView);
            mWebView.clearAnimation();
            mWebView.freeMemory();
            mWebView.destroyDrawingCache();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            System.gc();
        }
    }

    public void setTitleInterface(WebViewTitleInterface titleInterface) {
        this.titleInterface = titleInterface;
    }

    public ProgressBar getmInfoPB() {
        return mInfoPB;
    }

    public ShareEventListener getShareEventListener() {
        return shareEventListener;
    }

    public void setShareEventListener(ShareEventListener shareEventListener) {
        this.shareEventListener = shareEventListener;
    }

    public void setbEnableDetailRedirect(boolean bEnableDetailRedirect) {
        this.bEnableDetailRedirect = bEnableDetailRedirect;
    }

    public void setbEnableCloseWindow(boolean bEnableCloseWindow) {
        this.bEnableCloseWindow = bEnableCloseWindow;
    }

    public void setbEnableLoginRedirect(boolean bEnableLoginRedirect) {
        this.bEnableLoginRedirect = bEnableLoginRedirect;
    }

    public void setbEnableUT(boolean bEnableUT) {
        this.bEnableUT = bEnableUT;
    }

    public void setbEnableShare(boolean bEnableShare) {
        this.bEnableShare = bEnableShare;
    }

    public void setCloseWindowListener(CloseWindowListener closeWindowListener) {
        this.closeWindowListener = closeWindowListener;
    }

    public void setmInfoPB(ProgressBar mInfoPB) {
        this.mInfoPB = mInfoPB;
    }

    public void setUrlChangeListener(UrlChangeListener urlChangeListener) {
        this.urlChangeListener = urlChangeListener;
    }

    /**
     * Caches the inner web view, switches it to a software layer, and builds and registers the
     * event listener. The listener is registered globally, so it must first filter out events that
     * belong to other web views.
     */
    private void init(Context context) {
        mContext = context;
        mWebView = getRefreshableView();

        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webEventListener = new WVEventListener() {
            @Override
            public WVEventResult onEvent(int eventType, WVEventContext ctx, Object... obj) {
                // Other web views in the app share the service. Returning null leaves their
                // events, and any event left unhandled below, to other listeners.
                if (ctx == null || ctx.webView != mWebView) {
                    return null;
                }

                // Event 3003: when the second argument is a callback context, it is answered with
                // the string form of the first argument.
                if (eventType == 3003) {
                    if (obj[1] instanceof WVCallBackContext) {
                        WVCallBackContext wvContext = (WVCallBackContext) obj[1];
                        wvContext.success(obj[0].toString());
                    }
                } else if (eventType == 1001) {
                    mInfoPB.setVisibility(View.VISIBLE);
                    if (mWebView.getVisibility() == View.INVISIBLE && !bPageLoadFailed) {
                    }
                }

                // page_done事件
                else if (eventType == 1002) {
                    // Page done: hide the progress bar and reveal an invisible web view, unless
                    // the load has failed.
                    mInfoPB.setVisibility(View.GONE);
                    if (mWebView.getVisibility() == View.INVISIBLE && !bPageLoadFailed) {
                        mInfoPB.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    }

                    if (urlChangeListener != null) {
                        // urlChange is reported only when there is back history and a 1003 event
                        // has already been seen. Otherwise urlRedirect is reported, so the first
                        // load always arrives as a redirect.
                        if (mWebView.canGoBack() && !isFirstPage) {
                            urlChangeListener.urlChange(ctx.url);
                        }else {
                            urlChangeListener.urlRedirect(ctx.url);
                        }
                    }
                }

                // page_error事件
                else if (eventType == 1005) {
                    bPageLoadFailed = true;
                    // Any exception, whether from reading the first three arguments or from
                    // committing the alarm, is printed and ignored, so the progress bar below is
                    // still hidden.
                    try {
                        AppMonitor.Alarm.commitFail("Page_webview", "load_error", obj[2].toString(),
                                obj[0].toString(), obj[1].toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mInfoPB.setVisibility(View.GONE);
                } else if (eventType == 1003) {
                    // Event 1003: the checks below run in order. The first one that matches
                    // returns WVEventResult(true) and the later ones are skipped. If none matches,
                    // the method falls through and returns null.
                    AliLog.LogD("urlRedirect", ctx.url);
                    isFirstPage = false;
                    //url处理
                    checkAndAlertEnv(ctx.url);

                    //UT处理
                    if (bEnableUT && TaoBaoUrlFilter.isHitUserTrack(ctx.url)) {
                        UTUtil.handleUTEventFromUrl(ctx.url);
                        return new WVEventResult(true);
                    }

                    //分享事件处理
                    if (bEnableShare && TaoBaoUrlFilter.isHitShare(ctx.url)) {
                        // The event is consumed even when parsing gives null or no share listener
                        // is set.
                        ShareItem shareItem = ShareUtils
                                .parserShareItemFromUrl(ctx.url);
                        if (shareItem != null && shareEventListener != null) {
                            shareEventListener.onShareEvent(shareItem);
                            TBS.Adv.ctrlClicked(CT.Dialog, "ShareDialog", "targetUrl:"
                                    + shareItem.getTargetUrl());
                        }
                        return new WVEventResult(true);
                    }

                    //show input
                    if (TaoBaoUrlFilter.isHitShowSoftInput(ctx.url)) {
                        //wait for 1 second to show input
                        new Handler(mWebView).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PhoneInfo.openSoftInput(
                                        MoonApplication.context, mWebView);
                            }
                        }, 1000);
                        return new WVEventResult(true);
                    }

                    //登陆事件处理
                    if (bEnableLoginRedirect && TaoBaoUrlFilter.isHitOnLogin(ctx.url)) {
                        boolean loginFaildWebviewNeedGoBack = false;
                        // Only URLs that contain tpl_redirect_url go back when login fails; others
                        // stay on the current page. The value is copied to a final local so the
                        // anonymous callback can capture it.
                        if (ctx.url.contains("tpl_redirect_url")) {
                            loginFaildWebviewNeedGoBack = true;
                        }
                        final boolean finalLoginFaildWebviewNeedGoBack = loginFaildWebviewNeedGoBack;
                        // The cast requires this view to have been created with an Activity
                        // context.
                        LoginManager.getInstance().login((Activity) (mContext), new LoginManager.LoginCallbackListener() {
                            @Override
                            public void onLoginSuccess() {
                                // reLoad also clears the failure flag, so the reloaded page can be
                                // revealed again.
                                PullToRefreshWebView.this.reLoad();
                            }

                            @Override
                            public void onLoginFailed() {
                                if (finalLoginFaildWebviewNeedGoBack) {
                                    PullToRefreshWebView.this.goBack();
                                }
                            }
                        });
                        return new WVEventResult(true);
                    }

                    //详情事件处理
                    if (bEnableDetailRedirect && TaoBaoUrlFilter.isHitOnDetail(ctx.url)) {
                        // The detail page opens in a new activity, and the web view itself does
                        // not navigate.
                        Intent intent = DetailUrlUtil.getDetailIntent(mContext, ctx.url);
                        mContext.startActivity(intent);
                        return new WVEventResult(true);
                    }

                    //关闭H5窗口事件处理
                    if (bEnableCloseWindow && TaoBaoUrlFilter.isHitCloseWindow(ctx.url)) {
                        // The event is consumed even when no close listener is set.
                        if (closeWindowListener != null) {
                            TBS.Adv.ctrlClicked(CT.Button, "H5CloseEvent");
                            closeWindowListener.onCloseWindow(ctx.url);
                        }
                        return new WVEventResult(true);
                    }

                    //反馈处理
                    if (bEnableCloseWindow && TaoBaoUrlFilter.isHitFeedback(ctx.url)) {
                        TBS.Adv.ctrlClicked(CT.Button, "H5FeedbackEvent");
                        Intent intent = new Intent(mContext, FeedbackActivity.class);
                        mContext.startActivity(intent);
                        return new WVEventResult(true);
                    }
                } // end of if else

                return null;
            }
        };
        WVEventService.getInstance().addEventListener(webEventListener);
    }

    /**
     * Shows a toast when buildMode is 2 and the URL contains either systype=wapa or
     * systype=waptest. In any other case it does nothing.
     */
    private void checkAndAlertEnv(String url) {
        /*检查并提示当前环境*/
        if (2 == MoonApplication.buildMode &&
                (url.contains("systype=wapa") || url.contains("systype=waptest"))) {

            ToastUtil.toast(mContext, "当前环境不对啊");
        }
    }

    public interface UrlChangeListener {
        void urlChange(String url);

        void setFirstUrl(String firstUrl);

        void urlRedirect(String redirectUrl);
    }

    /**
     * Progress goes to the external bar. At 100 the pull-to-refresh animation ends and the bar is
     * hidden. This field is assigned before any constructor body runs.
     */
    private final WVWebChromeClient defaultWebChromeClient = new WVWebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            mInfoPB.setProgress(newProgress);
            if (newProgress == 100) {
                PullToRefreshWebView.this.onRefreshComplete();
            }
            if (newProgress == 100) {
                mInfoPB.setVisibility(View.GONE);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Null or empty titles are ignored, so the current title on screen is kept.
            if (titleInterface != null && !TextUtils.isEmpty(title)) {
                titleInterface.onGetH5Title(title);
                AliLog.LogD("H5 TITLE=" + title);
            }
        }

    };
}
