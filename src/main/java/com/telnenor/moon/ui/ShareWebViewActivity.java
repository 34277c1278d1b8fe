/*
 * Hosts a pull-to-refresh web view that loads a URL from the launching intent and lets the user
 * share the page's item, shop, activity or chaojizhuan task. initCreate reads the intent extras
 * and the moon_promotion_info query parameter, wires the title bar and loads the page. When the
 * can_redirect extra is false, page navigation triggers detail requests whose results are fired on
 * the event bus under the auction filter and passed to ShareDisplayModule. Tapping the title
 * layout runs shareClick, which picks a request by which DetailWrapperDO field is set and fires
 * the result under the sclick filter. onSclickEvent then assembles a ShareItem for ShareUtils, and
 * both handlers only run while the activity is bound to the bus.
 */
package com.telnenor.moon.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.taffy.bus.EventMode;
import com.alibaba.taffy.bus.TBusBuilder;
import com.alibaba.taffy.bus.annotation.Subscribe;
import com.alibaba.taffy.bus.event.Event;
import com.telnenor.moon.JumpUtils;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.detail.data.model.ActivityDO;
import com.telnenor.moon.detail.data.model.AuctionDO;
import com.telnenor.moon.detail.data.model.ChaojizhuanDO;
import com.telnenor.moon.detail.data.model.PromotionInfo;
import com.telnenor.moon.detail.data.model.SclickDO;
import com.telnenor.moon.detail.data.model.ShopDO;
import com.telnenor.moon.detail.data.model.TaoTokenDO;
import com.telnenor.moon.detail.data.request.AdzonePublisherUrlRequest;
import com.telnenor.moon.detail.module.DetailShareDataModule;
import com.telnenor.moon.detail.module.ShareDisplayModule;
import com.telnenor.moon.detail.module.UNBCookieCheckModule;
import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhuanShareDO;
import com.telnenor.moon.homepage.chaojizhuan.module.ChaojizhuanModule;
import com.telnenor.moon.homepage.chaojizhuan.module.ChaojizhuanShareTipsModule;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.network.MoonUrl;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.share.ShareEventListener;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.moon.ui.share.ShareUtils;
import com.telnenor.moon.utils.ImageUtil;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.view.CloseWindowListener;
import com.telnenor.moon.view.PullToRefreshWebView;
import com.telnenor.moon.view.WebViewTitleInterface;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ShareWebViewActivity extends BaseActivity {
    private static final String TAG = "ShareWebViewActivity";
    /**
     * Intent extra holding the page URL; when it is absent or empty, initCreate falls back to the
     * intent's data URI.
     */
    public static final String EXTRA_URL = "clickUrl";
    /**
     * Boolean extra. True shows the close icon and makes both the title and the icon finish the
     * activity; false (the default) shows a back icon that routes through onBackPressed.
     */
    public static final String EXTRA_CLOSE_ENABLE = "close_menu";
    public static final String EXTRA_TITLE = "title";
    /**
     * Query parameter of the loaded URL whose value PromotionInfo.convertUrlToInfo parses into
     * mPromotionInfo, which decides the share type and supplies titles, images, scm and task data.
     */
    public static final String MOON_PROMOTION_INFO_TAG = "moon_promotion_info";
    /**
     * Boolean extra marking a launch from a push message; when true, initCreate reports the click
     * and sends a user whose stored id is 0 to login.
     */
    private static final String EXTRA_IS_MESSAGE = "isMessageNotify";
    /**
     * Boolean extra read into mIsNotDetailPage with a default of true; false switches on URL
     * tracking through WebviewUrlChangeListener and keeps the bus bound while paused.
     */
    public static final String EXTRA_CAN_REDIRECT = "can_redirect";
    /**
     * Boolean extra; when true, the title bar text is replaced by any non-empty title the page
     * reports.
     */
    private static final String EXTRA_NEED_H5_TITLE = "need_h5_title";
    /**
     * Fallback scm used by onSclickEvent when mPromotionInfo has none; a stage tag such as s10 is
     * added to it when the QR-code target URL is built.
     */
    public static final String DEFAULT_SCM = "20140618.1.01010010.0";
    public static final String SHARE_TYPE_AUCTION = "auction";
    /**
     * Bus filter shared by detail results, doActivityFlow and doChaojizhuanFlow; its subscriber is
     * onAuctionListEvent.
     */
    private static final String AUCTION_FILTER = "auction";
    public static final String SHARE_TYPE_SHOP="shop";
    /**
     * Bus filter for assembled share data: shareClick's requests fire their results on it and
     * onSclickEvent consumes them.
     */
    private static final String SCLICK_FILTER = "sclick_action";
    public static final String SHARE_TYPE_ACTIVITY = "activity";
    public static final String QRCODE_PRE = "http://qrcode.example/qrcode.do?&biz_code=telnenor&aps=taokey&user_id=";
    /**
     * Suffix appended to the QR-code URL built in onSclickEvent.
     */
    public static final String QRCODE_TAIL = "&h=300&w=300";
    private static final String CIRCLE_CLASS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
    private static final String QQ_PKG = "com.tencent.mobileqq";
    private static final String QZONE_CLASS = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
    private static final String QZONE_PKG = "com.qzone";
    private static final String WECHAT_CLASS = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_PKG = "com.tencent.mm";
    private LinearLayout webview_banner;
    PullToRefreshWebView mWebViewGroup;
    private TextView mTitleView;
    private String mClickUrl;
    private String mTitle;
    private PromotionInfo mPromotionInfo;
    /**
     * Set from EXTRA_CAN_REDIRECT, default true. False is the mode that installs
     * WebviewUrlChangeListener, fetches detail data per URL, shows the share panel and stays bound
     * to the bus across onPause.
     */
    private boolean mIsNotDetailPage = true;
    private TextView mWebviewTitle,mPubView;
    private TextView mWebviewTitleCloseText;
    private LinearLayout mWebviewTitleLayout;
    private TextView webview_title_layout_pub_pre;
    private ImageView mCloseView;
    private MoonSpiceManager mSpiceManager = new MoonSpiceManager(MoonSpiceService.class);
    private DetailShareDataModule mDetailShareDataModule = null;
    private TextView mInfoTV;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Default share-token prefix, used when mPromotionInfo is missing or has no taoTokenPre.
     */
    public static final String TOKEN_PRE = "我发现这个商品很不错，推荐给你哦";
    public static final String TOKEN_TAIR = "复制这条信息，打开「手机淘宝」即可看到";
    /**
     * True while the web view is on the page reached by the last redirect; urlChange clears it and
     * urlRedirect sets it, and onSclickEvent uses promotion-info text only while it is true.
     */
    private boolean isFirstPage = true;
    /**
     * Copy of EXTRA_CLOSE_ENABLE that picks the close or back behavior of the title bar in
     * initCreate.
     */
    private boolean needShowCloseIcon = false;

        /**
         * Last redirect URL seen by urlRedirect when neither the activity nor the chaojizhuan
         * one-shot flow ran.
         */
        private String activityUrl = "";
    private static final String ACIVITY_TAOTOKEN_PRETITLE = "这个内容很不错哦：";
    /**
     * One-shot flags set in initCreate from mPromotionInfo.type. The first urlRedirect clears
     * whichever is set through doActivityFlow or doChaojizhuanFlow, so each flow fires once.
     */
    private boolean firstUrlIsActivity = false;
    private boolean firstUrlIsChaojizhuan = false;
    /**
     * Stage of the item-detail guide: true until its first tap swaps in the second image. The
     * field is shared, so after one full pass a later guide hides on its first tap.
     */
    private boolean isFirstGuideShow = true;
    private UNBCookieCheckModule unbCookieCheckModule = null;
    /**
     * Set when the page asks the web view group to close the window.
     */
    private boolean isCloseWindow = false;
    private Boolean mIsMessageNotify = false;
    private Boolean mNeedH5Title=false;

    private ShareDisplayModule mShareDisplayModule;

    /**
     * Holds whichever detail object applies to the current page. It is created in initCreate and
     * handed to ShareDisplayModule, and shareClick and onSclickEvent choose their branch by which
     * field is non-null.
     */
    private DetailWrapperDO mDetailWrapperDO;
    public static final int CLOSE_WINDOW_RESULT = 999999;

    private ChaojizhuanModule mChaojizhuanModule = null;

    /**
     * Shown by shareClick while share data loads; dismissed by the login callbacks, by some
     * request failures or by onSclickEvent.
     */
    private SafeProgressDialog mProgressDialog;
    private ActivityDO mAtivityDO;

    //分享按钮分享内容
    ShareItem shareItem = null;

    //是否需要设置resultCode
    private boolean needSetResult = false;

    /**
     * Inflates the web view layout, starts the spice manager before the modules that take it are
     * built, and wires the close text, the share layout and the web view's close callback. The
     * rest of the setup runs in initCreate, whose exceptions are caught and printed so the
     * activity still opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        mWebViewGroup = (PullToRefreshWebView) findViewById(R.id.webview_group);
        // Must start before DetailShareDataModule and ChaojizhuanModule issue requests; onDestroy
        // cancels its requests and stops it.
        mSpiceManager.start(this);
        mDetailShareDataModule = new DetailShareDataModule(mSpiceManager, this);

        ProgressBar progressBar= (ProgressBar) findViewById(R.id.webview_info_pb);
        mWebViewGroup.setmInfoPB(progressBar);



       // The action bar is hidden; the layout's own webview_title views serve as the title bar.
       getSupportActionBar().hide();
        mWebviewTitle = (TextView) findViewById(R.id.webview_title_title);
        mCloseView = (ImageView) findViewById(R.id.webview_title_close);
        mTitleView = (TextView) findViewById(R.id.webview_title_title);
        mWebviewTitleCloseText = (TextView) findViewById(R.id.webview_title_close_text);
        // The close text is made visible only by the web view client set in initCreate when
        // mIsNotDetailPage is true, and only once there is back history; tapping it leaves the
        // page entirely instead of going back.
        mWebviewTitleCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TBS.Page.buttonClicked("关闭页面");
                // Result 1234 is set only for a chaojizhuan page launched with requestCode extra
                // 4321; any other launch finishes without setting a result here.
                if(mDetailWrapperDO.mChaojizhuanDO!=null && getIntent().getIntExtra("requestCode",0)==4321) {
                    setResult(1234);
                }
                finish();
            }
        });
        mPubView = (TextView) findViewById(R.id.webview_title_layout_pub);
        mWebviewTitleLayout=(LinearLayout)findViewById(R.id.webview_title_layout);
        webview_title_layout_pub_pre=(TextView)findViewById(R.id.webview_title_layout_pub_pre);

        // Tapping the share layout starts the share request flow in shareClick.
        mWebviewTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClick();
            }
        });

       
        mWebViewGroup.setCloseWindowListener(new CloseWindowListener(){

            @Override
            public void onCloseWindow(String data) {
                finish();
                isCloseWindow = true;
                setResult(0);
            }

        });

        // initCreate reads intent data and can throw, for example from Long.parseLong on a
        // non-numeric stored user id; catching here keeps onCreate from failing.
        try{
            initCreate();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Reads the launch intent, picks the URL-tracking mode, wires the title bar buttons, parses
     * promotion info from the URL, binds to the event bus, handles push launches, builds the share
     * display module and loads the page. ShareDisplayModule is created here because
     * onAuctionListEvent calls it as soon as bus events arrive.
     */
    private void initCreate() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        mClickUrl = getIntent().getStringExtra(EXTRA_URL);
        mIsNotDetailPage = getIntent().getBooleanExtra(EXTRA_CAN_REDIRECT, true);

        // With mIsNotDetailPage false, URL changes and redirects go to WebviewUrlChangeListener,
        // which requests detail data for the share panel. Otherwise a WindVane client only toggles
        // the close text according to back history.
        if(!mIsNotDetailPage){
            WebviewUrlChangeListener webviewUrlChangeListener = new WebviewUrlChangeListener();
            mWebViewGroup.setUrlChangeListener(webviewUrlChangeListener);
        }else{
            mWebViewGroup.getRefreshableView().setWebViewClient(new WVWebViewClient(this){ 
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    // Evaluated when a new URL is about to load, so the close text appears once
                    // the current page already has history behind it.
                    if(webView.canGoBack()) {
                        mWebviewTitleCloseText.setVisibility(View.VISIBLE);
                    } else {
                        mWebviewTitleCloseText.setVisibility(View.GONE);
                    }
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            });
        }

        needShowCloseIcon = getIntent().getBooleanExtra(EXTRA_CLOSE_ENABLE, false);
        if (needShowCloseIcon) {
            mCloseView.setImageResource(R.drawable.ic_close);
            mWebviewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // needSetResult becomes true only after a chaojizhuan publish commit returns
                    // an Integer; combined with requestCode 4321, it returns result 1234 to the
                    // caller.
                    if(needSetResult && getIntent().getIntExtra("requestCode",0)==4321) {
                        setResult(1234);
                    }
                    finish();
                }
            });
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(needSetResult && getIntent().getIntExtra("requestCode",0)==4321) {
                        setResult(1234);
                    }
                    finish();
                }
            });
        } else {
            // Back mode: both the title and the icon go through onBackPressed, which walks web
            // history first.
            mCloseView.setImageResource(R.drawable.ic_back);
            mWebviewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
        }
        // URL precedence is EXTRA_URL, then the intent data URI. The title likewise comes from
        // EXTRA_TITLE, then from the title query parameter of the data URI.
        if (TextUtils.isEmpty(mClickUrl) && uri != null) {
            mClickUrl = uri.toString();
        }
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(mTitle) && uri != null) {
            mTitle = JumpUtils.getParemValue(uri.toString(), EXTRA_TITLE);
        }
        String moonInfoStr = null;
        // The URI is rebuilt from the chosen URL, so the promotion parameter is read from the URL
        // that will actually load rather than from the intent data.
        if(mClickUrl!=null)
            uri=Uri.parse(mClickUrl);

        if(uri!=null) {
            moonInfoStr = uri.getQueryParameter(MOON_PROMOTION_INFO_TAG);
        }


        if(!TextUtils.isEmpty(moonInfoStr))
        {
            mPromotionInfo=PromotionInfo.convertUrlToInfo(moonInfoStr);
        }

        mNeedH5Title=getIntent().getBooleanExtra(EXTRA_NEED_H5_TITLE,false);


        // finish only schedules the close; the remaining steps of this method still run.
        if (mClickUrl==null) {
            ToastUtil.toast(this, R.string.webView_param_error);
            finish();
        }
        // Binding here, and again in onResume, is what lets onAuctionListEvent and onSclickEvent
        // receive events.
        TBusBuilder.instance().bind(this);
        mTitleView.setText(mTitle);
       


        mIsMessageNotify = getIntent().getBooleanExtra(EXTRA_IS_MESSAGE, false);
        // Push launch: the click is reported first with the msgId and taskId extras, then a stored
        // user id of 0 sends the user to login and closes this page.
        if (mIsMessageNotify) {
            SettingManager settingManager = BeanContext.get(SettingManager.class);
            // add push tack
            pushUsertrack();
            if (Long.parseLong(settingManager.getUserId()) == 0) {
                // 没有登录跳登录页面
                super.login();
                finish();
            }
        }

          // The wrapper is created before the module and shared with it; the module's callback can
          // re-run initWebviewFlow, which reloads mClickUrl.
          mDetailWrapperDO=new DetailWrapperDO();
         mShareDisplayModule=new ShareDisplayModule(mWebviewTitleLayout,webview_title_layout_pub_pre,mPubView, mDetailWrapperDO, new ShareDisplayModule.IInitWebview() {
            @Override
            public void initWebview() {
                initWebviewFlow();
            }
        });

        // Only one branch applies. The activity and chaojizhuan types arm a one-shot flow for the
        // first redirect; a shop type with a URL requests detail data at once, and the result
        // reaches onAuctionListEvent through the bus.
        if(mPromotionInfo!=null&&SHARE_TYPE_ACTIVITY.equals(mPromotionInfo.type)) {
            firstUrlIsActivity = true;
        }else if(mPromotionInfo!=null&&"chaojizhuan".equals(mPromotionInfo.type)) {
            firstUrlIsChaojizhuan = true;
        }else if(mPromotionInfo!=null&&this.SHARE_TYPE_SHOP.equals(mPromotionInfo.type)&&!TextUtils.isEmpty(mPromotionInfo.url))
        {
            startRequestDetailInfo(mPromotionInfo.url);
        }
        initWebviewFlow();

        unbCookieCheckModule = new UNBCookieCheckModule();
         // Cancelable, so back dismisses it while a request is still pending.
         mProgressDialog = new SafeProgressDialog(this);
        mProgressDialog.setMessage("正在获取分享数据，请稍候...");
        mProgressDialog.setCancelable(true);
       mChaojizhuanModule=new ChaojizhuanModule(mSpiceManager);
    }
    //建立统计记录
    private void pushUsertrack() {
      String msgId = getIntent().getStringExtra("msgId");
      String taskId = getIntent().getStringExtra("taskId");
        // Reports the message click with the ids taken from the launching intent.
        TaobaoRegister.clickMessage(MoonApplication.context, msgId, taskId);
    }

    /**
     * Clears the one-shot flag, then fires an empty ActivityDO on the auction filter, so an
     * activity page goes through the same subscriber path as detail results.
     */
    private void doActivityFlow() {
        firstUrlIsActivity = false;
        Event event = new Event();

        ActivityDO activityDO = new ActivityDO();
        event.setData(activityDO);
        TBusBuilder.instance().fire(event, AUCTION_FILTER, EventMode.FIRST_ONE);
    }

    /**
     * Same pattern as doActivityFlow, firing an empty ChaojizhuanDO instead.
     */
    private void doChaojizhuanFlow() {
        firstUrlIsChaojizhuan = false;
        Event event = new Event();
        ChaojizhuanDO chaojizhuanDO = new ChaojizhuanDO();
        event.setData(chaojizhuanDO);
        TBusBuilder.instance().fire(event, AUCTION_FILTER, EventMode.FIRST_ONE);

    }

    /**
     * Loads the page and, only when EXTRA_NEED_H5_TITLE was set, installs a title callback. Empty
     * titles are ignored, so the intent title stays until the page reports a real one.
     */
    private void initWebviewFlow(){

        initWebView();
        if(mNeedH5Title){
            WebViewTitleInterface tmp = new WebViewTitleInterface() {
                @Override
                public void onGetH5Title(String title) {
                    if(!StringUtil.isEmpty(title)) {
                        mTitleView.setText(title);
                    }
                }
            };
            mWebViewGroup.setTitleInterface(tmp);
        }
    }

    /**
     * Runs on every in-page URL change. Only auction URLs trigger a request; any other URL fires
     * an event with null data at once. The listener fires even when the reply is not an AuctionDO,
     * leaving the event data unset.
     */
    private void startRequestAuctionDetailInfo(String url) {
        if(TaoBaoUrlFilter.isHitAuctionUrl(url)) {
            mDetailShareDataModule.getAuction(url, new DetailShareDataModule.MtopDataBackListener() {
                @Override
                public void backData(Object data) {
                    Event event = new Event();
                    if(data!=null&&data instanceof  AuctionDO) {
                        event.setData((AuctionDO)data);
                    }
                    TBusBuilder.instance().fire(event, AUCTION_FILTER, EventMode.FIRST_ONE);
                }
            });
        }
        else {
            Event event = new Event();
            event.setData(null);
            TBusBuilder.instance().fire(event, AUCTION_FILTER, EventMode.FIRST_ONE);
        }
    }
    
    /**
     * Like startRequestAuctionDetailInfo, but also recognizes shop URLs. Auction URLs are checked
     * first, then shop URLs; otherwise a null-data event is fired at once. Used for redirects and
     * for a shop promotion URL in initCreate.
     */
    private void startRequestDetailInfo(String url) {
        if (TaoBaoUrlFilter.isHitAuctionUrl(url)) {
        mDetailShareDataModule.getAuction(url, new DetailShareDataModule.MtopDataBackListener() {
                @Override
                public void backData(Object data){
                    Event event = new Event();
                    if(data!=null&&data instanceof  AuctionDO) {
                        event.setData((AuctionDO)data);
                    }
                    TBusBuilder.instance().fire(event, AUCTION_FILTER, EventMode.FIRST_ONE);
                }
            });
        } else if(TaoBaoUrlFilter.isHitShopUrl(url))
        {
            mDetailShareDataModule.getShop(url, new DetailShareDataModule.MtopDataBackListener() {
                @Override
                public void backData(Object data) {
                Event event = new Event();
                    if(data!=null&&data instanceof  ShopDO) {
                        event.setData((ShopDO)data);
                    }
                    TBusBuilder.instance().fire(event, AUCTION_FILTER, EventMode.FIRST_ONE);
                }
            });
        }
        else {
            Event event = new Event();
            event.setData(null);
            TBusBuilder.instance().fire(event, AUCTION_FILTER, EventMode.FIRST_ONE);
        }

    }



    /**
     * Checks the login cookie when logged in, rebinds to the bus to pair with the unbind in
     * onPause, and resumes the web view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(SettingManager.getInstance(this).isLogined()) {
            unbCookieCheckModule.checkUnbCooke(this);
        }
        TBusBuilder.instance().bind(this);
        mWebViewGroup.handleResume();
    }

    /**
     * Pages with mIsNotDetailPage false stay bound while paused, so detail and share results that
     * arrive while another activity is in front still reach the handlers.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mIsNotDetailPage ){
            TBusBuilder.instance().unbind(this);
        }
        mWebViewGroup.handlePause();
    }

    /**
     * Forwards results to the share SDK so shares started through it can complete their callbacks;
     * its exceptions are printed and swallowed so they cannot crash the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
        UMShareAPI.get(this).onActivityResult(requestCode , resultCode, data);
        }catch (Exception exception)
        {
        	exception.printStackTrace();
        }
    }

    /**
     * Receives share data fired on the sclick filter. The bus delivers the fired Event wrapped as
     * newEvent's data, so the SclickDO sits one level down; null there gives a retry toast.
     * Otherwise it builds shareItem, takes the title and image from the auction, else the shop,
     * else mPromotionInfo, applies promotion text on the first page, lets server links and token
     * override it, and passes the item to ShareUtils.share.
     */
    @Subscribe(filter = SCLICK_FILTER, thread = 2)
    public void onSclickEvent(final Event newEvent) {

        // shareClick leaves the dialog showing until its result arrives here.
        if(mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Event orignalEvent = (Event)newEvent.getData();
        if(orignalEvent.getData() != null) {

            SclickDO sclickDO = (SclickDO)orignalEvent.getData();
            
             shareItem = new ShareItem();
            shareItem.setTargetUrl(sclickDO.shortLinkUrl);
            shareItem.setDisplayArray(sclickDO.shareDisplayIcons);

            String title = "";
            String imageUrl = "";

            String type = sclickDO.type;
            shareItem.setType(type);
            if(this.mDetailWrapperDO.mAuctionDO!=null) {
                title = mDetailWrapperDO.mAuctionDO.title;
                imageUrl = mDetailWrapperDO.mAuctionDO.pic;
            }
            else if(mDetailWrapperDO.mShopDO!=null)
            {
                title=mDetailWrapperDO.mShopDO.title;
                imageUrl=mDetailWrapperDO.mShopDO.pictUrl;
            }
            else
            {
                title=mPromotionInfo.title;
                imageUrl=mPromotionInfo.image;

            }

            // On the page reached by redirect, promotion info supplies the token prefix (TOKEN_PRE
            // by default), the content (its title, else its content) and txUrl; after in-page
            // navigation, only the computed title is used as content.
            if(isFirstPage) {
                if(mPromotionInfo!=null) {
                    if(!TextUtils.isEmpty(mPromotionInfo.taoTokenPre))
                        shareItem.setTaoTokenPre(mPromotionInfo.taoTokenPre);
                    else
                        shareItem.setTaoTokenPre(TOKEN_PRE);

                    if(!TextUtils.isEmpty(mPromotionInfo.title))
                        shareItem.setContent(mPromotionInfo.title);
                    else
                        shareItem.setContent(mPromotionInfo.content);

                    if(!TextUtils.isEmpty(mPromotionInfo.txUrl))
                        shareItem.setTxUrl(mPromotionInfo.txUrl);

                    // Chaojizhuan share: forced to the activity type and tagged with the task id
                    // and earning. freeShare 1 marks the share as able to earn money; shareClick
                    // sets it to 1 when the user had to log in first.
                    if(mDetailWrapperDO.mChaojizhuanDO != null) {
                        shareItem.setIsCJZ(true);
                        shareItem.setTaskId(mPromotionInfo.taskId);
                        if(mPromotionInfo.freeShare == 1) {
                            shareItem.setCjzCangetMoney(true);
                        }
                        shareItem.setType(SHARE_TYPE_ACTIVITY);
                        shareItem.setEarning(mPromotionInfo.earning);
                        // Runs after the share completes and commits the publish for the task; an
                        // Integer reply decides the follow-up. For example, reply 1 calls the
                        // item's callback shareFinished directly, while 3, 4 or 5 go to
                        // showShareCallBack with that code and the earning; any other value only
                        // records success.
                        shareItem.setShareCompleteListener(new ShareItem.ShareCompleteListener() {
                            @Override
                            public void shareFinished() {

                                mChaojizhuanModule.startToCommitPublish(mPromotionInfo.taskId,
                                        mPromotionInfo.freeShare, new RequestListener() {
                                            @Override
                                            public void onRequestFailure(SpiceException spiceException) {
                                            	
                                            	ToastUtil.toast(ShareWebViewActivity.this,spiceException.getMessage());
                                            	   AppMonitor.Alarm.commitFail("Page_fenxiangzhuan", "finish_fenxiangzhuan", spiceException.getMessage(), "");
                                            }

                                            @Override
                                            public void onRequestSuccess(Object o) {

                                                if(o instanceof Integer) {

                                                    // Any Integer reply sets needSetResult, so the close
                                                    // icon and the back path return 1234 to a caller
                                                    // that passed requestCode 4321.
                                                    needSetResult = true;
                                                    int shareCallBack = (Integer) o;
                                                    AppMonitor.Alarm.commitSuccess("Page_fenxiangzhuan",
                                                                "finish_fenxiangzhuan", ""+shareCallBack);
                                                  
                                                    if (shareCallBack == 1) {
                                                        shareItem.getCallBackListnner().shareFinished();
                                                    } else if (shareCallBack == 3) {
                                                            mChaojizhuanModule.showShareCallBack(ShareWebViewActivity.this, 3, mPromotionInfo.earning, shareItem.getCallBackListnner());
                                                    } else if (shareCallBack == 4) {
                                                            mChaojizhuanModule.showShareCallBack(ShareWebViewActivity.this, 4, mPromotionInfo.earning, shareItem.getCallBackListnner());
                                                    } else if (shareCallBack == 5) {
                                                            mChaojizhuanModule.showShareCallBack(ShareWebViewActivity.this, 5, mPromotionInfo.earning, shareItem.getCallBackListnner());
                                                    }
                                                }
                                            }
                                        });
                            	
                            }
                        });
                    }
                }else {
                        shareItem.setContent(title);
                    }

                }else {

                        shareItem.setTaoTokenPre(TOKEN_PRE);
                        shareItem.setContent(title);
                    }

            // Server values win over promotion info: a non-empty cnzz short link replaces txUrl,
            // and a non-empty token replaces any earlier token.
            if(!TextUtils.isEmpty(sclickDO.cnzzShortLink)) {
                shareItem.setTxUrl(sclickDO.cnzzShortLink);
            }
            if(!TextUtils.isEmpty(sclickDO.taoToken)) {
                shareItem.setTaoToken(sclickDO.taoToken);
            }

            // hideTaoToken applies only on the redirect page, and it clears the token after the
            // server value was set.
            if(isFirstPage) {
                if(mPromotionInfo!=null&&mPromotionInfo.hideTaoToken)
                    shareItem.setTaoToken(null);
            }
            shareItem.setTitle(title);
            shareItem.setImageUrl(imageUrl);

            if(mPromotionInfo!=null&&!TextUtils.isEmpty(mPromotionInfo.scm))
            {
                shareItem.setScm(mPromotionInfo.scm);
            }
            else
                shareItem.setScm(DEFAULT_SCM);

            // The QR content is the target URL tagged with scm stage s10 and URL-encoded so it can
            // sit inside a query parameter; for example, & becomes %26. The QR URL is
            // BAR_CODE_PRE, then the user id, then &content= with that value, then &h=300&w=300.
            String unchangedUrl = DetailUrlUtil.buildSCMUrl(shareItem.getTargetUrl(), shareItem.getScm(), "s10");
            try {
                unchangedUrl = URLEncoder.encode(unchangedUrl,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            shareItem.setQrCode(MoonApplication.BAR_CODE_PRE + Login.getUserId() + "&content=" +unchangedUrl+ QRCODE_TAIL);

            // This final assignment decides the token prefix on every page and overrides the
            // prefixes chosen above.
            if (mPromotionInfo!=null&&!TextUtils.isEmpty(mPromotionInfo.taoTokenPre))
                shareItem.setTaoTokenPre(mPromotionInfo.taoTokenPre);
            else
                shareItem.setTaoTokenPre(ShareWebViewActivity.TOKEN_PRE);

            ShareUtils.share(this, shareItem);
            // After ShareUtils.share is called, a chaojizhuan share that can earn money also shows
            // a tips overlay.
            if(mDetailWrapperDO.mChaojizhuanDO != null && shareItem.isCjzCangetMoney()) {
                ChaojizhuanShareTipsModule module = new ChaojizhuanShareTipsModule();
                module.showShareTips(this);
            }




        }else {
            ToastUtil.toast(this, "获取分享信息失败，请点击重试");
        }
    }


    /**
     * Receives detail results and the one-shot activity and chaojizhuan events. Only when
     * mIsNotDetailPage is false does it update the share panel through ShareDisplayModule and show
     * each guide whose setting flag is still on; otherwise the event is dropped.
     */
    @Subscribe(filter = AUCTION_FILTER, thread = 2)
    public void onAuctionListEvent(final Event newEvent) {
        System.out.println("AUCTION_FILTERonAuctionListEvent");
        if(!mIsNotDetailPage) {
            mShareDisplayModule.diplaySharePanel(newEvent);

            SettingManager settingManager = BeanContext.get(SettingManager.class);
            if(settingManager.isShowAuctionGuide()) {
                showAuctionGuide(newEvent);
            }
            if(settingManager.isShowShopGuide()) {
                showShopGuide(newEvent);
            }
        }



    }

    /**
     * Shows the two-image item guide once: only for an AuctionDO with istk set, and the setting
     * flag is cleared before display so later pages skip it. The first tap swaps in the second
     * image aligned to the end, and the second tap hides it.
     */
    private void showAuctionGuide(Event newEvent) {
        Event orignalEvent = (Event)newEvent.getData();
        if(orignalEvent.getData() != null && orignalEvent.getData() instanceof AuctionDO) {
            if(((AuctionDO)orignalEvent.getData()).istk) {


        SettingManager settingManager = BeanContext.get(SettingManager.class);
        settingManager.setShowAuctionGuide(false);

            final ImageView guideView = (ImageView)findViewById(R.id.detail_guide_view);
            guideView.setVisibility(View.VISIBLE);
            guideView.setImageResource(R.drawable.item_detail_guide01);
            guideView.setScaleType(ImageView.ScaleType.FIT_START);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isFirstGuideShow) {
                        guideView.setImageResource(R.drawable.item_detail_guide02);
                        guideView.setScaleType(ImageView.ScaleType.FIT_END);
                        isFirstGuideShow = false;
                    }else {
                        guideView.setVisibility(View.GONE);
                    }
                }
            });
            }
        }
    }

    /**
     * Single-image shop guide for a ShopDO with istk set; it is shown once like the item guide and
     * hidden on the first tap.
     */
    private void showShopGuide(Event newEvent) {
        Event orignalEvent = (Event)newEvent.getData();
        if(orignalEvent.getData() != null && orignalEvent.getData() instanceof ShopDO) {
            if(((ShopDO)orignalEvent.getData()).istk) {

                SettingManager settingManager = BeanContext.get(SettingManager.class);
                settingManager.setShowShopGuide(false);
                final ImageView guideView = (ImageView)findViewById(R.id.detail_guide_view);
                guideView.setVisibility(View.VISIBLE);
              guideView.setImageResource(R.drawable.shop_detail_guide);
                guideView.setScaleType(ImageView.ScaleType.FIT_START);
                
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       
                            guideView.setVisibility(View.GONE);
                 
                    }
                });
            }
        }
    }

   

    /**
     * Tears down in order: the web view, the bus binding, pending spice requests, the spice
     * manager, then the share utilities. super runs last, so these steps still see a live
     * activity.
     */
    @Override
    protected void onDestroy() {
        if(mWebViewGroup!=null)
            mWebViewGroup.handleDestroy();
        TBusBuilder.instance().unbind(this);
        mSpiceManager.cancelAllRequests();
        mSpiceManager.shouldStop();
        ShareUtils.onDestory();
        super.onDestroy();
    }


    /**
     * Configures the web view group: detail redirect follows mIsNotDetailPage, while login
     * redirect, sharing and tracking are switched on. Share events raised by the page are logged
     * with their target URL and shared through ShareUtils, apart from the title-bar share flow.
     * The URL is then checked and loaded.
     */
    private void initWebView() {
        mWebViewGroup.setbEnableDetailRedirect(mIsNotDetailPage);
        mWebViewGroup.setbEnableLoginRedirect(true);
        mWebViewGroup.setbEnableShare(true);
        mWebViewGroup.setbEnableUT(true);
        mWebViewGroup.setShareEventListener(new ShareEventListener() { 
            @Override
            public void onShareEvent(ShareItem shareItem) {
                TBS.Adv.ctrlClicked(CT.Button,"shareEvent","url:"+ shareItem.getTargetUrl());

                ShareUtils.share(ShareWebViewActivity.this,shareItem);
            }
        });
        Log.d("initWebView.loadUrl", mClickUrl);
        checkAndAlertEnv(mClickUrl);
        mWebViewGroup.loadUrl(mClickUrl);
    }

    private void checkAndAlertEnv(String clickUrl) {
        // 预发站点下，url参数 systype 为 wapa 或 waptest 时提示
        if (2 == MoonApplication.buildMode) {
            // Example: with buildMode 2, a URL containing systype=waptest shows the toast; with
            // any other buildMode, nothing happens.
            if (clickUrl.contains("systype=wapa") || clickUrl.contains("systype=waptest")) {
                ToastUtil.toast(this, "当前环境不对啊");
            }
        }
    }

    /**
     * Goes back in web history when it can. Otherwise, if no MainTabActivity is in the
     * application's activity list, it starts one and finishes. If one exists, it sets result 1234
     * under the needSetResult and requestCode 4321 rule and performs the default back.
     */
    @Override
    public void onBackPressed() {
        if(mWebViewGroup.handleBackAction()) {
            TBS.Page.ctrlClicked(CT.Button, "返回按钮被点击");
        }
        else {
        	boolean isMainTabActivityExist = false;
        	List<Activity> activities = MoonApplication.getmActivityList();
    		for (Activity activity : activities) {
    			if (activity instanceof MainTabActivity) {
    				isMainTabActivityExist = true;
    	    	}
    		}
        	
        	if (isMainTabActivityExist == false) {
        		Intent intent = new Intent(ShareWebViewActivity.this,MainTabActivity.class);
        		startActivity(intent);
        		finish();
        	} else {
        		if(needSetResult && getIntent().getIntExtra("requestCode",0)==4321) {
                    setResult(1234);
                }
                super.onBackPressed();
        	}
        }
    }
    
    private void shareClickTest() {
    	shareToQQ();
    }
    
    /**
     * Sends an ACTION_SEND intent with fixed text to an explicit component. A picture is attached
     * as a file URI only when picPath names an existing file; a missing target app raises
     * ActivityNotFoundException, which is ignored.
     */
    private void shareToCircle(String picPath) {
    	   /*微信朋友圈*/
    	try {
    		String QQ_PKG = "com.tencent.mm";
			String QQ_CLASS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
			Intent localIntent = new Intent();
			localIntent.setComponent(new ComponentName(QQ_PKG, QQ_CLASS));
			localIntent.setAction("android.intent.action.SEND");
			localIntent.putExtra("android.intent.extra.TEXT","test");
			localIntent.putExtra("Kdescription","testKdescription");
			if(picPath != null) {
				File file = new File(picPath);
					if (file.exists()) {
						localIntent.setType("image*//*");
						localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
					}
				}
			startActivity(localIntent);
		} catch (ActivityNotFoundException e) {
		}
    }
    
    /**
     * Tries an explicit SEND to the named component only if its package is installed:
     * getPackageInfo throws when it is not, and the catch leaves the success flag false. On
     * failure it starts the launch intent of a second package, ignoring any error there too.
     */
    private void shareToQZone(Context context, String content, String picPath) {
    	/*QQ空间接口*/
    	boolean shareToQZoneSuccess = false;
    	try {
			String QZONE_PKG = "com.qzone";
			String QZONE_CLASS = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(QZONE_PKG, PackageManager.GET_SIGNATURES);
			if(packageInfo != null) {
				Intent localIntent = new Intent();
				localIntent.setComponent(new ComponentName(QZONE_PKG, QZONE_CLASS));
				localIntent.setAction("android.intent.action.SEND");
				localIntent.putExtra("android.intent.extra.TEXT", content);
				if(picPath != null) {
					File file = new File(picPath);
					if (file.exists()) {
						localIntent.setType("image*//*");
						localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
					}
				}
				(context).startActivity(localIntent);
				shareToQZoneSuccess = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	if(!shareToQZoneSuccess) {
    		try {
    			Intent localIntent=getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
    		    context.startActivity(localIntent);
			} catch (Exception e) {
			}
    	}
    	
        
    }
    
    /**
     * Explicit SEND with the given text and, when picPath names an existing file, that file as a
     * stream; a missing component is ignored.
     */
    private void shareToWeChat(Context context, String content, String picPath) {

    	   /*微信好友*/
        try {

			String WECHAT_PKG = "com.tencent.mm";
			String WECHAT_CLASS = "com.tencent.mm.ui.tools.ShareImgUI";

			Intent localIntent = new Intent();
			localIntent.setComponent(new ComponentName(WECHAT_PKG, WECHAT_CLASS));
			localIntent.setAction("android.intent.action.SEND");
			localIntent.putExtra("android.intent.extra.TEXT", content);
			if(picPath != null) {
				File file = new File(picPath);
				if (file.exists()) {
					localIntent.setType("image*//*");
					localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
				}
			}
			(context).startActivity(localIntent);
		} catch (ActivityNotFoundException e) {
		}
    }
    
    private void shareToQQ() {
    	  /*QQ好友*/
            try {
    			String QQ_PKG = "com.tencent.mobileqq";
    			String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
    			
    			Intent localIntent = new Intent();
    			localIntent.setComponent(new ComponentName(QQ_PKG, QQ_CLASS));
    			localIntent.setAction("android.intent.action.SEND");
    			localIntent.putExtra("android.intent.extra.TEXT", "testtest  http://ai.taobao.com/album/detail.htm?spm=a231o.7081669.1004.2.Xhydz3&prepvid=200_10.103.34.55_579_1447666570214&extra=engPvid%3A101_10.103.29.189_90227_1447666570216707&albumId=32276&pid=mm_00000000_0_0&unid=&source_id=&app_pvid=200_10.103.34.55_579_1447666570214");
    					localIntent.setType("text/*");
    			startActivity(localIntent);
    		} catch (ActivityNotFoundException e) {
    		}
    }

    /**
     * Supplies shareDisplayIcons for chaojizhuan shares in shareClick; it returns null, so no icon
     * list is set for them.
     */
    private List<String> buildCJZShareIcons() {
        return null;
    }

    /**
     * Starts a share from the title bar. It shows the progress dialog, makes a logged-out user log
     * in and stops there, so a second tap is needed afterwards. It then requests share data by
     * page kind: chaojizhuan task, then activity, else auction or shop. Results are fired on the
     * sclick filter for onSclickEvent; some failures dismiss the dialog and toast here instead.
     */
    private void shareClick() {
        TBS.Page.buttonClicked("分享按钮被点击");


        if(!mProgressDialog.isShowing())
            mProgressDialog.show();
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        if(!settingManager.isLogined()) {
            // freeShare 1 marks the pending chaojizhuan share as money-earning before the login
            // detour; onSclickEvent reads it later.
            if(mDetailWrapperDO.mChaojizhuanDO != null)
                mPromotionInfo.freeShare = 1;
            LoginManager.getInstance().login(ShareWebViewActivity.this,new LoginManager.LoginCallbackListener(){
            	@Override
            	public void onLoginSuccess() {
            		mProgressDialog.dismiss();
            	}
            	
            	@Override
            	public void onLoginFailed() {
            		mProgressDialog.dismiss();
            	}
            });
            return;
        }

        // Chaojizhuan: the task id and scm are copied from promotion info, and the request carries
        // the scm tagged s11; for example, 20140618.1.01010010.0 becomes 20140618.1.01010010.0s11.
        if(mDetailWrapperDO.mChaojizhuanDO != null)
        {

            mDetailWrapperDO.mChaojizhuanDO.taskId= mPromotionInfo.taskId;
            mDetailWrapperDO.mChaojizhuanDO.scm = mPromotionInfo.scm;
            String scm = mDetailWrapperDO.mChaojizhuanDO.scm +"s11";
            mChaojizhuanModule.startToShare(mDetailWrapperDO.mChaojizhuanDO.taskId,scm, new RequestListener<ChaojizhuanShareDO>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {

                    if(mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    
                      AppMonitor.Alarm.commitFail("Page_fenxiangzhuan", "get_link",
                    		  spiceException.getMessage(), "");
                      
                    ToastUtil.toast(ShareWebViewActivity.this,"获取分享信息失败，请点击重试");
                }

                @Override
                public void onRequestSuccess(ChaojizhuanShareDO chaojizhuanShareDO) {
                	
                    if(mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    // Maps the share reply onto a SclickDO so onSclickEvent handles it like the
                    // other share types: originUrl becomes the target link and the type is
                    // activity.
                    SclickDO sclickDO = new SclickDO();

                    sclickDO.cnzzShortLink = chaojizhuanShareDO.cnzzShortLink;
                    sclickDO.shortLinkUrl = chaojizhuanShareDO.originUrl;
                    sclickDO.taoToken = chaojizhuanShareDO.taoToken;
                    sclickDO.shareDisplayIcons = buildCJZShareIcons();
                    sclickDO.type=SHARE_TYPE_ACTIVITY;
                    Event event = new Event();
                    event.setData(sclickDO);

                    AppMonitor.Alarm.commitSuccess("Page_fenxiangzhuan", "get_link");
                    
                    TBusBuilder.instance().fire(event, SCLICK_FILTER, EventMode.FIRST_ONE);
                }
            });

        }else if (mDetailWrapperDO.mActivityDO!=null){

            // Activity: it first fetches the default ad zone pid and adds it to any promotion URL
            // lacking pid=. It then requests a share token, plus a short link when txUrl is empty.
            mDetailShareDataModule.getDefaultAdzon(new RequestListener(){
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    if(mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    ToastUtil.toast(ShareWebViewActivity.this,"获取分享信息失败，请点击重试");
                    
                	  AppMonitor.Alarm.commitFail("Page_not_fenxiangzhuan", "get_default_pid",
                			  spiceException.getMessage(), "");
                }

                @Override
                public void onRequestSuccess(Object obj) {

                    if(obj!=null&&obj instanceof ActivityDO) {
                    	
                    	  AppMonitor.Alarm.commitSuccess("Page_not_fenxiangzhuan", "get_default_pid");
                        ActivityDO activityDO = (ActivityDO)obj;
                        final String pid = activityDO.pid;

                        if(mPromotionInfo!=null) {
                            // Only URLs without a pid= substring get one, so a pid already present
                            // is kept.
                            if(!TextUtils.isEmpty(mPromotionInfo.txUrl) && !mPromotionInfo.txUrl.contains("pid=")) {

                                    mPromotionInfo.txUrl = MoonUrl.addPidToUrl(mPromotionInfo.txUrl, pid);
                                }

                            if(!TextUtils.isEmpty(mPromotionInfo.url) && !mPromotionInfo.url.contains("pid=")) {
                                mPromotionInfo.url = MoonUrl.addPidToUrl(mPromotionInfo.url, pid);
                            }
                        }

                        // event and sclickDO are final so the nested callbacks fill and fire the
                        // same objects. On failure the SclickDO is fired with unset fields rather
                        // than null, so onSclickEvent still shares, just without a token.
                        final Event event = new Event();
                        final SclickDO sclickDO = new SclickDO();
                        event.setData(sclickDO);

                        String targetUrl = DetailUrlUtil.buildSCMUrl(mPromotionInfo.url, mPromotionInfo.scm, "s10");

                        try {
                            targetUrl = URLEncoder.encode(targetUrl,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        sclickDO.qrCodeRequestUrl = "http://qrcode.example/qrcode.do?&biz_code=telnenor&aps=taokey&user_id="+targetUrl + QRCODE_PRE;


                        String shareTitle = mPromotionInfo.title;
                        String imageUrl = ImageUtil.getRewriteImageUrl(mPromotionInfo.image,"");
                        // This second pid pass uses the wrapper's own ActivityDO pid and applies
                        // only when the earlier step left the URL without pid=.
                        if(!mPromotionInfo.url.contains("pid=")) {
                            mPromotionInfo.url = MoonUrl.addPidToUrl(mPromotionInfo.url, mDetailWrapperDO.mActivityDO.pid);
                        }
                        // The token request uses the s11-tagged URL, the promotion title as both
                        // titles, and the promotion description as content.
                        String url = DetailUrlUtil.buildSCMUrl(mPromotionInfo.url, mPromotionInfo.scm, "s11");
                        String content = mPromotionInfo.desc;

                        if(TextUtils.isEmpty(mPromotionInfo.txUrl)) {

                            // With no txUrl, one request returns both the token and the cnzz short
                            // link; the short link serves as the target URL, and its txUrl copy
                            // gets the pid added.
                            mDetailShareDataModule.getTaoToekenAndTxUrl(shareTitle, shareTitle, imageUrl, url, content, new RequestListener() {
                                @Override
                                public void onRequestFailure(SpiceException spiceException) {

                                    TBusBuilder.instance().fire(event, SCLICK_FILTER, EventMode.FIRST_ONE);
                                    
                                    AppMonitor.Alarm.commitFail("Page_not_fenxiangzhuan", "get_cnzzlink_and_taotoken", 
                                    		spiceException.getMessage(), "");
                                }

                                @Override
                                public void onRequestSuccess(Object o) {
                                	
                                    if (o != null && o instanceof TaoTokenDO) {
                                        AppMonitor.Alarm.commitSuccess("Page_not_fenxiangzhuan", "get_cnzzlink_and_taotoken");

                                        sclickDO.taoToken = ((TaoTokenDO)o).token;
                                        sclickDO.shortLinkUrl = ((TaoTokenDO)o).cnzzShortLink;
                                        sclickDO.cnzzShortLink = ((TaoTokenDO)o).cnzzShortLink;

                                        sclickDO.type=SHARE_TYPE_ACTIVITY;
                                        sclickDO.cnzzShortLink = MoonUrl.addPidToUrl(sclickDO.cnzzShortLink,pid);
                                    }
                                    TBusBuilder.instance().fire(event, SCLICK_FILTER, EventMode.FIRST_ONE);
                                }
                            });

                        } else {
                            // 获取分享口令
                            mDetailShareDataModule.getTaoToken(shareTitle, shareTitle, imageUrl, url, new RequestListener() {
                                @Override
                                public void onRequestFailure(SpiceException spiceException) {

                                    TBusBuilder.instance().fire(event, SCLICK_FILTER, EventMode.FIRST_ONE);
                                    
                                    AppMonitor.Alarm.commitFail("Page_not_fenxiangzhuan", "get_taotoken", 
                                    		spiceException.getMessage(), "");
                                }

                                @Override
                                public void onRequestSuccess(Object o) {
                                	
                                	AppMonitor.Alarm.commitSuccess("Page_not_fenxiangzhuan", "get_taotoken");
                                	
                                    if(o!=null && o instanceof TaoTokenDO) {
                                        sclickDO.taoToken = ((TaoTokenDO)o).token;
                                    }

                                    // With txUrl present, only the token is fetched, and txUrl
                                    // (already pid-tagged above) becomes the target link.
                                    sclickDO.shortLinkUrl=mPromotionInfo.txUrl;
                                    sclickDO.type=SHARE_TYPE_ACTIVITY;

                                    TBusBuilder.instance().fire(event, SCLICK_FILTER, EventMode.FIRST_ONE);
                                }
                            });
                        }

                    }

                }
            });

            TBS.Page.buttonClicked("clickPub-活动");

        }
        else {

            // Auction or shop: type 1 with the item nid when an AuctionDO is set, otherwise type 2
            // with the shop's seller id parsed as a long.
            int type = 1;
            long id = 0;
            if(mDetailWrapperDO.mAuctionDO!=null) {
                id = mDetailWrapperDO.mAuctionDO.nid;
                TBS.Page.buttonClicked("clickPub-商品");
            }
            else {
                type = 2;
                id = Long.parseLong(mDetailWrapperDO.mShopDO.sellerId);
                TBS.Page.buttonClicked("clickPub-店铺");
            }
            AdzonePublisherUrlRequest request = new AdzonePublisherUrlRequest(null);
            AdzonePublisherUrlRequest.AdzonePublisherUrlDTO dto = request.new AdzonePublisherUrlDTO();
            dto.id = id;
            dto.type = type;
            // Copied into a final so the callbacks can pick the alarm names and the share type.
            final int typeTmp = type;

            mDetailShareDataModule.getSclick(dto, new RequestListener() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {

                    // A failure fires an Event with no data, which onSclickEvent answers by
                    // dismissing the dialog and showing the retry toast.
                    Event event = new Event();
                    TBusBuilder.instance().fire(event, SCLICK_FILTER, EventMode.FIRST_ONE);
                    
                    if(typeTmp == 2) {
                    	
                        AppMonitor.Alarm.commitFail("Page_not_fenxiangzhuan", "get_shop_cnzzlink_and_taotoken", 
                        		spiceException.getMessage(), "");
                    }
                    else {
                    	
                          AppMonitor.Alarm.commitFail("Page_not_fenxiangzhuan", "get_auction_cnzzlink_and_taotoken", 
                        		  spiceException.getMessage(), "");
                    }
                }

                @Override
                public void onRequestSuccess(Object o) {
                	
                	  
                    if(typeTmp == 2) {
                    	
                    	 AppMonitor.Alarm.commitSuccess("Page_not_fenxiangzhuan", "get_shop_cnzzlink_and_taotoken");
                    }
                    else {
                    	
                    	 AppMonitor.Alarm.commitSuccess("Page_not_fenxiangzhuan", "get_auction_cnzzlink_and_taotoken");
                   }
                    Event event = new Event();
                    // A reply that is not a SclickDO also leads to the retry toast, because the
                    // event data stays unset.
                    if(o!=null && o instanceof SclickDO) {

                        SclickDO sclickDO = (SclickDO)o;
                        if(typeTmp == 2) {
                            sclickDO.type=SHARE_TYPE_SHOP;
                        }
                        else {
                            sclickDO.type=SHARE_TYPE_AUCTION;
                        }

                        event.setData(sclickDO);
                    }
                    TBusBuilder.instance().fire(event, SCLICK_FILTER, EventMode.FIRST_ONE);
                }
            });
        }



    }

    /**
     * Mutable holder for the current page's detail object. ShareDisplayModule receives it, and
     * shareClick branches on which field is non-null, checking chaojizhuan, then activity, then
     * auction, then shop.
     */
    public class DetailWrapperDO {
        public ShopDO mShopDO;
        public AuctionDO mAuctionDO;
        public ChaojizhuanDO mChaojizhuanDO;
       
        public ActivityDO mActivityDO;
    }




    /**
     * Uses the page title as the activity name, so it is null when no title was given.
     */
    @Override
    public String getSimpleActivityName() {
        return mTitle;
    }



    /**
     * Installed only when mIsNotDetailPage is false; it ties the isFirstPage flag and the detail
     * requests to page navigation.
     */
    private class WebviewUrlChangeListener implements PullToRefreshWebView.UrlChangeListener {
        @Override
        public void setFirstUrl(String url) {
        }

        /**
         * In-page navigation fetches item data for the new URL and marks that promotion info no
         * longer applies to the share text.
         */
        @Override
        public void urlChange(String url) {
            startRequestAuctionDetailInfo(url);
            isFirstPage = false;
        }

        /**
         * A redirect marks the new page as first, fetches auction data when the URL matches, and
         * runs a pending one-shot activity or chaojizhuan flow; when neither is pending, the URL
         * is kept in activityUrl.
         */
        @Override
        public void urlRedirect(String url) {
            isFirstPage = true;
            if (TaoBaoUrlFilter.isHitAuctionUrl(url)) {
                startRequestDetailInfo(url);
            }
            if(firstUrlIsActivity)
                doActivityFlow();
            else if(firstUrlIsChaojizhuan)
                doChaojizhuanFlow();
            else
                activityUrl = url;
        }
    }


}
