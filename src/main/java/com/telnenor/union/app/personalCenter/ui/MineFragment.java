/*
 * Shows the personal center tab: callbacks from the base DX fragment hand over a top DX view, a
 * container view and navigation bar JSON, and this fragment places them in its layout and applies
 * the theme colors. onCreate sets the page name and business type and registers the
 * "showMessageNotify" parameter and the render listeners, all before any view exists; it then
 * injects login and subscribes to EventBus. onCreateView wires the views before calling super.
 * Pull-to-refresh, MineRefreshData events and refresh() all post the same "unw.msg.viewRefresh"
 * event to the base state machine, and each of the four container presenter callbacks ends the
 * pull spinner. The app bar offset drives the title fade and, through the static isEnablePull,
 * whether a pull may start.
 */
package com.telnenor.union.app.personalCenter.ui;

import telnenor.com.enventengine.IDinamicEventParam;
import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.fastjson.JSON;
import com.telnenor.base.fragment.base.EventMsgType;
import com.telnenor.base.fragment.base.UNWBaseDXFragment;
import com.telnenor.base.fragment.presenter.IDXPageRenderListener;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dinamicx.AtomicDinamicXEngine;
import com.telnenor.moon.dinamicx.bulletinboard.model.BulletinBoardModel;
import com.telnenor.moon.dinamicx.bulletinboard.presenter.BulletinBoardManager;
import com.telnenor.moon.dinamicx.event.CloseDxRegionEvent;
import com.telnenor.moon.ui.IBottomNavFragment;
import com.telnenor.moon.ui.MsgNotifyUtil;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.SpmProcessor;
import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.moon.view.ISPtrMoonHeaderView;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.union.app.pagerouter.AppPageInfo;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.personalCenter.debug.DEVEnvironmentSwitch;
import com.telnenor.union.app.personalCenter.model.MineRefreshData;
import com.telnenor.union.app.personalCenter.model.MineTopInfoVO;
import com.telnenor.unwdinamicxcontainer.model.dxcengine.DXCLoadMoreModel;
import com.telnenor.unwdinamicxcontainer.model.dxcengine.TabModel;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.telnenor.unwdinamicxcontainer.presenter.dxcengine.UNWContainerPresenter;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.IDXEnginePresenter;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.UNWDinamicXEngine;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.sns.utils.LocalDisplay;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;

