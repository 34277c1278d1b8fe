/* Stand-in for the maker's base-fragment module: a page of tabs (a top DX area, a TabLayout and a
 * ViewPager of MultiTabCateFragments made by the host's callback). The views are put into the
 * first RoundFrameLayout of the host's layout, or the layout itself. Tabs arrive through
 * setTabList; the listener is told of each new list. */
package com.telnenor.base.fragment.base.tabcontent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnenor.base.fragment.base.tabcontent.adapter.MultiTabAdapter;
import com.telnenor.base.fragment.base.tabcontent.model.MultiTabCateItemVo;
import com.telnenor.base.fragment.base.tabcontent.view.RoundFrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTabFragment extends Fragment {
    public List<MultiTabCateItemVo> mTabList = new ArrayList<>();
    public FrameLayout dxTopLayout;
    public TabLayout boardTabLayout;
    public ViewPager mViewPager;
    public int currentTabPosition;
    protected MultiTabAdapter mAdapter;
    protected ITabContentListener mTabContentListener;
    protected String mUTPageName;
    protected String mUTSpm;

    public abstract View getInflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract MultiTabAdapter.MultiFragmentCallBack getInitMultiFragmentCallBack();

    public void setUTPageNameAndSpm(String pageName, String spm) {
        this.mUTPageName = pageName;
        this.mUTSpm = spm;
    }

    public void setTabContentListener(ITabContentListener listener) {
        this.mTabContentListener = listener;
    }

    public void setTabList(List<MultiTabCateItemVo> list) {
        mTabList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (mAdapter != null) {
            mAdapter.setTabs(mTabList);
        }
        if (mTabContentListener != null) {
            mTabContentListener.fetchTabLayoutData(mTabList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = getInflateView(inflater, container);
        initView(view);
        return view;
    }

    public void initView(View view) {
        Context context = view.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        dxTopLayout = new FrameLayout(context);
        boardTabLayout = new TabLayout(context);
        boardTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        content.addView(dxTopLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(boardTabLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ViewGroup host = findRoundFrame(view);
        if (host == null && view instanceof ViewGroup) {
            host = (ViewGroup) view;
        }
        if (host != null) {
            host.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mAdapter = new MultiTabAdapter(getChildFragmentManager(), getInitMultiFragmentCallBack());
        mAdapter.setTabs(mTabList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabPosition = position;
            }
        });
        boardTabLayout.setupWithViewPager(mViewPager);
    }

    private static ViewGroup findRoundFrame(View view) {
        if (view instanceof RoundFrameLayout) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGroup found = findRoundFrame(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
