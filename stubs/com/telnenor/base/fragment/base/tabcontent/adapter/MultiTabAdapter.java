/* Stand-in for the maker's base-fragment module: pager adapter making one content fragment per
 * tab through the host's callback. */
package com.telnenor.base.fragment.base.tabcontent.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telnenor.base.fragment.base.tabcontent.MultiTabCateFragment;
import com.telnenor.base.fragment.base.tabcontent.model.MultiTabCateItemVo;

import java.util.ArrayList;
import java.util.List;

public class MultiTabAdapter extends FragmentStatePagerAdapter {
    public interface MultiFragmentCallBack {
        MultiTabCateFragment newFragment(int position, String url, String cateId, String contentQuery);
    }

    private final MultiFragmentCallBack callBack;
    private final List<MultiTabCateItemVo> tabs = new ArrayList<>();

    public MultiTabAdapter(FragmentManager fm, MultiFragmentCallBack callBack) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.callBack = callBack;
    }

    public void setTabs(List<MultiTabCateItemVo> list) {
        tabs.clear();
        if (list != null) {
            tabs.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MultiTabCateItemVo vo = tabs.get(position);
        Fragment fragment = callBack == null ? null
                : callBack.newFragment(position, vo.url, vo.cateId, vo.contentQuery);
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
