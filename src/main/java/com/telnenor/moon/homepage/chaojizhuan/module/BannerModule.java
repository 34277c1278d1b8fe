/*
 * Builds the home banner carousel from the config-center home page model. showBanner() reads the
 * banner configs, shows or hides the container, and when the list object has changed maps each
 * entry to a FeedStreamBannerInputItem. initBanner skips rebuilding when the new items match the
 * stored ones field by field; otherwise showBanner inflates one image view per item and hands them
 * to the CommonBannerContainer. The container is shared state: displayBanner, onResume and
 * onDestory check it for null, while hiddenBanner and the final initViews call do not.
 */
package com.telnenor.moon.homepage.chaojizhuan.module;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.moon.homepage.config.model.IndexPageConfigBaseModel;
import com.telnenor.moon.homepage.config.model.IndexPageConfigModel;
import com.telnenor.moon.homepage.config.parser.IndexPageConfigParser;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.model.FeedStreamBannerInputItem;
import com.telnenor.moon.ui.fragment.HomeFragment;
import com.telnenor.moon.ui.uicomponent.gallery.BannerOnclickProcessor;
import com.telnenor.moon.ui.uicomponent.gallery.CommonBannerContainer;
import com.telnenor.moon.ui.uicomponent.gallery.GalleryInputDO;
import com.telnenor.moon.ui.uicomponent.gallery.GalleryInputItem;
import com.telnenor.moon.ui.uicomponent.gallery.MyClickProcessor;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

public class BannerModule {

    private Activity mActivity;
    /**
     * 配置中心看数据
     */
    private List<IndexPageConfigBaseModel> itemList;

    public CommonBannerContainer mBannerContainer;

    /**
     * Last item set passed to the container; initBanner compares each new set against this one.
     */
    private GalleryInputDO inputDO;

    public BannerModule(CommonBannerContainer bannerContainer, Activity activity) {
        mBannerContainer = bannerContainer;
        mActivity = activity;
    }

