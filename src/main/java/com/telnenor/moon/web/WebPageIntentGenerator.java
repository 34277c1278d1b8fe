package com.telnenor.moon.web;

import android.net.Uri;

import com.telnenor.moon.network.MoonUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 pages the web screen (WebActivity) opens: item landing pages, the report detail and the
 * user-growth pages.
 */
public class WebPageIntentGenerator {
    private static final String TAOKE_DETAIL_URL = "https://h5.m.taobao.com/taokeapp/v5/taoke_detail.html";
    private static final String USER_GROWTH_URL = "https://h5.m.taobao.com/taokeapp/v5/growth_center.html";

    /**
     * The promotion detail page; callers add the item URL as its "url" parameter.
     */
    public static Uri getTaokeDetailUri() {
        return Uri.parse(TAOKE_DETAIL_URL);
    }

    /**
     * The landing page of an item: the promotion detail page with the item URL as "url".
     */
    public static String getItemLandingPage(String itemUrl) {
        return getTaokeDetailUri().buildUpon().appendQueryParameter("url", itemUrl).build().toString();
    }

    public static Uri getReportDetailUri() {
        return Uri.parse(MoonUrl.getOrderDetailUrl());
    }

    /**
     * Pages whose close may bring up the user-growth dialog; never empty.
     */
    public static List<String> getUserGrowthUrlList() {
        List<String> list = new ArrayList<String>();
        list.add(USER_GROWTH_URL);
        return list;
    }
}
