/*
 * Collects the device's IMEI and OAID on a background thread, puts whichever are present into a
 * JSON string, and passes it to one of two submit requests. One request is a one-time activation
 * report, gated by a stored flag and a remote config switch. The other is a common report tagged
 * with a user action. Both public entry points go through getDeviceInfo, which caches the
 * identifiers in static fields and reports failures through sendControlHit instead of calling
 * back. Every method and lambda first checks $ipChange; when it is set, the call is forwarded
 * there with a signature string and the body is skipped.
 */
package com.telnenor.moon.utils;

import telnenor.com.unwbase.tools.ThreadUtils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.analytics.utils.PhoneInfoUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.openid.OpenDeviceId;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.network.deviceInfo.ActiveSubmitRequest;
import com.telnenor.moon.network.deviceInfo.CommonSubmitRequest;
import com.telnenor.moon.usertrack.UTHelper;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 设备信息采集上报
 */
public class DeviceInfoUtil {

    /**
     * When non-null, every method and lambda in this class hands its arguments to this object
     * instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Static caches shared by all calls: a value is looked up only while its field is still empty,
     * then reused by later collections.
     */
    public static String IMEI;
    public static String OAID;

    public static final String SUBMIT_DEVICE_INFO_NAME = "submit_device_info";
    public static final String SP_SUBMIT_DEVICE_INFO_KEY = "is_submit_device_info";

    public static final String PAGE_DEVICE_INFO = "Page_DeviceInfo";

    public static final String MOON_ACTIVE_DEVICE_SUBMIT = "MoonActiveDeviceSubmit";

    public static final String MOON_COMMON_DEVICE_SUBMIT = "MoonCommonDeviceSubmit";

    /**
     * 纯激活上报
     */
    public static void checkSubmitDeviceInfo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("checkSubmitDeviceInfo.()V", new Object[0]);
            return;
        }

        //判断是否已经上报过
        if (new ISSharedPreferences(SUBMIT_DEVICE_INFO_NAME).getBoolean(SP_SUBMIT_DEVICE_INFO_KEY, false)) {
            return;
        }

        // Remote switch; when it is off, nothing is collected or sent.
        boolean isReportDeviceInfo = OrangeConfigCenterManager.getInstance().isReportDeviceInfo();

        if (!isReportDeviceInfo) {
            return;
        }

        // Runs on the background thread, and only when at least one identifier was obtained.
        getDeviceInfo(MoonApplication.sApplication.getApplicationContext(), deviceInfo -> {
            IpChange lambdaChange = $ipChange;
            if (lambdaChange != null && lambdaChange instanceof IpChange) {
                lambdaChange.ipc$dispatch("lambda$checkSubmitDeviceInfo$0.(Ljava/lang/String;)V", new Object[]{deviceInfo});
                return;
            }
            new ActiveSubmitRequest().requestByParams(deviceInfo);
        });

    }

    /**
     * 通用请求
     *
     * @param userAction 用户行为
     */
    public static void commonSubmitDeviceInfo(CommonSubmitRequest.UserAction userAction) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("commonSubmitDeviceInfo.(Lcom/telnenor/moon/network/deviceInfo/CommonSubmitRequest$UserAction;)V",
                    new Object[]{userAction});
            return;
        }
        // Unlike the activation path, there is no flag or config check, so every call collects and
        // submits.
        getDeviceInfo(MoonApplication.sApplication.getApplicationContext(), deviceInfo -> {
            IpChange lambdaChange = $ipChange;
            if (lambdaChange != null && lambdaChange instanceof IpChange) {
                lambdaChange.ipc$dispatch("lambda$commonSubmitDeviceInfo$1.(Lcom/telnenor/moon/network/deviceInfo/CommonSubmitRequest$UserAction;Ljava/lang/String;)V",
                        new Object[]{userAction, deviceInfo});
                return;
            }
            new CommonSubmitRequest().requestByParams(deviceInfo, userAction);
        });
    }

    /**
     * 采集设备信息
     * IMEI、OAID
     */
    private static void getDeviceInfo(Context context, DeviceInfoCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("getDeviceInfo.(Landroid/content/Context;Lcom/telnenor/moon/utils/DeviceInfoUtil$DeviceInfoCallback;)V",
                    new Object[]{context, callback});
            return;
        }

        // The lookups run off the calling thread, so this method returns before the callback
        // fires.
        ThreadUtils.runInBackBySingleThread(() -> {
            IpChange lambdaChange = $ipChange;
            if (lambdaChange != null && lambdaChange instanceof IpChange) {
                lambdaChange.ipc$dispatch("lambda$getDeviceInfo$2.(Landroid/content/Context;Lcom/telnenor/moon/utils/DeviceInfoUtil$DeviceInfoCallback;)V",
                        new Object[]{context, callback});
                return;
            }

            JSONObject deviceJson = new JSONObject();

            try {

                //IMEI采集
                if (TextUtils.isEmpty(IMEI)) {
                    IMEI = PhoneInfoUtils.getImei(context);
                }
                // Only non-empty values are added, so with no IMEI the JSON holds just an "oaid"
                // key.
                if (!TextUtils.isEmpty(IMEI)) {
                    deviceJson.put("imei", IMEI);
                }

                //OAID采集
                if (TextUtils.isEmpty(OAID)) {
                    OAID = OpenDeviceId.getOAID(context);
                }
                if (!TextUtils.isEmpty(OAID)) {
                    deviceJson.put("oaid", OAID);
                }

                //IMEI和OAID不能都为空
                if (TextUtils.isEmpty(IMEI) && TextUtils.isEmpty(OAID)) {
                    sendControlHit("无法获取设备 IMEI 和 OAID");
                    return;
                }

            } catch (Throwable e) {
                sendControlHit(e.getMessage());
                return;
            }

            // Reached only when at least one identifier was found and no exception occurred.
            callback.onResult(deviceJson.toString());

        });

    }

    /**
     * 上报设备信息采集失败
     */
    private static void sendControlHit(String errorMsg) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("sendControlHit.(Ljava/lang/String;)V", new Object[]{errorMsg});
            return;
        }
        Map<String, String> arg = new HashMap<>();
        arg.put("isSuccess", "false");
        arg.put("errorMsg", errorMsg);
        // Always logged under the activation event name, even when the collection was started by
        // commonSubmitDeviceInfo.
        UTHelper.sendControlHit(PAGE_DEVICE_INFO, MOON_ACTIVE_DEVICE_SUBMIT, arg);
    }

    /**
     * 设备采集回调
     */
    private interface DeviceInfoCallback {

        void onResult(String deviceInfo);

    }

}
