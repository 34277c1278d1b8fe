/* Stand-in for the crash-reporting SDK: once enabled, an uncaught exception is written to the log
   and then handed to the handler that was installed before; nothing is uploaded. */
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

public class MotuCrashReporter {
    private static final String TAG = "MotuCrashReporter";
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private String appVersion;
    private ReporterConfigure configure;
    private boolean enabled;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean enable(Context context, String appId, String appKey, String appVersion,
                                       String channel, String userNick, ReporterConfigure configure) {
        this.appVersion = appVersion;
        this.configure = configure;
        if (!enabled) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                Log.e(TAG, "uncaught exception in " + thread.getName() + " (app " + this.appVersion + ")", e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
            enabled = true;
        }
        return true;
    }

    /** Activity lifecycle tracking for reports is not needed without an upload. */
    public void registerLifeCallbacks(Context context) {
    }
}
