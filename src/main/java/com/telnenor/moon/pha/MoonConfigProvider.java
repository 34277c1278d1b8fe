/*
 * Supplies PHA configuration from Orange remote config and decides which URLs open as PHA pages. A
 * static listener calls onConfigChanged when the tab namespace updates, which prefetches manifests
 * in the main process once PHA is initialized. getConfig reads single keys from the tab namespace.
 * isInPHAWhiteList matches a URL against the entries that getCustomPHAListConfig parses from the
 * whitelist namespace and caches in phaItemInfoList.
 */
package com.telnenor.moon.pha;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwetaologger.H5PerformanceLogger;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.ut.abtest.internal.util.ProcessUtils;
import com.telnenor.moon.pha.model.PHAItemInfo;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.pha.core.IConfigProvider;
import com.taobao.pha.core.PHASDK;
import com.taobao.pha.core.manifest.ManifestManager;

import java.util.List;
import java.util.Map;

public class MoonConfigProvider extends IConfigProvider.DefaultConfigProvider{
    private static final String PHA_ORANGE_WHITELIST_CONFIG = "pha_config";
    private static final String PHA_ORANGE_TAB_CONFIG = "pha_tab_config";
    /**
     * Cached parsed whitelist; once it is non-empty, it is returned without reading Orange config
     * again.
     */
    private List<PHAItemInfo> phaItemInfoList;

    @Override
    public void onConfigChanged() {

        if (PHASDK.isInitialized()) {
            Application application = UNWManager.getInstance().application;
            if (ProcessUtils.isMainProcess(application)) {
                ManifestManager.instance().manifestPrefetch();
            }
        }
    }

    @Override
    public String getConfig(String s) {
        String config = OrangeConfig.getInstance().getConfig(PHA_ORANGE_TAB_CONFIG, s, null);
        return TextUtils.isEmpty(config)?null:config;
    }

    static {
        // Registered once, when the class is initialized; whitelist updates are only logged, and
        // tab updates are routed through whichever provider PHASDK holds rather than through this
        // instance.
        OrangeConfig.getInstance().registerListener(new String[]{PHA_ORANGE_TAB_CONFIG, PHA_ORANGE_WHITELIST_CONFIG}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> data) {
                Log.d("unwpha.pre_render", namespace);
                if (TextUtils.equals(PHA_ORANGE_TAB_CONFIG, namespace)) {
                    PHASDK.configProvider().onConfigChanged();
                }
            }
        }, true);
    }

    /**
     * 判断URL是否配置在pha白名单中
     */
    public PHAItemInfo isInPHAWhiteList(String url) {
        List<PHAItemInfo> phaItemInfoList = getCustomPHAListConfig();
        if (phaItemInfoList != null && !phaItemInfoList.isEmpty()) {
            for (PHAItemInfo phaItemInfo : phaItemInfoList) {
                //判断url是否在白名单中
                int queryIndex = !url.contains("?")? url.length(): url.indexOf("?");
                String realUrl = url.substring(0,queryIndex);
                if(!TextUtils.isEmpty(phaItemInfo.url) && TextUtils.equals(phaItemInfo.url, realUrl)){
                    // The first entry whose url matches and that accepts the full URL wins; later
                    // entries are not checked.
                    if(phaItemInfo.isEnableJumpPHA(url)){
                        return phaItemInfo;
                    }
                }
            }
        }
        return null;
    }

    public List<PHAItemInfo> getCustomPHAListConfig() {
        if (phaItemInfoList != null && !phaItemInfoList.isEmpty()) {
            return phaItemInfoList;
        }
        String customConfig = OrangeConfig.getInstance().getCustomConfig(PHA_ORANGE_WHITELIST_CONFIG, null);
        if (TextUtils.isEmpty(customConfig)) {
            return null;
        }
        JSONArray jsonArray;
        try {
            jsonArray = JSON.parseArray(customConfig);
        } catch (Exception e) {
            return null;
        }
        if (jsonArray != null && !jsonArray.isEmpty()) {
            try {
                // The array was parsed first only to reject invalid or empty JSON; its text is now
                // parsed again into PHAItemInfo objects.
                phaItemInfoList = JSON.parseArray(jsonArray.toString(), PHAItemInfo.class);
                if (phaItemInfoList != null && !phaItemInfoList.isEmpty()) {
                    for (PHAItemInfo phaItemInfo : phaItemInfoList) {
                        // Each whitelisted page url is registered with the H5 performance logger
                        // whenever the list is built.
                        H5PerformanceLogger.addUrlForUT(phaItemInfo.url);
                    }
                }
                return phaItemInfoList;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
