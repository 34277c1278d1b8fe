/*
 * Builds and binds one home-list card that shows a three-column grid of items, a subtitle tip with
 * an optional unlock link, and two targets that open a "more" page. createView inflates the
 * layout, caches the child views in fields and attaches a GridLayoutManager and a
 * HomeHighCommissionItemAdapter. onBindViewHolder reads those fields, so it must run after
 * createView. Each bind reports an exposure tag carrying the item list, collapses the card when
 * the list is empty, passes the list and src to the adapter, and replaces the click listeners that
 * route to the item's URLs.
 */
package com.telnenor.moon.features.home.viewholder;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.moon.R;
import com.telnenor.moon.features.home.adapter.HomeHighCommissionItemAdapter;
import com.telnenor.moon.features.home.item.HomeHighCommissionItem;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.alimamaunion.common.listpage.CommonBaseViewHolder;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHighCommissionViewHolder implements CommonBaseViewHolder<HomeHighCommissionItem> {
    /**
     * When this holds an IpChange, each method below passes its signature string and arguments to
     * ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created once in createView and reused on every bind, so setData swaps the content rather
     * than a new adapter being built.
     */
    private HomeHighCommissionItemAdapter mAdapter;
    private View mMoreContainer;
    private RecyclerView mProductContainer;
    private View mRootView;
    private TextView mShowSubtitle;
    private View mTopBgContainer;
    private View mUnlockIcon;

    @Override // com.alimamaunion.common.listpage.CommonBaseViewHolder
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mRootView = inflater.inflate(R.layout.dq, parent, false);
            this.mProductContainer = (RecyclerView) this.mRootView.findViewById(R.id.p1);
            this.mShowSubtitle = (TextView) this.mRootView.findViewById(R.id.ot);
            this.mTopBgContainer = this.mRootView.findViewById(R.id.p2);
            this.mUnlockIcon = this.mRootView.findViewById(R.id.p3);
            this.mMoreContainer = this.mRootView.findViewById(R.id.ow);
            RecyclerView recyclerView = this.mProductContainer;
            // Three fixed columns, so the items fill the grid row by row, three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
            this.mAdapter = new HomeHighCommissionItemAdapter();
            this.mProductContainer.setAdapter(this.mAdapter);
            return this.mRootView;
        }
        return (View) ipChange.ipc$dispatch("createView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, inflater, parent});
    }

    @Override // com.alimamaunion.common.listpage.CommonBaseViewHolder
    public void onBindViewHolder(int position, final HomeHighCommissionItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null item returns early, so the view keeps the visibility, texts and listeners
            // from its previous bind.
            if (item == null) {
                return;
            }
            // The exposure value is the list's toString over each item's toString, for example
            // "[a, b]". A null or empty list gives "[]".
            Map<String, String> params = new HashMap();
            List<String> arrayList = new ArrayList();
            if (item.itemList != null) {
                for (int i = 0; i < item.itemList.size(); i++) {
                    arrayList.add(item.itemList.get(i).toString());
                }
            }
            params.put("items", arrayList.toString());
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(this.mRootView, "Page_Discovery_commission", "0", params);
            // The cast assumes the root view is a direct child of a RecyclerView. Any other parent
            // throws ClassCastException here.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.mRootView.getLayoutParams();
            // Holders are reused, so both branches are needed. Height 0 plus GONE makes an empty
            // card take no space, and -2 (WRAP_CONTENT) plus VISIBLE restores it when a later item
            // has entries.
            if (item.itemList == null || item.itemList.size() <= 0) {
                layoutParams.height = 0;
                this.mRootView.setVisibility(View.GONE);
            } else {
                layoutParams.height = -2;
                this.mRootView.setVisibility(View.VISIBLE);
            }
            this.mRootView.setLayoutParams(layoutParams);
            // The adapter gets the list even when it is null or empty.
            this.mAdapter.setData(item.itemList, item.src);
            // A missing tip becomes an empty string, so text from an earlier bind is cleared.
            this.mShowSubtitle.setText(TextUtils.isEmpty(item.tbkGradeTip) ? "" : item.tbkGradeTip);
            // With an unlock URL the subtitle turns bold (style 1) and clickable and the icon
            // shows. Without one it returns to normal (style 0), loses its listener, and the icon
            // goes INVISIBLE but keeps its space.
            if (!TextUtils.isEmpty(item.tbkGradeUrl)) {
                this.mUnlockIcon.setVisibility(View.VISIBLE);
                this.mShowSubtitle.setTypeface(Typeface.defaultFromStyle(1));
                this.mShowSubtitle.setOnClickListener(new View.OnClickListener() { // from class: com.telnenor.moon.features.home.viewholder.HomeHighCommissionViewHolder.1
                    public static transient volatile IpChange $ipChange;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            UTHelper.HomePage.clickCommissionUnlock();
                            // The listener captures this bind's item, so it opens that item's
                            // tbkGradeUrl until a later bind replaces the listener.
                            MoonComponentManager.getInstance().getPageRouter().gotoPage(item.tbkGradeUrl);
                            return;
                        }
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                });
            } else {
                this.mShowSubtitle.setTypeface(Typeface.defaultFromStyle(0));
                this.mShowSubtitle.setOnClickListener(null);
                this.mUnlockIcon.setVisibility(View.INVISIBLE);
            }
            // The top background and the more container both log the same "more" click and open
            // item.src.
            this.mTopBgContainer.setOnClickListener(new View.OnClickListener() { // from class: com.telnenor.moon.features.home.viewholder.HomeHighCommissionViewHolder.2
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        UTHelper.HomePage.clickCommissionMore();
                        MoonComponentManager.getInstance().getPageRouter().gotoPage(item.src);
                        return;
                    }
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            this.mMoreContainer.setOnClickListener(new View.OnClickListener() { // from class: com.telnenor.moon.features.home.viewholder.HomeHighCommissionViewHolder.3
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        UTHelper.HomePage.clickCommissionMore();
                        MoonComponentManager.getInstance().getPageRouter().gotoPage(item.src);
                        return;
                    }
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            return;
        }
        // The position is boxed because the dispatch takes its arguments as an Object array.
        ipChange.ipc$dispatch("onBindViewHolder.(ILcom/telnenor/moon/features/home/item/HomeHighCommissionItem;)V", new Object[]{this, new Integer(position), item});
    }
}
