/*
 * Hosts a two-page home screen in a ViewPager tied to a TabLayout, with custom tab views built by
 * HomeTabFragmentAdapter: a native page at position 0 and a web page at position 1. onCreateView
 * must fill the position-to-type and position-to-title arrays before initView builds the adapter,
 * because the adapter's page count and titles come from them. Selecting a tab saves its type to a
 * disk cache, which initView reads back to restore the last tab. It also updates the static
 * currentTabFragment, which willBeDisplayed, willBeHidden and getWebView forward to.
 */
package com.telnenor.moon.home;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ILSDB;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.BottomNavActivity;
import com.telnenor.moon.ui.IBottomNavFragment;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.SoftKeyBoardHideUtil;
import com.telnenor.moon.utils.StatusBarUtils;
import com.telnenor.union.app.pagerouter.IUTPage;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;
import com.google.android.material.tabs.TabLayout;
import com.taobao.android.protodb.Key;
import com.taobao.sns.utils.LocalDisplay;

import java.util.HashMap;

public class HomeTabFragment extends Fragment implements IBottomNavFragment, IUTPage {
    public static final String TAB_AI = "ai";
    public static final String TAB_NORMAL = "normal";

    public static final String TAB_NORMAL_TITLE = "首页";
    public static final String TAB_AI_TITLE = "问一问";

    /**
     * Index of the shown page, 0 or 1, written by the tab listener and by selectTab.
     */
    public int mCurrentPosition = 0;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public HomeTabFragmentAdapter mAdapter;
    public BottomNavActivity mActivity;

    /**
     * Both arrays map page position to tab type and title; the adapter keeps this title array, so
     * its size is the page count.
     */
    public SparseArray<String> tabItemType = new SparseArray<>();
    public SparseArray<String> tabItemTitle = new SparseArray<>();

    /**
     * Static, so it is shared by every instance of this fragment; it is null until the adapter has
     * recorded a tag for the looked-up page.
     */
    public static IBottomNavFragment currentTabFragment;
    /**
     * Assigned only near the end of initView, after the first selectTab, so the tab listener must
     * null-check it.
     */
    public ImageView tabGuideImage;

