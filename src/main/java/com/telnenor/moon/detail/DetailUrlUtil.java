package com.telnenor.moon.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telnenor.moon.network.MoonUrl;
import com.telnenor.moon.ui.ShareWebViewActivity;

/**
 * Builds the intents that open a page in the app's web screen (ShareWebViewActivity), and adds
 * tracking parameters to the URLs that are shared.
 */
public class DetailUrlUtil {
    private static final String HELP_URL = "http://www.market.example/go/rgn/league/leagueguide.php";
    private static final String CJZ_HELP_URL = "https://h5.m.taobao.com/taokeapp/v5/share_earn_desc.html";
    private static final String REGISTER_URL = "https://h5.m.taobao.com/taokeapp/v5/register.html";

    /**
     * A web page with the given title.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, ShareWebViewActivity.class);
        intent.setData(Uri.parse(url == null ? "" : url));
        intent.putExtra(ShareWebViewActivity.EXTRA_URL, url);
        intent.putExtra(ShareWebViewActivity.EXTRA_TITLE, title);
        return intent;
    }

    public static Intent getSimpleIntent(Context context, String url, String title) {
        return getIntent(context, url, title);
    }

    /**
     * An item or shop page: the web screen treats it as a detail page and offers promotion.
     */
    public static Intent getDetailIntent(Context context, String url) {
        Intent intent = getIntent(context, url, "详情");
        intent.putExtra(ShareWebViewActivity.EXTRA_CAN_REDIRECT, false);
        return intent;
    }

    public static Intent getHelpIntent(Context context) {
        return getIntent(context, HELP_URL, "帮助");
    }

    /**
     * The explanation of the report's terms.
     */
    public static Intent getDictHelpIntent(Context context) {
        return getIntent(context, MoonUrl.getDictHelpUrl(), "说明");
    }

    /**
     * The explanation of share-to-earn.
     */
    public static Intent getCJZHelpIntent(Context context) {
        return getIntent(context, CJZ_HELP_URL, "分享赚说明");
    }

    public static Intent getOrderDetailIntent(Context context) {
        return getIntent(context, MoonUrl.getOrderDetailUrl(), "订单明细");
    }

    /**
     * The effect report opened on the given tab.
     */
    public static Intent getAccountMoreIntent(Context context, int index) {
        return getIntent(context, MoonUrl.getAccountMoreUtl(index), "效果报表");
    }

    public static Intent getRegisterIntent(Context context) {
        return getRegisterIntent(context, null);
    }

    /**
     * An empty url opens the default register page.
     */
    public static Intent getRegisterIntent(Context context, String url) {
        return getIntent(context, TextUtils.isEmpty(url) ? REGISTER_URL : url, "注册");
    }

    /**
     * The server page of one message of the list (type 0 a notice, else a message).
     */
    public static Intent getMessageDetailIntentForMessageList(Context context, long userId, long serverId, int type) {
        return getIntent(context, MoonUrl.getMessageUrl(userId, serverId, type), "消息详情");
    }

    /**
     * Adds scm=&lt;scm&gt;&lt;scmId&gt; to the URL, e.g. ("http://a/b?x=1", "9", "s7") gives
     * "http://a/b?x=1&scm=9s7". An empty URL is returned as it is.
     */
    public static String buildSCMUrl(String url, String scm, String scmId) {
        return buildParemUrl(url, "scm", (scm == null ? "" : scm) + (scmId == null ? "" : scmId));
    }

    /**
     * Appends key=value, with "?" or "&" as the URL needs; value is added as given (already
     * encoded). An empty URL is returned as it is.
     */
    public static String buildParemUrl(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + key + "=" + (value == null ? "" : value);
    }
}
