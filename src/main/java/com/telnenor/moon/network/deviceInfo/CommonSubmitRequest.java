/*
 * Submits a device-info string together with a user action to the general submit API and logs the
 * outcome as a tracking event. It follows the same path as the active submit: requestByParams
 * stores and appends both values, registers itself as the callback and sends. decodeResult keeps
 * the data object, and result picks success or failure; unlike the active submit, it stores no
 * flag.
 */
package com.telnenor.moon.network.deviceInfo;

import android.text.TextUtils;

import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CommonSubmitRequest extends RxMtopRequest<SafeJSONObject> implements RxMtopRequest.RxMtopResult<SafeJSONObject> {

  private String deviceInfo;
  private String userAction;

  /**
   * Each constant's name() is what is sent as submitType and logged, so renaming a constant
   * changes the value that the server and the tracking receive.
   */
  public enum UserAction {
    USER_RETENTION,
    USER_SHARE,
    USER_REGISTER,
  }

  public CommonSubmitRequest() {
    setApiInfo(ApiInfo.SUBMIT_DEVICE_INFO_SERVICE);
  }

  public void requestByParams(String deviceInfo, UserAction action) {
    this.deviceInfo = deviceInfo;
    // action must be non-null, since name() is called on it before anything is appended or sent.
    this.userAction = action.name();
    appendParam("deviceInfo", deviceInfo);
    appendParam("submitType", action.name());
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
        isSuccess = TextUtils.equals(mtopResponse.result.getString("result"), "true");
      }

      if (mtopResponse.isReqSuccess && isSuccess) {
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
    if (!TextUtils.isEmpty(userAction)) {
      args.put("submitType", userAction);
    }
    if (!TextUtils.isEmpty(errorInfo)) {
      args.put("errorMsg", errorInfo);
    }

    UTHelper.sendControlHit("Page_DeviceInfo", "MoonCommonDeviceSubmit", args);
  }
}
