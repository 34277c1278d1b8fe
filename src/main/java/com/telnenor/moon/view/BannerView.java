/*
 * Auto-scrolling image banner: an AutoScrollViewPager fills the view, and a point strip is centred
 * along its bottom edge. setBanners installs a new adapter holding the BlockViewItem list and sets
 * the scroll interval. Each page is an ImageView that TaoImageLoader fills and that carries its
 * item, so a tap reaches onClick, which opens http and https links. Height follows width times the
 * ratio set by setHWRatio, and startAutoPlay and stopAutoPlay track the scroll state so that
 * repeated calls do nothing.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.BlockViewItem;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.view.autoscrollviewpager.AutoScrollViewPager;
import com.telnenor.moon.view.jazzyviewpager.PagerPointStrip;
import com.pnf.dex2jar2;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = BannerView.class.getSimpleName();
    private AutoScrollViewPager mScrollViewPager;
    private int mScreenWidth;
    private BannerAdapter mBannerAdapter;
    private PagerPointStrip mPointStrip;
    private float mHwRatio;
    private boolean isAutoScroll = false;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // addViews must run first, because init sets the adapter on the pager created there.
        addViews();
        init();
    }

    private void init() {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mBannerAdapter = new BannerAdapter();
        mScrollViewPager.setAdapter(mBannerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // A GONE banner measures as 0 by 0, so it takes no space.
        if(this.getVisibility() == View.GONE){
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }else{
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // With width 1080 and ratio 0.5 the height is forced to exactly 540; while the ratio
            // is unset it stays 0, and the parent's height spec is used unchanged.
            int height = (int) (width * mHwRatio);
    
            if (height > 0) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void addViews() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        setBackgroundResource(R.drawable.item_bg);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.padding);
        setPadding(padding, padding, padding, padding);

        mScrollViewPager = new AutoScrollViewPager(getContext());
        mScrollViewPager.setSlideBorderMode(1);
        mScrollViewPager.setStopScrollWhenTouch(true);
        // Up to three pages on each side of the current one stay attached, so nearby images are
        // not rebuilt on every swipe.
        mScrollViewPager.setOffscreenPageLimit(3);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mScrollViewPager, layoutParams);

        mPointStrip = new PagerPointStrip(getContext());
        mPointStrip.setBackgroundResource(R.drawable.img_tab_bg);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.pager_point_indicator_height);
        LayoutParams layoutParams2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, height);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.topMargin = height / 2;
        addView(mPointStrip, layoutParams2);

        // The strip follows the pager's pages; setBanners calls notifyDataSetChanged on it after
        // each adapter swap so it can recount them.
        mPointStrip.setViewPager(mScrollViewPager);
    }

    public void setHWRatio(float ratio) {
        mHwRatio = ratio;
    }

    public void startAutoPlay() {
        // The flag stops a second start from restarting the scroll; stopAutoPlay guards the same
        // way.
        if (isAutoScroll == false) {
            mScrollViewPager.startAutoScroll();
            isAutoScroll = true;
        }
    }

    public void stopAutoPlay() {
        if (isAutoScroll == true) {
            mScrollViewPager.stopAutoScroll();
            isAutoScroll = false;
        }
    }

    public void setBanners(List<BlockViewItem> banners, long interval) {
        // A fresh adapter passed to setAdapter makes the pager drop all current pages and rebuild
        // from the new list; the interval is set before the swap.
        mBannerAdapter = new BannerAdapter();
        mBannerAdapter.setBanners(banners);
        mScrollViewPager.setInterval(interval);
        mScrollViewPager.setAdapter(mBannerAdapter);
        mPointStrip.notifyDataSetChanged();
    }

    private class BannerAdapter extends PagerAdapter {
        /**
         * Starts empty, so the adapter set in init shows no pages until setBanners is called.
         */
        private List<BlockViewItem> mBanners = new ArrayList<BlockViewItem>();

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            BlockViewItem banner = mBanners.get(position);
            ImageView imageView = createImageView(banner);
            TaoImageLoader.load(banner.getImg())
                          .placeholder(R.drawable.img_loading_bg)
                          .error(R.drawable.img_loading_bg)
                          .into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            ImageView imageView = (ImageView) object;
            // The drawable is cleared before the view is removed, so a removed page holds no
            // image.
            imageView.setImageDrawable(null);
            container.removeView(imageView);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged
            // instead of keeping existing ones.
            return POSITION_NONE;
        }

        private ImageView createImageView(BlockViewItem banner) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The loading placeholder stays visible until TaoImageLoader delivers the image or
            // falls back to the same drawable on error.
            imageView.setImageResource(R.drawable.img_loading_bg);
            imageView.setOnClickListener(BannerView.this);
            imageView.setTag(banner);
            return imageView;
        }

        public void setBanners(List<BlockViewItem> banners) {
            mBanners.clear();
            // A null list leaves the adapter empty and skips notifyDataSetChanged.
            if(banners != null){
            	mBanners.addAll(banners);
                notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The tag is the BlockViewItem set in createImageView. The prefix check is case-sensitive:
        // "http:" and "https:" URLs open; other schemes do nothing.
        BlockViewItem banner = (BlockViewItem) v.getTag();
        if (banner.getUrl().startsWith("http:") || banner.getUrl().startsWith("https:")) {
            TBS.Adv.ctrlClicked(CT.Button, "BannerClick", "url:"
                    + banner.getUrl());
            // The opened page's title is always 详情 and is not taken from the banner.
            Intent intent = DetailUrlUtil.getSimpleIntent(getContext(), banner.getUrl(), "详情");
            getContext().startActivity(intent);
        }
    }
}
