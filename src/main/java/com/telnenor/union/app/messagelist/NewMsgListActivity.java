/*
 * Hosts the message center screen, whose list content is rendered by a MetaXActivityImpl container
 * rather than by this activity. onCreate runs a fixed order: look up views, build the container
 * options, create the container with a request intent, apply the status bar, then register custom
 * abilities. The options builder wires the container's loading, error and scroll callbacks back
 * into this activity's loading view, error view, title bar and back-to-top arrow. Lifecycle
 * callbacks are forwarded to the container, and "showload"/"endload" messages received through
 * IAbilityReceiver toggle the same loading view.
 */
package com.telnenor.union.app.messagelist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.union.app.metax.ability.MoonCallJSBridgeAbility;
import com.telnenor.union.app.metax.ability.MoonCheckNotificationStatusAbility;
import com.telnenor.union.app.metax.ability.MoonJumpAbility;
import com.telnenor.union.app.metax.ability.UnwOpenSystemNotificationAbility;
import com.telnenor.union.app.pagerouter.IUTPage;
import com.telnenor.union.app.views.LoadingView;
import com.telnenor.unwdinamicxcontainer.diywidget.viewcontainer.ISViewContainer;
import com.telnenor.unwmetax.container.ContainerOption;
import com.telnenor.unwmetax.container.MetaXActivityImpl;
import com.telnenor.unwmetax.interfaces.IAbilityReceiver;
import com.telnenor.unwmetax.interfaces.IErrorViewListener;
import com.telnenor.unwmetax.interfaces.ILoadingViewListener;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;
import com.telnenor.unwmetax.interfaces.MetaXOnScrollListener;
import com.taobao.android.abilitykit.AKIBuilderAbility;
import com.taobao.android.dinamicx.DXContainerBaseConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心主页面
 */
public class NewMsgListActivity extends BaseActivity implements IUTPage, IAbilityReceiver {

    private RecyclerView recyclerView;

    public RelativeLayout mLeftTitleBar;

    /**
     * 顶部箭头
     */
    public ImageView mBackToTop;

    private boolean isFirst = true;

    /**
     * metaX activity
     */
    public MetaXActivityImpl mMetaXActivityImpl;

