/*
 * Handles a tap on a feed-stream banner in the gallery. An http or https URL is logged as a button
 * click and opened in the activity that DetailUrlUtil builds from the promotion-mapped URL and the
 * item's title; any other URL starts no activity.
 */
package com.telnenor.moon.ui.uicomponent.gallery;

import android.app.Activity;
import android.content.Intent;

import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.FeedStreamBannerInputItem;
import com.telnenor.moon.network.MoonUrl;
import com.pnf.dex2jar2;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import org.apache.commons.lang3.StringUtils;

public class MyClickProcessor extends BannerOnclickProcessor {
    public static final String PAGE_PREFIX = "#page/";

    @Override
    void processClick(Activity myActivity, GalleryInputItem clickedItem) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Only FeedStreamBannerInputItem is expected here, so any other GalleryInputItem subtype
        // fails this cast with ClassCastException.
        FeedStreamBannerInputItem item = (FeedStreamBannerInputItem) clickedItem;
        final String url = item.getUrl();

        // 网页的话，Intent 跳转至 h5 页面
        if (url.startsWith("http://") || url.startsWith("https://")) {
            TBS.Adv.ctrlClicked(CT.Button, "openBanner", "url:"
                    + url);
            // The click is tracked with the raw URL, but the activity receives the URL after
            // MoonUrl.getPromotionExternUrl maps it.
            Intent intent = DetailUrlUtil.getIntent(myActivity, MoonUrl.getPromotionExternUrl(item.getUrl()),item.getTitle());
            myActivity.startActivity(intent);
        } else if (url.startsWith(PAGE_PREFIX)) {
            // 页面链接目前只截取路径，不做跳转
            StringUtils.substringAfter(url, PAGE_PREFIX);
        }
    }
}
