/*
 * Submits a device-info string to the active-submit API and logs the outcome as a tracking event.
 * requestByParams stores the value, adds it as a parameter, makes this object its own result
 * callback and sends. decodeResult keeps only the response's data object, and result judges
 * success from it, records a submitted flag on success and hands off to sendControlHit.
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

public class ActiveSubmitRequest extends RxMtopRequest<SafeJSONObject> implements RxMtopRequest.RxMtopResult<SafeJSONObject> {

  private String deviceInfo;

  public ActiveSubmitRequest() {
    setApiInfo(ApiInfo.SUBMIT_DEVICE_INFO_ACTIVE);
  }

  public void requestByParams(String deviceInfo) {
    this.deviceInfo = deviceInfo;
    appendParam("deviceInfo", deviceInfo);
    // Registered before sendRequest so that the response reaches result on this same instance.
    setRxMtopResult(this);
    sendRequest();
  }

  @Override
  public SafeJSONObject decodeResult(SafeJSONObject jsonObject) {
    SafeJSONObject resultObject = jsonObject.optJSONObject("data");
    return new SafeJSONObject(resultObject);
  }

  @Override
  public void result(RxMtopResponse<SafeJSONObject> mtopResponse) {

    boolean isSuccess = false;
    try {
      if (mtopResponse.result != null) {
        // Only the exact string "true" in the data object's result field counts; any other value,
        // or a null result, leaves success false.
        isSuccess = TextUtils.equals(mtopResponse.result.getString("result"), "true");
      }

      if (mtopResponse.isReqSuccess && isSuccess) {
        // The flag is written only when both the request and that field succeed, and it is
        // committed before the hit is sent.
        new ISSharedPreferences("submit_device_info").putBoolean("is_submit_device_info", true).commit();
        sendControlHit(true, null);
      } else {
        sendControlHit(false, mtopResponse.retMsg);
      }
    } catch (JSONException e) {
      sendControlHit(false, e.getMessage());
    }
  }

  private void sendControlHit(boolean isSuccess, String errorInfo) {
    Map<String, String> args = new HashMap();
    args.put("isSuccess", String.valueOf(isSuccess));
    if (!TextUtils.isEmpty(deviceInfo)) {
      args.put("deviceInfo", deviceInfo);
    }
    if (!TextUtils.isEmpty(errorInfo)) {
      args.put("errorMsg", errorInfo);
    }

    UTHelper.sendControlHit("Page_DeviceInfo", "MoonActiveDeviceSubmit", args);
  }

}
