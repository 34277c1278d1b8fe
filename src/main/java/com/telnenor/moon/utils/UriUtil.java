package com.telnenor.moon.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the parameters of an url.
 */
public class UriUtil {

    /**
     * The query parameters of the url, decoded, in their order (the first value of a repeated
     * name). Empty for an empty or opaque url.
     */
    public static Map<String, String> getParamsByWrapper(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
