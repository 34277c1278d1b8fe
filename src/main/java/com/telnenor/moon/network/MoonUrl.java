/*
 * Builds the web page addresses the app opens for search, the message center, reports, message
 * detail and promotion material. Most methods pick a host and query by comparing string literals,
 * while getAccountDetailUrl takes the mode as an int. Search and message-center list URLs pass
 * through getPromotionExternUrl, which adds an enableDefault flag from the SettingManager obtained
 * via BeanContext. addPidToUrl appends a pid the same way, choosing "?" or "&" by whether a query
 * already exists.
 */
package com.telnenor.moon.network;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.utils.StringUtil;

/**
 * The type Moon url.
 */
public class MoonUrl {
    private static final String SEARCH_URL = "/taokeapp/v5/search.html";
    private static final String MSG_CENTER_URL = "/taokeapp/v5/msgCenter.html";
    private static final String MSG_CENTER_H5_DETAIL_URL = "/taokeapp/v5/message/detail.html";
    private static final String ACCOUNT_URL = "/taokeapp/v5/report/detail.html";
    private static final String ACCOUNT_MORE_URL = "/taokeapp/v5/report/effect_new.html";
    private static final String ACCOUNT_REAL_URL = "/taokeapp/v5/report/real.html";
    private static final String MESSAGE_URL = "/taokeapp/v5/detail.html";
    private static final String MATERIAL_URL = "/taokeapp/v5/material.html";

    /**
     * Get message url string.
     *
     * @param taobaoNumId the id
     * @return the string
     */
    public static String getMessageUrl(long taobaoNumId, long id, int type) {
        // Values are appended as decimal text, so taobaoNumId 12, id 5 and type 1 end the URL with
        // "?taobaoNumId=12&id=5&type=1".
        String host = "https://h5.m.taobao.com" + MESSAGE_URL;
        if ("debug".equals("release")) {
            host = "https://wapp.waptest.taobao.com" + MESSAGE_URL;
        } else if ("prepare".equals("release")) {
            host = "https://wapp.wapa.taobao.com" + MESSAGE_URL;
        }
        return host + "?taobaoNumId=" + taobaoNumId + "&id=" + id + "&type=" + type;
    }

    /**
     * Takes no parameters and, unlike getSearchUrl, adds no enableDefault flag.
     */
    public static String getDictHelpUrl() {
        if (!"online".equals("release") && !"release".equals("release")) {
            return "https://wapp.m.taobao.com/taokeapp/v5/report_desc.html";
        } else {
            return "https://h5.m.taobao.com/taokeapp/v5/report_desc.html";
        }
    }


    /**
     * Gets search url.
     *
     * @return the search url
     */
    public static String getSearchUrl() {
        // Whichever host is chosen, the URL then goes through getPromotionExternUrl. It ends with
        // an enableDefault flag, joined by "&" when a systype query is present and by "?"
        // otherwise.
        String searchUrl = "";
        if (!"online".equals("release") && !"release".equals("release")) {
            if ("prepare".equals("release")) {
                searchUrl = "https://wapp.m.taobao.com" + SEARCH_URL + "?systype=wapa";
            } else {
                searchUrl = "https://wapp.m.taobao.com" + SEARCH_URL + "?systype=waptest";
            }
        } else {
            searchUrl = "https://h5.m.taobao.com" + SEARCH_URL;
        }
        return getPromotionExternUrl(searchUrl);
    }

    public static String getMsgCenterListUrl(String accountId) {
        // accountId is concatenated as given, so a null id becomes the text "null" in the query.
        String url = "";
        if (!"online".equals("release") && !"release".equals("release")) {
            if ("prepare".equals("release")) {
                url = "https://wapp.m.taobao.com" + MSG_CENTER_URL + "?systype=wapa&accountId=" + accountId;
            } else {
                url = "https://wapp.m.taobao.com" + MSG_CENTER_URL + "?systype=waptest&accountId=" + accountId;
            }
        } else {
            url = "https://h5.m.taobao.com" + MSG_CENTER_URL + "?accountId=" + accountId;
        }
        return getPromotionExternUrl(url);
    }

