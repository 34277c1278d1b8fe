/*
 * Tells a GridLayoutManager how many spans each adapter position takes, using the item info
 * registered for that position's view type, or 20 when none is registered.
 */
package com.telnenor.moon.features.home;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alimamaunion.common.listpage.CommonItemInfo;

public class CommonGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    private RecyclerView.Adapter mAdapter;

    public CommonGridSpanLookup(RecyclerView.Adapter adapter){
        this.mAdapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // Span depends only on view type, so every item of one type gets the same width.
        CommonItemInfo commonItemInfo = CommonItemInfo.findItemInfo(mAdapter.getItemViewType(position));
        if (commonItemInfo != null){
            return commonItemInfo.spanSize;
        }
        // default span for view types without registered item info
        return 20;
    }
}
