/*
 * Supplies one HomeCateFragment per HomeCateItem to a ViewPager, passing the home fragment, the
 * position and the category label. Being state-based, it may destroy pages away from the current
 * one and save their state.
 */
package com.telnenor.moon.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomeCateViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<HomeCateItem> mBannerTabs;
    private HomeFragment mHomeFragment;

    public HomeCateViewPagerAdapter(HomeFragment fragment, FragmentManager fragmentManager, List<HomeCateItem> tabs) {
        super(fragmentManager);
        mBannerTabs = tabs;
        mHomeFragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeCateFragment.newInstance(mHomeFragment, position, mBannerTabs.get(position).category);
    }

    @Override
    public int getCount() {
        return mBannerTabs.size();
    }

    /**
     * Returning POSITION_NONE for every page makes a data set change drop and recreate all pages
     * instead of keeping existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
