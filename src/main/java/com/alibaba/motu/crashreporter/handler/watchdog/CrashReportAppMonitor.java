/*
 * Wraps AppMonitor calls for crash-reporter metrics under the fixed module name MODULE.
 * AppMonitorRegister declares a point with two dimensions and one measure, and AppMonitorStat
 * commits values under those same names. The register and stat methods log and swallow exceptions,
 * while the alarm methods let them reach the caller.
 */
package com.alibaba.motu.crashreporter.handler.watchdog;

import com.alibaba.motu.crashreporter.logger.MotuLogger;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class CrashReportAppMonitor {
    public static final String MODULE = "crashreporter";

    public  static  void AppMonitorRegister(String Monitor) {
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("ActivityName");
            dimensionSet.addDimension("ANR_Times_Dimension");

            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure("ANR_Times_Measure");

            // Any failure here is only logged, so callers get no sign that registration failed.
            AppMonitor.register(MODULE, Monitor, measureSet, dimensionSet);
            MotuLogger.d("AppMonitorRegister call succ");
        } catch (Exception e) {
            MotuLogger.e("crashreporter use appmonitor err(register).", e);
        }
    }

    public static void AppMonitorStat(String monitor, String DimensionKey, String DimensionValue, int MeasureValue) {
        try {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            // The monitor argument fills the ActivityName dimension, while DimensionKey, not
            // monitor, names the point committed to below.
            dimensionValueSet.setValue("ActivityName", monitor);
            dimensionValueSet.setValue("ANR_Times_Dimension", DimensionValue);

            MeasureValueSet measureValueSet = MeasureValueSet.create();
            measureValueSet.setValue("ANR_Times_Measure", MeasureValue);

            AppMonitor.Stat.commit(MODULE, DimensionKey, dimensionValueSet, measureValueSet);
            MotuLogger.d("AppMonitorStat call succ");
        } catch (Exception e) {
            MotuLogger.e("crashreporter use appmonitor err(commit).", e);
        }
    }

    /**
     * Passes Vname and a fixed message to a failure alarm.
     */
    public static void AppMonitorAlarmDebug(String Monitor, String Vname) {
        AppMonitor.Alarm.commitFail(MODULE, Monitor, Vname, "debug is open");
    }

    public static void AppMonitorDeduplication(String Monitor, String UTDID,int count, String Vname) {
        // The message joins Vname and count, so Vname "v" and count 3 give "v:3"; UTDID takes the
        // slot Vname fills in AppMonitorAlarmDebug.
        AppMonitor.Alarm.commitFail(MODULE, Monitor, UTDID, String.format("%s:%s", Vname, count));
    }
}
