/*
 * Shows the home page banner gallery from the home config held by ConfigCenterModule. The fragment
 * registers as a config observer in onCreate and unregisters in onDestroy. Both onResume and each
 * configChange call initBanners, which shows or hides the banner and, when the list object has
 * changed, turns it into gallery items for initBanner. imageGroupName and tmsUrl survive
 * recreation because onSaveInstanceState writes them and onCreateView reads them back.
 */
package com.telnenor.moon.ui.uicomponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;
import com.telnenor.moon.configcenter.observer.ConfigChangeObserver;
import com.telnenor.moon.homepage.config.model.IndexPageConfigBaseModel;
import com.telnenor.moon.homepage.config.model.IndexPageConfigModel;
import com.telnenor.moon.homepage.config.parser.IndexPageConfigParser;
import com.telnenor.moon.model.FeedStreamBannerInputItem;
import com.telnenor.moon.ui.fragment.HomeFragment;
import com.telnenor.moon.ui.uicomponent.gallery.CommonBannerFragment;
import com.telnenor.moon.ui.uicomponent.gallery.GalleryInputDO;
import com.telnenor.moon.ui.uicomponent.gallery.GalleryInputItem;
import com.telnenor.moon.ui.uicomponent.gallery.MyClickProcessor;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 主页上的banner页面
 */
public class BannerFragment extends CommonBannerFragment implements ConfigChangeObserver {

    /**
     * 上次是否需要刷新
     */
    private boolean needRefresh = true;


    /**
     * Holds the banner list last taken from the config model; initBanners compares it by identity,
     * not by contents, to decide whether to rebuild the gallery.
     */
    private List<IndexPageConfigBaseModel> itemList;

    /**
     * In this class it is only saved to and restored from the state bundle.
     */
    private String tmsUrl;
    private String imageGroupName;

    //横竖屏切换或者onTrimmemory时保存状态
    //activity没有被系统回收时状态恢复顺序是onCreate -> onCreateView -> onActivityCreated -> onViewStateRestored -> onStart
    @Override
    public void onSaveInstanceState(Bundle outState) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Empty or null values are not written, so onCreateView reads null for them after a
        // restore.
        if (!StringUtils.isEmpty(imageGroupName)) {
            outState.putString("imageGroupName", imageGroupName);
        }

        if (!StringUtils.isEmpty(tmsUrl)) {
            outState.putString("tmsUrl", tmsUrl);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The values are restored before super.onCreateView, so imageGroupName is already set when
        // setGalleryAdapter later runs from onResume.
        if (savedInstanceState != null) {
            tmsUrl = savedInstanceState.getString("tmsUrl");
            imageGroupName = savedInstanceState.getString("imageGroupName");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        // Paired with removeObserver in onDestroy, which uses the same HOME_CONFIG_NAME key.
        ConfigCenterModule.getInstance().addObserver(HomeFragment.HOME_CONFIG_NAME, this);
    }

    @Override
    public void onDestroy() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onDestroy();
        ConfigCenterModule.getInstance().removeObserver(HomeFragment.HOME_CONFIG_NAME, this);
    }

    /**
     * 设置imageGroupName
     *
     * @param imageGroupName
     */
    public void setImageGroupName(String imageGroupName) {
        this.imageGroupName = imageGroupName;
    }

    /**
     * 设置tmslurl
     */
    public void setTmsUrl(String tmsUrl) {
        this.tmsUrl = tmsUrl;
    }

    /**
     * 刷新
     */
    @Override
    public void onResume() {
        // This rechecks the config on every resume, before super.onResume; an unchanged list
        // object skips the gallery rebuild.
        initBanners();
        super.onResume();
        needRefresh = false;
    }


    /**
     * 设置adapter
     */
    private void setGalleryAdapter() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        List<GalleryInputItem> itemList2 = new ArrayList<GalleryInputItem>();
        // With no list loaded yet, the method returns before initBanner and leaves the gallery as
        // it was.
        if (null == itemList) {
            return;
        }
        // Each config entry maps img, title and url onto a FeedStreamBannerInputItem, keeping the
        // config order.
        for (int i = 0; i < itemList.size(); i++) {
            FeedStreamBannerInputItem inputItem = new FeedStreamBannerInputItem();
            IndexPageConfigBaseModel baseModel = itemList.get(i);
            inputItem.setPicUrl(baseModel.img);
            inputItem.setTitle(baseModel.title);
            inputItem.setUrl(baseModel.url);

            itemList2.add(inputItem);
        }
        GalleryInputDO galleryInputDO = new GalleryInputDO();
        galleryInputDO.setItems(itemList2);
        galleryInputDO.setImgGroupName(imageGroupName);

        this.initBanner(galleryInputDO, true, new MyClickProcessor());
    }

    /**
     * 初始化各个banner
     */
    public void initBanners() {
        try {
            boolean needRefreshView = true;
            IndexPageConfigModel indexPageConfigModel = (IndexPageConfigModel) ConfigCenterModule.getInstance()
                    .getConfigModel(HomeFragment.HOME_CONFIG_NAME, new IndexPageConfigParser());
            // A null model, null bannerConfigs or an empty list each hide the banner.
            if (indexPageConfigModel != null && indexPageConfigModel.bannerConfigs != null && indexPageConfigModel.bannerConfigs.size() != 0) {
                showBanner();
                List<IndexPageConfigBaseModel> bannerList = indexPageConfigModel.bannerConfigs;
                // needRefreshView turns false only here. When the banner is hidden, itemList keeps
                // its old value, so setGalleryAdapter still rebuilds from the previous list, or
                // returns at once if none was ever loaded.
                if (itemList == bannerList) {
                    needRefreshView = false;
                } else {
                    itemList = bannerList;
                }
            } else {
                hiddenBanner();
            }

            if (needRefreshView) {
                setGalleryAdapter();
            }

        } catch (Exception e) {
            // Any exception, including a failed cast of the config model, is printed and
            // swallowed, so it never reaches onResume or configChange.
            e.printStackTrace();
        }
    }

    @Override
    public void configChange(ConfigCenterDO config) {
        initBanners();
    }
}
