/*
 * Replaces the recommend section of a shared list adapter: existing rows holding a
 * HomeRecommendItem or HomeRecommendTitleItem are dropped, the remaining rows keep their order,
 * and the new data is appended after them.
 */
package com.telnenor.moon.features.home.adapter;

import com.telnenor.moon.features.home.item.HomeRecommendItem;
import com.telnenor.moon.features.home.item.HomeRecommendTitleItem;
import com.alimamaunion.common.listpage.CommonItemInfo;
import com.alimamaunion.common.listpage.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePageRecyclerAdapter extends CommonRecyclerAdapter {
    public void notifyRefreshRecommend(List<CommonItemInfo> data) {
        final List<CommonItemInfo> old = new ArrayList<>();
        // A null or empty list leaves the adapter untouched, so the old recommend rows stay on
        // screen instead of being cleared.
        if (data != null && data.size() > 0) {
            old.addAll(mCommonItemInfos);
            //先清空旧的推荐数据
            for (int i = old.size() - 1; i >= 0; i--) {
                CommonItemInfo itemInfo = old.get(i);
                if (itemInfo.commonBaseItem instanceof HomeRecommendItem || itemInfo.commonBaseItem instanceof HomeRecommendTitleItem) {
                    old.remove(i);
                }
            }
            mCommonItemInfos.clear();
            mCommonItemInfos.addAll(old);
            mCommonItemInfos.addAll(data);
            notifyDataSetChanged();
        }
    }
}
