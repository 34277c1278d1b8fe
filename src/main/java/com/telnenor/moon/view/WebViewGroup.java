/*
 * Hosts a WindVane web view inside this relative layout, together with a progress bar and a
 * tappable status text, and sends page-load events and outgoing URLs to native handlers. init
 * inflates the layout and sets up three pieces: a chrome client for progress and titles, a web
 * view client for finished pages and detail redirects, and one listener on the process-wide
 * WVEventService. The callbacks share the bPageLoadFailed flag, which decides whether the web view
 * or the retry text is shown; reLoad and handleBackAction clear it. Owners call handleDestroy to
 * unregister the listener and release the web view, and forward lifecycle through handleResume and
 * handlePause.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.moon.ui.FeedbackActivity;
import com.telnenor.moon.ui.share.ShareEventListener;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.moon.ui.share.ShareUtils;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.utils.UTUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class WebViewGroup extends RelativeLayout {
    private View mContentView;

    private Context mContext;
    private RelativeLayout mRootLayout;
    private ProgressBar mInfoPB;
    private TextView mInfoTV;
    private WVWebView mWebView;
    /**
     * Set by the load-failure event and cleared only by reLoad and handleBackAction. While it is
     * true, progress, start and finish events leave the web view hidden and the retry text
     * visible.
     */
    private boolean bPageLoadFailed = false;
    private ShareEventListener shareEventListener = null;
    private CloseWindowListener closeWindowListener = null;
    private UrlChangeListener urlChangeListener;

    /**
     * These flags gate the branches of the URL interception in the event listener. UT tracking and
     * login interception start enabled; the other three start disabled.
     */
    private boolean bEnableDetailRedirect = false;
    private boolean bEnableShare = false;
    private boolean bEnableUT = true;
    private boolean bEnableLoginRedirect = true;
    /**
     * Also gates the feedback branch, which has no flag of its own.
     */
    private boolean bEnableCloseWindow = false;

    private WebViewTitleInterface titleInterface = null;

    private WVEventListener webViewEventListener = null;

    /**
     * Set by loadUrl when the loaded URL matches the new-webview-page filter, and never reset.
     * Once true, shouldOverrideUrlLoading keeps such URLs in this view instead of starting a
     * detail activity.
     */
    private boolean isNewPageUrl=false;

    public WebViewGroup(Context context) {
        super(context);
        init(context);
    }

    public WebViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * On each finished page, setFirstUrl is called only when the view has no back history, and
     * urlChange is called after it.
     */
    public interface UrlChangeListener{
        void urlChange(String url);

        void setFirstUrl(String url);
    }

    private void init(Context context) {
        mContext = context;
        // The root layout is this group itself, so the inflated content becomes its only direct
        // child.
        mRootLayout = this;
        LayoutInflater inflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's own params, so MATCH_PARENT params
        // are supplied explicitly when adding it. handleDestroy casts this view to RelativeLayout,
        // so the layout root must be one.
        mContentView = inflate.inflate(R.layout.layout_webview_group, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRootLayout.addView(mContentView, param);

        mInfoTV = (TextView) mContentView.findViewById(R.id.webview_info_tv);
        mInfoPB = (ProgressBar) mContentView.findViewById(R.id.webview_info_pb);
        mInfoPB.setVisibility(View.GONE);

        mWebView = (WVWebView) mContentView.findViewById(R.id.task_webview);
        // The web view stays invisible until a start or finish event reveals it while no failure
        // is flagged.
        mWebView.setVisibility(View.INVISIBLE);

        mWebView.setWebChromeClient(new WVWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mInfoPB.setProgress(newProgress);
                // At 100 the bar is hidden. The status text is hidden too unless a failure is
                // flagged, so the retry prompt survives a failed load reaching completion.
                if (newProgress == 100) {
                    mInfoPB.setVisibility(View.GONE);
                    if (!bPageLoadFailed) {
                        mInfoTV.setVisibility(View.GONE);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty titles are not forwarded, so the receiver keeps the last real
                // title.
                if (titleInterface != null && !StringUtil.isEmpty(title)) {
                    titleInterface.onGetH5Title(title);
                    AliLog.LogD("H5 TITLE="+title);
                }
            }
        });

        mInfoTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TBS.Page.ctrlClicked(CT.Button,"WebViewRefreshBtn");
                // Every tap is logged, but only a flagged failure triggers a retry. The bar is
                // shown right away instead of waiting for the start event.
                if (bPageLoadFailed) {
                    mInfoPB.setVisibility(View.VISIBLE);
                    mInfoTV.setVisibility(View.GONE);
                    reLoad();
                }
            }
        });

        WVWebViewClient tw = new WVWebViewClient(mContext) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean retVal = false;

                // A matching URL opens a detail activity unless this group was itself loaded with
                // such a URL; in that case super handles it inside this view.
                if (TaoBaoUrlFilter.isHitNewWebviewPage(url)&&!isNewPageUrl) {
                    Intent intent = DetailUrlUtil.getDetailIntent(mContext,
                            url);
                    mContext.startActivity(intent);
                    retVal = true;
                } else {
                    retVal = super.shouldOverrideUrlLoading(view, url);
                }

                return retVal;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //只有第一次打开页面或者刷新第一页，如果返回上一层，不改变title
                if (!mWebView.canGoBack()&&urlChangeListener!=null) {
                    urlChangeListener.setFirstUrl(url);
                }
                if (urlChangeListener!=null){
                    urlChangeListener.urlChange(url);
                }
                System.out.println("onPageFinished"+url);
            }
        };

        mWebView.setWebViewClient(tw);

        webViewEventListener = new WVEventListener() {
            @Override
            public WVEventResult onEvent(int eventId, WVEventContext webviewEventContext,
                                         Object... args) {

                WVEventResult result = null;

                // The service is shared by every registered listener, so events from other web
                // views return null and are left to the others.
                if ((null == webviewEventContext) || (webviewEventContext.webView != mWebView)) {
                    return result;
                }

                if (eventId == 3003) {
                    // answer the callback with the first argument
                    if (args[1] instanceof WVCallBackContext) {
                        WVCallBackContext wvCallbackContext = (WVCallBackContext) args[1];
                        wvCallbackContext.success(args[0].toString());

                    }

                } else if (eventId == 1001) {
                    // page started loading
                    mInfoPB.setVisibility(View.VISIBLE);
                    // The start event reveals the hidden web view only when no failure is flagged,
                    // so a failed page is not shown while it retries.
                    if (mWebView.getVisibility() == View.INVISIBLE && !bPageLoadFailed) {
                        mWebView.setVisibility(View.VISIBLE);
                    }

                } else if (eventId == 1002) {
                    // page finished loading
                    mInfoPB.setVisibility(View.GONE);

                    // Reveals the view here as well, for loads where the start event found a
                    // failure still flagged.
                    if (mWebView.getVisibility() == View.INVISIBLE && !bPageLoadFailed) {
                        mInfoTV.setVisibility(View.GONE);
                        mInfoPB.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    }

                } else if (eventId == 1005) {
                    // page failed to load
                    bPageLoadFailed = true;
                    mInfoTV.setVisibility(View.VISIBLE);
                    mInfoPB.setVisibility(View.GONE);
                    mWebView.setVisibility(View.INVISIBLE);
                    mInfoTV.setText(R.string.page_load_failed);
                    // Making the text clickable enables the retry tap handled above.
                    mInfoTV.setClickable(true);

                } else if (eventId == 1003) {
                    // a URL is about to be opened

                    Log.d("webview.url", webviewEventContext.url);

                    // The branches are tested in order and the first match wins. Each matched
                    // branch returns a result built with true, while a URL matching none leaves
                    // the result null. The URL is also logged first under the tag webview.url.
                    if (bEnableUT && TaoBaoUrlFilter.isHitUserTrack(webviewEventContext.url)) {
                        //handle userTrack
                        UTUtil.handleUTEventFromUrl(webviewEventContext.url);

                        result = new WVEventResult(true);
                    } else if(bEnableShare && TaoBaoUrlFilter.isHitShare(webviewEventContext.url)){
                        //拦截H5发出的分享事件

                        ShareItem shareItem = ShareUtils.parserShareItemFromUrl(webviewEventContext.url);

                        // A share URL is consumed even when parsing yields nothing or no listener
                        // is set.
                        if (shareItem != null && shareEventListener != null) {
                            shareEventListener.onShareEvent(shareItem);

                            TBS.Adv.ctrlClicked(CT.Dialog, "ShareDialog","targetUrl:"+ shareItem.getTargetUrl());
                        }


                        result = new WVEventResult(true);
                    } else if(bEnableLoginRedirect&&TaoBaoUrlFilter.isHitOnLogin(webviewEventContext.url)){
                        // Login URLs are consumed with no other action.
                        result=new WVEventResult(true);
                    } else if (bEnableDetailRedirect && TaoBaoUrlFilter.isHitOnDetail(webviewEventContext.url)) {
                        //拦截H5的详情页跳转，跳转到原来的详情页
                        Intent intent = DetailUrlUtil.getDetailIntent(mContext,
                                webviewEventContext.url);
                        mContext.startActivity(intent);

                        result = new WVEventResult(true);
                    }else if(bEnableCloseWindow&&TaoBaoUrlFilter.isHitCloseWindow(webviewEventContext.url)){
                        //拦截H5的返回事件
                        if (closeWindowListener!=null){
                            TBS.Adv.ctrlClicked(CT.Button,"H5CloseEvent");
                            closeWindowListener.onCloseWindow(webviewEventContext.url);
                        }
                        result = new WVEventResult(true);
                    }else if(bEnableCloseWindow&&TaoBaoUrlFilter.isHitFeedback(webviewEventContext.url)){
                        //打开反馈页面
                        TBS.Adv.ctrlClicked(CT.Button,"H5FeedbackEvent");
                        Intent intent=new Intent(mContext,FeedbackActivity.class);
                        mContext.startActivity(intent);
                        result = new WVEventResult(true);
                    }
                }

                return result;
            }
        };

        // Registered once per instance. Only handleDestroy removes it, so the service holds this
        // listener until then.
        WVEventService.getInstance().addEventListener(webViewEventListener);

        WebSettings setting = mWebView.getSettings();

        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // Forces software rendering for this web view.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    public WVWebView getWebView() {
        return mWebView;
    }

    /**
     * The flag is set after the load is started. Because it is never cleared, a later non-matching
     * URL leaves it true.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
            if (TaoBaoUrlFilter.isHitNewWebviewPage(url)){
                isNewPageUrl=true;
            }
        }
    }

    public void reLoad() {
        if (mWebView != null) {
            // Clearing the failure first lets the next start event reveal the web view.
            bPageLoadFailed = false;
            mWebView.reload();
        }
    }

    /**
     * Returns true only when the view stepped back in its own history, so the caller must handle
     * back itself on false.
     */
    public boolean handleBackAction() {
        boolean isHandled = false;
        if (mWebView != null && mWebView.canGoBack()) {
            bPageLoadFailed = false;
            mWebView.goBack();
            isHandled = true;
        }

        return isHandled;
    }

    public void handleDestroy() {

        // Unregistering first stops shared-service events from reaching a view that is being torn
        // down.
        WVEventService.getInstance().removeEventListener(webViewEventListener);

        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            ((RelativeLayout) mContentView).removeView(mWebView);
            mWebView.destroy();
            // After this, getWebView returns null and loadUrl, reLoad, handleBackAction,
            // handleResume and handlePause do nothing.
            mWebView = null;
        }


    }


    public void handleResume() {
        if (mWebView != null) {
            // Forwards the host's resume to the web view; does nothing once handleDestroy has run.
            mWebView.onResume();
        }
    }

    public void handlePause() {
        if (mWebView != null) {
            // Forwards the host's pause to the web view; does nothing once handleDestroy has run.
            mWebView.onPause();
        }
    }

    public boolean isEnableDetailRedirect() {
        return bEnableDetailRedirect;
    }

    public void setEnableDetailRedirect(boolean enableDetailRedirect) {
        this.bEnableDetailRedirect = enableDetailRedirect;
    }

    public boolean isEnableShare() {
        return bEnableShare;
    }

    public void setEnableShare(boolean enableShare) {
        this.bEnableShare = enableShare;
    }



    public ShareEventListener getShareEventListener() {
        return shareEventListener;
    }

    public void setShareEventListener(ShareEventListener shareEventListener) {
        this.shareEventListener = shareEventListener;
    }


    public boolean isEnableUT() {
        return bEnableUT;
    }

    public void setEnableUT(boolean enableUT) {
        this.bEnableUT = enableUT;
    }

    public boolean isEnableLoginRedirect() {
        return bEnableLoginRedirect;
    }

    public void setEnableLoginRedirect(boolean enableLoginRedirect) {
        this.bEnableLoginRedirect = enableLoginRedirect;
    }

    public void setTitleInterface(WebViewTitleInterface titleInterface){
        // Receives only non-empty page titles from the chrome client; a null value stops
        // forwarding.
        this.titleInterface=titleInterface;
    }

    public boolean isEnableCloseWindow() {
        return bEnableCloseWindow;
    }

    public void setEnableCloseWindow(boolean enableCloseWindow) {
        this.bEnableCloseWindow = enableCloseWindow;
    }

    public CloseWindowListener getCloseWindowListener(){
        return closeWindowListener;
    }

    public void setCloseWindowListener(CloseWindowListener closeWindowListener){
        // Only called when close-window interception is enabled and a close URL is seen.
        this.closeWindowListener=closeWindowListener;
    }

    public void setUrlChangeListener(UrlChangeListener listener){
        // Replaces any earlier listener; null stops both URL callbacks.
        urlChangeListener=listener;
    }
}
