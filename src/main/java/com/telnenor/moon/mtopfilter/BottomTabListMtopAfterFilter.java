/*
 * Mtop after-filter that reads homepage query responses. For that API it may push a server-sent
 * bottom tab list into TabManager once the list passes validation, and it always reports the
 * request's total time. Failures are printed and swallowed, and "CONTINUE" is returned either way
 * so the filter chain goes on.
 */
package com.telnenor.moon.mtopfilter;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.features.home.tab.TabManager;
import com.telnenor.moon.usertrack.UTHelper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;

public class BottomTabListMtopAfterFilter implements IAfterFilter {
    /**
     * Static, so it is shared by all instances; the first homepage response in the process reports
     * true and then clears it.
     */
    public static boolean isFirstRequest = true;
    public static final String metaxHomeApi = "mtop.telnenor.moon.provider.metax.homepage.query";

    @Override
    public String doAfter(MtopContext mtopContext) {
        try {
            byte[] origin = mtopContext.mtopResponse.getBytedata();
            // Decodes the body with the platform default charset before parsing it as JSON.
            JSONObject result = JSONObject.parseObject(new String(origin));
            JSONObject data = result.getJSONObject("data");
            // Responses from other APIs fall through untouched.
            switch (mtopContext.mtopRequest.getApiName()) {
                case metaxHomeApi:
                    // When config forces local tabs the server list is ignored, but the timing hit
                    // below is still sent.
                    if (!OrangeConfigCenterManager.getInstance().isTabBarForceUseLocalConfig())
                        updateTabList(data);

                    long totalTimeEnd = mtopContext.stats.totalTime;
                    Map<String, String> arg = new HashMap<>();
                    arg.put("totalTime", String.valueOf(totalTimeEnd));
                    if (isFirstRequest) {
                        arg.put("isFirstRequest", "true");
                        isFirstRequest = false;
                    } else {
                        arg.put("isFirstRequest", "false");
                    }
                    UTHelper.sendControlHit("Page_MetaXHomePage", "homeRequest_totalTime", arg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "CONTINUE";

    }


    /**
     * Walks data.global.bizParams.bottomTabList and returns quietly at the first missing level.
     * TabManager receives the list re-serialized as a string, and only when it validates.
     */
    private void updateTabList(JSONObject data) {
        if (data == null) return;
        JSONObject global = data.getJSONObject("global");
        if (global == null) return;
        JSONObject bizParams = global.getJSONObject("bizParams");
        if (bizParams == null) return;
        JSONArray bottomTabList = bizParams.getJSONArray("bottomTabList");
        if (VerifyBottomTabList(bottomTabList)) {
            TabManager.getInstance().updateTabList(bottomTabList.toJSONString());
        }
    }

    /**
     * A list is valid with at least 5 entries, each a non-null object with non-empty title and
     * schema and with either both image URLs or both image names. For example, imageUrl plus
     * highlightedImageUrl passes; imageUrl plus imageName alone fails.
     */
    private boolean VerifyBottomTabList(JSONArray bottomTabList) {
        boolean verify = true;
        HashMap<String, String> params = new HashMap<>();
        if (bottomTabList != null && bottomTabList.size() >= 5) {
            for (int j = 0; j < bottomTabList.size(); j++) {
                JSONObject bottomTab = bottomTabList.getJSONObject(j);
                if (bottomTab == null) {
                    params.put("errorReason", "bottomTabList jsonObject is null");
                    verify = false;
                    // Scanning continues after a bad entry, but errorReason is overwritten, so
                    // only the last failure is logged.
                    continue;
                }
                if (TextUtils.isEmpty(bottomTab.getString("title")) ||
                        TextUtils.isEmpty(bottomTab.getString("schema"))) {
                    params.put("errorReason", "title or schema is null");
                    verify = false;
                    continue;
                }
                if ((TextUtils.isEmpty(bottomTab.getString("imageUrl")) ||
                        TextUtils.isEmpty(bottomTab.getString("highlightedImageUrl")))
                        && (TextUtils.isEmpty(bottomTab.getString("imageName")) ||
                        TextUtils.isEmpty(bottomTab.getString("highlightedImageName")))) {
                    params.put("errorReason", "imageUrl or imageName is null");
                    verify = false;
                    continue;
                }
            }
        } else {
            // A null list and a list of 4 entries both end up here.
            params.put("errorReason", "bottomTabList size is not normal");
            verify = false;
        }
        if (!verify) {
            // The logger service may be absent, in which case the failure is only returned, not
            // logged.
            IUNWWrapLogger iUNWWrapLogger = UNWManager.getInstance().getService(IUNWWrapLogger.class);
            if (iUNWWrapLogger != null) {
                iUNWWrapLogger.error("bottomTabList_verify_monitor", "error", "", "homeBottomTabError", "", params);
            }
        }

        return verify;
    }

    @Override
    public String getName() {
        // Name under which the Mtop framework identifies this filter.
        return "mtopsdk.BottomTabListMtopAfterFilter";
    }
}
