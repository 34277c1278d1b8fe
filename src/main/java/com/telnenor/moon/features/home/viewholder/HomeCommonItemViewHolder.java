/*
 * createView inflates the row once and keeps the image and price views; onBindViewHolder fills
 * them from a HomeCommonTabItem. A tap sends goods.url to the shared UNWRouter from
 * MoonComponentManager. createView must run before binding, because binding uses the saved views.
 */
package com.telnenor.moon.features.home.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alimamaunion.common.listpage.CommonBaseViewHolder;
import com.telnenor.moon.R;
import com.telnenor.moon.features.home.item.BaseGoodsItem;
import com.telnenor.moon.features.home.item.HomeCommonTabItem;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.view.EtaoDraweeView;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

/**
 * A home row of one product: its picture and price; a tap opens the product's link.
 */
public class HomeCommonItemViewHolder implements CommonBaseViewHolder<HomeCommonTabItem> {
    private View mRootView;
    private EtaoDraweeView mItemImg;
    private TextView mPriceTv;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        mRootView = inflater.inflate(R.layout.dr, parent, false);
        mItemImg = (EtaoDraweeView) mRootView.findViewById(R.id.ov);
        mPriceTv = (TextView) mRootView.findViewById(R.id.p0);
        return mRootView;
    }

    @Override
    public void onBindViewHolder(int position, HomeCommonTabItem item) {
        // A missing item or product leaves the row as it was and sets no click listener.
        if (item == null || item.baseGoodsItem == null) {
            return;
        }
        final BaseGoodsItem goods = item.baseGoodsItem;
        // An empty picture URL, or an empty price below, leaves whatever the view showed before.
        if (!TextUtils.isEmpty(goods.pic)) {
            mItemImg.setAnyImageUrl(goods.pic);
        }
        // The coupon price takes priority. For example, price "19.9" with priceAfterCoupon "14.9"
        // shows 14.9, and an empty coupon price falls back to 19.9.
        String price = TextUtils.isEmpty(goods.priceAfterCoupon) ? goods.price : goods.priceAfterCoupon;
        if (!TextUtils.isEmpty(price)) {
            mPriceTv.setText(StringUtil.getBoldStylePrice(price, 10, 12));
        }
        // Each bind replaces the listener, so a tap uses the latest bound product. An empty url
        // makes the tap do nothing.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(goods.url)) {
                    MoonComponentManager.getInstance().getPageRouter().gotoPage(goods.url);
                }
            }
        });
    }
}
