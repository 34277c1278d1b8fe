package com.telnenor.moon.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The "union lens" that ties a page view to the links and requests it leads to: rid is made once
 * per app run, prepvid anew for each page shown (generatePrepvid).
 */
public class UnionLensUtil {
    private static final String PARAM_UNION_LENS = "union_lens";
    private static final Random sRandom = new Random();
    private static final String sRid = newId();
    private static volatile String sPrepvid = newId();

    public static void generatePrepvid() {
        sPrepvid = newId();
    }

    /**
     * E.g. {"rid":"1700000000000_123456","prepvid":"1700000000123_654321"}.
     */
    public static String geneRidPvidJsonStr() {
        JSONObject json = new JSONObject();
        json.put("rid", sRid);
        json.put("prepvid", sPrepvid);
        return json.toJSONString();
    }

    public static boolean isUnionLensReport() {
        return true;
    }

    /**
     * Adds union_lens=rid:..;prepvid:.. unless the URL already carries one. Empty input is
     * returned as it is.
     */
    public static String appendUrlUnionLens(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || !TextUtils.isEmpty(uri.getQueryParameter(PARAM_UNION_LENS))) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(PARAM_UNION_LENS, "rid:" + sRid + ";prepvid:" + sPrepvid)
                .build().toString();
    }

    /**
     * The decoded query parameters of url (first value of each name), in a map the caller may
     * change. Empty or unparsable input gives an empty map.
     */
    public static Map<String, String> getUrlQueryParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                return params;
            }
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            AliLog.LogE("UnionLensUtil", "getUrlQueryParams failed: " + e.getMessage());
        }
        return params;
    }

    private static String newId() {
        return System.currentTimeMillis() + "_" + sRandom.nextInt(1000000);
    }
}
