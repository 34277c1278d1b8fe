/*
 * Provides a launch-time test hook that deliberately crashes the app. It runs only when
 * DEVEnvironmentSwitch.isSupportPre returns true and a boolean in the application's default shared
 * preferences is set. When $ipChange is set, the call is forwarded to that hook instead.
 */
package com.telnenor.moon.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telnenor.union.app.personalCenter.debug.DEVEnvironmentSwitch;
import com.android.alibaba.ip.runtime.IpChange;

public class TestUtil {

    public static volatile transient IpChange $ipChange;

    public static void testLaunchSafe(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("testLaunchSafe.(Landroid/app/Application;)V", new Object[]{application});
            return;
        }
        if (DEVEnvironmentSwitch.isSupportPre()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
            // The flag defaults to false, so a missing preference never triggers the crash.
            if (preferences.getBoolean("launchsafe_test", false)) {
                // Throws on purpose when the launch-safe test flag is set
                String test = "";
                System.out.println(test.substring(20));
            }
        }
    }
}
