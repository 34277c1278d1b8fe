/* Stand-in for the WindVane web container SDK: page monitoring; records that it was started. */
package android.taobao.windvane.monitor;

import android.taobao.windvane.util.TaoLog;

public class WVMonitor {
    private static volatile boolean sInitialized;

    public static void init() {
        sInitialized = true;
        TaoLog.d("WVMonitor", "init");
    }
}
