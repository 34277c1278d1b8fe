/*
 * Hosts a DinamicX-based home page inside an Android activity. onCreate binds the layout's views
 * and fills a container option builder whose listeners send the container's loading, error, scroll
 * and refresh-header callbacks back to this activity's views. It then creates a MetaXActivityImpl
 * with one plugin and an intent built from the launch "uri" extra, and registers custom abilities
 * and template widgets on it. Later lifecycle callbacks are forwarded to that impl, the same uri
 * supplies the page name and spm values for tracking, and the messages "showload" and "endload"
 * toggle the loading view.
 */
package com.telnenor.union.app.metaxhome;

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
import com.telnenor.unwmetax.plugins.MetaxBasePlugin;
import com.taobao.android.abilitykit.AKIBuilderAbility;
import com.taobao.android.dinamicx.DXContainerBaseConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/home/activity")
public class MetaXHomeActivity extends BaseActivity implements IUTPage, IAbilityReceiver {

    /**
     * Filled by genContainerOptionBuilder during initData and handed to the impl in
     * buildMetaXActivityImpl, so initData has to run first or the impl receives null.
     */
    private ContainerOption.Builder mBuilder;

    public MetaXActivityImpl mMetaXActivityImpl;
    public ISViewContainer mIsViewContainer;
    private FrameLayout mContainerView;
    private LoadingView mLoadingView;
    public RelativeLayout mLeftTitleBar;
    public ImageView mBackToTop;
    /**
     * Raw "uri" extra of the launching intent, set in buildMetaXIntent; while it is null the
     * tracking getters return an empty string.
     */
    private String mUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and initView run before initData, because initData calls a method
        // on mIsViewContainer and captures mContainerView in the builder.
        setContentView(R.layout.a9);
        initView();
        initData();
        List<MetaxBasePlugin> list = new ArrayList<>();
        list.add(new MetaXHomePlugin());
        buildMetaXActivityImpl(list);

        mMetaXActivityImpl.setStatusBar(this);
        registerAtomEvent();
        super.onCreate(savedInstanceState);

    }

    /**
     * Maps numeric event keys to ability builders and registers them as one map. The whole step is
     * skipped when the impl or its register manager is missing, and widget registration is also
     * skipped when the container or its engine is null.
     */
    private void registerAtomEvent() {
        if (mMetaXActivityImpl != null && mMetaXActivityImpl.fetchMetaXRegisterManager() != null) {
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
    }


    private void initView() {
        mContainerView = (FrameLayout) findViewById(R.id.u6);
        mLoadingView = (LoadingView) findViewById(R.id.u7);
        mIsViewContainer = (ISViewContainer) findViewById(R.id.qt);
        mLeftTitleBar = (RelativeLayout) findViewById(R.id.u9);
        // The title bar works as a back button that closes the page; showErrorView and
        // hideErrorView toggle it together with the error view.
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
                if (mMetaXActivityImpl != null) {
                    // Jumps straight to the first item without animation; the scroll listener then
                    // reports position 0 and hides this button.
                    mMetaXActivityImpl.getMetaXContainer().mRecyclerLayoutManager.scrollToPosition(0);
                }
            }
        });
    }

    private void initData() {
        // The error view's retry action asks the container for the first page again, and does
        // nothing while the impl or its container is not built yet.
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

    private void buildMetaXActivityImpl(List<MetaxBasePlugin> list) {
        mMetaXActivityImpl = new MetaXActivityImpl(this, list);
        mMetaXActivityImpl.onCreate(buildMetaXIntent(), mBuilder);
    }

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
                            // Shows the network error message with an image and a refresh button
                            // label.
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
                    public void findFirstVisibleItemPosition(int position) {
                        // The container reports the first visible item index: for example 3 shows
                        // the back-to-top button and 0 hides it, so it appears only after the list
                        // has scrolled past its first item.
                        if (position > 0) {
                            mBackToTop.setVisibility(View.VISIBLE);
                        } else {
                            mBackToTop.setVisibility(View.GONE);
                        }
                    }
                })
                .withDXContainerBaseConfig(new DXContainerBaseConfig() {
                    @Override
                    public TBAbsRefreshHeader getRefreshHeaderView(String s) {
                        // A new header view is built on each call, and the string argument is not
                        // read.
                        return new MoonPullToRefreshBar(MetaXHomeActivity.this, false);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The impl is created in onCreate; the null check keeps forwarding from throwing if
        // creation never ran.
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
        // The base activity is torn down first and the impl after it, the same call-then-forward
        // order used by the other lifecycle methods.
        super.onDestroy();
        if (mMetaXActivityImpl != null) {
            mMetaXActivityImpl.onDestroy();
        }
    }

    @Override
    public void onReceiveMessage(final String message, JSONObject data, IOnReceveMessageCallback callback) {
        // A null or empty message is ignored. Only the two names below have an effect; any other
        // message falls through the switch and does nothing, and data and callback are not read
        // here.
        if (TextUtils.isEmpty(message)) return;
        switch (message) {
            case "showload":
                showLoading();
                break;
            case "endload":
                hideLoading();
                break;
        }
    }

    /**
     * Makes the view visible before calling show(); hideLoading mirrors this with GONE and
     * dismiss(). Both do nothing if the view was not found.
     */
    public void showLoading() {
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
        // Parses mUri again on each call. For example, a uri with the query
        // "pageName=Home&spm=a.b" yields "Home". If the parameter is absent, getQueryParameter
        // returns null rather than an empty string.
        if (mUri != null) {
            Uri spmUri = Uri.parse(mUri);
            return spmUri.getQueryParameter("pageName");
        }
        return "";
    }

    @Override
    public String getCurrentSpmCnt() {
        // Same parsing as getCurrentPageName, reading the "spm" query parameter; the example uri
        // above gives "a.b".
        if (mUri != null) {
            Uri spmUri = Uri.parse(mUri);
            return spmUri.getQueryParameter("spm");
        }
        return "";
    }

    @Override
    public String getName() {
        // Returns exactly the page name, so it has the same null and empty cases as
        // getCurrentPageName.
        return getCurrentPageName();
    }

}
