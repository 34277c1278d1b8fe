/*
 * Shows billboard content in a multi-tab DX container fragment and sizes its view pager to fill
 * the screen below the header. initView sets the default state machine, the load-more texts and
 * the "2hour" default tab, and registers for EventBus show events. Once the DX view arrives and
 * once the first render succeeds, a posted task computes the pager height from the measured top
 * view, the tabs, the bottom bar and the navigation bar. The pull-refresh header first gets fixed
 * default colors, and the theme kit may override them.
 */
package com.telnenor.union.app.billboard;

import telnenor.com.unwbase.UNWManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.telnenor.base.fragment.base.tabcontent.MultiTabCateFragment;
import com.telnenor.base.fragment.base.tabcontent.view.CustomDXViewPager;
import com.telnenor.moon.R;
import com.telnenor.moon.features.home.theme.APPThemeKitManager;
import com.telnenor.moon.features.home.theme.APPThemeKitModel;
import com.telnenor.moon.view.ISPtrMoonHeaderView;
import com.telnenor.unwdinamicxcontainer.diywidget.tabcontent.UIUtils;
import com.telnenor.unwdinamicxcontainer.model.dxcengine.DXCLoadMoreModel;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerViewPager;
import com.taobao.android.dxcontainer.IDXContainerTabViewPagerInterface;
import com.taobao.sns.utils.LocalDisplay;
import com.taobao.uikit.extend.utils.NavigationBarUtils;

