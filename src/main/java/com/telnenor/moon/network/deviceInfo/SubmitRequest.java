/*
 * Sends a device-info string to a remote API and records the outcome. The request object is also
 * its own result handler. requestByParams stores the string, adds it as a parameter, registers
 * this object and sends the request. decodeResult keeps only the response's "data" object. result
 * then checks that the request succeeded and that the "result" value is "true" before saving a
 * preferences flag. Each outcome is reported as a tracking hit that carries the stored device
 * info.
 */
package com.telnenor.moon.network.deviceInfo;

import android.text.TextUtils;

import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.ISSharedPreferences;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SubmitRequest extends RxMtopRequest<SafeJSONObject> implements RxMtopRequest.RxMtopResult<SafeJSONObject>{
    private String deviceInfo;

    public SubmitRequest() {
        setApiInfo(ApiInfo.SUBMIT_DEVICE_INFO);
    }

    public void requestByParams(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        appendParam("deviceInfo", deviceInfo);
        setRxMtopResult(this);
        sendRequest();
    }

    @Override
    public SafeJSONObject decodeResult(SafeJSONObject safeJSONObject) {
        SafeJSONObject data = safeJSONObject.optJSONObject("data");
        return new SafeJSONObject(data);
    }

    @Override
    public void result(RxMtopResponse<SafeJSONObject> rxMtopResponse) {
        try {
            boolean isSubmitSuccess = false;
            if (rxMtopResponse.result != null) {
                // getString throws JSONException when "result" is absent, so that case is reported
                // as a failure with the exception message.
                String result = rxMtopResponse.result.getString("result");
                // Only the exact string "true" counts as success, so "TRUE" or a boolean-like "1"
                // is treated as a failure.
                isSubmitSuccess = TextUtils.equals(result, "true");
            }
            if (rxMtopResponse.isReqSuccess && isSubmitSuccess) {
                //提交成功后，把submit—device-info设置为成功
                ISSharedPreferences sharedPreferences = new ISSharedPreferences("submit_device_info");
                sharedPreferences.putBoolean("is_submit_device_info", true).commit();
                sendControlHit(true, null);
            } else {
                // This branch covers both a failed request and a successful request whose result
                // was not "true".
                sendControlHit(false, rxMtopResponse.retMsg);
            }
        } catch (JSONException e) {
            sendControlHit(false, e.getMessage());
        }
    }

    private void sendControlHit(boolean isSuccess, String errorMsg) {
        Map<String, String> args = new HashMap<>();
        args.put("isSuccess", String.valueOf(isSuccess));
        // Null or empty values are left out of the tracking arguments rather than sent as blank
        // entries.
        if (!TextUtils.isEmpty(deviceInfo)) {
            args.put("deviceInfo", deviceInfo);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            args.put("errorMsg", errorMsg);
        }
        UTHelper.sendControlHit("Page_DeviceInfo", "MoonActiveDeviceSubmit", args);
    }
}
