/*
 * Sends records that are not yet marked for sending to the sink registered for their type in the
 * shared report statistics. Records that are marked for sending pass on to the next stage. When
 * the global switch is off, the stage only flags the statistics as disabled.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.report.ReportStats;
import com.efs.sdk.base.core.report.Sink;
import com.efs.sdk.base.core.report.SwitchConfig;
import com.efs.sdk.base.core.upload.LogRecord;

public final class DispatchStage extends LogStage {
    public static transient volatile IpChange $ipChange;

    public DispatchStage() {
    }

    @Override // com.efs.sdk.base.core.pipeline.stage.LogStage
    public final void handle(LogRecord logRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Records already marked for sending skip the sink and continue, which in the default
            // chain means SendStage.
            if (logRecord.state.send) {
                passToNext(logRecord);
                return;
            }
            ReportStats reportStats = ((ReportStats.Holder) null).getInstance();
            // With the switch off, the record is dropped here and never reaches later stages.
            if (!SwitchConfig.getInstance().enabled) {
                reportStats.disabled = true;
                return;
            }
            // Mode 0 records with null or empty data are dropped. Records in other modes reach the
            // sink even when empty.
            if (logRecord.info.mode == 0 && (logRecord.data == null || logRecord.data.length == 0)) {
                return;
            }
            // A type with no registered sink drops the record silently. Either way the chain stops
            // here, because this branch never calls passToNext.
            Sink sink = reportStats.sinks.getSink(logRecord.info.type);
            if (sink != null) {
                sink.write(logRecord);
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/core/f/b;)V", new Object[]{this, logRecord});
        }
    }

    public static Object ipc$super(DispatchStage stage, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/efs/sdk/base/core/h/a/b"));
    }
}
