/*
 * Reads one string field from a JSON parameter string for a WindVane bridge call, and sends an
 * HY_PARAM_ERR error through the callback when parsing fails or the field is missing or empty.
 */
package com.telnenor.moon.windvane.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

public class JsBridgeUtil {
    public static transient volatile IpChange $ipChange;

    public static String parseParams(String params, String key, WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("parseParams.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Ljava/lang/String;", new Object[]{params, key, callback});
        }
        // Starts as an empty string, so any exception while parsing or reading makes the method
        // return "" and not null.
        String value = "";
        try {
            value = JSON.parseObject(params).getString(key);
        } catch (Exception e) {
            callback.error(new WVResult("HY_PARAM_ERR"));
            return value;
        }
        // The error is sent here, but the empty value is still returned, so callers must check it
        // too.
        if (TextUtils.isEmpty(value)) {
            callback.error(new WVResult("HY_PARAM_ERR"));
        }
        return value;
    }
}
