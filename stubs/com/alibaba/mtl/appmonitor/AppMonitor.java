/* Stand-in for the app-monitoring SDK: success and failure alarms are counted in memory and
   logged when logging is on; nothing is uploaded. */
package com.alibaba.mtl.appmonitor;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppMonitor {
    private static final String TAG = "AppMonitor";

    private static Context context;
    private static String appKey;
    private static String channel;
    private static volatile boolean logEnabled;

    public static synchronized void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static synchronized void setRequestAuthInfo(boolean useSecurity, String key, String secret) {
        appKey = key;
    }

    public static synchronized void setChannel(String ch) {
        channel = ch;
    }

    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static class Alarm {
        private static final Map<String, int[]> COUNTS = new HashMap<>();

        public static void commitSuccess(String module, String point) {
            commitSuccess(module, point, null);
        }

        public static void commitSuccess(String module, String point, String arg) {
            count(module, point, 0);
            if (logEnabled) {
                Log.d(TAG, "success " + module + "/" + point + (arg == null ? "" : " " + arg));
            }
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            commitFail(module, point, null, errorCode, errorMsg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode,
                                      String errorMsg) {
            count(module, point, 1);
            if (logEnabled) {
                Log.d(TAG, "fail " + module + "/" + point + (arg == null ? "" : " " + arg)
                        + " code=" + errorCode + " msg=" + errorMsg);
            }
        }

        private static synchronized void count(String module, String point, int index) {
            String key = module + "/" + point;
            int[] c = COUNTS.get(key);
            if (c == null) {
                c = new int[2];
                COUNTS.put(key, c);
            }
            c[index]++;
        }
    }
}
