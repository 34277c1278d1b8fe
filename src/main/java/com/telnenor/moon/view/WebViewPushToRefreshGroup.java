/*
 * Wraps a WindVane web view inside a pull-to-refresh container with a progress bar and a tappable
 * status text, and drives their visibility from page progress and from events sent by the global
 * WVEventService. init inflates the layout and wires up a chrome client, a refresh listener, a
 * retry click and an event listener, then registers that listener with the service. The handlers
 * share the flag bPageLoadFailed, which a load failure sets and which reLoad or handleBackAction
 * clear. Url-loading events are checked against the login, detail, share and user-track filters,
 * gated by the bEnable flags; the flags are read at event time, so setters apply to later
 * navigations. Hosts forward pause, resume, back and destroy to the handle methods, and
 * handleDestroy is what unregisters the listener from the service.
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
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.moon.ui.share.ShareEventListener;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.moon.ui.share.ShareUtils;
import com.telnenor.moon.utils.UTUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class WebViewPushToRefreshGroup extends RelativeLayout{
    private View mContentView;
    private RelativeLayout mRootLayout;
    private TextView mInfoTV;
    private ProgressBar mInfoPB;
    private PullToRefreshWebView mPullToRereshWebView;
    private WVWebView mWebView;
    private Context mContext;
    /**
     * Set when a load-failure event arrives and cleared by reLoad and handleBackAction; while it
     * is true the web view stays invisible and the status text stays up as a retry button.
     */
    private boolean bPageLoadFailed =false;
    private ShareEventListener shareEventListener =null;
    private boolean bEnableDetailRedirect =false;
    private boolean bEnableShare =false;
    private boolean bEnableUT =true;
    private boolean bEnableLoginRedirect =true;
    /**
     * Starts false, so init disables pulling; setEnablePullToRefresh changes both this flag and
     * the container mode.
     */
    private boolean bEnablePullToRefresh =false;




    /**
     * Kept as a field so handleDestroy can remove the same instance that init registered with the
     * global event service.
     */
    private WVEventListener webEventListener=null;

    public WebViewPushToRefreshGroup(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }
    public WebViewPushToRefreshGroup(Context context) {
        super(context);
        init(context);
    }
    public WebViewPushToRefreshGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        init(context);
    }
    private  void init(Context context){
        mContext =context;
        mRootLayout =WebViewPushToRefreshGroup.this;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added below, so this group itself becomes the
        // container and the content fills it in both directions.
        mContentView =inflater.inflate(R.layout.layout_webview_pulltorefresh_group, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mRootLayout.addView(mContentView,param);

        mInfoTV =(TextView)mContentView.findViewById(R.id.webview_info_tv);
        mInfoPB=(ProgressBar)mContentView.findViewById(R.id.webview_info_pb);
        mInfoPB.setVisibility(View.GONE);

        mPullToRereshWebView=(PullToRefreshWebView)mContentView.findViewById(R.id.task_webview);

        mWebView =mPullToRereshWebView.getRefreshableView();

        // Hidden until an event for this view reports a page start or finish without a failure, so
        // nothing shows before the first page begins loading.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setWebChromeClient(new WVWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mInfoPB.setProgress(newProgress);
                // At 100 the progress bar goes away, but after a failure the status text is left
                // visible so the retry prompt remains.
                if(newProgress == 100){
                    mInfoPB.setVisibility(View.GONE);
                    if(!bPageLoadFailed) {
                        mInfoTV.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        if(!bEnablePullToRefresh){
            mPullToRereshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        mPullToRereshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WVWebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WVWebView> refreshView) {
                // Completes the pull gesture at once instead of waiting for the reload, so the
                // header closes before the page has finished loading.
                mPullToRereshWebView.onRefreshComplete();
                reLoad();
            }
        });


        mInfoTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TBS.Page.ctrlClicked(CT.Button, "WebViewRefreshBtn");
                    // Taps retry only after a failure; the progress bar replaces the text, and
                    // reLoad clears the failure flag so later events can show the page again.
                    if(bPageLoadFailed) {
                        mInfoPB.setVisibility(View.VISIBLE);
                        mInfoTV.setVisibility(View.GONE);
                        reLoad();

                    }
            }
        });
        webEventListener = new WVEventListener(){
            @Override
            public WVEventResult onEvent(int id, WVEventContext ctx, Object... objs) {
                WVEventResult eventResult =null;
                // The service is a singleton shared by every web view, so events from other web
                // views are ignored by comparing the context's view with this one.
                if(ctx != null && ctx.webView == mWebView){
                    // 3003: answer the JS callback with the first event argument
                    if(id == 3003){
                        // Expects the callback context at index 1 and the value to send back at
                        // index 0.
                        if(objs[1] instanceof WVCallBackContext){
                            WVCallBackContext wvCallbackContext = (WVCallBackContext) objs[1];
                            wvCallbackContext.success(objs[0].toString());
                        }
                    }else if(id == 1001){
                        // page load started
                        mInfoPB.setVisibility(View.VISIBLE);
                        // Only an invisible, non-failed view is revealed, so a view hidden by a
                        // failure stays hidden until a reload or back step resets the flag.
                        if((mWebView.getVisibility()==View.INVISIBLE)&&(!bPageLoadFailed)) {
                            mWebView.setVisibility(View.VISIBLE);
                        }
                    }
                    else if(id == 1002){
                        // page load finished
                        mInfoPB.setVisibility(View.GONE);
                        if((mWebView.getVisibility()==View.INVISIBLE)&&(!bPageLoadFailed)){
                            mInfoTV.setVisibility(View.GONE);
                            mInfoPB.setVisibility(View.GONE);
                            mWebView.setVisibility(View.VISIBLE);
                        }
                    }
                    else if(id == 1005){
                        // page load failed
                        bPageLoadFailed =true;
                        mInfoTV.setVisibility(View.VISIBLE);
                        mInfoPB.setVisibility(View.GONE);
                        mWebView.setVisibility(View.INVISIBLE);
                        mInfoTV.setText(R.string.page_load_failed);
                        // Makes the failure text clickable so its click handler can start a retry.
                        mInfoTV.setClickable(true);

                    }else if(id ==1003){
                        // url loading: intercept login, detail, share and tracking urls
                        if(bEnableLoginRedirect == true && TaoBaoUrlFilter.isHitOnLogin(ctx.url)){
                            // A login url is only marked handled, with no other action here; the
                            // checks run in order, so only the first enabled filter that matches
                            // applies.
                            eventResult =new WVEventResult(true);
                        }
                        else if(bEnableDetailRedirect ==true && TaoBaoUrlFilter.isHitOnDetail(ctx.url)) {
                            // Opens the detail page as a new activity from this view's context,
                            // then marks the url handled.
                            Intent intent = DetailUrlUtil.getDetailIntent(mContext, ctx.url);
                            mContext.startActivity(intent);
                            eventResult = new WVEventResult(true);
                        }

                        else if(bEnableShare ==true && TaoBaoUrlFilter.isHitShare(ctx.url)){
                            ShareItem shareItem =ShareUtils.parserShareItemFromUrl(ctx.url);
                            // The url is marked handled even when parsing yields no share item or
                            // no listener is set.
                            if(shareItem !=null &&shareEventListener!=null) {
                                shareEventListener.onShareEvent(shareItem);
                            }
                             eventResult =new WVEventResult(true);
                        }
                        else if(bEnableUT == true && TaoBaoUrlFilter.isHitUserTrack(ctx.url)){
                            UTUtil.handleUTEventFromUrl(ctx.url);
                            eventResult =new WVEventResult(true);
                        }

                    }
                }
                // Null for other event ids, for other web views and for urls that no enabled
                // filter matches.
                return eventResult;
            }
        };
        // The registration lasts until handleDestroy removes it, and the listener keeps references
        // to this group's views until then.
        WVEventService.getInstance().addEventListener(webEventListener);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings =mWebView.getSettings();
        webSettings.setSupportZoom(false);
        // Wide viewport with overview mode lays pages out at their declared width and fits them to
        // the screen, with zoom turned off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }
    /**
     * Returns null after handleDestroy.
     */
    public WVWebView getWebView(){
        return mWebView;
    }

    public void loadUrl(String curUrl){
        // Does nothing once handleDestroy has cleared the web view.
        if(mWebView !=null) {
            mWebView.loadUrl(curUrl);
        }
    }

    public void reLoad(){
        if(mWebView !=null) {
            // Cleared before reloading so the start and finish events can reveal the web view
            // again after an earlier failure.
            bPageLoadFailed =false;
            mWebView.reload();
        }
    }
    /**
     * Returns true when the web view had history and stepped back, so the caller knows the back
     * press was used; otherwise it returns false and leaves the press to the caller.
     */
    public boolean handleBackAction(){
        boolean bret =false;
        if(null != mWebView && mWebView.canGoBack()) {
            // The previous page gets a fresh chance to show, so the failure flag left by the
            // current page is cleared.
            bPageLoadFailed =false;
            mWebView.goBack();
            bret =true;
        }
        return bret;
    }

    public void handleDestroy(){
        // Unregisters first so no further event touches views being torn down; the web view is
        // then hidden, emptied, detached from the container and destroyed, and the field is nulled
        // so the other methods become no-ops.
        WVEventService.getInstance().removeEventListener(webEventListener);
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mPullToRereshWebView.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void handleResume(){
        if(mWebView !=null){
            mWebView.onResume();
        }
    }

    public void handlePause(){
        if(mWebView !=null){
            mWebView.onPause();
        }
    }

    public boolean isEnableDetailRedirect() {
        return bEnableDetailRedirect;
    }

    /**
     * Read on each url-loading event, so the change applies to later navigations.
     */
    public void setEnableDetailRedirect(boolean enableDetailRedirect) {
        bEnableDetailRedirect = enableDetailRedirect;
    }

    public boolean isEnableShare() {
        return bEnableShare;
    }

    public void setEnableShare(boolean enableShare) {
        bEnableShare = enableShare;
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
        bEnableUT = enableUT;
    }

    public boolean isEnableLoginRedirect() {
        return bEnableLoginRedirect;
    }

    public void setEnableLoginRedirect(boolean enableLoginRedirect) {
        bEnableLoginRedirect = enableLoginRedirect;
    }

    public boolean isEnablePullToRefresh() {
        return bEnablePullToRefresh;
    }

    /**
     * Unlike the other setters, this also changes the container mode at once, allowing pulls from
     * the top only when enabled.
     */
    public void setEnablePullToRefresh(boolean enablePullToRefresh) {
        bEnablePullToRefresh = enablePullToRefresh;
        if(bEnablePullToRefresh) {
            mPullToRereshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else {
            mPullToRereshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }


}
