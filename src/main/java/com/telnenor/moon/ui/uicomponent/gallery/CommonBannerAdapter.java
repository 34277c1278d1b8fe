package com.telnenor.moon.ui.uicomponent.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager over the banner views. With looping allowed the count is practically endless and page p
 * shows view p modulo the view count, so the pager can keep flipping forward. That needs at least
 * three views, since the pager holds three pages at a time and one view can sit in one page only.
 */
public class CommonBannerAdapter extends PagerAdapter {
    private static final int LOOP_COUNT = Integer.MAX_VALUE / 2;

    private final ArrayList<View> mViews;
    /** For each view, the page that shows it now. */
    private final int[] mOwnerPositions;
    private boolean mLoop = true;

    public CommonBannerAdapter(ArrayList<View> views) {
        mViews = views;
        mOwnerPositions = new int[views.size()];
    }

    public void allowLooper() {
        mLoop = true;
        notifyDataSetChanged();
    }

    public void forbiddenLooper() {
        mLoop = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mViews.isEmpty()) {
            return 0;
        }
        return mLoop ? LOOP_COUNT : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % mViews.size();
        View view = mViews.get(index);
        // Going backwards the pager may ask for a view before releasing the page that shows it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        mOwnerPositions[index] = position;
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int index = position % mViews.size();
        // The view has moved on to another page already; that page keeps it.
        if (mOwnerPositions[index] == position) {
            container.removeView((View) object);
        }
    }
}
