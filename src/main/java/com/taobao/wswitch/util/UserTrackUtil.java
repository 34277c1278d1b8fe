package com.taobao.wswitch.util;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.wswitch.constant.ConfigConstant;

/**
 * Reports config-center successes and failures to the app monitor under MONITOR_MODULE.
 */
public class UserTrackUtil {
    public static void commitSuccess(String point, String arg) {
        AppMonitor.Alarm.commitSuccess(ConfigConstant.MONITOR_MODULE, point, arg);
    }

    public static void commitFail(String point, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(ConfigConstant.MONITOR_MODULE, point, errorCode, errorMsg);
    }
}
