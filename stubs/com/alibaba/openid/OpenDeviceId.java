/*
 * Stand-in for the open device id (OAID) SDK. The OAID comes from a device service that is not
 * available, so it is null.
 */
package com.alibaba.openid;

import android.content.Context;

public class OpenDeviceId {

    public static String getOAID(Context context) {
        return null;
    }
}
