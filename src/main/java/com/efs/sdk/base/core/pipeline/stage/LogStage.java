/*
 * Base of a singly linked chain of record handlers. Each stage's handle decides whether to call
 * passToNext, and that decision is the only way a record moves forward.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.upload.LogRecord;

public abstract class LogStage {
    public static transient volatile IpChange $ipChange;
    public LogStage next;

    public abstract void handle(LogRecord logRecord);

    public final void passToNext(LogRecord logRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null next marks the end of the chain, and the record is not handled further.
            LogStage logStage = this.next;
            if (logStage != null) {
                logStage.handle(logRecord);
            }
        } else {
            ipChange.ipc$dispatch("b.(Lcom/efs/sdk/base/core/f/b;)V", new Object[]{this, logRecord});
        }
    }
}
