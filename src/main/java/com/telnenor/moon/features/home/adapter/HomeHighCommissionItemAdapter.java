/*
 * Shows the first few goods items of a list in a RecyclerView, each with image, price and two
 * commission rates. setData replaces the list and a shared click URL, then asks for a full rebind;
 * getItemCount caps the rows at CONTAINER_LINE_PRODUCT_NUMBER. onBindViewHolder stores the item as
 * the row's view tag only when it has a url. The one shared click listener reads that tag to
 * report the click with the item's list index, then opens mClickUrl, which is the same target for
 * every row.
 */
package com.telnenor.moon.features.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.moon.R;
import com.telnenor.moon.features.home.item.BaseGoodsItem;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.view.EtaoDraweeView;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeHighCommissionItemAdapter extends RecyclerView.Adapter<HomeHighCommissionItemAdapter.ItemViewHolder> {

    private static final Logger logger = LoggerFactory.getLogger(HomeHighCommissionItemAdapter.class);
    /**
     * 最多展示的商品数量
     */
    public static final int CONTAINER_LINE_PRODUCT_NUMBER = 3;
    /**
     * 数据源
     */
    public List<BaseGoodsItem> mItemList;

    /**
     * Router target opened on any row click; set with the list in setData, not taken from each
     * item.
     */
    public String mClickUrl;

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A row whose item had an empty url carries a null tag, so clicking it neither reports
            // nor navigates.
            if (v.getTag() != null && v.getTag() instanceof BaseGoodsItem) {
                BaseGoodsItem item = (BaseGoodsItem) v.getTag();

                // indexOf gives the position of the first element equal to the item, so it matches
                // the row position unless an equal item appears earlier.
                UTHelper.HomePage.clickCommissionItem(item.itemId, item.lensId, mItemList.indexOf(item), item.url);

                //跳转routerurl
                if (!TextUtils.isEmpty(mClickUrl)) {
                    MoonComponentManager.getInstance().getPageRouter().gotoPage(mClickUrl);
                }
            }

        }
    };

    public HomeHighCommissionItemAdapter() {
        mItemList = new ArrayList<>();
    }

    /**
     * The items are copied into the adapter's own list, so later changes to dataList do not reach
     * the adapter until setData is called again.
     */
    public void setData(List<BaseGoodsItem> dataList, String clickUrl) {
        mItemList.clear();
        mItemList.addAll(dataList);
        mClickUrl = clickUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Equivalent to min(size, 3): five items give 3 rows, two items give 2, an empty list
        // gives 0.
        return mItemList.size() <= CONTAINER_LINE_PRODUCT_NUMBER ? mItemList.size() : CONTAINER_LINE_PRODUCT_NUMBER;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dr, parent, false);
        rootView.setOnClickListener(mItemClickListener);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The position is checked against the full list size before mItemList.get, so an
        // out-of-range position only logs a warning instead of throwing.
        if (position < 0 || position >= mItemList.size()) {
            logger.warn("illegal position {} for list with size {}", position, mItemList.size());
            return;
        }
        BaseGoodsItem item = mItemList.get(position);
        if (!TextUtils.isEmpty(item.url)) {
            //缓存商品数据,供点击时埋点使用
            holder.mRootView.setTag(item);
        } else {
            holder.mRootView.setTag(null);
        }

        //设置商品图
        if (!TextUtils.isEmpty(item.pic)) {
            // With an empty pic the image call is skipped, so the view keeps whatever it showed
            // before.
            holder.mItemImg.setAnyImageUrl(item.pic);
        }

        //商品价格
        if (item.promotionModel != null && item.promotionModel.promotionPriceModel != null) {
            // The prefix text is hidden when there is no description or when isZKPrice() holds;
            // otherwise it shows the description.
            if (TextUtils.isEmpty(item.promotionModel.promotionPriceModel.promotionPriceDescDisplay) || item.promotionModel.promotionPriceModel.isZKPrice()) {
                holder.tvPricePrefix.setVisibility(View.GONE);
            } else {
                holder.tvPricePrefix.setVisibility(View.VISIBLE);
                holder.tvPricePrefix.setText(item.promotionModel.promotionPriceModel.promotionPriceDescDisplay);
            }

            // Promotion price is preferred; zkPrice is the fallback when promotionPrice is empty.
            if (!TextUtils.isEmpty(item.promotionModel.promotionPriceModel.promotionPrice)) {
                holder.mPriceTv.setText(StringUtil.getBoldStylePrice(item.promotionModel.promotionPriceModel.promotionPrice, 10, 12));
            } else {
                holder.mPriceTv.setText(StringUtil.getBoldStylePrice(item.promotionModel.promotionPriceModel.zkPrice, 10, 12));
            }

        } else {
            //使用券后价显示
            if (!TextUtils.isEmpty(item.priceAfterCoupon)) {
                holder.mPriceTv.setText(StringUtil.getBoldStylePrice(item.priceAfterCoupon, 10, 12));
            } else if (!TextUtils.isEmpty(item.price)) {
                holder.mPriceTv.setText(StringUtil.getBoldStylePrice(item.price, 10, 12));
            }
        }

        //设置返佣率
        //原佣金
        if (item.normalHighTkRate != null && !TextUtils.isEmpty(item.normalHighTkRate.highCommissionRate)) {
            // For a highCommissionRate of "20" this shows "佣金率20%", drawn struck through by the
            // holder.
            holder.mOriginCommissionTv.setText("佣金率" + item.normalHighTkRate.highCommissionRate + "%");
        }

        //现佣金
        if (item.normalHighTkRate != null && !TextUtils.isEmpty(item.normalHighTkRate.etaoCommissionRate)) {
            // The current rate gets only a percent sign and no label, e.g. "35" becomes "35%".
            holder.mCurrentCommissionTv.setText(item.normalHighTkRate.etaoCommissionRate + "%");
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View mRootView;
        public final EtaoDraweeView mItemImg;
        public final TextView tvPricePrefix;
        public final TextView mPriceTv;
        public final TextView mOriginCommissionTv;
        public final TextView mCurrentCommissionTv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            mItemImg = (EtaoDraweeView) mRootView.findViewById(R.id.ov);
            tvPricePrefix = (TextView) mRootView.findViewById(R.id.a5g);
            mPriceTv = (TextView) mRootView.findViewById(R.id.p0);
            mOriginCommissionTv = (TextView) mRootView.findViewById(R.id.oy);
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags. Because it is set
            // once per holder, every row bound to this holder shows the original rate struck
            // through.
            mOriginCommissionTv.setPaintFlags(mOriginCommissionTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mCurrentCommissionTv = (TextView) mRootView.findViewById(R.id.ou);
        }
    }
}
