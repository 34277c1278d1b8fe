/*
 * Checks whether a scanned string is a JSON payload with a "dynamicdeploy" object and, if so,
 * passes that object's url to UpdateDataSource. checkInstantPatch first asks isDynamicpRCode,
 * which parses the text with org.json, and then parses it again with fastjson to read the url.
 * When $ipChange is set, both methods hand the call to it instead.
 */
package com.telnenor.union.app.scan;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.datasource.UpdateDataSource;

import org.json.JSONException;

public class InstantPatchScanUtil {

    /**
     * Shared by both methods: when non-null, each call goes to its ipc$dispatch with the method
     * signature string, and the returned Boolean is unboxed as the result.
     */
    public static transient volatile IpChange $ipChange;

    public static boolean checkInstantPatch(String result) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            return ((Boolean) change.ipc$dispatch("checkInstantPatch.(Ljava/lang/String;)Z", new Object[]{result})).booleanValue();
        } else if (!isDynamicpRCode(result) || TextUtils.isEmpty(result)) {
            return false;
        } else {
            JSONObject jsonObject = JSON.parseObject(result);
            if (!jsonObject.containsKey("dynamicdeploy")) {
                return false;
            }
            JSONObject dynamicDeploy = jsonObject.getJSONObject("dynamicdeploy");
            String url = dynamicDeploy.getString("url");
            // A missing or empty url still returns true, so the caller treats the payload as
            // handled although nothing was registered.
            if (!TextUtils.isEmpty(url)) {
                Log.e("InstantPatcher", "iScanResultListener  url:  " + url);
                UpdateDataSource.getInstance().addUpdateInfo(url);
            }
            return true;
        }
    }

    private static boolean isDynamicpRCode(String result) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            return ((Boolean) change.ipc$dispatch("isDynamicpRCode.(Ljava/lang/String;)Z", new Object[]{result})).booleanValue();
        } else if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            try {
                if (new org.json.JSONObject(result).has("dynamicdeploy")) {
                    return true;
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
