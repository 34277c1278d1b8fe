/*
 * Supplies the two home pages to the ViewPager and builds their custom tab views. getItem creates
 * a web page for position 1 and a MetaXHomeFragment for every other position. instantiateItem
 * records each page's fragment tag so that getCurrentFragment can later find the live fragment in
 * the FragmentManager. Page count and titles come from the shared title array.
 */
package com.telnenor.moon.home;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnenor.moon.R;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.ui.IBottomNavFragment;
import com.telnenor.union.app.configproperties.EnvHelper;
import com.telnenor.union.app.metax.ui.MetaXHomeFragment;

import java.util.HashMap;
import java.util.Map;

public class HomeTabFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private Context mContext;
    private SparseArray<String> mTabData;
    /**
     * Position to fragment tag, filled by instantiateItem and empty until the pager creates pages.
     */
    private Map<Integer, String> fragmentTagMap = new HashMap<>();

    public HomeTabFragmentAdapter(Context context, FragmentManager fm, SparseArray<String> tabData) {
        super(fm);
        mContext = context;
        fragmentManager = fm;
        mTabData = tabData;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment already attached under its tag, so the recorded
        // tag still matches after recreation.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentTagMap.put(position, fragment.getTag());
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabData.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            // The URL is chosen by whether the environment is online, and hideAiIcon=true is then
            // appended as a query parameter.
            return HomeWebFragment.newInstance(
                    Uri.parse(EnvHelper.getInstance().isOnLineEnv()
                                    ? "https://market.m.taobao.com/app/munion/union-im/index.html?disableNav=yes#/aiHome"
                                    : "https://market.wapa.taobao.com/app/munion/union-im/index.html?disableNav=yes#/aiHome")
                            .buildUpon()
                            .appendQueryParameter("hideAiIcon", "true")
                            .build().toString()
            );
        }
        return MetaXHomeFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mTabData.size();
    }

    public IBottomNavFragment getCurrentFragment(int position) {
        // An unrecorded position gives a null tag; any fragment found is cast to
        // IBottomNavFragment, so every page must implement it.
        String fragmentTag = fragmentTagMap.get(position);
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            return (IBottomNavFragment) fragment;
        }
        return null;
    }

    public View getTabView(String title, int position) {
        // Inflated with no parent, so the TabLayout attaches it later as the tab's custom view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.eh, null);
        TextView tv = v.findViewById(R.id.a2x);
        tv.setText(title);
        View indicator = v.findViewById(R.id.a2w);
        View beta = v.findViewById(R.id.a2z);
        // Position 0 starts with its indicator shown and its beta label hidden. Other positions
        // start with the indicator invisible and show the beta label only when the config flag is
        // on; otherwise they keep the layout's own setting.
        if (position == 0) {
            beta.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
        } else {
            if (OrangeConfigCenterManager.getInstance().useTabBeta()) {
                beta.setVisibility(View.VISIBLE);
            }
            indicator.setVisibility(View.INVISIBLE);
        }
        return v;
    }
}