    public void showBanner() {
        // Any exception from the config lookup or from building views is caught and only printed,
        // so it never reaches the caller.
        try {
            boolean needRefreshView = true;
            IndexPageConfigModel indexPageConfigModel = (IndexPageConfigModel)ConfigCenterModule.getInstance()
                    .getConfigModel(HomeFragment.HOME_CONFIG_NAME, new IndexPageConfigParser());
            if (indexPageConfigModel != null && indexPageConfigModel.bannerConfigs != null
                    && indexPageConfigModel.bannerConfigs.size() != 0) {
                displayBanner();
                List<IndexPageConfigBaseModel> bannerList = indexPageConfigModel.bannerConfigs;

                // This is a reference comparison: the adapter is skipped only when the config
                // center returns the very same list object. A new list with equal entries still
                // reaches setGalleryAdapter, where initBanner's field comparison catches it.
                if (itemList == bannerList) {
                    needRefreshView = false;
                } else {
                    this.itemList = bannerList;
                }
            } else {
                hiddenBanner();
            }

            // needRefreshView is also true on the hidden path, so setGalleryAdapter still runs
            // with whatever itemList was stored before; with no earlier list it builds nothing.
            if (needRefreshView) {
                setGalleryAdapter();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayBanner() {
        if (mBannerContainer != null) {
            mBannerContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies each config entry's img, title and url, in order, into a new banner item; a null
     * itemList builds nothing at all.
     */
    private void setGalleryAdapter() {

        List<GalleryInputItem> items = new ArrayList<GalleryInputItem>();
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                GalleryInputItem inputItem = new FeedStreamBannerInputItem();

                IndexPageConfigBaseModel baseModel = itemList.get(i);
                ((FeedStreamBannerInputItem)inputItem).setPicUrl(baseModel.img);

                ((FeedStreamBannerInputItem)inputItem).setTitle(baseModel.title);
                ((FeedStreamBannerInputItem)inputItem).setUrl(baseModel.url);

                items.add(((GalleryInputItem)inputItem));
            }

            GalleryInputDO galleryInputDO = new GalleryInputDO();
            galleryInputDO.setItems(items);

            // Config banners always auto-flip and always get a MyClickProcessor, so the fallback
            // listener in initViews is not used on this path.
            initBanner(galleryInputDO, true, new MyClickProcessor());
        }
    }


    public void initBanner(GalleryInputDO inputDO, boolean mNeedAutoFlip, BannerOnclickProcessor processor) {
        // Rebuilds only on the first call or when compareInputDO finds a difference; the new set
        // is stored before building, so the next call compares against it.
        if (this.inputDO == null || !compareInputDO(this.inputDO, inputDO)) {
            this.inputDO = inputDO;
            showBanner(inputDO, mNeedAutoFlip, processor);
        }
    }


    public void showBanner(GalleryInputDO inputDO, boolean mNeedAutoFlip, BannerOnclickProcessor processor) {

        boolean isTwoElements = false;
        // The two-item flag is read before initViews, which appends two clones to this same list;
        // for example, 2 items become 4 and a check afterwards would miss them.
        if (inputDO.getItems().size() == 2) {
            isTwoElements = true;
        }
        ArrayList<View> views = initViews(inputDO, processor);
        if (views == null || views.size() == 0) {
            hiddenBanner();
            return;
        }
        mBannerContainer.initViews(views, isTwoElements, mNeedAutoFlip);
    }


    private boolean compareInputDO(GalleryInputDO localDO, GalleryInputDO inputDO) {
        // A null on either side counts as equal; initBanner's own null check on the stored set
        // keeps the first call from being skipped.
        if (localDO == null || inputDO == null)
            return true;

        final List<GalleryInputItem> localItems = localDO.getItems();
        final List<GalleryInputItem> inputItems = inputDO.getItems();

        // For example, stored 4 items against new 2 returns false at once; equal sizes go on to
        // compare picUrl, url and title pairwise by index.
        if (localItems.size() != inputItems.size())
            return false;

        for (int i = 0; i < localItems.size(); i++) {
            GalleryInputItem localItem = localItems.get(i);
            GalleryInputItem inputItem = inputItems.get(i);
            if (!localItem.getPicUrl().equals(inputItem.getPicUrl())
                    || !localItem.getUrl().equals(inputItem.getUrl())
                    || !localItem.getTitle().equals(inputItem.getTitle())
            ) {
                return false;
            }

        }
        return true;
    }

    private ArrayList<View> initViews(GalleryInputDO inputDO, BannerOnclickProcessor processor) {
        // with exactly two items, append copies so the banner can keep flipping
        if (inputDO.getItems().size() == 2) {
            // The clones are appended to the caller's own list, so the stored inputDO changes too:
            // items A, B become A, B, A copy, B copy.
            GalleryInputItem item = inputDO.getItems().get(0);
            GalleryInputItem item1 = inputDO.getItems().get(1);

            GalleryInputItem item2 = null;
            GalleryInputItem item3 = null;
            try {
                item2 = (GalleryInputItem)item.clone();
                item3 = (GalleryInputItem)item1.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            inputDO.getItems().add(item2);
            inputDO.getItems().add(item3);
        }

        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < inputDO.getItems().size(); i++) {
            String picUrl = inputDO.getItems().get(i).getPicUrl();
            // Each item inflates its own gallary_single_pic layout with no parent, using the
            // application context, and its image is stretched to fill the view.
            View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.gallary_single_pic,
                    null);
            final ImageView imageView = (ImageView)view.findViewById(R.id.pic);

            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only absolute http or https addresses are loaded; any other picUrl is not loaded,
            // and a null picUrl throws here.
            if (picUrl.startsWith("http://") || picUrl.startsWith("https://")) {
                TaoImageLoader.load(picUrl).placeholder(R.drawable.img_loading_bg).error(R.drawable.img_loading_bg).into(imageView);
            }

            final String url = inputDO.getItems().get(i).getUrl();
            final String title = inputDO.getItems().get(i).getTitle();

            // Each view carries its source item as its tag.
            view.setTag(inputDO.getItems().get(i));
            views.add(view);

            // With a processor, click handling is left to attachView; without one, a click only
            // records a click event with the target url.
            if (processor != null) {
                processor.attachView(view, mActivity);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TBS.Adv.ctrlClicked(CT.Button, "CommonBanner",
                                "url:" + url);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", title);
                    }
                });
            }
        }
        return views;
    }

    private void hiddenBanner() {
        // Unlike displayBanner, this uses the container without a null check.
        mBannerContainer.setVisibility(View.GONE);
    }


    /**
     * Forwards the lifecycle call to the container when one was given; onDestory below does the
     * same.
     */
    public void onResume() {
        if (mBannerContainer != null) {
            mBannerContainer.onResume();
        }
    }

    public void onDestory() {
        if (mBannerContainer != null) {
            mBannerContainer.onDestory();
        }
    }

}
