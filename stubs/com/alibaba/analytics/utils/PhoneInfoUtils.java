/* Stand-in for the analytics SDK's device-identity helper: the IMEI is the one the device's
   telephony service gives; null where there is no such service or it refuses (no permission). */
package com.alibaba.analytics.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {
    public static String getImei(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony == null) {
                return null;
            }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony.getImei() : telephony.getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
