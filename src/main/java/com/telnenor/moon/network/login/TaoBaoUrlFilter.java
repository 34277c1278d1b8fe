package com.telnenor.moon.network.login;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Sorts the URLs a web page opens: pages of the shop site the app treats itself (item, shop,
 * login) and the app's own moon:// commands that H5 pages send (share, user track, close window,
 * feedback, show soft input). A null or empty URL hits nothing.
 */
public class TaoBaoUrlFilter {
    private static final Pattern AUCTION = Pattern.compile(
            "^https?://(item\\.taobao\\.com/item\\.htm|detail\\.tmall\\.com/item\\.htm|detail\\.m\\.tmall\\.com/item\\.htm"
                    + "|h5\\.m\\.taobao\\.com/awp/core/detail\\.htm|a\\.m\\.taobao\\.com/i\\d+\\.htm)", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHOP = Pattern.compile(
            "^https?://(shop\\d*\\.(m\\.)?taobao\\.com|[\\w-]+\\.(m\\.)?tmall\\.com/shop|shop\\.m\\.taobao\\.com/shop/shop_index\\.htm)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern LOGIN = Pattern.compile(
            "^https?://login\\.(m\\.)?taobao\\.com/", Pattern.CASE_INSENSITIVE);

    private static final String SCHEME = "moon";
    private static final String HOST_SHARE = "share";
    private static final String HOST_USER_TRACK = "usertrack";
    private static final String HOST_CLOSE_WINDOW = "closewindow";
    private static final String HOST_FEEDBACK = "feedback";
    private static final String HOST_SHOW_SOFT_INPUT = "showsoftinput";
    /**
     * A page URL carrying new_webview=true is opened in a screen of its own.
     */
    private static final String PARAM_NEW_WEBVIEW = "new_webview";

    public static boolean isHitAuctionUrl(String url) {
        return matches(AUCTION, url);
    }

    public static boolean isHitOnDetail(String url) {
        return matches(AUCTION, url);
    }

    public static boolean isHitShopUrl(String url) {
        return matches(SHOP, url);
    }

    public static boolean isHitOnLogin(String url) {
        return matches(LOGIN, url);
    }

    public static boolean isHitShare(String url) {
        return isCommand(url, HOST_SHARE);
    }

    public static boolean isHitUserTrack(String url) {
        return isCommand(url, HOST_USER_TRACK);
    }

    public static boolean isHitCloseWindow(String url) {
        return isCommand(url, HOST_CLOSE_WINDOW);
    }

    public static boolean isHitFeedback(String url) {
        return isCommand(url, HOST_FEEDBACK);
    }

    public static boolean isHitShowSoftInput(String url) {
        return isCommand(url, HOST_SHOW_SOFT_INPUT);
    }

    public static boolean isHitNewWebviewPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return !uri.isOpaque() && "true".equalsIgnoreCase(uri.getQueryParameter(PARAM_NEW_WEBVIEW));
    }

    private static boolean matches(Pattern pattern, String url) {
        return !TextUtils.isEmpty(url) && pattern.matcher(url).find();
    }

    /**
     * True for moon://host or moon://host?..., scheme and host compared case-insensitively.
     */
    private static boolean isCommand(String url, String host) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return SCHEME.equalsIgnoreCase(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost());
    }
}
