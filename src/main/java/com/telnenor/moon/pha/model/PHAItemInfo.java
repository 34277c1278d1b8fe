/*
 * Holds a serializable template configuration whose string flags decide whether a URL is opened
 * through the template and whether it is preloaded. isEnableJumpPHA first checks isEnablePHA, then
 * compares the URL's query parameter names against blackParamList.
 */
package com.telnenor.moon.pha.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PHAItemInfo implements Serializable {

    /**
     * 是否启用PHA模板，"1"表示启用
     */
    public String enable;
    /**
     * 是否启用hud
     */
    public String enable_hud;
    /**
     * 是否预加载PHA模板，"1"表示预加载
     */
    public String enable_preload;

    /**
     * PHA模板包的版本号
     */
    public String version;

    /**
     * PHA模板包的Manifest地址
     */
    public String manifestUrl;

    /**
     * PHA模板的url
     */
    public String url;

    /**
     * 带有这些参数时不开启PHA
     */
    public List<String> blackParamList;

    public boolean isEnablePHA() {
        // Only the exact string "1" enables; null, "true" or "0" all mean disabled.
        return TextUtils.equals("1", enable);
    }

    /**
     * Returns true only when enabled and no query parameter name is in blackParamList, e.g. with
     * list [a] and "x?a=1&b=2" the intersection {a} is non-empty, so false.
     */
    public boolean isEnableJumpPHA(String url) {
        if (!isEnablePHA()) {
            return false;
        }

        if (blackParamList == null || blackParamList.isEmpty()) {
            return true;
        } else {
            try {
                Uri uri = Uri.parse(url);
                // A mutable copy is needed because retainAll changes its receiver, and
                // getQueryParameterNames returns an unmodifiable set.
                Set<String> allQueryParames = new HashSet<>(uri.getQueryParameterNames());
                Set<String> copyBlackParamList = new HashSet<>(blackParamList);
                allQueryParames.retainAll(copyBlackParamList);
                if (allQueryParames.isEmpty()) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    public boolean isPreRenderPHA() {
        return TextUtils.equals("1", enable_preload);
    }

}
