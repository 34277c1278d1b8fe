/*
 * Configures and turns on the crash reporting library. init builds a ReporterConfigure that
 * collects system and event logs, all-thread dumps and ANRs from the main thread only, with
 * deduplication off. It then enables the reporter with the app key and registers its lifecycle
 * callbacks on the given context.
 */
package com.telnenor.moon.emas.crashreporter;

import android.content.Context;
import androidx.annotation.NonNull;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;

public class CrashReporter {
    public static void init(@NonNull Context context, @NonNull String appKey) {
        ReporterConfigure reporterConfigure = new ReporterConfigure();
        reporterConfigure.setEnableDebug(false);
        reporterConfigure.setEnableDumpSysLog(true);
        reporterConfigure.setEnableDumpRadioLog(false);
        reporterConfigure.setEnableDumpEventsLog(true);
        reporterConfigure.setEnableCatchANRException(true);
        reporterConfigure.setEnableANRMainThreadOnly(true); // 只采集主线程的ANR
        reporterConfigure.setEnableDumpAllThread(true);
        reporterConfigure.enableDeduplication = false;

        // The app key is passed twice, once with an @android suffix; the version and build tag are
        // literals here rather than read from the build.
        MotuCrashReporter.getInstance().enable(context, appKey + "@android", appKey, "6.4.1",
            "700170@moon_android_6.4.1", null,
            reporterConfigure);
        MotuCrashReporter.getInstance().registerLifeCallbacks(context);
    }
}