    /**
     * Gets msg center detail h 5 url.
     *
     * @param msgId the msg id
     * @return the msg center detail h 5 url
     */
    public static String getMsgCenterDetailH5Url(String msgId) {
        // Unlike the list URL, this result skips getPromotionExternUrl and so carries no
        // enableDefault flag.
        if (!"online".equals("release") && !"release".equals("release")) {
            if ("prepare".equals("release")) {
                return "https://h5.wapa.taobao.com" + MSG_CENTER_H5_DETAIL_URL + "?systype=wapa&msgId=" + msgId;
            } else {
                return "https://h5.wapa.taobao.com" + MSG_CENTER_H5_DETAIL_URL + "?systype=waptest&msgId=" + msgId;
            }
        } else {
            return "https://h5.m.taobao.com" + MSG_CENTER_H5_DETAIL_URL + "?msgId=" + msgId;
        }
    }

    /**
     * Gets account more utl.
     *
     * @param eventType the tab index
     * @return the account more utl
     */
    public static String getAccountMoreUtl(int eventType) {
        if ("debug".equals("release")) {
            return "https://wapp.waptest.taobao.com" + ACCOUNT_MORE_URL + "?systype=waptest&tab=" + eventType;
        } else if ("prepare".equals("release")) {
            return "https://wapp.m.taobao.com" + ACCOUNT_MORE_URL + "?systype=wapa&tab=" + eventType;
        } else {
            return "https://h5.m.taobao.com" + ACCOUNT_MORE_URL + "?tab=" + eventType;
        }
    }

    /**
     * Gets account number detail url.
     *
     * @return the account number detail url
     */
    public static String getOrderDetailUrl() {
        if ("debug".equals("release")) {
            return "https://h5.waptest.taobao.com" + ACCOUNT_URL + "?systype=waptest";
        } else if ("prepare".equals("release")) {
            return "https://h5.wapa.taobao.com" + ACCOUNT_URL + "?systype=wapa";
        } else {
            return "https://h5.m.taobao.com" + ACCOUNT_URL;
        }
    }

    /**
     * The report's detail page for a build mode (MoonApplication.BUILD_MODE_*): the test, the
     * prepare or the online host.
     */
    public static String getAccountDetailUrl(int buildMode) {
        // Any mode other than daily or prev, including unknown values, falls back to the online
        // host with no systype query.
        if (buildMode == MoonApplication.BUILD_MODE_DAILY) {
            return "https://h5.waptest.taobao.com" + ACCOUNT_URL + "?systype=waptest";
        } else if (buildMode == MoonApplication.BUILD_MODE_PREV) {
            return "https://h5.wapa.taobao.com" + ACCOUNT_URL + "?systype=wapa";
        }
        return "https://h5.m.taobao.com" + ACCOUNT_URL;
    }

    /**
     * The real-time report page.
     */
    public static String getAccountRealUrl() {
        return "https://h5.m.taobao.com" + ACCOUNT_REAL_URL;
    }

    public static String getPromotionExternUrl(String url) {
        // Input that StringUtil reports as empty is returned unchanged rather than gaining a bare
        // query.
        if (StringUtil.isEmpty(url)) {
            return url;
        }
        // The switch is read from settings on every call, so a URL built earlier keeps the value
        // it had then. On gives 1 and off gives 0; for example, ".../search.html" becomes
        // ".../search.html?enableDefault=1".
        int isOpen = BeanContext.get(SettingManager.class).isPromotionSwitchOn() ? 1 : 0;
        if (url.toLowerCase().contains("?")) {
            return url + "&enableDefault=" + isOpen;
        } else {
            return url + "?enableDefault=" + isOpen;
        }
    }

    /**
     * The page of a promotion material entry, e.g. 10101 gives ".../material.html?materialId=10101".
     */
    public static String getMaterialItemUrl(int materialId) {
        return "https://h5.m.taobao.com" + MATERIAL_URL + "?materialId=" + materialId;
    }

    /**
     * Appends the promotion position id as "pid", with "&" when the URL already has a query.
     * Empty input is returned unchanged.
     */
    public static String addPidToUrl(String url, String pid) {
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(pid)) {
            return url;
        }
        // For example, "a.html?x=1" with pid "p1" gives "a.html?x=1&pid=p1", and "a.html" gives
        // "a.html?pid=p1".
        return url + (url.contains("?") ? "&" : "?") + "pid=" + pid;
    }
}
