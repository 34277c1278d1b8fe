/*
 * Gives the state-machine JSON for multi-tab pages. It prefers the remote config value and falls
 * back to a built-in default.
 */
package com.telnenor.union.app.billboard;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IOrange;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

public class BillboardUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * Fallback used when the config is empty, cannot be parsed, or lacks the key. Its $navKey,
     * $tabKey and @(device.appver) stay literal placeholders, because this class does not fill
     * them in.
     */
    private static String sDefaultStateMachineData = "[{\"fields\":{\"api\":\"mtop.telnenor.moon.dx\",\"data\":{\"appId\":\"union\",\"appVersion\":\"@(device.appver)\",\"args\":{\"pageNum\":\"0\",\"src\":\"android\",\"pageSize\":\"20\",\"navKey\":\"$navKey\",\"tabKey\":\"$tabKey\"},\"bizType\":\"dataList\",\"name\":\"page_datalist_content_page_union_dataList\",\"platform\":\"android\"},\"eventId\":\"render_loadmore_data\",\"isUseHttps\":\"1\",\"isUsePost\":\"0\",\"needEcodeSign\":\"0\",\"needWua\":\"0\",\"parseKey\":\"data\",\"type\":\"json\",\"v\":\"1.0\"},\"tag\":\"mtop\",\"type\":\"mtop\"},{\"tag\":\"render_loadmore_data\",\"type\":\"render_loadmore_data\",\"fields\":{\"eventId\":\"loadmore_data_complete\",\"dispatch_info\":{\"force_main_thread\":\"1\",\"dispatch_mode\":\"0\"}}}]";

    public static String fetchMultiTabDefaultStateMachineData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fetchMultiTabDefaultStateMachineData.()Ljava/lang/String;", new Object[0]);
        }
        // The "" default sends a missing key into the isEmpty branch below, so no parsing is
        // tried.
        String stateMachineDataString = UNWManager.getInstance().getService(IOrange.class).getConfig("moon_config", "multiTabStateMachineInfo", "");
        if (TextUtils.isEmpty(stateMachineDataString)) {
            return sDefaultStateMachineData;
        }
        try {
            // A JSON object without "multiTabStateMachineData" also gives the default.
            String stateMachineData = JSON.parseObject(stateMachineDataString).getString("multiTabStateMachineData");
            // A present, empty value also gives the default. For example,
            // {"multiTabStateMachineData":"[...]"} returns "[...]".
            return TextUtils.isEmpty(stateMachineData) ? sDefaultStateMachineData : stateMachineData;
        } catch (Exception e) {
            return sDefaultStateMachineData;
        }
    }
}
