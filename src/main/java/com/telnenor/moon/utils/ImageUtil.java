package com.telnenor.moon.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Rewrites image CDN URLs to the size the share targets need.
 */
public class ImageUtil {
    /**
     * A size suffix the CDN appends to an image name, e.g. "_110x110.jpg" or "_400x400q90.jpg_.webp".
     */
    private static final Pattern SIZE_SUFFIX = Pattern.compile("_\\d+x\\d+(q\\d+)?\\.(jpg|jpeg|png|webp)(_\\.webp)?$");

    /**
     * Drops any size suffix already on the URL and appends tail (which may be ""). A URL starting
     * with "//" gets "http:" in front. Empty input is returned as it is.
     */
    public static String getRewriteImageUrl(String url, String tail) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url.trim();
        if (result.startsWith("//")) {
            result = "http:" + result;
        }
        result = SIZE_SUFFIX.matcher(result).replaceFirst("");
        if (!TextUtils.isEmpty(tail)) {
            result = result + tail;
        }
        return result;
    }
}