    public static HomeTabFragment newInstance() {
        HomeTabFragment fragment = new HomeTabFragment();
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BottomNavActivity or this cast throws ClassCastException; the field
        // is later used for the bottom navigation container and the keyboard service.
        mActivity = (BottomNavActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // put replaces values under existing keys, so recreating the view still leaves exactly two
        // entries per array.
        tabItemType.put(0, TAB_NORMAL);
        tabItemType.put(1, TAB_AI);
        tabItemTitle.put(0, TAB_NORMAL_TITLE);
        tabItemTitle.put(1, TAB_AI_TITLE);

        View view = inflater.inflate(R.layout.ea, container, false);
        initView(view);
        SoftKeyBoardHideUtil.assistActivity(mActivity);
        return view;

    }

    private void initView(View root) {
        tabLayout = root.findViewById(R.id.a2y);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
        if (layoutParams != null) {
            // Places the tabs below the status bar plus a 10 dp gap; the cast assumes the
            // TabLayout sits in a FrameLayout.
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(mActivity) + LocalDisplay.dp2px(10);
            tabLayout.setLayoutParams(layoutParams);
        }

        viewPager = root.findViewById(R.id.a_z);
        mAdapter = new HomeTabFragmentAdapter(mActivity, getChildFragmentManager(), tabItemTitle);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs exist only after setupWithViewPager, and each gets a custom view whose indicator
        // the listener below shows or hides.
        for (int i = 0; i < tabItemTitle.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null)
                tabAt.setCustomView(mAdapter.getTabView(tabItemTitle.get(i), i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurrentPosition = tab.getPosition();
                // Persisting the type lets the next initView reopen this same tab.
                MoonIMHomeSwitcher.saveHomeTabIntoDiskCache(tabItemType.get(mCurrentPosition));
                currentTabFragment = mAdapter.getCurrentFragment(mCurrentPosition);
                // 发送 tab 点击埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("title", String.valueOf(tab.getText()));
                map.put("position", String.valueOf(tab.getPosition()));
                UTHelper.sendControlHit("Page_Discovery", "tab_click", map);
                if (currentTabFragment != null) {
                    currentTabFragment.willBeDisplayed();
                }
                // The web page at position 1 covers the bottom navigation. Returning to position 0
                // shows the navigation again, dismisses the guide image and closes any open soft
                // keyboard, ignoring any exception from doing so.
                if (mCurrentPosition == 1) {
                    mActivity.mBottomNavContainer.setVisibility(View.GONE);
                } else {
                    mActivity.mBottomNavContainer.setVisibility(View.VISIBLE);
                    if (tabGuideImage != null) {
                        tabGuideImage.setVisibility(View.GONE);
                    }
                    try {
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 隐藏软键盘
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                    }
                }

                View customView = tab.getCustomView();

                if (customView == null) {
                    return;
                }

                View indicator = customView.findViewById(R.id.a2w);
                if (indicator != null) {
                    indicator.setVisibility(View.VISIBLE);
                    // Position 0 gets a red indicator, any other position a blue one.
                    if (mCurrentPosition == 0) {
                        indicator.setBackgroundColor(Color.RED);
                    } else {
                        indicator.setBackgroundColor(Color.BLUE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // This local shadows the static field, so unselecting a tab never changes which
                // page currentTabFragment points to.
                IBottomNavFragment currentTabFragment = mAdapter.getCurrentFragment(tab.getPosition());
                if (currentTabFragment != null) {
                    currentTabFragment.willBeHidden();
                }
                View customView = tab.getCustomView();

                if (customView == null) {
                    return;
                }

                View indicator = customView.findViewById(R.id.a2w);
                if (indicator != null) {
                    indicator.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Only a cached value equal to normal opens position 0; a missing or different value, such
        // as null on a first launch, opens the web page at position 1.
        if (TextUtils.equals(MoonIMHomeSwitcher.getHomeTabFromDiskCache(), TAB_NORMAL)) {
            selectTab(TAB_NORMAL, null);
        } else {
            selectTab(HomeTabFragment.TAB_AI, null);
        }

        tabGuideImage = root.findViewById(R.id.a2u);
        // The flag is stored before the guide is shown so it appears once. If the storage service
        // is absent, isGuideShowed returns false and the guide appears on every view creation. A
        // tap on the image hides it.
        if (!isGuideShowed()) {
            //显示蒙层指导
            setGuideShowed(true);
            tabGuideImage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams guildParams = (FrameLayout.LayoutParams) tabGuideImage.getLayoutParams();
            if (guildParams != null) {
                guildParams.topMargin = StatusBarUtils.getStatusBarHeight(mActivity) + LocalDisplay.dp2px(40);
                tabGuideImage.setLayoutParams(guildParams);
            }
            tabGuideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabGuideImage.setVisibility(View.GONE);
                }
            });
        }
    }

    public static void setGuideShowed(boolean isShow) {
        ILSDB service = UNWManager.getInstance().getService(ILSDB.class);
        if (service != null) {
            service.insertBool(new Key("tab_guide_show"), isShow);
        }
    }

    public static boolean isGuideShowed() {
        ILSDB service = UNWManager.getInstance().getService(ILSDB.class);
        if (service != null) {
            return service.getBool(new Key("tab_guide_show"));
        }
        return false;
    }

    /**
     * 切换到指定类型的 tab，uri 不为空时向 web 页面发送 IM 事件
     *
     * @param tabType
     */
    public void selectTab(String tabType, @Nullable Uri uri) {
        // An empty or null tab type leaves the pager unchanged.
        if (TextUtils.isEmpty(tabType)) {
            return;
        }

        // SparseArray.indexOfValue compares with ==, so tabType must be one of the TAB_ constants
        // themselves; TAB_AI gives 1, and TAB_NORMAL gives 0.
        mCurrentPosition = tabItemType.indexOfValue(tabType);
        viewPager.setCurrentItem(mCurrentPosition);
        // The lookup finds a page only after instantiateItem has recorded its tag, so the IM event
        // is skipped for a page the pager has not created yet.
        currentTabFragment = mAdapter.getCurrentFragment(mCurrentPosition);
        if (currentTabFragment instanceof HomeWebFragment) {
            if (uri != null) {
                MoonIMPushHelper.sendIMEvent(uri, ((HomeWebFragment) currentTabFragment).getWebView());
            }
        }
    }

    public void willBeDisplayed() {
        // The static reference is looked up again from the current position before forwarding,
        // since the page may have been created after the last lookup.
        currentTabFragment = mAdapter.getCurrentFragment(mCurrentPosition);
        if (currentTabFragment != null)
            currentTabFragment.willBeDisplayed();
    }

    public void willBeHidden() {
        // Forwards to whatever page was last stored, without a new lookup.
        if (currentTabFragment != null)
            currentTabFragment.willBeHidden();
    }

    public WVUCWebView getWebView() {
        // Only the web page exposes a web view; the native page, or no page found, gives null.
        if (currentTabFragment instanceof HomeWebFragment) {
            return ((HomeWebFragment) currentTabFragment).getWebView();
        }
        return null;
    }

    @Override
    public String currFragmentTitle() {
        // This container reports empty strings for its title, page name and spm value, and ignores
        // messages and refresh.
        return "";
    }

    @Override
    public String getCurrentPageName() {
        return "";
    }

    @Override
    public String getCurrentSpmCnt() {
        return "";
    }

    @Override
    public void onReceiveMessage(String action, JSONObject message, IOnReceveMessageCallback callback) {

    }

    @Override
    public void refresh() {

    }

}
