package com.telnenor.union.app.pagerouter;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Names of the app's native pages for the page router: urls of the app's own scheme. Query
 * parameters may be added to a name; they reach the page with its intent data.
 */
public class AppPageInfo {
    public static final String SCHEME_NATIVE = "moon";

    public static final String PAGE_SETTING = "moon://setting";
    public static final String PAGE_SCAN = "moon://scan";
    public static final String PAGE_NEW_SEARCH_INPUT = "moon://search_input";
    public static final String PAGE_ABOUT = "moon://about";
    /**
     * The app's web screen; the page to load is its "url" query parameter or "url" extra.
     */
    public static final String PAGE_WEBVIEW = "moon://webview";
    public static final String PAGE_WITH_DRAW = "moon://withdraw";

    /**
     * True for urls of the app's own scheme, e.g. "moon://setting".
     */
    public static boolean isHitNativePageSchema(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return TextUtils.equals(Uri.parse(url.trim()).getScheme(), SCHEME_NATIVE);
    }
}
