/*
 * Runnable that passes one captured LogRecord to the pipeline's processor when it runs, so the
 * record is processed on whichever thread runs it.
 */
package com.efs.sdk.base.core.pipeline;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.upload.LogRecord;

public final class LogPipeline$1 implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final LogPipeline pipeline;
    public final LogRecord logRecord;

    public LogPipeline$1(LogPipeline logPipeline, LogRecord logRecord) {
        this.pipeline = logPipeline;
        this.logRecord = logRecord;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The processor field is read at run time, not at construction, so a processor set on
            // the pipeline in between is the one used.
            this.pipeline.processor.process(this.logRecord);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
