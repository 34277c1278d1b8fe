/*
 * Hosts a MetaX container page whose address comes from the launching intent's "uri" extra, and
 * wires the app's views and abilities into it. onCreate runs in a fixed order: views are looked
 * up, then a ContainerOption builder is assembled from them, then the MetaXActivityImpl is created
 * from that builder and a fresh intent carrying the uri, and only then are the custom abilities
 * and template widgets registered on it. Lifecycle callbacks and container messages are forwarded
 * to or handled through that impl, and the loading, error and back-to-top views are toggled by the
 * listeners handed to the builder.
 */
package com.telnenor.union.app.metax.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.definewidgetnode.MoonDXWidgets;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.union.app.metax.ability.MoonCallJSBridgeAbility;
import com.telnenor.union.app.metax.ability.MoonCheckNotificationStatusAbility;
import com.telnenor.union.app.metax.ability.MoonJumpAbility;
import com.telnenor.union.app.metax.ability.UnwOpenSystemNotificationAbility;
import com.telnenor.union.app.metax.view.MoonPullToRefreshBar;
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
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;

import java.util.HashMap;

@Route(path = "/metax/activity")
public class MetaXActivity extends BaseActivity implements IUTPage, IAbilityReceiver {
    /**
     * Created in buildMetaXActivityImpl, so it is null until onCreate reaches that step; most uses
     * below guard against that.
     */
    public MetaXActivityImpl mMetaXActivityImpl;
    public ISViewContainer mIsViewContainer;
    public RelativeLayout mLeftTitleBar;
    public ImageView mBackToTop;

