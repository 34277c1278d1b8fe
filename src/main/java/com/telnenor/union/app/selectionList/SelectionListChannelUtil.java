/*
 * Bridges two Flutter method-channel calls about an item's selection-list state to native code and
 * answers each with a JSON string. "choose" passes an item to FavoritesClickManager and records
 * the outcome in JoinFavoritesItemIdLocalCache; "judge" only reads that cache. The cache is the
 * shared state, so "judge" reflects what a successful "choose" wrote for the same item id. Both
 * handlers report failures through result.success with a "status" of "fail", never through
 * result.error.
 */
package com.telnenor.union.app.selectionList;

import telnenor.com.unwbase.UNWManager;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.callback.FavoritesClickCallback;
import com.telnenor.moon.globalcache.JoinFavoritesItemIdLocalCache;
import com.telnenor.moon.manager.FavoritesClickManager;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every method first checks $ipChange; when it holds an IpChange, the call and its arguments are
 * forwarded through ipc$dispatch and the body below is skipped.
 */
public class SelectionListChannelUtil {
    public static transient volatile IpChange $ipChange;
    private final static String TAG = "SelectionListChannelUtil";

    public static void call(MethodChannel.Result result, String method, String arguments, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("call.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{result, method, arguments, extra});
            return;
        }
        try {
            int index = -1;
            // Matches the hash first, then confirms with equals, so two names with the same hash
            // cannot be confused; "choose" maps to 0, "judge" to 1, anything else stays -1.
            switch (method.hashCode()) {
                case -1361218025:
                    if (method.equals("choose")) {
                        index = 0;
                    }
                    break;
                case 101478167:
                    if (method.equals("judge")) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    chooseSelectionList(result, arguments);
                    return;
                case 1:
                    judgeSelectionList(result, arguments);
                    return;
                // Unknown method names return here without calling result.
                default:
                    return;
            }
        } catch (Exception e) {
            // An exception here is only logged; result is not answered from this path.
            UNWManager.getInstance().getLogger().error(TAG, method, e.getMessage());
        }
    }

    /**
     * Expects JSON with "url" and "itemId". For example, {"url":"u","itemId":"42"} sends a
     * one-element list ["42"] to joinSelectionList. The list is final because the callback reads
     * element 0 later.
     */
    private static void chooseSelectionList(final MethodChannel.Result result, String jsonString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("chooseSelectionList.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;)V", new Object[]{result, jsonString});
            return;
        }
        try {
            Map jsonObject = JSON.parseObject(jsonString);
            Activity currentActivity = MoonComponentManager.getInstance().getPageRouter().getCurrentActivity();
            String url = (String) jsonObject.get("url");
            final ArrayList itemIdList = new ArrayList();
            itemIdList.add((String) jsonObject.get("itemId"));
            // "native" and "single" are passed as literals, and the three nulls fill the unused
            // slots; the reply is sent from the callback, not from this method.
            FavoritesClickManager.joinSelectionList(currentActivity, url, "native", "single", null, null, null, itemIdList, new FavoritesClickCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(JSONObject response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onSuccess.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, response});
                        return;
                    }
                    Map hashMap = new HashMap();
                    hashMap.put("status", "success");
                    // Caches the flag as the strings "true" or "false", which judgeSelectionList
                    // compares against; the reply also carries it as a string, for example
                    // {"status":"success","inSelectionList":"true"}.
                    if (response.getBoolean("inSelectionList").booleanValue()) {
                        JoinFavoritesItemIdLocalCache.getInstance().setItemIdChecked((String) itemIdList.get(0), "true");
                        hashMap.put("inSelectionList", "true");
                    } else {
                        JoinFavoritesItemIdLocalCache.getInstance().setItemIdChecked((String) itemIdList.get(0), "false");
                        hashMap.put("inSelectionList", "false");
                    }
                    result.success(JSON.toJSONString(hashMap));
                }

                @Override
                public void onFailed(String errorMessage) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onFailed.(Ljava/lang/String;)V", new Object[]{this, errorMessage});
                        return;
                    }
                    // The failure reply holds only "status"; errorMessage is not passed on.
                    Map hashMap = new HashMap();
                    hashMap.put("status", "fail");
                    result.success(JSON.toJSONString(hashMap));
                }
            });
        } catch (Exception e) {
            // Covers parse errors, a missing activity or a non-String value, and still answers
            // Flutter so the caller is not left waiting.
            Map hashMap = new HashMap();
            hashMap.put("status", "fail");
            result.success(JSON.toJSONString(hashMap));
            UNWManager.getInstance().getLogger().error(TAG, "chooseSelectionList", e.getMessage());
        }
    }

    /**
     * Answers with a three-way "isSelected": "undefined" when the cache has no entry for the id,
     * "true" only when the stored value equals "true", and "false" for any other stored value. For
     * example, after a successful choose of "42" with inSelectionList true, {"itemId":"42"} yields
     * {"status":"success","isSelected":"true"}.
     */
    private static void judgeSelectionList(MethodChannel.Result result, String jsonString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("judgeSelectionList.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;)V", new Object[]{result, jsonString});
            return;
        }
        try {
            String itemId = (String) JSON.parseObject(jsonString).get("itemId");
            Map hashMap = new HashMap();
            hashMap.put("status", "success");
            if (JoinFavoritesItemIdLocalCache.getInstance().containItemId(itemId)) {
                // TextUtils.equals treats a null stored value as unequal, so it gives "false"
                // rather than throwing.
                if (TextUtils.equals(JoinFavoritesItemIdLocalCache.getInstance().getCheckedFromItemId(itemId), "true")) {
                    hashMap.put("isSelected", "true");
                } else {
                    hashMap.put("isSelected", "false");
                }
            } else {
                hashMap.put("isSelected", "undefined");
            }
            result.success(JSON.toJSONString(hashMap));
        } catch (Exception e) {
            Map hashMap2 = new HashMap();
            hashMap2.put("status", "fail");
            result.success(JSON.toJSONString(hashMap2));
            UNWManager.getInstance().getLogger().error(TAG, "judgeSelectionList", e.getMessage());
        }
    }
}
