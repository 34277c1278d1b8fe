/*
 * Answers whether debug mode is on, using an explicit setDebugMode value or else the presence of a
 * fixed file path on the device, checked once and cached.
 */
package com.efs.sdk.base.core.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class DebugBridge {
    public static volatile transient IpChange $ipChange = null;
    /**
     * Cached result of the file check, so later calls do not touch the file system again.
     */
    private static Boolean cachedDebugFlag = null;
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDebugMode.(Z)V", new Object[]{Boolean.valueOf(debug)});
        } else {
            debugMode = debug;
        }
    }

    public static boolean isDebugMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isDebugMode.()Z", new Object[0])).booleanValue();
        }
        // A true debugMode is returned directly. Otherwise the cached file result overwrites it,
        // so if the file exists, debug mode turns on even after setDebugMode(false).
        if (!debugMode) {
            if (cachedDebugFlag == null) {
                cachedDebugFlag = Boolean.valueOf(new File("/data/local/tmp/5e975569").exists());
            }
            debugMode = cachedDebugFlag.booleanValue();
        }
        return debugMode;
    }
}