import in.srain.cube.ptr.PtrUIHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillboardCateFragment extends MultiTabCateFragment {
    private static final String KEY_BIZTYPE = "dataList";

    /**
     * Static, so shared by all instances; reset when an instance creates its view, so its show
     * events can trigger a remeasure until it has measured.
     */
    public static boolean isInvokeReMeasure = false;
    /**
     * Read once at construction; the pager height is this total minus the pieces below.
     */
    public final int screenHeight = LocalDisplay.SCREEN_HEIGHT_PIXELS;
    /**
     * These pixel heights are subtracted from screenHeight in updateDXCPagerHeight.
     */
    public int topDXLayoutHeight, subListOffset, firstTabHeight, secondTabHeight, bottomTabTabHeight, navHeight;
    /**
     * Set in onAttach; updateDXCPagerHeight does nothing while it is null.
     */
    public Context mContext;

    public static MultiTabCateFragment newInstance(int position, String cmil, String bizType,String navKey) {
        MultiTabCateFragment fragment = new BillboardCateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("pageName", cmil);
        bundle.putString("bizType", KEY_BIZTYPE);
        bundle.putString("navKey", navKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setMultiTabDefaultStateMachineData(BillboardUtil.fetchMultiTabDefaultStateMachineData());
        setDefaultStateEngineFileName("default");
        setDXCLoadMoreModel(new DXCLoadMoreModel(getResources().getString(R.string.r0), getResources().getString(R.string.r0),
            getResources().getString(R.string.qy), getResources().getString(R.string.s0)));
        setDefaultMultiTabTabKey("2hour");
        isInvokeReMeasure = false;

        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public IDXContainerTabViewPagerInterface getTabViewPagerInterface() {
        // Supplies CustomDXViewPager so that updateDXCPagerHeight can size it through
        // updateHeightAndMeasure or updateGlobalHeight.
        return new IDXContainerTabViewPagerInterface() {
            @Override
            public DXContainerViewPager newViewPager(Context context, DXContainerEngine engine) {
                return new CustomDXViewPager(context, engine);
            }
        };
    }

    @Override
    public void setHeaderView() {
        // Fixed default text and background colors; updateThemeSkin may replace them.
        mHeaderView = new ISPtrMoonHeaderView(getContext());
        mPtrFrameLayout.initView(mHeaderView, (PtrUIHandler) mHeaderView);
        ((ISPtrMoonHeaderView) mHeaderView).updatePtrHeaderViewTextColor("#646464");
        ((View) mHeaderView.getParent()).setBackgroundColor(Color.parseColor("#FF3A3A"));
    }

    @Override
    public void updateThemeSkin() {
        super.updateThemeSkin();
        // Any failure is swallowed and the defaults stay, for example a missing kit or billboard
        // section, or a color string that Color.parseColor rejects.
        try {
            APPThemeKitModel kit = APPThemeKitManager.getInstance().getAppThemeKit();
            ((ISPtrMoonHeaderView) mHeaderView).updatePtrHeaderViewTextColor(kit.billboard.pullRefreshTextColor);
            ((View) mHeaderView.getParent()).setBackgroundColor(Color.parseColor(kit.billboard.pullRefreshBgColor));
        } catch (Exception e) {
        }
    }

    @Override
    public void onGetDXView(View dxView) {
        super.onGetDXView(dxView);
        // The posted task skips the work until dxTopView has a nonzero measured height, so an
        // early call is harmless.
        updateDXCPagerHeight();
    }

    @Override
    public void onInitDataRenderSuccess(String s) {
        super.onInitDataRenderSuccess(s);
        updateDXCPagerHeight();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void updateDXCPagerHeight() {
        // Posted so it runs after the pending layout pass, when measured heights are available.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // If the top view is not measured yet, nothing happens and isInvokeReMeasure stays
                // false, so the next show event retries.
                if (mContext != null && !isDetached() && dxTopView != null && dxTopView.getMeasuredHeight() > 0) {

                    try {
                        topDXLayoutHeight = dxTopView.getMeasuredHeight();
                        subListOffset = mContext.getResources().getDimensionPixelOffset(R.dimen.dx);
                        secondTabHeight = UIUtils.px2adapterPx(mContext, 48);
                        bottomTabTabHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.k3);
                        // The cast needs an Activity context; any exception is logged below and
                        // skips the remaining sizing.
                        navHeight = NavigationBarUtils.isNavigationBarShown((Activity) mContext) ? NavigationBarUtils.getNavigationBarHeight((Activity) mContext) : 0;
                        // The pager takes the screen height left after the header, tabs, bottom bar and navigation bar
                        if (mRecyclerView.getChildCount() >= 2) {
                            View tabLayoutView;
                            CustomDXViewPager pageContent;
                            // The pager and the tab row may sit in either order; the child that is
                            // a CustomDXViewPager is the pager.
                            if (mRecyclerView.getChildAt(0) instanceof CustomDXViewPager) {
                                tabLayoutView = mRecyclerView.getChildAt(1);
                                pageContent = (CustomDXViewPager) mRecyclerView.getChildAt(0);
                            } else {
                                tabLayoutView = mRecyclerView.getChildAt(0);
                                pageContent = (CustomDXViewPager) mRecyclerView.getChildAt(1);
                            }
                            // The measured tab row replaces the 48 px estimate. Example: screen
                            // 2000, top 600, offset 20, tabs 120, bottom bar 100, no navigation
                            // bar and firstTabHeight 0 give 2000-600-0-20-120-100-0 = 1160.
                            secondTabHeight = tabLayoutView.getMeasuredHeight();
                            pageContent.updateHeightAndMeasure(screenHeight - topDXLayoutHeight - firstTabHeight - subListOffset - secondTabHeight - bottomTabTabHeight - navHeight);
                        } else {
                            // With fewer than two children there is no pager to size, so the
                            // static global height is set instead, using the estimated tab height.
                            CustomDXViewPager.updateGlobalHeight(screenHeight - topDXLayoutHeight - firstTabHeight - subListOffset - secondTabHeight - bottomTabTabHeight - navHeight);
                        }
                    } catch (Exception e) {
                        UNWManager.getInstance().getLogger().error("BillboardCateFragment", "updateDXCPagerHeight", e.getMessage());
                    }
                    // Set even when the try block failed, so later show events stop retrying.
                    isInvokeReMeasure = true;
                }

            }
        });

    }

    @Subscribe
    public void onWillShowTabEvent(BillboardShowEvent event) {
        // The flag is static, so this only remeasures while no instance has measured since the
        // last initView.
        if (event.willShow && (!isInvokeReMeasure)) {
            updateDXCPagerHeight();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean needBizNotificationReceiver() {
        return false;
    }
}
