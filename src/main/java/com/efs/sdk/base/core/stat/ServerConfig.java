/*
 * Holds the upload endpoint, app key and channel as mutable statics that other code reads.
 * switchServer swaps endpoint and key as a pair: overseas when passed true, domestic otherwise.
 */
package com.efs.sdk.base.core.stat;

import com.android.alibaba.ip.runtime.IpChange;

public final class ServerConfig {
    public static transient volatile IpChange $ipChange;

    public static String collectUrl = "https://perf-log.example/collect";
    public static String appKey = "YOUR_DOMESTIC_APP_KEY";
    /**
     * Set by the WaStatReporter constructor rather than by switchServer.
     */
    public static String channel = "";

    public static void switchServer(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{Boolean.valueOf(z)});
        } else if (z) {
            collectUrl = "https://intl-log.example/collect";
            appKey = "YOUR_OVERSEAS_APP_KEY";
        } else {
            collectUrl = "https://perf-log.example/collect";
            appKey = "YOUR_DOMESTIC_APP_KEY";
        }
    }
}
