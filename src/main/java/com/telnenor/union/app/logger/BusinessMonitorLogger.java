/*
 * Writes business monitoring points to the Android log under the tag "BusinessMonitor", each
 * prefixed by its business. Successes and marketing shows go at info level; failures and theme
 * messages go as warnings.
 */
package com.telnenor.union.app.logger;

import android.util.Log;

/**
 * Business monitoring points, one nested class per business; each point is written to the log.
 */
public class BusinessMonitorLogger {
    private static final String TAG = "BusinessMonitor";

    public static class TaoCodeTransfer {
        private static final String MODULE = "TaoCodeTransfer";

        public static void taoCodeTransferSuccess(String tag, String message) {
            // For example, tag "clip" and message "ok" log "TaoCodeTransfer success [clip] ok".
            Log.i(TAG, MODULE + " success [" + tag + "] " + message);
        }

        public static void taoCodeTransferFailed(String tag, String errorCode, String errorMessage) {
            Log.w(TAG, MODULE + " failed [" + tag + "] " + errorCode + ": " + errorMessage);
        }
    }

    public static class APPTheme {
        public static void show(String message) {
            Log.w(TAG, "APPTheme " + message);
        }
    }

    public static class Marketing {
        public static void show(String page) {
            Log.i(TAG, "Marketing show on " + page);
        }
    }
}
