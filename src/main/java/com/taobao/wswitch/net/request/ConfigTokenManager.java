/*
 * Keeps one process-wide ConfigToken in memory, backed by a JSON copy stored through ConfigCache.
 * Readers call getConfigTokenValue or getConfigToken, which parse the cached JSON lazily through
 * loadConfigToken on first use. setConfigToken replaces both the memory copy and the stored copy.
 * The static isLoaded flag is set by any finished load attempt or any save, after which reads
 * never go back to the cache. isLocalConfigTokenMiss judges expiry of a given token from its
 * lastUpdateTime and cacheTime.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.util.StringUtils;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.util.ConfigCache;
import com.taobao.wswitch.util.VersionUtil;

import mtopsdk.common.util.TBSdkLog;

/**
 * 本类功能:管理匿名configToken；ConfigToken缓存
 */
public class ConfigTokenManager {

    private static final String                TAG         = "wswitch.ConfigTokenManager";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a half-built instance.
     */
    private volatile static ConfigTokenManager mInstance   = null;

    /**
     * 远程服务器返回的令牌和缓存时间
     */
    private ConfigToken                        mConfigToken      = null;

    /**
     * Set to true after a load attempt even when parsing failed, so a bad cached entry is not
     * parsed again.
     */
    private static volatile boolean                  isLoaded    = false;                                              // 是否以加载本地缓存的ctk

    private ConfigTokenManager() {
    }

    public static ConfigTokenManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (mInstance == null) {
            synchronized (ConfigTokenManager.class) {
                if (mInstance == null) {
                    mInstance = new ConfigTokenManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 加载token
     */
    private synchronized void loadConfigToken() {
        // Callers test isLoaded without holding this lock. When two threads race into this method,
        // the second one returns here.
        if (isLoaded) { //已加载过本地缓存
            return;
        }

        try {
            // A blank cache entry leaves mConfigToken null.
            String configTokenJson = ConfigCache.getConfigToken(ConfigContainer.getInstance().mGlobalContext);
            if (!StringUtils.isBlank(configTokenJson)) {
                mConfigToken = JSON.parseObject(configTokenJson, ConfigToken.class);
            }

            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, "[loadConfigToken] load local configToken from cache. mConfigToken=" + mConfigToken);
            }
        } catch (Throwable e) {
            TBSdkLog.w(TAG, "[loadConfigToken] Serialize configToken to object error,detail:", e);
        } finally {
            // The flag is set in finally, so after a parse error reads return a null token for the
            // rest of the process instead of parsing again.
            isLoaded = true;
        }
    }

    /**
     * 缓存ctk和ctk缓存时间，存本地磁盘文件
     * @param configToken ctk令牌及其缓存时间
     */
    private synchronized void saveConfigToken(ConfigToken configToken) {
        Context context = ConfigContainer.getInstance().mGlobalContext;
        try {
            mConfigToken = configToken;
            // The flag is set before the disk write. The new token stays in memory even if the
            // write throws, and a later read cannot load the older disk copy over it.
            isLoaded = true;
            ConfigCache.saveConfigToken(context, JSON.toJSONString(configToken));

            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, "[saveConfigToken]save configToken to cache. mConfigToken=" + configToken);
            }
        } catch (Exception e) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                TBSdkLog.w(TAG, "[saveConfigToken]write configToken  fail!token:" + configToken + ",detail:", e);
            }
        }
    }

    /**
     * 本地token是否失效：有失效返回true
     * @param curRemoteToken 本次请求服务器放回的包含cacheTime和ctk的实体
     */
    public boolean isLocalConfigTokenMiss(ConfigToken curRemoteToken) {

        // A missing token always counts as a miss.
        if (null == curRemoteToken) {
            return true;
        }

        // The decision comes from VersionUtil, using the token's update time, the current time and
        // its cache time.
        return VersionUtil.isCurVersionMiss(curRemoteToken.lastUpdateTime, System.currentTimeMillis(),
                                            curRemoteToken.cacheTime);
    }

    /**
     * 缓存ctk返回结果和ctk缓存时间
     */
    public void setConfigToken(ConfigToken configToken) {
        // A null token is ignored, so the previous token stays both in memory and on disk.
        if (configToken != null) {
            saveConfigToken(configToken);
        }
    }

    public String getConfigTokenValue() {
        // Fast path without a lock once a token is in memory.
        if (mConfigToken != null) {
            return mConfigToken.token;
        }

        // Lazy first load. If the cache is empty or unparsable, the token stays null and null is
        // returned.
        if (!isLoaded) {
            loadConfigToken();
        }

        if (mConfigToken == null) {
            return null;
        } else {
            return mConfigToken.token;
        }
    }

    public ConfigToken getConfigToken() {
        if (!isLoaded) {
            loadConfigToken();
        }
        return mConfigToken;
    }
}
