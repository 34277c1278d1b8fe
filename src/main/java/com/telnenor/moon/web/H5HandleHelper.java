/*
 * Decides whether an H5 page URL should get a suspended handle view by checking it against a
 * showHandleUrl prefix from one of three configured entries, and keeps one shown flag per entry.
 * fetchSuspendViewData picks the SkyLeap site lookup or the ResourceManager launch-config lookup
 * using an OrangeConfigCenterManager switch. It tries the three entries in list order and returns
 * the first match's JSON. A match stores its resource key in mMatchResKey, which
 * isSuspendViewShowed and updateSuspendViewShowStatus use to pick a flag, so a fetch must come
 * first. All state is static and shared by every caller.
 */
package com.telnenor.moon.web;

import telnenor.com.unweventparse.popup.DialogData;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.config.resource.ResourceManager;
import com.telnenor.moon.skyleap.SkyLeapManager;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5HandleHelper {
    /**
     * When this is set, each method below passes its name and arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    /**
     * Only updateSuspendViewShowStatus writes these flags, and always through the key in
     * mMatchResKey.
     */
    private static boolean suspendViewOneShowed;
    private static boolean suspendViewThreeShowed;
    private static boolean suspendViewTwoShowed;

    private static List<String> mResKeyList = Arrays.asList("moon_h5_handle_one", "moon_h5_handle_two", "moon_h5_handle_three");
    private static List<String> mSiteCodeList = Arrays.asList("small_handler_h5_1_site", "small_handler_h5_2_site", "small_handler_h5_3_site");
    /**
     * Maps each SkyLeap site code to the resource key at the same position, so a SkyLeap match and
     * a Noah match select the same shown flag.
     */
    private static Map<String, String> reflexSiteCodeToResMap = new HashMap<String, String>(){{
        put("small_handler_h5_1_site", "moon_h5_handle_one");
        put("small_handler_h5_2_site", "moon_h5_handle_two");
        put("small_handler_h5_3_site", "moon_h5_handle_three");
    }};
    /**
     * Starts empty, so the flag methods return false or do nothing until a match sets it; a fetch
     * that finds nothing leaves the previous key in place.
     */
    private static String mMatchResKey = "";

    public static JSONObject fetchSuspendViewData(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("fetchSuspendViewData.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{url});
        }
        // The switch is read on every call, so changing it affects the next fetch.
        if(OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
            return fetchSuspendViewDataWithSkyLeap(url);
        } else {
            return fetchSuspendViewDataWithNoah(url);
        }
    }

    private static JSONObject fetchSuspendViewDataWithSkyLeap(String schemaUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("fetchSuspendViewDataWithSkyLeap.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{schemaUrl});
        }
        // Site codes are tried in list order and the first match wins; null means no site matched.
        for(String siteCode :mSiteCodeList) {
            JSONObject siteData = matchWithSkyLeap(siteCode, schemaUrl);
            if(siteData != null)
            return siteData;
        }
        return null;
    }

    private static JSONObject matchWithSkyLeap(String siteCode, String schemaUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("matchWithSkyLeap.(Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{siteCode, schemaUrl});
        }
        JSONObject siteData = SkyLeapManager.getSiteData(siteCode);
        if (siteData != null &&
                siteData.containsKey("showHandleUrl")) {
            String showHandleUrl = siteData.getString("showHandleUrl");
            if (!TextUtils.isEmpty(schemaUrl) && schemaUrl.startsWith(showHandleUrl)) {
                // The site code is translated to its resource key so that the shown flags work the
                // same for both sources.
                mMatchResKey = reflexSiteCodeToResMap.get(siteCode);
                return siteData;
            }
        }
        return null;
    }

    private static JSONObject fetchSuspendViewDataWithNoah(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("fetchSuspendViewDataWithNoah.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{url});
        }
        for(String key : mResKeyList) {
             JSONObject dataFromNoah = matchWithNoah(key, url);
             if(dataFromNoah != null) {
                 return dataFromNoah;
             }
        }
        return null;
    }

    private static JSONObject matchWithNoah(String resKey, String schemaUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("matchWithNoah.(Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{resKey, schemaUrl});
        }
        JSONObject launchConfigData = ResourceManager.getLaunchConfigData(resKey);
        // Unlike the SkyLeap path, the prefix is read from the nested extend object, and the whole
        // launch config is returned, not just extend.
        if (launchConfigData != null &&
                launchConfigData.containsKey("extend") &&
                launchConfigData.getJSONObject("extend") != null &&
                launchConfigData.getJSONObject("extend").containsKey("showHandleUrl")) {
            String showHandleUrl = launchConfigData.getJSONObject("extend").getString("showHandleUrl");
            if (!TextUtils.isEmpty(schemaUrl) && schemaUrl.startsWith(showHandleUrl)) {
                mMatchResKey = resKey;
                return launchConfigData;
            }
        }
        return null;
    }

    public static boolean isSuspendViewShowed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isSuspendViewShowed.()Z", new Object[0])).booleanValue();
        }
        // Only a key set by an earlier match selects a flag; the initial empty key falls through
        // to false.
        switch (mMatchResKey) {
            case "moon_h5_handle_one":
                return suspendViewOneShowed;
            case "moon_h5_handle_two":
                return suspendViewTwoShowed;
            case "moon_h5_handle_three":
                return suspendViewThreeShowed;
            default:
                return false;
        }
    }

    public static void updateSuspendViewShowStatus(boolean showed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateSuspendViewShowStatus.(Z)V", new Object[]{Boolean.valueOf(showed)});
            return;
        }
        // If no key is recognised, nothing is stored, so a status set before any successful match
        // is lost.
        switch (mMatchResKey) {
            case "moon_h5_handle_one":
                suspendViewOneShowed = showed;
                break;
            case "moon_h5_handle_two":
                suspendViewTwoShowed = showed;
                break;
            case "moon_h5_handle_three":
                suspendViewThreeShowed = showed;
                break;
        }
    }

    public static DialogData getDialogData(JSONObject extend){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DialogData) ipChange.ipc$dispatch("getDialogData.(Lcom/alibaba/fastjson/JSONObject;)Lalimama/com/unweventparse/popup/DialogData;", new Object[]{extend});
        }
        DialogData dialogData = new DialogData();
        // A null extend gives null, not an empty DialogData; any keys that are absent leave the
        // matching fields null.
        if(extend != null) {
            dialogData.width = extend.getString("width");
            dialogData.height = extend.getString("height");
            dialogData.img = extend.getString("img");
            dialogData.url = extend.getString("url");
            return dialogData;
        }
        return null;
    }
}
