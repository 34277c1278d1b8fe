/*
 * Shows search results as cards in a RecyclerView and routes clicks on a card or its share button
 * to the item page or the share sheet. Each bound item's URL is stored as a view tag, and both
 * click listeners read it back at click time through getDesturl. When a title icon is present, its
 * on-screen width comes from the pixel size encoded in the icon file name, and the title text gets
 * a leading span of that width plus padding. setData replaces the list and appendData extends it,
 * each with the matching change notification.
 */
package com.telnenor.moon.features.search;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.utils.SpmProcessor;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.web.WebPageIntentGenerator;
import com.telnenor.union.app.infrastructure.socialShare.social.ShareUtils;
import com.telnenor.unionwl.base.etaodrawee.EtaoDraweeView;
import com.telnenor.unionwl.base.jumpcenter.PageRouter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter for search result page
 * */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder> {

    private static final Logger logger = LoggerFactory.getLogger(SearchResultsAdapter.class);
    /**
     * Captures the width and height encoded in names like name-300-120.png as groups 2 and 3;
     * matches applies it to the whole URL, so any query string after the extension makes it fail.
     */
    private static final Pattern sIconUrlSizePattern = Pattern.compile("(.+)-(\\d+)-(\\d+)\\.(png|jpeg|jpg|gif)$");

    /**
     * Owned copy of the items: setData and appendData copy element references in, so later changes
     * to the caller's list do not alter what is shown.
     */
    private final List<SearchResponse.SearchItem> mItemList = new ArrayList<>();
    /**
     * Read once from dimension resources in the constructor; the icon height is fixed and only its
     * width varies per item.
     */
    private final int mDefaultTitleIconHeight;
    private final int mDefaultTitleIconWidth;
    private final int mIconTitlePadding;

    public SearchResultsAdapter(@NonNull Context context) {
        Resources resources = context.getResources();
        mDefaultTitleIconHeight = resources.getDimensionPixelOffset(R.dimen.search_result_title_icon_height);
        mDefaultTitleIconWidth = resources.getDimensionPixelOffset(R.dimen.search_result_title_icon_width);
        mIconTitlePadding = resources.getDimensionPixelOffset(R.dimen.common_padding_4);
    }

    /**
     * Opens the item landing page; the only difference from the share listener is the spm id and
     * the action taken.
     */
    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String desturl = getDesturl(v, "a21wq.12726013.1000.2");
            if (TextUtils.isEmpty(desturl)) return;

            PageRouter.getInstance().gotoPage(WebPageIntentGenerator.getItemLandingPage(desturl));
        }
    };

    private final View.OnClickListener mShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String desturl = getDesturl(v, "a21wq.12726013.1000.1");
            if (TextUtils.isEmpty(desturl)) return;

            ShareUtils.showShare(v.getContext(), desturl);
        }
    };

    private String getDesturl(View view, String spmId) {
        if (!(view.getTag() instanceof String)) {
            logger.error("item url tag not available when share button clicked");
            return null;
        }

        String rawUrl = (String) view.getTag();
        if (TextUtils.isEmpty(rawUrl)) {
            logger.error("item rawUrl not available when navigate to share page");
            return null;
        }

        if (rawUrl.startsWith("//")) rawUrl = "https:" + rawUrl;
        return SpmProcessor.appendSpm(rawUrl, spmId);
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_result_card_view, parent, false);
        // Listeners are attached once per created view and hold no item state, so rebinding a
        // recycled view only needs to update the tags.
        view.setOnClickListener(mItemClickListener);
        view.findViewById(R.id.btn_share).setOnClickListener(mShareClickListener);

        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        // An out-of-range position is logged and the holder keeps whatever it showed from its
        // previous binding.
        if (position < 0 || position >= mItemList.size()) {
            logger.warn("illegal position {} for list with size {}", position, mItemList.size());
            return;
        }

        SearchResponse.SearchItem item = mItemList.get(position);
        // Both the card and the share button carry the raw URL, because each listener receives
        // only the view that was clicked.
        holder.itemView.setTag(item.getItemUrl());
        holder.mShareButton.setTag(item.getItemUrl());

        if (TextUtils.isEmpty(item.getTitleIconUrl())) {
            holder.mTitleIcon.setVisibility(View.GONE);
            holder.mTitle.setText(Html.fromHtml(item.getItemTitle()));
        } else {
            holder.mTitleIcon.setVisibility(View.VISIBLE);

            // image url format: .../name-300-120.png
            String iconURL = item.getTitleIconUrl();
            Matcher matcher = sIconUrlSizePattern.matcher(iconURL);

            // Example: icon .../name-300-120.png with a default height of 40 px gives w = 40 * 300
            // / 120 = 100. If the name does not match, the height is 0, or the digits do not fit
            // an int, w stays at the default width.
            int w = mDefaultTitleIconWidth;
            if (matcher.matches() && matcher.groupCount() > 3) {
                try {
                    // 300 and 120 is image size
                    int originWidth = Integer.valueOf(matcher.group(2));
                    int originHeight = Integer.valueOf(matcher.group(3));
                    if (originHeight != 0) w = mDefaultTitleIconHeight * originWidth / originHeight;
                } catch (Exception e) {
                    logger.warn("parsing icon url size error", e);
                }
            }

            // The width is set on every bind because a recycled view may still carry another
            // item's icon width.
            ViewGroup.LayoutParams layoutParams = holder.mTitleIcon.getLayoutParams();
            layoutParams.width = w;
            holder.mTitleIcon.setLayoutParams(layoutParams);

            // set to actual width
            iconURL = EtaoDraweeView.getRemoteUrl(item.getTitleIconUrl(), w, mDefaultTitleIconHeight);
            holder.mTitleIcon.setImageURI(iconURL);

            SpannableString sp = new SpannableString(Html.fromHtml(item.getItemTitle()));
            // The span covers the whole title and is sized as icon width plus padding, so the text
            // is offset by the icon's space.
            sp.setSpan(new FlowTitleLeadingSpan(w + mIconTitlePadding),
                    0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTitle.setText(sp);
        }
        holder.mImageView.setAnyImageUrl(item.getPrimaryPic());   // 商品图片
        holder.mCommissionTextView.setText(StringUtil.getBoldStylePrice(item.getCommission())); // 收益
        Resources resources = holder.itemView.getResources();
        holder.mMonthSellInfoTextView.setText(resources.getString(  // 月销量
                R.string.sold_info_with_placeholder, item.getMonthSellCount()));

        // Without a coupon the plain price is shown and the coupon and struck-through views become
        // INVISIBLE, keeping their layout space. With a coupon the price after coupon is shown and
        // the original price is struck through.
        if (TextUtils.isEmpty(item.getCouponAmount())) {
            // no coupon
            holder.mCouponTextView.setVisibility(View.INVISIBLE);   // 优惠券信息
            holder.mPriceInfoPrefixTextView.setText(R.string.current_price);
            holder.mPriceTextView.setText(StringUtil.getBoldStylePrice(item.getPrice()));
            holder.mStrikeThroughPriceTextView.setVisibility(View.INVISIBLE);
        } else {
            // has coupon
            holder.mCouponTextView.setVisibility(View.VISIBLE);   // 优惠券信息
            holder.mCouponTextView.setText(resources.getString(R.string.coupon_info,
                    item.getCouponAmount()));
            holder.mPriceInfoPrefixTextView.setText(R.string.price_after_coupon);
            holder.mPriceTextView.setText(StringUtil.getBoldStylePrice(item.getPriceAfterCoupon()));
            holder.mStrikeThroughPriceTextView.setVisibility(View.VISIBLE);
            holder.mStrikeThroughPriceTextView.setText(StringUtil.getStrikeThroughPrice(item.getPrice()));
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Replaces everything and redraws all rows, because old positions no longer mean anything.
     */
    public void setData(@NonNull List<SearchResponse.SearchItem> data) {
        mItemList.clear();
        mItemList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Example: with 20 items shown, appending 10 notifies an insertion of 10 starting at position
     * 20, so rows already shown are not rebound.
     */
    public void appendData(@NonNull List<SearchResponse.SearchItem> data) {
        int start = mItemList.size();
        mItemList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Looks up every child view once at creation, so binding avoids repeated findViewById calls.
     */
    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private SimpleDraweeView mTitleIcon;
        private TextView mCouponTextView;
        private EtaoDraweeView mImageView;
        private TextView mPriceInfoPrefixTextView;
        private TextView mPriceTextView;
        private TextView mStrikeThroughPriceTextView;
        private TextView mCommissionTextView;
        private TextView mMonthSellInfoTextView;
        private View mShareButton;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.search_result_title);
            mTitleIcon = (SimpleDraweeView) itemView.findViewById(R.id.search_result_title_icon);
            mCouponTextView = (TextView) itemView.findViewById(R.id.search_result_coupon_text);
            mImageView = (EtaoDraweeView) itemView.findViewById(R.id.search_result_goods_image);
            mPriceInfoPrefixTextView = (TextView) itemView.findViewById(R.id.tv_price_info_prefix);
            mPriceTextView = (TextView) itemView.findViewById(R.id.tv_price_info);
            mStrikeThroughPriceTextView = (TextView) itemView.findViewById(R.id.tv_strike_through_price);
            mCommissionTextView = (TextView) itemView.findViewById(R.id.tv_commission);
            mMonthSellInfoTextView = (TextView) itemView.findViewById(R.id.search_result_sold_text);
            mShareButton = itemView.findViewById(R.id.btn_share);
        }
    }
}
