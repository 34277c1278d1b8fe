/* Stand-in for the WindVane web container SDK: log with an on/off switch over android.util.Log. */
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {
    private static volatile boolean sEnabled;

    public static void setLogSwitcher(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
