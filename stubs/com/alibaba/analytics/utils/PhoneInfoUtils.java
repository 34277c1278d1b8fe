/* Stand-in for the analytics SDK's device-identity helper: the device IMEI is not available to
   apps, so there is none. */
package com.alibaba.analytics.utils;

import android.content.Context;

public class PhoneInfoUtils {
    public static String getImei(Context context) {
        return null;
    }
}
