/*
 * Runs log records through a chain of stages that is built lazily by the subclass's createChain on
 * first use and reused for every later record.
 */
package com.efs.sdk.base.core.pipeline;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.pipeline.stage.LogStage;
import com.efs.sdk.base.core.upload.LogRecord;
import com.efs.sdk.base.core.util.Log;

public abstract class LogProcessor {
    public static transient volatile IpChange $ipChange;
    private volatile LogStage chain;

    public abstract LogStage createChain();

    public final void process(LogRecord logRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Double-checked locking on the volatile chain field means concurrent first calls
                // build the chain only once. If createChain returns null, the record is dropped
                // and the next call tries to build again.
                if (this.chain == null) {
                    synchronized (this) {
                        if (this.chain == null) {
                            this.chain = createChain();
                            if (this.chain == null) {
                                return;
                            }
                        }
                    }
                }
                this.chain.handle(logRecord);
            } catch (Throwable th) {
                Log.e("WPK.PS", "log handle error", th);
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/core/f/b;)V", new Object[]{this, logRecord});
        }
    }
}
