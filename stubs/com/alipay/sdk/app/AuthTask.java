/*
 * Stand-in for the Alipay authorisation SDK. There is no Alipay client to authorise with, so
 * every request answers at once with a failed result ("4000") whose memo says so.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay authorisation is not available");
        result.put("result", "");
        return result;
    }
}