    /**
     * 内容容器
     */
    private FrameLayout mContainerView;
    /**
     * Options built by genContainerOptionBuilder during initData; it stays null until then and is
     * passed to MetaXActivityImpl.onCreate, so initData must run before buildMetaXActivityImpl.
     */
    private ContainerOption.Builder mBuilder;
    /**
     * Shown and hidden both by the container's loading listener and by the "showload"/"endload"
     * messages in onReceiveMessage.
     */
    private LoadingView mLoadingView;
    /**
     * 容错 view
     */
    public ISViewContainer mIsViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initView finds the views that initData and the options builder use,
        // and mBuilder must exist before the container is created. setStatusBar and
        // registerAtomEvent need the container that buildMetaXActivityImpl assigns.
        setContentView(R.layout.a9);
        initView();
        initData();
        buildMetaXActivityImpl();
        mMetaXActivityImpl.setStatusBar(this);
        registerAtomEvent();
        super.onCreate(savedInstanceState);
    }


    /**
     * 注册自定义 ability
     */
    private void registerAtomEvent() {
        // Skips registration entirely when the container or its register manager is absent, so
        // none of the four custom abilities are available in that case.
        if (mMetaXActivityImpl != null && mMetaXActivityImpl.fetchMetaXRegisterManager() != null) {
            // keys are the ability event ids
            HashMap<Long, AKIBuilderAbility> customEventMap = new HashMap<>();
            customEventMap.put(-3232294018965055203L,
                    new MoonCheckNotificationStatusAbility.Builder());
            customEventMap.put(4701061244311522653L,
                    new MoonJumpAbility.Builder());
            customEventMap.put(-4868353037950859663L,
                    new UnwOpenSystemNotificationAbility.Builder());
            customEventMap.put(4738452702516121903L,
                    new MoonCallJSBridgeAbility.Builder());
            // All four builders are handed over in one call, keyed by their event ids.
            mMetaXActivityImpl.fetchMetaXRegisterManager().registerCustomEventMap(customEventMap);
        }
    }

    private void initView() {
        // Each lookup must succeed before initData runs, because the listeners bound there call
        // methods on mIsViewContainer and mLeftTitleBar without null checks on the title bar.
        mContainerView = findViewById(R.id.u6);
        mLoadingView = findViewById(R.id.u7);
        mIsViewContainer = findViewById(R.id.qt);
        mLeftTitleBar = findViewById(R.id.u9);
        mLeftTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 关闭页面
                 */
                finish();
            }
        });
        mBackToTop = findViewById(R.id.u5);
        mBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMetaXActivityImpl != null) {
                    // Jumps straight to the first item, without a smooth scroll.
                    mMetaXActivityImpl.getMetaXContainer().mRecyclerLayoutManager.scrollToPosition(0);
                }
            }
        });
    }

    private void initData() {
        //绑定容错view点击事件
        mIsViewContainer.setErrorViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMetaXActivityImpl != null && mMetaXActivityImpl.getMetaXContainer() != null) {
                    // Retry from the error view reloads only the first page; the container's error
                    // listener is then expected to hide the error view again.
                    mMetaXActivityImpl.getMetaXContainer().sendRequestOfFirstPage();
                }
            }
        });
        //构建 container options
        genContainerOptionBuilder();
    }

    /**
     * build metax activity impl
     */
    private void buildMetaXActivityImpl() {
        mMetaXActivityImpl = new MetaXActivityImpl(this);
        // Passes the request intent and the options built earlier; if mBuilder were still null the
        // container would get no loading, error or scroll callbacks.
        mMetaXActivityImpl.onCreate(buildMetaXIntent(), mBuilder);
    }

    /**
     * 构建 metax intent
     */
    private Intent buildMetaXIntent() {
        Intent intent = new Intent();
        // The base URI carries the login flag, business code, API name and API version as query
        // parameters.
        Uri.Builder origUri = Uri.parse("moon://messageCenter?needLogin=1&bizCode=message_box&api=mtop.telnenor.moon.provider.metax.message.center.query&apiVersion=1.0").buildUpon();
        Map map = new HashMap();
        map.put("queryUnreadCount", true);
        map.put("topCategoryId", "0");
        // The extra arguments are serialized as JSON, for example
        // {"queryUnreadCount":true,"topCategoryId":"0"}, and appendQueryParameter URL-encodes that
        // text into a single "args" parameter.
        origUri.appendQueryParameter("args", JSON.toJSONString(map));
        intent.setData(origUri.build());
        return intent;
    }


    private void genContainerOptionBuilder() {
        mBuilder = new ContainerOption.Builder()
                .withContainerView(mContainerView) //容器view放在 mContainerView
                .withLoadingViewListener(new ILoadingViewListener() {
                    @Override
                    public void showLoadingView() {
                        showLoading();
                    }

                    @Override
                    public void hideLoadingView() {
                        hideLoading();
                    }
                }).withErrorViewListener(new IErrorViewListener() {
                    @Override
                    public void showErrorView() {
                        if (mIsViewContainer != null) {
                            mIsViewContainer.setVisibility(View.VISIBLE);
                            mLeftTitleBar.setVisibility(View.VISIBLE);
                            // Shows the network-error message with the drawable and the "刷新"
                            // button label; tapping it triggers the first-page retry bound in
                            // initData.
                            mIsViewContainer.onNetworkError("亲，您的网络信号不太好喔～",
                                    R.drawable.pt, "刷新");
                        }
                    }

                    @Override
                    public void hideErrorView() {
                        if (mIsViewContainer != null) {
                            mIsViewContainer.setVisibility(View.GONE);
                            // The left title bar follows the error view's visibility, so it is
                            // visible only while the error view is shown.
                            mLeftTitleBar.setVisibility(View.GONE);
                        }

                    }
                })
                .withMetaXOnScrollListener(new MetaXOnScrollListener() {
                    @Override
                    public void findFirstVisibleItemPosition(int firstVisiblePosition) {
                        // The arrow appears once the list has scrolled past its first item:
                        // position 3 shows it, and position 0 hides it.
                        if (firstVisiblePosition > 0) {
                            mBackToTop.setVisibility(View.VISIBLE);
                        } else {
                            mBackToTop.setVisibility(View.GONE);
                        }
                    }
                })
                .withDXContainerBaseConfig(new DXContainerBaseConfig());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle method calls super first and then forwards to the container; the null
        // check covers the case where onCreate has not yet created it.
        if (mMetaXActivityImpl != null) {
            mMetaXActivityImpl.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMetaXActivityImpl != null) {
            mMetaXActivityImpl.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMetaXActivityImpl != null) {
            mMetaXActivityImpl.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMetaXActivityImpl != null) {
            mMetaXActivityImpl.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMetaXActivityImpl != null) {
            mMetaXActivityImpl.onDestroy();
        }
    }


    @Override
    public void onReceiveMessage(String event, JSONObject msgData, IOnReceveMessageCallback callback) {
        // Null or empty events return at once, and events other than "showload" and "endload" fall
        // through the switch with no effect.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        switch (event) {
            case "showload":
                showLoading();
                break;

            case "endload":
                hideLoading();
                break;
        }
    }

    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            // Visibility is set before show() is called and cleared before dismiss() in
            // hideLoading, so both calls act on a view in the matching state.
            mLoadingView.show();
        }
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.dismiss();
        }
    }

    @Override
    public String getName() {
        // Reports the same fixed page name as getCurrentPageName.
        return getCurrentPageName();
    }

    @Override
    public String getCurrentPageName() {
        return "Page_MetaXMsgBox";
    }

    @Override
    public String getCurrentSpmCnt() {
        // Returns a fixed identifier string that never changes for this page.
        return "a21wq.27995998";
    }
}
