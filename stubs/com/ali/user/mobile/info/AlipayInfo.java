/*
 * Stand-in for the sign-in SDK's Alipay device info. The Alipay device id is not available, so it
 * is null.
 */
package com.ali.user.mobile.info;

public class AlipayInfo {
    private static final AlipayInfo instance = new AlipayInfo();

    public static AlipayInfo getInstance() {
        return instance;
    }

    public String getApdid() {
        return null;
    }
}
