/*
 * Static entry point for site config: names the known site codes, lists the eleven codes to
 * prefetch at launch (a fixed-size list from Arrays.asList), and forwards start, stop, clear and
 * read calls to the SkyLeapConfigCenter singleton.
 */
package com.telnenor.moon.skyleap;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SkyLeapManager {
    // 开屏页
    public final static String OPEN_SCREEN_SITE = "open_screen_site";
    // 弹窗
    public final static String POP_WINDOW_SITE = "pop_window_site";
    // 首页小助手
    public final static String SMALL_HANDLER_HOME_SITE = "small_handler_home_site";
    // 首页小助手（分享渠道）
    public final static String SMALL_HANDLER_SHARE_SITE = "small_handler_share_site";
    // 首页小助手H5场景1
    public final static String SMALL_HANDLER_H5_1_SITE = "small_handler_h5_1_site";
    // 首页小助手H5场景2
    public final static String SMALL_HANDLER_H5_2_SITE = "small_handler_h5_2_site";
    // 首页小助手H5场景3
    public final static String SMALL_HANDLER_H5_3_SITE = "small_handler_h5_3_site";
    // “我的”公告牌（中部位）
    public final static String BULLETIN_BOARD_MID_SITE = "bulletin_board_mid_site";
    // “我的”公告牌（台账入口）
    public final static String BULLETIN_BOARD_REPORT_SITE = "bulletin_board_report_site";
    // “我的”公告牌（"我的"位）
    public final static String BULLETIN_BOARD_MINE_SITE = "bulletin_board_mine_site";
    // 小趴熊首页的搜索框下方入口
    public final static String SEARCH_DOME_WORD_SITE = "searchDomeWord_site";

    // 预取数据SITE列表
    public static final List<String> SITE_CODE_LIST_FOR_LAUNCH = Arrays.asList(
            OPEN_SCREEN_SITE,
            POP_WINDOW_SITE,
            SMALL_HANDLER_HOME_SITE,
            SMALL_HANDLER_SHARE_SITE,
            SMALL_HANDLER_H5_1_SITE,
            SMALL_HANDLER_H5_2_SITE,
            SMALL_HANDLER_H5_3_SITE,
            BULLETIN_BOARD_MID_SITE,
            BULLETIN_BOARD_REPORT_SITE,
            BULLETIN_BOARD_MINE_SITE,
            SEARCH_DOME_WORD_SITE

    );

    /**
     * Starts or restarts the periodic batch fetch; a second call replaces the running task rather
     * than adding another.
     */
    public static void startRequest(long delayTime, TimeUnit timeUnit) {
        SkyLeapConfigCenter.getInstance().newTimerTask(delayTime, timeUnit);
    }

    /**
     * Stops the periodic fetch; cached site data stays until cleared.
     */
    public static void stopRequest() {
        SkyLeapConfigCenter.getInstance().cancelTimerTask();
    }

    /**
     * Drops cached data for both launch codes and codes added at runtime.
     */
    public static void clearAllCache() {
        SkyLeapConfigCenter.getInstance().clearAllCache();
    }

    /**
     * Removes one site's cached entry; does nothing when no cache has been set.
     */
    public static void clearCache(String siteCode) {
        SkyLeapConfigCenter.getInstance().clearCache(siteCode);
    }

    /**
     * Returns the cached JSON for a site, or null; a first read of a code outside the known lists
     * sends a one-off fetch instead of returning data.
     */
    public static JSONObject getSiteData(String siteCode) {
        return SkyLeapConfigCenter.getInstance().getSiteData(siteCode);
    }
}
