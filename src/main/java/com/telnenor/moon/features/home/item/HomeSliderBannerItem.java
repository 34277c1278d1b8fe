/*
 * Holds one banner slide's image and target link, read from JSON, with the image passed through
 * CommonUtils.imageUrl. A click logs the slide and then routes to its link.
 */
package com.telnenor.moon.features.home.item;

import android.view.View;

import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class HomeSliderBannerItem {

    public String imgUrl;
    public String srcUrl;
    /**
     * Position supplied by the caller, used only in the click tracking event.
     */
    private int mIndex;

    public HomeSliderBannerItem(SafeJSONObject bannerJson, int index) {
        this.imgUrl = CommonUtils.imageUrl(bannerJson.optString("img"));
        this.srcUrl = bannerJson.optString("src");
        mIndex = index;

    }

    public void onClick(View v) {
        UTHelper.HomePage.clickBannerItem(mIndex, srcUrl, imgUrl);
        MoonComponentManager.getInstance().getPageRouter().gotoPage(srcUrl);
    }
}
