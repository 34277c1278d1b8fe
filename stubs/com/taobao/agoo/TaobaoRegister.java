/* Stand-in for the push SDK's registration API: calls are recorded in memory and the log, but no
   push service is reachable, so the device never becomes registered and has no token; alias and
   subscription calls answer "not available". */
package com.taobao.agoo;

import android.content.Context;
import android.util.Log;

import org.android.agoo.client.Mode;

import java.util.List;

public class TaobaoRegister {
    private static final String TAG = "TaobaoRegister";
    static final String NOT_AVAILABLE = "not available";

    private static Mode mode;
    private static boolean debug;
    private static String appKey;
    private static String ttid;

    public static synchronized void setAgooMode(Context context, Mode agooMode) {
        mode = agooMode;
    }

    /**
     * Only logEnabled is used, and only to gate this stub's own debug messages; fileLog is
     * ignored.
     */
    public static synchronized void setDebug(Context context, boolean logEnabled, boolean fileLog) {
        debug = logEnabled;
    }

    /**
     * The two int arguments are ignored in this stub.
     */
    public static synchronized void register(Context context, String key, String channel, int a, int b) {
        appKey = key;
        ttid = channel;
        Log.i(TAG, "register appKey=" + key + " ttid=" + channel + " mode=" + mode
                + ": no push service here, the device stays unregistered");
    }

    public static boolean isRegistered(Context context) {
        return false;
    }

    public static String getRegistrationId(Context context) {
        return null;
    }

    public static void setAlias(Context context, String alias, IBindAlias callback) {
        log("setAlias " + alias);
        if (callback != null) {
            callback.onFailure(NOT_AVAILABLE, "push service not available");
        }
    }

    public static void removeAlias(Context context) {
        log("removeAlias");
    }

    public static void updateSubscribe(Context context, String sid, String type, List<MsgType> types,
                                       ISubscribe callback) {
        log("updateSubscribe " + (types == null ? 0 : types.size()) + " types");
        if (callback != null) {
            callback.onFailure(NOT_AVAILABLE, "push service not available");
        }
    }

    public static void clickMessage(Context context, String msgId, String taskId) {
        log("clickMessage msgId=" + msgId + " taskId=" + taskId);
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