import in.srain.cube.ptr.PtrDefaultHandler;
import in.srain.cube.ptr.PtrFrameLayout;
import in.srain.cube.ptr.custom.CustomPtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineFragment extends UNWBaseDXFragment implements IDinamicEventParam, View.OnClickListener, IBottomNavFragment {

    /**
     * Business type passed together with MINE_PAGE_NAME to setPageNameAndBizType in onCreate.
     */
    private static final String KEY_BIZTYPE = "personal_center";

    /**
     * Preferences file and key that fetchDinamicEventParam reads the last notify-dialog show time
     * from; initData also passes both names on as transmission parameters, so the DX side uses the
     * same storage.
     */
    private static String sSharePreferenceName = "setting";
    private static String sSharePreferenceKey = "personal_center_delete_item_key";

    private AppBarLayout appBarLayout;
    private TUrlImageView ivUserImage;
    private TUrlImageView ivSetting;
    private CoordinatorLayout mineCoordinatorLayout;

    /**
     * Scroll range for the title fade, set after the top DX view is measured as title container
     * height minus toolbar height, e.g. 600 - 150 = 450 px. It stays 0 until then, and
     * onOffsetChanged skips alpha updates while it is not positive.
     */
    public float distance;
    public View stubEmptyView;
    public Toolbar toolbar;
    public LinearLayout llTitleInfo;
    public ILogin login;
    public FrameLayout dxTitleContainer;

    /**
     * Static, so it is shared by every instance; it is true only while the app bar offset is 0,
     * and checkCanDoRefresh refuses a pull otherwise.
     */
    public static boolean isEnablePull = false;
    /**
     * Guards initTopDXView so the top DX view is added to dxTitleContainer once, even if getDXView
     * is called again.
     */
    public boolean isDXRegionRendered = false;

    private static final String MINE_PAGE_NAME = "userCenter";
    public LinearLayout dxBulletinLayout;

    /**
     * Last "DISPLAY"/"HIDE" value seen; willBeDisplayed compares the current value against it to
     * decide whether to refresh.
     */
    private String mShowMessageNotifyStr = "";

    private TextView tvTopTitle;
    /**
     * Bulletin board engine, created inside the delayed runnable in willBeDisplayed; registerEvent
     * must run only after it is assigned.
     */
    public UNWDinamicXEngine mUNWDinamicXEngineTop;
    public FrameLayout dxcLayout;

    public CustomPtrFrameLayout minePtrFrameLayout;
    public ISPtrMoonHeaderView mHeaderView;
    private View rootView;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageNameAndBizType(MINE_PAGE_NAME, KEY_BIZTYPE);
        // initData runs in onCreate, before onCreateView, so the event parameter and listeners are
        // registered before any view is built.
        initData();
        // Injection fills login; the check below depends on it having run, and a null login skips
        // the check entirely.
        MoonApplication.getAppComponent().inject(this);
        EventBus.getDefault().register(this);
        if (login != null && !login.checkSessionValid()) {
            UTHelper.sendControlHit("Page_UserCenter", "login_state_valid");
            LoginManager.logout("MineFragment onCreate checkSessionInValid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before super.onCreateView, so fields such as dxcLayout and
        // minePtrFrameLayout are already set when the base view creation runs; the base return
        // value is ignored and rootView is returned.
        rootView = inflater.inflate(R.layout.fh, container, false);
        initView();
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        dxTitleContainer = rootView.findViewById(R.id.li);
        minePtrFrameLayout = rootView.findViewById(R.id.uc);
        mineCoordinatorLayout = rootView.findViewById(R.id.ub);
        dxcLayout = rootView.findViewById(R.id.m2);
        dxBulletinLayout = (LinearLayout) rootView.findViewById(R.id.lh);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.g_);
        toolbar = rootView.findViewById(R.id.a4m);
        llTitleInfo = rootView.findViewById(R.id.sx);
        ivUserImage = rootView.findViewById(R.id.rj);
        stubEmptyView = rootView.findViewById(R.id.a2k);
        tvTopTitle = rootView.findViewById(R.id.a5o);
        ivSetting = rootView.findViewById(R.id.ri);
        ivSetting.setOnClickListener(this);

        // A pull posts the shared refresh event; the spinner is stopped later by the container
        // presenter callbacks, not here.
        minePtrFrameLayout.setPtrHandler(new PtrDefaultHandler(){
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mStateMachine != null) {
                    mStateMachine.postEventStr("unw.msg.viewRefresh");
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is only allowed while the app bar is fully expanded
                if (!isEnablePull) {
                    return false;
                }
                // Passes mRecyclerView instead of the given content view, so the default check
                // looks at whether that list can still scroll up.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });
        // Horizontal drags never start a pull.
        minePtrFrameLayout.disableWhenHorizontalMove(true);
        mHeaderView = new ISPtrMoonHeaderView(getContext());
        minePtrFrameLayout.initView(mHeaderView, mHeaderView);

        // Default gradient from two color resources for the header's parent; the grandparent gets
        // the same drawable in a posted runnable, which runs after the current layout pass.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[] {getResources().getColor(R.color.g8), getResources().getColor(R.color.g7)});
        ((View)mHeaderView.getParent()).setBackground(bg);
        ((View)mHeaderView.getParent()).post(new Runnable() {
            @Override
            public void run() {
                ((View)mHeaderView.getParent().getParent()).setBackgroundDrawable(bg);
            }
        });
        mHeaderView.updatePtrHeaderViewBgByIntColor(R.color.g8, R.color.g7);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded; any negative offset, even partial collapse,
                // disables pulling.
                MineFragment.isEnablePull = verticalOffset < 0 ? false : true;
                if (distance > 0) {
                    // Fade example: distance 450 and offset -225 give ratio 0.5, so toolbar and
                    // title info reach alpha 0.5 while the DX title container drops to 0.5; at
                    // -450 the toolbar is opaque and the title container invisible.
                    toolbar.setAlpha(Math.abs((float)verticalOffset / distance));
                    llTitleInfo.setAlpha(Math.abs((float)verticalOffset / distance));
                    dxTitleContainer.setAlpha(1 - Math.abs((float)verticalOffset / distance));
                }
            }
        });
        debugInit();
    }

    /**
     * Parses the "fields" object of the navigation bar JSON into MineTopInfoVO; the avatar is
     * loaded only when the left image URL is non-empty. Any exception, such as a missing item or a
     * malformed color, hides the avatar, logs, and skips the theme update.
     */
    public void setUserInfo(String dxModuleInfo) {
        try {
            MineTopInfoVO mineTopInfoVO = JSON.parseObject(new JSONObject(dxModuleInfo).optJSONObject("fields").toString(), MineTopInfoVO.class);
            if (!TextUtils.isEmpty(mineTopInfoVO.leftItem.imageUrl)) {
                ivUserImage.setVisibility(View.VISIBLE);
                Phenix.instance()
                    .load(mineTopInfoVO.leftItem.imageUrl)
                    .placeholder(R.drawable.jd)
                    .bitmapProcessors(new CropCircleBitmapProcessor(LocalDisplay.dp2px(4), Color.WHITE))
                    .into(ivUserImage);
            }
            tvTopTitle.setText(mineTopInfoVO.centerItem.title);
            // Color.parseColor throws on a malformed string, which sends control to the catch
            // block.
            tvTopTitle.setTextColor(Color.parseColor(mineTopInfoVO.centerItem.titleColor));
            Phenix.instance()
                .load(mineTopInfoVO.rightItem.imageUrl)
                .placeholder(R.drawable.o7)
                .into(ivSetting);

            updateThemeSkin(mineTopInfoVO);

        } catch (Exception e) {
            ivUserImage.setVisibility(View.GONE);
            UNWManager.getInstance().getLogger().error(TAG, "setUserInfo", e.getMessage());
        }
    }

    /**
     * Applies the theme gradient to the refresh frame, coordinator, title container, toolbar and
     * header parent; the header's grandparent gets a second drawable built from the same colors. A
     * bad color fails at the first parse, before any background changes.
     */
    public void updateThemeSkin(MineTopInfoVO mineTopInfoVO) {
        try {
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(mineTopInfoVO.theme.bgStartColor), Color.parseColor(mineTopInfoVO.theme.bgEndColor)});
            minePtrFrameLayout.setBackgroundDrawable(bg);
            mineCoordinatorLayout.setBackgroundDrawable(bg);
            dxTitleContainer.setBackgroundDrawable(bg);
            toolbar.setBackgroundDrawable(bg);

            ((View)mHeaderView.getParent()).setBackground(bg);

            GradientDrawable newBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(mineTopInfoVO.theme.bgStartColor), Color.parseColor(mineTopInfoVO.theme.bgEndColor)});
            ((View)mHeaderView.getParent().getParent()).setBackground(newBg);

            mHeaderView.updatePtrHeaderViewBgByStringColor(mineTopInfoVO.theme.bgStartColor, mineTopInfoVO.theme.bgEndColor);
        } catch (Exception e) {
            UNWManager.getInstance().getLogger().error(TAG, "updateThemeSkin", e.getMessage());
        }
    }

    @Override
    public String fetchDinamicEventParam() {
        // Without a context the dialog state cannot be read, so "HIDE" is reported.
        if (getContext() == null) {
            return "HIDE";
        }
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(sSharePreferenceName, Context.MODE_PRIVATE);
        // -1 when nothing was stored yet; MsgNotifyUtil decides from this timestamp.
        long lastShowTime = sharedPreferences.getLong(sSharePreferenceKey, -1);
        if (MsgNotifyUtil.isShowNotifyDialog(getContext(), lastShowTime) ) {
            return "DISPLAY";
        } else {
            return "HIDE";
        }
    }

    private static final String TAG = " MineFragment";

    private void initData() {
        // Registers the method as a supplier so DX reads the current value on demand; the snapshot
        // taken next is the baseline willBeDisplayed compares against.
        setDinamicEventParam("showMessageNotify", this::fetchDinamicEventParam);
        mShowMessageNotifyStr = fetchDinamicEventParam();

        setTransmissionParameter("sharePreferenceName", sSharePreferenceName);
        setTransmissionParameter("sharePreferenceDeleteKey", sSharePreferenceKey);

        DXCLoadMoreModel dxcLoadMoreModel = new DXCLoadMoreModel("联盟APP个人中心", "联盟APP个人中心，加载中...", "加载失败，稍后重试", "");
        setDXCLoadMoreModel(dxcLoadMoreModel);

        initListener();
    }

    private void initListener() {
        // Every outcome (success, failure, data error, empty list) ends the pull refresh;
        // initDataError also calls super first.
        setDXContainerPresenter(new UNWContainerPresenter() {
            @Override
            public void renderSuccess(View view) {
                if (minePtrFrameLayout != null) {
                    minePtrFrameLayout.refreshComplete();
                }
            }

            @Override
            public void renderFailed(String msg) {
                UNWManager.getInstance().getLogger().error(TAG, "setDXContainerPresenter",  "renderFailed: " + msg);
                if (minePtrFrameLayout != null) {
                    minePtrFrameLayout.refreshComplete();
                }
            }

            @Override
            public void initDataError(String type, String msg) {
                super.initDataError(type, msg);
                UNWManager.getInstance().getLogger().error(TAG, "setDXContainerPresenter", "renderFailed: " + msg);
                if (minePtrFrameLayout != null) {
                    minePtrFrameLayout.refreshComplete();
                }

            }

            @Override
            public void isEmptyList() {
                if (minePtrFrameLayout != null) {
                    minePtrFrameLayout.refreshComplete();
                }
            }
        });

        // Routes the base page pieces: top DX view to the title container, container view into
        // dxcLayout, navigation bar JSON to setUserInfo; multi-tab data is ignored.
        setDXPageRenderListener(new IDXPageRenderListener() {
            @Override
            public void getDXView(View view) {
                initTopDXView(view);
            }

            @Override
            public void getDXCView(View dXCView) {
                dxcLayout.addView(dXCView);
            }

            @Override
            public void getNavigationBarData(String jsonData) {
                setUserInfo(jsonData);
            }
            @Override
            public void getMultiTabData(List<TabModel> list) {

            }
        });
    }

    /**
     * The posted runnables run after layout, when measured heights are available: stubEmptyView
     * takes the DX container's height, and distance is computed for the fade.
     */
    public void initTopDXView(View view) {
        if (!isDXRegionRendered) {
            dxTitleContainer.addView(view);
            isDXRegionRendered =  true;
            dxTitleContainer.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = stubEmptyView.getLayoutParams();
                    lp.height = dxTitleContainer.getMeasuredHeight();
                    stubEmptyView.setLayoutParams(lp);
                }
            });

            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    distance = dxTitleContainer.getMeasuredHeight() - toolbar.getMeasuredHeight();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the settings icon registers this listener.
        if (v.getId() == R.id.ri) {
            MoonComponentManager.getInstance().getPageRouter().gotoPage(AppPageInfo.PAGE_SETTING);
            UTHelper.sendControlHit("Page_UserCenter", "setting");
        }
    }
    /**
     * Bulletin setup happens on the first display only; if dxBulletinLayout is still null the flag
     * stays true and willBeDisplayed returns early, skipping the notification check as well.
     */
    private boolean isFirstLoad = true;

    @Override
    public void willBeDisplayed() {

        // An invalid session logs out and returns before any tracking or loading.
        if (login != null && !login.checkSessionValid()) {
            UTHelper.sendControlHit("Page_UserCenter", "login_state_valid");
            LoginManager.logout("MineFragment willBeDisplayed checkSessionInValid");
            return;
        }
        UTHelper.sendControlHit("Page_UserCenter", "showMine");
        UnionLensUtil.generatePrepvid();
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity(), "Page_UserCenter");

        if (isFirstLoad) {
            if (dxBulletinLayout == null) {
                return;
            }
            isFirstLoad = false;
            // Runs 100 ms later and bails if the activity is gone; it renders only when
            // boardModelMap holds the "moon_dx_bulletin_board_mine" entry.
            dxBulletinLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (BulletinBoardManager.getInstance().mBulletinModuleModel.boardModelMap != null && BulletinBoardManager.getInstance().mBulletinModuleModel.boardModelMap.get("moon_dx_bulletin_board_mine") != null) {
                        mUNWDinamicXEngineTop = new AtomicDinamicXEngine(getContext(), "common_biz", new IDXEnginePresenter() {
                            @Override
                            public void renderSuccess(View view) {
                                // On success the board view is added, the manager is told it is
                                // shown, and an exposure event with scene "mine" is sent if the
                                // tracking service exists.
                                dxBulletinLayout.addView(view);
                                BulletinBoardManager.getInstance().showBulletinBoard("mine");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("scene", "mine");
                                IUTAction service = UNWManager.getInstance().getService(IUTAction.class);
                                if (service != null) {
                                    service.expoTrack("Page_dx_bulletin_board", "showDXBulletinBoard", null, null, map);
                                }
                            }

                            @Override
                            public void renderFailed(String msg) {

                            }
                        });
                        // Called after the engine is assigned, so registerEvent does not see a
                        // null engine; the close handler acts on dxBulletinLayout.
                        registerEvent();
                        BulletinBoardManager.getInstance().setMineDxBulletinLayout(dxBulletinLayout);
                        BulletinBoardModel boardModel =
                            BulletinBoardManager.getInstance().mBulletinModuleModel.boardModelMap.get("moon_dx_bulletin_board_mine");
                        mUNWDinamicXEngineTop.render(new DXEngineDataModel(boardModel.getTemplate(), boardModel.getRawJsonData()));
                    }
                }
            }, 100);
        }

        // When the dialog state changed since last seen, e.g. "HIDE" to "DISPLAY", the new value
        // is stored and a Refresh is posted so the page picks it up.
        if (!TextUtils.equals(mShowMessageNotifyStr, fetchDinamicEventParam())) {
            mShowMessageNotifyStr = fetchDinamicEventParam();
            postEventMsg(EventMsgType.Refresh);
        }
    }

    /**
     * Binds the DX "closeClick" event to CloseDxRegionEvent; only called from the bulletin
     * runnable once mUNWDinamicXEngineTop exists.
     */
    public void registerEvent() {
        mUNWDinamicXEngineTop.registerEvent("closeClick", new CloseDxRegionEvent(dxBulletinLayout));
    }

    @Override
    public void willBeHidden() {
        UTHelper.sendControlHit("Page_UserCenter", "hiddenMine");
        // Reports the page disappearance with this fixed spm value.
        SpmProcessor.pageDisappear(getActivity(), "a21wq.b1013274");
    }

    @Subscribe
    public void onMineRefresh(MineRefreshData data) {
        // Null data, or data not asking for a refresh, is ignored; a missing state machine also
        // skips it.
        if (data != null) {
            if (data.isNeedRefresh() && mStateMachine != null) {
                mStateMachine.postEventStr("unw.msg.viewRefresh");
            }
        }
    }

    @Override
    public String currFragmentTitle() {
        return getResources().getString(R.string.w_);
    }

    @Override
    public void onReceiveMessage(String messageName, com.alibaba.fastjson.JSONObject data, IOnReceveMessageCallback callback) {
        // A "bulletinBoardClose" message hides the mine bulletin board; other messages are
        // ignored.
        if (TextUtils.equals(messageName, "bulletinBoardClose")) {
            BulletinBoardManager.getInstance().hideDxDXBulletinBoard("moon_dx_bulletin_board_mine");
        }
    }

    public void debugInit() {
        // The debug entry appears only when isSupportPre is true; its click opens the debug tools
        // activity by class name.
        if (!DEVEnvironmentSwitch.isSupportPre()) {
            return;
        }
        rootView.findViewById(R.id.ha).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ha).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getActivity(), "com.telnenor.moon.DebugToolsActivity"));
            startActivity(intent);
        });
    }

    @Override
    public boolean needBizNotificationReceiver() {
        // Opts this page out of the base business notification receiver.
        return false;
    }

    /**
     * Reloads the page as a pull-down or a MineRefreshData event does.
     */
    @Override
    public void refresh() {
        if (mStateMachine != null) {
            mStateMachine.postEventStr("unw.msg.viewRefresh");
        }
    }

}
