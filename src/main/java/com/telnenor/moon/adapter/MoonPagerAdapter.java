package com.telnenor.moon.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages from a list of views, with optional titles for a tab strip. A page without a title
 * (no list, or a shorter one) has a null title.
 */
public class MoonPagerAdapter extends GuidePagerAdapter {
    private final List<String> mTitles;

    public MoonPagerAdapter(List<View> views) {
        this(views, null);
    }

    public MoonPagerAdapter(List<View> views, List<String> titles) {
        super(views);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles == null || position >= mTitles.size()) {
            return null;
        }
        return mTitles.get(position);
    }
}
