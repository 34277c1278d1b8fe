/* Stand-in for the Mtop gateway SDK's logger: writes to android.util.Log. */
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    private static volatile boolean logSwitch = true;

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    /** With the switch off only warnings and errors are enabled. */
    public static boolean isLogEnable(LogEnable level) {
        if (level == LogEnable.NoneEnable) {
            return false;
        }
        return logSwitch || level.ordinal() >= LogEnable.WarnEnable.ordinal();
    }

    public static void d(String tag, String msg) {
        if (isLogEnable(LogEnable.DebugEnable)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
