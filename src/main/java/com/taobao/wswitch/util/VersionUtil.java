package com.taobao.wswitch.util;

import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.ValidConfig;

/**
 * Decides when a cached config group or token is too old to be used without asking again.
 */
public class VersionUtil {
    /** A group is missed when absent or received more than LOCAL_CONFIG_CACHE_TIME ago. */
    public static boolean isCurVersionMiss(ValidConfig vcfg) {
        if (vcfg == null) {
            return true;
        }
        return isCurVersionMiss(vcfg.getLastUpdateTime(), System.currentTimeMillis(),
                ConfigConstant.LOCAL_CONFIG_CACHE_TIME);
    }

    /**
     * @param lastUpdateTime when it was received, in milliseconds
     * @param now the current time, in milliseconds
     * @param cacheTime how long it may be kept, in seconds
     */
    public static boolean isCurVersionMiss(long lastUpdateTime, long now, long cacheTime) {
        if (lastUpdateTime <= 0 || now < lastUpdateTime) {
            return true;
        }
        return now - lastUpdateTime >= cacheTime * 1000L;
    }
}
