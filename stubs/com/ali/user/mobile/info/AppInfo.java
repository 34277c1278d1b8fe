/*
 * Stand-in for the sign-in SDK's device info. The security token comes from a device service
 * that is not available, so it is null.
 */
package com.ali.user.mobile.info;

public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    public String getUmidToken() {
        return null;
    }
}
