/*
 * Hosts a bottom-navigation home tab as a fragment that embeds a MetaX container and reacts to its
 * callbacks. onCreateView inflates the layout and finds its views, then fills a
 * ContainerOption.Builder with loading, error, scroll, first-request, refresh-header and cache
 * hooks, and creates a MetaXActivityImpl with a single MetaXHomePlugin. The container's onCreate
 * is posted to the container view, so it runs after those steps; ability registration and the
 * dialog and lifecycle containers follow it in the same runnable. Scrolling past the first item
 * swaps the first tab's icon with a cross-fade, and tab show and hide calls are reported for
 * tracking and passed to the lifecycle container. When the static $ipChange holds an IpChange,
 * each method, inner listeners included, passes its name, signature and arguments to ipc$dispatch
 * instead of running its own body.
 */
package com.telnenor.union.app.metax.ui;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.tools.ThreadUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.definewidgetnode.MoonDXWidgets;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.definewidgetnode.DXDataParserMoonGetCustomUserTag;
import com.telnenor.moon.features.home.tab.MetaXHomeLoadFinishEvent;
import com.telnenor.moon.features.home.theme.APPThemeKitManager;
import com.telnenor.moon.home.MoonIMHomeSwitcher;
import com.telnenor.moon.ui.BottomNavActivity;
import com.telnenor.moon.ui.IBottomNavFragment;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.SnackBarUtils;
import com.telnenor.moon.utils.SpmProcessor;
import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.moon.view.EtaoDraweeView;
import com.telnenor.union.app.metax.ability.MoonCallJSBridgeAbility;
import com.telnenor.union.app.metax.ability.MoonCheckNotificationStatusAbility;
import com.telnenor.union.app.metax.ability.MoonJumpAbility;
import com.telnenor.union.app.metax.ability.UnwOpenSystemNotificationAbility;
import com.telnenor.union.app.metax.view.MoonPullToRefreshBar;
import com.telnenor.union.app.metaxhome.MetaXHomePlugin;
import com.telnenor.union.app.metaxhome.container.MetaXHomeLifecycleNotifyContainer;
import com.telnenor.union.app.metaxhome.container.MetaXHomePreferenceDialogContainer;
import com.telnenor.union.app.pagerouter.IUTPage;
import com.telnenor.union.app.personalCenter.debug.DEVEnvironmentSwitch;
import com.telnenor.union.app.views.LoadingView;
import com.telnenor.unwdinamicxcontainer.diywidget.viewcontainer.ISViewContainer;
import com.telnenor.unwmetax.cache.MetaXCacheConfig;
import com.telnenor.unwmetax.container.ContainerOption;
import com.telnenor.unwmetax.container.MetaXActivityImpl;
import com.telnenor.unwmetax.interfaces.IErrorViewListener;
import com.telnenor.unwmetax.interfaces.ILoadingViewListener;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;
import com.telnenor.unwmetax.interfaces.MetaXOnScrollListener;
import com.telnenor.unwmetax.plugins.MetaxBasePlugin;
import com.telnenor.unwmetax.request.IMetaXFirstRequestListener;
import com.telnenor.whalesharkcore.WhaleSharkManager;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.abilitykit.AKIBuilderAbility;
import com.taobao.android.dinamicx.DXContainerBaseConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MetaXHomeFragment extends Fragment implements IBottomNavFragment, IUTPage {


    /**
     * Read at the top of every method: while it is null or not an IpChange, the method's own body
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Control name for every tracking hit sent from the first-request listener.
     */
    private static final String MOON_META_XHOME_CACHE = "MoonMetaXHomeCache";
    /**
     * Page name for those tracking hits, and the tag used when logging a failed container create.
     */
    private static final String PAGE_META_XHOME = "Page_MetaXHome";
    /**
     * Static, so it is shared by every instance in the process; it is cleared after the first
     * fresh response seen in the pre environment, so the first-request snack bar appears once per
     * process.
     */
    public static boolean isFirstRequest = true;

    /**
     * Set in onAttach by casting the context; used to build the container, to create the refresh
     * header and to load icon drawables, and null before attach.
     */
    public Activity mActivity;
    /**
     * Created only inside the posted runnable in buildMetaXActivityImpl, so it is null until that
     * runnable has run; tryShowPreferenceDialog messages are handed to it.
     */
    public MetaXHomePreferenceDialogContainer mPreferenceDialogContainer;
    /**
     * Also created in the posted runnable; willBeDisplayed and willBeHidden skip forwarding while
     * it is still null.
     */
    public MetaXHomeLifecycleNotifyContainer mLifecycleNotifyContainer;


    /**
     * Holds the string form of the last URI built by buildMetaXIntent, updated only when parsing
     * gives a non-null Uri.
     */
    private String mUri;
    //布局相关
    public MetaXActivityImpl mMetaXActivityImpl;
    /**
     * Filled by genContainerOptionBuilder and passed to onCreate in the posted runnable, so it
     * must be built before that runnable runs.
     */
    public ContainerOption.Builder mBuilder;
    public FrameLayout mContainerView;
    private LoadingView mLoadingView;
    public ISViewContainer mIsViewContainer;
    public RelativeLayout mTopTitleBar;
    /**
     * True while the list's first visible item is position 0; the scroll listener flips it only on
     * a change, so each icon swap happens once per crossing rather than on every scroll callback.
     */
    public boolean isPositionInTop = true;
    private boolean isFirstHide = true; //事件通知，只需要第一次hide发就可以

    /**
     * The context is cast to Activity, so attaching to a host that is not an Activity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Builds the fragment with no arguments bundle; all setup happens in onAttach and
     * onCreateView.
     */
    public static MetaXHomeFragment newInstance() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            return (MetaXHomeFragment) ((IpChange) tmp).ipc$dispatch("newInstance.()Lcom/telnenor/union/app/metax/ui/MetaXHomeFragment;", new Object[0]);
        }
        return new MetaXHomeFragment();
    }

    /**
     * Order matters: initView must set mContainerView before genContainerOptionBuilder hands it to
     * the builder, and mBuilder must exist before buildMetaXActivityImpl posts the runnable that
     * passes it to onCreate.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            return (View) ((IpChange) tmp).ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated with attachToRoot false, so the fragment framework adds the returned view to
        // the container itself.
        View mContentContainerView = inflater.inflate(R.layout.e_, container, false);
        initView(mContentContainerView);
        genContainerOptionBuilder();
        // MetaXHomePlugin is the only plugin handed to the container.
        List<MetaxBasePlugin> plugins = new ArrayList<>();
        plugins.add(new MetaXHomePlugin());
        buildMetaXActivityImpl(plugins);
        return mContentContainerView;
    }

    /**
     * 去注册atom事件
     */
    public void registerAtomEvent() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("registerAtomEvent.()V", new Object[]{this});
            return;
        }
        // Called from the posted runnable after onCreate, including when onCreate threw, so both
        // the impl and its register manager are checked first.
        if (null != mMetaXActivityImpl && null != mMetaXActivityImpl.fetchMetaXRegisterManager()) {
            // Keys are ability ids mapped to the builders that create each ability; since it is a
            // map, a repeated id would keep only the last builder.
            HashMap<Long, AKIBuilderAbility> customEvents = new HashMap<>();
            //按ability id注册自定义事件
            customEvents.put(-3232294018965055203L, new MoonCheckNotificationStatusAbility.Builder());
            customEvents.put(4701061244311522653L, new MoonJumpAbility.Builder());
            customEvents.put(-4868353037950859663L, new UnwOpenSystemNotificationAbility.Builder());
            customEvents.put(4738452702516121903L, new MoonCallJSBridgeAbility.Builder());
            mMetaXActivityImpl.fetchMetaXRegisterManager().registerCustomEventMap(customEvents);
            // The app's own template nodes and functions, on the container's engine.
            DinamicXEngine dxEngine = mMetaXActivityImpl.getMetaXContainer() == null ? null : mMetaXActivityImpl.getMetaXContainer().mDxEngine;
            // The custom widgets are registered only when both the container and its DinamicX
            // engine exist; otherwise this step is skipped silently.
            if (dxEngine != null) {
                MoonDXWidgets.registerOn(dxEngine);
            }
        }
    }

    /**
     * 初始化view
     *
     * @param rootView rootview
     */
    private void initView(View rootView) {
        // Looks up the container host, loading view, error container and title bar by id, then
        // makes a tap on the error container retry the first-page request.
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, rootView});
            return;
        }
        mContainerView = rootView.findViewById(R.id.u6);
        mLoadingView = rootView.findViewById(R.id.u7);
        mIsViewContainer = rootView.findViewById(R.id.qt);
        mTopTitleBar = rootView.findViewById(R.id.u8);

        mIsViewContainer.setErrorViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tmp2 = $ipChange;
                if (tmp2 instanceof IpChange) {
                    ((IpChange) tmp2).ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The retry needs a created container; any exception from the request is caught
                // and dropped, so a failed retry leaves the error view as it is.
                if (null != mMetaXActivityImpl && null != mMetaXActivityImpl.getMetaXContainer()) {
                    try {
                        mMetaXActivityImpl.getMetaXContainer().sendRequestOfFirstPage();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    /**
     * build metaxActivityImpl
     */
    private void buildMetaXActivityImpl(List<MetaxBasePlugin> plugins) {
        // The impl is created at once, so mMetaXActivityImpl is non-null when onCreateView
        // returns, but its onCreate is posted to the container view and so runs on the main thread
        // after the current layout pass.
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("buildMetaXActivityImpl.(Ljava/util/List;)V", new Object[]{this, plugins});
            return;
        }
        mMetaXActivityImpl = new MetaXActivityImpl(mActivity, plugins);
        mContainerView.post(new Runnable() {
            @Override
            public void run() {
                Object tmp2 = $ipChange;
                if (tmp2 instanceof IpChange) {
                    ((IpChange) tmp2).ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                try {
                    // The request comes from buildMetaXIntent and the view hooks and cache setting
                    // from mBuilder.
                    mMetaXActivityImpl.onCreate(buildMetaXIntent(), mBuilder);
                } catch (Exception e) {
                    // A JSON parse failure clears the data stored under the container's current
                    // cache key; other exception types leave the cache untouched.
                    if (e instanceof JSONException && mMetaXActivityImpl.getMetaXContainer().mCacheManager != null) {
                        String mCacheKey = mMetaXActivityImpl.getMetaXContainer().mCacheManager.getCacheKey();
                        mMetaXActivityImpl.getMetaXContainer().mCacheManager.cleanCacheDataByKey(mCacheKey);
                    }
                    // The exception's toString is logged under the page tag before the error page
                    // is shown.
                    UNWManager.getInstance().getService(IUNWWrapLogger.class).error(PAGE_META_XHOME, "buildMetaXActivityImpl", e.toString());
                    // Fallback error page: clear any partial content, hide loading (which posts
                    // the load-finish event if this is the first hide), then show the error
                    // container and title bar with a refresh button.
                    mContainerView.removeAllViews();
                    hideLoading();
                    mIsViewContainer.setVisibility(View.VISIBLE);
                    mTopTitleBar.setVisibility(View.VISIBLE);
                    mIsViewContainer.onNetworkError("页面错误", R.drawable.pt, "刷新");
                }
                //注册进去
                registerAtomEvent();
                //push弹框类
                mPreferenceDialogContainer = new MetaXHomePreferenceDialogContainer(getContext());
                mLifecycleNotifyContainer = new MetaXHomeLifecycleNotifyContainer(mMetaXActivityImpl);
            }
        });
    }

    /**
     * build intent
     *
     * @return intent
     */
    public Intent buildMetaXIntent() {
        // Builds the home route URI with fixed query values; only customUserTag changes between
        // calls. Example: if getCustomUserTag returns "x", the URL ends with
        // "&pageSize=10&customUserTag=x"; the value is appended without encoding, and a null
        // result becomes the text "null" through string concatenation.
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            return (Intent) ((IpChange) tmp).ipc$dispatch("buildMetaXIntent.()Landroid/content/Intent;", new Object[]{this});
        }
        Intent intent = new Intent();
        String url = "moon://alirouter/metax" +
                //是否需要登陆
                "?needLogin=1" +
                //业务号
                "&bizCode=homepage" +
                //api
                "&api=mtop.telnenor.moon.provider.metax.homepage.query" +
                //版本号
                "&apiVersion=1.0" +
                //pageKey
                "&pageKey=moon_home_page" +
                //分页从0开始
                "&pageNum=0" +
                //分页大小
                "&pageSize=10" +
                //自定义usertag
                "&customUserTag=" +
                DXDataParserMoonGetCustomUserTag.getCustomUserTag();
        Uri uri = Uri.parse(url);
        // mUri keeps its previous value when parsing gives null, while the intent still gets
        // whatever parse returned.
        if (null != uri) {
            mUri = uri.toString();
        }
        intent.setData(uri);
        return intent;
    }

    /**
     * build container option
     */
    private void genContainerOptionBuilder() {
        // Each hook in the builder calls back into this fragment: loading goes to showLoading and
        // hideLoading, the error hooks toggle the error container and title bar, scrolling drives
        // the tab icon, and first-request results are reported for tracking.
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("genContainerOptionBuilder.()V", new Object[]{this});
            return;
        }
        mBuilder = new ContainerOption.Builder()
                .withContainerView(mContainerView)
                .withLoadingViewListener(new ILoadingViewListener() {
                    @Override
                    public void showLoadingView() {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("showLoadingView.()V", new Object[]{this});
                            return;
                        }
                        // Routed through showLoading, so the container's loading state and the
                        // fragment's own events share one path.
                        showLoading();
                    }

                    @Override
                    public void hideLoadingView() {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("hideLoadingView.()V", new Object[]{this});
                            return;
                        }
                        hideLoading();
                    }
                })
                .withErrorViewListener(new IErrorViewListener() {
                    @Override
                    public void showErrorView() {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("showErrorView.()V", new Object[]{this});
                            return;
                        }
                        // The title bar is shown together with the error container and hidden
                        // together with it in hideErrorView.
                        if (mIsViewContainer != null) {
                            mIsViewContainer.setVisibility(View.VISIBLE);
                            mTopTitleBar.setVisibility(View.VISIBLE);
                            mIsViewContainer.onNetworkError("亲，您的网络信号不太好喔～", R.drawable.pt, "刷新");
                        }
                    }

                    @Override
                    public void hideErrorView() {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("hideErrorView.()V", new Object[]{this});
                            return;
                        }
                        // Checked for null in case the hook fires before initView has found the
                        // views.
                        if (mIsViewContainer != null) {
                            mIsViewContainer.setVisibility(View.GONE);
                            mTopTitleBar.setVisibility(View.GONE);
                        }
                    }
                })
                .withMetaXOnScrollListener(new MetaXOnScrollListener() {
                    @Override
                    public void findFirstVisibleItemPosition(int firstVisibleItemPosition) {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("findFirstVisibleItemPosition.(I)V", new Object[]{this, new Integer(firstVisibleItemPosition)});
                            return;
                        }
                        // Example: positions 0, 3, 5, 0 in turn: at 3 the flag is true, so
                        // showScrollIcon runs (only if tab index 0 is selected) and the flag
                        // becomes false; 5 changes nothing; back at 0 hideScrollIcon runs and the
                        // flag is true again. The flag is updated even when another tab is
                        // selected, so no swap is replayed later.
                        if (firstVisibleItemPosition > 0) {
                            if (isPositionInTop) {
                                if (BottomNavActivity.mCurrentIndex == 0) {
                                    showScrollIcon();
                                }
                                isPositionInTop = false;
                            }
                        } else {
                            if (!isPositionInTop) {
                                if (BottomNavActivity.mCurrentIndex == 0) {
                                    hideScrollIcon();
                                }
                                isPositionInTop = true;
                            }
                        }
                    }
                })
                .withMetaXFirstRequestListener(new IMetaXFirstRequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("onSuccess.(Ljava/lang/String;)V", new Object[]{this, response});
                            return;
                        }
                        try {
                            // A response whose isCache field is the string "true" counts as
                            // cached; a missing field or any other value counts as fresh.
                            JSONObject obj = JSON.parseObject(response);
                            String isCache = obj.getString("isCache");
                            boolean isFromCache = TextUtils.equals(isCache, "true");
                            Map<String, String> args = new HashMap<>();
                            args.put("isFromCache", String.valueOf(isFromCache));
                            // Responses longer than 5000 characters are cut before reporting; a
                            // 12000-character response sends only its first 5000.
                            args.put("responseData", response.length() > 5000 ? response.substring(0, 5000) : response);
                            UTHelper.sendControlHit(PAGE_META_XHOME, MOON_META_XHOME_CACHE, args);
                            // Snack bars appear only in the pre environment: cached loads every
                            // time, fresh loads only while isFirstRequest is still set.
                            if (DEVEnvironmentSwitch.isSupportPre()) {
                                if (isFromCache) {
                                    SnackBarUtils.snackBarCustom(mContainerView, "缓存加载成功");
                                } else if (isFirstRequest) {
                                    isFirstRequest = false;
                                    SnackBarUtils.snackBarCustom(mContainerView, "首次请求成功完成刷新");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or reporting is reported instead
                            // as an errMsg hit with the exception message.
                            Map<String, String> args = new HashMap<>();
                            args.put("errMsg", e.getMessage());
                            UTHelper.sendControlHit(PAGE_META_XHOME, MOON_META_XHOME_CACHE, args);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("onError.(Ljava/lang/String;)V", new Object[]{this, error});
                            return;
                        }
                        // The error string is always reported; the snack bar with it is shown only
                        // in the pre environment.
                        Map<String, String> args = new HashMap<>();
                        args.put("errMsg", error);
                        UTHelper.sendControlHit(PAGE_META_XHOME, MOON_META_XHOME_CACHE, args);
                        if (DEVEnvironmentSwitch.isSupportPre()) {
                            SnackBarUtils.snackBarCustom(mContainerView, "接口请求失败" + error);
                        }
                    }
                })
                .withDXContainerBaseConfig(new DXContainerBaseConfig() {
                    @Override
                    public TBAbsRefreshHeader getRefreshHeaderView(String bizType) {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            return (TBAbsRefreshHeader) ((IpChange) tmp2).ipc$dispatch("getRefreshHeaderView.(Ljava/lang/String;)Lcom/taobao/android/dinamicx/widget/recycler/refresh/TBAbsRefreshHeader;", new Object[]{this, bizType});
                        }
                        // bizType is ignored: every call creates a new pull-to-refresh header for
                        // the host activity.
                        return new MoonPullToRefreshBar(mActivity, true);
                    }

                })
                .withCacheConfig(newCacheConfig());
    }

    /**
     * Cache is decided by the config value: "1" defers to the experiment's useCache parameter,
     * which must equal "true"; "2" enables it directly; any other value, null included, disables
     * it. Example: "1" with an experiment result whose bizParams hold useCache=false gives a
     * disabled cache, and a null result or null params do the same.
     */
    private MetaXCacheConfig newCacheConfig() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            return (MetaXCacheConfig) ((IpChange) tmp).ipc$dispatch("newCacheConfig.()Lcom/telnenor/unwmetax/cache/MetaXCacheConfig;", new Object[]{this});
        }
        MetaXCacheConfig cacheConfig = new MetaXCacheConfig();
        cacheConfig.setBizKey("homepage");
        String useCache = OrangeConfigCenterManager.getInstance().enableHomeCache();
        boolean isOpenCache = false;
        if (TextUtils.equals(useCache, "1")) {
            //走WhaleSharkAB实验放量
            WhaleSharkABResult whaleSharkABResult = WhaleSharkManager.activateAccordingToNamespace("MOBILE", "scenario_10175", null);
            if (whaleSharkABResult != null) {
                Map<String, String> bizParamsMap = whaleSharkABResult.getBizParams();
                if (bizParamsMap != null) {
                    isOpenCache = TextUtils.equals(bizParamsMap.get("useCache"), "true");
                }
            }
        } else {
            isOpenCache = TextUtils.equals(useCache, "2");
        }
        cacheConfig.setEnableCache(isOpenCache);
        return cacheConfig;
    }

    //滚到顶部
    public void scrollToTop() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("scrollToTop.()V", new Object[]{this});
            return;
        }

        // Jumps straight to the first item through the container's layout manager, without a
        // smooth scroll; the container must already have been created.
        mMetaXActivityImpl.getMetaXContainer().mRecyclerLayoutManager.scrollToPosition(0);
    }

    /**
     * 接收callback，回调到activity
     *
     * @param eventName event name
     * @param data      data
     * @param callback  callback
     */
    @Override
    public void onReceiveMessage(String eventName, JSONObject data, IOnReceveMessageCallback callback) {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("onReceiveMessage.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/telnenor/unwmetax/interfaces/IOnReceveMessageCallback;)V", new Object[]{this, eventName, data, callback});
            return;
        }
        // Empty or null names are dropped here; a switch on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        switch (eventName) {
            case "showload":
                showLoading();
                break;
            case "endload":
                hideLoading();
                break;
            case "tryShowPreferenceDialog":
                // Preference dialog messages are handed to the dialog container with the same
                // name, data and callback.
                mPreferenceDialogContainer.onReceiveMessage(eventName, data, callback);
                break;
            case "mainRecyclerWillRefresh":
                // Before the main list refreshes, the theme is reloaded and gray mode reapplied,
                // and only when the host is a BottomNavActivity.
                if (mActivity instanceof BottomNavActivity) {
                    APPThemeKitManager.getInstance().updateTheme();
                    ((BottomNavActivity) mActivity).updateGrayMode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示loading
     */
    public void showLoading() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("showLoading.()V", new Object[]{this});
            return;
        }

        // Skipped when the loading view has not been found yet.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.show();
        }
    }

    /**
     * 关闭loading
     */
    public void hideLoading() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("hideLoading.()V", new Object[]{this});
            return;
        }

        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.dismiss();
            // MetaXHomeLoadFinishEvent is posted on the first hide only, whether that hide follows
            // a successful load or the error path.
            if (isFirstHide) {
                EventBus.getDefault().post(new MetaXHomeLoadFinishEvent());
                isFirstHide = false;
            }
        }
    }

    /**
     * 展示主tab Icon
     */
    public void showScrollIcon() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("showScrollIcon.()V", new Object[]{this});
            return;
        }
        // Only the first bottom tab's icon is changed. The home type is fetched through a
        // callback, and the drawable loading inside it is posted to the main thread; the start
        // image depends on isAiHomeOpen and the end image is always R.drawable.km.
        if (mActivity instanceof BottomNavActivity) {
            BottomNavActivity activity = (BottomNavActivity) mActivity;
            if (activity.mBottomNavItemList != null) {
                EtaoDraweeView imageView = activity.mBottomNavItemList.get(0).mImgView;
                MoonIMHomeSwitcher.ResultHomeCallback resultHomeCallback = new MoonIMHomeSwitcher.ResultHomeCallback() {
                    @Override
                    public void callback(boolean isAiHomeOpen, MoonIMHomeSwitcher.HomeType type) {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("callback.(ZLcom/telnenor/moon/home/MoonIMHomeSwitcher$HomeType;)V", new Object[]{this, new Boolean(isAiHomeOpen), type});
                            return;
                        }
                        // Drawables are loaded and the transition started from the main thread,
                        // since the callback may arrive on another thread.
                        ThreadUtils.runInMain(new Runnable() {
                            @Override
                            public void run() {
                                Object tmp3 = $ipChange;
                                if (tmp3 instanceof IpChange) {
                                    ((IpChange) tmp3).ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                Drawable startDrawable = isAiHomeOpen ? ContextCompat.getDrawable(mActivity, R.drawable.kk) : ContextCompat.getDrawable(mActivity, R.drawable.kl);
                                Drawable endDrawable = ContextCompat.getDrawable(mActivity, R.drawable.km);
                                startDrawableTransition(imageView, startDrawable, endDrawable);
                            }
                        });
                    }
                };
                // The swap happens only when the switcher invokes the callback; nothing changes
                // until then.
                MoonIMHomeSwitcher.getHomeTypeCallBack(resultHomeCallback);
            }
        }
    }

    /**
     * 隐藏主tab Icon
     */
    public void hideScrollIcon() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("hideScrollIcon.()V", new Object[]{this});
            return;
        }
        if (mActivity instanceof BottomNavActivity) {
            BottomNavActivity activity = (BottomNavActivity) mActivity;
            if (activity.mBottomNavItemList != null) {
                // Same first-tab icon as showScrollIcon, with the transition run in reverse.
                EtaoDraweeView imageView = activity.mBottomNavItemList.get(0).mImgView;
                MoonIMHomeSwitcher.ResultHomeCallback resultHomeCallback = new MoonIMHomeSwitcher.ResultHomeCallback() {
                    @Override
                    public void callback(boolean isAiHomeOpen, MoonIMHomeSwitcher.HomeType type) {
                        Object tmp2 = $ipChange;
                        if (tmp2 instanceof IpChange) {
                            ((IpChange) tmp2).ipc$dispatch("callback.(ZLcom/telnenor/moon/home/MoonIMHomeSwitcher$HomeType;)V", new Object[]{this, new Boolean(isAiHomeOpen), type});
                            return;
                        }
                        // Here the drawables are loaded in the callback itself; only the
                        // transition is posted to the main thread, inside startDrawableTransition.
                        Drawable startDrawable = ContextCompat.getDrawable(mActivity, R.drawable.km);
                        Drawable endDrawable = isAiHomeOpen ? ContextCompat.getDrawable(mActivity, R.drawable.kk) : ContextCompat.getDrawable(mActivity, R.drawable.kl);
                        startDrawableTransition(imageView, startDrawable, endDrawable);
                    }
                };
                MoonIMHomeSwitcher.getHomeTypeCallBack(resultHomeCallback);
            }
        }
    }

    /**
     * 为图片设置动画效果
     *
     * @param view        需要设置动画的View
     * @param startDrawable drawable 初始化图
     * @param endDrawable   drawable 目标图
     */
    public void startDrawableTransition(ImageView view, Drawable startDrawable, Drawable endDrawable) {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("startDrawableTransition.(Landroid/widget/ImageView;Landroid/graphics/drawable/Drawable;Landroid/graphics/drawable/Drawable;)V", new Object[]{this, view, startDrawable, endDrawable});
            return;
        }
        // If either drawable cannot be loaded, the icon is left unchanged. Otherwise it
        // cross-fades over 500 ms, on the main thread: the home type callbacks that call this may
        // arrive on another.
        if (startDrawable != null && endDrawable != null) {
            ThreadUtils.runInMain(new Runnable() {
                @Override
                public void run() {
                    Object tmp2 = $ipChange;
                    if (tmp2 instanceof IpChange) {
                        ((IpChange) tmp2).ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{startDrawable, endDrawable}); // 得到TransitionDrawable对象
                    drawable.startTransition(500);// 设置图片渐变的过渡时间
                    view.setImageDrawable(drawable);// 为ImageView对象设置背景为渐变图
                }
            });
        }
    }

    /********************************************UT 上报**************************************************/
    @Override
    public void willBeDisplayed() {
        // Reports the home page as shown, generates a new prepvid and marks a page appearance
        // under the same name that getCurrentPageName returns, then forwards to the lifecycle
        // container if it exists.
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("willBeDisplayed.()V", new Object[]{this});
            return;
        }

        UTHelper.HomePage.showHomePage();
        UnionLensUtil.generatePrepvid();
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity(), "Page_Discovery");
        //分发命令
        if (mLifecycleNotifyContainer != null) {
            mLifecycleNotifyContainer.willBeDisplayed();
        }
    }

    @Override
    public void willBeHidden() {
        // Counterpart of willBeDisplayed: reports hiding, ends the page under the same spm string
        // that getCurrentSpmCnt returns, and forwards to the lifecycle container if it exists.
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("willBeHidden.()V", new Object[]{this});
            return;
        }
        UTHelper.HomePage.hiddenHomePage();
        SpmProcessor.pageDisappear(getActivity(), "a21wq.9116673");
        if (mLifecycleNotifyContainer != null) {
            mLifecycleNotifyContainer.willBeHidden();
        }
    }

    @Override
    public String currFragmentTitle() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            return (String) ((IpChange) tmp).ipc$dispatch("currFragmentTitle.()Ljava/lang/String;", new Object[]{this});
        }
        // No title is given for this tab.
        return null;
    }

    @Override
    public String getCurrentPageName() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            return (String) ((IpChange) tmp).ipc$dispatch("getCurrentPageName.()Ljava/lang/String;", new Object[]{this});
        }
        // Same page name used in willBeDisplayed.
        return "Page_Discovery";
    }

    @Override
    public String getCurrentSpmCnt() {
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            return (String) ((IpChange) tmp).ipc$dispatch("getCurrentSpmCnt.()Ljava/lang/String;", new Object[]{this});
        }
        // Same spm value used in willBeHidden.
        return "a21wq.9116673";
    }

    @Override
    public void refresh() {
        // The body is empty, so the tab's refresh call has no effect of its own here.
        Object tmp = $ipChange;
        if (tmp instanceof IpChange) {
            ((IpChange) tmp).ipc$dispatch("refresh.()V", new Object[]{this});
        }

    }


}