    private FrameLayout mContainerView;
    private LoadingView mLoadingView;
    /**
     * Set from the intent's "uri" extra in buildMetaXIntent and later re-parsed for the page name
     * and spm values.
     */
    private String mUri;
    /**
     * Filled by genContainerOptionBuilder and consumed by buildMetaXActivityImpl, so it must be
     * built first.
     */
    private ContainerOption.Builder mBuilder;

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.a9);
        initView();
        initData();
        buildMetaXActivityImpl();
        mMetaXActivityImpl.setStatusBar(this);
        registerAtomEvent();
        super.onCreate(bundle);
    }

    // Registers the app's custom abilities, keyed by their event ids
    private void registerAtomEvent() {
        // Without the impl or its register manager there is nowhere to register, so neither the
        // abilities nor the widgets are added.
        if (mMetaXActivityImpl == null || mMetaXActivityImpl.fetchMetaXRegisterManager() == null) {
            return;
        }
        HashMap<Long, AKIBuilderAbility> customEventMap = new HashMap<>();
        customEventMap.put(-3232294018965055203L, new MoonCheckNotificationStatusAbility.Builder());
        customEventMap.put(4701061244311522653L, new MoonJumpAbility.Builder());
        customEventMap.put(-4868353037950859663L, new UnwOpenSystemNotificationAbility.Builder());
        customEventMap.put(4738452702516121903L, new MoonCallJSBridgeAbility.Builder());
        mMetaXActivityImpl.fetchMetaXRegisterManager().registerCustomEventMap(customEventMap);
        // The app's own template nodes and functions, on the container's engine.
        DinamicXEngine dxEngine = mMetaXActivityImpl.getMetaXContainer() == null ? null : mMetaXActivityImpl.getMetaXContainer().mDxEngine;
        if (dxEngine != null) {
            MoonDXWidgets.registerOn(dxEngine);
        }
    }

    private void initView() {
        mContainerView = (FrameLayout) findViewById(R.id.u6);
        mLoadingView = (LoadingView) findViewById(R.id.u7);
        mIsViewContainer = (ISViewContainer) findViewById(R.id.qt);
        mLeftTitleBar = (RelativeLayout) findViewById(R.id.u9);
        // Closes the page; this bar is shown only alongside the error view, giving a way out when
        // content failed to load.
        mLeftTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBackToTop = (ImageView) findViewById(R.id.u5);
        mBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the container's list back to its first item; the button is only visible
                // once the first visible item is past position 0.
                if (mMetaXActivityImpl != null) {
                    mMetaXActivityImpl.getMetaXContainer().mRecyclerLayoutManager.scrollToPosition(0);
                }
            }
        });
    }

    private void initData() {
        // Retry on the error view re-sends the first-page request through the container, if one
        // exists.
        mIsViewContainer.setErrorViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMetaXActivityImpl != null && mMetaXActivityImpl.getMetaXContainer() != null) {
                    mMetaXActivityImpl.getMetaXContainer().sendRequestOfFirstPage();
                }
            }
        });
        genContainerOptionBuilder();
    }

    private void buildMetaXActivityImpl() {
        mMetaXActivityImpl = new MetaXActivityImpl(this);
        mMetaXActivityImpl.onCreate(buildMetaXIntent(), mBuilder);
    }

    /**
     * Builds a new intent rather than passing the activity's own, carrying only the uri as data;
     * with no extra, the intent has no data and mUri stays null.
     */
    private Intent buildMetaXIntent() {
        Intent intent = new Intent();
        if (getIntent() != null) {
            mUri = getIntent().getStringExtra("uri");
        }
        if (mUri != null) {
            intent.setData(Uri.parse(mUri));
        }
        return intent;
    }

    /**
     * Each listener maps a container event onto this activity's views: loading to the LoadingView,
     * errors to the error container plus the title bar, and scroll position to the back-to-top
     * button.
     */
    private void genContainerOptionBuilder() {
        mBuilder = new ContainerOption.Builder().withContainerView(mContainerView)
                .withLoadingViewListener(new ILoadingViewListener() {
                    @Override
                    public void showLoadingView() {
                        showLoading();
                    }

                    @Override
                    public void hideLoadingView() {
                        hideLoading();
                    }
                })
                .withErrorViewListener(new IErrorViewListener() {
                    @Override
                    public void showErrorView() {
                        if (mIsViewContainer != null) {
                            mIsViewContainer.setVisibility(View.VISIBLE);
                            mLeftTitleBar.setVisibility(View.VISIBLE);
                            // Shows the network-error state with a fixed message, image and retry
                            // label; the retry click is the listener set in initData.
                            mIsViewContainer.onNetworkError("亲，您的网络信号不太好喔～", R.drawable.pt, "刷新");
                        }
                    }

                    @Override
                    public void hideErrorView() {
                        if (mIsViewContainer != null) {
                            mIsViewContainer.setVisibility(View.GONE);
                            mLeftTitleBar.setVisibility(View.GONE);
                        }
                    }
                })
                .withMetaXOnScrollListener(new MetaXOnScrollListener() {
                    @Override
                    public void findFirstVisibleItemPosition(int firstVisibleItem) {
                        // For example, a first visible item of 3 shows the button, while 0 hides
                        // it again.
                        if (firstVisibleItem > 0) {
                            mBackToTop.setVisibility(View.VISIBLE);
                        } else {
                            mBackToTop.setVisibility(View.GONE);
                        }
                    }
                })
                .withDXContainerBaseConfig(new DXContainerBaseConfig() {
                    @Override
                    public TBAbsRefreshHeader getRefreshHeaderView(String identifier) {
                        return new MoonPullToRefreshBar(MetaXActivity.this, false);
                    }
                });
    }

    @Override
    public void onResume() {
        // Each lifecycle callback runs the platform step first and then forwards to the impl,
        // skipping it if the impl was never created.
        super.onResume();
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
    public void onReceiveMessage(String messageType, JSONObject message, IOnReceveMessageCallback callback) {
        // Null or empty types are dropped; only "showload" and "endload" are acted on and any
        // other type is ignored without using the callback.
        if (TextUtils.isEmpty(messageType)) {
            return;
        }
        switch (messageType) {
            case "showload":
                showLoading();
                break;
            case "endload":
                hideLoading();
                break;
        }
    }

    public void showLoading() {
        // Both show and hide change visibility and also call the view's own show or dismiss,
        // keeping the two in step.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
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
    public String getCurrentPageName() {
        // Returns "" when no uri was given; otherwise the query value, e.g. a uri ending
        // "?pageName=Home&spm=a.b" yields "Home", and null if the parameter is absent.
        return mUri != null ? Uri.parse(mUri).getQueryParameter("pageName") : "";
    }

    @Override
    public String getCurrentSpmCnt() {
        // Same parsing as the page name, reading the "spm" query parameter instead; "a.b" in the
        // example above.
        return mUri != null ? Uri.parse(mUri).getQueryParameter("spm") : "";
    }

    @Override
    public String getName() {
        // Reports the page name as this page's name, so it follows the same uri rules.
        return getCurrentPageName();
    }
}
