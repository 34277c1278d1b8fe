package com.telnenor.moon.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds spm ids to URLs and reports page appear/disappear with their spm-cnt.
 */
public class SpmProcessor {

    /**
     * Sets the "spm" query parameter of url to spm, keeping the other parameters. Empty input is
     * returned as it is.
     */
    public static String appendSpm(String url, String spm) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(spm)) {
            return url;
        }
        return Helper.appendQueryParameter(Uri.parse(url), "spm", spm).toString();
    }

    public static void pageAppear(Object page, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(page, pageName);
    }

    /**
     * The page's spm-cnt is set before the disappear is reported, so the event carries it.
     */
    public static void pageDisappear(Object page, String spmCnt) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("spm-cnt", spmCnt);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }
}
