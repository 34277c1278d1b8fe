package com.taobao.wswitch.util;

import com.taobao.wswitch.api.util.LogUtil;

/**
 * Fetches the content of a pushed config group from its content address. The config server's
 * content delivery is not reachable here (only the gateway stand-in answers), so every download
 * fails: null, which callers treat as a failed download.
 */
public class CdnResourceUtil {
    private static final String TAG = "wswitch.CdnResourceUtil";

    public static String syncCdnResource(String uri, String monitorPoint) {
        LogUtil.Logw(TAG, "[syncCdnResource] content download not available: " + uri);
        UserTrackUtil.commitFail(monitorPoint, "NOT_AVAILABLE", uri);
        return null;
    }
}
